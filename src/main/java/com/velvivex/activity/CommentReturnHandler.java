/*
 * Runs on the UI thread and reacts to codes from CommentReturnTextWatcher and
 * CommentReturnSubmitThread. Code 0 puts the trimmed text from the "commentInfo" bundle entry back
 * into the reply input, and 1 shows a toast and closes the activity after a successful send. Code
 * 2 shows a toast after a refused send, and 3 shows a long network warning after an exception.
 */
package com.velvivex.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.velvivex.view.ToastUtil;

class CommentReturnHandler extends Handler{
	final CommentReturnActivity activity;
	
	CommentReturnHandler(CommentReturnActivity activity) {
		this.activity = activity;
	}
	
	 @Override  
      public void handleMessage(Message msg) {  
          super.handleMessage(msg);  
          switch (msg.what) {  
              case 0:
                  Bundle b = msg.getData();  
                  String commentInfo = b.getString("commentInfo");  
                  activity.commentInput.setText(commentInfo + "");
                  break;  
              case 1: 
            	  ToastUtil.showMessage(activity, "");
            	  activity.finish();
                  break;  
              case 2:
            	  ToastUtil.showMessage(activity, "");
            	  break;
              case 3:
            	  ToastUtil.showLongMessage(activity, "当前没有网络,请检查你的网络");
            	  break;
          }     
      }
}
