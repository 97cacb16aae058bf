package com.velvivex.util;

import android.app.ProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载，进度写到进度对话框(单位KB)。
 */
public class DownloadUtil {

	/** 取地址最后一个"/"之后的部分，去掉查询串 */
	public static String getFileName(String url) {
		String name = url;
		int q = name.indexOf('?');
		if (q >= 0) {
			name = name.substring(0, q);
		}
		return name.substring(name.lastIndexOf('/') + 1);
	}

	/**
	 * 下载url到path，成功返回文件，失败返回null并删除不完整的文件。在调用线程执行。
	 */
	public static File download(String url, String path, ProgressDialog progressDialog) {
		HttpURLConnection conn = null;
		File file = new File(path);
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() != 200) {
				return null;
			}
			int total = conn.getContentLength();
			if (progressDialog != null && total > 0) {
				progressDialog.setMax(total / 1024);
			}
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int n;
			int done = 0;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				done += n;
				if (progressDialog != null) {
					progressDialog.setProgress(done / 1024);
				}
			}
			out.close();
			in.close();
			return file;
		} catch (Exception e) {
			Logger.error("DownloadUtil", "download " + url + " failed: " + e);
			file.delete();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	public static File downloadFile(String url, String path, ProgressDialog progressDialog) {
		return download(url, path, progressDialog);
	}
}
