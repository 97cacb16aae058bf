package com.velvivex.util;

import android.os.Environment;

import java.io.File;

/**
 * 外部存储根目录和目录创建。根路径以分隔符结尾。
 */
public class FileManager {
	private static FileManager instance;

	public static synchronized FileManager getInstance() {
		if (instance == null) {
			instance = new FileManager();
		}
		return instance;
	}

	public String getRootPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
	}

	public String getRootDir() {
		return getRootPath();
	}

	/** 目录不存在时逐级创建，返回目录是否存在 */
	public boolean createDirectory(String path) {
		File dir = new File(path);
		return dir.isDirectory() || dir.mkdirs();
	}

	public boolean createDir(String path) {
		return createDirectory(path);
	}
}
