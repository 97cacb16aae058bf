/*
 * Feeds a list of song categories, one row per IndexedText showing its text. Views are recycled
 * through a holder kept under a view tag, and the IndexedText itself is tagged on the row.
 * setItems must run before the list asks for a count or a view, because it also builds the
 * inflater.
 */
package com.velvivex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.model.IndexedText;

import java.util.List;

public class SongSortListAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	private List items;
	
	public SongSortListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the given list as is and builds the inflater from the context; a null list makes
	 * getCount throw.
	 */
	public void setItems(List items) { 
		this.items = items; 
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 

	} 
	@Override
	public int getCount() {
		return items.size(); 
	} 
	@Override
	public Object getItem(int position) {
		return items.get(position); 
	} 
	@Override
	public long getItemId(int position) {
		return position; 
	} 
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) { 
		SongSortListViewHolder holder = null; 
		if (convertView == null) { 
			convertView = inflater.inflate(R.layout.song_sort_list_item, null);
			holder = new SongSortListViewHolder(); 
			holder.nameView=(TextView) convertView.findViewById(R.id.txtSongsClassifyName);
			holder.iconView=(ImageView) convertView.findViewById(R.id.imvSongsClassifyIcon);
			convertView.setTag(R.id.song_sort_list_tag_view, holder); 
			
		} else { 
			holder = (SongSortListViewHolder) convertView.getTag(R.id.song_sort_list_tag_view); 
		} 
		
		IndexedText item = (IndexedText)items.get(position); 
		convertView.setTag(R.id.song_sort_list_tag_song, item);
		holder.nameView.setText(item.getText());
	return convertView; 
	}

}
