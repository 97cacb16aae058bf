package com.velvivex.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

/**
 * 存储空间查询。
 */
public class StorageUtils {

	/**
	 * 外部存储可用字节数；未挂载时为0
	 */
	public static long getAvailableStorageSize(Context context) {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return 0;
		}
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
	}
}
