/*
 * Fills a list of locally stored songs. Each row shows the file name without its extension and a
 * button that opens the singing screen for that file. setSongs must be called before the list is
 * shown, because it sets both the data and the inflater that getCount and getView use.
 */
package com.velvivex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.model.FileItem;

import java.util.List;

/**
 * 本地歌曲Adapter
 * @ClassName: LocalSongAdapter 
 */
public class LocalSongAdapter extends BaseAdapter {

	Context context;          //Activity上下文
	private List songs;            //数据显示列表
    private LayoutInflater inflater;  //布局
	
	public LocalSongAdapter(Context context) {
		super();
		this.context = context;
	}

	public void setSongs(List items) {
		this.songs = items;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return this.songs.size();
	}

	@Override
	public Object getItem(int arg0) {
		return this.songs.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LocalSongViewHolder holder = new LocalSongViewHolder(this);
		// Each call inflates a new row, and the recycled view passed in is not reused.
		view = inflater.inflate(R.layout.song_order_local_item, null);

		holder.songNameText = (TextView) view
				.findViewById(R.id.txtSongsSingerLoadMusicName);
		holder.singerText = (TextView) view
				.findViewById(R.id.txtSongsSingerLoadSinger);
		holder.singButton = (Button) view
				.findViewById(R.id.btnSongsSingerLoadSing);
		view.setTag(holder);
		
		FileItem song = (FileItem) this.songs.get(position);
		// Drops the last four characters, the extension, so "song.mp3" shows as "song". A name
		// shorter than four characters throws.
		holder.songNameText.setText(song.getFileName().substring(0,
				song.getFileName().length() - 4));
		holder.singButton.setOnClickListener(new LocalSongSingClickListener(
				this, song.getFileName()));
		return view;
	}

}
