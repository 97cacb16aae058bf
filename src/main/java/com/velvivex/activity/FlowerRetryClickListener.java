/*
 * Confirm-button listener of the flower failure dialog; it runs a new FetchSecondaryTask on the
 * handler's activity with an empty string argument.
 */
package com.velvivex.activity;

import android.content.DialogInterface;

/**
 * 送花提示对话框确定按钮事件
 */
class FlowerRetryClickListener implements DialogInterface.OnClickListener {
	/** 所属的消息处理器 */
	final FlowerResultHandler handler;

	FlowerRetryClickListener(FlowerResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dlg, int button) {
		new FetchSecondaryTask(handler.activity).execute("");
	}
}
