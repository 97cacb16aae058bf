/*
 * Caches the views of one history row so TogetherSingHistoryAdapter finds them only when a row is
 * inflated and reuses them through the row's tag.
 */
package com.velvivex.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class TogetherSingHistoryViewHolder {
    /**
     * Comment slots one and two each get an avatar, a name and a text. Slot three shows only the
     * "..." marker, and bindComments always hides slot four.
     */
    ImageView commentHead1;
    ImageView commentHead2;
    TextView commentInfo1;
    TextView commentInfo2;
    LinearLayout commentItem1;
    LinearLayout commentItem2;
    LinearLayout commentItem3;
    LinearLayout commentItem4;
    TextView commentName1;
    TextView commentName2;
    TextView commentName3;
    ImageView cover;
    TextView date;
    TextView description;
    TextView flowerCount;
    TextView listenCount;
    LinearLayout commentContainer;
    ImageView levelImage;
    TextView levelText;
    TextView musicName;
    TextView userName;
    final TogetherSingHistoryAdapter adapter;

    TogetherSingHistoryViewHolder(TogetherSingHistoryAdapter adapter) {
    	this.adapter = adapter;
    }
}
