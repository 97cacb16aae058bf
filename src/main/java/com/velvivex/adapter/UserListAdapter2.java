/*
 * Binds a list of UserProfile2 rows showing nickname, province plus city, introduction, a level
 * badge and a head image. loadHeadImage resolves the picture from BitmapCache2, then
 * ImageUtils.loadBitmapOrFetch, then the default head icon. Each image view is tagged with its
 * full path so UserImageListener can find the row in listView and cache the result when a fetch
 * finishes later.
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
import com.velvivex.model.UserProfile2;
import com.velvivex.util.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserListAdapter2 extends BaseAdapter {

	private LayoutInflater inflater;
	private List users = new ArrayList();
	Map pathMap = new HashMap();
	/**
	 * Built with this adapter so it can reach listView, imageCache and getScaledSize when a fetch
	 * completes.
	 */
	private com.velvivex.util.ImageCallback imageListener = new UserImageListener(
			this);
	private Context context;

	/**
	 * user list view
	 */
	ListView listView;
	com.velvivex.util.BitmapCache2 imageCache;

	public UserListAdapter2(Context context, ListView listView) {
		this.context = context;
		this.listView = listView;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageCache = com.velvivex.util.BitmapCache2
				.getInstance();
	}

	/**
	 * Target head height in pixels, which is 100 times the screen density: for example, 150 at
	 * density 1.5.
	 */
	final float getScaledSize() {
		float scale = context.getResources().getDisplayMetrics().density;
		return 100 * scale;
	}

	private void loadHeadImage(ImageView imageView, String path) {
		if (TextUtils.isEmpty(path)) {
			// Clearing the tag stops a late callback for the row's previous picture from finding
			// this recycled view.
			imageView.setTag(null);
			Bitmap bitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.default_head_icon);
			imageView.setBackgroundDrawable(new BitmapDrawable(ImageUtils
					.roundCornersDefault(bitmap, 0f)));
		} else {
			String bitmapFullPath = ImageUtils
					.getImageDirectory().concat(path);
			// Set before fetching, because UserImageListener finds the view by this tag.
			imageView.setTag(bitmapFullPath);
			final Bitmap bitmap = imageCache
					.get2(bitmapFullPath);
			if (bitmap != null) {
				imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
			} else {
				Bitmap todoBitmap = ImageUtils
						.loadBitmapOrFetch(bitmapFullPath, path,
								imageListener, true);
				// Null means no image yet. The default head icon is scaled like a real picture but
				// not cached, so the next bind tries the path again.
				if (todoBitmap == null) {
					// The assignment inside the expression makes the decoded icon's height the
					// divisor: a target of 200 over a 50-pixel icon gives 4.0.
					float imageScale = getScaledSize()
							/ (todoBitmap = BitmapFactory.decodeResource(
									context.getResources(),
									R.drawable.default_head_icon)).getHeight();
					todoBitmap = ImageUtils.scaleBitmapUniform(todoBitmap,
							imageScale);
					imageView.setBackgroundDrawable(new BitmapDrawable(
							ImageUtils.roundCornersDefault(todoBitmap, 0f)));
				} else {
					float imageScale = getScaledSize()
							/ todoBitmap.getHeight();
					todoBitmap = ImageUtils.scaleBitmapUniform(todoBitmap,
							imageScale);
					todoBitmap = ImageUtils.roundCornersDefault(todoBitmap,
							0f);
					imageView.setBackgroundDrawable(new BitmapDrawable(
							todoBitmap));
					// Cached after scaling and rounding, so a later cache hit above is shown as
					// is.
					imageCache.put(todoBitmap, bitmapFullPath);
				}
			}

		}
	}

	/**
	 * Null or empty text gives level 1. Other text goes through Integer.valueOf, which throws
	 * NumberFormatException unless it is a whole number; for example, "15" gives 15.
	 */
	public int parseLevel(String str) {
		int result = 1;
		if (!"".equals(str) && str != null) {
			result = Integer.valueOf(str).intValue();
		}
		return result;
	}

	/**
	 * A null list keeps the current one; call notifyDataSetChanged afterwards to redraw.
	 */
	public void setUsers(List user) {
		if (user != null) {
			this.users = user;
		}
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return (UserProfile2) users.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserViewHolder3 holder = null;
		if (convertView != null)
			holder = (UserViewHolder3) convertView.getTag();
		else {
			holder = new UserViewHolder3(this);
			convertView = inflater.inflate(R.layout.pmp_fwi_item, null);
			holder.userPic = (ImageView) convertView
					.findViewById(R.id.ivPMPFWIUserPic);
			holder.gradeIcon = (ImageView) convertView
					.findViewById(R.id.ivPMPFWIGrade);
			holder.gradeText = (TextView) convertView
					.findViewById(R.id.tvPMPFWIGrade);
			holder.nickName = (TextView) convertView
					.findViewById(R.id.tvPMPFWINickName);
			holder.address = (TextView) convertView
					.findViewById(R.id.tvPMPFWIAddress);
			holder.introduce = (TextView) convertView
					.findViewById(R.id.tvPMPFWIIntroduce);
			convertView.setTag(holder);
		}

		UserProfile2 user = (UserProfile2) users
				.get(position);
		// String.valueOf shows a null nickname as the text "null", while province and city below
		// fall back to the empty string.
		holder.nickName.setText(new StringBuilder(String.valueOf(user
				.getNickName())).toString());
		String province = "";
		if (!"".equals(user.getProvince())
				&& user.getProvince() != null) {
			province = user.getProvince();
		}
		String city = "";
		if (!"".equals(user.getCity()) && user.getCity() != null) {
			city = user.getCity();
		}
		// There is no separator: province "A" and city "B" give "AB", and a missing part is simply
		// left out.
		holder.address.setText(new StringBuilder(String.valueOf(province))
				.append(city).toString());
		holder.introduce.setText(new StringBuilder(String.valueOf(user
				.getIntroduce())).toString());
		int level = parseLevel(user.getLevel());
		holder.gradeText.setText(new StringBuilder(String.valueOf(level))
				.toString());
		// The bands cover every int. 9 or less, including 0 and negatives, gets the first icon,
		// and 40 or more gets the last; level 15 uses level_10_19.
		if (level <= 9) {
			holder.gradeIcon.setImageResource(R.drawable.level_1_9);
			holder.gradeText.setBackgroundResource(R.drawable.level_1_9_wordbg);
		} else if (level >= 10 && level <= 19) {
			holder.gradeIcon.setImageResource(R.drawable.level_10_19);
			holder.gradeText
					.setBackgroundResource(R.drawable.level_10_19_wordbg);
		} else if (level >= 20 && level <= 29) {
			holder.gradeIcon.setImageResource(R.drawable.level_20_29);
			holder.gradeText
					.setBackgroundResource(R.drawable.level_20_29_wordbg);
		} else if (level >= 30 && level <= 39) {
			holder.gradeIcon.setImageResource(R.drawable.level_30_39);
			holder.gradeText
					.setBackgroundResource(R.drawable.level_30_39_wordbg);
		} else if (level >= 40) {
			holder.gradeIcon.setImageResource(R.drawable.level_40_45);
			holder.gradeText
					.setBackgroundResource(R.drawable.level_40_45_wordbg);
		}
		String headPic = user.getHeadPic();
		loadHeadImage(holder.userPic, headPic);
		return convertView;
	}
}
