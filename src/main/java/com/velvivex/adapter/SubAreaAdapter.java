/*
 * Lists plain strings in a ListView, recycling rows through a SubAreaViewHolder kept in each row's
 * tag. setItems stores the list and obtains the inflater, so it must run before getCount or
 * getView.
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

import java.util.List;

public class SubAreaAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ListView listView;
	private List items;
	private Context context;

	public SubAreaAdapter(Context context, ListView listView) {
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
		// The position is used as the id, so ids follow row slots rather than particular strings.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SubAreaViewHolder holder = null;
		// Only new rows are inflated and searched for their name view; recycled rows reuse their
		// stored holder.
		if (convertView == null) {
			holder = new SubAreaViewHolder();
			convertView = inflater.inflate(R.layout.find_ktv_scendarea_item, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.tvKTVAreaSName);
			convertView.setTag(holder);
		} else {
			holder = (SubAreaViewHolder) convertView.getTag();
		}
		// Every element is cast to String, so any other element type throws ClassCastException
		// here.
		final String area = (String) items.get(position);
		holder.nameText.setText(area);
		return convertView;
	}

}
