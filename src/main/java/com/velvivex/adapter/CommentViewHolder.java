/*
 * Plain holder with no logic for one row's views. Adapter code in the same package sets its
 * package-visible fields once and reads them when a recycled row is rebound.
 */
package com.velvivex.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one PersonalMainpageAdapter row, found once when the row is inflated and kept as its tag.
 */
class CommentViewHolder {
    /**
     * The numbered fields come in parallel sets: head, name and info numbered 1 to 3, and item
     * numbered 1 to 4.
     */
    ImageView commentHead1;
    ImageView commentHead2;
    ImageView commentHead3;
    ImageView dateImage;
    ImageView flowerImage;
    ImageView line1Image;
    ImageView line2Image;
    ImageView line3Image;
    ImageView lineImage;
    ImageView listenImage;
    ImageView moreImage;
    LinearLayout commentItem1;
    LinearLayout commentItem2;
    LinearLayout commentItem3;
    LinearLayout commentItem4;
    LinearLayout commentLayout;
    LinearLayout playInfoLayout;
    LinearLayout playLayout;
    /**
     * Most texts pair with a matching title view, as in singerTitle and singerText, or tagTitle
     * and tagText.
     */
    TextView aboutText;
    TextView commentInfo1;
    TextView commentInfo2;
    TextView commentInfo3;
    TextView commentName1;
    TextView commentName2;
    TextView commentName3;
    TextView dayText;
    TextView flowerText;
    TextView listenText;
    TextView monthText;
    TextView nameText;
    TextView singerText;
    TextView singerTitle;
    TextView songsterText;
    TextView songsterTitle;
    TextView tagText;
    TextView tagTitle;
    TextView timeText;
    TextView writerText;
    TextView writerTitle;
}
