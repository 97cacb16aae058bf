/*
 * Shows nearby people from BookNote records: title as the nickname, publisher as the explanation,
 * tags as the level, note as the distance, pubDate as the sex and author as the avatar file name.
 * Each getView call inflates a new row. Avatars come from the BitmapCache2 singleton when present;
 * otherwise they are fetched through ImageUtils with a NearPeopleImageCallback that scales, shows
 * and caches them on arrival. Scaled avatars go into the shared cache, so later rows with the same
 * path are served from it. setItems must run before getView.
 */
package com.velvivex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.api.FriendshipApi;
import com.velvivex.model.BookNote;
import com.velvivex.util.BitmapCache2;
import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;

import java.util.List;

public class NearPeopleAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * context and listView are package-visible so the click listener and the image callback can
	 * reach them.
	 */
	Context context;
	ListView listView;
	private List items;
	private FriendshipApi bitmapCache = new FriendshipApi();
	private ImageCallback imageCallback = new NearPeopleImageCallback(this);
	/**
	 * Package-visible so NearPeopleImageCallback can store arrived avatars in the same cache that
	 * loadAvatar reads.
	 */
	BitmapCache2 imageLoader;
	
	public NearPeopleAdapter(Context context, ListView listView){
		this.context = context;
		this.listView = listView;
		imageLoader= BitmapCache2.getInstance();
	}
	
	/** Returns the avatar size in pixels. */
    final float getAvatarSizePx() {
        // The 100 is in density-independent units. For example, a density of 2.0 gives 200 pixels.
        float scale = this.context.getResources().getDisplayMetrics().density;
        return 100 * scale;
    }
	
	/**
	 * An empty name clears the tag, so no pending callback path matches this view. It then shows
	 * the round default head icon, unscaled in this branch.
	 */
	private void loadAvatar(ImageView avatarView, String avatar) {
		Bitmap bitmap = null;
		if (TextUtils.isEmpty(avatar)) {
			avatarView.setTag(null);
			bitmap = BitmapFactory.decodeResource(this.context.getResources(),
					R.drawable.default_head_icon);
			bitmap = ImageUtils
					.roundCornersDefault(
							bitmap,
							0);
			avatarView.setBackgroundDrawable(new BitmapDrawable(bitmap));
		} else {
			String path = ImageUtils.getImageDirectory().concat(
					avatar);
			// The tag is set before any lookup, so a later callback can find this view by its
			// path.
			avatarView.setTag(path);
			// A cache hit is shown as stored, without further scaling or rounding.
			Bitmap loadedBitmap = imageLoader.get2(path);
			if(loadedBitmap!=null){
				avatarView.setBackgroundDrawable(new BitmapDrawable(loadedBitmap));
			}else{
				loadedBitmap = ImageUtils.loadBitmapOrFetch(path, avatar, imageCallback, true);
				if(loadedBitmap==null){
					bitmap = BitmapFactory.decodeResource(this.context.getResources(),
							R.drawable.default_head_icon);
					// The icon is scaled so its height matches the avatar size. For example, a
					// 50-pixel icon at density 2.0 gives a ratio of 200/50 = 4.0.
					float scaleRatio = getAvatarSizePx()/bitmap.getHeight();
					bitmap = ImageUtils.scaleBitmapUniform(bitmap, scaleRatio);
					bitmap = ImageUtils
							.roundCornersDefault(
									bitmap,
									0);
					avatarView.setBackgroundDrawable(new BitmapDrawable(bitmap));
				}else{
					float scaleRatio = getAvatarSizePx()/loadedBitmap.getHeight();
					loadedBitmap = ImageUtils.scaleBitmapUniform(loadedBitmap, scaleRatio);
					loadedBitmap = ImageUtils
							.roundCornersDefault(
									loadedBitmap,
									0);
					avatarView.setBackgroundDrawable(new BitmapDrawable(loadedBitmap));
					// This branch caches the rounded copy, while the callback caches an unrounded
					// one; both are 100 units high.
					imageLoader.put(loadedBitmap, path);
				}
			}
		}
    }
    
    /**
     * Works like KtvAdapter's version, but pads short fractions by appending zeros and cutting to
     * three digits. For example, "0.5" becomes 500, and since 500 is not below 500, it gives
     * "600米以内".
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
				}else{
					leftString = (leftString + "000").substring(0, 3);
				}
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
    
    /**
     * A null or empty level gives 1, "12" gives 12, and non-numeric text throws
     * NumberFormatException. The equals test on the literal goes first, so a null level reaches
     * the null check without throwing.
     */
    public int parseLevel(String level) {
        int levelInt;
        if ("".equals(level) || level == null) {
            levelInt = 1;
        } else {
            levelInt = Integer.valueOf(level);
        }
        return levelInt;
    }
    
	public void setItems(List items){
		this.items = items;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		// A fresh row and holder are built on every call, so setting the tag does not lead to any
		// reuse here.
		View view = inflater.inflate(R.layout.find_near_people_item, null);
		NearPeopleViewHolder holder = new NearPeopleViewHolder();
		view.setTag(holder);
		holder.avatar = (ImageView) view.findViewById(R.id.ivFNPUserPic);
		holder.nickNameText = (TextView) view.findViewById(R.id.tvFNPNickName);
		holder.sexIcon = (ImageView) view.findViewById(R.id.ivFNPSex);
		holder.explainText = (TextView) view.findViewById(R.id.tvFNPExplain);
		holder.distanceText = (TextView) view.findViewById(R.id.tvFNPDistance);
		holder.gradeIcon = (ImageView) view.findViewById(R.id.ivFNPGrade);
		holder.gradeText = (TextView) view.findViewById(R.id.tvFNPGrade);
		BookNote bookNote = (BookNote) items.get(position);
		holder.nickNameText.setText(bookNote.getTitle()+"");
		holder.explainText.setText(bookNote.getPublisher()+"");
		int level = parseLevel(bookNote.getTags());
		//显示等级
		holder.gradeText.setText(level+"");
		// Level 9 and below, including 0 and negative values, use the first style, and 40 and
		// above use the last. For example, 25 picks the 20–29 icon and background.
		if(level<=9){
			holder.gradeIcon.setImageResource(R.drawable.level_1_9);
			holder.gradeText.setBackgroundResource(R.drawable.level_1_9_wordbg);
		}else if(level>=10&&level<=19){
			holder.gradeIcon.setImageResource(R.drawable.level_10_19);
			holder.gradeText.setBackgroundResource(R.drawable.level_10_19_wordbg);
		}else if(level>=20&&level<=29){
			holder.gradeIcon.setImageResource(R.drawable.level_20_29);
			holder.gradeText.setBackgroundResource(R.drawable.level_20_29_wordbg);
		}else if(level>=30&&level<=39){
			holder.gradeIcon.setImageResource(R.drawable.level_30_39);
			holder.gradeText.setBackgroundResource(R.drawable.level_30_39_wordbg);
		}else if(level>=40){
			holder.gradeIcon.setImageResource(R.drawable.level_40_45);
			holder.gradeText.setBackgroundResource(R.drawable.level_40_45_wordbg);
		}
		// Only an empty note shows "未知距离"; other text goes through formatDistance.
		if(!"".equals(bookNote.getNote())){
			holder.distanceText.setText(formatDistance(bookNote.getNote()));
		}else{
			holder.distanceText.setText("未知距离");
		}
		// Each row gets its own listener bound to that row's record, so a tap opens the right
		// person.
		holder.avatar.setOnClickListener(new NearPeopleClickListener(this, bookNote));
		//设置性别头像
		if("男".endsWith(bookNote.getPubDate())){
			holder.sexIcon.setImageResource(R.drawable.man);
		}else{
			holder.sexIcon.setImageResource(R.drawable.woman);
		}
		// The avatar is set last, after its view has been looked up; this may start an
		// asynchronous fetch.
		loadAvatar(holder.avatar, bookNote.getAuthor());
		return view;
	}

}
