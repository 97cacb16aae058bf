/*
 * Shows a ranked user list whose items may be CacheEntry or UserDetail objects. getView picks a
 * branch by exact class and fills the rank, name, sex icon, level badge, data text and a
 * round-cornered avatar. The type given to setItems decides what the two data texts show, for
 * CacheEntry rows only. Avatars take the same route as in RankTypeAdapter, but at 60dp: the
 * BitmapCache2 instance first, then ImageUtils.loadBitmapOrFetch with UserListImageCallback, which
 * reaches back through listView, imageCache and getIconSize.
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
import com.velvivex.model.CacheEntry;
import com.velvivex.model.LessonItem;
import com.velvivex.model.UserDetail;
import com.velvivex.util.BitmapCache2;
import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 用户列表
 * 
 */
public class UserListAdapter extends BaseAdapter {
	private List items = new ArrayList();
	private Context context;
	ListView listView;
	BitmapCache2 imageCache;
	private LayoutInflater inflater;
	/**
	 * Set together with the items. Values 2 to 6 choose the CacheEntry data texts; any other value
	 * leaves those views as they were.
	 */
	private String type;

	private ImageCallback imageCallback = new UserListImageCallback(this);

	/**
	 * Icon height in pixels for 60dp. At density 3 that is 180, so a 360-px-tall avatar is scaled
	 * by 0.5.
	 */
	final float getIconSize() {
		return 60 * context.getResources().getDisplayMetrics().density;
	}

	private void loadIcon(ImageView iv, String path) {
		// Empty path: clear the tag from the recycled row and show the default head icon, rounded
		// but unscaled.
		if (TextUtils.isEmpty(path)) {
			iv.setTag(null);
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.default_head_icon);
			iv.setBackgroundDrawable(new BitmapDrawable(ImageUtils
					.roundCornersDefault(bitmap, 0)));
		} else {
			// The full url is both the view tag and the BitmapCache2 key; put takes the bitmap
			// first and the key second.
			String url = ImageUtils.getImageDirectory().concat(path);
			Bitmap bitmap;
			// 设置Tag，防止图片取错
			iv.setTag(url);
			// 从缓存中取得图像
			bitmap = imageCache.get2(url);
			if (bitmap != null) {
				iv.setBackgroundDrawable(new BitmapDrawable(bitmap));
			} else {
				// 尝试从本地存储中加载，如果没有，则访问服务器，获取图片
				bitmap = ImageUtils.loadBitmapOrFetch(url, path, imageCallback,
						true);
				// With no bitmap returned, the scaled default icon is shown; a returned bitmap is
				// scaled by height, rounded and cached under the url.
				if (bitmap == null) {
					Bitmap defaultBitmap = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.default_head_icon);
					Bitmap iconScaled = ImageUtils.scaleBitmapUniform(
							defaultBitmap,
							getIconSize() / defaultBitmap.getHeight());
					iv.setBackgroundDrawable(new BitmapDrawable(ImageUtils
							.roundCornersDefault(iconScaled, 0)));
				} else {
					bitmap = ImageUtils.roundCornersDefault(
							ImageUtils.scaleBitmapUniform(bitmap, getIconSize()
									/ bitmap.getHeight()), 0);
					iv.setBackgroundDrawable(new BitmapDrawable(bitmap));
					imageCache.put(bitmap, url);
				}
			}
		}
	}

	public UserListAdapter(Context context, ListView listView) {
		super();
		this.context = context;
		this.listView = listView;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageCache = BitmapCache2.getInstance();
	}

	public int parseLevel(String level) {
		// Null or empty text counts as level 1; non-numeric text makes Integer.valueOf throw
		// NumberFormatException.
		if ("".equals(level) || level == null) {
			level = "1";
		}
		return Integer.valueOf(level);
	}

	/**
	 * A null list keeps the previous items, but type is always replaced; the caller still has to
	 * call notifyDataSetChanged.
	 */
	public void setItems(List items, String type) {
		if (items != null) {
			this.items = items;
		}
		this.type = type;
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

		UserViewHolder2 holder = null;
		if (convertView != null) {
			holder = (UserViewHolder2) convertView.getTag();
		} else {
			holder = new UserViewHolder2(this);
			convertView = inflater.inflate(R.layout.list_user_item, null);
			/** 排名 **/
			holder.topIcon = (ImageView) convertView
					.findViewById(R.id.ivLUITop);
			holder.topText = (TextView) convertView
					.findViewById(R.id.tvLUTTop);
			/** 头像 **/
			holder.picIcon = (ImageView) convertView
					.findViewById(R.id.ivLUIPic);
			/** 等级 **/
			holder.gradeIcon = (ImageView) convertView
					.findViewById(R.id.ivLUIGrade);
			holder.gradeText = (TextView) convertView
					.findViewById(R.id.tvLUIGrade);
			/** 名字 **/
			holder.nickName = (TextView) convertView
					.findViewById(R.id.tvLUINickName);
			/** 性别 **/
			holder.sexIcon = (ImageView) convertView
					.findViewById(R.id.ivLUISex);
			/** data1 **/
			holder.data1Text = (TextView) convertView
					.findViewById(R.id.tvLUIData1);
			/** data2 **/
			holder.data2Text = (TextView) convertView
					.findViewById(R.id.tvLUIData2);
			convertView.setTag(holder);
		}
		// The classes are compared exactly, so only CacheEntry itself takes the first branch;
		// every other item is cast to UserDetail.
		Class clazz = items.get(position).getClass();
		if (CacheEntry.class == clazz) {
			CacheEntry temp = (CacheEntry) items.get(position);
			// The rank text must parse as an integer. Ranks 1 to 3 show the top icon and the
			// top-three colour; anything else, including 0, hides the icon.
			int top = Integer.valueOf(temp.getRank());
			/** 设置排名 **/
			holder.topText.setText(top + "");
			if (top > 0 && top <= 3) {
				holder.topIcon.setVisibility(View.VISIBLE);
				holder.topText.setTextColor(context.getResources().getColor(
						R.color.list_int_three_word));
			} else {
				holder.topIcon.setVisibility(View.GONE);
				holder.topText.setTextColor(context.getResources().getColor(
						R.color.list_out_three_word));
			}
			/** 名字 **/
			String nickNameStr = temp.getNickName();
			holder.nickName.setText(nickNameStr);
			/** 设置性别 **/
			if ("女".equals(temp.getSex())) {
				holder.sexIcon.setImageResource(R.drawable.woman);
			} else {
				holder.sexIcon.setImageResource(R.drawable.man);
			}
			/** 级别 **/
			holder.gradeText.setText(temp.getLevel() + "");
			// The level text must parse as an integer. The same five bands apply as in the
			// UserDetail branch: up to 9, 10-19, 20-29, 30-39, and 40 and above.
			int level = Integer.valueOf(temp.getLevel());
			if (level <= 9) {
				holder.gradeIcon.setImageResource(R.drawable.level_1_9);
				holder.gradeText.setBackgroundResource(R.drawable.level_1_9_wordbg);
			} else if (level >= 10 && level <= 19) {
				holder.gradeIcon.setImageResource(R.drawable.level_10_19);
				holder.gradeText.setBackgroundResource(R.drawable.level_10_19_wordbg);
			} else if (level >= 20 && level <= 29) {
				holder.gradeIcon.setImageResource(R.drawable.level_20_29);
				holder.gradeText.setBackgroundResource(R.drawable.level_20_29_wordbg);
			} else if (level >= 30 && level <= 39) {
				holder.gradeIcon.setImageResource(R.drawable.level_30_39);
				holder.gradeText.setBackgroundResource(R.drawable.level_30_39_wordbg);
			} else if (level >= 40) {
				holder.gradeIcon.setImageResource(R.drawable.level_40_45);
				holder.gradeText.setBackgroundResource(R.drawable.level_40_45_wordbg);
			}

			// Types 2, 3 and 4 show the fan count and hide data2Text. Type 5 shows the level and
			// experience. Type 6 shows the score and hides data2Text.
			if ("2".equals(type)) {
				holder.data1Text.setText(temp.getFansCount() + "人关注");
				holder.data2Text.setVisibility(View.GONE);
			} else if ("3".equals(type)) {
				holder.data1Text.setText(temp.getFansCount() + "人关注");
				holder.data2Text.setVisibility(View.GONE);
			} else if ("4".equals(type)) {
				holder.data1Text.setText(temp.getFansCount() + "人关注");
				holder.data2Text.setVisibility(View.GONE);
			} else if ("5".equals(type)) {
				holder.data1Text.setText("Lv." + temp.getLevel());
				holder.data2Text.setText("经验值" + temp.getExperience());
			} else if ("6".equals(type)) {
				holder.data1Text.setText("积分" + temp.getScore());
				holder.data2Text.setVisibility(View.GONE);
			}
			/** 设置头像 **/
			loadIcon(holder.picIcon, temp.getAvatarPath());
		} else {
			UserDetail temp = (UserDetail) items.get(position);
			int top = Integer.valueOf(temp.getRank());
			/** 设置排名 **/
			holder.topText.setText(top + "");
			if (top <= 3 && top > 0) {
				holder.topIcon.setVisibility(View.VISIBLE);
				holder.topText.setTextColor(context.getResources().getColor(
						R.color.list_int_three_word));
			} else {
				holder.topIcon.setVisibility(View.GONE);
				holder.topText.setTextColor(context.getResources().getColor(
						R.color.list_out_three_word));
			}
			/** 设置级别 **/
			String levelStr;
			// An empty level, or the literal text null, becomes 1 before parseLevel.
			if ("".equals(temp.getLevel()) || "null".equals(temp.getLevel())) {
				levelStr = "1";
			} else {
				levelStr = temp.getLevel() + "";
			}
			int level = parseLevel(levelStr);
			holder.gradeText.setText(level + "");
			if (level <= 9) {
				holder.gradeIcon.setImageResource(R.drawable.level_1_9);
				holder.gradeText.setBackgroundResource(R.drawable.level_1_9_wordbg);
			} else if (level >= 10 && level <= 19) {
				holder.gradeIcon.setImageResource(R.drawable.level_10_19);
				holder.gradeText.setBackgroundResource(R.drawable.level_10_19_wordbg);
			} else if (level >= 20 && level <= 29) {
				holder.gradeIcon.setImageResource(R.drawable.level_20_29);
				holder.gradeText.setBackgroundResource(R.drawable.level_20_29_wordbg);
			} else if (level >= 30 && level <= 39) {
				holder.gradeIcon.setImageResource(R.drawable.level_30_39);
				holder.gradeText.setBackgroundResource(R.drawable.level_30_39_wordbg);
			} else if (level >= 40) {
				holder.gradeIcon.setImageResource(R.drawable.level_40_45);
				holder.gradeText.setBackgroundResource(R.drawable.level_40_45_wordbg);
			}
			/** 名字 **/
			String nickNameStr = temp.getUserName();
			holder.nickName.setText(nickNameStr);
			/** 设置性别 **/
			if (temp.getSex() == 0) {
				holder.sexIcon.setImageResource(R.drawable.woman);
			} else {
				holder.sexIcon.setImageResource(R.drawable.man);
			}
			// In this branch only data2Text is written, with the flower count.
			holder.data2Text.setText("得到鲜花数" + temp.getFlowerCount());
			/** 设置头像 **/
			loadIcon(holder.picIcon,
					"http://files.example/" + temp.getAvatarPath());
		}
		return convertView;
	}
}
