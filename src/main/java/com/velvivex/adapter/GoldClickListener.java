/*
 * Handles a tap on a gold price button. It stores the tapped ArticleInfo as the adapter's
 * selectedItem. If a pay message is still saved in preferences, it starts a
 * CheckGoldPayMessageThread to verify that message and shows a toast in place of a new recharge.
 * The connection check that leads to payment starts only when no non-blank message is saved.
 */
package com.velvivex.adapter;

import android.content.Context;
import android.view.View;

import com.velvivex.model.ArticleInfo;
import com.velvivex.view.ToastUtil;

class GoldClickListener implements View.OnClickListener {
	final GoldRechargeAdapter page;

	private final int index;

	GoldClickListener(GoldRechargeAdapter page, int index) {
		this.page = page;
		this.index = index;
	}

	public void onClick(View view) {
		page.selectedItem = (ArticleInfo) page.items.get(index);
		page.prefs = page.context.getSharedPreferences(
				"userPayGoldMessage", Context.MODE_APPEND);
		if (page.prefs != null) {
			page.payMessage = page.prefs.getString("PayGoldMessage", "");
			if (!"".equals(page.payMessage.trim())) {

				try {

					new CheckGoldPayMessageThread(page).start();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		ToastUtil
				.showLongMessage(page.context, "正在检测服务器网络是否畅通...");
		// This must run before the status thread starts, because that thread reads
		// AppConfig.userId.
		page.loadUserId();
		try {

			if (page.prefs != null) {
				if ("".equals(page.prefs.getString("PayGoldMessage", "")
						.trim())) {
					new CheckGoldPayStatusThread(page).start();
				} else {
					ToastUtil.showLongMessage(page.context, "请先清除内存后重新启动无限唱,再进行充值");
				}
			} else {
				new CheckGoldPayStatusThread(page).start();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
