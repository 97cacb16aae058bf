/*
 * Starts LoginActivity from the stored context whichever button is pressed.
 * DialogHelper.requireLogin attaches this listener to its positive button.
 */
package com.velvivex.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.velvivex.activity.LoginActivity;

class LoginClickListener implements DialogInterface.OnClickListener{
	
	private final Context context;
	LoginClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent indent = new Intent(context, LoginActivity.class);
		context.startActivity(indent);
	}
	
}
