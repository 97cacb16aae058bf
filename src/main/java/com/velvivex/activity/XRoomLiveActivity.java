/*
 * Shows one live room: it plays the host's video, lists public chat, private chat, audience and
 * the host's songs under four tabs, and lets the user chat and send gifts. onCreate reads the room
 * from the intent, wires views and adapters, and registers a broadcast receiver for room events.
 * It then either starts playback or first downloads the player core, and joins the chat room and
 * loads songs, gifts and gold on one worker thread. The worker code shown here does not touch
 * views; it posts what-codes to uiHandler, whose handling runs on the main thread. Fields such as
 * goldBalance, songList and giftList are written by worker threads and read after the matching
 * code is posted.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.adapter.ChatMessageType;
import com.velvivex.adapter.GiftGridAdapter;
import com.velvivex.adapter.LiveAudienceAdapter;
import com.velvivex.adapter.LiveChatAdapter;
import com.velvivex.adapter.VodListAdapter;
import com.velvivex.api.GoldApi;
import com.velvivex.api.LiveRoomApi;
import com.velvivex.crash.CodeException;
import com.velvivex.model.BookSearchResult;
import com.velvivex.model.BookShelfItem;
import com.velvivex.model.ExpiringToken;
import com.velvivex.model.PagedResult;
import com.velvivex.model.Song;
import com.velvivex.model.UserProfile2;
import com.velvivex.service.RoomService;
import com.velvivex.util.AnimationUtil;
import com.velvivex.util.AppConfig;
import com.velvivex.util.DeviceUtil;
import com.velvivex.util.FaceManager;
import com.velvivex.util.RoomPrefs;
import com.velvivex.util.UserPrefs;
import com.velvivex.view.DialogType;
import com.velvivex.view.PopupDialog;
import com.velvivex.view.ToastUtil;
import com.velvivex.xmpp.MucRoomManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/********************************************************************************
 * 类名称：XRoomLiveActivity 功能：直播间。看主播的视频，公屏/私聊/观众/点歌四个标签， 送礼物
 ********************************************************************************/
public class XRoomLiveActivity extends Activity implements View.OnClickListener,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
	// 播放核心的下载地址
	private static final String CORE_URL = "https://file.example/live/core.zip";

	//////////////////////////////////////////// 房间
	// 直播房间
	BookSearchResult roomVo;
	// 是否被禁言
	boolean muted = false;
	// 正在退出
	boolean exiting = false;
	// 下载失败后直接退出
	boolean finishing = false;

	//////////////////////////////////////////// 视频
	VideoView videoView;
	View videoBackground;
	ProgressBar loadingBar;
	// 等待播放核心下载完成后再播放
	boolean cpuCheckPending = false;
	// 外部存储根目录
	String storageRoot = AppConfig.basePath;
	ProgressDialog progressDialog;

	//////////////////////////////////////////// 标签
	LiveMode currentTab = LiveMode.live_public;
	private TextView publicTabText;
	private TextView personalTabText;
	TextView audienceTabText;
	private TextView moveTabText;
	ImageView personalUnreadIcon;
	// 标签下方的指示条
	ImageView moveNavbar;
	/**
	 * Pixel offsets for the tab indicator: onClick passes indicatorOffset for the public tab and
	 * tab1Position to tab3Position for the other three, and switchTab animates to the passed
	 * value.
	 */
	int tabWidth;
	int indicatorOffset;
	int tab1Position;
	int tab2Position;
	int tab3Position;
	/**
	 * Where the indicator ended its last move; starting at 0 makes the first switch animate from
	 * offset 0.
	 */
	int lastIndicatorOffset = 0;

	//////////////////////////////////////////// 列表
	ListView contentListView;
	/**
	 * Backing lists that the public and private chat adapters wrap, so appending through
	 * addMessage is what makes a message visible after a refresh.
	 */
	List publicMessages = new ArrayList();
	List personalMessages = new ArrayList();
	LiveChatAdapter publicAdapter;
	LiveChatAdapter personalAdapter;
	LiveAudienceAdapter audienceAdapter;
	// 主播的歌曲（点歌）
	List songList = new ArrayList();
	VodListAdapter vodAdapter;

	//////////////////////////////////////////// 礼物
	private View giftPanel;
	private ListView giftListView;
	List giftList = new ArrayList();
	GiftGridAdapter giftAdapter;
	/**
	 * Set through GiftItemSelectListener; while it is null, sendGift only shows a toast and sends
	 * nothing.
	 */
	PagedResult selectedGift;
	// 金币余额
	String goldBalance = "0";
	TextView giftPayText;
	// 礼物数量
	TextView payInputView;
	// 充值提示已经显示过
	boolean giftPayShown = false;

	private EditText messageInput;

	// UI事件处理
	Handler uiHandler = new LiveHandler(this);
	// 公屏、私聊、出入、踢出、禁言广播
	private LiveMessageReceiver receiver;

	/**
	 * The order of steps matters. roomVo is read before the title and the video path use it.
	 * Adapters and their lists exist before registerLiveReceiver, so a broadcast that arrives
	 * right after registration finds them ready. The worker thread that joins the room starts only
	 * after all listeners are set.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xroom_live);
		// Paired with the remove in onDestroy, so the shared list holds this activity only while
		// it is alive.
		BaseActivity.runningActivities.add(XRoomLiveActivity.this);
		// The caller must put a BookSearchResult under "roomlivevo"; roomVo is used on the
		// following lines and in most later methods.
		roomVo = (BookSearchResult) getIntent().getSerializableExtra("roomlivevo");
		UserPrefs.loadCurrentUser(this);

		((ImageButton) findViewById(R.id.xroom_live_back)).setOnClickListener(this);
		((TextView) findViewById(R.id.xroom_live_title)).setText(roomVo.getSingerName());
		videoView = (VideoView) findViewById(R.id.xroom_live_video);
		videoBackground = findViewById(R.id.xroom_live_video_bg);
		loadingBar = (ProgressBar) findViewById(R.id.xroom_live_loading);

		publicTabText = (TextView) findViewById(R.id.xroom_live_tab_public);
		personalTabText = (TextView) findViewById(R.id.xroom_live_tab_personal);
		audienceTabText = (TextView) findViewById(R.id.xroom_live_tab_audience);
		moveTabText = (TextView) findViewById(R.id.xroom_live_tab_move);
		personalUnreadIcon = (ImageView) findViewById(R.id.xroom_live_personal_unread);
		moveNavbar = (ImageView) findViewById(R.id.xroom_live_navbar);
		contentListView = (ListView) findViewById(R.id.xroom_live_content);

		giftPanel = findViewById(R.id.xroom_live_gift_panel);
		giftListView = (ListView) findViewById(R.id.xroom_live_gift_list);
		giftPayText = (TextView) findViewById(R.id.xroom_live_gift_pay_num);
		payInputView = (TextView) findViewById(R.id.xroom_live_pay_input);
		messageInput = (EditText) findViewById(R.id.xroom_live_input);

		publicTabText.setOnClickListener(this);
		personalTabText.setOnClickListener(this);
		audienceTabText.setOnClickListener(this);
		moveTabText.setOnClickListener(this);
		payInputView.setOnClickListener(this);
		findViewById(R.id.xroom_live_gift_send).setOnClickListener(this);
		findViewById(R.id.xroom_live_gift).setOnClickListener(this);
		findViewById(R.id.xroom_live_send).setOnClickListener(this);

		// The audience count is read once from the static member list at creation time; this line
		// alone does not update it.
		audienceTabText.setText(getString(R.string.xroom_live_chat_audience, RoomService.roomMemberList.size() + ""));
		// goldBalance is still "0" here; loadRoomData replaces it later and posts 10009.
		giftPayText.setText(getString(R.string.xroom_live_gift_pay_num, goldBalance));

		// 适配器
		FaceManager.init(this);
		// FaceManager.init runs first because both chat adapters take FaceManager.getInstance().
		publicAdapter = new LiveChatAdapter(this, publicMessages, ChatMessageType.groupchat, FaceManager.getInstance());
		personalAdapter = new LiveChatAdapter(this, personalMessages, ChatMessageType.chat, FaceManager.getInstance());
		// loadAudience returns a copy, so this adapter holds a snapshot of the members, not the
		// live static list.
		audienceAdapter = new LiveAudienceAdapter(this, loadAudience());
		vodAdapter = new VodListAdapter(this, songList, new LiveItemClickListener(this));
		// The public adapter is shown first, matching the initial value of currentTab.
		contentListView.setAdapter(publicAdapter);
		giftAdapter = new GiftGridAdapter(giftList, this);
		giftAdapter.setListener(new GiftItemSelectListener(this));
		giftListView.setAdapter(giftAdapter);

		registerLiveReceiver();

		// 视频
		videoView.setOnPreparedListener(this);
		videoView.setOnCompletionListener(this);
		videoView.setOnErrorListener(this);
		// An empty or null url leaves the VideoView without a path.
		if (!TextUtils.isEmpty(roomVo.getUrl())) {
			videoView.setVideoPath(roomVo.getUrl());
		}
		// 播放核心还没有下载时先下载，解压后再播放
		if (!new File(storageRoot + ".valriro/corezip/core.zip").exists()) {
			cpuCheckPending = true;
			new CoreDownloadThread(this, CORE_URL, uiHandler).start();
		} else {
			videoView.start();
		}

		// 加入聊天室，加载点歌列表、礼物和金币
		new Thread() {
			@Override
			public void run() {
				joinRoom();
				loadRoomData();
			}
		}.start();
		// Posted once, after every view, adapter and listener above is set up.
		uiHandler.sendEmptyMessage(10011);
	}

	/**
	 * Listens for five broadcast actions: public and private messages, enter/exit, kick, and
	 * voice. onDestroy unregisters the receiver only if this method has run.
	 */
	private void registerLiveReceiver() {
		receiver = new LiveMessageReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.velvivex.service.RoomService.xmppmsgin_chat");
		filter.addAction("com.velvivex.service.RoomService.xmppmsgin");
		filter.addAction("com.velvivex.service.RoomService.xmppenterexit");
		filter.addAction("com.velvivex.xmpp.kicked");
		filter.addAction("com.velvivex.xmpp.voice");
		registerReceiver(receiver, filter);
	}

	/*
	 * 以 "昵称||用户ID||头像||等级||性别" 的昵称进入直播间的聊天室
	 */
	private void joinRoom() {
		// Joins only when no chat room exists or it is not joined. Re-entering while already
		// joined keeps the current session and skips saving the room summary. The nickname packs
		// five fields joined by "||"; for example, nick 'nick', id 42, head 'h.png', level 3 and
		// sex 1 give "nick||42||h.png||3||1".
		try {
			MucRoomManager manager = MucRoomManager.getInstance2();
			if (manager.getChatRoom() == null || !manager.getChatRoom().isJoined()) {
				UserProfile2 loginVo = UserPrefs.loadUser(this);
				String userName = loginVo.getNickName() + "||" + loginVo.getId() + "||"
						+ loginVo.getHeadUrl() + "||" + loginVo.getLevel() + "||" + loginVo.getSex();
				manager.initRoom(roomVo.getRoomName());
				manager.join(userName);
				// 房间列表由此得知已在哪个房间(RoomEnterReceiver), 同固定房间
				BookShelfItem summary = new BookShelfItem();
				summary.setName(roomVo.getSingerName());
				summary.setState(roomVo.getRoomName());
				RoomPrefs.saveRoomSummary(this, summary);
				AppConfig.currentRoomJid = manager.getChatRoom().getRoom();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * fetchLiveSounds sits outside the try, so an exception from it ends the thread before gifts
	 * and gold are requested.
	 */
	private void loadRoomData() {
		songList = new LiveRoomApi().fetchLiveSounds(roomVo.getHostId(), 0, 100);
		uiHandler.sendEmptyMessage(10004);
		try {
			// Gifts load first, then gold; a failure in getGiftList skips the gold request and its
			// 10009 post.
			giftList = new GoldApi().getGiftList(0, 100);
			uiHandler.sendEmptyMessage(10008);
			UserProfile2 gold = new GoldApi().getUserGold(String.valueOf(AppConfig.currentUserId));
			// The balance is kept as text; toggleGiftPanel compares it with "0".
			goldBalance = String.valueOf(gold.getGold());
			uiHandler.sendEmptyMessage(10009);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * 点歌结果：成功提示歌名，失败提示点歌失败
	 */
	void handleErrorCode(boolean result, String token) {
		// Success posts 10012 with token as obj; failure posts 10013 with no obj.
		Message msg = Message.obtain();
		if (result) {
			msg.what = 10012;
			msg.obj = token;
		} else {
			msg.what = 10013;
		}
		uiHandler.sendMessage(msg);
	}

	/*
	 * 新消息加入列表并刷新
	 */
	void addMessage(Song item, List messages) {
		// The item is appended in place, so the adapter wrapping the same list sees it; only the
		// redraw request, 10004, goes through uiHandler.
		messages.add(item);
		uiHandler.sendEmptyMessage(10004);
	}

	/*
	 * 当前房间的观众
	 */
	List loadAudience() {
		// A copy is made, so later changes to RoomService.roomMemberList do not reach the adapter
		// built from it.
		return new ArrayList(RoomService.roomMemberList);
	}

	/*
	 * 保存下载的文件到 storageRoot + dir + name，并报告进度（arg1 总大小，arg2 已下载）
	 */
	void saveStream(String dir, String name, InputStream is, int size) throws Exception {
		// Data goes to name + ".tmp" and is renamed to name only after the whole stream is copied,
		// so the target file appears only when complete. Progress example: with size 10000 and
		// every read filling the 4096-byte buffer, posts carry arg2 values 4096, 8192 and then
		// 10000. When size is 0 or less, no progress is posted. mkdirs returns false if the folder
		// already exists, and that result is ignored.
		File folder = new File(storageRoot + dir);
		folder.mkdirs();
		File target = new File(folder, name);
		File part = new File(folder, name + ".tmp");
		FileOutputStream out = new FileOutputStream(part);
		try {
			byte[] buffer = new byte[4096];
			int read;
			int done = 0;
			while ((read = is.read(buffer)) != -1) {
				out.write(buffer, 0, read);
				done += read;
				if (size > 0) {
					Message msg = Message.obtain(uiHandler, 10003, size, done);
					uiHandler.sendMessage(msg);
				}
			}
		} finally {
			// Both streams close even when a read or write throws; the exception then propagates
			// and the rename below is skipped.
			out.close();
			is.close();
		}
		part.renameTo(target);
	}

	/*
	 * 被踢出或禁言的提示，确定后离开房间
	 */
	void showKickedNotice(String title, String message) {
		// The dialog cannot be cancelled, so only the OK button, handled by LiveExitOkListener,
		// closes it. An empty title falls back to the system alert title.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(TextUtils.isEmpty(title) ? getString(android.R.string.dialog_alert_title) : title);
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setPositiveButton(getString(R.string.sure), new LiveExitOkListener(this));
		builder.show();
	}

	/*
	 * 被主播踢出：提示多久以后可以再进入
	 */
	void handleKickIntent(Intent intent) {
		// The kick record is keyed by user id and room name; with no record, the message gets an
		// empty time.
		ExpiringToken record = RoomPrefs.loadKickRecord(this, AppConfig.currentUserId, roomVo.getRoomName());
		String time = record == null ? "" : DeviceUtil.formatTime(record.getExpireTime());
		showKickedNotice("", getString(R.string.xroom_live_kick, time));
	}

	/*
	 * 切换标签，指示条移到该标签下
	 */
	private void switchTab(LiveMode tab, int position) {
		// Each tab turns the highlight color only when it is the chosen one, so exactly one tab is
		// highlighted after any switch.
		currentTab = tab;
		publicTabText.setTextColor(getResources().getColor(tab == LiveMode.live_public ? R.color.xroom_live_tab : R.color.xroom_live_text));
		personalTabText.setTextColor(getResources().getColor(tab == LiveMode.live_personal ? R.color.xroom_live_tab : R.color.xroom_live_text));
		audienceTabText.setTextColor(getResources().getColor(tab == LiveMode.live_audience ? R.color.xroom_live_tab : R.color.xroom_live_text));
		moveTabText.setTextColor(getResources().getColor(tab == LiveMode.live_move ? R.color.xroom_live_tab : R.color.xroom_live_text));
		// lastIndicatorOffset is updated after the animation starts, so the next switch begins
		// where this one ends.
		AnimationUtil.startTranslateAnimation(moveNavbar, lastIndicatorOffset, position, 0, 0);
		lastIndicatorOffset = position;
		switch (tab) {
		case live_public:
			contentListView.setAdapter(publicAdapter);
			break;
		case live_personal:
			// Opening the private tab hides the unread marker.
			personalUnreadIcon.setVisibility(View.GONE);
			contentListView.setAdapter(personalAdapter);
			break;
		case live_audience:
			contentListView.setAdapter(audienceAdapter);
			break;
		case live_move:
			contentListView.setAdapter(vodAdapter);
			break;
		}
		// The swapped adapter is refreshed through the same 10004 code used for new messages.
		uiHandler.sendEmptyMessage(10004);
	}

	private void sendText() {
		// Text is trimmed. Empty input returns without clearing the box, and a muted user also
		// keeps the text. Otherwise the box is cleared before sending, so a failed send is only
		// logged and the text is not restored.
		final String text = messageInput.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			return;
		}
		if (muted) {
			ToastUtil.showMessage(this, "你被禁言了");
			return;
		}
		messageInput.setText("");
		new Thread() {
			@Override
			public void run() {
				try {
					MucRoomManager.getInstance2().sendText(text);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/*
	 * 打开或关闭礼物面板；金币为0时先提示充值（只提示一次）
	 */
	private void toggleGiftPanel() {
		// A visible panel is simply hidden. When opening, the recharge prompt shows only if
		// giftPayShown is false and the balance is "0" or empty.
		if (giftPanel.getVisibility() == View.VISIBLE) {
			giftPanel.setVisibility(View.GONE);
			return;
		}
		giftPanel.setVisibility(View.VISIBLE);
		if (!giftPayShown && ("0".equals(goldBalance) || TextUtils.isEmpty(goldBalance))) {
			PopupDialog.showActionDialog(this, DialogType.giftpayDialog,
					getString(R.string.xroom_live_gift_recharge),
					getString(R.string.xroom_live_gift_pay_num, goldBalance), false,
					new LiveDialogCallback(this));
		}
	}

	/*
	 * 赠送所选礼物给主播；金币不足等错误由 uiHandler 按错误码提示充值
	 */
	private void sendGift() {
		// Without a selected gift, nothing is sent.
		if (selectedGift == null) {
			ToastUtil.showMessage(this, getString(R.string.xroom_live_gift_none));
			return;
		}
		final int giftId = selectedGift.getId();
		// The count is read from payInputView, whose text the option list fills with one of 1, 5,
		// 10, 50 or 99.
		final int count = Integer.parseInt(payInputView.getText().toString());
		// The user is loaded on the main thread and captured, so the worker only does the network
		// call.
		final UserProfile2 user = UserPrefs.loadUser(this);
		new Thread() {
			@Override
			public void run() {
				try {
					String[] result = new GoldApi().giveGift(AppConfig.currentUserId, giftId, count,
							roomVo.getRoomNumber(), roomVo.getHostId(), user.getUserName(), user.getChapterUrl());
					// Only a "true" first element with a non-null second element updates
					// goldBalance; that value becomes the new balance text.
					if ("true".equals(result[0]) && result[1] != null) {
						goldBalance = result[1];
						uiHandler.sendEmptyMessage(10009);
					}
				} catch (CodeException e) {
					e.printStackTrace();
					// The server error code becomes the message's what, so these codes share the
					// what space with the activity's own 10003–10013 codes.
					Message msg = new Message();
					msg.what = e.getCode();
					msg.obj = e.getErrorMessage();
					uiHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	@Override
	public void onClick(View v) {
		// Each tab click passes that tab's stored indicator offset to switchTab.
		switch (v.getId()) {
		case R.id.xroom_live_back:
			onBackPressed();
			break;
		case R.id.xroom_live_tab_public:
			switchTab(LiveMode.live_public, indicatorOffset);
			break;
		case R.id.xroom_live_tab_personal:
			switchTab(LiveMode.live_personal, tab1Position);
			break;
		case R.id.xroom_live_tab_audience:
			switchTab(LiveMode.live_audience, tab2Position);
			break;
		case R.id.xroom_live_tab_move:
			switchTab(LiveMode.live_move, tab3Position);
			break;
		case R.id.xroom_live_send:
			sendText();
			break;
		case R.id.xroom_live_gift:
			toggleGiftPanel();
			break;
		case R.id.xroom_live_pay_input:
			// The chosen count is written back through InputBarCallback.
			PopupDialog.showOptionList(this, DialogType.giftpaylist, payInputView,
					new String[] { "1", "5", "10", "50", "99" }, new InputBarCallback(this));
			break;
		case R.id.xroom_live_gift_send:
			sendGift();
			break;
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Playback readiness is handled on the main thread through code 10006.
		uiHandler.sendEmptyMessage(10006);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		uiHandler.sendEmptyMessage(10010);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion; both paths post 10010 anyway.
		uiHandler.sendEmptyMessage(10010);
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// While the core download is pending, 10007 is not posted on resume.
		if (!cpuCheckPending) {
			uiHandler.sendEmptyMessage(10007);
		}
	}

	@Override
	public void onBackPressed() {
		// 下载失败时直接离开，否则先确认
		if (finishing) {
			new LiveExitDialogListener(this).onClick(null, 0);
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(android.R.string.dialog_alert_title));
		builder.setMessage(getString(R.string.xroom_live_exit));
		builder.setNegativeButton(getString(R.string.cancel), null);
		builder.setPositiveButton(getString(R.string.sure), new LiveExitDialogListener(this));
		builder.show();
	}

	@Override
	protected void onDestroy() {
		// Guarded because receiver is null until registerLiveReceiver runs.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		BaseActivity.runningActivities.remove(XRoomLiveActivity.this);
		super.onDestroy();
	}
}
