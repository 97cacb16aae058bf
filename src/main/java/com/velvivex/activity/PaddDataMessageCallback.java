/*
 * Turns result codes from worker threads into UI actions: codes 0, 1, 2 and 5 match those posted
 * by PaddDataUploadThread, and code 4 matches PaddDataBitmapThread.
 */
package com.velvivex.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import com.velvivex.view.ToastUtil;

class PaddDataMessageCallback implements Handler.Callback {

	final PaddDataActivity activity;

	PaddDataMessageCallback(PaddDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {

		case 1:// 资料提交成功，进入首页

			Intent i = new Intent(this.activity, HomePageActivity.class);
			this.activity.startActivity(i);
			break;
		case 2:
			ToastUtil.showLongMessage(this.activity, "连接超时，请检查你的网络");
			break;
		case 3:
			this.activity.loadUserInfo();
			break;
		case 4:
			// Clearing backgroundBitmap after use means a repeated code 4 with no new load does
			// nothing.
			if(activity.backgroundBitmap != null){
				BitmapDrawable bmp = new BitmapDrawable(this.activity.backgroundBitmap);
				activity.rootLayout.setBackgroundDrawable(bmp);							
				activity.backgroundBitmap = null;
			}
			break;
		case 5:
			// Code 5 carries the CodeException's error message in obj.
			ToastUtil.showMessage(this.activity, (String)msg.obj);
			break;
		case 0:
			ToastUtil.showMessage(this.activity, "用户名已经被注册");
			break;
		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

}
