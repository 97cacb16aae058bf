/*
 * Plain holder with no behaviour: it groups the image, text and layout views of one row so they
 * can be set on each bind without being looked up again. The fields are package-private and stay
 * null until whoever inflates the row assigns them.
 */
package com.velvivex.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one MusicCommentAdapter row, found once when the row is inflated and kept as its tag.
 */
class ViewHolder {
    ImageView commentHead1;
    ImageView commentHead2;
    ImageView commentHead3;
    ImageView dateImage;
    ImageView flowerImage;
    ImageView lineImage;
    ImageView listenImage;
    ImageView moreImage;
    LinearLayout commentItem1;
    LinearLayout commentItem2;
    LinearLayout commentItem3;
    /**
     * commentItem4 is the only numbered group with no matching head, name or info field.
     */
    LinearLayout commentItem4;
    LinearLayout commentLayout;
    LinearLayout musicPlayLayout;
    TextView commentInfo1;
    TextView commentInfo2;
    TextView commentInfo3;
    TextView commentName1;
    TextView commentName2;
    TextView commentName3;
    TextView musicAbout;
    TextView musicDay;
    TextView musicFlower;
    TextView musicListen;
    TextView musicMonth;
    TextView musicName;
    TextView musicTime;
}
