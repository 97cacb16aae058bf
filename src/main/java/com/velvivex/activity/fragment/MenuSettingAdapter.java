/*
 * Supplies one grid cell per menu icon of the fragment. Three cells show a badge when their trend
 * count is positive. The counts arrive from CountLoadTask through setCounts, which runs before the
 * adapter is attached to the grid.
 */
package com.velvivex.activity.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvivex.R;

public class MenuSettingAdapter extends BaseAdapter {

	int counts[];
	final LeftMenuFragment fragment;

	public MenuSettingAdapter(LeftMenuFragment leftMenuFragment) {
		fragment = leftMenuFragment;
	}

	public void setCounts(int[] t_counts) {
		this.counts = t_counts;
	}

	@Override
	public int getCount() {
		return fragment.menuIcons != null ? fragment.menuIcons.length : 0;
	}

	@Override
	public Object getItem(int position) {
		return fragment.menuIcons[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuViewHolder holder = null;
		// New cells keep their views in a MenuViewHolder tag, so recycled cells skip the lookups.
		if (convertView == null) {
			holder = new MenuViewHolder(this);
			convertView = View.inflate(fragment.getActivity(),
					R.layout.menu_setting_list_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.setting_icon);
			holder.badge = (TextView) convertView
					.findViewById(R.id.setting_content);
			convertView.setTag(holder);
		} else {
			holder = (MenuViewHolder) convertView.getTag();
		}
		holder.icon.setImageResource(fragment.menuIcons[position]);
		// Hidden first, because a recycled cell may still show a badge from another position.
		holder.badge.setVisibility(View.GONE);
		// counts[0], counts[1] and counts[2] control positions 0, 2 and 6. For example, counts {0,
		// 3, 0} shows only the badge at position 2.
		if (position == 0 && counts[0] > 0) {
			holder.badge.setVisibility(View.VISIBLE);
		}
		if (position == 2 && counts[1] > 0) {
			holder.badge.setVisibility(View.VISIBLE);
		}
		if (position == 6 && counts[2] > 0) {
			holder.badge.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

}
