package com.velvivex.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Runs commands for the owning dialog, chosen by Message.what.
 */
class MessageHandler extends Handler {
    final PopupDialog owner;

    MessageHandler(PopupDialog popupDialog) {
        owner = popupDialog;
    }

    @Override
    public void handleMessage(Message paramAnonymousMessage) {
        switch (paramAnonymousMessage.what) {
            // Dismisses and nulls the popup, like PopupDialog.dismiss.
            case 1:
                if (owner.popup != null) {
                    owner.popup.dismiss();
                    owner.popup = null;
                }
                break;
            case 2:
                // shows the error info
                if (owner.errorInfo != null) {
                    owner.errorInfo.setVisibility(1);
                }
                break;
            // Hides the error line when a check starts; it carries no text to show.
            case 3:
                if (owner.errorInfo != null) {
                    owner.errorInfo.setVisibility(View.INVISIBLE);
                }
                break;
            case 20501:
            case 20502:
            case 20503:
            // obj must be a String or the cast throws. Code 20504 is not handled and is ignored.
            case 20505: {
                String str1 = (String) paramAnonymousMessage.obj;
                ToastUtil.showMessage(owner.context, str1);
                break;
            }
            default:
                break;
        }
    }
}
