/*
 * Binds LyricBlock rows to the pmp_original_tiem layout, reusing recycled views through a
 * CommentViewHolder kept in each view's tag. getView fills in the date, the counts, the credits
 * and a tag line whose words get coloured backgrounds. It then applies the adapter-wide skin
 * through applyTheme and passes the item's CardInfo entries to bindComments for a commenter
 * preview. Head images are requested with imageListener, a shared ImageLoadCallback that later
 * finds each head in listView by its URL tag. setData must run before the list asks for counts,
 * items or views, because it supplies the lists and the inflater.
 */
package com.velvivex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.api.MusicApi;
import com.velvivex.model.BookDetail;
import com.velvivex.model.CardInfo;
import com.velvivex.model.LyricBlock;
import com.velvivex.model.MediaInfo2;
import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;
import com.velvivex.util.Logger;
import com.velvivex.view.ScrollListView;

import java.util.List;

public class PersonalMainpageAdapter extends BaseAdapter {

	/**
	 * Package-private so CommentClickListener2 can start its activity from it. It is also used for
	 * the inflater and for nine-patch loading.
	 */
	Context context;
	/**
	 * Each entry must be a LyricBlock, because getView casts it. Only setData assigns this list.
	 */
	private List items;
	/**
	 * Matches items by position and is read only by isEnabled, so it needs at least getCount()
	 * entries.
	 */
	private List itemIds;
	private List enabledIds;
	/**
	 * Overwritten on every getView call, so it holds the name of the row bound most recently.
	 */
	private String currentMusicName;
	private MusicApi imageCache = new MusicApi();
	private int position = 0;
	private LayoutInflater inflater;
	/**
	 * Package-private so ImageLoadCallback can search it by tag. A head that is no longer in this
	 * list never receives a late image.
	 */
	ScrollListView listView;
	private MediaInfo2 personalInfo;
	private BookDetail themeConfig;
	/**
	 * One callback serves every head in every row. It matches views only by tag and keeps no
	 * per-row state.
	 */
	private ImageCallback imageListener = new ImageLoadCallback(this);

	/**
	 * Leaves the lists and the inflater unset, so the adapter can't bind rows until setData runs.
	 * theme is read only when personalInfo is non-null with a nonzero kind.
	 */
	public PersonalMainpageAdapter(Context context, ScrollListView listView,
			MediaInfo2 personalInfo, BookDetail theme) {
		this.context = context;
		this.listView = listView;
		this.personalInfo = personalInfo;
		this.themeConfig = theme;
	}

	/**
	 * Fills the comment preview from the first entries of pmpItem. Sizes 1 to 3 load one rounded
	 * head per entry and show that many rows. Size 4 sets the three texts, resets the heads
	 * to the default icon and also shows commentItem4. Any other size, including 0 and more than
	 * 4, hides the whole commentLayout.
	 */
	private void bindComments(List<CardInfo> pmpItem, CommentViewHolder view) {
		Bitmap bitmap;
		switch (pmpItem.size()) {
		case 1:
			String url1 = pmpItem.get(0).getLinkUrl();
			// The empty check comes first, so a null URL reaches the null test without a call on
			// it. Both cases show the default head and start no load.
			if ("".equals(url1) || url1 == null) {
				view.commentHead1.setImageResource(R.drawable.default_head_icon);
			} else {
				String path1 = ImageUtils.getImageDirectory() + url1;
				// The URL becomes the view's tag before the load starts. A bitmap that arrives
				// through imageListener can then find this exact head with
				// listView.findViewWithTag.
				view.commentHead1.setTag(url1);
				// The URL also serves as a file name under the image directory. For a link "a.png"
				// the path is getImageDirectory() + "a.png", and "a.png" is the callback tag.
				bitmap = ImageUtils.loadBitmapWithCallback(path1, url1,
						imageListener);
				// A null result means no bitmap is ready now, so the default head shows unless
				// imageListener later fills the view by its tag.
				if (bitmap == null) {
					view.commentHead1.setImageResource(R.drawable.default_head_icon);
				} else {
					try {
						Bitmap pic = ImageUtils.roundCornersByRadius(bitmap, 10);
						view.commentHead1.setImageBitmap(pic);
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					}
				}
			}
			// The name gets a trailing ":". The entry's getImageUrl() text is shown as the comment
			// body, and getLinkUrl() is only used for the head.
			view.commentName1.setText(pmpItem.get(0).getTitle() + ":");
			view.commentInfo1.setText(pmpItem.get(0).getImageUrl());
			// Rows 2 to 4 are hidden explicitly, because a recycled view may still show them from
			// an item with more comments. commentItem1 is never toggled here.
			view.commentItem2.setVisibility(View.GONE);
			view.commentItem3.setVisibility(View.GONE);
			view.commentItem4.setVisibility(View.GONE);
			break;
		case 2:
			String url2 = pmpItem.get(0).getLinkUrl();
			if ("".equals(url2) || url2 == null) {
				view.commentHead1.setImageResource(R.drawable.default_head_icon);
			} else {
				String path1 = ImageUtils.getImageDirectory() + url2;
				view.commentHead1.setTag(url2);
				bitmap = ImageUtils.loadBitmapWithCallback(path1, url2,
						imageListener);
				if (bitmap == null) {
					view.commentHead1.setImageResource(R.drawable.default_head_icon);
				} else {
					try {
						Bitmap pic = ImageUtils.roundCornersByRadius(bitmap, 10);
						view.commentHead1.setImageBitmap(pic);
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					}
				}
			}
			// The second entry goes through the same steps, but into commentHead2.
			String url = pmpItem.get(1).getLinkUrl();
			if ("".equals(url) || url == null) {
				view.commentHead2.setImageResource(R.drawable.default_head_icon);
			} else {
				String path2 = ImageUtils.getImageDirectory() + url;
				view.commentHead2.setTag(url);
				bitmap = ImageUtils.loadBitmapWithCallback(path2, url,
						imageListener);
				if (bitmap == null) {
					view.commentHead2.setImageResource(R.drawable.default_head_icon);
				} else {
					try {

						Bitmap pic = ImageUtils.roundCornersByRadius(bitmap, 10);
						view.commentHead2.setImageBitmap(pic);
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					}
				}
			}
			view.commentName1.setText(pmpItem.get(0).getTitle() + ":");
			view.commentInfo1.setText(pmpItem.get(0).getImageUrl());
			view.commentName2.setText(pmpItem.get(1).getTitle() + ":");
			view.commentInfo2.setText(pmpItem.get(1).getImageUrl());
			view.commentItem2.setVisibility(View.VISIBLE);
			view.commentItem3.setVisibility(View.GONE);
			view.commentItem4.setVisibility(View.GONE);
			break;
		case 3:
			// The three entries map to heads 1 to 3 in order, each with the same empty, null and
			// out-of-memory handling as above.
			String urlE1 = pmpItem.get(0).getLinkUrl();
			if ("".equals(urlE1) || urlE1 == null) {
				view.commentHead1.setImageResource(R.drawable.default_head_icon);
			} else {
				String path1 = ImageUtils.getImageDirectory() + urlE1;
				view.commentHead1.setTag(urlE1);
				bitmap = ImageUtils.loadBitmapWithCallback(path1, urlE1,
						imageListener);
				if (bitmap == null) {
					view.commentHead1.setImageResource(R.drawable.default_head_icon);
				} else {
					try {
						Bitmap pic = ImageUtils.roundCornersByRadius(bitmap, 10);
						view.commentHead1.setImageBitmap(pic);
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					}
				}
			}
			String urlE2 = pmpItem.get(1).getLinkUrl();
			if ("".equals(urlE2) || urlE2 == null) {
				view.commentHead2.setImageResource(R.drawable.default_head_icon);
			} else {
				String path2 = ImageUtils.getImageDirectory() + urlE2;
				view.commentHead2.setTag(urlE2);
				bitmap = ImageUtils.loadBitmapWithCallback(path2, urlE2,
						imageListener);
				if (bitmap == null) {
					view.commentHead2.setImageResource(R.drawable.default_head_icon);
				} else {
					try {
						Bitmap pic = ImageUtils.roundCornersByRadius(bitmap, 10);
						view.commentHead2.setImageBitmap(pic);
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					}
				}
			}
			String urlE3 = pmpItem.get(2).getLinkUrl();
			if ("".equals(urlE3) || urlE3 == null) {
				view.commentHead3.setImageResource(R.drawable.default_head_icon);
			} else {
				String path2 = ImageUtils.getImageDirectory() + urlE3;
				view.commentHead3.setTag(urlE3);
				bitmap = ImageUtils.loadBitmapWithCallback(path2, urlE3,
						imageListener);
				if (bitmap == null) {
					view.commentHead3.setImageResource(R.drawable.default_head_icon);
				} else {
					try {
						Bitmap pic = ImageUtils.roundCornersByRadius(bitmap, 10);
						view.commentHead3.setImageBitmap(pic);
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					}
				}
			}
			view.commentName1.setText(pmpItem.get(0).getTitle() + ":");
			view.commentInfo1.setText(pmpItem.get(0).getImageUrl());
			view.commentName2.setText(pmpItem.get(1).getTitle() + ":");
			view.commentInfo2.setText(pmpItem.get(1).getImageUrl());
			view.commentName3.setText(pmpItem.get(2).getTitle() + ":");
			view.commentInfo3.setText(pmpItem.get(2).getImageUrl());
			view.commentItem2.setVisibility(View.VISIBLE);
			view.commentItem3.setVisibility(View.VISIBLE);
			view.commentItem4.setVisibility(View.GONE);
			break;
		case 4:
			// Clearing each tag means a callback still pending from an earlier item can no longer
			// match these heads. Only the first three entries are read, even though commentItem4
			// is shown.
			view.commentHead1.setTag(null);
			view.commentHead1.setImageResource(R.drawable.default_head_icon);
			view.commentHead2.setTag(null);
			view.commentHead2.setImageResource(R.drawable.default_head_icon);
			view.commentHead3.setTag(null);
			view.commentHead3.setImageResource(R.drawable.default_head_icon);
			view.commentName1.setText(pmpItem.get(0).getTitle() + ":");
			view.commentInfo1.setText(pmpItem.get(0).getImageUrl());
			view.commentName2.setText(pmpItem.get(1).getTitle() + ":");
			view.commentInfo2.setText(pmpItem.get(1).getImageUrl());
			view.commentName3.setText(pmpItem.get(2).getTitle() + ":");
			view.commentInfo3.setText(pmpItem.get(2).getImageUrl());
			view.commentItem2.setVisibility(View.VISIBLE);
			view.commentItem3.setVisibility(View.VISIBLE);
			view.commentItem4.setVisibility(View.VISIBLE);
			break;
		default:
			// getView makes commentLayout visible just before this call, so a list of more than
			// four entries ends up hidden here.
			view.commentLayout.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Skins a row from files under ".valriro/personalMainpage/<kind>/". For kind 3, the line
	 * image is ".valriro/personalMainpage/3/s_line.png". A null personalInfo or kind 0 keeps
	 * the layout's own look. Since personalInfo belongs to the adapter, every row gets the same
	 * skin. Whenever kind is nonzero, themeConfig must be non-null, and every getter read below
	 * must return a colour string such as "#RRGGBB". Otherwise Color.parseColor throws
	 * IllegalArgumentException and the row fails to bind.
	 */
	public void applyTheme(CommentViewHolder holder) {
		if (personalInfo == null || personalInfo.getKind() == 0) {
			return;
		}
		// getCachedDrawable takes a directory and a file name separately. The three line images
		// below all use the same file, s_orignal_line.png.
		holder.dateImage.setBackgroundDrawable(ImageUtils.getCachedDrawable(
				".valriro/personalMainpage/" + personalInfo.getKind()
						+ "/", "s_date_bg.png"));
		holder.line1Image.setBackgroundDrawable(ImageUtils.getCachedDrawable(
				".valriro/personalMainpage/" + personalInfo.getKind()
						+ "/", "s_orignal_line.png"));
		holder.line2Image.setBackgroundDrawable(ImageUtils.getCachedDrawable(
				".valriro/personalMainpage/" + personalInfo.getKind()
						+ "/", "s_orignal_line.png"));
		holder.line3Image.setBackgroundDrawable(ImageUtils.getCachedDrawable(
				".valriro/personalMainpage/" + personalInfo.getKind()
						+ "/", "s_orignal_line.png"));
		// loadNinePatch takes the full path of a .9.png file, together with the context and
		// R.drawable.s_music.
		holder.playLayout.setBackgroundDrawable(ImageUtils.loadNinePatch(
				".valriro/personalMainpage/" + personalInfo.getKind()
						+ "/s_orignalmusic_uppart.9.png",
				context, R.drawable.s_music));
		holder.playInfoLayout.setBackgroundDrawable(ImageUtils.loadNinePatch(
				".valriro/personalMainpage/" + personalInfo.getKind()
						+ "/s_orignalmusic_downpart.9.png", context,
				R.drawable.s_music));
		holder.lineImage.setBackgroundDrawable(ImageUtils.getCachedDrawable(
				".valriro/personalMainpage/" + personalInfo.getKind()
						+ "/", "s_line.png"));
		// 更改图片
		holder.listenImage.setImageBitmap(ImageUtils.loadCachedBitmap(
				".valriro/personalMainpage/" + personalInfo.getKind()
						+ "/", "s_music_listen.png"));
		holder.flowerImage.setImageBitmap(ImageUtils.loadCachedBitmap(
				".valriro/personalMainpage/" + personalInfo.getKind()
						+ "/", "s_music_flower.png"));
		holder.moreImage.setImageBitmap(ImageUtils.loadCachedBitmap(
				".valriro/personalMainpage/" + personalInfo.getKind()
						+ "/", "s_more.png"));
		// 更改字体颜色
		holder.dayText.setTextColor(Color.parseColor(themeConfig.getLastUpdateTime()));
		holder.monthText.setTextColor(Color.parseColor(themeConfig.getCoverUrl()));
		holder.nameText.setTextColor(Color.parseColor(themeConfig.getChapterCount()));
		holder.timeText.setTextColor(Color.parseColor(themeConfig.getNote()));
		holder.listenText.setTextColor(Color.parseColor(themeConfig.getScore()));
		holder.flowerText.setTextColor(Color.parseColor(themeConfig.getWordCount()));
		holder.aboutText.setTextColor(Color.parseColor(themeConfig.getReaders()));
		holder.commentName1.setTextColor(Color.parseColor(themeConfig.getSubtitle()));
		holder.commentInfo1.setTextColor(Color.parseColor(themeConfig.getIsbn()));
		holder.commentName2.setTextColor(Color.parseColor(themeConfig.getSubtitle()));
		holder.commentInfo2.setTextColor(Color.parseColor(themeConfig.getIsbn()));
		holder.commentName3.setTextColor(Color.parseColor(themeConfig.getSubtitle()));
		holder.commentInfo3.setTextColor(Color.parseColor(themeConfig.getIsbn()));
		// 更改描述字体颜色
		holder.songsterText.setTextColor(Color.parseColor(themeConfig.getPublisher()));
		holder.writerText.setTextColor(Color.parseColor(themeConfig.getLanguage()));
		holder.singerText.setTextColor(Color.parseColor(themeConfig.getPublisher()));
		holder.songsterTitle.setTextColor(Color.parseColor(themeConfig.getRating()));
		holder.writerTitle.setTextColor(Color.parseColor(themeConfig.getRating()));
		holder.singerTitle.setTextColor(Color.parseColor(themeConfig.getRating()));
		holder.tagTitle.setTextColor(Color.parseColor(themeConfig.getRating()));
	}

	/**
	 * Replaces all three lists in one call. It doesn't call notifyDataSetChanged itself.
	 */
	public void setData(List items, List itemIds, List enabledIds) {
		this.items = items;
		this.itemIds = itemIds;
		this.enabledIds = enabledIds;
		// The inflater is obtained here and not in the constructor, so getView depends on setData
		// having run.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Throws NullPointerException if setData hasn't supplied items yet.
	 */
	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * Row ids are the positions themselves, not values taken from itemIds.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Start time for the bind-duration log written at the end of this method.
		long beginTime = System.currentTimeMillis();
		CommentViewHolder holder;
		final LyricBlock item = (LyricBlock) items.get(position);
		// A recycled view already carries its holder in the tag, so the findViewById lookups run
		// only once per inflated view.
		if (convertView != null) {
			holder = (CommentViewHolder) convertView.getTag();
		} else {
			// Inflated without a parent. The list attaches the returned view itself.
			convertView = inflater.inflate(R.layout.pmp_original_tiem, null);
			holder = new CommentViewHolder();
			convertView.setTag(holder);
			holder.dayText = (TextView) convertView.findViewById(R.id.tvPMPOMDay);
			holder.monthText = (TextView) convertView.findViewById(R.id.tvPMPOMMonth);
			holder.timeText = (TextView) convertView.findViewById(R.id.tvPMPOMTime);
			holder.aboutText = (TextView) convertView.findViewById(R.id.tvPMPOMAbuout);
			holder.nameText = (TextView) convertView.findViewById(R.id.tvPMPOMName);
			holder.listenText = (TextView) convertView.findViewById(R.id.tvPMPOMListen);
			holder.flowerText = (TextView) convertView.findViewById(R.id.tvPMPOMFlower);
			holder.songsterText = (TextView) convertView
					.findViewById(R.id.tvPMPOMSongster);
			holder.writerText = (TextView) convertView.findViewById(R.id.tvPMPOMWriter);
			holder.singerText = (TextView) convertView.findViewById(R.id.tvPMPOMSinger);
			holder.tagText = (TextView) convertView.findViewById(R.id.tvPMPOMTag);
			holder.songsterTitle = (TextView) convertView.findViewById(R.id.tvPMPOMSongsterT);
			holder.writerTitle = (TextView) convertView.findViewById(R.id.tvPMPOMWriterT);
			holder.singerTitle = (TextView) convertView.findViewById(R.id.tvPMPOMSingerT);
			holder.tagTitle = (TextView) convertView.findViewById(R.id.tvPMPOMTagT);
			holder.playLayout = (LinearLayout) convertView.findViewById(R.id.llPMPOMPlay);
			holder.playInfoLayout = (LinearLayout) convertView.findViewById(R.id.llPMPOMPlayInfo);
			holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.llPMPCommenttitme);
			holder.commentHead1 = (ImageView) convertView.findViewById(R.id.ivPMPCommentHead1);
			holder.commentHead2 = (ImageView) convertView.findViewById(R.id.ivPMPCommentHead2);
			holder.commentHead3 = (ImageView) convertView.findViewById(R.id.ivPMPCommentHead3);
			holder.commentName1 = (TextView) convertView.findViewById(R.id.tvPMPCommentName1);
			holder.commentName2 = (TextView) convertView.findViewById(R.id.tvPMPCommentName2);
			holder.commentName3 = (TextView) convertView.findViewById(R.id.tvPMPCommentName3);
			holder.commentInfo1 = (TextView) convertView.findViewById(R.id.tvPMPCommentInfo1);
			holder.commentInfo2 = (TextView) convertView.findViewById(R.id.tvPMPCommentInfo2);
			holder.commentInfo3 = (TextView) convertView.findViewById(R.id.tvPMPCommentInfo3);
			holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.llPMPCommenttitme);
			holder.commentItem1 = (LinearLayout) convertView.findViewById(R.id.llPMPCommenttitme1);
			holder.commentItem2 = (LinearLayout) convertView.findViewById(R.id.llPMPCommenttitme2);
			holder.commentItem3 = (LinearLayout) convertView.findViewById(R.id.llPMPCommenttitme3);
			holder.commentItem4 = (LinearLayout) convertView.findViewById(R.id.llPMPCommenttitme4);
			holder.dateImage = (ImageView) convertView.findViewById(R.id.ivPMPOMdate);
			holder.listenImage = (ImageView) convertView.findViewById(R.id.ivPMPOMListen);
			holder.flowerImage = (ImageView) convertView.findViewById(R.id.ivPMPOMFlower);
			holder.moreImage = (ImageView) convertView.findViewById(R.id.ivPMPCommentMore);
			holder.lineImage = (ImageView) convertView.findViewById(R.id.ivPMPOMLine);
			holder.line1Image = (ImageView) convertView.findViewById(R.id.ivPMPOMLine1);
			holder.line2Image = (ImageView) convertView.findViewById(R.id.ivPMPOMLine2);
			holder.line3Image = (ImageView) convertView.findViewById(R.id.ivPMPOMLine3);
		}
		// bound on every call so a recycled row opens its current item
		holder.commentLayout.setOnClickListener(new CommentClickListener2(this, item));

		// Runs on every bind, so the theme files and colours are looked up again for each row
		// shown.
		applyTheme(holder);

		String date = item.getDate();
		// For a 19-character value laid out as yyyy-MM-dd HH:mm:ss, substring(5, 16) keeps "MM-dd
		// HH:mm". The month is characters 0 to 1, the day 3 to 4, and the time runs from 6
		// ("HH:mm"). A null date throws, and one shorter than 14 characters throws
		// StringIndexOutOfBoundsException.
		String dateTime = date.substring(5, (item.getDate().length() - 3));
		String m = dateTime.substring(0, 2);
		String d = dateTime.substring(3, 5);
		String time = dateTime.substring(6, dateTime.length());
		// Drops a leading zero from the month, so "05" shows as 5 and "12" stays 12, each followed
		// by the month suffix.
		if (m.indexOf("0") == 0) {
			String mm = m.substring(1, m.length());
			holder.monthText.setText(mm + "月");
		} else {
			holder.monthText.setText(m + "月");
		}
		holder.dayText.setText(d + "");
		holder.timeText.setText(time + "");

		// A null or empty count shows "0". Any other string is shown as given, without checking
		// that it is a number.
		if (!"".equals(item.getListenCount())
				&& item.getListenCount() != null) {
			holder.listenText.setText(item.getListenCount() + "");
		} else {
			holder.listenText.setText("0");
		}
		if (!"".equals(item.getFlowerCount())
				&& item.getFlowerCount() != null) {
			holder.flowerText.setText(item.getFlowerCount() + "");
		} else {
			holder.flowerText.setText("0");
		}
		// Appending "" makes a null field appear as the text "null".
		holder.nameText.setText(item.getMusicName() + "");
		holder.aboutText.setText(item.getAbout() + "");
		holder.songsterText.setText(item.getSongster() + "");
		holder.writerText.setText(item.getWriter() + "");
		holder.singerText.setText(item.getSinger() + "");

		// getComment() must not be null, because trim() is called on it. A comment that is blank
		// after trimming clears the tag text.
		String tag = item.getComment();
		if (!"".equals(tag.trim())) {
			// Padding the ends and turning each space into three lets every word take a background
			// span that covers the word plus one space on each side. The middle space of each gap
			// stays uncoloured as a separator.
			tag = " " + tag.replaceAll(" ", "   ") + " ";
			SpannableString ss = new SpannableString(tag);
			// Search starts at index 1, past the leading pad, so t1 is the first gap or -1.
			// Example: "a b" becomes " a   b ", t1 = 2 and t2 = -1. The else branch then colours
			// [0, 3) " a " with #acd598 and [4, 7) " b " with #f9644e, leaving index 3 bare.
			int t1 = tag.indexOf("  ", 1);
			if (t1 > 0) {
				String orange = tag.substring(t1, tag.length()).trim();
				int c1 = orange.length();
				// Each later search starts two past the previous gap, skipping that gap's first
				// two spaces so it finds the next gap. The trimmed-length check confirms that a
				// word follows the gap.
				int t2 = tag.indexOf("  ", t1 + 2);
				if (t2 > 0 && c1 > 0) {
					String yellow = tag.substring(t2, tag.length()).trim();
					int c2 = yellow.length();
					int t3 = tag.indexOf("  ", t2 + 2);
					if (t3 > 0 && c2 > 0) {
						String blue = tag.substring(t3, tag.length()).trim();
						int c3 = blue.length();
						int t4 = tag.indexOf("  ", t3 + 2);
						if (t4 > 0 && c3 > 0) {
							String pink = tag.substring(t4, tag.length()).trim();
							int c4 = pink.length();
							// With five words, each gets its own span from one gap to the next.
							// With more than five, the last span runs from the fourth gap to the
							// end, so the fifth and all later words share #df807a.
							if (c4 > 0) {
								ss.setSpan(new BackgroundColorSpan(Color
										.parseColor("#acd598")), 0, t1 + 1,
										Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								ss.setSpan(new BackgroundColorSpan(Color
										.parseColor("#f9644e")), t1 + 2,
										t2 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								ss.setSpan(new BackgroundColorSpan(Color
										.parseColor("#f9d602")), t2 + 2,
										t3 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								ss.setSpan(new BackgroundColorSpan(Color
										.parseColor("#4d99cb")), t3 + 2,
										t4 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								ss.setSpan(new BackgroundColorSpan(Color
										.parseColor("#df807a")), t4 + 2,
										tag.length(),
										Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							} else {
								// Reached when text after the fourth gap trims to empty. The
								// fourth colour #4d99cb then runs to the end of the tag.
								ss.setSpan(new BackgroundColorSpan(Color
										.parseColor("#acd598")), 0, t1 + 1,
										Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								ss.setSpan(new BackgroundColorSpan(Color
										.parseColor("#f9644e")), t1 + 2,
										t2 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								ss.setSpan(new BackgroundColorSpan(Color
										.parseColor("#f9d602")), t2 + 2,
										t3 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								ss.setSpan(new BackgroundColorSpan(Color
										.parseColor("#4d99cb")), t3 + 2,
										tag.length(),
										Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								ss.setSpan(new BackgroundColorSpan(Color
										.parseColor("#4d99cb")), t3 + 1,
										tag.length(),
										Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
						} else {
							// Four words: the fourth span runs from the third gap to the end.
							ss.setSpan(new BackgroundColorSpan(Color
									.parseColor("#4d99cb")), t3 + 2,
									tag.length(),
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							ss.setSpan(new BackgroundColorSpan(Color
									.parseColor("#f9d602")), t2 + 2,
									t3 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							ss.setSpan(new BackgroundColorSpan(Color
									.parseColor("#f9644e")), t1 + 2,
									t2 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							ss.setSpan(new BackgroundColorSpan(Color
									.parseColor("#acd598")), 0, t1,
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					} else {
						// Three words, or more words with only spaces after the second gap:
						// #f9d602 runs to the end.
						ss.setSpan(new BackgroundColorSpan(
								Color.parseColor("#f9d602")), t2 + 2,
								tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						ss.setSpan(new BackgroundColorSpan(
								Color.parseColor("#f9644e")), t1 + 2,
								t2 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						ss.setSpan(new BackgroundColorSpan(
								Color.parseColor("#acd598")), 0, t1,
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				} else {
					// Two gaps are not found, or nothing but spaces follows the first gap. The
					// second colour covers everything after the first gap.
					ss.setSpan(new BackgroundColorSpan(
							Color.parseColor("#f9644e")), t1 + 2,
							tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					ss.setSpan(new BackgroundColorSpan(
							Color.parseColor("#acd598")), 0, t1 + 1,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			} else {
				// A single word gets one colour over the whole padded tag. For "ab", that is [0,
				// 4) of " ab ".
				ss.setSpan(new BackgroundColorSpan(
						Color.parseColor("#acd598")), 0, tag.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			holder.tagText.setText(ss);
		} else {
			holder.tagText.setText("");
		}
		currentMusicName = item.getMusicName();
		// Without comment entries the whole preview is hidden. This also hides it on a recycled
		// view that showed comments for an earlier item.
		if (item.getItems() == null || item.getItems().isEmpty()) {
			holder.commentLayout.setVisibility(View.GONE);
		} else {
			// The unchecked cast requires getItems() to hold only CardInfo objects. Each entry is
			// logged before binding.
			for (CardInfo temp : (List<CardInfo>) item.getItems()) {
				Logger.info("MyMainAdapter", "music name = "
						+ item.getMusicName() + ",nickname = "
						+ temp.getTitle() + ",content = " + temp.getImageUrl());
			}
			// Visibility is restored before bindComments, because its default branch may hide the
			// layout again and a recycled view may arrive hidden.
			holder.commentLayout.setVisibility(View.VISIBLE);
			bindComments(item.getItems(), holder);
		}
		Logger.info("MyMainAdapter", "time = "
				+ (System.currentTimeMillis() - beginTime));
		return convertView;
	}

	/**
	 * A row is enabled when its id from itemIds appears in enabledIds. Otherwise the result comes
	 * from BaseAdapter.isEnabled.
	 */
	@Override
	public boolean isEnabled(int position) {
		return (enabledIds.contains(itemIds.get(position)) ? true : super
				.isEnabled(position));
	}
}
