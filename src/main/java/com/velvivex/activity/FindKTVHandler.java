/*
 * Handles every FindKTVActivity background result on the UI thread: 0 after a reload, 1 after an
 * appended page, 2 and 3 after the area load, 4 after a failure. Codes 0 and 1 switch between the
 * venue list and the no-data layout by the size of ktvList. Every message ends by dismissing the
 * progress dialog.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.velvivex.adapter.AreaAdapter;
import com.velvivex.adapter.KtvAdapter;
import com.velvivex.util.DialogHelper;
import com.velvivex.view.ToastUtil;

class FindKTVHandler implements Handler.Callback {
	FindKTVActivity activity;

	FindKTVHandler(FindKTVActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			// A reload always gets a new adapter, because FindKTVReloadThread replaced the ktvList
			// object.
			if (activity.ktvList.size() > 0) {
				activity.ktvAdapter = new KtvAdapter(activity,
						activity.ktvListView);
				activity.ktvAdapter.setItems(activity.ktvList);
				activity.ktvListView.setAdapter(activity.ktvAdapter);
				activity.noDataLayout.setVisibility(View.GONE);
				activity.ktvListView.setVisibility(View.VISIBLE);
			} else {
				activity.noDataLayout.setVisibility(View.VISIBLE);
				activity.ktvListView.setVisibility(View.GONE);
			}
			break;
		}
		case 1: {
			if (activity.ktvList.size() > 0) {
				// An appended page may arrive before any reload has built the adapter, so one is
				// created and attached here.
				if (activity.ktvAdapter == null) {
					activity.ktvAdapter = new KtvAdapter(activity,
							activity.ktvListView);
					activity.ktvListView.setAdapter(activity.ktvAdapter);
				}
				activity.ktvAdapter.setItems(activity.ktvList);
				activity.ktvAdapter.notifyDataSetChanged();
				activity.noDataLayout.setVisibility(View.GONE);
				activity.ktvListView.setVisibility(View.VISIBLE);
			} else {
				activity.noDataLayout.setVisibility(View.VISIBLE);
				activity.ktvListView.setVisibility(View.GONE);
			}
			// 使刷新后小头标复位
			activity.pullRefreshView.onLoadMoreComplete(true, activity.ktvList.size());
			break;
		}
		case 2: {
			// The area adapter is kept across loads and only its items change, but it is set on
			// the list view again each time.
			if (activity.areaAdapter == null) {
				activity.areaAdapter = new AreaAdapter(activity,
						activity.areaListView);
			}
			activity.areaAdapter.setItems(activity.secondAreaList);
			activity.areaListView.setAdapter(activity.areaAdapter);
			break;
		}
		case 3: {
			ToastUtil.showMessage(activity, "没有商区");
			break;
		}
		case 4: {
			ToastUtil.showLongMessage(activity, "连接超时，请检查你的网络");
			break;
		}
		default:
			break;
		}
		DialogHelper.dismissProgress();
		return false;
	}
}
