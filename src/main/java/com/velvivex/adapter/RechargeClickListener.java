/*
 * Handles a tap on a recharge item by storing the tapped ChapterEntry in the adapter's order. When
 * a non-blank PayMessage is saved, it starts a CheckPayMessageThread and shows a toast in place of
 * a new recharge. Otherwise it loads the user id and starts a CheckPayStatusThread.
 */
package com.velvivex.adapter;

import android.content.Context;
import android.view.View;

import com.velvivex.model.ChapterEntry;
import com.velvivex.view.ToastUtil;

class RechargeClickListener implements View.OnClickListener {
	final RechargeAdapter page;

	private final int index;

	RechargeClickListener(RechargeAdapter page, int index) {
		this.page = page;
		this.index = index;
	}

	public void onClick(View view) {
		page.order = (ChapterEntry) page.items.get(index);
		// Both checks below depend on this preference: a saved, non-blank PayMessage blocks a new
		// recharge.
		page.prefs = page.context.getSharedPreferences(
				"userPayMessage", Context.MODE_APPEND);
		if (page.prefs != null) {
			page.tipMessage = page.prefs.getString("PayMessage", "");
			if (!"".equals(page.tipMessage.trim())) {

				try {

					new CheckPayMessageThread(page).start();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		ToastUtil
				.showLongMessage(page.context, "正在检测服务器网络是否畅通...");
		page.loadUserId();
		try {

			if (page.prefs != null) {
				if ("".equals(page.prefs.getString("PayMessage", "")
						.trim())) {
					new CheckPayStatusThread(page).start();
				} else {
					ToastUtil.showLongMessage(page.context, "请先清除内存后重新启动无限唱,再进行充值");
				}
			} else {
				new CheckPayStatusThread(page).start();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
