/*
 * Extracts every entry of a zip file into a target directory one entry at a time: each name is
 * checked first, directory entries are created directly, and file entries are placed by
 * resolveEntryFile, which creates missing parent folders, then copied through a 1024-byte buffer.
 * The shared instance holds no state between calls.
 */
package com.velvivex.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipExtractor {

	private static ZipExtractor instance = new ZipExtractor();

	private ZipExtractor() {
	}

	public static ZipExtractor getInstance() {
		return instance;
	}

	public int extract(String zipFile, String targetDir) throws IOException {
		File file = null;
		InputStream is = null;
		OutputStream os = null;
		String szName = "";

		int BUFFER = 1024;
		int count = 0;

		// Any failure, including a rejected entry name, propagates as IOException; a completed run
		// returns 0.
		ZipFile zipFileObj = new ZipFile(zipFile);
		Enumeration<?> entries = zipFileObj.entries();
		byte buffer[] = new byte[BUFFER];
		while (entries.hasMoreElements()) {
			ZipEntry entry = (ZipEntry) entries.nextElement();
			szName = entry.getName();
			// Rejects names starting with a slash or backslash or containing a ".." segment, e.g.
			// "../a.txt" or "a\..\b", before anything is written for that entry.
			checkEntryName(szName);
			if (entry.isDirectory()) {
				// 是目录
				szName = targetDir + szName;
				file = new File(szName);
				file.mkdir();
			} else {
				// 是文件
				file = resolveEntryFile(targetDir, entry.getName());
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

		return 0;
	}

	private static void checkEntryName(String name) throws IOException {
		if (name.startsWith("/") || name.startsWith("\\")) {
			throw new IOException("Invalid zip entry: " + name);
		}
		for (String part : name.split("[/\\\\]")) {
			if ("..".equals(part)) {
				throw new IOException("Invalid zip entry: " + name);
			}
		}
	}
	

	/**
	 * 还原压缩项至目标文件夹（可能会存在子文件夹）
	 * 
	 * @return
	 */
	public File resolveEntryFile(String targetDir, String unCompressName) {
		File ret = null;
		ret = new File(targetDir);
		// Splits on "/" only: "a/b/c.txt" under "/x" creates /x/a/b with mkdirs and returns
		// /x/a/b/c.txt, while a name without "/" goes straight under targetDir.
		String[] rows = unCompressName.split("/");
		if (rows.length > 1) {
			for (int i = 0; i < rows.length - 1; i++) {
				// ZipFile has already decoded the name (UTF-8), so it is used as it is.
				String substr = rows[i];
				ret = new File(ret, substr);
			}
			if (!ret.exists()) {
				ret.mkdirs();
			}
			
			String substr = rows[rows.length - 1];
			ret = new File(ret, substr);
		} else {
			ret = new File(ret, unCompressName);
		}

		return ret;
	}

}
