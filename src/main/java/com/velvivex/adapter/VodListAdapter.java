/*
 * Lists songs as FileEntry rows showing name and path. Each row's send button reports its position
 * to the LiveItemClickListener through SendClickListener. setSongs swaps the list and refreshes
 * the list view.
 */
package com.velvivex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.activity.LiveItemClickListener;
import com.velvivex.model.FileEntry;

import java.util.List;

public class VodListAdapter extends BaseAdapter {
	
	private Context context;
	private List songs;
	LiveItemClickListener listener;
	
	public VodListAdapter(Context context, List songs,LiveItemClickListener listener) {
		this.context = context;
		this.songs = songs;
		this.listener = listener;
	}
	
	public FileEntry getSong(int position) {
		return (FileEntry) songs.get(position);
	}
	
	/**
	 * notifyDataSetChanged makes the list rebind against the new list right away.
	 */
	public void setSongs(List songs) {
		this.songs = songs;
		
		notifyDataSetChanged();
	}
	
	public int getCount() {
		// A null list shows zero rows.
		return songs != null ? songs.size() : 0;
	}

	public Object getItem(int position) {
		return getSong(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup viewgroup) {
		VodHolder holder;
		
		// Child views are looked up only on inflate; recycled rows reuse the holder kept in the
		// tag.
		if (view == null) {
			holder = new VodHolder(this);
			view = View.inflate(context, R.layout.xroom_live_vod_item, null);
			holder.musicName = (TextView) view.findViewById(R.id.xroom_live_vod_item_musicname);
			holder.songerName = (TextView) view.findViewById(R.id.xroom_live_vod_item_songername);
			holder.sendButton = (Button) view.findViewById(R.id.xroom_live_vod_item_send);
			view.setTag(holder);
		} else {
			holder = (VodHolder) view.getTag();
		}
		
			final FileEntry entry = (FileEntry) songs.get(position);
			holder.musicName.setText(entry.getName());
			// The entry's path fills the singer field.
			holder.songerName.setText(entry.getPath());
			
			// Binding a fresh listener keeps a recycled row's button reporting its current
			// position.
			holder.sendButton.setOnClickListener(new SendClickListener(this, position));
		
		return view;
	}
}
