/*
 * Shows a flat list of songs three to a row in a ListView. getCount turns the list into rows of
 * three, and getView fills each recycled row holder with three titles, artists, click listeners
 * and avatar backgrounds. Avatar images come from BitmapCache when cached; otherwise they go
 * through ImageUtils with CommendImageCallback, which finds the avatar again by the file-path tag
 * that loadBackground put on it. Row height comes from getItemWidth, one third of the padded
 * screen width. The list passed to the constructor or to setMusicList is kept by reference and
 * read in place.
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

import java.util.ArrayList;
import java.util.List;

public class CommendAdapter extends BaseAdapter {
	/**
	 * The initial empty list is replaced by whatever the constructor receives, which may be null;
	 * getCount then reports zero rows.
	 */
	private List musicList = new ArrayList();
	Context context;
	ListView listView;
	/**
	 * Shared by every avatar load of this adapter; it looks views up in listView by tag, so
	 * listView must be the list this adapter feeds.
	 */
	private ImageCallback imageCallback = new CommendImageCallback(this);

	public CommendAdapter(List musicList, Context context, ListView listView) {
		this.musicList = musicList;
		this.context = context;
		this.listView = listView;

	}

	/** 加载大厅条目的背景 */
	private void loadBackground(View row, String url, boolean isDrawable) {
		// An empty URL gets the default icon, and the row's tag is cleared.
		if (TextUtils.isEmpty(url)) {
			// With the tag cleared, a download still pending for this recycled avatar's old URL
			// can no longer find it through findViewWithTag.
			row.setTag(null);
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.default_head_icon);
			row.setBackgroundDrawable(new BitmapDrawable(bitmap));
		} else {
			String filename = ImageUtils.getImageDirectory().concat(url);
			// The tag is the full file path, the same string the callback receives, so the
			// callback finds this avatar only while it still shows this URL.
			row.setTag(filename);// 设置唯一标识符
			Bitmap bitmap = BitmapCache.getBitmap(filename);
			if (bitmap != null) {
				row.setBackgroundDrawable(new BitmapDrawable(bitmap));
			} else {
				// Cache miss: isDrawable is passed straight to the loader; a null result means no
				// bitmap yet, so the default icon stays until the callback sets the image.
				bitmap = ImageUtils.loadBitmapOrFetch(filename, url, imageCallback, isDrawable);
				if (bitmap == null) {
					Bitmap tmpBitmap = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.default_head_icon);
					row.setBackgroundDrawable(new BitmapDrawable(tmpBitmap));
				} else {
					row.setBackgroundDrawable(new BitmapDrawable(bitmap));
					// A bitmap returned right away is cached under the file path, so the next bind
					// of the same song takes the cache branch above.
					BitmapCache.put(filename, bitmap);
				}
			}
		}
	}

	/**
	 * Worked example at 1080 px wide and density 3: with false, padding is 12 and (1080 - 24) / 3
	 * = 352; with true, padding is 0 and 1080 / 3 * 2 = 720. The result is truncated to int.
	 */
	public int getItemWidth(boolean isRadioGroup) {
		Double multiple;
		if(isRadioGroup){
			multiple = 2.0;
		}else{
			multiple = 1.0;
		}
		float densityScreen = context.getResources().getDisplayMetrics().density;
		float padding = isRadioGroup ? 0 : 4 * densityScreen;
		int widthScreen = context.getResources().getDisplayMetrics().widthPixels;
		return (int) ((((double) widthScreen - (padding * 2)) / 3.0) * multiple);
	}

	/**
	 * Only swaps the reference; nothing here calls notifyDataSetChanged, so the caller has to do
	 * that for the ListView to refresh.
	 */
	public void setMusicList(List musicList) {
		this.musicList = musicList;
	}

	@Override
	public int getCount() {
		if (null == musicList) {
			return 0;
		} else {
			// Integer division drops leftovers: 8 songs give 2 rows and the last 2 songs get no
			// row; fewer than 3 songs give 0 rows.
			return musicList.size() / 3;
		}
	}

	@Override
	public Object getItem(int position) {
		// Indexes the flat song list by the row position, so it returns the song at that index,
		// not the three songs shown in that row.
		return musicList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommendRowHolder holder;
		// Rows are inflated once and then recycled; the holder kept as the root view's tag saves
		// the findViewById calls on reuse.
		if (null == convertView) {
			holder = new CommendRowHolder();
			convertView = View.inflate(context, R.layout.hp_hall_newb_item,
					null);
			holder.row = (LinearLayout) convertView
					.findViewById(R.id.hp_hall_commend_linear);
			holder.avatar1 = (RelativeLayout) convertView
					.findViewById(R.id.hall_avatar1);
			holder.avatar2 = (RelativeLayout) convertView
					.findViewById(R.id.hall_avatar2);
			holder.avatar3 = (RelativeLayout) convertView
					.findViewById(R.id.hall_avatar3);
			holder.musicName1 = (TextView) convertView
					.findViewById(R.id.hp_hall_commend_musicname1);
			holder.musicName2 = (TextView) convertView
					.findViewById(R.id.hp_hall_commend_musicname2);
			holder.musicName3 = (TextView) convertView
					.findViewById(R.id.hp_hall_commend_musicname3);
			holder.singerName1 = (TextView) convertView
					.findViewById(R.id.hp_hall_commend_singername1);
			holder.singerName2 = (TextView) convertView
					.findViewById(R.id.hp_hall_commend_singername2);
			holder.singerName3 = (TextView) convertView
					.findViewById(R.id.hp_hall_commend_singername3);
			convertView.setTag(holder);
		} else {
			holder = (CommendRowHolder) convertView.getTag();
		}

		// 行布局
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, getItemWidth(false));
		// Set on every bind because a recycled row keeps whatever layout params it had before.
		holder.row.setLayoutParams(lp);
		
		// Row n shows songs 3n, 3n+1 and 3n+2, and getCount's rounding down keeps all three
		// indexes in range; for example, row 1 reads songs 3, 4 and 5.
		SongEntry commendData1 = (SongEntry) musicList.get(position * 3);
		SongEntry commendData2 = (SongEntry) musicList.get(position * 3 + 1);
		SongEntry commendData3 = (SongEntry) musicList.get(position * 3 + 2);

		holder.musicName1.setText(commendData1.getTitle());
		holder.musicName2.setText(commendData2.getTitle());
		holder.musicName3.setText(commendData3.getTitle());
		holder.singerName1.setText(commendData1.getArtist());
		holder.singerName2.setText(commendData2.getArtist());
		holder.singerName3.setText(commendData3.getArtist());

		// One Intent is shared by the three listeners of this row, so each click overwrites the
		// same two extras before starting PlayActivity.
		Intent intent = new Intent(context, PlayActivity.class);
		holder.avatar1.setOnClickListener(new CommendFirstClickListener(this, intent, commendData1));
		holder.avatar2.setOnClickListener(new CommendSecondClickListener(this, intent, commendData2));
		holder.avatar3.setOnClickListener(new CommendThirdClickListener(this, intent, commendData3));
		
		// Each avatar gets its own file-path tag here, separate from the holder tag on the row's
		// root view.
		loadBackground(holder.avatar1, commendData1.getAvatarUrl(), false);
		loadBackground(holder.avatar2, commendData2.getAvatarUrl(), false);
		loadBackground(holder.avatar3, commendData3.getAvatarUrl(), false);

		return convertView;
	}
}
