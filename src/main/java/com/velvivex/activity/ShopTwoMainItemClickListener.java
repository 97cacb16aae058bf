/*
 * Click handler for the main goods grid. In my-shop mode it picks the item from propGoodsCache and
 * asks for confirmation before using it as the home page template. The confirm button sends
 * message 34 through UsePropConfirmListener. In shop mode it picks from themeGoodsCache and opens
 * GoodsActivity with the item and currency type.
 */
package com.velvivex.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velvivex.model.MediaInfo2;

class ShopTwoMainItemClickListener implements AdapterView.OnItemClickListener {

	final ShopTwoActivity activity;

	ShopTwoMainItemClickListener(ShopTwoActivity shoptwoactivity) {
		activity = shoptwoactivity;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		if (activity.isMyShop) {
			activity.goodsUser = (MediaInfo2) activity.propGoodsCache.get(i);
			String expireText;
			// A template named "默认模板" or one with an empty expiry date is shown as permanent; any
			// other value is shown as the expiry date.
			if ("默认模板".equals(activity.goodsUser.getName())
					|| "".equals(activity.goodsUser.getExpireDate())) {
				expireText = "永久使用";
			} else {
				expireText = activity.goodsUser.getExpireDate();
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("提示");

			// The permanent case prints the text alone, while a dated item is wrapped as
			// "于<date>到期".
			if ("永久使用".equals(expireText)) {
				builder.setMessage((new StringBuilder("确认要使用“"))
						.append(activity.goodsUser.getName())
						.append("”，作为你的主页模板吗？\n").append(expireText).toString());
			} else {
				builder.setMessage((new StringBuilder("确认要使用“"))
						.append(activity.goodsUser.getName()).append("”，作为你的主页模板吗？\n于")
						.append(expireText).append("到期").toString());
			}
			builder.setNegativeButton("取消", null);
			// Confirming only posts a message; the use itself runs from the activity's handler.
			DialogInterface.OnClickListener useprop = new UsePropConfirmListener(this);
			builder.setPositiveButton("使用", useprop);
			builder.show();
		} else {
			activity.goodsUser = (MediaInfo2) activity.themeGoodsCache.get(i);
			Intent intent = new Intent();
			intent.setClass(activity, GoodsActivity.class);
			intent.putExtra("goodsType", activity.currencyType);
			intent.putExtra("goodsVo", activity.goodsUser);
			activity.startActivity(intent);
		}
	}

}
