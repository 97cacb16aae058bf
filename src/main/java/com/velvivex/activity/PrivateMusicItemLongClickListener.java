/*
 * On a long press, stores the row position in pageNumber and the row's music id in currentMusicId.
 * It then shows a confirmation dialog whose delete button starts the deletion through
 * DeleteConfirmListener.
 */
package com.velvivex.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.velvivex.model.SongInfo;

/*
	提示删除私密歌曲
 */
class PrivateMusicItemLongClickListener implements AdapterView.OnItemLongClickListener
{
    final MePrivateMusicActivity activity;
    
    PrivateMusicItemLongClickListener(MePrivateMusicActivity activity)
    {
    	super();
    	this.activity=activity;
    }
    
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int pos, long id)
	{
		//设置当前长按项，用于删除
		activity.pageNumber = pos;
		// pos is used directly as an index into musicList, so it must fall within the list's
		// bounds.
		SongInfo songInfo = (SongInfo)activity.musicList.get(activity.pageNumber);
		activity.currentMusicId = songInfo.getMusicId();
		
		//弹出对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("提示");
		builder.setMessage("删除私密歌曲，“"+songInfo.getSongName()+"”?");
		// A null listener on cancel just closes the dialog.
		builder.setNegativeButton("取消", null);
		builder.setPositiveButton("删除", new DeleteConfirmListener(this));
		builder.show();
        
		// Returning true consumes the long press, so no item click follows.
		return true;
	}
}
