/*
 * Feeds a list view of singers. Each row shows a StringPair's key as the name. The first row of
 * each letter group also shows a header, whose initial is taken from the pair's value. setItems
 * must run before the list asks for a count or view, since it also creates the inflater. Rows are
 * recycled through a holder kept under a view tag.
 */
package com.velvivex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.model.StringPair;

import java.util.List;
import java.util.regex.Pattern;

public class SingerListAdapter extends BaseAdapter{
	private Context context;
	
	public SingerListAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * Returns the upper-case first character of the trimmed text when it is an ASCII letter, else
	 * "#"; for example " beyond" gives "B", while "7up", a Chinese name, null or blank give "#".
	 */
	private String getInitial(String original){
		if (original == null) {
			return "#";
		}
		if (original.trim().length() ==0) {
			return "#";
		}
		//string的第一个字
		String firstAlpha = original.trim().substring(0, 1);
		char [] chars = firstAlpha.toCharArray();
		String regex = "^[A-Za-z]+$";
		if(Pattern.compile(regex).matcher(chars[0]+"").matches()){
			return (chars[0]+"").toUpperCase();
		}else {
			return "#";
		}
	}

	private LayoutInflater inflater; 
	private List items;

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
		SingerListViewHolder holder = null; 
		if (convertView == null) { 
			convertView = inflater.inflate(R.layout.singer_list_item, null);
			holder = new SingerListViewHolder(); 
			holder.alphaView = (TextView)convertView.findViewById(R.id.txtSongSingerShowAlpha); 
			holder.nameView = (TextView)convertView.findViewById(R.id.txtSongSingerShowName); 
			convertView.setTag(R.id.song_singer_list_tag_view, holder); 
			
		} else { 
			holder = (SingerListViewHolder) convertView.getTag(R.id.song_singer_list_tag_view); 
		} 
		StringPair item = (StringPair)items.get(position); 
		convertView.setTag(R.id.song_singer_list_tag_singer, item);
		holder.nameView.setText(item.getKey());

		String initial = getInitial(((StringPair)items.get(position)).getValue());
		// A single space never equals a result of getInitial, so the first row always shows its
		// header.
		String preInitial = " ";
		if (position -1>=0) {
			preInitial = getInitial(((StringPair)items.get(position-1)).getValue());
		}
		// A header appears only where the initial changes from the row above, so items must
		// already be grouped by initial for each letter to appear once.
		if (preInitial.equals(initial)) {
			holder.alphaView.setVisibility(View.GONE);
		}else {
			//如果不存在同样的首字母，即新的首字母开始的部分，设置标题显示。
			//如果上一个char和下一个char不同的话显示，如果相同的话则不显示
			holder.alphaView.setVisibility(View.VISIBLE); 
			holder.alphaView.setText(initial);
		}
		return convertView; 
	}
}
