/*
 * Opens the WeChat share dialog at the bottom centre of the bottom layout, wired to the timeline
 * and friends listeners. It then saves a screenshot and closes the share popup.
 */
package com.velvivex.activity;

import android.view.Gravity;
import android.view.View;

import com.velvivex.util.FileUtil;
import com.velvivex.view.WeixinShareDialog;

class ShowSharePopupListener implements View.OnClickListener {
    final PlayActivity activity;

    ShowSharePopupListener(PlayActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // The dialog is stored in reportDialog, which both WeChat listeners dismiss after sending.
        activity.reportDialog = new WeixinShareDialog(activity,
                activity.shareTimelineListener, activity.shareFriendsListener);
        activity.reportDialog.showAtLocation(activity.bottomLayout,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        FileUtil.saveScreenshot(activity);
        activity.sharePopup.dismiss();
    }
}
