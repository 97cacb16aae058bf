/*
 * Binds a grid of badge images with no ownership check, setting each image as the ImageView's
 * content rather than its background. The lookup order is the cache by full path, then
 * ImageUtils.loadBitmapFromUrl, then the default badge background from the cache or decoded from
 * resources. The full path is stored as the view's tag so a later image callback can locate the
 * cell in gridView.
 */
package com.velvivex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.velvivex.R;
import com.velvivex.model.MediaInfo2;
import com.velvivex.model.MenuItem;
import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BadgeGridAdapter extends BaseAdapter {
	private MediaInfo2 userSession;
	private com.velvivex.model.BookDetail settings;
	com.velvivex.util.BitmapCache2 imageCache;

	private ImageCallback imageListener = new CachingImageListener(this);

	private LayoutInflater inflater;
	private List badges = new ArrayList();
	private String defaultPath = "";
	Map pathMap = new HashMap();
	private Context context;

	GridView gridView;

	public BadgeGridAdapter(Context context, GridView gridView,
			MediaInfo2 uSession, com.velvivex.model.BookDetail setting) {
		this.context = context;
		this.gridView = gridView;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageCache = com.velvivex.util.BitmapCache2
				.getInstance();
		userSession = uSession;
		settings = setting;
	}

	/**
	 * A null list leaves the current one in place; call notifyDataSetChanged afterwards to redraw.
	 */
	public void setBadges(List img) {
		if (img != null) {
			this.badges = img;
		}
	}

	@Override
	public int getCount() {
		return badges.size();
	}

	@Override
	public Object getItem(int position) {
		return (MenuItem) badges.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageViewHolder holder = null;
		// Recycled cells keep their ImageViewHolder in the view tag, so only new cells are
		// inflated and looked up.
		if (convertView != null)
			holder = (ImageViewHolder) convertView.getTag();
		else {
			holder = new ImageViewHolder(this);
			convertView = inflater.inflate(R.layout.pmp_badge_item, null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.ivPBIbadgepic);
			convertView.setTag(holder);
		}
		MenuItem badge = (MenuItem) badges.get(position);
		String badgeName = badge.getIcon();
		if (!"".equals(badgeName) && badgeName != null) {
			String bitmapFullPath = ImageUtils.getImageDirectory().concat(
					badgeName);
			// Set before any load so a callback for this path finds this cell; on a recycled cell
			// this overwrites the earlier path.
			holder.imageView.setTag(bitmapFullPath);
			Bitmap bitmap = imageCache.get2(bitmapFullPath);
			if (bitmap != null) {
				holder.imageView.setImageBitmap(bitmap);
			} else {
				bitmap = ImageUtils.loadBitmapFromUrl(bitmapFullPath,
						badgeName, imageListener);
				if (bitmap != null) {
					// Cached so later binds of the same path skip loading.
					imageCache.put(bitmap, bitmapFullPath);
					holder.imageView.setImageBitmap(bitmap);
				} else {
					// The default is looked up under its resource id as a string key; when decoded
					// here it is shown but not put into the cache.
					bitmap = imageCache.get2(String.valueOf(R.drawable.badge_default_bg));
					if (bitmap != null) {
						holder.imageView.setImageBitmap(bitmap);
					}else {
						bitmap = BitmapFactory.decodeResource(
								context.getResources(),
								R.drawable.badge_default_bg);
						holder.imageView.setImageBitmap(bitmap);
					}
				}
			}
		} else {
			holder.imageView.setImageResource(R.drawable.badge_default_bg);
		}
		return convertView;
	}
}
