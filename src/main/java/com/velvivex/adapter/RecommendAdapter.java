/*
 * Shows recommended-app rows with a title, a scrolling description, a subtitle and an icon rounded
 * with radius 10. Icons are looked up by path in the shared BitmapCache2, then loaded through
 * ImageUtils with BlurImageCallback for late results. If both fail, the row falls back to a cached
 * default icon.
 */
package com.velvivex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.model.ItemAttribute;
import com.velvivex.util.BitmapCache2;
import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;
import com.velvivex.view.AlwaysMarqueeTextView;

import java.util.List;

public class RecommendAdapter extends BaseAdapter {
	private Context context;
	ListView listView;
	BitmapCache2 imageCache;
	private List items;
	/**
	 * Built in a field initializer with this, before the constructor assigns the list and the
	 * view.
	 */
	private ImageCallback imageCallback = new BlurImageCallback(this);

	public RecommendAdapter(Context context, List items, ListView listView) {
		this.context = context;
		this.items = items;
		this.listView = listView;
		this.imageCache = BitmapCache2.getInstance();
	}

	/**
	 * Replaces the list reference only; notifyDataSetChanged must follow.
	 */
	public void setItems(List items) {
		this.items = items;
	}

	public int getCount() {
		if (items == null || items.isEmpty()) {
			return 0;
		} else {
			return items.size();
		}
	}

	public Object getItem(int position) {
		return this.items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		MarqueeHolder holder;
		if (convertView == null) {
			holder = new MarqueeHolder(this);
			convertView = View.inflate(context, R.layout.app_recommend_item,null);
			holder.image = ((ImageView) convertView.findViewById(R.id.ivARIicon));
			holder.title = ((TextView) convertView.findViewById(R.id.tvivARIName));
			holder.marqueeText = (AlwaysMarqueeTextView) convertView.findViewById(R.id.tvARIDes);
			holder.subtitle = ((TextView) convertView.findViewById(R.id.tvARIType));

			convertView.setTag(holder);
		} else {
			holder = (MarqueeHolder) convertView.getTag();
		}

		// Elements must be ItemAttribute instances. Their unit, type and extra feed the title,
		// marquee and subtitle in that order.
		ItemAttribute itemAttri = (ItemAttribute) items.get(position);

		holder.title.setText(itemAttri.getUnit());
		
		holder.marqueeText.setText(itemAttri.getType());
		
		holder.subtitle.setText(itemAttri.getExtra());

		// getCode must not return null, since String.concat throws NullPointerException on a null
		// argument. The resulting path also becomes the view tag.
		String icon = itemAttri.getCode();
		String imagePath = ImageUtils.getImageDirectory().concat(icon);
		holder.image.setTag(imagePath);
		Bitmap bitmap = imageCache.get2(imagePath);
		if (bitmap != null) {
			// Cache entries are stored already rounded, and each hit rounds them again with the
			// same radius.
			Bitmap roundBitmap = ImageUtils.roundCornersByRadius(bitmap, 10);
			holder.image.setBackgroundDrawable(new BitmapDrawable(roundBitmap));
		} else {
			bitmap = ImageUtils.loadBitmapWithCallback(imagePath, icon, imageCallback);
			if (null != bitmap) {
				Bitmap roundBitmap = ImageUtils.roundCornersByRadius(bitmap, 10);
				imageCache.put(roundBitmap, imagePath);
				holder.image.setBackgroundDrawable(new BitmapDrawable(roundBitmap));
			} else {
				// The default icon is cached under its resource id as a string, so it is decoded
				// and rounded only on the first miss.
				Bitmap Icon = imageCache.get2(String.valueOf(R.drawable.default_head_icon));
				if (null != Icon) {
					holder.image.setBackgroundDrawable(new BitmapDrawable(Icon));
				} else {
					Bitmap bitmapDefault = ImageUtils.roundCornersByRadius(
							BitmapFactory.decodeResource(context.getResources(), R.drawable.default_head_icon), 10);
					imageCache.put(bitmapDefault, String.valueOf(R.drawable.default_head_icon));
					holder.image.setBackgroundDrawable(new BitmapDrawable(bitmapDefault));
				}

			}
		}

		return convertView;
	}
}
