/*
 * Lists uploaded recordings of a song room, showing name and singer with a send button per row. A
 * tap passes the row's LyricBlock to RoomUploadedClickListener, which hands it back through
 * ActivityStack.
 */
package com.velvivex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.model.LyricBlock;

import java.util.List;

/**
 * 歌房上传录音
 */
public class RoomUploadedAdapter extends BaseAdapter {
	Context context;
	private List items;
	/**
	 * The list may be null; getCount then returns 0, so the list shows no rows.
	 */
	public RoomUploadedAdapter(Context context, List mList) {
		super();
		this.context = context;
		this.items = mList;
	}
	/**
	 * Unlike the constructor, this refreshes the list view at once through notifyDataSetChanged.
	 */
	public void setItems(List vals){
        this.items=vals;
        this.notifyDataSetChanged();
    }
    public int getCount() {
        return items==null?0:items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
    	RoomUploadedViewHolder holder;
    	if (convertView == null) {
    		holder = new RoomUploadedViewHolder(this);
    		convertView =View.inflate(context,R.layout.room_uploaded_item, null);
    		holder.nameView =(TextView)convertView.findViewById(R.id.room_uploaded_musicname);
    		holder.singerView =(TextView)convertView.findViewById(R.id.room_uploaded_songer);
    		holder.sendButton = (Button)convertView.findViewById(R.id.send);
    		convertView.setTag(holder);
    	} else {
    		holder=(RoomUploadedViewHolder)convertView.getTag();
    	}
    	LyricBlock roomUploaded = (LyricBlock) items.get(position);
    	
    	holder.nameView.setText(roomUploaded.getSongName());
    	holder.singerView.setText(roomUploaded.getSinger());
    	// A new listener is bound on each call so a recycled row always sends the block now shown
    	// in it.
    	holder.sendButton.setOnClickListener(new RoomUploadedClickListener(this,roomUploaded));
        return convertView;
    }
    
}
