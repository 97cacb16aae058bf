/*
 * Shows songs two to a row in a ListView, with optional "TOP n" rank labels. getCount rounds up,
 * so an odd last song gets a row of its own, and getView hides the second slot in that row.
 * Avatars come from BitmapCache first; otherwise they go through ImageUtils with
 * WeekFocusImageCallback, which finds the avatar again by the file-path tag set in loadBackground.
 * showRank, set only through the four-argument constructor, decides both whether the rank labels
 * are visible and whether the click listeners add a songType extra.
 */
package com.velvivex.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.activity.PlayActivity;
import com.velvivex.model.SongEntry;
import com.velvivex.util.BitmapCache;
import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;
import com.velvivex.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class WeekFocusAdapter extends BaseAdapter {
	private List musicList = new ArrayList();
	Context context;
	ListView listView;
	/**
	 * True by default, and the three-argument constructor leaves it true. It is read by getView
	 * and by both click listeners.
	 */
	boolean showRank = true;
	private ImageCallback imageCallback = new WeekFocusImageCallback(this);
	
	public WeekFocusAdapter(Context context, List musicList, ListView listView) {
		this.context = context;
		this.listView = listView;
		this.musicList = musicList;
	}
	
	public WeekFocusAdapter(Context context, List musicList, ListView listView, boolean showRank) {
		this.context = context;
		this.listView = listView;
		this.musicList = musicList;
		this.showRank = showRank;
	}

	/** 加载大厅条目的背景 */
	private void loadBackground(View row, String url) {
		// An empty or null URL shows the default icon, with no cache lookup or fetch.
		if (TextUtils.isEmpty(url)) {
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.default_head_icon);
			row.setBackgroundDrawable(new BitmapDrawable(bitmap));
		} else {
			String filename = ImageUtils.getImageDirectory().concat(url);
			// The full file path becomes the tag that WeekFocusImageCallback searches for, so a
			// late bitmap lands only on an avatar that still shows this URL.
			row.setTag(filename);// 设置唯一标识符
			Bitmap bitmap = BitmapCache.getBitmap(filename);
			if (bitmap != null) {
				Logger.info("HallWeekFocusAdapter", "有缓存");
				row.setBackgroundDrawable(new BitmapDrawable(bitmap));
			} else {
				Logger.info("HallWeekFocusAdapter", "没有缓存");
				// The loader flag is always true here. A null result keeps the default icon, and
				// the callback can replace it later.
				bitmap = ImageUtils.loadBitmapOrFetch(filename, url, imageCallback, true);
				if (bitmap == null) {
					Bitmap tmpBitmap = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.default_head_icon);
					row.setBackgroundDrawable(new BitmapDrawable(tmpBitmap));
				} else {
					row.setBackgroundDrawable(new BitmapDrawable(bitmap));
					BitmapCache.put(filename, bitmap);
				}
			}
		}
	}

	public int getItemWidth() {

		int widthScreen = context.getResources().getDisplayMetrics().widthPixels;
		float densityScreen = context.getResources().getDisplayMetrics().density;
		// Worked example at 1080 px and density 3: padding is 36, (1080 - 36) / 2 = 522, plus 12
		// gives 534, truncated to int.
		float padding = 3 * 4 * densityScreen;
		return (int) (((double) widthScreen - (padding)) / 2.0 + 4 * densityScreen);
	}

	public void setMusicList(List musicList) {
		this.musicList = musicList;
	}

	@Override
	public int getCount() {
		if (null == musicList || musicList.isEmpty()) {
			return 0;
		}
		// Rounds up: 5 songs give 3 rows, the third holding only song 4, while 4 songs give 2
		// rows.
		return musicList.size() % 2 == 0 ? musicList.size() / 2 : musicList
				.size() / 2 + 1;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not a song.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WeekFocusHolder holder;
		// Rows are inflated once and recycled, and the holder is kept as the root view's tag.
		if (null == convertView) {
			holder = new WeekFocusHolder();
			convertView = View.inflate(context, R.layout.hp_hall_weekfocus_item,
					null);
			holder.row = (LinearLayout) convertView
					.findViewById(R.id.hp_hall_wf_linear);
			holder.avatar1 = (ImageView) convertView
					.findViewById(R.id.hp_hall_wf_avatar1_1);
			holder.avatar2 = (ImageView) convertView
					.findViewById(R.id.hp_hall_wf_avatar2_1);
			holder.avatar2Container = (RelativeLayout) convertView
					.findViewById(R.id.hall_avatar2);
			holder.musicName1 = (TextView) convertView
					.findViewById(R.id.hp_hall_wf_musicname1);
			holder.musicName2 = (TextView) convertView
					.findViewById(R.id.hp_hall_wf_musicname2);
			holder.singerName1 = (TextView) convertView
					.findViewById(R.id.hp_hall_wf_singername1);
			holder.singerName2 = (TextView) convertView
					.findViewById(R.id.hp_hall_wf_singername2);
			holder.top1 = (TextView) convertView
					.findViewById(R.id.hp_hall_wf_top1);
			holder.top2 = (TextView) convertView
					.findViewById(R.id.hp_hall_wf_top2);
			convertView.setTag(holder);
		} else {
			holder = (WeekFocusHolder) convertView.getTag();
		}
		// 行布局
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, getItemWidth());
		holder.row.setLayoutParams(lp);

		AbsListView.LayoutParams lp2 = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, getItemWidth());
		holder.row.setLayoutParams(lp2);

		// Row n reads song 2n and, when it exists, song 2n+1; for example, row 2 of 6 songs reads
		// songs 4 and 5.
		SongEntry commendData1 = (SongEntry) musicList.get(position * 2);
		SongEntry commendData2 = new SongEntry();
		// Only the last row of an odd-sized list lacks a second song. With 5 songs, row 2 gives
		// 2*2+1 = 5, equal to the size, so its second slot is hidden and commendData2 stays the
		// empty SongEntry.
		if (musicList.size() % 2 != 0
				&& musicList.size() == (position * 2 + 1)) {
			holder.avatar2Container.setVisibility(View.GONE);
		} else {
			// Made visible again because a recycled row may have been the hidden last row.
			holder.avatar2Container.setVisibility(View.VISIBLE);
			commendData2 = (SongEntry) musicList.get(position * 2 + 1);
		}

		if(this.showRank){
			holder.top1.setVisibility(View.VISIBLE);
			holder.top2.setVisibility(View.VISIBLE);
			// Ranks are 1-based from the flat index, so row 2 shows TOP 5 and TOP 6.
			holder.top1.setText("TOP " + (position * 2 + 1));
			holder.top2.setText("TOP " + (position * 2 + 2));
		}else{
			// INVISIBLE rather than GONE keeps the labels' space, so the layout is the same
			// whether ranks are shown or not.
			holder.top1.setVisibility(View.INVISIBLE);
			holder.top2.setVisibility(View.INVISIBLE);
			holder.top1.setText("TOP " + (position * 2 + 1));
			holder.top2.setText("TOP " + (position * 2 + 2));
		}

		holder.musicName1.setText(commendData1.getTitle());
		holder.musicName2.setText(commendData2.getTitle());
		holder.singerName1.setText(commendData1.getArtist());
		holder.singerName2.setText(commendData2.getArtist());

		// Both listeners share this Intent, and each click rewrites its extras before starting
		// PlayActivity.
		Intent intent = new Intent(context, PlayActivity.class);
		holder.avatar1.setOnClickListener(new WeekFocusFirstClickListener(this, intent, commendData1));
		holder.avatar2.setOnClickListener(new WeekFocusSecondClickListener(this, intent, commendData2));
		
		long start = System.currentTimeMillis();
		// Avatars are bound after the listeners, and each gets its own path tag inside
		// loadBackground.
		loadBackground(holder.avatar1, commendData1.getAvatarUrl());
		loadBackground(holder.avatar2, commendData2.getAvatarUrl());
		System.out.println("2 = " + (System.currentTimeMillis() - start));

		return convertView;
	}
}
