/*
 * Holds the check box, avatar and two labels of one invite row.
 */
package com.velvivex.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class UpInviteFriendViewHolder {
	CheckBox checkBox;
	ImageView avatar;
	TextView nameText;
	TextView fromText;
}
