/*
 * Sends a chat item in two phases. sendText builds a type-2 Song, marks it state 0, shows it
 * immediately, then starts the thread. run uploads through RoomApi. A non-empty returned path
 * sends a type-2 room message over XMPP and records state 1. An empty path or an exception records
 * state 2. Either way, messages are reloaded from ChatStore and 1000 is posted for a redraw.
 * sendText must be the entry point, because run reads message, which only sendText sets.
 */
package com.velvivex.activity;

import android.text.TextUtils;

import com.velvivex.api.RoomApi;
import com.velvivex.db.ChatStore;
import com.velvivex.model.Song;
import com.velvivex.util.AppConfig;

/**
 * 聊天发送文本和图片的线程
 * 
 */
class XmppRoomChatTextSendThread extends Thread
{

    final XmppRoomChatActivity activity;
    private String content;
    private String msgType = "chat";
    private String tag;
    private Song message;
    private String infoContent;

    public XmppRoomChatTextSendThread(XmppRoomChatActivity activity, String content, String mag, String tag)
    {
        super();
        this.activity = activity;
        this.content = content;
        this.msgType = mag;
        this.tag = tag;
    }

    public void sendText()
    {
        //组建消息体
        infoContent = new StringBuilder(String.valueOf(activity.imageWidth)).append(",").append(activity.imageHeight).append(",").append(tag).toString();
    	// infoContent joins the image size and tag with commas; for example, width 320, height 240
    	// and tag abc give 320,240,abc.
    	message = activity.buildMessage(activity.roomVo.getName(), AppConfig.userId, 2, "", infoContent);
        message.setState(0);
        //显示到该显示到得地方
        activity.addMessage(message);
        start();
    }

    @Override
    public void run()
    {
        try
        {
            //上传到服务器
            RoomApi api = new RoomApi();
            // The returned path decides the outcome: an empty string counts as a failed upload,
            // just like an exception.
            String txtPath = api.uploadMusic(String.valueOf(AppConfig.userId), msgType, tag);
            // The outgoing text repeats the width,height prefix and appends the file-server base
            // and the returned path.
            String txtUrl = new StringBuilder(String.valueOf(activity.imageWidth)).append(",").append(activity.imageHeight).append(",").append("http://file.example/").append("/").append(txtPath)
                    .toString();
            if (!TextUtils.isEmpty(txtPath))
            {
                activity.xmppManager.sendRoomMessage("2", txtUrl, null);
            }
            // Updates the row created in sendText by room name and message id: 1 when a path came
            // back, 2 when it did not.
            ChatStore.getInstance(activity).updateStateByName(activity.roomVo.getName(), message.getId(), TextUtils.isEmpty(txtPath) ? 2 : 1);
            // Replaces activity.messages from this background thread and then posts 1000, so the
            // adapter is rebound on the handler's thread.
            activity.messages = ChatStore.getInstance(activity).getMessagesByName(activity.roomVo.getName());
            activity.handler.sendEmptyMessage(1000);

        }
        catch (Exception e)
        {
            // Any exception, including a failure of the XMPP send after a successful upload, marks
            // the message state 2.
            ChatStore.getInstance(activity).updateStateByName(activity.roomVo.getName(), message.getId(), 2);
            activity.messages = ChatStore.getInstance(activity).getMessagesByName(activity.roomVo.getName());
            activity.handler.sendEmptyMessage(1000);
            e.printStackTrace();
        }
    }
}
