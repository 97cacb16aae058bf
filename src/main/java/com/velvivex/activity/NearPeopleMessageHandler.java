/*
 * UI-side dispatcher for the nearby-people screen. Code 0 comes from the first-page thread, code 1
 * from the next-page thread, and code 2 from either one on failure. Codes 0 and 1 show peopleList;
 * when it is empty they show the no-data layout in place of the list and the refresh view. Every
 * message, unknown codes included, ends by dismissing the progress dialog and returning false, so
 * the Handler's own handleMessage also runs.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.velvivex.adapter.NearPeopleAdapter;
import com.velvivex.util.DialogHelper;
import com.velvivex.view.ToastUtil;

class NearPeopleMessageHandler implements Handler.Callback
{
    NearPeopleMessageHandler(final FindNearPeopleActivity owner)
    {
        super();
        ownerActivity = owner;
    }
    
    @Override
    public boolean handleMessage(Message msg)
    {
        switch (msg.what)
        {
            // A first page always gets a fresh adapter bound to the new peopleList, replacing any
            // adapter from an earlier load.
            case 0:
            {
                if (ownerActivity.peopleList.size() > 0)
                {
                    ownerActivity.adapter = new NearPeopleAdapter(ownerActivity, ownerActivity.listView);
                    ownerActivity.adapter.setItems(ownerActivity.peopleList);
                    ownerActivity.listView.setAdapter(ownerActivity.adapter);
                    ownerActivity.noDataLayout.setVisibility(View.GONE);
                    ownerActivity.listView.setVisibility(View.VISIBLE);
                    ownerActivity.refreshView.setVisibility(View.VISIBLE);
                }
                else
                {
                    ownerActivity.noDataLayout.setVisibility(View.VISIBLE);
                    ownerActivity.listView.setVisibility(View.GONE);
                    ownerActivity.refreshView.setVisibility(View.GONE);
                }
                break;
            }
            case 1:
            {
                if (ownerActivity.peopleList.size() > 0)
                {
                    // The adapter is still null if the first page came back empty, because code 0
                    // builds none in that case, so it is created here when needed.
                    if (ownerActivity.adapter == null)
                    {
                        ownerActivity.adapter = new NearPeopleAdapter(ownerActivity, ownerActivity.listView);
                        ownerActivity.listView.setAdapter(ownerActivity.adapter);
                    }
                    // setItems runs every time because the next-page thread replaces peopleList
                    // with a new list object instead of adding to the old one.
                    ownerActivity.adapter.setItems(ownerActivity.peopleList);
                    ownerActivity.adapter.notifyDataSetChanged();
                    ownerActivity.noDataLayout.setVisibility(View.GONE);
                    ownerActivity.listView.setVisibility(View.VISIBLE);
                    ownerActivity.refreshView.setVisibility(View.VISIBLE);
                }
                else
                {
                    ownerActivity.noDataLayout.setVisibility(View.VISIBLE);
                    ownerActivity.listView.setVisibility(View.GONE);
                    ownerActivity.refreshView.setVisibility(View.GONE);
                }
                // The next-page and failure paths tell the refresh view that loading has ended,
                // passing the current total.
                ownerActivity.refreshView.onLoadComplete(true, ownerActivity.peopleList.size());
                break;
            }
            case 2:
            {
                // Shows a long toast saying the connection timed out and asking the user to check
                // the network.
                ToastUtil.showLongMessage(ownerActivity, "连接超时，请检查你的网络");
                ownerActivity.refreshView.onLoadComplete(true, ownerActivity.peopleList.size());
                break;
            }
        }
        DialogHelper.dismissProgress();
        return false;
    }
    
    final FindNearPeopleActivity ownerActivity;
    
}
