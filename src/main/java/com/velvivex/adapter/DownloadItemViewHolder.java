/*
 * Holds references to the views of one download row together with the ChatAdapter that owns it; it
 * only stores fields and has no behaviour of its own.
 */
package com.velvivex.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

//下載
class DownloadItemViewHolder {
	ImageView actionIcon;
	ImageView avatar;
	TextView contentText;
	TextView nameText;
	ProgressBar progressBar;
	TextView sizeText;
	TextView speedText;
	TextView statusText;
	TextView percentText;
	TextView actionText;
	LinearLayout actionLayout;
	TextView titleText;
	TextView subContentText;
	TextView hornsNickname;
	TextView cityText;
	final ChatAdapter adapter;

	DownloadItemViewHolder(ChatAdapter adapter) {
		this.adapter = adapter;
	}
}
