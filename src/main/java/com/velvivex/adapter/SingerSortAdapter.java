/*
 * Lists singer categories by name, one NamedCount per row. setSorts supplies the list and creates
 * the inflater, so it must run before the list asks for rows. Each row's view id is overwritten
 * with its item's count.
 */
package com.velvivex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.model.NamedCount;

import java.util.List;

public class SingerSortAdapter extends BaseAdapter {

	private Context context;

	// LayoutInflater类是代码实现中获取布局文件的主要形式
	private LayoutInflater inflater;

	// 数据源
	private List items;
	

	// 构造方法
	public SingerSortAdapter(Context context) {
		this.context = context;
	}

	// 设置数据源
	public void setSorts(List items) {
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
		return position;
	}

	// 获取单项视图
	@Override
	public View getView(int position, View convertView, ViewGroup group) {
		SingerSortViewHolder holder;
		// Inflates the layout once, keeps the name view in a holder set as the view's tag, and
		// reuses that holder on recycled rows.
		if (convertView == null) {
			holder = new SingerSortViewHolder(this);
			convertView = inflater.inflate(R.layout.singer_sort_item,
					null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.txtSongsSingerName);
			convertView.setTag(holder);
		} else {
			holder = (SingerSortViewHolder) convertView.getTag();
		}
		NamedCount namedCount = (NamedCount)items.get(position);
		holder.nameView.setText(namedCount.getName());
		// Runs on every call, so a recycled view always carries the count of the item it now
		// shows.
		convertView.setId(namedCount.getCount());
		return convertView;
	}
}
