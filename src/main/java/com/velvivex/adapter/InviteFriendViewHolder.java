/*
 * Holds the views of one invite row, found once when the row is inflated and stored as the row
 * view's tag.
 */
package com.velvivex.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

class InviteFriendViewHolder{
	final InviteFriendAdapter adapter;
	 ImageView avatar;
	 ImageView sexIcon;
     TextView nickname;
     TextView from;
  	 TextView levelCount;
     ImageView levelIcon;
     ImageView checkBox;
     FrameLayout levelFrame;
	InviteFriendViewHolder(InviteFriendAdapter inviteFriendAdapter)
	{
		adapter = inviteFriendAdapter;
	}
}
