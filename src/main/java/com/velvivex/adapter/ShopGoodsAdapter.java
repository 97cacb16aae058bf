/*
 * Backs a shop grid of MediaInfo2 goods. Each cell shows the name, price and image, plus either a
 * buy button or, in expiry mode, the expiry text and an in-use marker. The buy button leads
 * through BuyClickListener2 and BuyConfirmListener2 to BuyGoodsThread, which reads goodsId and
 * posts result codes to handler for ShopGoodsHandlerCallback. currencyType picks the price unit,
 * and setItems picks the mode.
 */
package com.velvivex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.model.MediaInfo2;
import com.velvivex.util.BitmapCache2;
import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopGoodsAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	Context context;
	/** 数据项适配器列表 */
	List goods = new ArrayList();
	/** 远程数据接口 */
	com.velvivex.api.ShopApi shopService = new com.velvivex.api.ShopApi();

	/**
	 * Item kind for the next purchase. getView overwrites it with each row it binds, so
	 * BuyClickListener2 sets it again on tap.
	 */
	int goodsId;
	private boolean showExpiry = false;

	Handler handler = new Handler(new ShopGoodsHandlerCallback(this));

	private BitmapCache2 bitmapCache;

	/**
	 * Raw reply of the last purchase call, shown as a toast for code 33.
	 */
	String buyResult = "";

	GridView gridView;

	private ImageCallback imageListener = new ShopGoodsImageCallback(this);

	/**
	 * "1" labels prices in points and "2" in gold coins; any other value leaves the price text as
	 * it was.
	 */
	private String currencyType;

	public ShopGoodsAdapter(Context context, GridView gridView,
			String currencyType) {
		this.context = context;
		this.gridView = gridView;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		bitmapCache = BitmapCache2.getInstance();
		this.currencyType = currencyType;
	}

	/**
	 * A null list keeps the current goods, but the mode flag is updated in every case.
	 */
	public void setItems(List goodsList, boolean showExpires) {
		if (goodsList != null) {
			this.goods = goodsList;

		}
		this.showExpiry = showExpires;
	}

	/**
	 * 获取项目个数
	 */
	public int getCount() {
		return goods.size();
	}

	/**
	 * 获取特定的项目
	 */
	public Object getItem(int position) {
		return (MediaInfo2) goods.get(position);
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
		ShopGoodsHolder holder;

		// A recycled cell carries its holder as a tag, so the six views are looked up only once
		// per inflated cell.
		if (convertView != null)
			holder = (ShopGoodsHolder) convertView.getTag();
		else {
			holder = new ShopGoodsHolder(this);

			convertView = inflater.inflate(R.layout.shoptwo_item, null);

			holder.image = (ImageView) convertView
					.findViewById(R.id.ivSTIGoodsPic);
			holder.button = (Button) convertView.findViewById(R.id.btSTIBuy);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tvSTIGoodsName);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.tvSTIGoodsPrice);
			holder.expiresView = (TextView) convertView
					.findViewById(R.id.tvSTIGoodsExpires);
			holder.useView = (ImageView) convertView
					.findViewById(R.id.ivSTIGoodsUse);

			convertView.setTag(holder);
		}
		MediaInfo2 shopItem = (MediaInfo2) goods.get(position);

		goodsId = shopItem.getKind();

		holder.nameView.setText(shopItem.getChannel() + "");

		// Subtitle "1" marks a timed item: with currency "1", a language value of "50" reads
		// "50积分/30天".
		if ("1".equals(shopItem.getSubtitle())) {
			if ("1".equals(currencyType)) { // 1=积分；2=金币
				holder.priceView.setText(shopItem.getLanguage() + "积分/30天");
			} else if ("2".equals(currencyType)) { // 1=积分；2=金币
				holder.priceView.setText(shopItem.getLanguage() + "金币");
			}

		} else {
			if ("1".equals(currencyType)) {
				holder.priceView.setText(shopItem.getLanguage() + "积分");
			} else if ("2".equals(currencyType)) {
				holder.priceView.setText(shopItem.getLanguage() + "金币");
			}

		}

		if (showExpiry) {
			holder.priceView.setVisibility(View.GONE);
			holder.button.setVisibility(View.GONE);
			holder.expiresView.setVisibility(View.VISIBLE);
			// Only timed items set expiry text. Other items get it cleared.
			if ("1".equals(shopItem.getSubtitle())) {
				if (shopItem.getPublisher() == null
						|| "".equals(shopItem.getPublisher())) {

					holder.expiresView.setText("永久使用");

				} else {
					// Keeps only the text after the first '-': "AB-CD" gives "于CD到期". With no '-',
					// indexOf returns -1 and the whole string is kept.
					String expireDate = shopItem.getPublisher();
					String e = expireDate.substring(
							expireDate.indexOf("-") + 1, expireDate.length());
					holder.expiresView.setText("于" + e + "到期");
				}
			} else {
				holder.expiresView.setText("");
			}
			// A year value of "T" shows the in-use marker.
			if ("T".equals(shopItem.getYear())) {

				holder.useView.setVisibility(View.VISIBLE);
			} else {
				holder.useView.setVisibility(View.GONE);
			}

		} else {
			holder.priceView.setVisibility(View.VISIBLE);
			holder.button.setVisibility(View.VISIBLE);
			holder.expiresView.setVisibility(View.GONE);
			// The text is cleared so a recycled cell does not keep an earlier item's expiry.
			holder.expiresView.setText("");

		}

		String image = shopItem.getTag();
		Bitmap bit = null;
		// Cleared first because a recycled cell may still show the previous item's foreground
		// image.
		holder.image.setImageDrawable(null);
		if (image != null && !"".equals(image)) {
			String imageurl = ImageUtils.getImageDirectory().concat(image);
			// The tag lets ShopGoodsImageCallback find this view when an asynchronous load
			// completes.
			holder.image.setTag(imageurl);
			bit = ImageUtils.loadBitmapWithCallback(imageurl, image,
					imageListener);
			if (bit == null) {
				holder.image.setBackgroundResource(R.drawable.ktv_default_pic);

			} else {

				BitmapDrawable bd = new BitmapDrawable(bit);
				holder.image.setBackgroundDrawable(bd);
			}

		} else {
			// Clearing the tag keeps a late load for the cell's former URL from landing on this
			// item.
			holder.image.setTag(null);
			holder.image.setBackgroundResource(R.drawable.ktv_default_pic);
		}
		holder.button.setOnClickListener(new BuyClickListener2(this, position,
				shopItem));
		return convertView;
	}

}
