/*
 * Handler callback that, for any message code, hands the owner's userList to userAdapter and
 * redraws the list; returning false lets the Handler's own handleMessage run as well.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;

class FindUserNickNameMessageHandler implements Handler.Callback
{

    FindUserNickNameMessageHandler(final FindUserByNickNameActivity owner){
        this.ownerActivity = owner;
    }
    
    @Override
    public boolean handleMessage(Message msg)
    {
        ownerActivity.userAdapter.setData(ownerActivity.userList);
        ownerActivity.userAdapter.notifyDataSetChanged();
        return false;
    }
    
    final FindUserByNickNameActivity ownerActivity;

}
