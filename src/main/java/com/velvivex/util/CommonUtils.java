/*
 * Static UI helpers. Most of the music and keyboard methods forward to DeviceUtil. Two public
 * flags track animation state, and a pair of functions store and read the wealth level as text.
 */
package com.velvivex.util;

import android.app.Activity;
import android.content.ComponentName;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/**
 * 界面切换动画、文字滚动、包房音乐控制和财富等级的保存格式。
 */
public class CommonUtils {
	// 动画结束标志，由动画监听器置为true
	public static boolean hideAnimationDone = false;
	public static boolean textSwitchDone = false;
	// 首页是否显示中
	public static boolean homeVisible = false;

	public static void applyTransition(Activity activity) {
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	public static void hideKeyboard(Activity activity) {
		DeviceUtil.hideKeyboard(activity);
	}

	public static void startMusic(Activity activity, String url, ComponentName service) {
		DeviceUtil.playMusic(activity, url, service);
	}

	public static void toggleMusic(Activity activity, String url, ComponentName service) {
		DeviceUtil.togglePlayback(activity, url, service);
	}

	public static void updateMusicProgress(Activity activity, String url, ComponentName service) {
		DeviceUtil.reportProgress(activity, url, service);
	}

	/**
	 * 财富等级的保存格式: 去掉首尾空白，null存为空串。读回用parseWealthLevel。
	 */
	public static String formatWealthLevel(String level) {
		// Round trip: " 5 " is saved as "5" and reads back as "5", while null is saved as "" and
		// reads back as "0".
		return level == null ? "" : level.trim();
	}

	/** 读回formatWealthLevel保存的值，没有保存时为"0" */
	public static String parseWealthLevel(String stored) {
		return stored == null || stored.length() == 0 ? "0" : stored;
	}

	/** 显示动画结束后通知回调 */
	public static void notifyOnFinish(View view, OnFinishCallback callback) {
		// No animation runs here: the view becomes visible, and the callback, if there is one,
		// fires at once on the calling thread.
		view.setVisibility(View.VISIBLE);
		if (callback != null) {
			callback.onFinish();
		}
	}

	/** 聊天表情的图片资源id，与chat_face_pattent中的文字逐个对应 */
	public static Integer[] getFaceIds() {
		return DeviceUtil.getFaceItems();
	}

	/**
	 * 滚动切换文字: 3秒后新文字从下方移入textView，outgoingView在动画结束后隐藏，然后回调
	 */
	public static void scrollText(final TextView textView, TextView outgoingView, final String text, OnFinishCallback callback) {
		// The flag is cleared before the 3-second wait, so a value left over from an earlier
		// switch does not count.
		textSwitchDone = false;
		// A view that has not been laid out yet has height 0; using at least 1 keeps a visible
		// starting offset.
		int height = Math.max(textView.getHeight(), 1);
		final Animation anim = new TranslateAnimation(0, 0, height, 0);
		anim.setDuration(500);
		anim.setAnimationListener(new TextSwitchListener(textView, outgoingView, text, callback));
		// 每条文字停留3秒后再滚入下一条
		textView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The text is set just before the slide starts, on the view's UI thread.
				textView.setText(text);
				textView.startAnimation(anim);
			}
		}, 3000);
	}
}
