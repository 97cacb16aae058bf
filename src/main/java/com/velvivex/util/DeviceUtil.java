/*
 * Static helpers that screens call for device identity, time text, chat message parsing,
 * notifications, emoji resources, navigation and control of the room music service. When no
 * context is given, identity lookups go through MyApplication.appContext and fall back step by
 * step to a default id. Navigation methods add FLAG_ACTIVITY_NEW_TASK when the context is not an
 * Activity. Music commands are intents whose action is MUSIC_ACTION plus a suffix, sent to a
 * service component the caller supplies. Many methods are thin aliases of one implementation, so
 * changing that implementation changes every alias.
 */
package com.velvivex.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velvivex.activity.ChatActivity;
import com.velvivex.activity.PersonalMainPageActivity;
import com.velvivex.activity.SongSearchActivity;
import com.velvivex.activity.SplashActivity;
import com.velvivex.application.MyApplication;
import com.velvivex.model.ChatMessage;
import com.velvivex.model.Song;
import com.velvivex.service.RoomMusicPlayService;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 设备信息(设备id、MAC、版本、网络)、时间换算、界面跳转和关闭、键盘、包房音乐服务的控制，
 * 以及聊天室消息体的解析。
 */
public class DeviceUtil {

	// 应用界面是否在前台
	public static boolean appVisible = false;
	// 聊天室界面是否暂停
	public static boolean chatPaused = false;
	/**
	 * Starts as true, and nothing in this class updates it.
	 */
	public static boolean networkAvailable = true;

	/**
	 * The suffixes "start", "play" and "percent" are appended to this prefix to form each command
	 * action.
	 */
	static final String MUSIC_ACTION = "com.velvivex.activity.fragment.musicplayreceiver.";
	/**
	 * getCurrentTime and parseTimeMillis share this pattern, so the output of one is valid input
	 * for the other.
	 */
	static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	/** 时间提示在聊天列表中的消息类型 */
	public static final int MSG_TYPE_TIME = 11;

	// ---------------------------------------------------------------- 设备信息

	public static String getDeviceId() {
		Context context = MyApplication.appContext;
		// Without an application context, no system lookup is attempted.
		return context == null ? getDefaultDeviceId() : getDeviceId(context);
	}

	/**
	 * IMEI；没有权限或取不到时用ANDROID_ID，都没有时用默认id
	 */
	public static String getDeviceId(Context context) {
		String id = null;
		try {
			// Any exception here, including a denied permission, simply moves on to ANDROID_ID.
			id = SplashActivity.getDeviceId(context);
		} catch (Exception e) {
			id = null;
		}
		if (TextUtils.isEmpty(id)) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		// A null or empty value at both steps falls back to the default id.
		return TextUtils.isEmpty(id) ? getDefaultDeviceId() : id;
	}

	public static String getDefaultDeviceId() {
		return "000000000000000";
	}

	/** 设备id加MAC地址 */
	public static String getDeviceUniqueId() {
		Context context = MyApplication.appContext;
		if (context == null) {
			return getDefaultDeviceId();
		}
		// Example: the id "abc" and the MAC "aa:bb:cc:dd:ee:ff" give "abcaabbccddeeff"; without a
		// MAC, only the id remains.
		return getDeviceId(context) + getMacAddress(context).replace(":", "");
	}

	public static String getMacAddress(Context context) {
		try {
			// The manager is taken from the application context so that it holds no activity. Any
			// failure here, including a null manager, ends in an empty string.
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			if (info != null && info.getMacAddress() != null) {
				return info.getMacAddress();
			}
		} catch (Exception e) {
			Logger.error("DeviceUtil", "mac: " + e);
		}
		return "";
	}

	public static String getVersionName(Context context) {
		try {
			// Any lookup failure yields an empty version.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getClientVersion(Context context) {
		return getVersionName(context);
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	/** 清单meta-data中的渠道号"channel"，没有时用AppConfig.channel */
	public static String getChannel(Context context) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// metaData values can be numbers, so String.valueOf is used rather than a string
			// getter.
			if (ai.metaData != null && ai.metaData.get("channel") != null) {
				return String.valueOf(ai.metaData.get("channel"));
			}
		} catch (Exception e) {
			Logger.error("DeviceUtil", "channel: " + e);
		}
		// This fallback means getChannel never returns null.
		return AppConfig.channel == null ? "" : AppConfig.channel;
	}

	public static String getMarket() {
		Context context = MyApplication.appContext;
		// Returns null when there is no context and AppConfig.channel is null.
		return context == null ? AppConfig.channel : getChannel(context);
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service and a missing active network both read as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 读取文本文件，失败返回空串 */
	public static String readFile(String path) {
		StringBuilder sb = new StringBuilder();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
			String line;
			// Every line, including the last, ends with a newline, so CRLF input comes back with
			// LF endings.
			while ((line = reader.readLine()) != null) {
				sb.append(line).append('\n');
			}
			reader.close();
		} catch (Exception e) {
			// A failure partway through keeps the lines read so far, and a failed open returns an
			// empty string.
			Logger.error("DeviceUtil", "read " + path + ": " + e);
		}
		return sb.toString();
	}

	// ---------------------------------------------------------------- 时间

	public static String getCurrentTime() {
		// A fresh formatter is created on each call, so no SimpleDateFormat instance is shared
		// across threads.
		return new SimpleDateFormat(TIME_FORMAT).format(new Date());
	}

	/** "yyyy-MM-dd HH:mm:ss"转毫秒，无法解析时为0 */
	public static long parseTimeMillis(String time) {
		// Null or empty text gives 0 without attempting a parse.
		if (TextUtils.isEmpty(time)) {
			return 0;
		}
		try {
			return new SimpleDateFormat(TIME_FORMAT).parse(time).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	/** "yyyy-MM-dd HH:mm"转毫秒，无法解析时为0 */
	public static long toMillis(String time) {
		try {
			// The catch is broad, so null input also yields 0.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime();
		} catch (Exception e) {
			return 0;
		}
	}

	/** 服务器时间文本转本地毫秒，无法解析时为当前时间 */
	public static long toLocalTime(String time) {
		long t = parseTimeMillis(time);
		// A 0 from parseTimeMillis means the text was missing or unparsable, and it is replaced by
		// the current time.
		return t == 0 ? System.currentTimeMillis() : t;
	}

	/**
	 * 毫秒数显示为"yyyy-MM-dd HH:mm"；"yyyy-MM-dd HH:mm"补上秒；其他原样返回
	 */
	public static String formatTime(String time) {
		if (TextUtils.isEmpty(time)) {
			return "";
		}
		if (TextUtils.isDigitsOnly(time)) {
			// All-digit text is read as epoch milliseconds and formatted in the device time zone.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(time)));
		}
		// A length of 16 plus a successful minute-precision parse means the seconds are missing;
		// appending ":00" gives the full TIME_FORMAT shape.
		if (time.length() == 16 && toMillis(time) != 0) {
			return time + ":00";
		}
		return time;
	}

	// ---------------------------------------------------------------- 聊天室消息

	/**
	 * 聊天室消息体格式为"类型||内容"，例如"1||你好"、"2||宽,高,图片地址"、"4||语音地址"；
	 * 没有"||"时整体作为文字消息(类型1)。
	 */
	public static Song parseChatMessage(String body) {
		Song song = new Song();
		int type = 1;
		String content = body == null ? "" : body;
		int sep = content.indexOf("||");
		// The test is sep > 0 rather than sep >= 0, so a body that starts with "||" stays a whole
		// text message.
		if (sep > 0) {
			try {
				type = Integer.parseInt(content.substring(0, sep).trim());
				// content is cut only after the type parses. "abc||x" keeps type 1 and its full
				// text, while "2||100,200,url" gives type 2 and the content "100,200,url".
				content = content.substring(sep + 2);
			} catch (NumberFormatException e) {
				type = 1;
			}
		}
		song.setMsgType(type);
		song.setBody(content);
		if (type == 2) {
			// 图片的"宽,高,图片地址"在other中，与房间接口的消息一致
			song.setOther(content);
		}
		// The time recorded is the moment of parsing, not any time carried in the body.
		song.setTime(getCurrentTime());
		return song;
	}

	/** 系统消息与聊天消息格式相同 */
	public static Song parseSystemMessage(String body) {
		return parseChatMessage(body);
	}

	/** 插在消息前的时间提示 */
	public static Song createTimeTip(String time, String timestamp, boolean show) {
		Song tip = new Song();
		tip.setMsgType(MSG_TYPE_TIME);
		tip.setTime(time);
		// With show false, the tip still carries the time but displays empty text.
		tip.setBody(show ? time : "");
		return tip;
	}

	/** 邀请中的房间时间(房间的开始、结束时间) */
	public static String buildInviteText(String beginTime, String endTime) {
		return beginTime + "至" + endTime;
	}

	/** A notification builder on the given channel, made first from Android O on, where one is needed. */
	public static Notification.Builder notificationBuilder(Context context, NotificationManager nm, String channelId,
			String channelName, int importance) {
		// Before Android O, builders take no channel.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			return new Notification.Builder(context);
		}
		// Creating a channel with an existing id does not add a second channel, so this can run
		// for every notification.
		nm.createNotificationChannel(new NotificationChannel(channelId, channelName, importance));
		return new Notification.Builder(context, channelId);
	}

	public static void showSystemMessage(Context context, ChatMessage message, int notifyId) {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// A package without a launch activity gets an empty intent, so the notification can still
		// be built.
		if (launch == null) {
			launch = new Intent();
		}
		// Newer platform levels require an explicit mutability flag. Request code 0 with the same
		// launch intent yields the same PendingIntent each time.
		PendingIntent pi = PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE);
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = notificationBuilder(context, nm, "system_message", "系统通知",
				NotificationManager.IMPORTANCE_DEFAULT).setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle("系统通知").setContentText(message.getContent()).setContentIntent(pi)
				.setAutoCancel(true).build();
		// A second message with the same notifyId replaces the first rather than stacking beside
		// it.
		nm.notify(notifyId, n);
	}

	/** 清除通知栏上的消息通知 */
	public static void markRead(Context context) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// cancelAll removes every notification this app has posted, not just chat ones.
		nm.cancelAll();
	}

	public static void refreshBadge(Activity activity) {
		markRead(activity);
	}

	// ---------------------------------------------------------------- 表情

	/** 表情图片资源id，依次为drawable/face_1、face_2……到第一个不存在的为止 */
	public static Integer[] getFaceItems() {
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = 1;; i++) {
			int id = drawableId("face_" + i);
			// The loop stops at the first missing number: if face_1 to face_3 exist and face_4
			// does not, any later faces are never reached.
			if (id == 0) {
				break;
			}
			ids.add(id);
		}
		return ids.toArray(new Integer[ids.size()]);
	}

	static int drawableId(String name) {
		try {
			// Looks the name up by reflection on the generated R class. Any failure, such as a
			// missing field, maps to 0, which is never a valid resource id.
			return Class.forName("com.velvivex.R$drawable").getField(name).getInt(null);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 第page页(从1起)的表情格子: 每页14个表情，第15格为删除键(drawable/face_delete)
	 */
	public static int[] getFaceIcons(int page) {
		Integer[] all = getFaceItems();
		int[] icons = new int[15];
		for (int i = 0; i < 14; i++) {
			// Page 2 covers indices 14 to 27, and cells past the end of the list stay 0.
			int index = (page - 1) * 14 + i;
			icons[i] = index < all.length ? all[index] : 0;
		}
		// The delete key is always the 15th cell, on every page.
		icons[14] = drawableId("face_delete");
		return icons;
	}

	// ---------------------------------------------------------------- 界面

	public static void hideKeyboard(Activity activity) {
		View focus = activity.getCurrentFocus();
		if (focus == null) {
			// With nothing focused, the decor view still supplies a window token for the hide
			// call.
			focus = activity.getWindow().getDecorView();
		}
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
	}

	public static void hideSoftInput(Activity activity) {
		hideKeyboard(activity);
	}

	public static void hideView(View view) {
		view.setVisibility(View.GONE);
	}

	public static void showView(View view) {
		view.setVisibility(View.VISIBLE);
	}

	/** 2秒后隐藏view，然后执行then */
	public static void hideLater(final View view, final OnFinishCallback then) {
		// Runs on the view's UI thread after 2000 ms; the then callback is optional.
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				view.setVisibility(View.GONE);
				if (then != null) {
					then.onFinish();
				}
			}
		}, 2000);
	}

	public static void applyViewStyle(View view) {
		view.setVisibility(View.VISIBLE);
		view.bringToFront();
	}

	/** 高度为屏幕宽度乘ratio */
	public static ViewGroup.LayoutParams computeLayoutParams(float ratio, View view, Activity activity) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
		}
		// Example: a 1080-pixel-wide screen and a ratio of 0.5 give a height of 540. The view's
		// own params object is changed and returned; when the view has none, new params with
		// MATCH_PARENT width are created.
		lp.height = (int) (activity.getResources().getDisplayMetrics().widthPixels * ratio);
		return lp;
	}

	public static ViewGroup.LayoutParams scaleLayoutParams(float ratio, View view, Activity activity) {
		return computeLayoutParams(ratio, view, activity);
	}

	public static ViewGroup.LayoutParams getScaledLayoutParams(float ratio, View view, Activity activity) {
		return computeLayoutParams(ratio, view, activity);
	}

	/** 等级: 文字显示等级数 */
	public static void showLevel(Context context, ImageView icon, TextView text, int level) {
		icon.setVisibility(View.VISIBLE);
		text.setVisibility(View.VISIBLE);
		// Only the text shows the level; the icon is made visible with whatever image it already
		// has.
		text.setText(String.valueOf(level));
	}

	public static void setLevel(Context context, ImageView icon, TextView text, int level) {
		showLevel(context, icon, text, level);
	}

	public static void setLevelBadge(Context context, ImageView icon, TextView text, int level) {
		showLevel(context, icon, text, level);
	}

	public static void showEmptyHint(final Activity activity) {
		// The toast is posted to the UI thread, so worker threads can call this method.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, "暂无数据", Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void applyEnterTransition(Activity activity) {
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	public static void applyActivityTransition(Activity activity) {
		applyEnterTransition(activity);
	}

	public static void overrideOpenTransition(Activity activity) {
		applyEnterTransition(activity);
	}

	public static void applyExitTransition(Activity activity) {
		activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

	/** 关闭界面，带退出动画 */
	public static void finishActivity(Activity activity) {
		// overridePendingTransition takes effect only when called right after finish, so the order
		// of these two calls matters.
		activity.finish();
		applyExitTransition(activity);
	}

	public static void closeActivity(Activity activity) {
		finishActivity(activity);
	}

	public static void closePage(Activity activity) {
		finishActivity(activity);
	}

	public static void goBack(Activity activity) {
		finishActivity(activity);
	}

	public static void exitActivity(Activity activity) {
		finishActivity(activity);
	}

	public static void finishSelf(Activity activity) {
		finishActivity(activity);
	}

	public static void finishActivityWithAnim(Activity activity) {
		finishActivity(activity);
	}

	/** 已退出包房: 清除保存的房间信息并关闭界面 */
	public static void onRoomExited(Activity activity) {
		// Saved room info is cleared before the screen closes.
		RoomPrefs.clearRoomInfo(activity);
		finishActivity(activity);
	}

	/** 清除内存中的图片缓存 */
	public static void clearCache(Context context, int userId) {
		BitmapCache.clear();
	}

	public static void clearCachedRooms(Activity activity) {
		BitmapCache.clear();
	}

	public static void dial(Activity activity, String number) {
		// ACTION_DIAL only opens the dialer with the number filled in; it places no call.
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
	}

	// ---------------------------------------------------------------- 跳转

	public static void openProfile(Context context, int userId) {
		Intent intent = new Intent(context, PersonalMainPageActivity.class);
		intent.putExtra("userId", userId);
		// Starting an activity from a context that is not an Activity requires the new-task flag.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void showUserPage(Context context, int userId) {
		openProfile(context, userId);
	}

	public static void open(Context context, int userId) {
		openProfile(context, userId);
	}

	public static void openUserPage(Context context, String userId) {
		try {
			// The id is trimmed and then parsed, so " 42 " opens user 42; a null or non-numeric id
			// is logged and nothing opens.
			openProfile(context, Integer.parseInt(userId.trim()));
		} catch (Exception e) {
			Logger.error("DeviceUtil", "bad user id " + userId);
		}
	}

	/** 打开播放界面 */
	public static void openSong(Context context, int musicId) {
		Intent intent = new Intent();
		// Targets the player by a class-name string rather than a class reference.
		intent.setClassName(context, "com.velvivex.activity.PlayActivity");
		intent.putExtra("musicid", musicId);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void openMusic(Context context, int musicId) {
		openSong(context, musicId);
	}

	public static void openWork(Context context, int musicId) {
		openSong(context, musicId);
	}

	public static void openPage(Context context, int musicId) {
		openSong(context, musicId);
	}

	public static void openDetail(Context context, int musicId) {
		openSong(context, musicId);
	}

	/** 打开与该用户的私信 */
	public static void startReply(Context context, int userId, String nickName) {
		Intent intent = new Intent(context, ChatActivity.class);
		intent.putExtra("friendId", userId);
		intent.putExtra("friendname", nickName);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/** 按歌名搜索伴奏 */
	public static void startMusic(Context context, String songName) {
		Intent intent = new Intent(context, SongSearchActivity.class);
		intent.putExtra("songName", songName);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	// ---------------------------------------------------------------- 包房音乐服务

	private static void sendMusicCommand(Context context, String action, String url, ComponentName service) {
		// Example: the action "start" becomes MUSIC_ACTION + "start". setComponent makes the
		// intent explicit for the given service.
		Intent intent = new Intent(MUSIC_ACTION + action);
		intent.setComponent(service);
		// Without a URL, the intent carries no "musicurl" extra.
		if (url != null) {
			intent.putExtra("musicurl", url);
		}
		context.startService(intent);
	}

	/** 从头播放url(相对音乐服务器的路径) */
	public static void playMusic(Context context, String url, ComponentName service) {
		sendMusicCommand(context, "start", url, service);
	}

	/** 播放/暂停切换 */
	public static void togglePlayback(Context context, String url, ComponentName service) {
		sendMusicCommand(context, "play", url, service);
	}

	/** 让服务广播当前进度 */
	public static void reportProgress(Context context, String url, ComponentName service) {
		// Sends a null URL, so this command carries no "musicurl" extra.
		sendMusicCommand(context, "percent", null, service);
	}

	public static void stopMusicService(Context context, String url, ComponentName service) {
		Intent intent = new Intent();
		intent.setComponent(service);
		// Stops whatever service the component names; the intent carries no action.
		context.stopService(intent);
	}

	/** 暂停应用的歌曲播放器，避免与包房音乐或演唱同时出声 */
	public static void stopOtherMusic(Context context) {
		// Any receiver registered for this action gets the broadcast; the intent carries no
		// extras.
		context.sendBroadcast(new Intent("com.valriro.action.PAUSE"));
	}

	public static void prepareMusicPlay(Context context) {
		stopOtherMusic(context);
	}

	public static void bindMusicService(Context context) {
		// The service is bound through the application context with BIND_AUTO_CREATE, so it is
		// created if needed and the binding does not depend on the calling activity. The
		// connection does nothing in either callback.
		context.getApplicationContext().bindService(new Intent(context, RoomMusicPlayService.class),
				new ServiceConnection() {
					@Override
					public void onServiceConnected(ComponentName name, IBinder service) {
					}

					@Override
					public void onServiceDisconnected(ComponentName name) {
					}
				}, Context.BIND_AUTO_CREATE);
	}

	public static void sendMusicBroadcast(Context context, String action, String url) {
		Intent intent = new Intent(action);
		// Receivers read the URL from the "musicurl" extra, the same key the service commands use.
		intent.putExtra("musicurl", url);
		context.sendBroadcast(intent);
	}

	public static void sendMusicProgressBroadcast(Context context, String action, int position, int duration) {
		Intent intent = new Intent(action);
		intent.putExtra("seekto", position);
		// The position and duration travel as the "seekto" and "seektotal" extras.
		intent.putExtra("seektotal", duration);
		context.sendBroadcast(intent);
	}
}
