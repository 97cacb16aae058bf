/*
 * Keeps the reply text within 140 characters and shows a running count. After each edit it reads
 * etCRCommentInfo. Up to 140 characters it writes a count such as "57/140" into tvCRCommentCount.
 * Beyond that it sends message 0 with the first 140 characters for CommentReturnHandler to put
 * back into the input, and shows a warning toast.
 */
package com.velvivex.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velvivex.R;

class CommentReturnTextWatcher implements TextWatcher{
	final CommentReturnActivity activity;
	
	CommentReturnTextWatcher(CommentReturnActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		EditText etCommentInfo = (EditText)activity.findViewById(R.id.etCRCommentInfo);  
        TextView tvCommentCount = (TextView)activity.findViewById(R.id.tvCRCommentCount);
        String tmpStr = etCommentInfo.getText().toString();
            // Less than 141 means at most 140; a paste that gives 145 characters is cut to its
            // first 140.
            if (tmpStr.length() < 141)   
            {  
            	tvCommentCount.setText(new StringBuilder(String.valueOf(tmpStr.length())).append("/140").toString());
            }  
            else  
            {  
                Message message = Message.obtain();  
                message.what = 0;  
                // Message.getData creates the bundle if the message has none, so the string put
                // here travels with the message.
                Bundle bundle = message.getData();  
                bundle.putString("commentInfo", tmpStr.substring(0, 140).toString());  
                activity.handler.sendMessage(message);  
                Toast.makeText(activity, "对不起你的评论内容超出限制了", 300).show();
            }  

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
