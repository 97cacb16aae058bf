/*
 * Sends a recorded voice clip in two phases. sendVoice builds a type-4 Song from the record
 * duration and local path, marks it state 0, shows it, and starts the thread. run uploads filePath
 * through ServerApi2. A non-empty path sends a type-4 room message over XMPP and records state 1.
 * An empty path or an exception records state 2. Either way, messages are reloaded from ChatStore
 * and 1000 is posted. run depends on message, which only sendVoice sets.
 */
package com.velvivex.activity;

import android.text.TextUtils;

import com.velvivex.api.ServerApi2;
import com.velvivex.db.ChatStore;
import com.velvivex.model.Song;
import com.velvivex.util.AppConfig;

/**
 * 聊天发送语音的线程
 * 
 */
class XmppRoomChatVoiceSendThread extends Thread
{
    final XmppRoomChatActivity activity;
    private String filePath;
    private String msgType = "voice";
    private String fileName;
    private Song message;
    private String messageUrl;

    public XmppRoomChatVoiceSendThread(XmppRoomChatActivity activity, String path, String msgType1, String voiceName)
    {
        super();
        this.activity = activity;
        this.filePath = path;
        this.msgType = msgType1;
        this.fileName = voiceName;
    }

    public void sendVoice()
    {
        //组建消息体
        String messageUrl = new StringBuilder(String.valueOf(activity.recordDuration)).append("||").append(activity.recordPath).toString();
        // The local messageUrl shadows the field of the same name, which only run assigns. For
        // example, duration 7 and path /sdcard/a.amr give 7||/sdcard/a.amr.
        message = activity.buildMessage(activity.roomVo.getName(), AppConfig.userId, 4, messageUrl, "");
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
            ServerApi2 serverApi = new ServerApi2();
            String voicePath = serverApi.uploadMusic(String.valueOf(filePath), msgType, fileName);
            // The uploaded path is stored on the activity before the remote URL is built from that
            // activity field.
            activity.unusedPath = voicePath;
            // recordDuration is read again here, so the sent value is whatever it holds when the
            // upload returns.
            messageUrl = new StringBuilder(String.valueOf(activity.recordDuration)).append("||").append("http://file.example/").append(activity.unusedPath).toString();
            if (!TextUtils.isEmpty(voicePath))
            {
                // Voice messages send the URL as the third argument with a null second argument,
                // the reverse of the text thread.
                activity.xmppManager.sendRoomMessage("4", null, messageUrl);
            }
            ChatStore.getInstance(activity).updateStateByName(activity.roomVo.getName(), message.getId(), TextUtils.isEmpty(voicePath) ? 2 : 1);
            activity.messages = ChatStore.getInstance(activity).getMessagesByName(activity.roomVo.getName());
            activity.handler.sendEmptyMessage(1000);
        }
        catch (Exception e)
        {
            // Any exception, including one thrown by the XMPP send, marks the message state 2.
            ChatStore.getInstance(activity).updateStateByName(activity.roomVo.getName(), message.getId(), 2);
            activity.messages = ChatStore.getInstance(activity).getMessagesByName(activity.roomVo.getName());
            activity.handler.sendEmptyMessage(1000);
            e.printStackTrace();
        }
    }
}
