package com.velvivex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;

/**
 * 把网络图片设为View的背景。先显示默认图，图片到达且View的tag仍是该地址时替换。
 */
public class ImageViewUtils {

	/**
	 * 图片缩放为sizeDp见方，radius大于0时做圆角
	 */
	public static void setScaledBackground(Context context, final View view, final String url, int defaultRes,
			final int radius, int sizeDp) {
		view.setBackgroundResource(defaultRes);
		if (TextUtils.isEmpty(url)) {
			return;
		}
		final int size = DisplayUtils.dpToPx(context, sizeDp);
		final String localPath = ImageUtils.getImageDirectory().concat(url);
		view.setTag(localPath);
		Bitmap bitmap = ImageUtils.loadBitmapWithCallback(localPath, url, new ImageCallback() {
			@Override
			public void onImageLoaded(Bitmap bitmap, String path) {
				if (path.equals(view.getTag())) {
					view.setBackgroundDrawable(new BitmapDrawable(scaleAndRound(bitmap, size, radius)));
				}
			}

			@Override
			public void onImageLoaded(Bitmap bitmap, String path, boolean flag) {
			}
		});
		if (bitmap != null) {
			view.setBackgroundDrawable(new BitmapDrawable(scaleAndRound(bitmap, size, radius)));
		}
	}

	static Bitmap scaleAndRound(Bitmap bitmap, int size, int radius) {
		if (size > 0) {
			bitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
		}
		if (radius > 0) {
			bitmap = ImageUtils.roundCorners(bitmap, radius);
		}
		return bitmap;
	}

	public static void setBackgroundWithPlaceholder(Context context, final View view, String url, int placeholderRes) {
		view.setBackgroundResource(placeholderRes);
		if (TextUtils.isEmpty(url)) {
			return;
		}
		final String localPath = ImageUtils.getImageDirectory().concat(url);
		view.setTag(localPath);
		Bitmap bitmap = ImageUtils.loadBitmapWithCallback(localPath, url, new ImageCallback() {
			@Override
			public void onImageLoaded(Bitmap bitmap, String path) {
				if (path.equals(view.getTag())) {
					view.setBackgroundDrawable(new BitmapDrawable(bitmap));
				}
			}

			@Override
			public void onImageLoaded(Bitmap bitmap, String path, boolean flag) {
			}
		});
		if (bitmap != null) {
			view.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}
	}

	/**
	 * 本地已有时直接设为背景；否则下载，完成后交给callback(带标记的方法，参数为本地文件路径)
	 */
	public static void setBackgroundAsync(Context context, View view, String url, ImageCallback callback) {
		String localPath = ImageUtils.getImageDirectory().concat(url);
		Bitmap bitmap = ImageUtils.loadBitmapOrFetch(localPath, url, callback, true);
		if (bitmap != null) {
			view.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}
	}

	/** 读取本地图片文件设为背景 */
	public static void setBackgroundFromFile(Context context, View view, String path) {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap != null) {
			view.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
		}
	}
}
