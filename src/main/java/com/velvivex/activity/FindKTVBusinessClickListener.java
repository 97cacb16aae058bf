/*
 * Picking a business district resets paging to offset 0 with a page size of 20. It replaces
 * ktvList with an empty list and starts FindKTVAppendLoadThread to fill it. While that runs, the
 * button label and background change and the area panel closes.
 */
package com.velvivex.activity;

import android.view.View;
import android.widget.AdapterView;

import com.velvivex.R;

import java.util.ArrayList;

// 商区列表按钮点击事件监听
class FindKTVBusinessClickListener implements AdapterView.OnItemClickListener {
	FindKTVActivity activity;

	FindKTVBusinessClickListener(FindKTVActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// 读取当前点击的商区
		activity.secondAreaName = activity.businessList.get(position);
		activity.pageIndex = 0;
		activity.pageSize = 20;
		// Reset together with the list so FindKTVLoadMoreTask compares against the new, empty
		// ktvList.
		activity.loadedCount = 0;
		activity.ktvList = new ArrayList<>();
		new FindKTVAppendLoadThread(activity).start();
		// 设置到按钮的Text上
		activity.businessButton.setText(activity.secondAreaName);
		activity.businessButton.setBackgroundResource(R.drawable.find_ktv_business);
		// 关闭分类选项
		activity.areaLayout.setVisibility(View.GONE);
	}
}
