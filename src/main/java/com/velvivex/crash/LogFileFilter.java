/*
 * Accepts any file name ending in .log, case-sensitively, which matches the error-<millis>.log
 * files CrashHandler writes.
 */
package com.velvivex.crash;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 错误日志文件过滤
 */
class LogFileFilter implements FilenameFilter {

	final CrashHandler handler;
	LogFileFilter(CrashHandler handler) {
		this.handler = handler;
	}
	@Override
	public boolean accept(File dir, String name) {
		return name.endsWith(".log");
	}
}
