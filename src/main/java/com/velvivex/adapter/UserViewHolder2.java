/*
 * Keeps the nine views of one user row (rank icon and text, avatar, grade icon and text, name, sex
 * icon, two data texts) for recycled rows.
 */
package com.velvivex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class UserViewHolder2 {
	public ImageView topIcon;

	public TextView topText;

	public ImageView picIcon;

	public ImageView gradeIcon;
	public TextView gradeText;

	public TextView nickName;
	public ImageView sexIcon;
	public TextView data1Text;
	public TextView data2Text;
	final UserListAdapter owner;

	UserViewHolder2(UserListAdapter userListAdapter) {
		owner = userListAdapter;
	}
}
