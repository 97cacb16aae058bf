/*
 * Creates a new upload popup for this recording on each tap and shows it at the bottom centre over
 * the row's layout.
 */
package com.velvivex.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.velvivex.model.SongItem;
import com.velvivex.popup.UpRecordPopup;

class UploadClickListener2 implements View.OnClickListener {
	final SongByMeAdapter adapter;
	RelativeLayout layout;
	SongItem song;

	public UploadClickListener2(SongByMeAdapter adapter, RelativeLayout layout,
			SongItem song) {
		this.adapter = adapter;
		this.layout = layout;
		this.song = song;

	}

	@Override
	public void onClick(View view) {
		// Stored on the adapter so UploadChoiceListener can dismiss it after a choice.
		adapter.uploadPopup = new UpRecordPopup(adapter.context,
				new UploadChoiceListener(adapter,song));
		adapter.uploadPopup.showAtLocation(layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
				0);
	}
}
