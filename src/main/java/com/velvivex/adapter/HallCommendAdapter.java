/*
 * Shows a flat list of song entries as rows of three avatar tiles, each with a song name and a
 * singer name. getView maps row n to entries 3n, 3n+1 and 3n+2, picks one of four layouts by row
 * position modulo 4, and sizes the row from the screen width. It then binds the text and click
 * listeners and loads each avatar from the shared bitmap cache or asynchronously. Async results
 * return through HallCommendImageCallback, which finds the tile in listView by its URL tag, so the
 * tag set in loadBackground is what links a finished load to its view.
 */
package com.velvivex.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.activity.PlayActivity;
import com.velvivex.model.SongEntry;
import com.velvivex.util.BitmapCache;
import com.velvivex.util.FlaggedImageCallback;
import com.velvivex.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class HallCommendAdapter extends BaseAdapter {

	/**
	 * getItemViewType only yields values from 0 to 3.
	 */
	private final int viewTypeCount = 5;
	/**
	 * Package visible so the click listeners can start activities from it.
	 */
	Context context;
	private List items = new ArrayList();
	private FlaggedImageCallback imageCallback;
	/**
	 * Searched by the image callback for the view tagged with a loaded URL.
	 */
	ListView listView;

	public HallCommendAdapter(List items, Context context, ListView listView) {
		this.items = items;
		this.context = context;
		this.imageCallback = new HallCommendImageCallback(this);
		this.listView = listView;
	}

	/**
	 * 设置图片
	 */
	private void loadBackground(RelativeLayout avatar1, String headimgpath,
			boolean isTwoTimesSize) {
		// An empty path shows the default avatar and clears the view's tag.
		if (TextUtils.isEmpty(headimgpath)) {
			avatar1.setTag(null);
			avatar1.setBackgroundDrawable(new BitmapDrawable(
					createDefaultAvatar(isTwoTimesSize)));
		} else {
			String headImageUrl = ImageUtils.getImageDirectory()
					.concat(headimgpath);
			// The full URL as tag lets the image callback find this tile later; clearing the tag
			// in the empty case keeps a recycled tile from matching another entry's late image.
			avatar1.setTag(headImageUrl);

			Bitmap bitmap = BitmapCache.getBitmap(headImageUrl);
			if (bitmap != null) {
				avatar1.setBackgroundDrawable(new BitmapDrawable(bitmap));
			} else {
				// When this returns null the default avatar is shown, and the callback replaces it
				// if it later finds the tile by tag; when it returns a bitmap, the bitmap is shown
				// and cached here.
				bitmap = ImageUtils.loadBitmapAsync(headImageUrl, headimgpath,
						getAvatarWidth(isTwoTimesSize), isTwoTimesSize,
						imageCallback);

				if (bitmap == null) {
					bitmap = createDefaultAvatar(isTwoTimesSize);
					avatar1.setBackgroundDrawable(new BitmapDrawable(bitmap));
				} else {
					avatar1.setBackgroundDrawable(new BitmapDrawable(bitmap));
					BitmapCache.put(headImageUrl, bitmap);
				}
			}
		}
	}

	/**
	 * 点击头像进入播放页
	 */
	private void setAvatarClickListeners(final HallCommendViewHolder holder,
			final SongEntry hallVo1, final SongEntry hallVo2,
			final SongEntry hallVo3) {
		// One Intent is shared by all three listeners; each click rewrites the same two extras
		// before starting, so the entry sent is always the one just clicked.
		final Intent intent = new Intent(context, PlayActivity.class);

		holder.avatar1.setOnClickListener(new HallAvatarOneClickListener(this,
				intent, hallVo1));
		holder.avatar2.setOnClickListener(new HallAvatarTwoClickListener(this,
				intent, hallVo2));
		holder.avatar3.setOnClickListener(new HallAvatarThreeClickListener(
				this, intent, hallVo3));
	}

	private void bindText(HallCommendViewHolder holder,
			SongEntry hallCommendVo1, SongEntry hallCommendVo2,
			SongEntry hallCommendVo3, int position) {
		holder.musicName1.setText(hallCommendVo1.getMusicName());
		holder.musicName2.setText(hallCommendVo2.getMusicName());
		holder.musicName3.setText(hallCommendVo3.getMusicName());

		holder.singerName1.setText(hallCommendVo1.getSingerName());
		holder.singerName2.setText(hallCommendVo2.getSingerName());
		holder.singerName3.setText(hallCommendVo3.getSingerName());
	}

	private void setItemLayout(HallCommendViewHolder holder,
			boolean isTwoTimesSize) {
		// -1 is MATCH_PARENT for the width; the height equals one avatar width, so double-size
		// rows are about twice as tall as normal ones.
		AbsListView.LayoutParams itemParams = new AbsListView.LayoutParams(-1,
				getAvatarWidth(isTwoTimesSize));
		holder.itemLayout.setLayoutParams(itemParams);
	}

	/**
	 * 设置默认头像
	 */
	private Bitmap createDefaultAvatar(boolean twoTimesSize) {
		// The first pass only reads the image bounds; the second pass decodes the pixels in the
		// 16-bit ARGB_4444 format.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.default_head_icon, options);
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_4444;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.outHeight = getAvatarWidth(twoTimesSize);
		options.outWidth = getAvatarWidth(twoTimesSize);
		bitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.default_head_icon, options);
		return bitmap;
	}

	/**
	 * 获取头像的宽度
	 */
	public int getAvatarWidth(boolean twoTimesSize) {
		// 获取屏幕的宽度
		double twoTime = 1.0;
		if (twoTimesSize) {
			twoTime = 2.0;
		}
		// Normal tiles split the screen width less 8dp of margins into thirds; double tiles take
		// two thirds of the full width. Example: 720px wide at density 2 gives (720 - 16) / 3 =
		// 234 for a normal tile and 720 / 3 * 2 = 480 for a double one, truncated by intValue.
		double without4Dip = context.getResources().getDisplayMetrics().widthPixels;
		if (!twoTimesSize) {
			without4Dip -= 4 * (context.getResources().getDisplayMetrics().density) * 2;
		}
		Double size = (without4Dip / 3.0) * twoTime;
		return size.intValue();
	}

	public void setItems(List items) {
		this.items = items;
	}

	public int getCount() {
		// Each row holds three entries, so leftover entries are dropped: 8 entries give 2 rows,
		// and entries 6 and 7 are not shown.
		return (items == null ? 0 : items.size() / 3);
	}

	public Object getItem(int position) {
		// Indexes the flat entry list, not a row.
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	// 布局样式每四行循环一次
	@Override
	public int getItemViewType(int position) {
		// Subtracts 4 until the position is at most 3, e.g. 9 becomes 5 and then 1.
		if (position > 3) {
			return getItemViewType(position - 4);
		}
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		HallCommendViewHolder holder;
		int linePosition = position;
		final int type = getItemViewType(position);
		if (convertView == null) {
			holder = new HallCommendViewHolder(this);
			switch (type) {
			case 3:
			case 1:
				convertView = View.inflate(context,
						R.layout.hp_hall_commend_item2, null);
				break;
			case 0:
				convertView = View.inflate(context,
						R.layout.hp_hall_commend_item1, null);
				break;
			case 2:
				convertView = View.inflate(context,
						R.layout.hp_hall_commend_item3, null);
				break;
			default:
				break;
			}
			holder.itemLayout = (LinearLayout) convertView
					.findViewById(R.id.hp_hall_commend_linear);
			holder.avatar1 = (RelativeLayout) convertView
					.findViewById(R.id.hall_avatar1);
			holder.avatar2 = (RelativeLayout) convertView
					.findViewById(R.id.hall_avatar2);
			holder.avatar3 = (RelativeLayout) convertView
					.findViewById(R.id.hall_avatar3);

			holder.musicName1 = (TextView) convertView
					.findViewById(R.id.hp_hall_commend_musicname1);
			holder.musicName2 = (TextView) convertView
					.findViewById(R.id.hp_hall_commend_musicname2);
			holder.musicName3 = (TextView) convertView
					.findViewById(R.id.hp_hall_commend_musicname3);

			holder.singerName1 = (TextView) convertView
					.findViewById(R.id.hp_hall_commend_singername1);
			holder.singerName2 = (TextView) convertView
					.findViewById(R.id.hp_hall_commend_singername2);
			holder.singerName3 = (TextView) convertView
					.findViewById(R.id.hp_hall_commend_singername3);
			convertView.setTag(holder);
		} else {
			// A recycled view keeps the holder made when it was inflated; its layout still matches
			// because the list reuses views only within the same view type.
			holder = (HallCommendViewHolder) convertView.getTag();
		}

		boolean isTwoTimesSize = true;// 记录是否变高
		// Rows of type 0 and 2 are double height, and their first avatar is drawn at double size;
		// rows of type 1 and 3 are normal height.
		switch (type) {
		case 3:
		case 1:
			setItemLayout(holder, false);
			isTwoTimesSize = false;
			break;
		case 2:
		case 0:
			setItemLayout(holder, true);
			break;
		default:
			isTwoTimesSize = false;
			break;
		}

		// Row n reads entries 3n to 3n+2, e.g. row 2 reads entries 6, 7 and 8; getCount keeps
		// these indexes in range.
		SongEntry hallCommendVo = (SongEntry) items.get(linePosition * 3);
		SongEntry hallCommendVo1 = (SongEntry) items
				.get((linePosition * 3) + 1);
		SongEntry hallCommendVo2 = (SongEntry) items
				.get(linePosition * 3 + 2);

		bindText(holder, hallCommendVo, hallCommendVo1, hallCommendVo2, position);
		setAvatarClickListeners(holder, hallCommendVo, hallCommendVo1,
				hallCommendVo2);

		loadBackground(holder.avatar1, hallCommendVo.getHeadImagePath(),
				isTwoTimesSize);
		// The second and third avatars are always normal size, even in a double-height row.
		loadBackground(holder.avatar2, hallCommendVo1.getHeadImagePath(), false);
		loadBackground(holder.avatar3, hallCommendVo2.getHeadImagePath(), false);
		return convertView;
	}

	public int getViewTypeCount() {
		return viewTypeCount;
	}

}
