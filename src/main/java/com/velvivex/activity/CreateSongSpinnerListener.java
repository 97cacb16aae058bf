/*
 * Stores the chosen spinner item as the song's language, as its one-based position in text: the
 * first item gives "1", the third "3". Clearing the selection changes nothing.
 */
package com.velvivex.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 创建歌曲选择语言
 *
 */
class CreateSongSpinnerListener implements AdapterView.OnItemSelectedListener{
	final CreateSongMyselfActivity activity;
	
	CreateSongSpinnerListener(CreateSongMyselfActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		 activity.songEntity.setLanguage(String.valueOf(position+1));
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
		
	}
}
