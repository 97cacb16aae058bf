/*
 * Provides file helpers for saving downloaded content under external storage. openStream opens an
 * HTTP connection to a path and returns its input stream, and writeStreamToFile creates the target
 * directory and file, then copies that stream into the file in 4096-byte chunks. Every path is
 * basePath plus a directory name plus a file name, and basePath is fixed in the constructor.
 * Binding returns a SkinBinder built on this service.
 */
package com.velvivex.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SkinDownLoadService extends Service {
	private SkinDownloadTask downloadTask = null;
	private boolean downloading = false;
	private String skinDirName = ".valriro/personalMainpage";
	private SkinBinder binder = new SkinBinder(this);
	private String basePath;

	private Context context;

	public SkinDownLoadService(Context context) {
		this.context = context;
		basePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
	}

	public boolean fileExists(String fileName, String dirName) {
		File file = new File(basePath + dirName + File.separator + fileName);
		return file.exists();
	}

	public File createDirectory(String dirName) {
		File file = new File((new StringBuilder(String.valueOf(basePath))).append(dirName).append(File.separator)
				.toString());
		// mkdirs also creates any missing parent folders. Its result is ignored.
		file.mkdirs();
		return file;
	}

	public File createFile(String fileName, String dirName) {
		File file = new File(basePath + dirName + File.separator + fileName);
		try {
			// createNewFile leaves an existing file in place; the FileOutputStream opened
			// afterwards truncates it, so a rewrite replaces the old content.
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}

	public File writeStreamToFile(String localDirName, String localFileName, InputStream inputStream) {
		OutputStream outputStream = null;
		byte[] buffer = null;
		int read = 0;// 读入的数据
		File SDCardFile = null;
		try {
			createDirectory(localDirName);
			SDCardFile = createFile(localFileName, localDirName);
			outputStream = new FileOutputStream(SDCardFile);
			buffer = new byte[4096];
			// read returns -1 at end of stream, and only the bytes actually read are written, so
			// the last short chunk is not padded. The caller's input stream is not closed here,
			// and after a failure the partly written file is still returned.
			while ((read = inputStream.read(buffer)) != -1/* 开始读写文件 */) {
				outputStream.write(buffer, 0, read);
			}
			outputStream.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return SDCardFile;
	}

	public InputStream openStream(String path) throws IOException {
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		return conn.getInputStream();
	}

	@Override
	public IBinder onBind(Intent in) {
		return binder;
	}
}
