/*
 * Holds one user row's views for UserListAdapter2, set once on inflation and reused whenever the
 * row is recycled.
 */
package com.velvivex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class UserViewHolder3 {
	final UserListAdapter2 adapter;

	public ImageView userPic;
	public ImageView gradeIcon;
	public TextView nickName;
	public TextView gradeText;
	public TextView address;
	public TextView introduce;

	UserViewHolder3(UserListAdapter2 adapter) {
		this.adapter = adapter;
	}
}
