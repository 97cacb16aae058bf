/*
 * Holds the views of one profile row so a recycled row needs no findViewById lookups.
 */
package com.velvivex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ProfileViewHolder {
	public ImageView picture;
	public ImageView gradeIcon;
	public TextView nickName;
	public TextView gradeText;
	public TextView address;
	public ImageView extraIcon;
	public TextView introduce;
	public TextView detail;
}
