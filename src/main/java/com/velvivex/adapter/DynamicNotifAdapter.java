package com.velvivex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.model.MusicEntry;
import com.velvivex.util.BitmapCache2;
import com.velvivex.util.DrawableCache;
import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;

import java.util.List;

/**
 * One summary row per notification type: label, background, unread count and avatar.
 * NotifAdapterCallback completes avatar fetches.
 */
public class DynamicNotifAdapter extends BaseAdapter {
	
	private final String tag = "DynamicNotifAdapter";
	
	private ImageCallback imageCallback = new NotifAdapterCallback(this);
	
	private List items;
	private Context context;
	ListView listView;
	BitmapCache2 bitmapCache;
    DrawableCache drawableCache;
    
	public DynamicNotifAdapter(Context ctx, ListView listview, List list) {
		context = ctx;
		items = list;
		listView = listview;
		bitmapCache =  BitmapCache2.getInstance();
		drawableCache = DrawableCache.getInstance();
	}
	
	final float getAvatarSize() {
		// 20dp times density, so density 3.0 gives 60 px.
		return context.getResources().getDisplayMetrics().density * 20;
	}
	
	/**
	 * An empty name gets the default head icon, untagged and uncached. Otherwise the order is
	 * drawable cache, then loadBitmapOrFetch, then the default icon while none is available.
	 */
	private void loadAvatar(ImageView avatar, String remoteImage)
	{
		if (TextUtils.isEmpty(remoteImage)) {
			avatar.setTag(null);
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_head_icon);
			avatar.setBackgroundDrawable(new BitmapDrawable(ImageUtils.roundCorners(bitmap, 8f)));
		} else {
			String imagePath = ImageUtils.getImageDirectory().concat(remoteImage);
			// NotifAdapterCallback locates the view by this path. Retagging a recycled row stops a
			// late image from landing on it.
			avatar.setTag(imagePath);
			// The "dynamicnotif" suffix must match NotifAdapterCallback's key. Other adapters
			// store this path at other sizes.
			Drawable d = drawableCache.getDrawable(imagePath + "dynamicnotif");
			if (d != null) {
				avatar.setBackgroundDrawable(d);
			} else {
				Bitmap bitmap = ImageUtils.loadBitmapOrFetch(imagePath, remoteImage, imageCallback, true);
				if (bitmap == null) {
					bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_head_icon);
					// Scaled to the avatar height. A 60 px target and a 120 px icon give 0.5.
					bitmap = ImageUtils.scaleBitmapUniform(bitmap, getAvatarSize() / bitmap.getHeight());
					d = new BitmapDrawable(ImageUtils.roundCorners(bitmap, 8f));
					avatar.setBackgroundDrawable(d);
				} else {
					bitmap = ImageUtils.scaleBitmapUniform(bitmap, getAvatarSize() / bitmap.getHeight());
					d = new BitmapDrawable(ImageUtils.roundCorners(bitmap, 8f));
					avatar.setBackgroundDrawable(d);
					drawableCache.putDrawable(d, imagePath + "dynamicnotif");
					// the bitmap cache is keyed by the plain path
					bitmapCache.put(bitmap, imagePath);
				}
			}
		}
	}
	
	private void bindItem(NotifAdapterHolder holder, MusicEntry entry)
	{
		// Types 1 and 8 share the notice label, background and count. Types outside 1, 3, 5, 8 and
		// 9 set none of these.
		switch(entry.getType())
		{
		case 1:
		case 8:
			holder.type.setText(context.getString(R.string.hp_dynamic_notif_notif));
			holder.container.setBackgroundResource(R.drawable.dynamic_notif_msg);
			setCount(holder.count, entry.getRateOne());
			break;
		case 3:
			holder.type.setText(context.getString(R.string.hp_dynamic_notif_follow));
			holder.container.setBackgroundResource(R.drawable.dynamic_notif_followed);
			setCount(holder.count, entry.getRateThree());
			break;
		case 5:
			holder.type.setText(context.getString(R.string.hp_dynamic_notif_chorus));
			holder.container.setBackgroundResource(R.drawable.dynamic_notif_chorus);
			setCount(holder.count, entry.getRateFive());
			break;
		case 9:
			holder.type.setText(context.getString(R.string.hp_dynamic_notif_flower));
			holder.container.setBackgroundResource(R.drawable.dynamic_notif_sendflower);
			setCount(holder.count, entry.getRateNine());
			break;
		}
		holder.content.setText(entry.getTitle());
	}
	
	/**
	 * A count above zero shows its number on the count badge, so 3 shows "3". Zero or below shows
	 * tips_go with no text.
	 */
	public void setCount(TextView view, int count) {
		if (count > 0) {
			view.setBackgroundResource(R.drawable.dynamic_notif_count);
			view.setText(String.valueOf(count));
		} else {
			view.setBackgroundResource(R.drawable.tips_go);
			view.setText("");
		}
	}
	
	/**
	 * This only swaps the list. The caller must call notifyDataSetChanged for rows to redraw.
	 */
	public void setItems(List list){
		items = list;
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return items == null || items.isEmpty() ? 0 : items.size();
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
		NotifAdapterHolder  holder;
		if (convertView == null)
		{
			holder = new NotifAdapterHolder(this);
			convertView = View.inflate(context, R.layout.dynamic_nofit_item, null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.container = (LinearLayout) convertView.findViewById(R.id.linear);
			holder.type = (TextView) convertView.findViewById(R.id.notif_type);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.count = (TextView) convertView.findViewById(R.id.count);
			convertView.setTag(holder);
		} else {
			holder = (NotifAdapterHolder) convertView.getTag();
		}
		MusicEntry note = (MusicEntry) items.get(position);
		// Type 1 shows the app icon. Other types load by name, but hide the avatar when both name
		// and raw data are empty.
		if (note.getType() != 1) {
			if (TextUtils.isEmpty(note.getName()) && TextUtils.isEmpty(note.getRawData())) {
				// INVISIBLE keeps the avatar's space, so the row layout does not shift.
				holder.avatar.setVisibility(View.INVISIBLE);
			} else {
				loadAvatar(holder.avatar, note.getName());
			}
		} else {
			holder.avatar.setTag(null);
			holder.avatar.setBackgroundResource(R.drawable.icon);
		}
		bindItem(holder, note);
		return convertView;
	}

}
