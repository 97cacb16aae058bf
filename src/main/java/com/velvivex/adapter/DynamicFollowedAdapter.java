/*
 * Binds a list of ChapterList records to ListView rows that show an avatar, a level badge, song
 * details and a sing button. getView reuses rows through an ItemHolder, then loadAvatar,
 * bindSongInfo and setLevelBadge fill them. An avatar comes from the drawable cache, from a direct
 * return of ImageUtils.loadBitmapOrFetch, or later through AvatarLoadCallback, which finds the row
 * by the path tag that loadAvatar sets. The sing button's state depends on whether
 * MusicDownloadService finds the file on disk and on the per-position flags and progress in
 * AppConfig, which JoinSingClickListener updates when a download starts.
 */
package com.velvivex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.model.ChapterList;
import com.velvivex.service.MusicDownloadService;
import com.velvivex.util.AppConfig;
import com.velvivex.util.BitmapCache2;
import com.velvivex.util.DrawableCache;
import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class DynamicFollowedAdapter extends BaseAdapter {
	Context context;
	/**
	 * AvatarLoadCallback searches this with findViewWithTag to locate the row that asked for an
	 * image.
	 */
	ListView listView;
	private List items;
	/**
	 * Both caches come from getInstance and are keyed by image path; loadAvatar and
	 * AvatarLoadCallback write to both, but only drawableCache is read here.
	 */
	BitmapCache2 bitmapCache;
	DrawableCache drawableCache;
	/**
	 * Used in getView to check whether a row's chorus file is already on disk.
	 */
	MusicDownloadService musicService = null;

	/**
	 * One callback serves all rows and matches results to rows by the path tag, not by position.
	 */
	private ImageCallback imageCallback = new AvatarLoadCallback(this);

	public DynamicFollowedAdapter(Context context, ListView listView,
			List items) {
		this.context = context;
		this.items = items;
		this.listView = listView;
		bitmapCache = BitmapCache2.getInstance();
		drawableCache = DrawableCache.getInstance();
		musicService = new MusicDownloadService(context);
	}

	/**
	 * 头像缩放后的高度（60dp 对应的像素值）
	 */
	final float getThumbSize() {
		// Example: at density 2.0 this is 120 px, so a bitmap 240 px tall is scaled by 0.5.
		return this.context.getResources().getDisplayMetrics().density * 60.0f;

	}

	/**
	 * 根据用户等级 设置 图标及等级数字
	 * 
	 * @param wealthImage
	 * @param wealthtext
	 * @param Level
	 */
	private void setLevelBadge(ImageView wealthImage, TextView wealthtext,
			int Level) {
		// Each bucket covers ten levels: level 25 fails the <10 and <20 tests and matches <30, so
		// it gets the 20_29 drawables. Levels below 1 land in the first bucket and anything from
		// 40 up lands in the last; the text always shows the raw number.
		if (Level < 10) {
			wealthImage.setImageResource(R.drawable.level_1_9);
			wealthtext.setBackgroundResource(R.drawable.level_1_9_wordbg);
			wealthtext.setText(String.valueOf(Level));
		} else if (Level < 20) {
			wealthImage.setImageResource(R.drawable.level_10_19);
			wealthtext.setBackgroundResource(R.drawable.level_10_19_wordbg);
			wealthtext.setText(String.valueOf(Level));
		} else if (Level < 30) {
			wealthImage.setImageResource(R.drawable.level_20_29);
			wealthtext.setBackgroundResource(R.drawable.level_20_29_wordbg);
			wealthtext.setText(String.valueOf(Level));
		} else if (Level < 40) {
			wealthImage.setImageResource(R.drawable.level_30_39);
			wealthtext.setBackgroundResource(R.drawable.level_30_39_wordbg);
			wealthtext.setText(String.valueOf(Level));
		} else {
			wealthImage.setImageResource(R.drawable.level_40_45);
			wealthtext.setBackgroundResource(R.drawable.level_40_45_wordbg);
			wealthtext.setText(String.valueOf(Level));
		}
	}

	/**
	 * 加载图片
	 * 
	 * @param avatar
	 * @param Name
	 */
	private void loadAvatar(ImageView avatar, String Name) {
		Bitmap bitmap = null;

		// For an empty or null name the tag is cleared, so no late AvatarLoadCallback result can
		// match this row. The default icon is rounded but neither scaled nor cached.
		if (TextUtils.isEmpty(Name)) {
			avatar.setTag(null);
			bitmap = BitmapFactory.decodeResource(this.context.getResources(),
					R.drawable.default_head_icon);

			avatar.setBackgroundDrawable(new BitmapDrawable(ImageUtils
					.roundCornersDefault(bitmap, 0.0f)));
		} else {
			String path = ImageUtils.getImageDirectory().concat(Name);
			// The tag is set before any lookup so that a recycled row is re-tagged; a late result
			// for the row's previous path then finds no view.
			avatar.setTag(path);
			Drawable bigMedal = drawableCache.get(path);
			if (bigMedal != null) {
				avatar.setBackgroundDrawable(bigMedal);
			} else {
				// 如果缓存中没有图片则使用默认图片
				bitmap = ImageUtils.loadBitmapOrFetch(path, Name,
						imageCallback, true);
				// Null means no bitmap yet. The placeholder is scaled and rounded like a real
				// avatar but not cached, so the next bind for this path tries the load again.
				if (bitmap == null) {
					bitmap = BitmapFactory.decodeResource(
							this.context.getResources(),
							R.drawable.default_head_icon);
					bitmap = ImageUtils.scaleBitmapUniform(bitmap,
							getThumbSize() / bitmap.getHeight());
					bitmap = ImageUtils.roundCornersDefault(bitmap, 0.0f);
					avatar.setBackgroundDrawable(new BitmapDrawable(bitmap));
				} else {
					// Same scaling, rounding and caching as AvatarLoadCallback, so later binds for
					// this path hit drawableCache.
					bitmap = ImageUtils.scaleBitmapUniform(bitmap,
							getThumbSize() / bitmap.getHeight());
					BitmapDrawable bitmapDrawable = new BitmapDrawable(
							ImageUtils.roundCornersDefault(bitmap, 0.0f));
					avatar.setBackgroundDrawable(bitmapDrawable);
					drawableCache.put(bitmapDrawable, path);
					bitmapCache.put(bitmap, path);
				}
			}
		}
	}

	/**
	 * 绑定 歌曲信息
	 * 
	 * @param holder
	 * @param item
	 */
	private void bindSongInfo(ItemHolder holder, ChapterList item) {
		// 昵称
		holder.subtitleView.setText(item.getCode() == null ? "" : item
				.getCode());
		// 歌曲名称
		holder.descView.setText(item.getMessage() == null ? "" : item
				.getMessage());

		// 时间 yyyy-MM-dd HH:mm:ss 转为 MM-dd HH:mm
		String sd = "";
		// A new formatter is built on every bind; on ParseException the status text stays empty.
		SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			long l = date.parse(item.getToken()).getTime();
			String dat2 = new SimpleDateFormat("MM-dd HH:mm").format(l);
			sd = dat2;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		holder.statusView.setText(sd);

		// Only the name "W" shows the badge; any other value, null included, hides it, which also
		// resets recycled rows.
		holder.badgeImage.setVisibility("W".equals(item.getName()) ? View.VISIBLE
				: View.GONE);

		// Any name other than "T", null included, gets the listener layout, with empty listen and
		// flower counts shown as "0". "T" gets the chorus layout instead.
		if (!"T".equals(item.getName())) {
			holder.rightLayout.setVisibility(View.GONE);
			holder.leftLayout.setVisibility(View.VISIBLE);
			holder.rootLayout.setVisibility(View.GONE);

			// 听过 人数
			if (!TextUtils.isEmpty(item.getTimestamp())) {
				holder.typeView.setText(item.getTimestamp());
			} else {
				holder.typeView.setText("0");
			}
			// 鲜花 数
			if (!TextUtils.isEmpty(item.getUrl())) {
				holder.countView.setText(item.getUrl());
			} else {
				holder.countView.setText("0");
			}
		} else { // 合唱 人数
			holder.rightLayout.setVisibility(View.VISIBLE);
			holder.leftLayout.setVisibility(View.GONE);
			holder.rootLayout.setVisibility(View.VISIBLE);

			holder.timeView.setText(item.getSourceUrl() + "人合唱过");
			// 其他 内容
			if (TextUtils.isEmpty(item.getExtra())) {
				// The view is hidden rather than blanked, and it is shown again when a recycled
				// row gets non-empty text.
				holder.extraView.setVisibility(View.GONE);
			} else {
				holder.extraView.setVisibility(View.VISIBLE);
				holder.extraView.setText(item.getExtra());
			}
		}
	}

	/**
	 * This only swaps the list reference; the ListView redraws once notifyDataSetChanged is
	 * called. Download state in AppConfig stays keyed by position, not by item.
	 */
	public void setItems(List items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be built before data arrives.
		if (items == null || items.isEmpty()) {
			return 0;
		} else {
			return this.items.size();
		}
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
	public View getView(int position, View view, ViewGroup parent) {
		ItemHolder holder = null;

		// A new row inflates the layout once and keeps its child views in an ItemHolder stored as
		// the row's tag; recycled rows reuse that holder. The avatar view's own tag is separate
		// and holds the image path.
		if (view == null) {
			holder = new ItemHolder(this);
			view = View.inflate(context, R.layout.hp_dynamic_followed_item,
					null);
			holder.avatar = (ImageView) view
					.findViewById(R.id.hp_dynamic_avatar);
			holder.levelIcon = (ImageView) view
					.findViewById(R.id.hp_dynamic_level_icon);
			holder.nameView = (TextView) view
					.findViewById(R.id.hp_dynamic_level_count);
			holder.subtitleView = (TextView) view
					.findViewById(R.id.hp_dynamic_nickname);
			holder.descView = (TextView) view
					.findViewById(R.id.hp_dynamic_musicname);
			holder.typeView = (TextView) view
					.findViewById(R.id.hp_dynamic_listener_count);
			holder.countView = (TextView) view
					.findViewById(R.id.hp_dynamic_flower_count);
			holder.statusView = (TextView) view
					.findViewById(R.id.hp_dynamic_time);
			holder.timeView = (TextView) view
					.findViewById(R.id.hp_dynamic_chorus_count);
			holder.extraView = (TextView) view
					.findViewById(R.id.hp_dynamic_chorus_content);
			holder.badgeImage = (ImageView) view
					.findViewById(R.id.hp_dynamic_chorus_icon);
			holder.rootLayout = (RelativeLayout) view
					.findViewById(R.id.hp_dynamic_chorus_download);
			holder.leftLayout = (LinearLayout) view
					.findViewById(R.id.hp_dynamic_listener_linear);
			holder.rightLayout = (LinearLayout) view
					.findViewById(R.id.hp_dynamic_chorus_linear);

			view.setTag(holder);
		} else {
			holder = (ItemHolder) view.getTag();
		}

		ChapterList item = (ChapterList) items.get(position);
		// These two views are looked up on every bind rather than kept in the holder.
		final TextView txtPercent = (TextView) view
				.findViewById(R.id.txtDynamicSingPerc);
		final Button btnSing = (Button) view.findViewById(R.id.btnDynamicSing);

		// 加载图片
		loadAvatar(holder.avatar, item.getStatus());

		// 绑定 歌曲信息
		bindSongInfo(holder, item);

		// 根据用户等级 设置 图标及等级数字
		setLevelBadge(holder.levelIcon, holder.nameView, item.getPageSize());

		// Defaults are seeded so that the Boolean and Integer casts below find an entry for this
		// position; both maps are keyed by list position.
		if (!AppConfig.downloadFlags.containsKey(position)) {
			AppConfig.downloadFlags.put(position, false);
		}

		if (!AppConfig.progressMap.containsKey(position)) {
			AppConfig.progressMap.put(position, 0);
		}

		String NumListen = item.getTotal() + "";
		// 合唱伴奏已下载到本地时
		if (musicService.fileExists(
				NumListen + "@" + item.getMessage() + "@"
						+ URLEncoder.encode(item.getCode()) + "@合唱" + ".mp3",
				".valriro/music")) {
			// With the file present, a missing progressShown entry or a progress of exactly 100
			// gives the sing-along button wired to SongSingClickListener. An entry with any other
			// progress shows the percentage and a PendingClickListener.
			if (AppConfig.progressShown.containsKey(position)) {
				if (((Integer) AppConfig.progressMap.get(position)).intValue() == 100) {
					btnSing.setBackgroundResource(R.drawable.btn_song_togther_sing);
					btnSing.setOnClickListener(new SongSingClickListener(this, item));
					// 下方信息改为隐藏
					txtPercent.setVisibility(View.GONE);
					btnSing.setText(R.string.sing_with_me);
					btnSing.setTextColor(Color.WHITE);
				} else {
					btnSing.setBackgroundResource(R.drawable.songs_recom_loading_unselected);
					txtPercent.setVisibility(View.VISIBLE);
					txtPercent.setText(((Integer) AppConfig.progressMap.get(position)).toString() + "%");
					btnSing.setText("");
					btnSing.setOnClickListener(new PendingClickListener(
							this));
				}
			} else if (!AppConfig.progressShown.containsKey(position)) {
				btnSing.setBackgroundResource(R.drawable.btn_song_togther_sing);
				btnSing.setOnClickListener(new SongSingClickListener(this, item));
				// 下方信息改为隐藏
				txtPercent.setVisibility(View.GONE);
				btnSing.setText(R.string.sing_with_me);
				btnSing.setTextColor(Color.WHITE);
			}
		} else {
			// With the file missing, a true download flag shows the loading background and the
			// percentage; a false flag shows the join button in the unselected color.
			if ((Boolean) AppConfig.downloadFlags.get(position)) {
				btnSing.setBackgroundResource(R.drawable.songs_recom_loading_unselected);
				// 获取百分比
				txtPercent.setText(((Integer) AppConfig.progressMap.get(position)).toString()+ "%");
				txtPercent.setVisibility(View.VISIBLE);
				btnSing.setText("");
				btnSing.setOnClickListener(new ProgressClickListener(this));
			} else if (!(Boolean) AppConfig.downloadFlags.get(position)) {
				btnSing.setBackgroundResource(R.drawable.btn_song_with_togther_sing);
				txtPercent.setVisibility(View.GONE);
				btnSing.setText(R.string.sing_with_he);
				btnSing.setTextColor(this.context.getResources().getColor(R.color.karaoke_unselected));
				txtPercent.setVisibility(View.GONE);
			}

			// This runs after both branches above, so every row whose file is missing ends up with
			// a JoinSingClickListener for this position.
			btnSing.setOnClickListener(new JoinSingClickListener(this,
					item, btnSing, position));

		}
		return view;
	}

}
