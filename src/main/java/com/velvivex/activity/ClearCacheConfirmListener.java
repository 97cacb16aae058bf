/*
 * Dialog button listener that starts a ClearFilesThread, so deletion runs off the click callback;
 * which button was pressed is ignored.
 */
package com.velvivex.activity;

import android.content.DialogInterface;

/*
 	清理缓存确认
 */
class ClearCacheConfirmListener implements DialogInterface.OnClickListener
{
	final MeSetUpActivity activity;
	
	ClearCacheConfirmListener(MeSetUpActivity activity)
	{
		super();
		this.activity=activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		new ClearFilesThread(this).start();
	}
	
}
