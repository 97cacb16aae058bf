/*
 * Handles a click on the first avatar of a recommendation row by putting that row's first song
 * entry and its music id into the adapter's intent as extras and starting the activity the intent
 * names.
 */
package com.velvivex.adapter;

import android.content.Intent;
import android.view.View;

import com.velvivex.model.SongEntry;

class HallAvatarOneClickListener implements View.OnClickListener {

	final HallCommendAdapter adapter;
	private final Intent intent;
	private final SongEntry hallVo;

	HallAvatarOneClickListener(HallCommendAdapter adapter, Intent intent,
			SongEntry hallVo) {
		this.adapter = adapter;
		this.intent = intent;
		this.hallVo = hallVo;
	}

	@Override
	public void onClick(View v) {
		// The intent is shared with the other two tiles' listeners, so these extras are rewritten
		// on every click.
		intent.putExtra("usermusichallvo", hallVo);
		intent.putExtra("musicid", hallVo.getMusicId());
		adapter.context.startActivity(intent);
	}
}
