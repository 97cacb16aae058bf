/*
 * Opens the upload popup for one recording, anchored to its row. The popup is stored on the
 * adapter so its button handler can dismiss it.
 */
package com.velvivex.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.velvivex.R;
import com.velvivex.model.SongItem;
import com.velvivex.popup.UpRecordPopup;

class UploadClickListener implements View.OnClickListener {
	final MySongsAdapter adapter;
	RelativeLayout parentLayout ;
	SongItem song;
	
	public UploadClickListener(MySongsAdapter adapter, RelativeLayout parentLayout,
			SongItem song) {
		this.adapter = adapter;
		this.parentLayout = parentLayout;
		this.song = song;
	}
	
	public void onClick(View v) {
		// A new popup is built on each tap and replaces the adapter's reference.
		adapter.popupWindow = new UpRecordPopup(adapter.context,
				new UploadPopupClickListener(adapter,song));
		// Hiding this button leaves the upload button as the popup's only path to an upload.
		adapter.popupWindow.getContentView().findViewById(R.id.btnSingWithSb).setVisibility(View.GONE);
		adapter.popupWindow.showAtLocation(parentLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

}
