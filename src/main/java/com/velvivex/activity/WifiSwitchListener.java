/*
 * Stores the wifi-only transfer toggle in the wmusicSetup preferences under Wifi as the string
 * "true" or "false", committing at once, and confirms the new mode with a toast. The editor is
 * created once in the constructor and reused for every toggle.
 */
package com.velvivex.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvivex.view.ToastUtil;
import com.velvivex.view.ToggleCallback;

/*
 	只在wifi中上传下载歌曲
 */
class WifiSwitchListener implements ToggleCallback
{
	final MeSetUpActivity activity;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	
	WifiSwitchListener(MeSetUpActivity activity)
	{
		super();
		this.activity=activity;
		this.preferences = activity.getSharedPreferences("wmusicSetup", Context.MODE_PRIVATE);
	    this.editor = preferences.edit();
	}
	
	@Override
	public void onToggle(boolean isToogleOn) 
	{
		if (isToogleOn) 
		{
			editor.putString("Wifi", "true");
			editor.commit();
			ToastUtil.showMessage(activity,"仅在wifi中上传下载歌曲开启");
		}
		else 
		{
			editor.putString("Wifi", "false");
			editor.commit();
			ToastUtil.showMessage(activity,"有网络的情况下均可上传下载歌曲");
		}
	}
}
