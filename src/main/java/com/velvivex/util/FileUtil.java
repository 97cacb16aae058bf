package com.velvivex.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 分享用的截图: 把当前界面画成图片，保存到外部存储的.valriro/share/目录，返回文件路径。
 * 各分享入口共用这一张截图。
 */
public class FileUtil {

	public static String saveScreenshot(Activity activity) {
		File dir = new File(Environment.getExternalStorageDirectory(), ".valriro/share");
		dir.mkdirs();
		File file = new File(dir, "share.png");
		try {
			View view = activity.getWindow().getDecorView();
			int w = view.getWidth();
			int h = view.getHeight();
			if (w <= 0 || h <= 0) {
				w = activity.getResources().getDisplayMetrics().widthPixels;
				h = activity.getResources().getDisplayMetrics().heightPixels;
				view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
						View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
				view.layout(0, 0, w, h);
			}
			Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			view.draw(new Canvas(bitmap));
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			bitmap.recycle();
		} catch (Exception e) {
			Logger.error("FileUtil", "screenshot failed: " + e);
		}
		return file.getAbsolutePath();
	}

	public static String getShareImagePath(Activity activity) {
		return saveScreenshot(activity);
	}

	public static String getSharePhotoPath(Activity activity) {
		return saveScreenshot(activity);
	}

	public static String getSharePicPath(Activity activity) {
		return saveScreenshot(activity);
	}

	public static String getImagePath(Activity activity) {
		return saveScreenshot(activity);
	}

	public static String getFilePath(Activity activity) {
		return saveScreenshot(activity);
	}

	public static String getShareFilePath(Activity activity) {
		return saveScreenshot(activity);
	}

	public static void saveBadgeImage(Activity activity) {
		saveScreenshot(activity);
	}

	public static void prepareShare(Activity activity) {
		saveScreenshot(activity);
	}
}
