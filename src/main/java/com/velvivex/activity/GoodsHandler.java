/*
 * Callback of the activity's imageHandler. It turns the codes sent by the picture loader and the
 * purchase worker into view changes on the handler's thread. The picture cases read goodsBitmap,
 * which GoodsImageLoadThread set before it sent the code. The purchase cases first close the
 * progress dialog that was opened before the request.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.velvivex.R;
import com.velvivex.util.DialogHelper;
import com.velvivex.view.ToastUtil;

/**
 * 3/4 come from GoodsImageLoadThread (picture loaded / not loaded), 31-34 from
 * GoodsBuyClickListener (bought, failed, server text, no network).
 */
class GoodsHandler implements Handler.Callback {
	final GoodsActivity activity;

	GoodsHandler(GoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			activity.imageProgress.setVisibility(View.GONE);
			activity.resultImage.setImageBitmap(activity.goodsBitmap);
			break;
		case 4:
			activity.imageProgress.setVisibility(View.GONE);
			activity.resultImage.setBackgroundResource(R.drawable.ktv_default_pic);
			break;
		case 31:
			DialogHelper.dismissProgress();
			ToastUtil.showMessage(activity, "购买成功");
			break;
		case 32:
			DialogHelper.dismissProgress();
			ToastUtil.showMessage(activity, "购买失败");
			break;
		case 33:
			DialogHelper.dismissProgress();
			ToastUtil.showMessage(activity, msg.obj + "");
			break;
		case 34:
			DialogHelper.dismissProgress();
			ToastUtil.showLongMessage(activity, "当前没有网络,请检查你的网络");
			break;
		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run after this callback as well.
		return false;
	}
}
