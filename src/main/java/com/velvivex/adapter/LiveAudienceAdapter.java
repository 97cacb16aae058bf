/*
 * Feeds a list of audience members, stored as BookBase objects, into a list view. getView inflates
 * a row holder or reuses one. bindAudience then sets the nickname, the sex icon and the avatar.
 * The level and wealth badges are shown only when their image strings are non-empty. setAudience
 * swaps the backing list and refreshes.
 */
package com.velvivex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.model.BookBase;
import com.velvivex.util.ImageViewUtils;

import java.util.List;

public class LiveAudienceAdapter extends BaseAdapter {
	private List items;
	//上下文
	private Context context;
	public LiveAudienceAdapter(Context context,List audiences) {
		this.context=context;
		this.items=audiences;
	}
	
	/**
	 * Shows the badge and loads the image named by content at the fixed size 20. TextUtils.isEmpty
	 * treats null and an empty string alike, and either one hides the badge with GONE.
	 */
	private void showTag(View view, String content) {
		if (!TextUtils.isEmpty(content)) {
			view.setVisibility(View.VISIBLE);
			ImageViewUtils.setScaledBackground(context, view, content, R.drawable.nothing, 0, 20);
			
		} else {
			view.setVisibility(View.GONE);
		}
	}
	/**
	 * 绑定观众信息
	 * */
	private void bindAudience(BookBase audience,LiveAudienceViewHolder holder) {
		holder.nicknameView.setText(audience.getTitle());
		// Only an exact "男" in getPubDate() selects the man icon; any other value, null included,
		// falls to the woman icon.
		if ("男".equals(audience.getPubDate())) {
			holder.sexIcon.setBackgroundResource(R.drawable.man);
		} else {
			holder.sexIcon.setBackgroundResource(R.drawable.woman);
		}
		ImageViewUtils.setScaledBackground(context, holder.avatar, audience.getAuthor(), R.drawable.default_head_icon,10, 66);
	}
	
	/**
	 * 根据Id获取Audience对象
	 * */
	public BookBase getAudience(int id) {
		// The argument is a list position, not a stored id; an out-of-range value throws from
		// List.get.
		return (BookBase) items.get(id);
	}
	
	/**
	 * 设置观众列表
	 * */
	public void setAudience(List audience) {
		items = audience;
		notifyDataSetChanged();
	}

	public int getCount() {
		return items != null ? items.size() : 0;
	}

	public Object getItem(int position) {
		return getAudience(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LiveAudienceViewHolder holder;
		if (convertView == null) {
			holder = new LiveAudienceViewHolder(this);
			convertView = View.inflate(context, R.layout.xroom_live_audience_item, null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.xroom_live_audience_avatar);
			holder.nicknameView = (TextView) convertView.findViewById(R.id.xroom_live_audience_nickname);
			holder.sexIcon = (ImageView) convertView.findViewById(R.id.xroom_live_audience_sex);
			holder.levelIcon = (ImageView) convertView.findViewById(R.id.xroom_live_audience_live_level_icon);
			holder.wealthIcon = (ImageView) convertView.findViewById(R.id.xroom_live_audience_user_wealth_icon);
			convertView.setTag(holder);
		} else {
			holder = (LiveAudienceViewHolder) convertView.getTag();
		}
		BookBase audience = (BookBase) items.get(position);
		
		bindAudience(audience,holder);
		// When both badge strings are empty, both badges are hidden directly. Otherwise showTag
		// decides each badge on its own, so one may show while the other is gone.
		if(TextUtils.isEmpty(audience.getContent())&&TextUtils.isEmpty(audience.getCoverUrl())){
			holder.levelIcon.setVisibility(View.GONE);
			holder.wealthIcon.setVisibility(View.GONE);
		}else{
			showTag(holder.levelIcon, audience.getContent());
			showTag(holder.wealthIcon, audience.getCoverUrl());
		}
		return convertView;
	}
}
