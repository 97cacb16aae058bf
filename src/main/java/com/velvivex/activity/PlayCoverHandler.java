/*
 * Handler that refreshes the headPhoto cover. What 0 resets it to the default drawable, and what 1
 * loads the image of the playQueue entry at playCount, an index that PlaylistRotateTask advances.
 * Other codes do nothing.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;

import com.velvivex.R;
import com.velvivex.model.ChapterRange;
import com.velvivex.util.BitmapDownloader;

/**
 * 刷新封面图片，用于封面的轮换刷新。
 */
class PlayCoverHandler extends Handler {
	/** 当前活动实例 */
	final PlayActivity activity;

	PlayCoverHandler(PlayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message message) 
	{
		switch (message.what) 
		{
		case 0:
			activity.headPhoto.setBackgroundResource(R.drawable.playpage_default_photo);
			break;
		case 1:
			if (activity.playQueue.size() > 0) 
			{
				ChapterRange categoryTreeNode = (ChapterRange) activity.playQueue.get(activity.playCount);
				// Text containing http is used as a full URL; any other text is treated as a path
				// and prefixed with a fixed base address before loading.
				if (categoryTreeNode.getText().contains("http")) 
				{
					BitmapDownloader.loadWithAnimation(categoryTreeNode.getText(),activity.headPhoto, -1);
				} 
				else 
				{
					BitmapDownloader.loadWithAnimation("http://file.example/"+ categoryTreeNode.getText(), activity.headPhoto, -1);
				}
			}
			break;
		default:
			break;
		}
	}
}
