/*
 * Resets the setup activity's isDeleting to false and deletedCount to 0 whenever the
 * cache-clearing progress dialog is dismissed, whichever path closed it.
 */
package com.velvivex.activity;

import android.content.DialogInterface;

/*
      进度框消失监听
*/
class ProgressDismissListener implements DialogInterface.OnDismissListener
{    
	final SetUpHandler handler;
	
	ProgressDismissListener(SetUpHandler handler)
	{
		super();
		this.handler=handler;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) 
	{
		handler.activity.isDeleting = false; 
		handler.activity.deletedCount = 0; 
	}
}
