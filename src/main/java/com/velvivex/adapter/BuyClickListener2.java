/*
 * Handles a tap on a shop item's buy button. Once DialogHelper.requireLogin reports a logged-in
 * user, it stores the tapped item's kind in the adapter's goodsId and shows a confirm dialog. The
 * dialog's buy button passes control to BuyConfirmListener2.
 */
package com.velvivex.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.velvivex.model.MediaInfo2;
import com.velvivex.util.DialogHelper;

class BuyClickListener2 implements View.OnClickListener {
	final ShopGoodsAdapter page;

	private final MediaInfo2 goods;

	private final int index;

	BuyClickListener2(ShopGoodsAdapter page, int index, MediaInfo2 goods) {
		this.page = page;
		this.index = index;
		this.goods = goods;
	}

	public void onClick(View view) {
		boolean isLoggedIn = DialogHelper.requireLogin(page.context);
		if (isLoggedIn) {
			// This must be set again on tap because getView overwrites goodsId with every row it
			// binds, and BuyGoodsThread reads this field.
			page.goodsId = ((MediaInfo2) page.goods.get(index)).getKind();

			AlertDialog.Builder builder = new AlertDialog.Builder(page.context);
			builder.setTitle("提示");
			builder.setMessage("您将购买“" + goods.getChannel() + "”，确定购买吗？");
			builder.setNegativeButton("取消", null);
			builder.setPositiveButton("购买", new BuyConfirmListener2(this));
			builder.show();
		}
	}
}
