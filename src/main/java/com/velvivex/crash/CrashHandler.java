/*
 * Becomes the process-wide uncaught exception handler, so a crash writes a report file into the
 * app's private files directory. It then closes all activities, schedules the home page to reopen
 * half a second later and kills the process. A later call to uploadPendingLogs runs a
 * ReportThread. That thread lists the saved .log files in name order, sends each file's text with
 * the device model, app version and user id through ServerApi2, and deletes the file. init must
 * run first: it stores the Context that every other method uses and keeps the previous default
 * handler.
 */
package com.velvivex.crash;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.velvivex.activity.HomePageActivity;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.api.ServerApi2;
import com.velvivex.util.DeviceUtil;
import com.velvivex.util.Logger;
import com.velvivex.util.UserPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Properties;
import java.util.TreeSet;

/**
 * 异常捕获器。
 * 程序崩溃时,可以捕获错误信息
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	/** 使用默认的异常处理程序来处理,这只是一个引用 */
	private Thread.UncaughtExceptionHandler defaultHandler;

	/** 单例引用,一个应用程序里面只需要一个UncaughtExceptionHandler实例 */
	private static CrashHandler instance;

	/** 程序的Context对象 */
	Context context;

	/** 用来存储异常信息 */
	private Properties properties = new Properties();

	/** 保证只有一个CrashHandler实例 */
	private CrashHandler() {
	}

	/** 获取CrashHandler实例,单例模式 */
	public static CrashHandler getInstance() {
		// Lazy creation: the first call builds the instance and every later call returns that same
		// object.
		if (instance == null) {
			instance = new CrashHandler();
		}

		return instance;
	}

	private void uploadLog(File file) {
		int userID = 0;
		// Every failure in this block, from loading the user to the send, is caught and logged.
		// One bad file therefore never stops the caller's loop.
		try {
			Logger.info("MyCrashHanlder", "上传错误日志");
			userID = UserPrefs.loadUser(context).getId();// 加载用户信息
			String errmsg = DeviceUtil.readFile(file.getPath());// 读取错误日志文件
			String content = Build.MODEL;// 当前手机型号
			String version = "Android-V" + DeviceUtil.getVersionName(context);
			new ServerApi2().insertLeaveMessage("android版本崩溃信息反馈",
					content, errmsg, userID, version);

			Logger.debug("MyCrashHanlder", "上传错误日志 完成");
		} catch (Exception e) {
			Logger.error("MyCrashHanlder", "上传错误日志 错误");
			e.printStackTrace();
		}
	}

	/**
	 * 自定义错误处理
	 */
	private boolean handleException(Throwable ex) {
		// A null throwable counts as handled and nothing is saved. Otherwise the trace is printed,
		// a looper thread is started and the report is written before returning true.
		if (ex == null) {
			return true;
		} else {
			// 打印出当前调用栈信息
			ex.printStackTrace();
			// 错误信息
			ex.getLocalizedMessage();
			// 启动一个带消息循环的线程
			new LooperThread(this).start();
			// 保存到磁盘
			saveCrashInfo(ex);
		}
		return true;
	}

	/**
	 * 保存错误信息到文件中
	 * 
	 * @return 返回文件名称,保存失败时返回null
	 */
	private String saveCrashInfo(Throwable ex) {
		ex.getStackTrace();
		// The full trace, including causes, goes after the device header lines.
		String result = stackTraceToString(ex);
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd kk-mm-ss-SSS");

		// Header order is model, OS release, app version, crash time, market, then the trace.
		StringBuilder sb = new StringBuilder();
		sb.append("手机型号 = " + Build.MODEL + "\n");
		sb.append("系统版本 = " + Build.VERSION.RELEASE + "\n");
		sb.append("无限唱 版本 = " + DeviceUtil.getVersionName(context)
				+ "\n");
		sb.append("发生错误时间 = " + DeviceUtil.getCurrentTime() + "\n");
		sb.append("市场 = " + DeviceUtil.getMarket() + "\n");
		sb.append(result);
		String errmsg = sb.toString();

		String fileName = null;
		// Names take the form error-<millis>.log. The .log ending lets listLogFiles find them, and
		// names with equal digit counts sort in time order.
		String timestamp = System.currentTimeMillis() + "";
		// Only the latest crash text is held, under the single key ERROR.
		properties.put("ERROR", errmsg);
		FileOutputStream fos = null;
		try {
			fileName = "error-" + timestamp + ".log";
			// MODE_PRIVATE writes into getFilesDir(), which is the directory listLogFiles scans.
			fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			fos.write(errmsg.getBytes());

			fos.flush();
			fos.close();
		} catch (Exception e) {

			e.printStackTrace();
			// A null return marks a failed write.
			fileName = null;
		}

		return fileName;
	}

	/**
	 * Must be called before any crash or upload. The context stored here backs every file,
	 * preference and intent call in this class.
	 */
	public void init(Context context) {
		this.context = context;
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * 崩溃信息上传和删除
	 */
	public void uploadPendingLogs() {
		// Moves the reading, sending and deleting of each file off the calling thread.
		new ReportThread(this).start();
	}

	/**
	 * 崩溃逻辑处理 用来处理未捕获的异常
	 */
	@Override
	public void uncaughtException(Thread t, Throwable ex) {
		// handleException returns true on every path, so this test is always false and the else
		// branch always runs.
		if (!handleException(ex) && defaultHandler != null) {
			// 如果用户没有处理则让系统默认的异常处理器来处理
			defaultHandler.uncaughtException(t, ex);
		} else {
			try {
				// Blocks the crashing thread for 3000 ms before closing activities. An interrupt
				// is only printed, and teardown goes on.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// 关闭剩余界面
			BaseActivity.finishAll();
			// AlarmManager fires HomePageActivity 500 ms from now, after the process below is
			// gone. If scheduling fails, the error is printed and the exit still happens.
			try {
				Intent restartIntent = new Intent(context,
						HomePageActivity.class);
				PendingIntent restartPendingIntent = PendingIntent
						.getActivity(context, 0, restartIntent, 0);
				AlarmManager mgr = (AlarmManager) context
						.getSystemService(Context.ALARM_SERVICE);
				mgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 500,
						restartPendingIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 程序退出
			android.os.Process.killProcess(android.os.Process.myPid());
			// Reached only if killProcess returns.
			System.exit(0);
		}
	}

	/**
	 * 上传并删除崩溃信息日志
	 */
	void uploadAndDelete(Context ctx) {
		// The result is null when the files directory cannot be listed, and empty when no .log
		// files remain.
		String[] files = listLogFiles(ctx);
		if (files != null && files.length > 0) {
			// The TreeSet drops duplicate names and iterates in string order. Files with
			// equal-length timestamps are therefore sent oldest first.
			TreeSet<String> set = new TreeSet<String>(); // 去重并自动排序
			set.addAll(Arrays.asList(files));
			for (String f : set) {
				File logFile = new File(ctx.getFilesDir(), f);
				uploadLog(logFile);
				// The file is deleted whether or not the upload worked, because uploadLog swallows
				// its own errors.
				logFile.delete();
			}
		}
	}

	/**
	 * 将异常堆栈转为字符串
	 */
	private String stackTraceToString(Throwable ex) {
		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);
		ex.printStackTrace(printWriter);
		// Closing flushes the writer, so the returned string holds the whole trace.
		printWriter.close();
		return stringWriter.toString();
	}

	/**
	 * 获取应用文件目录下以".log"结尾的文件(日志文件)
	 */
	private String[] listLogFiles(Context context) {
		File f = context.getFilesDir();
		return f.list(new LogFileFilter(this));
	}
}
