/*
 * Lists ordered songs held as plain strings with at least two "@" separators. Chorus entries also
 * carry the "@合唱" marker. getView takes the name from between the first and last "@" and the
 * singer from after the last one. It wires the button to TogetherSingClickListener or to
 * SingOrderClickListener. Check state comes from the shared AppConfig.checkedItems map keyed by
 * position. singMode is shared by all rows.
 */
package com.velvivex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.util.AppConfig;

import java.net.URLDecoder;
import java.util.List;

public class SongOrderAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List songs;
	private boolean showCheckBox = false;
	Context context;
	/**
	 * Starts at 1 and is set back to 1 each time a non-chorus row is drawn.
	 */
	int singMode = 1;

	public SongOrderAdapter(Context context) {
		this.context = context;
	}
	
	public SongOrderAdapter(Context context,boolean showCheckBox) {
		this.context = context;
		this.showCheckBox = showCheckBox;
	}


	public void setSongs(List songs) {
		this.songs = songs;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return songs.size();
	}

	@Override
	public Object getItem(int position) {
		return songs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 获取单项视图
	@Override
	public View getView(int position, View convertView, ViewGroup group) {
		SongOrderViewHolder holder;
		if (convertView == null) {
			holder = new SongOrderViewHolder(this);
			convertView = inflater.inflate(R.layout.song_has_order_list_item, null);
			holder.songNameText = (TextView) convertView.findViewById(R.id.txtSongsSelectedMusicName);
			holder.singerText = (TextView) convertView.findViewById(R.id.txtSongsSelectedSinger);
			holder.actionButton = (Button) convertView.findViewById(R.id.btnSongsSelectedSing);
			holder.checkBox= (CheckBox) convertView.findViewById(R.id.cbSongEditSelected);
			convertView.setTag(holder);
		} else {
			holder = (SongOrderViewHolder) convertView.getTag();
		}
		// A position missing from the map counts as unchecked.
		holder.checkBox.setTag(position);
		Boolean checked = (Boolean) AppConfig.checkedItems.get(position);
		if (checked != null) {
			holder.checkBox.setChecked(checked);
		} else {
			holder.checkBox.setChecked(false);
		}
		if (showCheckBox) {
			holder.checkBox.setVisibility(View.VISIBLE);
		} else {
			holder.checkBox.setVisibility(View.GONE);
		}
		Button btn = (Button) convertView.findViewById(R.id.btnSongsSelectedSing);
		String song = (String)songs.get(position);
		// Chorus rows drop the marker first and then URL-decode the singer. For example,
		// "k@Song@a+b@合唱" shows Song and a b.
		if(song.contains("@合唱")){
			String songName = song.replace("@合唱", "");
			int index = songName.lastIndexOf("@");
			int start = songName.indexOf("@");
			holder.songNameText.setText(songName.substring(start + 1, index));
			holder.singerText.setText(URLDecoder.decode(songName.substring(index + 1)));
			btn.setOnClickListener(new TogetherSingClickListener(this,songName));
			btn.setText(R.string.sing_with_me);
			
		}else{
			singMode = 1;
			// Plain rows are not decoded; for example, "k@Song@Singer" shows Song and Singer.
			int index = song.lastIndexOf("@");
			int start = song.indexOf("@");
			holder.songNameText.setText(song.substring(start + 1, index));
			holder.singerText.setText(song.substring(index + 1));
			btn.setOnClickListener(new SingOrderClickListener(this,song));
			btn.setText(R.string.sing);
			btn.setBackgroundResource(R.drawable.btn_songs_recom_sing);
		}
		return convertView;
	};
}
