/*
 * Helpers for files under the external storage root: making a folder, mapping a zip entry name to
 * a file and creating its folders, unzipping an archive, and reading free space. unzipFile checks
 * each entry name, then either makes the directory or asks resolveZipEntryFile for the target file
 * and copies the entry into it.
 */
package com.velvivex.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class StorageUtils {

	/**
	 * Resolved once, when the class loads, and ends with a separator.
	 */
	private static String sdCardRoot = Environment
			.getExternalStorageDirectory().getAbsolutePath() + File.separator;

	/**
	 * mkdir creates only the last level and fails quietly if the directory exists or its parent is
	 * missing. The File is returned either way.
	 */
	public static File getOrCreateDir(String dirName) {
		File gcachedir = new File(sdCardRoot + dirName + File.separator);
		gcachedir.mkdir();
		return gcachedir;
	}

	/**
	 * Splits the name on "/": every part but the last becomes a folder under the root plus
	 * targetDir, created with mkdirs, and the last part is the file name, e.g. "a/b/c.txt" gives
	 * targetDir/a/b/c.txt. The file itself is not created in that case. A name with no slash is
	 * used as it stands, without the GB2312 step, and that file is created if missing.
	 */
	public static File resolveZipEntryFile(String targetDir, String unCompressName) {
		File ret = new File(sdCardRoot + targetDir);
		
		String[] rows = unCompressName.split("/");
		
		if (rows.length > 1) {
			for (int i = 0; i < rows.length - 1; i++) {
				String substr = rows[i];
				try {
					// Entry names come back decoded as ISO-8859-1. Re-reading those bytes as
					// GB2312 restores Chinese names.
					substr = new String(substr.getBytes("8859_1"), "GB2312");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				ret = new File(ret, substr);
			}
			Logger.error("upZipFile", "1ret = " + ret);
			if (!ret.exists()) {
				ret.mkdirs();
			}
			
			String substr = rows[rows.length - 1];
			String substr_ret = substr;
			try {
				substr_ret = new String(substr.getBytes("8859_1"), "GB2312");
				Logger.error("upZipFile", "substr = " + substr_ret);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			ret = new File(ret, substr_ret);
			Logger.error("upZipFile", "2ret = " + ret);
		} else {
			ret = new File(sdCardRoot + targetDir, unCompressName);
			if (!ret.exists()) {
				// This makes only targetDir itself, which is enough because the file sits directly
				// in it.
				getOrCreateDir(targetDir);
				ret = StorageUtils.createCacheFile(unCompressName, targetDir);
			}			
		}

		return ret;
	}
	/**
	 * @param fileName 文件名
	 * @param fileDir 文件目录
	 * @return
	 */
	public static File createCacheFile(String fileName,String fileDir) {
        File file = new File(sdCardRoot + fileDir + File.separator + fileName);
        try {
			// createNewFile does nothing when the file exists, and an IOException is only printed,
			// so the File comes back in every case.
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
        return file;
    }

	/**
	 * Each entry name is checked before anything is written for it. On success the method always
	 * returns 1, and IOException propagates to the caller.
	 */
	public int unzipFile(File zipFile, String targetDir) throws IOException {
		int BUFFER = 1024;
		int count = 0;
		File file = null;
		InputStream is = null;
		OutputStream os = null;
		
		String szName = "";

		ZipFile zipFileObj = new ZipFile(zipFile);
		Enumeration<?> entries = zipFileObj.entries();
		byte buffer[] = new byte[BUFFER];
		while (entries.hasMoreElements()) {
			ZipEntry entry = (ZipEntry) entries.nextElement();
			szName = entry.getName();
			checkEntryName(szName);
			if (entry.isDirectory()) {
				// 是目录
				szName = sdCardRoot + targetDir + File.separator + szName;
				// Directory entries get the same GB2312 re-decoding over their whole path, and
				// mkdir makes only their last level. File entries do not depend on them, because
				// resolveZipEntryFile makes missing parents itself.
				szName = new String(szName.getBytes("8859_1"), "GB2312");
				file = new File(szName);
				file.mkdir();
			} else {
				// 是文件
				file = resolveZipEntryFile(targetDir, entry.getName());
				os = new BufferedOutputStream(new FileOutputStream(file));
				is = new BufferedInputStream(zipFileObj.getInputStream(entry));
				while ((count = is.read(buffer, 0, BUFFER)) != -1) {
					os.write(buffer, 0, count);
				}
				is.close();
				os.close();
			}			
		}
		zipFileObj.close();
		
		return 1;
	}

	/**
	 * Rejects a leading slash or backslash and any ".." path segment. For example, "a/../b" is
	 * rejected and "a..b" is allowed.
	 */
	private static void checkEntryName(String name) throws IOException {
		if (name.startsWith("/") || name.startsWith("\\")) {
			throw new IOException("Invalid zip entry: " + name);
		}
		// Splitting on both / and \ catches a ".." segment whichever separator surrounds it.
		for (String part : name.split("[/\\\\]")) {
			if ("..".equals(part)) {
				throw new IOException("Invalid zip entry: " + name);
			}
		}
	}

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
