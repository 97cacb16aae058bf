/*
 * Dialog button listener whose onClick does nothing, so the button only closes the dialog through
 * the dialog's default handling.
 */
package com.velvivex.activity;

import android.content.DialogInterface;

/*
 	空对话框按钮监听
 */
class EmptyDialogClickListener implements DialogInterface.OnClickListener 
{
	final MeSetUpActivity activity;
	
	EmptyDialogClickListener(MeSetUpActivity activity)
	{
		super();
		this.activity=activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		
	}
}
