/*
 * Callback for the Renren friend request. Success parses the response text into allFriends and
 * posts code 7, which looks those ids up; failure shows a short "fetch failed" toast. Both paths
 * dismiss the owner's loading dialog and null the field, so a later callback does not dismiss it
 * again.
 */
package com.velvivex.activity;

import android.os.Message;
import android.widget.Toast;

import com.renn.rennsdk.RennExecutor;
import com.renn.rennsdk.RennResponse;

class ThreedFriendRennCallback implements RennExecutor.CallBack
{
    ThreedFriendRennCallback(final FindThreedFriendActivity owner)
    {
        super();
        ownerActivity = owner;
    }
    
    @Override
    public void onFailed(String arg0, String arg1)
    {
        Toast.makeText(ownerActivity, "获取失败", Toast.LENGTH_SHORT).show();
        if (ownerActivity.loadingDialog != null)
        {
            ownerActivity.loadingDialog.dismiss();
            ownerActivity.loadingDialog = null;
        }
    }

    @Override
    public void onSuccess(RennResponse rResponse)
    {
        ownerActivity.allFriends = ownerActivity.parseRennFriendIds(rResponse
                .toString());
        Message getWmusicFriendInfo = Message.obtain();
        getWmusicFriendInfo.what = 7;
        ownerActivity.messageHandler.sendMessage(getWmusicFriendInfo);
        if (ownerActivity.loadingDialog != null)
        {
            ownerActivity.loadingDialog.dismiss();
            ownerActivity.loadingDialog = null;
        }
    }

    final FindThreedFriendActivity ownerActivity;

}
