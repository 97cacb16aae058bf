/*
 * Deletes the private relation with the chat partner on a worker thread and reports back through
 * the activity's handler. It keeps activity.isBusy true while it runs. If the conversation id is
 * missing, it first looks it up in the private message list, then calls the server delete. It
 * posts 1000 on a "true" result and 1001 otherwise, followed by 1003.
 */
package com.velvivex.activity;

import com.velvivex.api.ServerApi;
import com.velvivex.model.ChatMessage;
import com.velvivex.util.AppConfig;

/**
 * 删除私人关系的线程
 */
class ChatSettingCheckThread extends Thread {
	final ChatSettingActivity activity;
	
	ChatSettingCheckThread(ChatSettingActivity activity) {
		this.activity = activity;
	}
	
    public void run() {
    	try {
    		activity.isBusy = true;
    		String result = "false";
    		// 聊天页没有带会话id时，从私信列表里找与对方的会话
    		if (activity.groupId == 0 || activity.groupId == -1)
    			for (Object o : new ServerApi().getPrivateMsg(AppConfig.currentUserId, "", 0, 20))
    				if (((ChatMessage) o).getWithId() == activity.userId) activity.groupId = ((ChatMessage) o).getGroupId();
    		// Both 0 and -1 mean there is no conversation; if the scan found none, result stays
    		// "false" and 1001 is sent.
    		if(activity.groupId != 0 && activity.groupId != -1) result = new ServerApi().deletePrivateRelation(AppConfig.currentUserId, activity.groupId);
    		if ("true".equals(result))
            {
        	    activity.handler.sendEmptyMessage(1000);
            }
    		else
    		{
    			activity.handler.sendEmptyMessage(1001);
    		}
    		activity.isBusy = false;
    		activity.handler.sendEmptyMessage(1003);
    	}
    	catch (Exception e)
    	{
    		activity.isBusy = false;
    		activity.handler.sendEmptyMessage(1003);
    		activity.handler.sendEmptyMessage(1001);
    		e.printStackTrace();
    	}
    }
}
