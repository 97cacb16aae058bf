/*
 * An Android service that writes files under the external storage root, building every path from
 * baseDir, a relative directory and a file name. writeStreamWithProgress ensures the directory,
 * creates the file and copies an InputStream to it in 4 KB chunks. On any failure it deletes the
 * partial file and returns null. For audio and lyric extensions it also looks up an expected size
 * in AppConfig.FILE_SIZES by contextId and counts the bytes written. Binding returns a
 * FileCacheBinder that holds this service.
 */
package com.velvivex.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import com.velvivex.util.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCache extends Service {

	private FileCacheBinder binder = new FileCacheBinder(FileCache.this);
	private String baseDir;

	public FileCache() {
		super();
		// baseDir is fixed at construction and ends with a separator, so the methods below join
		// paths by plain concatenation.
		baseDir = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator;
	}

	public File ensureDir(String dir) {
		File file = new File(baseDir + dir + File.separator);
		// The mkdirs result is not checked, and a directory that already exists is left as it is.
		file.mkdirs();
		return file;
	}

	public File createFile(String filename, String dir) {
		File f = new File(baseDir + dir + File.separator + filename);
		try {
			// createNewFile leaves an existing file as it is. Errors are printed, and the File
			// object is still returned.
			f.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return f;
	}

	public File writeStreamWithProgress(String dir, String filename,
			InputStream is, int contextId) {
		int totalBytes = 0, temp = 0;
		if (filename.endsWith("mp3") || filename.endsWith("m4a")
				|| filename.endsWith("aac") || filename.endsWith("caf")
				|| filename.endsWith("lrc") || filename.endsWith("wrc")) {
			temp = ((Integer) AppConfig.FILE_SIZES.get(Integer.valueOf(contextId))).intValue();
		}
		OutputStream os = null;
		File f = null;
		try {
			ensureDir(dir);
			f = createFile(filename, dir);
			os = new FileOutputStream(f);
			byte[] buf = new byte[4096]; // 4K buffer
			int nread = 0;
			while ((nread = is.read(buf)) != -1) {
				os.write(buf, 0, nread);
				if (filename.endsWith("mp3") || filename.endsWith("m4a")
						|| filename.endsWith("aac") || filename.endsWith("caf")
						|| filename.endsWith("lrc") || filename.endsWith("wrc")) {
					totalBytes += nread;
					// 写入进度百分比
					int percent = totalBytes * 100 / temp;
				}
			}
			os.flush();
		} catch (Exception ex) {
			ex.printStackTrace();
			if (f != null) {
				f.delete();
			}
			f = null;
		} finally {
			try {
				os.close();
			} catch (Exception ex2) {
				ex2.printStackTrace();
			}
		}
		return f;
	}

	public boolean fileExists(String filename, String dir) {
		File file = new File(baseDir + dir + File.separator + filename);
		return file.exists();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		System.out.println("start service............");

	}

}
