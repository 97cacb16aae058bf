/*
 * Binds notification cards to list rows showing avatar, nickname, time and content. getView reuses
 * row views through NotificationHolder, then loadAvatar and bindItem fill them. Avatars come first
 * from a drawable cache, then from ImageUtils.loadBitmapOrFetch, else a default icon.
 * AvatarCallback shares listView and both cache singletons through package-private fields to fill
 * rows whose image arrives later.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.model.CardInfo;
import com.velvivex.util.BitmapCache2;
import com.velvivex.util.DrawableCache;
import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NotificationAdapter extends BaseAdapter {
	private final String tag = "CommendListAdapter";
	
	private List notifications;
	Context context;
	private final int columns = 3;
	private boolean dirty = false;

    /**
     * Both caches come from getInstance(). avatarCache keys scaled bitmaps by path; dynamicCache
     * keys rounded drawables by path plus "dynamicnotif".
     */
    BitmapCache2 avatarCache;
    DrawableCache dynamicCache;
    
    private float density = 0f;
    /**
     * AvatarCallback searches this list for the row view whose tag matches a delivered path.
     */
    ListView listView;
	public NotificationAdapter(Context context,ListView listView,List notifications) {
		this.context = context;
		this.notifications = notifications;
		this.listView = listView;
		avatarCache = BitmapCache2.getInstance();
		dynamicCache = DrawableCache.getInstance();
		
	}
	/**
	 * Target avatar height in pixels, 65 density-independent units: density 1.5 gives 97.5.
	 */
	final float getAvatarSize() {
		return context.getResources().getDisplayMetrics().density * 65.0F;
	}
	
	private void loadAvatar(ImageView imgName,String imageUrl){
		Bitmap bitmap = null;
		// With no url the default icon is drawn unscaled and no tag or cache entry is written.
		if(TextUtils.isEmpty(imageUrl)){
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_head_icon);
			imgName.setBackgroundDrawable(
					new BitmapDrawable(ImageUtils.roundCornersDefault(bitmap, 0.0F)));
			return;
		}
		String path = ImageUtils.getImageDirectory().concat(imageUrl);
		
		// The tag must be set before the fetch so AvatarCallback can find this view. Retagging a
		// recycled view makes a late callback for its old path miss it.
		imgName.setTag(path);
		
		// A cache hit skips decoding, scaling and rounding entirely.
		Drawable drawable = dynamicCache.get(path + "dynamicnotif");
		if (null != drawable) {
			imgName.setBackgroundDrawable(drawable);
			return;
		}
		// avatarCallback is handed to the loader here; a null result shows the default icon below.
		Bitmap bm = ImageUtils.loadBitmapOrFetch(path,imageUrl,avatarCallback,true);
		if(null != bm){
			// Factor is target height over bitmap height: a 200 px tall image with a 130 px target
			// uses 0.65.
			Bitmap newBitmap = ImageUtils.scaleBitmapUniform(bm, this.getAvatarSize() / (float) bm.getHeight());
			
			
			
			BitmapDrawable bmpDraw = new BitmapDrawable(ImageUtils.roundCornersDefault(newBitmap, 0.0F));
			
			imgName.setBackgroundDrawable(bmpDraw);
			
			dynamicCache.put(bmpDraw,path + "dynamicnotif");
			
			avatarCache.put(newBitmap, path);
		}
		else
		{
			// The fallback is scaled like a real avatar but is not cached, so the next bind tries
			// the load again.
			Bitmap defaultBm = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_head_icon);
			defaultBm = ImageUtils.scaleBitmapUniform(defaultBm, this.getAvatarSize() / (float) defaultBm.getHeight());
			imgName.setBackgroundDrawable(
					new BitmapDrawable(ImageUtils.roundCornersDefault(defaultBm, 0.0F)));
		}
	}
	
	/**
	 * Fills the text fields and avatar click from a card. Subtitle is parsed as "yyyy-MM-dd
	 * HH:mm:ss" and shown as "MM-dd HH:mm", dropping year and seconds. If parsing fails, the time
	 * text is empty.
	 */
	private void bindItem(NotificationHolder holder,CardInfo card){
		
		SimpleDateFormat sf=new  SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date myDate;
		String formTime = "";
		try {
			myDate = sf.parse(card.getSubtitle());
			long millionSeconds = myDate.getTime();
			
			sf = new SimpleDateFormat("MM-dd HH:mm");
			formTime = sf.format(millionSeconds);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		holder.time.setText(formTime);
		holder.nickname.setText(card.getTitle());
		holder.content.setText(card.getImageUrl());

		// A new listener per bind keeps a recycled row's click tied to its current card.
		holder.avatar.setOnClickListener(new DeleteClickListener(this,card));
	}
	
	public void setNotifications(List notifications) {
		this.notifications = notifications;
	}
	
	@Override
	public int getCount() {
		// A null or empty list both report zero rows.
		return this.notifications !=null && !this.notifications.isEmpty() ? notifications.size() : 0;
	}

	@Override
	public Object getItem(int index) {
		return notifications.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * One callback instance serves every row; it finds its target by tag, not by position.
	 */
	private ImageCallback avatarCallback = new AvatarCallback(this);

	@Override
	public View getView(final int position, View view, ViewGroup view2) 
	{
		NotificationHolder holder = null;
		// Only a fresh inflate looks up child views; recycled rows get them back from the view
		// tag.
		if (view == null) {
			holder = new NotificationHolder(this);
			view = View.inflate(context, R.layout.hp_dynamic_notif_item, null);
			holder.avatar = (ImageView) view.findViewById(R.id.hp_dynamic_avatar);
			holder.nickname = (TextView) view.findViewById(R.id.hp_dynamic_nickname);
			holder.time = (TextView) view.findViewById(R.id.hp_dynamic_time);
			holder.content = (TextView) view.findViewById(R.id.hp_dynamic_content1);
			holder.deleteButton = (Button) view.findViewById(R.id.delete);
			view.setTag(holder);
		} else {
			holder = (NotificationHolder) view.getTag();
		}
		
		CardInfo card = (CardInfo) notifications.get(position);
		
		// The card's link url is used as the avatar image name.
		loadAvatar(holder.avatar,card.getLinkUrl());
		this.bindItem(holder, card);
		
		return view;
	}

}
