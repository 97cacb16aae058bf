/*
 * Opens SongSingActivity for an ordered song, passing the raw row string under "songName" and the
 * adapter's singMode under "select".
 */
package com.velvivex.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velvivex.activity.SongSingActivity;

class SingOrderClickListener implements View.OnClickListener {
	final SongOrderAdapter adapter;
	String songName;
	public SingOrderClickListener(SongOrderAdapter adapter,String songName) {
		this.adapter = adapter;
		this.songName = songName;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(adapter.context, SongSingActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("songName", songName);
		// singMode is read at tap time, so the listener sends whatever value the adapter holds at
		// that moment.
		bundle.putInt("select", adapter.singMode);
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
	}
}
