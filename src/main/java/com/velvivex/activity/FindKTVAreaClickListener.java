/*
 * When an area is tapped, records its name as areaName, splits its items into a new businessList
 * and shows them through a new SubAreaAdapter. The earlier business list and adapter are replaced
 * each time, and secondAreaName stays as it was until a business district is picked.
 */
package com.velvivex.activity;

import android.view.View;
import android.widget.AdapterView;

import com.velvivex.adapter.SubAreaAdapter;
import com.velvivex.model.TagList;

import java.util.ArrayList;

class FindKTVAreaClickListener implements AdapterView.OnItemClickListener {
	FindKTVActivity activity;

	FindKTVAreaClickListener(FindKTVActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// 获取到逗号分隔的商区字符串
		TagList ag = activity.secondAreaList.get(position);
		activity.areaName = ag.getName();
		// 将逗号分割转化为数组集合添加到商区列表上
		activity.businessList = new ArrayList<String>();
		// parseItems() is called on every pass as well as for the bound, so it must return the
		// same contents each time.
		for (int i = 0; i < ag.parseItems().length; i++) {
			activity.businessList.add(ag.parseItems()[i]);
		}
		activity.secondAreaAdapter = new SubAreaAdapter(activity,
				activity.secondAreaListView);
		activity.secondAreaAdapter.setItems(activity.businessList);
		activity.secondAreaListView.setAdapter(activity.secondAreaAdapter);
	}
}
