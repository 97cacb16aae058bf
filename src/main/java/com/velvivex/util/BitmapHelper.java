/*
 * Shrinks chat bitmaps and writes them as JPEG at quality 80 into a fixed talk directory. Each
 * file is named by the current time in milliseconds. saveTemp and saveToFile differ only in which
 * static field receives the new name.
 */
package com.velvivex.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 聊天图片: 压缩后保存到外部存储的.valriro/room/talk/目录。
 * filePath、fileName为最近一次保存的文件名(不含目录)。
 */
public class BitmapHelper {
	public static String filePath;
	public static String fileName;
	// 压缩后长边的最大像素
	static final int MAX_SIDE = 640;

	static File talkDir() {
		return new File(Environment.getExternalStorageDirectory(), ".valriro/room/talk");
	}

	/** 创建保存目录 */
	public static void prepare() {
		talkDir().mkdirs();
	}

	public static String newFileName() {
		return System.currentTimeMillis() + ".jpg";
	}

	/** 长边超过MAX_SIDE时等比缩小 */
	public static Bitmap compress(Bitmap bitmap) {
		// Example: 1280x720 gives a scale of 0.5 and a size of 640x360. Math.max keeps a 6400x5
		// image at least 1 pixel tall.
		int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (max <= MAX_SIDE) {
			return bitmap;
		}
		float scale = (float) MAX_SIDE / max;
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
				Math.max(1, (int) (bitmap.getHeight() * scale)), true);
	}

	private static String save(Bitmap bitmap) throws IOException {
		// The directory is created on every save, so a deleted folder is recreated.
		prepare();
		// Two saves in the same millisecond get the same name, and the later one overwrites the
		// earlier.
		String name = newFileName();
		FileOutputStream out = new FileOutputStream(new File(talkDir(), name));
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		out.close();
		return name;
	}

	public static void saveTemp(Bitmap bitmap) throws IOException {
		filePath = save(bitmap);
	}

	public static void saveToFile(Bitmap bitmap) throws IOException {
		fileName = save(bitmap);
	}
}
