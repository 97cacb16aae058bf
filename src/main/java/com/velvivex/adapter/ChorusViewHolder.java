/*
 * Plain holder with no logic. Adapter code in the same package sets and reads its package-visible
 * fields, so a recycled row is rebound without repeated view lookups.
 */
package com.velvivex.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one ChorusMusicAdapter row, found once when the row is inflated and kept as its tag.
 */
class ChorusViewHolder {
    Button singButton;
    ImageView chorusLineImage;
    ImageView dateImage;
    ImageView lineImage;
    LinearLayout layout;
    TextView countText;
    TextView dayText;
    TextView downPercText;
    TextView explainText;
    TextView monthText;
    TextView nameText;
    TextView percentText;
    TextView timeText;
}
