/*
 * Binds a list of MusicEntry notifications to ListView rows, each showing an avatar, a title
 * chosen by the entry's kind, a shortened timestamp and the subtitle. getView reuses row views
 * through NotifListHolder. loadAvatar then shows a cached drawable, a bitmap ready now, or the
 * default head icon while ListAvatarCallback fills the avatar in later. The avatar's view tag
 * carries the image path, so the callback can find the row that still wants that image.
 */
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
import android.widget.ListView;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.model.MusicEntry;
import com.velvivex.util.BitmapCache2;
import com.velvivex.util.DrawableCache;
import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;
import com.velvivex.util.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class DynamicNotifListAdapter extends BaseAdapter {
	
	/**
	 * Appended to image paths to form this adapter's cache keys. ListAvatarCallback writes the
	 * same literal, so the two must change together.
	 */
	private final String tag = "DynamicNotifListAdapter";
	
	/**
	 * When true, every entry whose kind is not 8 shows the app icon instead of an avatar.
	 */
	private boolean hideAvatar = false;
	
	private ImageCallback imageCallback = new ListAvatarCallback(this);
	
	Context context;
	private List items;
	ListView listView;
    
	BitmapCache2 bitmapCache;
    DrawableCache drawableCache;
    
	public DynamicNotifListAdapter(Context context, ListView listview, List list, boolean hideAvatar) {
		this.context = context;
		items = list;
		listView = listview;
		this.hideAvatar = hideAvatar;
		bitmapCache =  BitmapCache2.getInstance();
		drawableCache = DrawableCache.getInstance();
	}
	
	/**
	 * Target avatar height in pixels is 65 density-independent units, so density 2.0 gives 130
	 * pixels. ListAvatarCallback uses it too, so late loads scale the same way.
	 */
	final float getAvatarSize() {
		return context.getResources().getDisplayMetrics().density * 65;
	}
	
	private void bindClick(ImageView avatar, int voiceId)
	{
		avatar.setOnClickListener(new NotifClickListener(this, voiceId));
	}
	
	private void loadAvatar(ImageView avatar, String remoteImage)
	{
		// With no image name the tag is cleared, so no pending load can claim this view. The
		// default icon is rounded but neither scaled nor cached.
		if (TextUtils.isEmpty(remoteImage)) {
			avatar.setTag(null);
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_head_icon);
			avatar.setBackgroundDrawable(new BitmapDrawable(ImageUtils.roundCorners(bitmap, 8f)));
		} else {
			String imagePath = ImageUtils.getImageDirectory().concat(remoteImage);
			avatar.setTag(imagePath);
			// The key suffix keeps this adapter's drawable apart from entries other adapters store
			// for the same path.
			Drawable d = drawableCache.getDrawable(imagePath + tag);
			if (d != null) {
				avatar.setBackgroundDrawable(d);
			} else {
				// A null result shows the scaled default icon, which is not cached; the row
				// changes only if the callback later finds a view still tagged with imagePath.
				Bitmap bitmap = ImageUtils.loadBitmapOrFetch(imagePath, remoteImage, imageCallback, true);
				if (bitmap == null) {
					bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_head_icon);
					bitmap = ImageUtils.scaleBitmapUniform(bitmap, getAvatarSize() / bitmap.getHeight());
					d = new BitmapDrawable(ImageUtils.roundCorners(bitmap, 8f));
					avatar.setBackgroundDrawable(d);
				} else {
					// Scale factor is avatar size over height: a 260-pixel bitmap at density 2.0
					// gets 130/260 = 0.5, then is rounded and stored in both caches.
					bitmap = ImageUtils.scaleBitmapUniform(bitmap, getAvatarSize() / bitmap.getHeight());
					d = new BitmapDrawable(ImageUtils.roundCorners(bitmap, 8f));
					avatar.setBackgroundDrawable(d);
					drawableCache.putDrawable(d, imagePath + tag);
					bitmapCache.put(bitmap, imagePath + tag);
				}
			}
		}
	}
	
	private void bindItem(NotifListHolder holder, MusicEntry entry)
	{
		// The remark is parsed as a full date-time with seconds and shown as month-day
		// hour:minute. A parse failure leaves the time text empty.
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss"); 
		String time = "";
		try {
			long date = formatter.parse(entry.getRemark()).getTime();
			SimpleDateFormat myFormat= new SimpleDateFormat ("MM-dd HH:mm"); 
			time = myFormat.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		holder.time.setText(time);
		Logger.info(tag, "msg type = "+entry.getKind());
		// Kinds 1, 3, 5 and 9 pick fixed strings. Kind 8 uses the entry's extra text, or the kind
		// 1 string when that is empty. Other kinds do not set the nickname.
		switch(entry.getKind())
		{
		case 1:
			holder.nickname.setText(context.getString(R.string.hp_dynamic_notif_notif));
			break;
		case 3:
			holder.nickname.setText(context.getString(R.string.hp_dynamic_notif_follow));
			break;
		case 5:
			holder.nickname.setText(context.getString(R.string.hp_dynamic_notif_chorus));
			break;
		case 9:
			holder.nickname.setText(context.getString(R.string.hp_dynamic_notif_flower));
			break;
		case 8:
			String sname = TextUtils.isEmpty(entry.getExtraText()) ? context.getString(R.string.hp_dynamic_notif_notif) : entry.getExtraText();
			holder.nickname.setText(sname);
		}
		holder.content.setText(entry.getSubtitle());
	}
	
	public void setItems(List list){
		items = list;
		notifyDataSetChanged();
	}
	
    
	@Override
	public int getCount() {
		// A null or empty list counts as zero rows, so getItem is not reached for it.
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
		NotifListHolder  holder;
		// New rows inflate the layout once and keep their child views in a holder stored as the
		// row's tag.
		if (convertView == null)
		{
			holder = new NotifListHolder(this);
			convertView = View.inflate(context, R.layout.hp_dynamic_notif_item, null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.hp_dynamic_avatar);
			holder.nickname = (TextView) convertView.findViewById(R.id.hp_dynamic_nickname);
			holder.time = (TextView) convertView.findViewById(R.id.hp_dynamic_time);
			holder.content = (TextView) convertView.findViewById(R.id.hp_dynamic_content1);
			convertView.setTag(holder);
		} else {
			holder = (NotifListHolder) convertView.getTag();
		}
		MusicEntry note = (MusicEntry) items.get(position);
		// Clearing the tag stops a pending load for the row's earlier entry from landing here, and
		// the icon gets no click action.
		if (hideAvatar && note.getKind()!= 8) {
			holder.avatar.setTag(null);
			holder.avatar.setOnClickListener(null);
			holder.avatar.setClickable(false);
			holder.avatar.setBackgroundResource(R.drawable.icon);
		} else { 
			loadAvatar(holder.avatar, note.getName());
			// The listener is rebuilt on each bind, so a recycled row opens the profile for its
			// current entry.
			bindClick(holder.avatar, note.getDuration());
		}
		
		bindItem(holder, note);
		return convertView;
	}

}
