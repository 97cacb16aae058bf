/*
 * Main-thread callback for the two-grid shop screen that all ShopTwo worker threads and dialogs
 * report to. Codes 0 and 1 lay out a first or a further page of goods, choosing between shop lists
 * and my-shop lists from isMyShop. The other codes show toasts or start follow-up threads. The
 * naming is crossed: propAdapter drives themeGrid with the theme or template lists, and allAdapter
 * drives propGrid with the loaded lists. A progress dialog is dismissed after every message.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.velvivex.adapter.ShopGoodsAdapter;
import com.velvivex.model.MediaInfo2;
import com.velvivex.util.DialogHelper;
import com.velvivex.view.ToastUtil;

import java.util.ArrayList;

class ShopTwoResultCallback implements Handler.Callback {

	final ShopTwoActivity activity;

	ShopTwoResultCallback(ShopTwoActivity shoptwoactivity) {
		activity = shoptwoactivity;
	}

	public boolean handleMessage(Message message) {
		switch (message.what) {

		// First page: in shop mode both adapters are built anew on every load, so stale items from
		// an earlier mode are dropped.
		case 0:
			if (!activity.isMyShop) {
				if (activity.themeGoodsCache.size() > 0) {
					activity.propAdapter = new ShopGoodsAdapter(activity,
							activity.themeGrid, activity.currencyType);
					// The flag is false for shop listings and true in my-shop mode below.
					activity.propAdapter.setItems(
							activity.themeGoodsCache, false);
					activity.themeGrid.setAdapter(activity.propAdapter);

					activity.themeEmptyLayout.setVisibility(View.GONE);
					activity.themeGrid.setVisibility(View.VISIBLE);
				} else {
					activity.themeEmptyLayout.setVisibility(View.VISIBLE);
					// Shop mode shows a blank space instead of an empty-list text.
					activity.themeEmptyText.setText(" ");
					activity.themeGrid.setVisibility(View.GONE);
				}
				if (activity.themeLoaded.size() > 0) {
					activity.allAdapter = new ShopGoodsAdapter(
							activity, activity.propGrid, activity.currencyType);
					activity.allAdapter.setItems(activity.themeLoaded,
							false);
					activity.propGrid.setAdapter(activity.allAdapter);

					activity.propEmptyLayout.setVisibility(View.GONE);
					activity.propGrid.setVisibility(View.VISIBLE);
				} else {
					activity.propEmptyLayout.setVisibility(View.VISIBLE);
					activity.propEmptyText.setText(" ");
					activity.propGrid.setVisibility(View.GONE);
				}
			} else {
				if (activity.propGoodsCache.size() > 0) {
					// My-shop mode reuses an adapter that already exists and refreshes it.
					if (activity.propAdapter == null) {
						activity.propAdapter = new ShopGoodsAdapter(
								activity, activity.themeGrid, activity.currencyType);
					}
					activity.propAdapter.setItems(
							activity.propGoodsCache, true);
					activity.themeGrid.setAdapter(activity.propAdapter);
					activity.propAdapter.notifyDataSetChanged();
					activity.themeEmptyLayout.setVisibility(View.GONE);
					activity.themeGrid.setVisibility(View.VISIBLE);
				} else {
					activity.themeEmptyLayout.setVisibility(View.VISIBLE);
					activity.themeEmptyText.setText("亲，您还没有购买过主页模板哦！");
					activity.themeGrid.setVisibility(View.GONE);
				}
				if (activity.propLoaded.size() > 0) {
					if (activity.allAdapter == null) {
						activity.allAdapter = new ShopGoodsAdapter(
								activity, activity.propGrid, activity.currencyType);
					}
					activity.allAdapter.setItems(activity.propLoaded,
							true);
					activity.propGrid.setAdapter(activity.allAdapter);
					activity.allAdapter.notifyDataSetChanged();
					activity.propEmptyLayout.setVisibility(View.GONE);
					activity.propGrid.setVisibility(View.VISIBLE);
				} else {
					activity.propEmptyLayout.setVisibility(View.VISIBLE);
					activity.propEmptyText.setText("亲，您当前没有任何道具");
					activity.propGrid.setVisibility(View.GONE);
				}
			}
			// The static flag lets an earlier screen ask for the my-goods view once the first load
			// finishes.
			if (ShopTwoActivity.isMyShopStatic) {
				activity.switchToMyGoods();
			}
			break;
		// Further page: the caches already hold old and new items, so the adapters are refilled
		// with the whole lists; in shop mode themeGrid is not given its adapter again.
		case 1:
			if (!activity.isMyShop) {
				if (activity.themeGoodsCache.size() > 0) {
					if (activity.propAdapter == null) {
						activity.propAdapter = new ShopGoodsAdapter(
								activity, activity.themeGrid, activity.currencyType);
					}
					activity.propAdapter.setItems(
							activity.themeGoodsCache, false);
					activity.propAdapter.notifyDataSetChanged();
					activity.themeEmptyLayout.setVisibility(View.GONE);
					activity.themeGrid.setVisibility(View.VISIBLE);
				} else {
					activity.themeEmptyLayout.setVisibility(View.VISIBLE);
					// Shop mode uses sold-out texts here, unlike the blank text on first load.
					activity.themeEmptyText.setText("抱歉，商店里的商品被买光了");
					activity.themeGrid.setVisibility(View.GONE);
				}
				if (activity.themeLoaded.size() > 0) {
					if (activity.allAdapter == null) {
						activity.allAdapter = new ShopGoodsAdapter(
								activity, activity.propGrid, activity.currencyType);
					}
					activity.allAdapter.setItems(activity.themeLoaded, false);
					activity.propGrid.setAdapter(activity.allAdapter);
					activity.allAdapter.notifyDataSetChanged();
					activity.propEmptyLayout.setVisibility(View.GONE);

					activity.propGrid.setVisibility(View.VISIBLE);
				} else {
					activity.propEmptyLayout.setVisibility(View.VISIBLE);
					activity.propEmptyText.setText("抱歉，道具被销售一空了。");
					activity.propGrid.setVisibility(View.GONE);
				}
			} else {
				if (activity.propGoodsCache.size() > 0) {
					if (activity.propAdapter == null) {
						activity.propAdapter = new ShopGoodsAdapter(
								activity, activity.themeGrid, activity.currencyType);
					}
					activity.propAdapter.setItems(
							activity.propGoodsCache, true);
					activity.propAdapter.notifyDataSetChanged();
					activity.themeEmptyLayout.setVisibility(View.GONE);
					activity.themeGrid.setVisibility(View.VISIBLE);
				} else {
					activity.themeEmptyLayout.setVisibility(View.VISIBLE);
					activity.themeEmptyText.setText("亲，您还没有购买过主页模板哦！");
					activity.themeGrid.setVisibility(View.GONE);
				}
				if (activity.propLoaded.size() > 0) {
					if (activity.allAdapter == null) {
						activity.allAdapter = new ShopGoodsAdapter(
								activity, activity.propGrid, activity.currencyType);
					}
					activity.allAdapter.setItems(activity.propLoaded,
							true);
					activity.allAdapter.notifyDataSetChanged();
					activity.propEmptyLayout.setVisibility(View.GONE);
					activity.propGrid.setVisibility(View.VISIBLE);
				} else {
					activity.propEmptyLayout.setVisibility(View.VISIBLE);
					activity.propEmptyText.setText("亲，您当前没有任何道具");
					activity.propGrid.setVisibility(View.GONE);
				}
			}
			break;
		// Codes 21 to 23 and 33 only show toasts.
		case 21:
			ToastUtil
					.showMessage(activity, "恭喜你购买成功，赶紧去我的主题中使用吧！");
			break;

		case 22:
			ToastUtil.showMessage(activity, "你的主题购买失败了！");
			break;

		case 23:
			ToastUtil.showMessage(activity, activity.shopTypeName
					+ "");
			break;

		// Using an item succeeded, so all three prop lists are replaced before reloading;
		// LoadGoodsByTypeThread only appends, so skipping this would duplicate items.
		case 31:
			activity.propGoods = new ArrayList<MediaInfo2>();
			activity.propGoodsCache = new ArrayList<MediaInfo2>();
			activity.propLoaded = new ArrayList<MediaInfo2>();
			Thread t = new LoadGoodsByTypeThread(activity);
			t.start();
			ToastUtil.showMessage(activity, "使用成功！");
			break;

		case 32:
			ToastUtil.showMessage(activity, "使用失败！");
			break;

		case 33:
			ToastUtil.showMessage(activity, activity.shopTypeValue + "");
			break;

		// Sent by UsePropConfirmListener when the user confirms using a template.
		case 34:
			Thread statuscheck = new ShopStatusCheckThread(activity);
			statuscheck.start();
			break;

		// Posted by the load threads whenever their fetch throws.
		case 35:
			ToastUtil.showLongMessage(activity, "连接超时，请检查你的网络");
			break;
		}
		DialogHelper.dismissProgress();
		return false;
	}

}
