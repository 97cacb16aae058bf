/*
 * Lists friends for a sing invitation with a check box, avatar, nickname and a fixed source label.
 * setItems must run before any other call, since it sets both the item list and the inflater that
 * getView uses; the constructor keeps only the context. Check states come from the shared
 * AppConfig.checkedStates, indexed by row position.
 */
package com.velvivex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.model.UserProfile2;
import com.velvivex.util.AppConfig;
import com.velvivex.util.BitmapDownloader;

import java.util.List;

public class UpInviteFriendAdapter extends BaseAdapter {
	private List items;
	private Context context;
	private LayoutInflater inflater;

	public void setItems(List items) {
		this.items = items;
		inflater = ((LayoutInflater) context
				.getSystemService("layout_inflater"));
	}

	public UpInviteFriendAdapter(Context context, List items) {
		this.context = context;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		UpInviteFriendViewHolder cotent;
		if (convertView == null) {
			cotent = new UpInviteFriendViewHolder();

			convertView = inflater.inflate(R.layout.invite_friend_with_sing_item,
					null);

			cotent.checkBox = (CheckBox) convertView
					.findViewById(R.id.cbUpInvFriendSelected);
			cotent.avatar = (ImageView) convertView
					.findViewById(R.id.imvUpInvFriendIcon);
			cotent.nameText = (TextView) convertView
					.findViewById(R.id.txtUpInvFriendName);
			cotent.fromText = (TextView) convertView
					.findViewById(R.id.txtUpInvFriendFrom);
			// Stored under a keyed tag, which leaves the row's plain tag free.
			convertView.setTag(R.id.up_song_invite_tag_view, cotent);
		} else {
			cotent = (UpInviteFriendViewHolder) convertView.getTag(R.id.up_song_invite_tag_view);
		}

		// The check box carries its row position as its tag, matching the index used in
		// checkedStates.
		cotent.checkBox.setTag(Integer.valueOf(position));

		UserProfile2 keepUpInviteFriendsBean = (UserProfile2) items
				.get(position);

		cotent.nameText.setText(keepUpInviteFriendsBean.getNickName());
		cotent.fromText.setText("来自关注好友");

		Boolean bl = (Boolean) AppConfig.checkedStates.get(position);

		// Paths containing http are loaded as given; other paths are appended to a fixed base
		// address.
		if (keepUpInviteFriendsBean.getHeadImagePath().contains("http")) {
			BitmapDownloader.load(keepUpInviteFriendsBean.getHeadImagePath(),
					cotent.avatar);
		} else {
			BitmapDownloader.load("http://file.songhall.example/"
					+ keepUpInviteFriendsBean.getHeadImagePath(), cotent.avatar);
		}

		// With no stored state, the check box keeps whatever it showed for its previous row.
		if (bl != null) {
			cotent.checkBox.setChecked(bl.booleanValue());
		}

		return convertView;
	}
}
