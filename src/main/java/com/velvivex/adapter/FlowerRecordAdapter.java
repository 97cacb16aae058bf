/*
 * Lists ExtraMetaItem records one per row, each showing a head image, user name, note and level.
 * getView reuses rows through FlowerRecordHolder, loads the head image with BitmapDownloader, and
 * makes a tap on the head open that user's PersonalMainPageActivity. Items come only from
 * setItems, which must run before the list asks for its count.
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
import com.velvivex.model.ExtraMetaItem;
import com.velvivex.util.BitmapDownloader;
import com.velvivex.util.DeviceUtil;

import java.util.List;

public class FlowerRecordAdapter extends BaseAdapter {

	Context context;
	private List items;
	private LayoutInflater inflater;

	public FlowerRecordAdapter(Context c) {
		this.context = c;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Keeps the caller's list reference. It must be called before the adapter is attached, since
	 * getCount reads items.size() with no null check.
	 */
	public void setItems(List items) {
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
		FlowerRecordHolder holder;
		if (null == convertView) {
			holder = new FlowerRecordHolder();
			// Rows are inflated once and then reused; the holder is stored as the row's tag.
			convertView = inflater.inflate(R.layout.flower_record_item, null);
			holder.headView = (ImageView) convertView
					.findViewById(R.id.imvHead);
			holder.levelIcon = (ImageView) convertView
					.findViewById(R.id.imvLevel);
			holder.levelText = (TextView) convertView
					.findViewById(R.id.txtLevel);
			holder.userNameText = (TextView) convertView
					.findViewById(R.id.txtUserName);
			holder.msgText = (TextView) convertView.findViewById(R.id.txtMsg);

			convertView.setTag(holder);
		} else {
			holder = (FlowerRecordHolder) convertView.getTag();
		}

		ExtraMetaItem item = (ExtraMetaItem) items.get(position);

		String imagePath = item.getImage();
		// Any path containing "http" is used as it is. Anything else is treated as relative and
		// prefixed with a fixed host, so "a.jpg" becomes that host followed by "a.jpg".
		if (imagePath.contains("http")) {
			BitmapDownloader.load(imagePath, holder.headView);
		} else {
			BitmapDownloader.load("http://cdn.example/" + imagePath,
					holder.headView);
		}

		holder.msgText.setText(item.getNote());
		holder.userNameText.setText(item.getUserName());
		// The level arrives as text and is parsed here, so a non-numeric or empty level throws
		// NumberFormatException.
		DeviceUtil.setLevel(context, holder.levelIcon, holder.levelText,
				Integer.parseInt(item.getLevel()));
		// A new listener is set on every bind, so a recycled head view opens the user of the item
		// now shown rather than an earlier one.
		holder.headView.setOnClickListener(new FlowerRecordClickListener(this, item));

		return convertView;
	}

}
