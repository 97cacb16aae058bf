package com.velvivex.view;

public enum DialogType {
	/**
	 * name() and valueOf use these exact spellings, so renaming a constant changes those strings.
	 */
	passwordDialog, imgDialog, gifDialog, invite, clearChatMsg, msgRepeat, chatLongClick, giftpaylist, giftpayDialog,

	third_dialog,
	// 有通知的弹窗
	dialog_notif,
	
	wxc_dialog

}
