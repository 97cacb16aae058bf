/*
 * Stand-in for the Tencent Open SDK's class com.tencent.connect.a.a, not the vendor's code: the
 * three file helpers com.tencent.connect.a.b calls (download, unzip, delete), written from b.
 */
package com.tencent.connect.a;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class a {

	/** Downloads url to dir/fileName; true when the whole body was saved. */
	public static boolean a(String url, String dir, String fileName) {
		File folder = new File(dir);
		folder.mkdirs();
		File target = new File(folder, fileName);
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			InputStream in = conn.getInputStream();
			try {
				copy(in, new FileOutputStream(target));
			} finally {
				in.close();
			}
			return true;
		} catch (IOException e) {
			target.delete();
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** Unpacks zip into destDir; true when every entry was written. */
	public static boolean a(File zip, File destDir) {
		try {
			ZipFile zipFile = new ZipFile(zip);
			try {
				String base = destDir.getCanonicalPath() + File.separator;
				Enumeration<? extends ZipEntry> entries = zipFile.entries();
				while (entries.hasMoreElements()) {
					ZipEntry entry = entries.nextElement();
					File out = new File(destDir, entry.getName());
					if (!out.getCanonicalPath().startsWith(base)) {
						return false;
					}
					if (entry.isDirectory()) {
						out.mkdirs();
						continue;
					}
					out.getParentFile().mkdirs();
					InputStream in = zipFile.getInputStream(entry);
					try {
						copy(in, new FileOutputStream(out));
					} finally {
						in.close();
					}
				}
				return true;
			} finally {
				zipFile.close();
			}
		} catch (IOException e) {
			return false;
		}
	}

	/** Deletes the folder dir and everything in it. */
	public static void a(String dir) {
		delete(new File(dir));
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			out.close();
		}
	}
}
