/*
 * Maps message codes to UI actions. Code 0 writes the given text back into recommendInfoEdit, 1
 * shows a success toast and closes the screen, 2 shows a failure toast, 3 shows recommendContent
 * as a toast, and 4 shows a network timeout toast.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;

import com.velvivex.view.ToastUtil;

class RecommendMyselfHandler extends Handler
{

	RecommendMyselfHandler(RecommendMyselfActivity activity)
	{
		super();
		this.activity = activity;
	}

	final RecommendMyselfActivity activity;

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what)
		{
		case 0:
			String commentInfo = msg.getData().getString("commentInfo");
			activity.recommendInfoEdit.setText(new StringBuilder()
					.append(commentInfo).toString());
			break;
		case 1:
			ToastUtil.showMessage(activity, "提交成功");
			activity.finish();
			break;
		case 2:
			ToastUtil.showMessage(activity, "提交失败");
			break;
		case 3:
			ToastUtil.showMessage(activity, activity.recommendContent);
			break;
		case 4:
			ToastUtil.showLongMessage(activity, "连接超时，请检查你的网络");
			break;
		}

	}
}
