/*
 * Dialog button handler for AboutActivity. When external storage reports MEDIA_MOUNTED it shows
 * the progress dialog and starts an ImageDownloadThread that is given this listener. Otherwise it
 * shows a long toast and starts nothing.
 */
package com.velvivex.activity;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

class SdCardExportListener implements DialogInterface.OnClickListener{
	final AboutActivity activity;
	
	SdCardExportListener(AboutActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String sdPath = Environment.getExternalStorageState();
		if(Environment.MEDIA_MOUNTED.equals(sdPath))
		{
			activity.progressDialog.show();
			Thread copyThread = new ImageDownloadThread(this);
			copyThread.start();
		}else
		{
			Toast.makeText(activity.getApplicationContext(), "", Toast.LENGTH_LONG).show();
		}
	}
}
