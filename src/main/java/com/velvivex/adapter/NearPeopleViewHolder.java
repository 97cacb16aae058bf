package com.velvivex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views for NearPeopleAdapter, stored as each new row's tag.
 */
class NearPeopleViewHolder {
	/* user pic */
	public ImageView avatar;
	/* nick name */
	public TextView nickNameText;
	/* sex icon */
	public ImageView sexIcon;
	/* user info */
	public TextView explainText;
	/* distance */
	public TextView distanceText;
	/* grade icon */
	public ImageView gradeIcon;
	/* grade word */
	public TextView gradeText;
}
