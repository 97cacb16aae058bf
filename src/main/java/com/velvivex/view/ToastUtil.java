/*
 * Shows short or long toasts through one shared static Toast, so later calls update and re-show
 * that Toast instead of making new ones. A null context makes any call do nothing. After the first
 * call, the context argument is only checked for null.
 */
package com.velvivex.view;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Created lazily by whichever method is called first, and then reused by all three methods.
     */
    private static Toast toast;

    public static void showToast(Context context, int stringid) {
        if (context != null) {
            if (toast == null) {
                // Context and duration are fixed when the toast is first made; setText keeps them,
                // so a later long message sets its own duration.
                toast = Toast.makeText(context, stringid, Toast.LENGTH_SHORT);
            } else {
                toast.setText(stringid);
                toast.setDuration(Toast.LENGTH_SHORT);
            }
            toast.show();
        }
    }

    public static void showMessage(Context context, String msg) {
        if (context != null) {
            if (toast == null) {
                toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            } else {
                toast.setText(msg);
                toast.setDuration(Toast.LENGTH_SHORT);
            }
            if (toast != null) {
                toast.show();
            }
        }
    }

    public static void showLongMessage(Context context, String msg) {
        if (context != null) {
            if (toast == null) {
                toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
            } else {
                toast.setText(msg);
                toast.setDuration(Toast.LENGTH_LONG);
            }
            toast.show();
        }
    }
}
