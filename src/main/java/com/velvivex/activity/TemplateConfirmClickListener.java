/*
 * Dialog button listener that confirms a template choice by posting code 34 to the shop's
 * uiHandler, where ShopHandlerCallback starts ShopThemeBuyThread.
 */
package com.velvivex.activity;

import android.content.DialogInterface;
import android.os.Message;

class TemplateConfirmClickListener implements
        android.content.DialogInterface.OnClickListener {
    /**
     * 确认使用模板的按钮监听器。
     * 
     * @param templateitemclicklistener
     *            ShopTemplateItemClickListener
     */
    TemplateConfirmClickListener(ShopTemplateItemClickListener templateitemclicklistener) {
        templateListener = templateitemclicklistener;
    }

    /**
     * 点击“使用”后通知界面开始使用所选模板。
     * 
     * @param dialoginterface
     *            DialogInterface
     * @param i
     *            int
     * 
     * @return 无
     */
    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // No network work happens on this main-thread click; the message hands the work to the
        // handler, which starts the thread.
        Message message = Message.obtain();
        message.what = 34;
        templateListener.shop.uiHandler.sendMessage(message);
    }

    final ShopTemplateItemClickListener templateListener;
}
