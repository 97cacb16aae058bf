/*
 * Search-button handler: it rejects an empty keyword with a toast, otherwise it closes the dialog
 * and starts FindUserByNickNameActivity with the typed text as the userName extra.
 */
package com.velvivex.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.velvivex.activity.FindUserByNickNameActivity;

class SearchClickListener implements View.OnClickListener{
	private final Activity activity;
	final SearchDialog dialog;
	SearchClickListener(final SearchDialog dialog, final Activity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Only exactly empty text is rejected, so a keyword of spaces such as " " passes through
		// unchanged.
		if (dialog.userNameInput.getText().toString().equals("")){
			Toast.makeText(activity,"请输入关键字", Toast.LENGTH_SHORT).show();
		}else{
			dialog.dismiss();
			Intent intent =new Intent();
			intent.setClass(activity, FindUserByNickNameActivity.class);
			intent.putExtra("userName", dialog.userNameInput.getText().toString());
			activity.startActivity(intent);
		}
	}
}
