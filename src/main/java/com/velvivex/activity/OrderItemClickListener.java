package com.velvivex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velvivex.R;
import com.velvivex.model.MediaInfo;

class OrderItemClickListener implements AdapterView.OnItemClickListener  {
	final SongOrderActivity activity;
	
	OrderItemClickListener(SongOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list has no header, so position 0 is the first song. Only rows tagged with a
		// MediaInfo open the next screen.
		if (position != activity.songList.size() + 2) {
			MediaInfo orderInfo = (MediaInfo) view.getTag(R.id.song_order_tag_songOrder);
			
			if (orderInfo != null) {
				Intent intent = new Intent(activity, SongOtherSingActivity.class);
				// The item's getImage() value is what the next screen receives as "songName".
				intent.putExtra("songName", orderInfo.getImage());
				
				activity.startActivity(intent);
			}
		}
	}

}
