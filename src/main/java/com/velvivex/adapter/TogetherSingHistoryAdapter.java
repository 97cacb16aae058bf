/*
 * Binds songs into history rows that show the singer, a reformatted time, the song name, listen
 * and flower counts, a level badge and up to two comments. Covers go through loadCover, which
 * tries the shared BitmapCache2, then ImageUtils, then a cached default. HistoryCoverCallback
 * completes later loads by finding the view whose tag equals the loaded path. Taps open the user's
 * page or the comment list through listener classes in this package.
 */
package com.velvivex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.model.CardInfo;
import com.velvivex.model.ChapterList;
import com.velvivex.util.BitmapCache2;
import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TogetherSingHistoryAdapter extends BaseAdapter {
	/** Remember our context [context] */
	Context context;

	/** Musics [songs] */
	private List items;
	// 图片缓存
	BitmapCache2 bitmapCache;// 缓存类
	/**
	 * HistoryCoverCallback searches this list for the ImageView whose tag equals a loaded path.
	 */
	ListView listView;

	public TogetherSingHistoryAdapter(Context context, List items,
			ListView listView) {
		super();
		this.context = context;
		this.items = items;
		bitmapCache = BitmapCache2.getInstance();
		this.listView = listView;
	}
	/**
	 * As a field initializer it exists before any getView call. It holds this adapter to reach the
	 * cache, the list and scaleBitmap.
	 */
	private ImageCallback coverCallback = new HistoryCoverCallback(this);
	/**
	 * Builds the full path from the image directory and tags the view with it so the callback can
	 * find the view later. It then tries the memory cache, then the loader, then a default cover,
	 * which is decoded once and cached under the resource id's text. Every path ends by making a
	 * tap open the given user id's page.
	 */
	private void loadCover(ImageView iv, String imagePath, int userid) {
		String imagepath = ImageUtils.getImageDirectory().concat(imagePath);
		iv.setTag(imagepath);
		// 缓存加载封面
		Bitmap bitmap2 = bitmapCache.get2(imagepath);
		// 缓存取到直接设置封面
		if (bitmap2 != null) {
			BitmapDrawable drawable = new BitmapDrawable(bitmap2);
			iv.setBackgroundDrawable(drawable);
		} else {
			// 缓存没有判断 本地是否有
			Bitmap bitmap = ImageUtils.loadBitmapWithCallback(imagepath,
					imagePath, coverCallback);
			// A bitmap returned right away is scaled and rounded by blurCover and cached under the
			// full path, so the next bind of that path hits the cache.
			if (bitmap != null) {
				// 缩放并设置圆角
				bitmap = blurCover(bitmap);
				// 放入缓存
				bitmapCache.put(bitmap, imagepath);
				// 设置封面
				BitmapDrawable bd = new BitmapDrawable(bitmap);
				iv.setBackgroundDrawable(bd);
			} else {
				// 本地没有使用默认封面
				Bitmap bmp = bitmapCache.get2(String.valueOf(R.drawable.cover));
				if (bmp != null) {
					// 缓存取到设为默认封面
					iv.setBackgroundDrawable(new BitmapDrawable(bmp));
				} else {
					// 缓存没有 本地读取 设置并缓存默认封面
					// 创建默认封面bitmap
					Bitmap cover = blurCover(BitmapFactory.decodeResource(
							context.getResources(), R.drawable.cover));
					// 默认封片放入缓存
					bitmapCache.put(cover, String.valueOf(R.drawable.cover));
					// 设置默认封面
					iv.setBackgroundDrawable(new BitmapDrawable(cover));
				}
			}
		}
		iv.setOnClickListener(new OpenHistoryUserClickListener(this, userid));
	}

	/**
	 * Scales the cover to a height of 36.67 density-independent pixels and rounds its corners with
	 * radius 5. At density 3, a 220-pixel-tall bitmap gets a scale of about 0.5 and ends about 110
	 * pixels tall.
	 */
	private Bitmap blurCover(Bitmap cover) {
		float scale = (float) ((context.getResources().getDisplayMetrics().density) * 36.67 / cover
				.getHeight());
		cover = scaleBitmap(cover, scale);
		cover = ImageUtils.roundCornersByRadius(cover, 5);
		return cover;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list can be shown before items are set.
		return items != null ? items.size() : 0;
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
		TogetherSingHistoryViewHolder holder;
		// The holder is kept as the row's plain tag, so recycled rows skip all the lookups below.
		if (convertView == null) {
			holder = new TogetherSingHistoryViewHolder(this);
			convertView = View.inflate(context,
					R.layout.song_togther_history_list_item, null);
			holder.cover = (ImageView) convertView
					.findViewById(R.id.iv_mmUserPic);
			holder.userName = (TextView) convertView
					.findViewById(R.id.tv_uname);
			holder.date = (TextView) convertView.findViewById(R.id.tv_mmDate);
			holder.musicName = (TextView) convertView
					.findViewById(R.id.tv_musicname);
			holder.description = (TextView) convertView
					.findViewById(R.id.tv_desc);
			holder.listenCount = (TextView) convertView
					.findViewById(R.id.tv_mmlistencount);
			holder.flowerCount = (TextView) convertView
					.findViewById(R.id.tv_mmflowercount);
			holder.commentItem1 = (LinearLayout) convertView
					.findViewById(R.id.ll_mmCommentitme1);
			holder.commentItem2 = (LinearLayout) convertView
					.findViewById(R.id.ll_mmCommentitme2);
			holder.commentItem3 = (LinearLayout) convertView
					.findViewById(R.id.ll_mmCommentitme3);
			holder.commentItem4 = (LinearLayout) convertView
					.findViewById(R.id.ll_mmCommentitme4);
			holder.commentContainer = (LinearLayout) convertView
					.findViewById(R.id.ll_mmCommentitme);
			holder.commentName1 = (TextView) convertView
					.findViewById(R.id.tv_mmCommentName1);
			holder.commentName2 = (TextView) convertView
					.findViewById(R.id.tv_mmCommentName2);
			holder.commentName3 = (TextView) convertView
					.findViewById(R.id.tv_mmCommentName3);
			holder.commentInfo1 = (TextView) convertView
					.findViewById(R.id.tv_mmCommentInfo1);
			holder.commentInfo2 = (TextView) convertView
					.findViewById(R.id.tv_mmCommentInfo2);
			holder.commentHead1 = (ImageView) convertView
					.findViewById(R.id.imvSingtogHisUHead1);
			holder.commentHead2 = (ImageView) convertView
					.findViewById(R.id.imvSingtogHisUHead2);
			holder.levelImage = (ImageView) convertView
					.findViewById(R.id.imvSongTogSingHistoryLevel);
			holder.levelText = (TextView) convertView
					.findViewById(R.id.txtSongTogSingHistoryLevel);
			convertView.setTag(holder);
		} else {
			holder = (TogetherSingHistoryViewHolder) convertView.getTag();
		}
		final ChapterList song = (ChapterList) items.get(position);
		// 创建两个SimpleDateFormat对象并且构造参数指定时间显示方式
		SimpleDateFormat formatIn = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
		SimpleDateFormat formatOut = new SimpleDateFormat("MM-dd kk:mm");
		String date = song.getTime();
		// Times in yyyy-MM-dd kk:mm:ss form are shown again as month-day hour:minute; text that
		// fails to parse is shown unchanged.
		try {
			Date d = formatIn.parse(date);
			date = formatOut.format(d);
		} catch (ParseException e) {
			date = song.getTime();
		}
		holder.date.setText(date);
		holder.musicName.setText(song.getSongName());
		holder.flowerCount.setText(String.valueOf(song.getFlowers()));
		holder.listenCount.setText(String.valueOf(song.getNumListen()));
		holder.description.setText(song.getAboutMusic());
		holder.userName.setText(song.getUserName());
		// Uses the same level bands as the song list: ten levels per band, with the last band
		// covering 40 to 44.
		if (song.getLevel() >= 0 && song.getLevel() < 10) {
			holder.levelImage.setBackgroundResource(R.drawable.level_1_9);
			holder.levelText.setBackgroundResource(R.drawable.level_1_9_wordbg);
		} else if (song.getLevel() >= 10 && song.getLevel() < 20) {
			holder.levelImage.setBackgroundResource(R.drawable.level_10_19);
			holder.levelText
					.setBackgroundResource(R.drawable.level_10_19_wordbg);
		} else if (song.getLevel() >= 20 && song.getLevel() < 30) {
			holder.levelImage.setBackgroundResource(R.drawable.level_20_29);
			holder.levelText
					.setBackgroundResource(R.drawable.level_20_29_wordbg);
		} else if (song.getLevel() >= 30 && song.getLevel() < 40) {
			holder.levelImage.setBackgroundResource(R.drawable.level_30_39);
			holder.levelText
					.setBackgroundResource(R.drawable.level_30_39_wordbg);
		} else if (song.getLevel() >= 40 && song.getLevel() < 45) {
			holder.levelImage.setBackgroundResource(R.drawable.level_40_45);
			holder.levelText
					.setBackgroundResource(R.drawable.level_40_45_wordbg);
		}
		holder.levelText.setText(String.valueOf(song.getLevel()));
		// getDataList must not be null; its size decides how many comment slots bindComments
		// fills.
		int size = song.getDataList().size();
		bindComments(holder, size, song);
		loadCover(holder.cover, song.getHeadImage(), song.getUserId());
		final LinearLayout commentContainer = holder.commentContainer;
		bindCommentClick(commentContainer, song);

		return convertView;
	}

	private void bindCommentClick(final LinearLayout commentContainer,
			ChapterList song) {
		// OpenCommentListClickListener disables the container on tap. Enabling it here and
		// installing a fresh listener lets a recycled row open its current song's comments.
		commentContainer.setEnabled(true);
		commentContainer.setOnClickListener(new OpenCommentListClickListener(this, commentContainer,
				song));

	}

	// Shows at most two comments
	private void bindComments(TogetherSingHistoryViewHolder holder, int size,
			ChapterList song) {
		// Slot four is always hidden and the count is capped at two. A song with five comments,
		// for example, shows the first two plus the "..." marker in slot three.
		holder.commentItem4.setVisibility(View.GONE);
		switch (size > 2 ? 2 : size) {
		case 0:
			// With no comments the whole container is hidden, so it takes no taps.
			holder.commentContainer.setVisibility(View.GONE);
			break;
		case 1:
			holder.commentContainer.setVisibility(View.VISIBLE);
			holder.commentItem2.setVisibility(View.GONE);
			holder.commentItem3.setVisibility(View.GONE);
			// Each comment uses its CardInfo title as the name and getImageUrl as the text. Its
			// avatar loads from getLinkUrl, with getCount as the user id opened on tap.
			holder.commentName1.setText(((CardInfo) song.getDataList().get(0)).getTitle());
			holder.commentInfo1.setText(((CardInfo) song.getDataList().get(0))
					.getImageUrl());
			loadCover(holder.commentHead1, ((CardInfo) song.getDataList().get(0)).getLinkUrl(), ((CardInfo) song.getDataList().get(0)).getCount());

			break;
		case 2:
			holder.commentContainer.setVisibility(View.VISIBLE);
			holder.commentItem2.setVisibility(View.VISIBLE);
			holder.commentItem3.setVisibility(View.VISIBLE);
			holder.commentName1.setText(((CardInfo) song.getDataList().get(0)).getTitle());
			holder.commentInfo1.setText(((CardInfo) song.getDataList().get(0))
					.getImageUrl());
			holder.commentName2.setText(((CardInfo) song.getDataList().get(1)).getTitle());
			holder.commentInfo2.setText(((CardInfo) song.getDataList().get(1))
					.getImageUrl());
			loadCover(holder.commentHead1, ((CardInfo) song.getDataList().get(0)).getLinkUrl(), ((CardInfo) song.getDataList().get(0)).getCount());
			loadCover(holder.commentHead2, ((CardInfo) song.getDataList().get(1)).getLinkUrl(), ((CardInfo) song.getDataList().get(1)).getCount());
			holder.commentName3.setText("...");

			break;
		}
	}

	/**
	 * Returns a filtered copy scaled equally on both axes. The original is cached under a key
	 * built from the scale times its pixel area; scale 0.5 on 100 by 200, for example, gives
	 * 10000.0refrerences. It is public because HistoryCoverCallback calls it.
	 */
	public Bitmap scaleBitmap(Bitmap bitmap, float scale) {
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		// 缓存原始bitmap
		bitmapCache.put(bitmap, scale * bitmap.getHeight() * bitmap.getWidth()
				+ "refrerences");
		return bitmap2;
	}

	/**
	 * Replaces the list without calling notifyDataSetChanged, so rows change only when the list
	 * next redraws or the caller notifies it.
	 */
	public void setItems(List items) {
		this.items = items;
	}

}
