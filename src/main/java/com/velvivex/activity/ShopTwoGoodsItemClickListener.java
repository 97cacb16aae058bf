/*
 * Click handler for the second goods grid. In my-shop mode the position indexes propLoaded and
 * opens ShopUsePropActivity. Otherwise it indexes themeLoaded and opens GoodsOtherActivity. Either
 * way the picked item becomes the activity's goodsUser and is passed as "goodsVo" with the
 * currency type.
 */
package com.velvivex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velvivex.model.MediaInfo2;

class ShopTwoGoodsItemClickListener implements AdapterView.OnItemClickListener {

	final ShopTwoActivity activity;

	ShopTwoGoodsItemClickListener(ShopTwoActivity shoptwoactivity) {
		activity = shoptwoactivity;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		if (activity.isMyShop) {
			// The position matches this list because ShopTwoResultCallback hands the same list to
			// the grid's adapter.
			activity.goodsUser = (MediaInfo2) activity.propLoaded.get(i);

			Intent intent = new Intent();
			intent.putExtra("goodsVo", activity.goodsUser);
			intent.putExtra("goodsType", activity.currencyType);
			intent.setClass(activity, ShopUsePropActivity.class);
			activity.startActivity(intent);
		} else {
			activity.goodsUser = (MediaInfo2) activity.themeLoaded.get(i);
			Intent intent = new Intent();
			intent.putExtra("goodsType", activity.currencyType);
			intent.setClass(activity, GoodsOtherActivity.class);
			intent.putExtra("goodsVo", activity.goodsUser);
			activity.startActivity(intent);
		}
	}
}
