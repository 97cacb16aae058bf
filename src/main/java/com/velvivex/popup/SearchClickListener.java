/*
 * Handles the search button. With an empty keyword it shows a toast and leaves the popup open.
 * Otherwise it dismisses the popup and starts SongSearchActivity, passing the keyword in the
 * "songName" extra.
 */
package com.velvivex.popup;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.velvivex.activity.SongSearchActivity;

class SearchClickListener implements View.OnClickListener {

	final SongSearchPopup popup;
	private final Activity activity;
	
	SearchClickListener(SongSearchPopup popup, Activity act){
		this.popup=popup;
		this.activity=act;
	}
	
	@Override
	public void onClick(View v) {
		// Only a completely empty field is refused; a keyword made only of spaces passes through.
		if(popup.searchNameEdit.getText().toString().equals("")){
			Toast.makeText(activity, "请输入关键字", Toast.LENGTH_SHORT).show();
			return;
		}
		popup.dismiss();

		Intent i=new Intent(activity,SongSearchActivity.class);
		i.putExtra("songName", popup.searchNameEdit.getText().toString());
		activity.startActivity(i);
	}

}
