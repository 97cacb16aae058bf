/*
 * Positive-button listener for the delete prompt. It starts a QueryStatusThread, which deletes the
 * song whose id the long-click listener stored in currentMusicId.
 */
package com.velvivex.activity;

import android.content.DialogInterface;

/*
 	删除确认监听
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener														
{
	final PrivateMusicItemLongClickListener longClickListener;
	
	DeleteConfirmListener(PrivateMusicItemLongClickListener longClickListener)
	{
		super();
		this.longClickListener=longClickListener;
	}
	
	public void onClick(DialogInterface dialogInterface, int id)
    {        
        //开始删除
		new QueryStatusThread(longClickListener.activity).start();        
    }
}
