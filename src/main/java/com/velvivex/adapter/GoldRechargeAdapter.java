/*
 * Backs a grid of gold recharge options, where each cell shows an image and a price button built
 * from an ArticleInfo. A button tap goes to GoldClickListener, which starts worker threads that
 * post codes to handler. GoldRechargeHandlerCallback handles those codes and, on success, starts
 * payment with resultHandler. The package-visible fields are state shared with those helper
 * classes, such as selectedItem, payMessage, checkResult and payResult.
 */
package com.velvivex.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.velvivex.R;
import com.velvivex.model.ArticleInfo;
import com.velvivex.util.AppConfig;
import com.velvivex.util.BitmapCache2;
import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class GoldRechargeAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	Context context;
	/** 数据项适配器列表 */
	List items = new ArrayList();
	/** 远程数据接口 */
	com.velvivex.api.GoldApi service = new com.velvivex.api.GoldApi();

	SharedPreferences prefs;

	String payMessage = "";
	String checkResult = "";
	String payResult = "";

	ArticleInfo selectedItem = new ArticleInfo();


	BitmapCache2 bitmapCache;
	GridView gridView;




	/**
	 * This Handler is bound to the Looper of the thread that constructs the adapter, so worker
	 * threads can post codes here and the toasts run on that thread.
	 */
	Handler handler = new Handler(new GoldRechargeHandlerCallback(this));
	
	Handler resultHandler;




	private ImageCallback imageListener = new GoldRechargeImageCallback(this);

	public GoldRechargeAdapter(Context context, GridView gridView,
			Handler resultHandler) {
		this.context = context;
		this.resultHandler = resultHandler;
		this.gridView = gridView;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		bitmapCache = BitmapCache2.getInstance();
	}

	/* 装载用户信息 */
	public void loadUserId() {
		SharedPreferences prefs = context.getSharedPreferences(
				"wmusicUserLogin", Context.MODE_PRIVATE);
		prefs.edit();
		// Reads the logged-in user's id into the global AppConfig.userId, or 0 when none is
		// stored.
		AppConfig.userId = prefs.getInt("uId", 0);
	}

	/**
	 * A null list is ignored, and the current items stay in place.
	 */
	public void setItems(List list) {
		if (list != null) {
			this.items = list;

		}
	}

	/**
	 * 获取项目个数
	 */
	public int getCount() {
		return items.size();
	}

	/**
	 * 获取特定的项目
	 */
	public Object getItem(int position) {
		return (ArticleInfo) items.get(position);
	}

	/**
	 * 获取项目的ID
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获取项目的视图
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 项目中的控件
		GoldItemHolder holder;

		// A recycled cell already carries its holder as a tag; a new cell is inflated once, its
		// views are looked up, and it is tagged.
		if (convertView != null)
			holder = (GoldItemHolder) convertView.getTag();
		else {
			holder = new GoldItemHolder(this);

			convertView = inflater.inflate(R.layout.shop_reacharge_gold_item,
					null);

			holder.image = (ImageView) convertView
					.findViewById(R.id.ivSRGIreadImage);
			holder.button = (Button) convertView.findViewById(R.id.btSRGIMoney);

			convertView.setTag(holder);
		}
		final ArticleInfo shopItem = (ArticleInfo) items.get(position);

		// The title holds the amount: a title of "30" is shown as "￥30.00".
		String allmoney = "￥" + shopItem.getTitle() + ".00";

		holder.button.setText(allmoney);

		// A new listener is made on each bind so the tap refers to this position.
		holder.button.setOnClickListener(new GoldClickListener(this,position));

		String tag = shopItem.getBody();

		if (tag != null && !"".equals(tag)) {
			String imageurl = ImageUtils.getImageDirectory().concat(tag);
			// The URL tag lets GoldRechargeImageCallback find this ImageView when an asynchronous
			// load finishes.
			holder.image.setTag(imageurl);

			// Lookup order: the cache first, then ImageUtils (its result is cached when it is not
			// null), then the default badge from the cache, and finally the badge decoded from
			// resources.
			Bitmap bitmap = bitmapCache.get2(imageurl);
			if (bitmap != null) {
				holder.image.setImageBitmap(bitmap);
			} else {
				bitmap = ImageUtils.loadBitmapFromUrl(imageurl, tag,
						imageListener);
				if (bitmap != null) {
					bitmapCache.put(bitmap, imageurl);
					holder.image.setImageBitmap(bitmap);
				} else {
					bitmap = bitmapCache.get2(String
							.valueOf(R.drawable.badge_default_bg));
					if (bitmap != null) {
						holder.image.setImageBitmap(bitmap);
					} else {
						bitmap = BitmapFactory.decodeResource(
								context.getResources(),
								R.drawable.badge_default_bg);
						holder.image.setImageBitmap(bitmap);
					}
				}
			}
		} else {
			holder.image.setImageResource(R.drawable.badge_default_bg);
		}
		return convertView;
	}

}
