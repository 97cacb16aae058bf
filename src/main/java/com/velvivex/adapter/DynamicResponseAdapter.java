/*
 * Binds AuthorCard responses to ListView rows showing an avatar, level badge, nickname, shortened
 * timestamp and two content lines. getView reuses rows through ResponseHolder and loads the avatar
 * from the drawable cache or through ImageUtils. Late loads go to ResponseAvatarCallback, which
 * finds the row by the image path stored as the avatar's tag. Cache keys here are the bare image
 * path, the same key the callback writes.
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
import com.velvivex.model.AuthorCard;
import com.velvivex.util.BitmapCache2;
import com.velvivex.util.DeviceUtil;
import com.velvivex.util.DrawableCache;
import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class DynamicResponseAdapter extends BaseAdapter {

	private ImageCallback imageCallback = new ResponseAvatarCallback(this);
	
	private List items;
	Context context;
	ListView listView;
	
    BitmapCache2 bitmapCache;
    DrawableCache drawableCache;
    
	public DynamicResponseAdapter(Context ctx, ListView listview, List list) {
		context = ctx;
		items = list;
		listView = listview;
		bitmapCache =  BitmapCache2.getInstance();
		drawableCache = DrawableCache.getInstance();
	}
	
	/**
	 * Target avatar height is 60 density-independent units, so 120 pixels at density 2.0. The
	 * callback scales with the same value.
	 */
	final float getAvatarSize() {
		return context.getResources().getDisplayMetrics().density * 60;
	}
	
	private void loadAvatar(ImageView avatar, String remoteImage) {
		// With no image name the tag is cleared, so pending loads skip this view. The default icon
		// is shown unscaled and is not cached.
		if (TextUtils.isEmpty(remoteImage)) {
			avatar.setTag(null);
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_head_icon);
			avatar.setBackgroundDrawable(new BitmapDrawable(ImageUtils.roundCornersDefault(bitmap, 0f)));
		} else {
			String imagePath = ImageUtils.getImageDirectory().concat(remoteImage);
			avatar.setTag(imagePath);
			Drawable d = drawableCache.getDrawable(imagePath);
			if (d != null) {
				avatar.setBackgroundDrawable(d);
			} else {
				Bitmap bitmap = ImageUtils.loadBitmapOrFetch(imagePath, remoteImage, imageCallback, true);
				// The fallback icon is scaled to avatar size; a 90-pixel icon at 120 pixels gets
				// factor 120/90, about 1.33. It is not cached, so the next bind tries the load
				// again.
				if (bitmap == null) {
					bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_head_icon);
					bitmap = ImageUtils.scaleBitmapUniform(bitmap, getAvatarSize() / bitmap.getHeight());
					d = new BitmapDrawable(ImageUtils.roundCornersDefault(bitmap, 0f));
					avatar.setBackgroundDrawable(d);
				} else {
					bitmap = ImageUtils.scaleBitmapUniform(bitmap, getAvatarSize() / bitmap.getHeight());
					d = new BitmapDrawable(ImageUtils.roundCornersDefault(bitmap, 0f));
					avatar.setBackgroundDrawable(d);
					drawableCache.putDrawable(d, imagePath);
					bitmapCache.put(bitmap, imagePath);
				}
			}
		}
	}
	
	private void bindItem(ResponseHolder holder, AuthorCard card)
	{
		// A null code shows as empty text, so a recycled row does not keep the previous nickname.
		holder.nickname.setText(card.getCode() == null ? "" : card.getCode());
		// The token is parsed as a full date-time with seconds and shown as month-day hour:minute.
		// A parse failure leaves the time empty.
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss"); 
		String time = "";
		try {
			long date = formatter.parse(card.getToken()).getTime();
			SimpleDateFormat myFormat= new SimpleDateFormat ("MM-dd HH:mm"); 
			time = myFormat.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		holder.time.setText(time);
		holder.content1.setText(card.getBrief());
		// Uses the card's name, or a formatted string built from the message when the name is
		// empty.
		if (!TextUtils.isEmpty(card.getName())) {
			holder.content2.setText(card.getName());
		} else {
			holder.content2.setText(context.getString(R.string.hp_dynamic_responce_content2, card.getMessage()));
		}
		// Built on each bind, so a click opens the profile of this row's card.
		holder.avatar.setOnClickListener(new ResponseClickListener(this, card));
	}
	
	/**
	 * Only swaps the list. The ListView shows the change once notifyDataSetChanged is called
	 * elsewhere.
	 */
	public void setItems(List list){
		items = list;
	}

	@Override
	public int getCount() {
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
		ResponseHolder  holder;
		if (convertView == null)
		{
			holder = new ResponseHolder(this);
			convertView = View.inflate(context, R.layout.hp_dynamic_responce_item, null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.hp_dynamic_avatar);
			holder.levelIcon = (ImageView) convertView.findViewById(R.id.hp_dynamic_level_icon);
			holder.levelCount = (TextView) convertView.findViewById(R.id.hp_dynamic_level_count);
			holder.nickname = (TextView) convertView.findViewById(R.id.hp_dynamic_nickname);
			holder.time = (TextView) convertView.findViewById(R.id.hp_dynamic_time);
			holder.content1 = (TextView) convertView.findViewById(R.id.hp_dynamic_content1);
			holder.content2 = (TextView) convertView.findViewById(R.id.hp_dynamic_content2);
			convertView.setTag(holder);
		} else {
			holder = (ResponseHolder) convertView.getTag();
		}
		// The avatar image name comes from getStatus and the badge level from getPageSize.
		AuthorCard card = (AuthorCard) items.get(position);
		loadAvatar(holder.avatar, card.getStatus());
		bindItem(holder, card);
		DeviceUtil.setLevelBadge(context, holder.levelIcon, holder.levelCount, card.getPageSize());
		return convertView;
	}

}
