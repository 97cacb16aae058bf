/*
 * Startup screen that fades in its layout, creates the .valriro folder on external storage,
 * registers a connectivity receiver and starts an update-check thread. When InstallRecord has no
 * true isInstall flag, it starts a login thread with the device id, version and model, then starts
 * a device report task. initApp recreates the home-screen shortcut when needed and starts
 * initialization. It also resubmits pending payment records, writes defaults into wmusicSetup, and
 * then opens UseTwoAcitvity or HomePageActivity before setting AppConfig.initState to 1.
 * showUpdateDialog and installApk handle the upgrade flow, and onDestroy unregisters the
 * connectivity receiver.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import com.velvivex.R;
import com.velvivex.api.CreditsApi;
import com.velvivex.api.GoldApi;
import com.velvivex.api.LocationApi;
import com.velvivex.api.ServerApi2;
import com.velvivex.model.Comment;
import com.velvivex.util.AppConfig;
import com.velvivex.util.BaseApplication;
import com.velvivex.util.DeviceUtil;
import com.velvivex.util.Logger;
import com.velvivex.util.UserPrefs;

import java.io.File;

/***************************************************************************
 * 软件启动时执行初始化操作的启动界面
 ***************************************************************************/
public class SplashActivity extends Activity
{
	/**************************************** 布局变量 ****************************************/
	// 程序启动时布局控件
	private RelativeLayout splashLayout;

	/**************************************** 广播变量 ****************************************/
	// 监听网络状态改变时的广播
	private SplashNetworkReceiver connectionReceiver;
	//////////////////////////// 付费歌曲下载信息
	// 支付宝支付时存储数据文件
	private SharedPreferences payPrefs;
	// 金币购买歌曲下载信息存储
	private SharedPreferences payGoldPrefs;
	
	

	/**************************************** 相关网络信息 ****************************************/
	// 版本更新信息
	Comment versionInfo;
	/**
	 * Holds the upgrade record as Object; showUpdateDialog casts it to Comment to read
	 * getCreateTime.
	 */
	Object upgradeInfo;
	// 进度资源对话框，开启新线程的时候执行对话框
	ProgressDialog progressDialog;
	// 支付宝支付充值数据信息
	String payMessage = "";
	// 金币支付充值数据信息
	String payGoldMessage = "";

	// 实例化用户服务类
	CreditsApi userModel = new CreditsApi();
	// 实例化缓存服务类
	GoldApi cacheModel = new GoldApi();
	// 实例化系统设置数据服务类
	private LocationApi configModel = new LocationApi();
	// handler消息处理
	Handler handler = new SplashHandler(this);
	// 安装记录结果处理
	Handler timerHandler = new SplashInstallRecordHandler(this);

	/**************************************** 其他变量 ****************************************/
	// 开始时间
	long startTime;
	// 结束时间
	long loadTime;
	
	//内存根目录
    private static String storageRoot = Environment.getExternalStorageDirectory().getPath();
    //记录目录
    private static String  appDirName = "/.valriro/";
    //缓存目录
    private static String  bufferDirName = "buffarea/";

	
	/*
	 * 函数名：onCreate 功能描述：程序初始化启动界面
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashactivity);
		// 首次启动创建缓存目录文件
		File f = new File(Environment.getExternalStorageDirectory()+"/.valriro");
		// Only the missing .valriro folder is created, so later launches skip this step.
		if(!f.exists()){
			f.mkdir();
		}
		BaseApplication.getInstance().addActivity(this);
		// 初始化控件
		splashLayout = (RelativeLayout) findViewById(R.id.rl_splash);

		// 实例化alpha动画
		AlphaAnimation aa = new AlphaAnimation(0.3f, 1.0f);
		// 动画时间
		aa.setDuration(2000);
		// 开始动画
		splashLayout.startAnimation(aa);

		// 打印设备的MAC地址
		Logger.info("SplashActivity", "mac = "
				+ DeviceUtil.getMacAddress(SplashActivity.this));
		// 创建广播过滤器
		IntentFilter filter = new IntentFilter();
		// 设置监听的标识，当收到标识时候监听
		filter.addAction("");

		// 采用Context.sendBroadcast(Intent intent)或Context.sendBroadcast(Intent
		// intent,String receiverPermission)发出的广播
		Intent mintent = new Intent();
		// 开始
		mintent.setAction("start");
		// 发送广播
		sendBroadcast(mintent);
		// 实例化网络状态监听广播
		connectionReceiver = new SplashNetworkReceiver(this);
		// 创建广播过滤器对象
		IntentFilter cfilter = new IntentFilter();
		// 监听网络连接变化
		cfilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// 注册广播
		registerReceiver(connectionReceiver, cfilter);
		// 通过线程新建一个新的线程
		new SplashRunnableThread(this, new SplashUpdateCheckRunnable(this)).start();

		// The isInstall value in InstallRecord decides whether the first-install login runs; this
		// method only reads it.
		SharedPreferences remember = this.getSharedPreferences("InstallRecord",
				Context.MODE_PRIVATE);
		boolean isInstall = remember.getBoolean("isInstall", false);
		PackageManager manager = this.getPackageManager();
		PackageInfo info = null;
		// If getPackageInfo fails, info stays null, and the later reads of info.versionName throw
		// inside their own try blocks, which print the error and continue.
		try
		{
			info = manager.getPackageInfo(this.getPackageName(), 0);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		if (!isInstall)
		{
			try
			{
				// The model argument is Build.MODEL followed by the device id in brackets. For
				// example, a model X1 without phone-state permission gives "X1(null)", since
				// getDeviceId returns null in that case.
				new SplashLoginThread(this, DeviceUtil.getDeviceUniqueId(),
						info.versionName, "android", Build.MODEL + "("
								+ getDeviceId(this) + ")", Build.VERSION.RELEASE)
						.startLogin();
			} catch (Exception e)
			{
				e.printStackTrace();
			}

		}
		try
		{
			// 获取当前用户的渠道号
			int channelId2 = UserPrefs.loadUser(this).getChannelId();
			// The report carries the saved user's channel id, the version name, the platform
			// string and the MAC address.
			new Thread(new DeviceReportTask(this, info.versionName, "android",
					DeviceUtil.getMacAddress(this), channelId2)).start();
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/*
	 * 函数名：initApp 功能描述：对程序进行初始化
	 */
	final void initApp()
	{
		// The shortcut is recreated when recordShortcut has no isHasShortcut key or when that key
		// is false; when it is true, nothing is done.
		SharedPreferences sps = getSharedPreferences("recordShortcut",
				Context.MODE_PRIVATE);
		if (sps != null)
		{
			if (sps.contains("isHasShortcut"))
			{
				boolean isHas = sps.getBoolean("isHasShortcut", false);
				if (!isHas)
				{
					// Removing before adding keeps the launcher from holding two copies, and the
					// flag is saved between the two steps.
					removeShortcut(this);
					UserPrefs.saveShortcutFlag(this, true);
					addShortcut(this);
				}
			} else
			{
				removeShortcut(this);
				UserPrefs.saveShortcutFlag(this, true);
				addShortcut(this);
			}
		} else
		{
			removeShortcut(this);
			UserPrefs.saveShortcutFlag(this, true);
			addShortcut(this);
		}
		// 创建一个Runnable,初始化程序
		SplashInitTask init = new SplashInitTask(this);
		// 实例化一个线程开启新的进程
		new Thread(init).start();

		// 检测用户是否支付宝充值未提交
		payPrefs = getSharedPreferences("userPayMessage",
				Context.MODE_APPEND);
		// Blank or whitespace-only values count as nothing pending, because the trim stops " "
		// from starting a submit thread.
		if (payPrefs != null)
		{
			payMessage = payPrefs.getString("PayMessage", "");
			if (!"".equals(payMessage.trim()))
			{
				// 未充值成功，并且数据还未提交，提交充值信息
				new SplashFirstCheckThread(SplashActivity.this).start();
			}
		}

		// 检测用户金币购买未提交的信息
		payGoldPrefs = getSharedPreferences("userPayGoldMessage",
				Context.MODE_APPEND);
		// Runs the same check on the gold-purchase record, which is handled by a second thread.
		if (payGoldPrefs != null)
		{
			payGoldMessage = payGoldPrefs.getString("PayGoldMessage", "");
			if (!"".equals(payGoldMessage.trim()))
			{
				// 未提交的充值信息
				new SplashSecondCheckThread(SplashActivity.this).start();
			}
		}
		// Must run before the FWI block below, because the channel login there reads
		// AppConfig.channel.
		loadChannel();
		// 获取存储数据信息
		SharedPreferences remember = getSharedPreferences("wmusicSetup",
				MODE_PRIVATE);
		// 获取编辑器
		SharedPreferences.Editor editor = remember.edit();
		// 判断存储键是否为空
		if ("".equals(remember.getString("Wifi", "")))
		{
			// 设置键值对
			editor.putString("Wifi", "true");
		}
		// 判断存储键是否为空
		if ("".equals(remember.getString("FWI", "")))
		{

			// FWI is written as "false" only when it is empty, so the channel login with "F" runs
			// once. A failed login is printed and not retried, because the flag is still
			// committed.
			editor.putString("FWI", "false");
			try
			{
				
				new ServerApi2().login(AppConfig.channel, "F");// 渠道登陆
			} catch (Exception e)
			{
				e.printStackTrace();
			}

		}
		// commit writes Wifi and FWI synchronously, before the next screen starts.
		editor.commit();
		// 判断使用的程序
		if ("".equals(remember.getBoolean("isuse2.4.0", false)))
		{
			startActivity(new Intent(this, UseTwoAcitvity.class));
			finish();
		} else
		{
			// HomePageActivity opens only when isuse2.6.0 is true; otherwise UseTwoAcitvity opens.
			// In both cases the splash finishes.
			if (remember.getBoolean("isuse2.6.0", false))
			{
				// 从启动界面进入主页
				startActivity(new Intent(this, HomePageActivity.class));
				finish();
			} else
			{
				startActivity(new Intent(this, UseTwoAcitvity.class));
				finish();
			}
		}
		// initState is set after the next screen has been started.
		AppConfig.initState = 1;
	}

	/**
	 * 添加快捷方式
	 * 
	 * @param cx
	 */
	public static void addShortcut(Context cx)
	{
		// Builds the launcher install-shortcut broadcast from this package's launch intent, the
		// app label as the name and the app icon.
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		// 快捷方式启动的Intent
		Intent shortcutIntent = cx.getPackageManager()
				.getLaunchIntentForPackage(cx.getPackageName());
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		String title = null;
		try
		{
			final PackageManager pm = cx.getPackageManager();
			// If the label lookup fails, title stays null and the shortcut is sent with no name.
			title = pm
					.getApplicationLabel(
							pm.getApplicationInfo(cx.getPackageName(),
									PackageManager.GET_META_DATA)).toString();
		} catch (Exception e)
		{
		}
		// 快捷方式名称
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
		shortcut.putExtra("duplicate", false); // 不允许重复创建
		// 快捷方式的图标
		Parcelable icon = Intent.ShortcutIconResource.fromContext(cx,
				R.drawable.icon);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		cx.sendBroadcast(shortcut);
	}

	/**
	 * 版本名称
	 * 
	 * @return
	 */
	final String getVersionName()
	{
		PackageManager pm;
		String versionName = "";
		try
		{
			pm = this.getPackageManager();
			PackageInfo pinfo = pm.getPackageInfo(this.getPackageName(), 0);
			// Removes the character at index 3: "2.6.0" becomes "2.6" + "0" = "2.60". A name
			// shorter than four characters throws, and the method returns "".
			versionName = pinfo.versionName.substring(0, 3)
					+ pinfo.versionName.substring(4, pinfo.versionName.length());

		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * 删除存在的快捷方式
	 * 
	 * @param cx
	 */
	public static void removeShortcut(Context cx)
	{
		// Uses the same name and launch intent as addShortcut, so the broadcast targets the
		// shortcut that addShortcut made.
		Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
		String title = null;
		try
		{
			final PackageManager pm = cx.getPackageManager();
			title = pm
					.getApplicationLabel(
							pm.getApplicationInfo(cx.getPackageName(),
									PackageManager.GET_META_DATA)).toString();
		} catch (Exception e)
		{
		}
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
		// 快捷方式启动的Intent
		Intent shortcutIntent = cx.getPackageManager()
				.getLaunchIntentForPackage(cx.getPackageName());
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		// 发送广播
		cx.sendBroadcast(shortcut);
	}

	/**
	 * 获取设备Id，需要READ_PHONE_STATE权限
	 * 
	 * @param context
	 * @return 设备Id
	 */
	public static String getDeviceId(Context context)
	{
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = null;
		// 判断权限并获取Id
		if (context
				.getPackageManager()
				.checkPermission("android.permission.READ_PHONE_STATE",
						context.getPackageName()) == PackageManager.PERMISSION_GRANTED)
		{
			// getDeviceId runs only after the permission check passes; without READ_PHONE_STATE
			// the method returns null.
			imei = tm.getDeviceId();
		}
		return imei;
	}

	/**
	 * 设置当前用户的渠道号
	 */
	public void loadChannel()
	{
		// Copies the saved user's channel into the global AppConfig.channel, which the channel
		// login in initApp reads later.
		AppConfig.channel = UserPrefs.loadUser(SplashActivity.this).getChannel();
	}

	// 安装应用程式
	protected void installApk(File file)
	{
		Intent intent = new Intent();
		// 执行动作
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	// 显示版本升级对话框
	protected void showUpdateDialog(String localn)
	{
		String newv = localn;
		try
		{
			// 按竖线分隔版本号各部分
			String[] spl = localn.split("\\|");
			// The version string is split on '|', so "v|2|6|0|1" gives "260.1". With fewer than
			// five parts, the index error is swallowed and the raw string is shown.
			newv = spl[1] + spl[2] + spl[3] + "." + spl[4];
		} catch (Exception e)
		{
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(getResources().getDrawable(R.drawable.icon));
		builder.setTitle("升级版本为：" + newv);
		builder.setMessage(versionInfo.getContent());
		// The progress dialog is created here but not shown; it stays in the field, non-cancelable
		// and with a horizontal bar.
		progressDialog = new ProgressDialog(SplashActivity.this);
		progressDialog.setMessage("正在下载");
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		builder.setPositiveButton("马上升级", new SplashDialogClickListener(SplashActivity.this));
		// When createTime is "1", no later button is added and only the upgrade button remains;
		// otherwise a later button is offered. In both cases the back key cannot dismiss the
		// dialog.
		if ("1".equals(((Comment) upgradeInfo).getCreateTime()))
		{
			builder.setCancelable(false);
		} else
		{
			builder.setCancelable(false);
			builder.setNegativeButton("稍后再说", new SplashCancelClickListener(SplashActivity.this));
		}
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	// 重写销毁方法
	@Override
	protected void onDestroy()
	{
		// Unregisters the connectivity receiver that onCreate registered.
		super.onDestroy();
		// 销毁广播
		if (connectionReceiver != null)
		{
			// 取消广播接收者的广播发送
			unregisterReceiver(connectionReceiver);
		}
	}
}
