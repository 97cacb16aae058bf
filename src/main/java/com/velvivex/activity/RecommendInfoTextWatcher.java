/*
 * Caps the recommendation text at 140 characters. After each edit it shows a count such as
 * "37/140". At 141 characters or more it posts the first 140 with code 0, the code on which
 * RecommendMyselfHandler writes the text back into the field, and shows a toast.
 */
package com.velvivex.activity;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velvivex.R;

class RecommendInfoTextWatcher implements TextWatcher
{

	RecommendInfoTextWatcher(RecommendMyselfActivity activity)
	{
		this.activity = activity;
	}

	final RecommendMyselfActivity activity;

	@Override
	public void afterTextChanged(Editable s)
	{
		EditText etRecommendInfo = (EditText) activity
				.findViewById(R.id.etRMRecommendInfo);
		TextView tvRecommendCount = (TextView) activity
				.findViewById(R.id.tvRMRecommendCount);
		String commentInfo = etRecommendInfo.getText().toString();
		// Exactly 140 characters is still accepted and shows "140/140". Once the text is trimmed
		// and written back, this watcher runs again with 140 characters and updates the count.
		if (commentInfo.length() < 141)
		{
			tvRecommendCount.setText(new StringBuilder()
					.append(commentInfo.length()).append("/")
					.append("140").toString());
		} else
		{
			Message msg = Message.obtain();
			msg.what = 0;
			msg.getData().putString("commentInfo",
					commentInfo.substring(0, 140).toString());
			activity.submitHandler.sendMessage(msg);
			Toast.makeText(activity, "对不起你的内容超出限制了", 300).show();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after)
	{

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{

	}

}
