/*
 * Handles the toggle for who may message the user. When logged in, it sets unusedFlag to the
 * opposite of the toggle and starts UpdateSettingThread. When logged out, it shows a toast and
 * turns the switch back off. SetUpHandler later stores or reverts the result.
 */
package com.velvivex.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvivex.view.ToastUtil;
import com.velvivex.view.ToggleCallback;

/*
 	接受陌生人来信
 */
class MessageSwitchListener implements ToggleCallback
{
	final MeSetUpActivity activity;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	
	MessageSwitchListener(MeSetUpActivity activity)
	{
		super();
		this.activity=activity;
		this.preferences = activity.getSharedPreferences("wmusicSetup", Context.MODE_PRIVATE);
	    this.editor = preferences.edit();
	}
	
	@Override
	public void onToggle(boolean isToogleOn) 
	{
		try 
		{
			if (activity.isLoggedIn())
			{
				if (isToogleOn) 
				{
					// Toggle on sets the flag to false, so UpdateSettingThread sends "T"; toggle
					// off sends "F".
					activity.unusedFlag = false;
					new UpdateSettingThread(activity).start();
				}
				else 
				{
					activity.unusedFlag = true;
					new UpdateSettingThread(activity).start();
				}
				
			}
			else 
			{
				ToastUtil.showMessage(activity, "该设置只有在登录后才能设置");
				activity.fwiSwitch.setSwitchState(false);
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
}
