/*
 * Builds rows of a scrollable music list, each showing a date, play and flower counts, a name, a
 * description and up to three comment previews. setData supplies the entries, a parallel id list
 * and the pinned ids, and must run before the list asks for rows because it also creates the
 * inflater. getView reuses row views through ViewHolder, restyles them with applyTheme, splits the
 * date text and passes the comment list to bindComments. Avatar loads report back through
 * HeadImageCallback, which finds the target ImageView in listView by the tag bindComments set, and
 * taps go to CommentClickListener.
 */
package com.velvivex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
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

import java.util.Iterator;
import java.util.List;

public class MusicCommentAdapter extends BaseAdapter {

	/**
	 * Package-private so CommentClickListener can start the comment screen from it.
	 */
	Context context;
	/**
	 * Searched by HeadImageCallback for the ImageView whose tag matches a finished avatar key.
	 */
	ScrollListView listView;
	/**
	 * Its kind selects the theme asset folder; null or kind 0 leaves the layout's own styling.
	 */
	private MediaInfo2 userInfo;
	/**
	 * Holds the color strings that applyTheme parses when a kind is set.
	 */
	private BookDetail theme; // 当前主题
	private LayoutInflater inflater;
	/**
	 * Row entries, each cast to LyricBlock in getView; ids must line up with it by position
	 * because isEnabled reads ids.get(position).
	 */
	private List items;
	private MusicApi cache = new MusicApi();
	private List ids;
	/**
	 * Checked only with contains, so order and duplicates make no difference.
	 */
	private List pinnedIds;// 置顶数据
	private int index = 0;
	private String musicName;
	/**
	 * One callback serves every row, which works because it finds its target view by tag rather
	 * than holding a view.
	 */
	private ImageCallback imageCallback = new HeadImageCallback(this);

	public MusicCommentAdapter(Context context, ScrollListView lv,
			MediaInfo2 userInfo, BookDetail theme) {
		this.context = context;
		this.listView = lv;
		this.userInfo = userInfo;
		this.theme = theme;
	}

	/**
	 * Fills the comment preview block from a list of CardInfo. Sizes 1 to 3 fill that many slots
	 * and load their avatars; size 4 fills three slots with default avatars and also shows the
	 * fourth row; any other size hides the whole block. For example, 2 cards fill slots 1 and 2,
	 * show item 2 and hide items 3 and 4. Items 2 to 4 are set in every case because a recycled
	 * row may still show another entry's state.
	 */
	private void bindComments(List cardInfos, ViewHolder holder) {
		switch (cardInfos.size()) {
		case 1:
			String headPath = ((CardInfo) cardInfos.get(0)).getHeadPath();
			// Empty and null paths both fall back to the default icon.
			if ("".equals(headPath) || headPath == null) {
				holder.commentHead1.setImageResource(R.drawable.default_head_icon);
			} else {
				String fullPath = ImageUtils.getImageDirectory().concat(
						headPath);
				// The tag equals the key handed to the loader; HeadImageCallback looks views up by
				// tag, so it is set before the load can report back.
				holder.commentHead1.setTag(headPath);
				Bitmap networkBitmap = ImageUtils.loadBitmapWithCallback(
						fullPath, headPath, imageCallback);
				// A null result shows the default icon for now; a bitmap returned at once is
				// rounded with radius 10 first. If rounding runs out of memory the error is
				// printed and the view keeps its previous image.
				if (networkBitmap == null) {
					holder.commentHead1.setImageResource(R.drawable.default_head_icon);
				} else {
					try {
						Bitmap roundedCornerBitmap = ImageUtils
								.roundCornersByRadius(networkBitmap, 10);
						holder.commentHead1.setImageBitmap(roundedCornerBitmap);
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					}
				}
			}

			holder.commentName1.setText(((CardInfo) cardInfos.get(0)).getNickname() + ":");
			holder.commentInfo1.setText(((CardInfo) cardInfos.get(0)).getContent());
			holder.commentItem2.setVisibility(View.GONE);
			holder.commentItem3.setVisibility(View.GONE);
			holder.commentItem4.setVisibility(View.GONE);
			break;
		// Same avatar steps as the single-card case, run for slots 1 and 2.
		case 2:
			String headPath_ = ((CardInfo) cardInfos.get(0)).getHeadPath();
			if ("".equals(headPath_) || headPath_ == null) {
				holder.commentHead1.setImageResource(R.drawable.default_head_icon);
			} else {
				String fullPath = ImageUtils.getImageDirectory().concat(
						headPath_);
				holder.commentHead1.setTag(headPath_);
				Bitmap networkBitmap = ImageUtils.loadBitmapWithCallback(
						fullPath, headPath_, imageCallback);
				if (networkBitmap == null) {
					holder.commentHead1.setImageResource(R.drawable.default_head_icon);
				} else {
					try {
						Bitmap roundedCornerBitmap = ImageUtils
								.roundCornersByRadius(networkBitmap, 10);
						holder.commentHead1.setImageBitmap(roundedCornerBitmap);
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					}
				}
			}

			String headPath_1 = ((CardInfo) cardInfos.get(1)).getHeadPath();
			if ("".equals(headPath_1) || headPath_1 == null) {
				holder.commentHead2.setImageResource(R.drawable.default_head_icon);
			} else {
				String fullPath = ImageUtils.getImageDirectory().concat(
						headPath_1);
				holder.commentHead2.setTag(headPath_1);
				Bitmap networkBitmap = ImageUtils.loadBitmapWithCallback(
						fullPath, headPath_1, imageCallback);
				if (networkBitmap == null) {
					holder.commentHead2.setImageResource(R.drawable.default_head_icon);
				} else {
					try {
						Bitmap roundedCornerBitmap = ImageUtils
								.roundCornersByRadius(networkBitmap, 10);
						holder.commentHead2.setImageBitmap(roundedCornerBitmap);
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					}
				}
			}

			holder.commentName1.setText(((CardInfo) cardInfos.get(0)).getNickname() + ":");
			holder.commentInfo1.setText(((CardInfo) cardInfos.get(0)).getContent());
			holder.commentName2.setText(((CardInfo) cardInfos.get(1)).getNickname() + ":");
			holder.commentInfo2.setText(((CardInfo) cardInfos.get(1)).getContent());
			holder.commentItem2.setVisibility(View.VISIBLE);
			holder.commentItem3.setVisibility(View.GONE);
			holder.commentItem4.setVisibility(View.GONE);
			break;
		// Three cards: the avatar steps run for all three slots and only the fourth row stays
		// hidden.
		case 3:
			String headPath_2 = ((CardInfo) cardInfos.get(0)).getHeadPath();
			if ("".equals(headPath_2) || headPath_2 == null) {
				holder.commentHead1.setImageResource(R.drawable.default_head_icon);
			} else {
				String fullPath = ImageUtils.getImageDirectory().concat(
						headPath_2);
				holder.commentHead1.setTag(headPath_2);
				Bitmap networkBitmap = ImageUtils.loadBitmapWithCallback(
						fullPath, headPath_2, imageCallback);
				if (networkBitmap == null) {
					holder.commentHead1.setImageResource(R.drawable.default_head_icon);
				} else {
					try {
						Bitmap roundedCornerBitmap = ImageUtils
								.roundCornersByRadius(networkBitmap, 10);
						holder.commentHead1.setImageBitmap(roundedCornerBitmap);
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					}
				}
			}

			String headPath_3 = ((CardInfo) cardInfos.get(1)).getHeadPath();
			if ("".equals(headPath_3) || headPath_3 == null) {
				holder.commentHead2.setImageResource(R.drawable.default_head_icon);
			} else {
				String fullPath = ImageUtils.getImageDirectory().concat(
						headPath_3);
				holder.commentHead2.setTag(headPath_3);
				Bitmap networkBitmap = ImageUtils.loadBitmapWithCallback(
						fullPath, headPath_3, imageCallback);
				if (networkBitmap == null) {
					holder.commentHead2.setImageResource(R.drawable.default_head_icon);
				} else {
					try {
						Bitmap roundedCornerBitmap = ImageUtils
								.roundCornersByRadius(networkBitmap, 10);
						holder.commentHead2.setImageBitmap(roundedCornerBitmap);
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					}
				}
			}

			String headPath_4 = ((CardInfo) cardInfos.get(2)).getHeadPath();
			if ("".equals(headPath_4) || headPath_4 == null) {
				holder.commentHead3.setImageResource(R.drawable.default_head_icon);
			} else {
				String fullPath = ImageUtils.getImageDirectory().concat(
						headPath_4);
				holder.commentHead3.setTag(headPath_4);
				Bitmap networkBitmap = ImageUtils.loadBitmapWithCallback(
						fullPath, headPath_4, imageCallback);
				if (networkBitmap == null) {
					holder.commentHead3.setImageResource(R.drawable.default_head_icon);
				} else {
					try {
						Bitmap roundedCornerBitmap = ImageUtils
								.roundCornersByRadius(networkBitmap, 10);
						holder.commentHead3.setImageBitmap(roundedCornerBitmap);
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					}
				}
			}

			holder.commentName1.setText(((CardInfo) cardInfos.get(0)).getNickname() + ":");
			holder.commentInfo1.setText(((CardInfo) cardInfos.get(0)).getContent());
			holder.commentName2.setText(((CardInfo) cardInfos.get(1)).getNickname() + ":");
			holder.commentInfo2.setText(((CardInfo) cardInfos.get(1)).getContent());
			holder.commentName3.setText(((CardInfo) cardInfos.get(2)).getNickname() + ":");
			holder.commentInfo3.setText(((CardInfo) cardInfos.get(2)).getContent());
			holder.commentItem2.setVisibility(View.VISIBLE);
			holder.commentItem3.setVisibility(View.VISIBLE);
			holder.commentItem4.setVisibility(View.GONE);
			break;
		// With four cards no avatars are loaded. Tags are cleared so a late callback for an old
		// key cannot match these views, the default icon is shown, only the first three cards'
		// text is bound, and the fourth row is made visible.
		case 4:
			holder.commentHead1.setTag(null);
			holder.commentHead1.setImageResource(R.drawable.default_head_icon);
			holder.commentHead2.setTag(null);
			holder.commentHead2.setImageResource(R.drawable.default_head_icon);
			holder.commentHead3.setTag(null);
			holder.commentHead3.setImageResource(R.drawable.default_head_icon);
			holder.commentName1.setText(((CardInfo) cardInfos.get(0)).getNickname() + ":");
			holder.commentInfo1.setText(((CardInfo) cardInfos.get(0)).getContent());
			holder.commentName2.setText(((CardInfo) cardInfos.get(1)).getNickname() + ":");
			holder.commentInfo2.setText(((CardInfo) cardInfos.get(1)).getContent());
			holder.commentName3.setText(((CardInfo) cardInfos.get(2)).getNickname() + ":");
			holder.commentInfo3.setText(((CardInfo) cardInfos.get(2)).getContent());
			holder.commentItem2.setVisibility(View.VISIBLE);
			holder.commentItem3.setVisibility(View.VISIBLE);
			holder.commentItem4.setVisibility(View.VISIBLE);
			break;
		// Reached for zero or more than four cards; getView calls this only for a non-empty list,
		// so here more than four hides the block.
		default:
			holder.commentLayout.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Restyles a row for the user's theme kind: images come from a folder named after the kind,
	 * and text colors come from theme strings. With no user info or kind 0 nothing is changed.
	 */
	public void applyTheme(ViewHolder holder) {
		// 没有设置主题，使用默认主题
		if (userInfo == null || userInfo.getKind() == 0) {

		} else {
			// Theme assets are read from .valriro/personalMainpage/<kind>/. For example, kind
			// 3 reads .valriro/personalMainpage/3/s_date_bg.png.
			holder.dateImage.setBackgroundDrawable(ImageUtils.getCachedDrawable(
					".valriro/personalMainpage/" + userInfo.getKind() + "/",
					"s_date_bg.png"));
			// The nine-patch loader takes the full file path, the context and R.drawable.s_music.
			holder.musicPlayLayout
					.setBackgroundDrawable(ImageUtils.loadNinePatch(
							".valriro/personalMainpage/" + userInfo.getKind()
									+ "/s_music.9.png", context, R.drawable.s_music));
			holder.listenImage.setImageBitmap(ImageUtils.loadCachedBitmap(
					".valriro/personalMainpage/" + userInfo.getKind() + "/",
					"s_music_listen.png"));
			holder.flowerImage.setImageBitmap(ImageUtils.loadCachedBitmap(
					".valriro/personalMainpage/" + userInfo.getKind() + "/",
					"s_music_flower.png"));
			holder.lineImage.setBackgroundDrawable(ImageUtils.getCachedDrawable(
					".valriro/personalMainpage/" + userInfo.getKind() + "/",
					"s_line.png"));
			holder.moreImage.setImageBitmap(ImageUtils.loadCachedBitmap(
					".valriro/personalMainpage/" + userInfo.getKind() + "/",
					"s_more.png"));
			// Each string goes through Color.parseColor, which throws IllegalArgumentException on
			// text it cannot parse, so one bad theme value stops the whole row from binding. All
			// comment names share one color and all comment texts another.
			holder.musicDay.setTextColor(Color.parseColor(theme.getLastUpdateTime()));
			holder.musicMonth.setTextColor(Color.parseColor(theme.getCoverUrl()));
			holder.musicName.setTextColor(Color.parseColor(theme.getGroup()));
			holder.musicTime.setTextColor(Color.parseColor(theme.getNote()));
			holder.musicListen.setTextColor(Color.parseColor(theme.getHash()));
			holder.musicFlower.setTextColor(Color.parseColor(theme.getInfo()));
			holder.musicAbout.setTextColor(Color.parseColor(theme.getKey()));
			holder.commentName1.setTextColor(Color.parseColor(theme.getLabel()));
			holder.commentInfo1.setTextColor(Color.parseColor(theme.getMeta()));
			holder.commentName2.setTextColor(Color.parseColor(theme.getLabel()));
			holder.commentInfo2.setTextColor(Color.parseColor(theme.getMeta()));
			holder.commentName3.setTextColor(Color.parseColor(theme.getLabel()));
			holder.commentInfo3.setTextColor(Color.parseColor(theme.getMeta()));
		}
	}

	/**
	 * Stores the three lists by reference and creates the inflater, but does not notify the list,
	 * so callers refresh it afterwards. Must run before getCount, getView or isEnabled, which all
	 * read these fields.
	 */
	public void setData(List datas, List ids, List pinnedIds) {
		this.items = datas;
		this.ids = ids;
		this.pinnedIds = pinnedIds;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		// The position doubles as the id, so an entry's id changes when entries before it are
		// added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		long startTime = System.currentTimeMillis();
		// 获取数据对象
		LyricBlock music = (LyricBlock) items.get(position);
		ViewHolder h;
		// A recycled view already carries its ViewHolder, so the view lookups below run only once
		// per inflated view.
		if (convertView != null) {
			h = (ViewHolder) convertView.getTag();
		} else {
			// Inflated with a null parent, so the root's layout params are not resolved against
			// the list.
			convertView = inflater.inflate(R.layout.pmp_music_tiem, null);
			h = new ViewHolder();
			convertView.setTag(h);
			h.musicDay = (TextView) convertView.findViewById(R.id.tvPMPMusicDay);
			h.musicMonth = (TextView) convertView.findViewById(R.id.tvPMPMusicMonth);
			h.musicTime = (TextView) convertView.findViewById(R.id.tvPMPMusicTime);
			h.musicAbout = (TextView) convertView.findViewById(R.id.tvPMPMusicAbuout);
			h.musicName = (TextView) convertView.findViewById(R.id.tvPMPMusicName);
			h.musicListen = (TextView) convertView.findViewById(R.id.tvPMPMusicListen);
			h.musicFlower = (TextView) convertView.findViewById(R.id.tvPMPMusicFlower);

			h.musicPlayLayout = (LinearLayout) convertView.findViewById(R.id.llPMPMusicPlay);
			h.commentLayout = (LinearLayout) convertView
					.findViewById(R.id.llPMPCommenttitme);

			h.commentHead1 = (ImageView) convertView.findViewById(R.id.ivPMPCommentHead1);
			h.commentHead2 = (ImageView) convertView.findViewById(R.id.ivPMPCommentHead2);
			h.commentHead3 = (ImageView) convertView.findViewById(R.id.ivPMPCommentHead3);

			h.commentName1 = (TextView) convertView.findViewById(R.id.tvPMPCommentName1);
			h.commentName2 = (TextView) convertView.findViewById(R.id.tvPMPCommentName2);
			h.commentName3 = (TextView) convertView.findViewById(R.id.tvPMPCommentName3);

			h.commentInfo1 = (TextView) convertView.findViewById(R.id.tvPMPCommentInfo1);
			h.commentInfo2 = (TextView) convertView.findViewById(R.id.tvPMPCommentInfo2);
			h.commentInfo3 = (TextView) convertView.findViewById(R.id.tvPMPCommentInfo3);

			h.commentLayout = (LinearLayout) convertView
					.findViewById(R.id.llPMPCommenttitme);
			h.commentItem1 = (LinearLayout) convertView
					.findViewById(R.id.llPMPCommenttitme1);
			h.commentItem2 = (LinearLayout) convertView
					.findViewById(R.id.llPMPCommenttitme2);
			h.commentItem3 = (LinearLayout) convertView
					.findViewById(R.id.llPMPCommenttitme3);
			h.commentItem4 = (LinearLayout) convertView
					.findViewById(R.id.llPMPCommenttitme4);

			h.dateImage = (ImageView) convertView.findViewById(R.id.ivPMPMdate);
			h.listenImage = (ImageView) convertView.findViewById(R.id.ivPMPMusicListen);
			h.flowerImage = (ImageView) convertView.findViewById(R.id.ivPMPMusicFlower);
			h.lineImage = (ImageView) convertView.findViewById(R.id.ivPMPMusicLine);
			h.moreImage = (ImageView) convertView.findViewById(R.id.ivPMPCommentMore);
		}
		// 每次绑定当前条目，避免复用的视图打开旧条目
		h.commentLayout.setOnClickListener(new CommentClickListener(this, music));
		// Runs on every bind, before any text is set, so each recycled row is styled for the
		// current adapter.
		applyTheme(h);
		// Drops the first five and last three characters of the date text, then reads fixed
		// positions: month is characters 0-1, day 3-4, and time from 6 to the end. For a
		// 19-character value the cut keeps 11 characters, which leaves a 5-character time. Shorter
		// text throws StringIndexOutOfBoundsException.
		String d = music.getDate().substring(5,
				music.getDate().length() - 3);
		String month = d.substring(0, 2);
		String day = d.substring(3, 5);
		String time = d.substring(6, d.length());
		// A leading zero is removed, so "05" shows as 5 before the month character, while "10" and
		// "11" are left as they are.
		if (month.indexOf("0") == 0) {
			month = month.substring(1, month.length());
			h.musicMonth.setText(month + "月");
		} else
			h.musicMonth.setText(month + "月");
		h.musicDay.setText(day);
		h.musicTime.setText(time);
		// Empty or null counts show 0.
		if (!"".equals(music.getListenCount()) && music.getListenCount() != null)
			h.musicListen.setText(String.valueOf(music.getListenCount()));
		else
			h.musicListen.setText("0");
		if (!"".equals(music.getFlowerCount()) && music.getFlowerCount() != null)
			h.musicFlower.setText(String.valueOf(music.getFlowerCount()));
		else
			h.musicFlower.setText("0");
		// String.valueOf turns a null name or description into the text null instead of throwing.
		h.musicName.setText(String.valueOf(music.getMusicName()));
		h.musicAbout.setText(String.valueOf(music.getAbout()));
		musicName = music.getMusicName();
		// Each card is logged, then the block is shown before bindComments runs, which can hide it
		// again when there are more than four cards.
		if (music.getItems() != null && !music.getItems().isEmpty()) {
			Iterator itc = music.getItems().iterator();
			while (itc.hasNext()) {
				CardInfo cardInfo = (CardInfo) itc.next();
				Logger.info("MyMainAdapter", "music name = "
						+ music.getMusicName() + ",nickname = "
						+ cardInfo.getNickname() + ",content = " + cardInfo.getContent());
			}
			h.commentLayout.setVisibility(View.VISIBLE);
			bindComments(music.getItems(), h);
		} else {
			h.commentLayout.setVisibility(View.GONE);
		}
		long endTime = System.currentTimeMillis();
		// Logs how many milliseconds this bind took.
		Logger.info("MyMainAdapter", "time = " + (endTime - startTime));
		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		// A row is enabled whenever the id at the same position in ids is in pinnedIds; any other
		// row uses BaseAdapter's default. ids must be at least as long as items, or this throws.
		Object id = ids.get(position);
		if (pinnedIds.contains(id)) {
			return true;
		}
		return super.isEnabled(position);
	}
}
