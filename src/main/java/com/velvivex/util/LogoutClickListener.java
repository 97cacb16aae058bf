/*
 * Logs out when the user confirms. It clears the Sina, third-party, binding and user preferences,
 * closes the message store and finishes all activities. It then schedules HomePageActivity to open
 * through AlarmManager, stops the music service and kills its own process.
 */
package com.velvivex.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.velvivex.activity.HomePageActivity;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.db.MessageStore;
import com.velvivex.service.RoomMusicPlayService;

/**
 * 退出登录监听
 * 
 */
class LogoutClickListener implements DialogInterface.OnClickListener {

	private final Context context;
	
	LogoutClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SinaPrefs.clearSinaPrefs(context);
		ThirdPartyPrefs.clearConfigs(context);
		BindStore.clear(context);
		UserPrefs.clearFwiFlag(context);
		UserPrefs.clearUserLogin(context);
		Toast.makeText(context, "当前账号已经成功登出了", 100).show();
		
		MessageStore.getInstance(context).close();	
		
		AppConfig.sessionFlag=-1;
		BaseActivity.finishAll();
		Intent intent = new Intent(context, HomePageActivity.class);
		PendingIntent restartIntent = PendingIntent.getActivity(context, 0,
				intent, 0);
		AlarmManager mgr = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// The alarm must be set before killProcess, because nothing after that call runs. The
		// system then opens HomePageActivity in a fresh process about 500 ms later.
		mgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 500,
				restartIntent); // 500毫秒后重启应用
		//关闭音乐播放服务
		Intent intent2 = new Intent(context, RoomMusicPlayService.class);
		context.stopService(intent2);
		
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

}
