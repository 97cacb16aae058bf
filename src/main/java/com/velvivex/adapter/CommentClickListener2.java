/*
 * Handles a click on a row's comment area. It logs the item's music id, then opens
 * CommendListActivity from the owning adapter's context, passing that item's music id, music name
 * and user id as extras.
 */
package com.velvivex.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.velvivex.activity.CommendListActivity;
import com.velvivex.model.LyricBlock;
import com.velvivex.util.Logger;

class CommentClickListener2  implements OnClickListener{
final PersonalMainpageAdapter adapter;
	
	private final LyricBlock musicItem;
	
	/**
	 * Each listener keeps the item it was built with, so the activity always opens for that item.
	 */
	CommentClickListener2(final PersonalMainpageAdapter adapter,final LyricBlock musicItem) {
		this.adapter = adapter;
		this.musicItem = musicItem;
	}
	
	@Override
    public void onClick(View v) {
		Logger.error("PMPMusicAdapter-musicId", musicItem.getMusicId() + "");
		Intent intent = new Intent();
		intent.putExtra("musicid", musicItem.getMusicId());
	    intent.putExtra("musicname", musicItem.getMusicName());
	    intent.putExtra("userId", musicItem.getUserId());
	    intent.setClass(adapter.context,CommendListActivity.class);
	    adapter.context.startActivity(intent);
	}
}
