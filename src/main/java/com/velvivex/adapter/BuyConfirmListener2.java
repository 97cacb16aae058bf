/*
 * When the user confirms the buy dialog, starts a BuyGoodsThread for the adapter, so the purchase
 * call runs off the UI thread.
 */
package com.velvivex.adapter;

import android.content.DialogInterface;

class BuyConfirmListener2 implements DialogInterface.OnClickListener {
	final BuyClickListener2 page;

	BuyConfirmListener2(BuyClickListener2 page) {
		this.page = page;
	}

	public void onClick(DialogInterface dialog, int which) {
		new BuyGoodsThread(page.page).start();
	}
}
