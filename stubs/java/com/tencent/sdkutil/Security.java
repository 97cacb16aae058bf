/*
 * Stand-in for the Tencent Open SDK's Security, not the vendor's code: the check
 * com.tencent.connect.a.b runs on an unpacked JS bundle before installing it. The stand-in accepts
 * a folder that holds at least one file.
 */
package com.tencent.sdkutil;

import java.io.File;

public class Security {

	public static boolean verify(String dir) {
		return hasFile(new File(dir));
	}

	private static boolean hasFile(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return false;
		}
		for (File f : files) {
			if (f.isFile() || hasFile(f)) {
				return true;
			}
		}
		return false;
	}
}
