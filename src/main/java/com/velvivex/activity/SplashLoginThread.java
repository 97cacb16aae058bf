/*
 * Sends setup details (name, password, email, phone, verify code and this device's id) through
 * DeviceRecordApi on its own thread, which startLogin simply starts. Only when recordSetupInfo
 * returns true does an empty message 0 go to the activity's timerHandler. A false result, or an
 * exception (which is printed), sends nothing.
 */
package com.velvivex.activity;

import com.velvivex.api.DeviceRecordApi;
import com.velvivex.util.DeviceUtil;

class SplashLoginThread extends Thread{

	private String name;

	private String password;

	private String email;

	private String phone;

	private String verifyCode;

	final SplashActivity activity;

	public SplashLoginThread(SplashActivity activity, String name,
			String password, String email, String phone, String verifyCode) {
		super();
		this.activity = activity;
		this.name = name;
		this.password = password;
		this.email = email;
		this.phone = phone;
		this.verifyCode = verifyCode;
	}

	public void startLogin() {
		this.start();
	}

	@Override
	public void run() {
		super.run();
		try {
			DeviceRecordApi deviceRecordApi = new DeviceRecordApi();
			if (deviceRecordApi.recordSetupInfo(name, password, email, phone, verifyCode, DeviceUtil.getDeviceId(activity.getApplicationContext()))) {
				activity.timerHandler.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
