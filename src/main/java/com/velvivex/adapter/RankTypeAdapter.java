/*
 * Shows a ranked list of LessonItem rows, each with a name, a level badge and a round-cornered
 * icon. parseLevel turns the level text into a number, which is mapped to five drawable bands.
 * Icons are looked up in the BitmapCache2 instance first and loaded through
 * ImageUtils.loadBitmapOrFetch on a miss. RankTypeImageCallback receives those loads and uses this
 * adapter's listView, imageCache and getIconSize to place, scale and cache the bitmaps.
 */
package com.velvivex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.model.LessonItem;
import com.velvivex.util.BitmapCache2;
import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 带类型的排行
 * 
 */
public class RankTypeAdapter extends BaseAdapter {
	private List items = new ArrayList();
	private Context context;
	ListView listView;

	BitmapCache2 imageCache;
	private LayoutInflater inflater;

	private ImageCallback imageCallback = new RankTypeImageCallback(this);

	/**
	 * Icon height in pixels for 100dp. At density 2 that is 200, so a 400-px-tall bitmap is scaled
	 * by 0.5.
	 */
	final float getIconSize() {
		return 100 * context.getResources().getDisplayMetrics().density;
	}

	private void loadIcon(ImageView iv, String path) {
		// Without a path, the default head icon is rounded but not scaled, and the stale tag is
		// cleared.
		if (TextUtils.isEmpty(path)) {
			iv.setTag(null);
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.default_head_icon);
			iv.setBackgroundDrawable(new BitmapDrawable(ImageUtils
					.roundCornersDefault(bitmap, 0)));
		} else {
			// The full url serves as both the view tag and the cache key; put takes the bitmap
			// first and the key second.
			String url = ImageUtils.getImageDirectory().concat(path);
			Bitmap bitmap;
			// 设置Tag，防止图片取错
			iv.setTag(url);
			// 从缓存中取得图像
			bitmap = imageCache.get2(url);
			// A cache hit is shown as stored, since entries are put already scaled to getIconSize.
			if (bitmap != null) {
				iv.setBackgroundDrawable(new BitmapDrawable(bitmap));
			} else {
				// 尝试从本地存储中加载，如果没有，则访问服务器，获取图片
				bitmap = ImageUtils.loadBitmapOrFetch(url, path, imageCallback,
						true);
				// With no bitmap returned, the default head icon is shown scaled to the icon size;
				// a returned bitmap is scaled by height, rounded and cached.
				if (bitmap == null) {
					Bitmap defaultBitmap = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.default_head_icon);
					Bitmap iconScaled = ImageUtils.scaleBitmapUniform(
							defaultBitmap,
							getIconSize() / defaultBitmap.getHeight());
					iv.setBackgroundDrawable(new BitmapDrawable(ImageUtils
							.roundCornersDefault(iconScaled, 0)));
				} else {
					bitmap = ImageUtils.roundCornersDefault(
							ImageUtils.scaleBitmapUniform(bitmap, getIconSize()
									/ bitmap.getHeight()), 0);
					iv.setBackgroundDrawable(new BitmapDrawable(bitmap));
					imageCache.put(bitmap, url);
				}
			}
		}
	}

	public RankTypeAdapter(Context context, ListView listView) {
		super();
		this.context = context;
		this.listView = listView;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageCache = BitmapCache2.getInstance();
	}

	public int parseLevel(String level) {
		// Null or empty input counts as level 1; any other text goes to Integer.valueOf, so
		// non-numeric text throws NumberFormatException.
		if ("".equals(level) || level == null) {
			level = "1";
		}
		return Integer.valueOf(level);
	}

	public void setItems(List items) {
		// A null list is ignored and the previous items stay; the ListView still needs
		// notifyDataSetChanged.
		if (items != null) {
			this.items = items;
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RankTypeViewHolder holder = null;
		// Recycled views carry the RankTypeViewHolder stored in their tag when first inflated.
		if (convertView != null) {
			holder = (RankTypeViewHolder) convertView.getTag();
		} else {
			holder = new RankTypeViewHolder(this);
			convertView = inflater.inflate(R.layout.list_type_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.ivRLTPic);
			holder.name = (TextView) convertView.findViewById(R.id.tvRLTName);
			holder.gradeIcon = (ImageView) convertView
					.findViewById(R.id.ivRLTGrade);
			holder.grade = (TextView) convertView.findViewById(R.id.tvRLTGrade);
			convertView.setTag(holder);

		}
		LessonItem lessonitem = (LessonItem) items.get(position);
		/** 设置名字 **/
		String nickNameStr = lessonitem.getName() + "";
		holder.name.setText(nickNameStr);

		String data = lessonitem.getLevel();
		/** 级别 **/
		int level = parseLevel(data);
		holder.grade.setText(level + "");
		// Five bands: 9 and below (including 0 and negatives), 10-19, 20-29, 30-39, and 40 up.
		// Level 25 picks the 20-29 icon and word background.
		if (level <= 9) {
			holder.gradeIcon.setImageResource(R.drawable.level_1_9);
			holder.grade.setBackgroundResource(R.drawable.level_1_9_wordbg);
		} else if (level >= 10 && level <= 19) {
			holder.gradeIcon.setImageResource(R.drawable.level_10_19);
			holder.grade.setBackgroundResource(R.drawable.level_10_19_wordbg);
		} else if (level >= 20 && level <= 29) {
			holder.gradeIcon.setImageResource(R.drawable.level_20_29);
			holder.grade.setBackgroundResource(R.drawable.level_20_29_wordbg);
		} else if (level >= 30 && level <= 39) {
			holder.gradeIcon.setImageResource(R.drawable.level_30_39);
			holder.grade.setBackgroundResource(R.drawable.level_30_39_wordbg);
		} else if (level >= 40) {
			holder.gradeIcon.setImageResource(R.drawable.level_40_45);
			holder.grade.setBackgroundResource(R.drawable.level_40_45_wordbg);
		}
		loadIcon(holder.icon, lessonitem.getIconPath());
		return convertView;
	}
}
