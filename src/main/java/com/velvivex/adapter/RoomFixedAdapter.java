/*
 * Fills a grid of rooms, stored as BookShelfItem objects, and sizes each cell to a quarter of the
 * grid's height. Rooms with priority 1 show a cover image. It is looked up first in the shared
 * BitmapCache2 and otherwise requested through ImageUtils with RoomFixedImageCallback. Other rooms
 * get one of six color backgrounds, cycled by position.
 */
package com.velvivex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.model.BookShelfItem;
import com.velvivex.util.BitmapCache2;
import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;

import java.util.List;

public class RoomFixedAdapter extends BaseAdapter{
	//图片缓存
	BitmapCache2 imageCache;
	private List items;
	//上下文
	private Context context;
	//房间列表的行数
	private int rowCount;
	//房间网格控件
	GridView gridView;
	
	public RoomFixedAdapter(List roomFixedItems,Context context,GridView roomFixedGV){
		items = roomFixedItems;
		this.context=context;
		this.gridView=roomFixedGV;
		imageCache=BitmapCache2.getInstance();
	}

	/**
	 * 调整背景图片索引，使其循环落在六种背景颜色之内
	 * */
	public int wrapIndex(int originalIndex){
		// Subtracts 6 until the index is at most 5, e.g. 13 → 7 → 1; negative indexes come back
		// unchanged.
		return 5-originalIndex<=-1?wrapIndex(originalIndex-6):originalIndex;
	}
	
	public void setItems(List roomFixedItems){
		items=roomFixedItems;
		notifyDataSetChanged();
	}
	
	/**
	 * 获取对应背景颜色
	 * */
	public int getBackgroundRes(int position) {
		int[] resArry = new int[] {R.drawable.blue, R.drawable.yellow, R.drawable.red,
				R.drawable.purple, R.drawable.green, R.drawable.deepblue};
	    // Valid only for 0 to 5; getView passes positions through wrapIndex first.
	    return resArry[position];
	}
	
	public int getCount() {
		if(items!=null){
			// Also records the two-column row count, rounded up: 5 rooms give 3 rows.
			rowCount=items.size()%2==0?items.size()/2:(items.size()+1)/2;
			return items.size();
		}
		return 0;
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		RoomFixedViewHolder holder;
		if(convertView==null){
			holder=new RoomFixedViewHolder(this);
			convertView=View.inflate(context, R.layout.room_fixed_list_item,null);
			holder.background=(ImageView) convertView.findViewById(R.id.room_fixed_bg);
			holder.countView=(TextView) convertView.findViewById(R.id.room_fixed_count);
			holder.nameView=(TextView) convertView.findViewById(R.id.room_fixed_name);
			convertView.setTag(holder);
		}else{
			holder=(RoomFixedViewHolder) convertView.getTag();
		}
		BookShelfItem room=(com.velvivex.model.BookShelfItem) items.get(position);
		holder.nameView.setText(room.getName());
		// Counts below 50 use the member-count string; 50 and above show the fixed "满" text.
		if(room.getChapterTotal()<50){
			holder.countView.setText(context.getString(R.string.xroom_member_count, String.valueOf(room.getChapterTotal())));
		}else{
			holder.countView.setText("满");
		}
		// Each cell is a quarter of the grid's current height, so four rows fill the visible grid.
		// Before layout, getHeight() returns 0.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams( android.view.ViewGroup.LayoutParams.FILL_PARENT, gridView.getHeight()/4);
		convertView.setLayoutParams(params);
		if(room.getPriority()==1){
			loadImage(holder.background,holder.nameView, room.getCoverUrl());
		}else{
			holder.nameView.setVisibility(View.VISIBLE);
			holder.background.setBackgroundResource(getBackgroundRes(wrapIndex(position)));
			// Clearing the bitmap keeps a recycled cell from showing a previous room's cover over
			// the color.
			holder.background.setImageBitmap(null);
		}
		return convertView;
	}
	
	/**
	 * 图片回调 
	 * */
	private ImageCallback imageCallback=new RoomFixedImageCallback(this);
	private void loadImage(ImageView imageView,TextView textView,String imageUrl){
		if(TextUtils.isEmpty(imageUrl)){
			textView.setVisibility(View.VISIBLE);
			imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.xroom_theme_default));
		}else{
			String imagePath=ImageUtils.getImageDirectory().concat(imageUrl);
			// Both views are tagged with the full path, and the label gets "name" appended. The
			// callback looks the views up by these tags, so a cell that has since been re-tagged
			// no longer matches.
			imageView.setTag(imagePath);
			textView.setTag(imagePath+"name");
			//从缓存获取Bitmap
			Bitmap cachedImage=imageCache.get2(imagePath);
			if(cachedImage!=null){
				imageView.setImageBitmap(cachedImage);
				textView.setVisibility(View.GONE);
				return;
			}
			// On null, the default theme image and the label are shown, and the callback passed in
			// may replace them later. A non-null bitmap is shown and cached at once.
			Bitmap bitmap = ImageUtils.loadBitmapOrFetch(imagePath, imageUrl, imageCallback, true);
			if(bitmap==null){
				imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.xroom_theme_default));
				textView.setVisibility(View.VISIBLE);
			}else{
				//隐藏文字提示
				textView.setVisibility(View.GONE);
				imageView.setImageBitmap(bitmap);
				//缓存图片
				imageCache.put(bitmap,imagePath);
			}
		}
	}
}
