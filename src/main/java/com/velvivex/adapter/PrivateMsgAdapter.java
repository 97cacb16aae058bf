/*
 * Shows private-message rows. getView reuses a PrivateMsgHolder per row, then loadAvatar sets the
 * avatar, bindPrivateMsg fills nickname, time, direction and content, and the level views are set
 * last. Avatars come first from a shared drawable cache, then from ImageUtils. A late load goes to
 * AvatarLoadListener, which finds the row by the path stored in the ImageView tag and fills both
 * shared caches.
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
import com.velvivex.model.ChatMessage;
import com.velvivex.util.BitmapCache2;
import com.velvivex.util.DeviceUtil;
import com.velvivex.util.DrawableCache;
import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;
import com.velvivex.util.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class PrivateMsgAdapter extends BaseAdapter {
	BitmapCache2 imageCache;
	Context context;
	/**
	 * AvatarLoadListener searches this for the ImageView whose tag equals the path of a finished
	 * load.
	 */
	ListView listView;
	DrawableCache drawableCache;
	private List items;
	/**
	 * Built during field initialization with this, before the constructor body runs, so at that
	 * point it must only store the reference.
	 */
	private ImageCallback imageCallback = new AvatarLoadListener(this);

	public PrivateMsgAdapter(Context context, ListView listView, List items) {
		this.context = context;
		this.items = items;
		this.listView = listView;
		this.imageCache = BitmapCache2.getInstance();
		this.drawableCache = DrawableCache.getInstance();
	}

	/**
	 * Avatar edge in pixels is 65 times the screen density, for example 195 at density 3.0.
	 */
	final float getAvatarSize() {
		return context.getResources().getDisplayMetrics().density * 65f;
	}

	private void loadAvatar(ImageView imageView, String icon) {
		if (TextUtils.isEmpty(icon)) {
			// Clearing the tag stops a late callback for the old path of this recycled row from
			// replacing the default icon.
			imageView.setTag(null);
			Bitmap bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.default_head_icon);
			Bitmap roundBitmap = ImageUtils.roundCornersDefault(bitmap, 0.0F);
			imageView.setBackgroundDrawable(new BitmapDrawable(roundBitmap));
		} else {
			String imagePath = ImageUtils.getImageDirectory().concat(icon);
			imageView.setTag(imagePath);
			// Cached drawables are already scaled and rounded, so a hit is shown directly.
			Drawable drawable = drawableCache.get(imagePath);
			if (drawable != null) {
				imageView.setBackgroundDrawable(drawable);
			} else {
				// A null result shows the default icon. The callback passed here is what later
				// installs the image on the row still tagged with imagePath.
				Bitmap bitmap = ImageUtils.loadBitmapOrFetch(imagePath, icon, imageCallback, true);
				if (bitmap == null) {
					Bitmap src = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.default_head_icon);
					Bitmap target = ImageUtils.scaleBitmapUniform(src, getAvatarSize() / src.getHeight());
					Bitmap roundBitmap = ImageUtils.roundCornersDefault(target, 0.0F);
					imageView.setBackgroundDrawable(new BitmapDrawable(roundBitmap));
				} else {
					Bitmap target = ImageUtils.scaleBitmapUniform(bitmap, getAvatarSize() / bitmap.getHeight());
					Bitmap roundBitmap = ImageUtils.roundCornersDefault(target, 0.0F);
					BitmapDrawable drawable1 = new BitmapDrawable(roundBitmap);
					imageView.setBackgroundDrawable(drawable1);
					// The drawable is cached rounded, while the bitmap cache keeps the scaled,
					// unrounded version under the same path.
					drawableCache.put(drawable1, imagePath);
					imageCache.put(target, imagePath);
				}
			}
		}

	}

	private void bindPrivateMsg(PrivateMsgHolder privateMsgHolder, ChatMessage chatMessage) {
		privateMsgHolder.nickname.setText(chatMessage.getNickName());

		// The time text must match the full pattern. On ParseException, dateStr stays empty and
		// the time view is blanked.
		SimpleDateFormat sdfMatch = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat sdfShow = new SimpleDateFormat("MM-dd HH:mm");
		String dateStr = "";
		try {
			long stamp = sdfMatch.parse(chatMessage.getTimes()).getTime();
			dateStr = sdfShow.format(stamp);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		privateMsgHolder.time.setText(dateStr);
		int resId = chatMessage.isSend() ? R.string.hp_dynamic_letter_send : R.string.hp_dynamic_letter_receiver;
		privateMsgHolder.sendState.setText(resId);

		// Cleared first because a recycled row may still hold the previous message's listener;
		// only content type 0 gets a reply listener.
		privateMsgHolder.avatar.setOnClickListener(null);
		switch (chatMessage.getContentType()) {
		default:
			break;
		case 1:
			privateMsgHolder.content.setText(R.string.hp_dynamic_letter_content);
			break;
		case 0:
			privateMsgHolder.content.setText(chatMessage.getContent());
			privateMsgHolder.avatar.setOnClickListener(new ReplyClickListener(this, chatMessage));
			break;
		}
	}

	/**
	 * Swaps the list reference only; the caller must call notifyDataSetChanged for the list to
	 * redraw.
	 */
	public void setItems(List items) {
		this.items = items;
	}

	public int getCount() {
		if (items == null || items.isEmpty()) {
			return 0;
		} else {
			return items.size();
		}
	}

	public Object getItem(int position) {
		return this.items.get(position);
	}

	/**
	 * Ids equal positions, so they do not follow an item when the list changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		PrivateMsgHolder privateMsgHolder;
		// Each row is inflated once; later calls get its holder back from the view tag.
		if (convertView == null) {
			privateMsgHolder = new PrivateMsgHolder(this);

			convertView = View.inflate(context, R.layout.hp_dynamic_pmsg_item, null);

			privateMsgHolder.avatar = ((ImageView) convertView.findViewById(R.id.hp_dynamic_avatar));

			privateMsgHolder.levelIcon = ((ImageView) convertView.findViewById(R.id.hp_dynamic_level_icon));

			privateMsgHolder.levelCount = ((TextView) convertView.findViewById(R.id.hp_dynamic_level_count));

			privateMsgHolder.nickname = ((TextView) convertView.findViewById(R.id.hp_dynamic_nickname));

			privateMsgHolder.time = ((TextView) convertView.findViewById(R.id.hp_dynamic_time));

			privateMsgHolder.content = ((TextView) convertView.findViewById(R.id.hp_dynamic_content1));

			privateMsgHolder.sendState = ((TextView) convertView.findViewById(R.id.hp_dynamic_send_state));
			convertView.setTag(privateMsgHolder);

		} else {
			privateMsgHolder = ((PrivateMsgHolder) convertView.getTag());
		}

		// Elements must be ChatMessage instances, or this cast throws ClassCastException.
		ChatMessage chatMessage = ((ChatMessage) this.items.get(position));
		loadAvatar(privateMsgHolder.avatar, chatMessage.getAvatar());
		Logger.info("test", chatMessage.toString());
		bindPrivateMsg(privateMsgHolder, chatMessage);
		DeviceUtil.showLevel(context, privateMsgHolder.levelIcon, privateMsgHolder.levelCount, chatMessage.getLevel());
		return convertView;

	}

}
