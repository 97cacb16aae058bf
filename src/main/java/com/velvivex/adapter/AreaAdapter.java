/*
 * Lists TagList entries by name in a ListView, reusing recycled rows through an AreaViewHolder
 * stored in each row's tag. setItems stores the list and fetches the inflater, so it must run
 * before the list calls getCount or getView.
 */
package com.velvivex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.model.TagList;

import java.util.List;

public class AreaAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ListView listView;
	private List items;
	private Context context;

	public AreaAdapter(Context context, ListView listView) {
		this.context = context;
		this.listView = listView;
	}

	public void setItems(List items) {
		this.items = items;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id names a row slot rather than a particular entry
		// once the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AreaViewHolder holder = null;
		// Only new rows are inflated and searched for their name view; recycled rows reuse the
		// holder set as their tag.
		if (convertView == null) {
			holder = new AreaViewHolder();
			// The row is inflated with no parent, so the list does not apply the layout root's own
			// layout parameters.
			convertView = inflater.inflate(R.layout.find_ktv_area_item, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.tvKTVAreaName);
			convertView.setTag(holder);
		} else {
			holder = (AreaViewHolder) convertView.getTag();
		}
		final TagList tagList = (TagList) items.get(position);
		holder.nameText.setText(tagList.getName());
		return convertView;
	}

}
