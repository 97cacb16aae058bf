/*
 * View references for one FlowerRecordAdapter row, looked up once when the row is inflated.
 */
package com.velvivex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FlowerRecordHolder {
	ImageView headView;
	ImageView levelIcon;
	TextView levelText;
	TextView userNameText;
	TextView msgText;
}
