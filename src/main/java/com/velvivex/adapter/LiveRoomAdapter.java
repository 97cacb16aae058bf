/*
 * Shows live rooms two to a list row. getCount halves the item count, rounding up. getView binds
 * items 2p and 2p+1 to the left and right cells of row p, and hides the right cell when an odd
 * list leaves it empty. Each cell gets a singer name, a background from BitmapCache or ImageUtils,
 * and a click listener built with this adapter and that cell's item. enterRoom checks a stored
 * kick record, then either opens a ConfirmDialog that reports back through onSuccess or onFailure,
 * or creates a LoginThread with the saved user.
 */
package com.velvivex.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.activity.XRoomLiveActivity;
import com.velvivex.model.BookSearchResult;
import com.velvivex.model.ExpiringToken;
import com.velvivex.model.UserProfile2;
import com.velvivex.util.AppConfig;
import com.velvivex.util.BitmapCache;
import com.velvivex.util.ConfirmDialog;
import com.velvivex.util.DeviceUtil;
import com.velvivex.task.TaskCallback;
import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;
import com.velvivex.util.Logger;
import com.velvivex.util.RoomPrefs;
import com.velvivex.util.UserPrefs;
import com.velvivex.xmpp.LoginThread;
import com.velvivex.xmpp.MucRoomManager;
import com.velvivex.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomAdapter extends BaseAdapter implements TaskCallback {

	/**
	 * Raw list of BookSearchResult, read in pairs by getView; it may be null after setItems, which
	 * getCount treats as empty.
	 */
	private List items = new ArrayList();
	private Context context;
	ListView listView;
	/**
	 * Handed to LoginThread; when it is null, enterRoom does nothing for rooms that have no active
	 * kick record.
	 */
	private Handler handler;

	private ImageCallback imageCallback = new ChatImageCallback(this);

	public LiveRoomAdapter(Context context, ListView listView, Handler handler) {
		super();
		this.context = context;
		this.listView = listView;
		this.handler = handler;
	}

	/*
	 * 加载背景
	 */
	private void loadBackground(View item, String path) {
		// No path: clear any tag left from a recycled use and show the default live picture.
		if (TextUtils.isEmpty(path)) {
			item.setTag(null);
			Bitmap bitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.default_live_pic);
			item.setBackgroundDrawable(new BitmapDrawable(bitmap));
		} else {
			// The full url is both the view tag and the BitmapCache key, so the same relative path
			// always maps to the same entry.
			String url = ImageUtils.getImageDirectory().concat(path);
			Bitmap bitmap;
			// 设置Tag，防止图片取错
			item.setTag(url);
			// 从缓存中取得图像
			bitmap = BitmapCache.getBitmap(url);
			if (bitmap != null) {
				Logger.info("HallWeekFocusAdapter", "有缓存");
				item.setBackgroundDrawable(new BitmapDrawable(bitmap));
			} else {
				Logger.info("HallWeekFocusAdapter", "没有缓存");
				// 尝试从本地存储中加载，如果没有，则访问服务器，获取图片
				bitmap = ImageUtils.loadBitmapOrFetch(url, path, imageCallback,
						true);
				// On a null result the default live picture is shown; only a non-null bitmap is
				// shown and stored in BitmapCache under the url.
				if (bitmap == null) {
					Bitmap defaultBitmap = BitmapFactory.decodeResource(
							context.getResources(), R.drawable.default_live_pic);
					item.setBackgroundDrawable(new BitmapDrawable(
							defaultBitmap));
				} else {
					item.setBackgroundDrawable(new BitmapDrawable(bitmap));
					BitmapCache.put(url, bitmap);
				}
			}
		}
	}

	/**
	 * 加入房间
	 * 
	 * @param book
	 */
	void enterRoom(BookSearchResult book) {
		// 首先判断踢出记录是否过期

		ExpiringToken record = RoomPrefs.loadKickRecord(context,
				AppConfig.userId, book.getRoomId());
		// Entry goes ahead only when this user has no kick record for the room, or the stored one
		// has expired; otherwise a toast shows the formatted expiry time.
		if (record == null || record.isExpired()) {
			// 无记录或者记录已经过期
			if (handler != null) {
				// An active chat from MucRoomManager is checked first; that dialog takes the room
				// name from the stored summary and passes -1 where the other dialog passes a room
				// id.
				if (MucRoomManager.getInstance2().getChat() != null) {
					// 已经在房间内
					new ConfirmDialog(context, true)
							.show(
									context.getString(android.R.string.dialog_alert_title),
									context.getString(
											R.string.hp_room_entry_notif,
											RoomPrefs.loadRoomSummary(
													context).getRoomName()), -1,
									context.getString(android.R.string.ok),
									context.getString(android.R.string.no),
									this);
				} else if (RoomPrefs.loadRoomDetail(context) != null) {
					// 房间信息已经存在
					new ConfirmDialog(context, false)
							.show(
									context.getString(android.R.string.dialog_alert_title),
									context.getString(
											R.string.hp_room_entry_notif,
											RoomPrefs
													.loadRoomDetail(
															context)
													.getRoomId() + ""),
									RoomPrefs.loadRoomDetail(context)
											.getRoomId(), context
											.getString(android.R.string.ok),
									context.getString(android.R.string.no),
									this);
				} else {
					// Only with no active chat and no stored room detail does the adapter log in,
					// using the saved profile and the chosen book.
					UserProfile2 p2 = UserPrefs.loadUser(context);
					String jid = p2.getJid();
					String passwd = "";
					// Every '@' becomes -0- before the jid goes into the credentials array.
					jid = jid.replace("@", "-0-");// 保证jid的格式
					String[] temp = { jid, passwd };
					// Built with the handler, the value 1000, the credentials, the book, the
					// profile and the context; the adapter keeps no reference to it.
					new LoginThread(handler, 1000, temp, book, p2, context);
				}
			}
		} else {
			// 踢出记录还没过期

			ToastUtil
					.showMessage(
							context,
							context.getString(R.string.xroom_live_kick,
									DeviceUtil.formatTime(record.getExpireTime())));
		}
	}

	// 供点击监听器进入房间
	static void requestEnterRoom(LiveRoomAdapter adapter, BookSearchResult book) {
		// Delegates straight to enterRoom, so the kick, active-chat and stored-room checks all
		// apply.
		adapter.enterRoom(book);
	}

	/*
	 * 绑定点击事件
	 */
	private void bindClicks(final ChatViewHolder holder, BookSearchResult book1,
			BookSearchResult book2) {
		Intent intent = new Intent(context, XRoomLiveActivity.class);
		// Listeners are replaced on every bind, so a recycled row never keeps the previous book; a
		// hidden right cell gets the blank placeholder.
		holder.avatar1.setOnClickListener(new SendRetryClickListener(this, book1));
		holder.avatar2.setOnClickListener(new BubbleClickListener(this, book2));
	}

	/*
	 * 绑定歌曲的名字:歌手
	 */
	private void bindNames(final ChatViewHolder holder, BookSearchResult book1,
			BookSearchResult book2) {
		holder.singerName1.setText(book1.getSingerName());

		// For a hidden right cell, book2 is the blank BookSearchResult made in getView.
		holder.singerName2.setText(book2.getSingerName());
	}

	/*
	 * 设置按钮的宽高
	 */
	private void setItemLayout(ChatViewHolder holder) {
		AbsListView.LayoutParams linearParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, getItemWidth());
		holder.container.setLayoutParams(linearParams);
	}

	public int getItemWidth() {

		// Half the screen width left after three 4dp gaps, plus 4dp. At 1080 px and density 3:
		// (1080 - 36) / 2 + 12 = 534 px, and the cast drops any fraction.
		return (int) (((double) context.getResources().getDisplayMetrics().widthPixels - 4 * context
				.getResources().getDisplayMetrics().density * 3) / 2.0
				+ 4 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	public void onSuccess(Object output) {
		// Called by the confirm dialogs above, which take this adapter as their TaskCallback.
		ToastUtil.showToast(context,
				R.string.room_info_more_exited);
	}

	/**
	 * Swaps the list reference only, so the caller must call notifyDataSetChanged before the
	 * ListView redraws.
	 */
	public void setItems(List items) {
		this.items = items;
	}

	@Override
	public void onFailure() {
		// Counterpart of onSuccess for the same TaskCallback; it shows the exit-error message.
		ToastUtil.showToast(context,
				R.string.room_info_more_exit_error);

	}

	@Override
	public int getCount() {
		// Each row holds two items, so the count is the item count halved and rounded up: 5 items
		// give 3 rows, 4 give 2.
		if (items == null || items.isEmpty()) {
			return 0;
		} else {
			if (items.size() % 2 == 0) {
				return items.size() / 2;
			} else {
				return items.size() / 2 + 1;
			}
		}
	}

	@Override
	public Object getItem(int position) {

		// Returns the row index boxed as an Integer, not a BookSearchResult.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatViewHolder holder = null;
		// On first use, inflates the two-cell layout and keeps its views in a ChatViewHolder on
		// the view's tag.
		if (convertView == null) {
			holder = new ChatViewHolder(this);

			convertView = View.inflate(context, R.layout.live_room_list_item,
					null);
			holder.container = (LinearLayout) convertView
					.findViewById(R.id.hp_hall_wf_linear);
			holder.secondItem = (RelativeLayout) convertView
					.findViewById(R.id.hall_avatar2);
			holder.avatar1 = (ImageView) convertView
					.findViewById(R.id.hp_hall_wf_avatar1_1);
			holder.avatar2 = (ImageView) convertView
					.findViewById(R.id.hp_hall_wf_avatar2_1);

			holder.musicName1 = (TextView) convertView
					.findViewById(R.id.hp_hall_wf_musicname1);
			holder.musicName2 = (TextView) convertView
					.findViewById(R.id.hp_hall_wf_musicname2);

			holder.singerName1 = (TextView) convertView
					.findViewById(R.id.hp_hall_wf_singername1);
			holder.singerName2 = (TextView) convertView
					.findViewById(R.id.hp_hall_wf_singername2);

			convertView.setTag(holder);
		} else {
			holder = (ChatViewHolder) convertView.getTag();
		}
		/** 设置按钮的宽高 **/
		setItemLayout(holder);
		setItemLayout(holder);
		BookSearchResult item = (BookSearchResult) items.get(position * 2);

		BookSearchResult item2 = null;

		item2 = new BookSearchResult();
		// Starting from a blank BookSearchResult, the right cell takes item 2p+1 unless the list
		// is odd and 2p+1 equals its size. With 5 items, row 2 hides the right cell and keeps the
		// blank.
		if (items.size() % 2 == 0 || items.size() != position * 2 + 1) {
			holder.secondItem.setVisibility(View.VISIBLE);
			item2 = (BookSearchResult) items.get(position * 2 + 1);
		} else {
			holder.secondItem.setVisibility(View.GONE);
		}
		/** 绑定名字 **/
		bindNames(holder, item, item2);
		/** 绑定点击事件 **/
		bindClicks(holder, item, item2);

		loadBackground(holder.avatar1, item.getPicturePath());
		// Runs even when the right cell is hidden, and then passes the placeholder's picture path.
		loadBackground(holder.avatar2, item2.getPicturePath());
		return convertView;
	}
}
