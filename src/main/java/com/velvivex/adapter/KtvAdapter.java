/*
 * Fills a ListView with TrackDetail rows: genre as the name, tag as the per-person price, subtitle
 * as the place, summary turned into a distance label and lyrics as a remote image file name.
 * Pictures load through ImageUtils with a KtvImageCallback, which finds the ImageView again by the
 * path tag set in getView. Every getView call inflates a new row. setItems must run first, since
 * it creates the inflater getView needs.
 */
package com.velvivex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.model.TrackDetail;
import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class KtvAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	ListView listView;
	private Context context;
	/**
	 * Starting with an empty list lets getCount return 0 before setItems is called.
	 */
	private List items  = new ArrayList();
	/**
	 * The callback keeps this adapter so it can search listView for the tagged picture.
	 */
	private ImageCallback imageCallback = new KtvImageCallback(this);
	
	public KtvAdapter(Context context, ListView listView){
		this.context = context;
		this.listView = listView;
	}
	
	/**
	 * Whole kilometres keep one decimal, so "1.234" gives "1.2千米以内". Otherwise the fraction is
	 * read as metres, so "0.05" becomes 050, which is 50 and gives "100米以内". A value with no dot,
	 * or with the dot first, returns "0". Non-digit text makes Integer.valueOf throw
	 * NumberFormatException.
	 */
	private String formatDistance(String value){
		String result = "0";
		int index = value.indexOf(".");
		//首先判断小数点前是否有数字
		if(index>0){
			String leftString = value.substring(0, index);
			if(Integer.valueOf(leftString)>0){
				//小数点前的数字大于0时按千米显示
				result = value.substring(0, index + 2)+"千米以内";
			}else{
				//获取小数点后的数字
				leftString = value.substring(index + 1, value.length());
				//只获取前3位数字
				if(leftString.length()>=3){
					leftString = leftString.substring(0, 3);
				}
				while(leftString.length()<3){
					leftString = leftString + "0";
				}
				// Three digits after the point are read as one number; fewer are padded with zeros,
				// any more are cut off first.
				int left = Integer.valueOf(leftString);
				//判断左边的三位数字的范围
				if(left<=20){
					result = "20米以内";
				}else if(left<50){
					result = "50米以内";
				}else if(left<100){
					result = "100米以内";
				}else if(left<200){
					result = "200米以内";
				}else if(left<300){
					result = "300米以内";
				}else if(left<400){
					result = "400米以内";
				}else if(left<500){
					result = "500米以内";
				}else if(left<600){
					result = "600米以内";
				}else if(left<700){
					result = "700米以内";
				}else if(left<800){
					result = "800米以内";
				}else if(left<=900){
					result = "900米以内";
				}else if(left<=999){
					result = "1000米以内";
				}
			}
		}
		return result;
	}
	
	public void setItems(List items){
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// No convertView reuse: each call builds a new row and holder, and the tagged holder is
		// never read back here.
		final TrackDetail trackDetail = (TrackDetail) items.get(position);
		View view = inflater.inflate(R.layout.find_ktv_item, null);
		KtvViewHolder holder = new KtvViewHolder();
		view.setTag(holder);
		holder.picture = (ImageView) view.findViewById(R.id.ivKTVPic);
		holder.nameText = (TextView) view.findViewById(R.id.tvKTVName);
		holder.priceText = (TextView) view.findViewById(R.id.tvKTVPrice);
		holder.placeText = (TextView) view.findViewById(R.id.tvKTVPlaceName);
		holder.distanceText = (TextView) view.findViewById(R.id.tvKTVDistance);
		holder.nameText.setText(trackDetail.getGenre());
		//显示人均价格，没有tag字段
		if("".equals(trackDetail.getTag())||trackDetail.getTag()==null){
			holder.priceText.setText("暂无报价");
		}else{
			holder.priceText.setText("人均："+"￥"+trackDetail.getTag());
		}
		holder.placeText.setText(trackDetail.getSubtitle());
		String remoteFilename = trackDetail.getLyrics();
		if("".equals(remoteFilename)||remoteFilename==null){
			holder.picture.setImageResource(R.drawable.ktv_default_pic);
		}else{
			final String path = ImageUtils.getImageDirectory().concat(remoteFilename);
			// The path is set as the tag before loading, so the callback can find this picture by
			// findViewWithTag.
			holder.picture.setTag(path);
			Bitmap bitmap = ImageUtils.loadBitmapWithCallback(path, remoteFilename, imageCallback);
			// A null result leaves the default picture; KtvImageCallback sets the bitmap once one
			// is delivered for this path.
			if(bitmap==null){
				holder.picture.setImageResource(R.drawable.ktv_default_pic);
			}else{
				holder.picture.setImageBitmap(bitmap);
			}
		}
		final String images = trackDetail.getSummary();
		// Only an empty summary shows "未知距离"; any other text goes to formatDistance.
		if(!"".equals(images)){
			holder.distanceText.setText(formatDistance(trackDetail.getSummary()));
		}else{
			holder.distanceText.setText("未知距离");
		}
		return view;
	}

}
