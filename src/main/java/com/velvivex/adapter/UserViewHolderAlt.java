/*
 * Holds one user row's views for UserListAdapterAlt, looked up once on inflation and reused each
 * time the row is recycled.
 */
package com.velvivex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class UserViewHolderAlt {
	final UserListAdapterAlt adapter;

	public ImageView userPic;
	public ImageView gradeIcon;
	public TextView nickName;
	public TextView gradeText;
	public TextView address;
	public TextView introduce;

	UserViewHolderAlt(UserListAdapterAlt adapter) {
		this.adapter = adapter;
	}
}
