/*
 * Binds a grid of badge icons. A badge shows its own image only if an owned badge has the same
 * sort order; otherwise it shows the default badge background. Images come from BitmapCache2 by
 * full path, or else from ImageUtils.loadBitmapFromUrl. That path is also set as the icon's tag so
 * BadgeImageListener can find the cell in gridView when a load completes. Each bind attaches a
 * BadgeClickListener for the badge shown.
 */
package com.velvivex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.velvivex.R;
import com.velvivex.model.MenuItem;
import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class BadgeAdapter extends BaseAdapter {
	private com.velvivex.util.BitmapCache2 imageCache;

	private ImageCallback imageListener = new BadgeImageListener(this);

	private LayoutInflater inflater;
	private List allBadges = new ArrayList();
	/**
	 * Package-private so BadgeClickListener can test ownership against it at click time.
	 */
	List ownedBadges = new ArrayList();
	Context context;
	GridView gridView;

	public BadgeAdapter(Context context, GridView gridView) {
		this.context = context;
		this.gridView = gridView;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageCache = com.velvivex.util.BitmapCache2
				.getInstance();
	}

	/**
	 * A null argument keeps the current list, so either list can be replaced alone; the grid
	 * redraws only after notifyDataSetChanged.
	 */
	public void setBadges(List allBadge, List ownedBadges) {
		if (allBadge != null) {
			this.allBadges = allBadge;
		}
		if (ownedBadges != null) {
			this.ownedBadges = ownedBadges;
		}
	}

	@Override
	public int getCount() {
		return allBadges.size();
	}

	@Override
	public Object getItem(int position) {
		// Both lists must hold MenuItem objects, or this cast and the ones in getView throw
		// ClassCastException.
		return (MenuItem) allBadges.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BadgeViewHolder holder = null;
		if (convertView != null)
			holder = (BadgeViewHolder) convertView.getTag();
		else {
			holder = new BadgeViewHolder(this);
			convertView = inflater.inflate(R.layout.pmp_badge_item, null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.ivPBIbadgepic);
			convertView.setTag(holder);
		}
		MenuItem badge = (MenuItem) allBadges.get(position);
		// A new listener is attached on every bind, so a recycled cell opens the badge it now
		// shows.
		holder.icon.setOnClickListener(new BadgeClickListener(this,badge));
		final int length = ownedBadges.size();
		if (length > 0) {
			// Each non-matching owned badge sets the default background, and the first match
			// overwrites it and breaks. With owned sort orders 3 and 7 and this badge at 7, the
			// default is set once, then the real image.
			for (int j = 0; j < length; j++) {
				MenuItem badges = (MenuItem) ownedBadges.get(j);
				if (badges.getSortOrder() == badge.getSortOrder()) {
					String imgName = badge.getIcon();
					if (!"".equals(imgName) && imgName != null) {
						String bitmapFullPath = ImageUtils.getImageDirectory()
								.concat(imgName);
						// Must equal the path given to loadBitmapFromUrl, since BadgeImageListener
						// matches the cell by this tag.
						holder.icon.setTag(bitmapFullPath);
						Bitmap bitmap = imageCache.get2(bitmapFullPath);
						if (bitmap != null) {
							int roundRadius = 0;
							bitmap = ImageUtils.roundCornersByRadius(bitmap,roundRadius);
							Drawable drawable = new BitmapDrawable(bitmap);
							holder.icon.setBackgroundDrawable(drawable);
						} else {
							bitmap = ImageUtils.loadBitmapFromUrl(
									bitmapFullPath, imgName, imageListener);
							if (bitmap != null) {
								int roundRadius = 0;
								bitmap = ImageUtils.roundCornersByRadius(bitmap,roundRadius);
								imageCache.put(bitmap, bitmapFullPath);
								Drawable drawable = new BitmapDrawable(bitmap);
								holder.icon.setBackgroundDrawable(drawable);
							} else {
								// The default background is cached under its resource id as a
								// string, so it is decoded and rounded only on a cache miss.
								Bitmap bitmap2 = imageCache.get2(String.valueOf(R.drawable.badge_default_bg));
								if (bitmap2 != null) {
									Drawable drawable = new BitmapDrawable(bitmap2);
									holder.icon.setBackgroundDrawable(drawable);
								}else {
									int roundRadius =10;
									bitmap = ImageUtils.roundCornersByRadius(
											BitmapFactory.decodeResource(context.getResources(), R.drawable.badge_default_bg), roundRadius);
									imageCache.put(bitmap,String.valueOf(R.drawable.badge_default_bg));
									Drawable drawable = new BitmapDrawable(bitmap);
									holder.icon.setBackgroundDrawable(drawable);
								}
							}
						}
					} else {
						holder.icon.setBackgroundResource(R.drawable.badge_default_bg);
					}
					break;
				} else {
					Bitmap bitmap = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.badge_default_bg);
					Drawable drawable = new BitmapDrawable(bitmap);
					holder.icon.setBackgroundDrawable(drawable);
				}
			}
		}else {
			Bitmap bitmap = BitmapFactory.decodeResource(
					context.getResources(),
					R.drawable.badge_default_bg);
			Drawable drawable = new BitmapDrawable(bitmap);
			holder.icon.setBackgroundDrawable(drawable);
		}
		return convertView;
	}

}
