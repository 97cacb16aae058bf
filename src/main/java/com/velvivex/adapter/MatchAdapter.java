/*
 * Shows a list of UserProfile3 pictures, one match_item per entry. getView inflates a new row on
 * every call and ignores convertView. It tags the row's ImageView with the image directory plus
 * the getLocation() url and shows either the bitmap that ImageUtils.loadBitmapWithCallback returns
 * or a default picture. MatchImageCallback later finds the ImageView by that tag in listView and
 * sets the delivered bitmap.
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

import com.velvivex.R;
import com.velvivex.model.UserProfile3;
import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class MatchAdapter extends BaseAdapter {
	private Context context = null;
	private List items = new ArrayList();
	private LayoutInflater inflater;
	ListView listView;

	public MatchAdapter(Context context,ListView listView) {
		this.context = context;
		this.listView = listView;
	}

	/**
	 * The inflater is obtained only here, so setItems must run before getView.
	 */
	public void setItems(List items) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

	private ImageCallback imageCallback = new MatchImageCallback(this);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserProfile3 song = (UserProfile3) items.get(position);
		View view = inflater.inflate(R.layout.match_item, null);

		MatchViewHolder holder = new MatchViewHolder();
		view.setTag(holder);
		holder.imageView = (ImageView) view.findViewById(R.id.ivMatchPic);

		String picUrl = song.getLocation();
		if ("".equals(picUrl) || picUrl == null) {
			holder.imageView.setImageResource(R.drawable.ktv_default_pic);
		} else {

			String cacheName = ImageUtils.getImageDirectory() + picUrl;
			holder.imageView.setTag(cacheName);
			Bitmap mapCache = ImageUtils.loadBitmapWithCallback(cacheName,
					picUrl, imageCallback);
			// A null result leaves the default picture; a bitmap delivered later for this tag
			// replaces it through MatchImageCallback.
			if (mapCache == null) {
				holder.imageView.setImageResource(R.drawable.ktv_default_pic);
			} else {
				holder.imageView.setImageBitmap(mapCache);
			}

		}

		return view;
	}

}
