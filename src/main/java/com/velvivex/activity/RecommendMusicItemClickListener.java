/*
 * Keeps at most one music item selected. Tapping the selected item clears the selection, and
 * tapping another item replaces it. The map is then given to the adapter, which redraws the list.
 */
package com.velvivex.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.velvivex.R;
import com.velvivex.model.LyricBlock;

class RecommendMusicItemClickListener implements AdapterView.OnItemClickListener
{
	RecommendMusicItemClickListener(RecommendMyselfMusicActivity activity)
	{
		this.activity = activity;
	}

	final RecommendMyselfMusicActivity activity;

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
		activity.selectedMusic = (LyricBlock) activity.musicList.get(arg2);
		Integer musicId = activity.selectedMusic.getMusicId();
		// The checked state is read before the map is cleared, because after clearing every item
		// would look unchecked.
		boolean isChecked = activity.musicMap.get(Integer
				.valueOf(musicId)) == null ? false : true;
		ImageView ivRecommendHallLabel = (ImageView) activity.musicListView
				.findViewWithTag(musicId);
		if (activity.musicMap.size() > 0)
		{
			activity.musicMap.clear();
		}
		if (!isChecked)
		{
			ivRecommendHallLabel.setImageResource(R.drawable.checked);
			activity.musicMap.put(
					Integer.valueOf(musicId), true);
		}
		// The adapter receives the same map object, which now holds either no entry or one.
		activity.musicAdapter.setSelectedIds(activity.musicMap);
		activity.musicAdapter.notifyDataSetChanged();
	}
}
