/*
 * Follows one user for FindUserAdapter on a worker thread. It builds a remark from the stored
 * nickname, head URL and user ID, then calls addFriendship. A "true" reply records the user in
 * followedPositions and sends the success codes; any other reply sends the failure codes.
 */
package com.velvivex.adapter;

import android.os.Message;
import android.widget.Toast;

import com.velvivex.model.BookBase;
import com.velvivex.util.AppConfig;

class FollowThread extends Thread
{
    public FollowThread(FindUserAdapter adapter, BookBase b, UserViewHolder holder, int position)
    {
        super();
        this.adapter = adapter;
        user = b;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void run()
    {
        String result;
        super.run();
        result = "";
        // Following oneself is refused here as well, although FollowToggleListener already returns
        // before starting this thread in that case.
        if (user.getPageIndex() != AppConfig.userId){
        String remark = String.valueOf(new StringBuilder(String.valueOf(adapter.userNickName)).append("\u5F00\u59CB\u5173\u6CE8\u4F60\u4E86").append("||||").append(adapter.userHeadUrl).append("||||").append(AppConfig.userId));
        try{
            // An exception leaves result as "", which takes the failure branch.
            result = adapter.followApi.addFriendship((new StringBuilder(String.valueOf(AppConfig.userId))).toString(), user.getPageIndex(), remark);
        }
        catch(Exception e){
        	e.printStackTrace();
        }
        if ("true".equals(result)){
            adapter.messageHandler.sendEmptyMessage(1);
            // Only followedPositions changes here, not the icon; the row shows cancel_follow once
            // getView binds it again.
            adapter.followedPositions.put(Integer.valueOf(user.getPageIndex()), Integer.valueOf(position));
            Message message = new Message();
            message.what = 0;
            adapter.followHandler.sendMessage(message);
        } else {
			Message message = new Message();
			message.what = 1;
			adapter.followHandler.sendMessage(message);
			adapter.messageHandler.sendEmptyMessage(2);
		}} else {
			Toast.makeText(adapter.context, "你要关注别人哦！", 300).show();
		}
    }

    final FindUserAdapter adapter;
    private BookBase user;
    private UserViewHolder holder;
    private int position;
}
