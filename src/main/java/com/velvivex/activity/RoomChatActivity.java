/*
 * Runs one chat room screen: it reads the room record from the launching intent, fills a
 * right-hand sliding menu with a playlist fragment, and shows messages through a RoomChatAdapter
 * over the shared chatMessages list. Text, sticker and handed-over work messages all take the same
 * path: buildMessage, an optional time separator when ChatStore.needsSync says so,
 * saveRoomMessage, appending to chatMessages, a background SendStatusRunnable thread, and a
 * MSG_REFRESH post to handler. Voice clips come from startRecording and stopRecording, photos come
 * back through onActivityResult, and both end in upload threads. A timer runs LoadMessagesTask
 * every five seconds until onDestroy cancels it.
 */
package com.velvivex.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;
import com.velvivex.R;
import com.velvivex.adapter.EmojiGridAdapter;
import com.velvivex.adapter.EmojiMode;
import com.velvivex.adapter.EmojiPagerAdapter;
import com.velvivex.adapter.RoomChatAdapter;
import com.velvivex.api.RoomApi;
import com.velvivex.application.ActivityStack;
import com.velvivex.db.ChatStore;
import com.velvivex.model.BaseBean;
import com.velvivex.model.LyricBlock;
import com.velvivex.model.Song;
import com.velvivex.service.RoomMusicPlayService;
import com.velvivex.util.AppConfig;
import com.velvivex.util.BackgroundPrefs;
import com.velvivex.util.BitmapCache2;
import com.velvivex.util.BitmapHelper;
import com.velvivex.util.DeviceUtil;
import com.velvivex.util.FaceManager;
import com.velvivex.util.FileManager;
import com.velvivex.util.ImageUtils;
import com.velvivex.util.Logger;
import com.velvivex.util.PcmRecorder;
import com.velvivex.util.RoomPrefs;
import com.velvivex.util.UserPrefs;
import com.velvivex.view.DialogType;
import com.velvivex.view.MediaKind;
import com.velvivex.view.PopupDialog;
import com.velvivex.view.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as page listener for the emoji pager, click listener for every bound button and panel, and
 * item listener for every emoji grid.
 */
public class RoomChatActivity extends SlidingFragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Request code that onActivityResult matches to a camera capture.
	 */
	private final int REQUEST_CAMERA = 10000;
	/**
	 * Request code that onActivityResult matches to a gallery pick.
	 */
	private final int REQUEST_PICK_IMAGE = 10001;
	/**
	 * Set with imageHeight from the compressed bitmap before each photo upload starts.
	 */
	int imageWidth;
	int imageHeight;
	/**
	 * Backs chatAdapter; send paths append to it, and loadMessages swaps in a new list object.
	 */
	List chatMessages = new ArrayList();
	/**
	 * Assigned in onCreate; setChatBackground stores scaled backgrounds here keyed by file path.
	 */
	BitmapCache2 imageCache;
	com.velvivex.model.BookRecord roomInfo;
	com.velvivex.adapter.RoomChatAdapter chatAdapter;
	boolean flagEnabled;
	private MediaRecorder mediaRecorder;
	protected com.velvivex.activity.fragment.RoomMusicPlayListFragment memberFragment;
	/**
	 * Milliseconds before the first poll and between later polls.
	 */
	private final int SCHEDULE_DELAY = 5000;
	/**
	 * Message.what that tells handler to refresh the chat list.
	 */
	private final int MSG_REFRESH = 1000;
	private final int MSG_SCROLL = 1001;
	LinearLayout moreLayout;
	private String lastRecordPath;
	Timer recordTimer;
	TimerTask recordTask;
	String recordFilePath;
	public boolean recordingFlag = false;
	/**
	 * Put in arg1 by most refresh posts; the onStart posts leave arg1 at 0.
	 */
	private final int ARG_PROGRESS = 100;
	int[] pairBuf = new int[2];
	int pendingCount = 0;
	String pendingPath;
	/**
	 * Created only when onCreate has a room record, which is why onDestroy null-checks it.
	 */
	private Timer pollTimer;
	private LoadMessagesTask pollTask;
	/**
	 * Only read in onClick, where it switches the room_chat_photo and room_chat_camera cases
	 * between a picker and another screen.
	 */
	private boolean isAdminMode = false;
	private Button titleBack;
	/**
	 * Built once by showSpeakPopup; while it is non-null, later calls do not rebuild it.
	 */
	PopupWindow volumePopup = null;
	TextView volumeText;
	TextView moveHintText;
	private Button titleRight;
	/**
	 * Queue of leave messages; the label always shows entry 0, so later texts only pile up behind
	 * it.
	 */
	List leaveMessages = new ArrayList();
	Handler handler = new RoomChatHandler(this);
	// The helper classes post to the screen's handler under this name.
	Handler chatHandler = handler;
	Handler uiHandler = new ResizeHandler(this);
	/**
	 * Used instead of mediaRecorder on SDK levels below 10; stopRecording nulls it after release.
	 */
	PcmRecorder pcmRecorder = null;
	private TextView titleTextVoid;
	/**
	 * Emoji names for grid page 0; faceNames2 to faceNames4 cover pages 1 to 3, indexed by grid
	 * position.
	 */
	private String[] faceNames1;
	private String[] faceNames2;
	private String[] faceNames3;
	private String[] faceNames4;
	/**
	 * Four indicator dots under the emoji pager, switched by setPageIndicator.
	 */
	private ImageView pageSelected1;
	private ImageView pageSelected2;
	private ImageView pageSelected3;
	private ImageView pageSelected4;
	private ImageView faceTabbar1;
	private ImageView faceTabbar2;
	private ViewPager facePager;
	/**
	 * Grid pages for the pager, cleared and refilled by showFacePanel, so it must exist before the
	 * first call.
	 */
	private List faceViews;
	/**
	 * Current pager page; insertFace reads it to pick the name array or sticker list.
	 */
	private int facePage = 0;
	private EmojiMode faceType;
	private LinearLayout chatMoreLinColIwanttosing;
	private LinearLayout chatMoreLinColMysong;
	private LinearLayout chatMoreLinColChoose;
	private LinearLayout chatMoreLinColCamera;
	private FaceManager configManager;
	LinearLayout faceLayout;
	private LinearLayout tabbarLayout;
	private ImageView chatFaceIcon;
	RelativeLayout bottomLayout;
	Button titleRightLeft;
	TextView leaveMsgText;
	EditText inputEdit;
	private Button chatMoreSendBtn;
	private Button chatMoreBtn;
	private Button btnVideoOrText;
	ListView chatList;
	LinearLayout chatLayout;
	Button PressToTalk;
	private EmojiPagerAdapter faceAdapter;
	/**
	 * Empty, but required by ViewPager.OnPageChangeListener.
	 */
	public void onPageScrollStateChanged(int state) {

	}

	public void onPageScrolled(int p1, float p2, int p3) {

	}

	/**
	 * Keeps facePage in step with the pager so insertFace reads from the visible page.
	 */
	public void onPageSelected(int position) {
		facePage = position;
		setPageIndicator(position);
	}
	
	/**
	 * Lights one dot and dims the other three; 0, 4 and any other value light the first dot, so
	 * index 3 lights the fourth and index 7 the first.
	 */
	private void setPageIndicator(int index){
		switch (index) {
		case 1:
			pageSelected1
					.setImageResource(R.drawable.play_group_unselected);
			pageSelected2
					.setImageResource(R.drawable.play_group_selected);
			pageSelected3
					.setImageResource(R.drawable.play_group_unselected);
			pageSelected4.setImageResource(R.drawable.play_group_unselected);
			break;
		case 2:
			pageSelected1
					.setImageResource(R.drawable.play_group_unselected);
			pageSelected2.setImageResource(R.drawable.play_group_unselected);
			pageSelected3
					.setImageResource(R.drawable.play_group_selected);
			pageSelected4.setImageResource(R.drawable.play_group_unselected);
			break;
		case 3:
			pageSelected1.setImageResource(R.drawable.play_group_unselected);
			pageSelected2.setImageResource(R.drawable.play_group_unselected);
			pageSelected3.setImageResource(R.drawable.play_group_unselected);
			pageSelected4.setImageResource(R.drawable.play_group_selected);
			break;
		case 4:
		case 0:
		default:
			pageSelected1.setImageResource(R.drawable.play_group_selected);
			pageSelected2.setImageResource(R.drawable.play_group_unselected);
			pageSelected3.setImageResource(R.drawable.play_group_unselected);
			pageSelected4.setImageResource(R.drawable.play_group_unselected);
			break;
		}
	}
	/**
	 * Stretches the bitmap to the screen width and to the height left between the navbar and
	 * bottom bar, without keeping its aspect ratio. For example, on a 720x1280 screen with a 96 px
	 * navbar, a 100 px bottom bar and a 360x542 source, factorX is 720/360 = 2.0 and factorY is
	 * 1084/542 = 2.0.
	 */
	final void setChatBackground(Bitmap source, String path) {
		float screenWidth = getResources().getDisplayMetrics().widthPixels;
		float screenHeight = getResources().getDisplayMetrics().heightPixels;
		Drawable title = getResources().getDrawable(R.drawable.navbar_bg);
		// Intrinsic heights of the bar drawables are used as the bar sizes instead of measuring
		// the live views.
		float titleHeight = title.getIntrinsicHeight();
		title = getResources().getDrawable(R.drawable.room_chat_bottom_bg_normal);
		float bottomHeight = title.getIntrinsicHeight();
		float factorX = screenWidth / source.getWidth();
		float factorY = (screenHeight - titleHeight - bottomHeight) / source.getHeight();
		Bitmap scaled = ImageUtils.scaleBitmap(source, factorX, factorY);
		BitmapDrawable drawable = new BitmapDrawable(scaled);
		drawable.setTileModeXY(android.graphics.Shader.TileMode.CLAMP,
				android.graphics.Shader.TileMode.CLAMP);
		// 48 is the value of Gravity.TOP, pinning the image to the top of the list.
		drawable.setGravity(48);
		chatList.setBackgroundDrawable(drawable);
		// Only a named file is cached; an empty path just sets the background.
		if (!TextUtils.isEmpty(path)) {
			imageCache.put(scaled, path);
		}
	}

	/**
	 * In face mode, edits the input text at the cursor. In sticker mode, builds, stores and sends
	 * a type-5 message naming a gif file.
	 */
	private void insertFace(AdapterView view, int position, EmojiMode faceType) {
		List faces;
		if (EmojiMode.face.equals(faceType)) {
			Editable editable = inputEdit.getText();
			int index = inputEdit.getSelectionStart();
			// The last grid cell is a delete key rather than an emoji.
			if (position == view.getCount() - 1) {
				// With the cursor at the start there is nothing to delete, so the key does
				// nothing.
				if (index == 0) {
					return;
				}
				// Removes the one char before the cursor, not a whole inserted emoji name.
				editable.delete(index - 1, index);
				return;
			}
			// Each name is followed by a space, so "x" at cursor 4 leaves the cursor text as "x "
			// inserted from index 4.
			switch (facePage) {
			case 1:
				editable.insert(index, faceNames2[position] + " ");
				return;
			case 2:
				editable.insert(index, faceNames3[position] + " ");
				return;
			case 3:
				// Only the first three cells of the fourth page insert text; other taps there are
				// ignored.
				if (position < 3) {
					editable.insert(index, faceNames4[position] + " ");
				}
				return;
			default:
				editable.insert(index, faceNames1[position] + " ");
				return;
			}
		} else {
			Song s;
			String name;
			// Page 1 of the sticker grid sends the same gif whatever cell is tapped.
			if (facePage == 1) {
				name = "rabbitsayhi.gif";
			} else {
				faces = new ArrayList();
				faces.add("beeclap.gif");
				faces.add("beeflower.gif");
				faces.add("catfinger.gif");
				faces.add("catsayhi.gif");
				faces.add("rabbitLove.gif");
				faces.add("rabbitNotHear.gif");
				// Position must be below six, the size of this list, or get throws
				// IndexOutOfBoundsException.
				name = (String) faces.get(position);
			}
			s = buildMessage(roomInfo.getRating(), AppConfig.userId, 5, name, "");
			s.setSendState(0);
			// Adds a type-100 separator row with user id -1 ahead of the message when the store
			// asks for one, so it lands above the new message.
			if (ChatStore
					.getInstance(this)
					.needsSync(DeviceUtil.getDeviceId(), roomInfo.getRating(), -1)) {
				Song timeSep = buildMessage(roomInfo.getRating(), -1, 100, "", "");
				ChatStore.getInstance(this).insertMessage(timeSep.getStatus2(), true,
						DeviceUtil.getDeviceId(), false);
				chatMessages.add(timeSep);
			}

			// Stored before the send starts so the row exists locally even if sending fails.
			ChatStore.getInstance(this).saveRoomMessage(s, false);

			
			chatMessages.add(s);
			// The send runs on its own thread so the network call stays off the UI thread; it gets
			// the message key of the stored row.
			new Thread(
					new SendStatusRunnable(
							this, 
							Integer.toString(roomInfo
									.getRating()), 
							AppConfig.userId, 
							Integer.toString(5), 
							name, 
							"", 
							s.getMessageKey())).start();


			// The refresh is posted through handler rather than touching the adapter directly.
			final Message m = new Message();
			m.what = MSG_REFRESH;
			m.arg1 = ARG_PROGRESS;
			handler.sendMessage(m);
			return;
		}
	}

	/**
	 * Resets to page 0 and rebuilds all grids: four face pages built with adapter pages 1 to 4, or
	 * two sticker pages with three fixed-width columns. A new pager adapter is set each time, so
	 * the old pages are dropped.
	 */
	private void showFacePanel(EmojiMode type) {
		facePage = 0;
		faceType = type;
		faceViews.clear();
		DisplayMetrics metrics;
		if (EmojiMode.face.equals(type)) {
			for (int i = 1; i < 5; i++) {
				GridView v = (GridView) GridView.inflate(this, R.layout.chat_face_list, null);
				v.setAdapter(new EmojiGridAdapter(this, i, EmojiMode.face));
				v.setOnItemClickListener(this);
				faceViews.add(v);
			}
		} else {
			for (int i = 1; i < 3; i++) {
				GridView v = (GridView) GridView.inflate(this, R.layout.chat_face_list, null);
				v.setNumColumns(3);
				metrics = getResources().getDisplayMetrics();
				// 135 dp in pixels; at density 2.0 each column is 270 px.
				int columnWidth = (int) (135.0F * metrics.density);
				v.setColumnWidth(columnWidth);
				v.setAdapter(new EmojiGridAdapter(this, i, EmojiMode.gif));
				v.setOnItemClickListener(this);

				faceViews.add(v);
			}
		}

		faceAdapter = new EmojiPagerAdapter(this, faceViews);
		facePager.setAdapter(faceAdapter);
		faceAdapter.notifyDataSetChanged();
		setPageIndicator(0);
	}

	/**
	 * Every grid shares this listener; p1 is the tapped grid, whose count insertFace uses to find
	 * the delete cell.
	 */
	public void onItemClick(AdapterView p1, View p2, int position, long p4) {
		insertFace(p1, position, faceType);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked; a null data intent is what skips the work.
		switch (requestCode) {
		case REQUEST_CAMERA:
			if (data != null) {
				try {
					// The inner catch takes OutOfMemoryError, which is not an Exception; the outer
					// one takes failures such as missing extras.
					try {
						// The camera intent hands back its bitmap in the "data" extra.
						Bitmap photo = (Bitmap) data.getExtras().get("data");
						Bitmap compressed = BitmapHelper.compress(photo);
						BitmapHelper.saveTemp(compressed);
						imageHeight = compressed.getHeight();
						imageWidth = compressed.getWidth();
						// The original is recycled once its compressed copy and size are taken.
						photo.recycle();
						System.gc();
						// The upload path is built from BitmapHelper.filePath after saveTemp has
						// run.
						FileUploadThread t = new FileUploadThread(this, "",
								"chat", "/sdcard/.valriro/room/talk/"
										+ BitmapHelper.filePath);
						t.startTask();

					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case REQUEST_PICK_IMAGE:
			if (data != null) {
				Uri imageUri = data.getData();
				// A result with no Uri ends the callback.
				if (imageUri == null) {
					return;
				}
				try {
					try {
						Bitmap bitmap = MediaStore.Images.Media.getBitmap(
								getContentResolver(), imageUri);
						Bitmap compressed = BitmapHelper.compress(bitmap);
						BitmapHelper.saveTemp(compressed);
						imageHeight = compressed.getHeight();
						imageWidth = compressed.getWidth();
						bitmap.recycle();
						System.gc();
						new FileUploadThread(this, "", "chat",
								"/sdcard/.valriro/room/talk/"
										+ BitmapHelper.filePath).startTask();
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					}
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				} catch (IOException e2) {
				}
				break;
			}
			break;

		}
	}
	
	
	/**
	 * Stores, appends and refreshes only; it adds no separator and starts no send.
	 */
	void addChatMessage(Song local){
		ChatStore.getInstance(this).saveRoomMessage(local, false);
		chatMessages.add(local);
		Message message = new Message();
		message.what = MSG_REFRESH;
		message.arg1 = ARG_PROGRESS;
		handler.sendMessage(message);
	}

	/**
	 * Synchronized because the list can be filled from more than one thread; the label shows the
	 * oldest text, not the one just added.
	 */
	synchronized void showLeaveMessage(String text) {
		leaveMessages.add(text);
		leaveMsgText.setText((CharSequence) leaveMessages.get(0));
		leaveMsgText.setVisibility(View.VISIBLE);
	}

	
	/**
	 * Releases whichever recorder is live and stops the duration timer. It uploads the clip only
	 * when accept is true and recordSeconds exceeds 1, so a count of exactly 1 shows the too-short
	 * toast instead.
	 */
	void stopRecording(boolean accept){
		// With both recorders already null nothing happens, so a second call is harmless.
		if (mediaRecorder != null || pcmRecorder != null) {
			if (mediaRecorder != null) {
				try {
					// MediaRecorder.stop throws RuntimeException when no valid audio was captured,
					// for example when it is stopped right after start; the release steps below
					// still run.
					mediaRecorder.stop();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
				mediaRecorder.reset();
				mediaRecorder.release();
				mediaRecorder = null;
			}
			if (pcmRecorder != null) {
				pcmRecorder.stop();
				pcmRecorder.reset();
				pcmRecorder.release();
				pcmRecorder = null;
			}
			if (recordTask != null) {
				recordTask.cancel();
			}
			if (recordTimer != null)
				recordTimer.cancel();
			if (accept && (recordSeconds > 1)) {
				Logger.info("RoomChatActivity", "localFileName = "
						+ recordFilePath);
				VoiceUploadThread uploadThread = new VoiceUploadThread(
						this, 
						Integer.toString(AppConfig.userId),
						"voice", recordFilePath);
				uploadThread.startTask();
			} else {
				if(!accept){
					// deleteOnExit only deletes the file when the VM exits, not now.
					new File(recordFilePath).deleteOnExit();
				}
				else if(recordSeconds <= 1) {
					ToastUtil.showMessage(this, "录音时间太短");
				}
			}
		}
	}
	
	/**
	 * Shows a full-screen, non-focusable popup centered on the window and keeps its two labels for
	 * later updates.
	 */
	final void showSpeakPopup() {
		if (volumePopup == null) {
			View voiceBar = getLayoutInflater().inflate(R.layout.speak_anim,
					null);
			volumePopup = new PopupWindow(voiceBar, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, false);
			volumePopup.showAtLocation(this.getWindow().getDecorView(),
					Gravity.CENTER, 0, 0);
			volumePopup.update();
			volumeText = (TextView) voiceBar.findViewById(R.id.video_volume);
			moveHintText = (TextView) voiceBar.findViewById(R.id.chat_video_move);
		}
	}
	
	/**
	 * Same separator rule as the send paths, but it posts no refresh itself.
	 */
	final void addTimeSeparator(){
		if (ChatStore
				.getInstance(this)
				.needsSync(DeviceUtil.getDeviceId(), roomInfo.getRating(), -1)) {
			Song timeSep = buildMessage(roomInfo.getRating(), -1, 100, "", "");
			ChatStore.getInstance(this).insertMessage(timeSep.getStatus2(), true,
					DeviceUtil.getDeviceId(), false);
			chatMessages.add(timeSep);
		}
	}
	
	/**
	 * The first argument is stored with setStatus2 and as the room id the store files it under.
	 * Every caller passes the room rating there. The
	 * device id is always the current device.
	 */
	public Song buildMessage(int status, int userId, int msgType, String content, String lyric) {
		Song messageObj = new Song();
		messageObj.setUserId(userId);
		messageObj.setMsgType(msgType);
		messageObj.setContent(content);
		messageObj.setLyric(lyric);
		messageObj.setStatus2(status);
		messageObj.setRoomId(status);
		messageObj.setDeviceId(DeviceUtil.getDeviceId());
		messageObj.setSelected2(false);
		return messageObj;
	}
	/**
	 * Must run before findViews so the ids can be found.
	 */
	protected void initLayout() {
		setContentView(R.layout.room_chat);
	}

	/**
	 * Needs extras on the intent; a missing "roominfovo" leaves roomInfo null, which onCreate
	 * handles by finishing. The music service is started here, before any view lookup.
	 */
	protected void findViews() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		roomInfo = (com.velvivex.model.BookRecord) bundle.getSerializable("roominfovo");
		startService(new Intent(this,RoomMusicPlayService.class));
		titleBack = (Button) findViewById(R.id.back);
		titleTextVoid = (TextView) findViewById(R.id.chat_title);
		titleRightLeft = (Button) findViewById(R.id.sure);
		leaveMsgText = (TextView) findViewById(R.id.room_chat_leave_msg);
		chatList = (ListView) findViewById(R.id.room_chat_list);
		chatLayout = (LinearLayout) findViewById(R.id.room_chat_linear);
		bottomLayout = (RelativeLayout) findViewById(R.id.room_bottom_linear);
		inputEdit = (EditText) findViewById(R.id.chat_input_content);
		btnVideoOrText = (Button) findViewById(R.id.chat_video_btn);
		PressToTalk = (Button) findViewById(R.id.chat_video_say);
		chatMoreSendBtn = (Button) findViewById(R.id.chat_send_btn);
		moreLayout = (LinearLayout) findViewById(R.id.chat_more_linear);
		chatMoreBtn = (Button) findViewById(R.id.chat_more_btn);
		titleRight = (Button) findViewById(R.id.more);
		faceNames1 = getResources().getStringArray(R.array.chat_face_pattent1);
		faceNames2 = getResources().getStringArray(R.array.chat_face_pattent2);
		faceNames3 = getResources().getStringArray(R.array.chat_face_pattent3);
		faceNames4 = getResources().getStringArray(R.array.chat_face_pattent4);
		pageSelected1 = (ImageView) findViewById(R.id.chat_page_selected_1);
		pageSelected2 = (ImageView) findViewById(R.id.chat_page_selected_2);
		pageSelected3 = (ImageView) findViewById(R.id.chat_page_selected_3);
		pageSelected4 = (ImageView) findViewById(R.id.chat_page_selected_4);
		faceTabbar1 = (ImageView) findViewById(R.id.face1);
		faceTabbar2 = (ImageView) findViewById(R.id.face2);
		facePager = (ViewPager) findViewById(R.id.chat_face_pager);
		faceLayout = (LinearLayout) findViewById(R.id.chat_bottom_face_linear);
		tabbarLayout = (LinearLayout) findViewById(R.id.chat_bottom_tabbar_linear);
		chatFaceIcon = (ImageView) findViewById(R.id.chat_face_icon);
		chatMoreLinColIwanttosing = (LinearLayout) findViewById(R.id.chat_more_iwanttosing_linear);
		chatMoreLinColMysong = (LinearLayout) findViewById(R.id.chat_more_sendmysong_linear);
		chatMoreLinColChoose = (LinearLayout) findViewById(R.id.chat_more_photo_linear);
		chatMoreLinColCamera = (LinearLayout) findViewById(R.id.chat_more_camera_linear);
	}

	/**
	 * All buttons and panels report to onClick; touches on the list and on the talk button go to
	 * their own listeners.
	 */
	protected void bindListeners() {
		titleBack.setOnClickListener(this);
		titleRightLeft.setOnClickListener(this);
		titleRight.setOnClickListener(this);
		moreLayout.setOnClickListener(this);
		chatMoreBtn.setOnClickListener(this);
		inputEdit.setOnClickListener(this);
		facePager.setOnPageChangeListener(this);
		chatFaceIcon.setOnClickListener(this);
		faceTabbar1.setOnClickListener(this);
		faceTabbar2.setOnClickListener(this);
		btnVideoOrText.setOnClickListener(this);
		chatMoreSendBtn.setOnClickListener(this);
		chatMoreLinColIwanttosing.setOnClickListener(this);
		chatMoreLinColMysong.setOnClickListener(this);
		chatMoreLinColChoose.setOnClickListener(this);
		chatMoreLinColCamera.setOnClickListener(this);
		chatList.setOnTouchListener(new HidePanelsTouchListener(this));
		PressToTalk.setOnTouchListener(new VoiceTouchListener(this));
	}

	/**
	 * Sleeps 200 ms first, blocking its caller. It reads the room's stored messages and falls back
	 * to RoomApi only when the store has none. If the fallback returns null, size() throws and the
	 * catch swallows it, so no refresh is posted.
	 */
	protected void loadMessages() {
		try {
			SystemClock.sleep(200L);
			chatMessages = ChatStore.getInstance(this)
					.getRoomMessages(roomInfo.getRating());
			if (chatMessages == null || chatMessages.isEmpty()) {
				RoomApi api = new RoomApi();
				chatMessages = api.getRoomContent(
						getApplicationContext(),
						String.valueOf(roomInfo.getRating()), "",	AppConfig.userId, 
						handler);
			}
			DeviceUtil.markRead(this);
			final Message m1 = new Message();
			m1.arg1 = ARG_PROGRESS;
			// The refresh carries the message count in obj, unlike the send paths.
			m1.obj = chatMessages.size();
			m1.what = MSG_REFRESH;
			handler.sendMessage(m1);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Reset to 0 by startRecording and compared with 1 by stopRecording.
	 */
	int recordSeconds;
	/**
	 * Creates the talk directory and an empty file named after the current millisecond with a .wav
	 * extension whatever the format. It starts the recorder for the SDK level, then a one-second
	 * tick timer; any recorder failure cleans up through stopRecording(false). A failure of
	 * createNewFile escapes as IOException before any recorder exists.
	 */
	public void startRecording() throws IOException {
		recordSeconds = 0;
		recordTimer = new Timer();
		recordTask = new DurationTimerTask(this);
		FileManager
				.getInstance()
				.createDirectory(
						FileManager.getInstance().getRootDir()
								+ ".valriro");
		FileManager.getInstance().createDirectory(
				FileManager.getInstance().getRootDir() + ".valriro/talk");
		File file = new File(
				(Environment.getExternalStorageDirectory().getAbsolutePath())
						+ "/" + ".valriro/talk/"
						+ System.currentTimeMillis() + ".wav");
		file.createNewFile();
		recordFilePath= file.getPath();
		Logger.info("RoomChatActivity", "localFileName = " + recordFilePath);
		try {
			// Below SDK 10, PcmRecorder captures 8000 Hz mono 16-bit PCM.
			if (Build.VERSION.SDK_INT < 10) {
				pcmRecorder = new PcmRecorder(true,
						MediaRecorder.AudioSource.MIC, 8000,
						AudioFormat.CHANNEL_CONFIGURATION_MONO,
						AudioFormat.ENCODING_PCM_16BIT);
				pcmRecorder.setOutputFile(file.getPath());
				pcmRecorder.prepare();
				pcmRecorder.start();
			} else {
				// From SDK 10 on, MediaRecorder writes AAC in an MPEG-4 container with two
				// channels.
				mediaRecorder = new MediaRecorder();
				mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				mediaRecorder
						.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
				mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
				if (Build.VERSION.SDK_INT < 10) {
					mediaRecorder.setAudioSamplingRate(44100);
				}
				mediaRecorder.setAudioEncodingBitRate(44100);
				mediaRecorder.setAudioChannels(2);
				mediaRecorder.setOutputFile(file.getPath());
				mediaRecorder.prepare();
				mediaRecorder.start();
			}
			// Kept apart from recordFilePath, which is set before the recorder starts.
			lastRecordPath = file.getPath();
			// The timer starts only after the recorder has started, with its first tick at once
			// and then one each second.
			recordTimer.schedule(recordTask, 0, 1000);
		} catch (Exception exception1) {
			file.deleteOnExit();
			exception1.printStackTrace();
			stopRecording(false);
		}
	}

	/**
	 * Back closes the emoji panel first, then the more panel, and only then leaves the screen.
	 */
	@Override
	public void onBackPressed() {
		if (faceLayout.getVisibility() == View.VISIBLE) {
			faceLayout.setVisibility(View.GONE);
		} else if (moreLayout.getVisibility() == View.VISIBLE) {
			moreLayout.setVisibility(View.GONE);
		} else {
			DeviceUtil.finishActivity(this);
		}
	}

	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.sure:
			// toggle() comes from SlidingFragmentActivity and opens or closes the playlist menu.
			this.toggle();
			break;
		case R.id.back:
			DeviceUtil.finishActivity(this);
			break;
		case R.id.chat_video_btn:// 切换录音和文本聊天
			// Switching to voice also hides the keyboard and both panels, so only the talk button
			// shows.
			if (PressToTalk.getVisibility() == View.VISIBLE) {
				btnVideoOrText
						.setBackgroundResource(R.drawable.chat_video_btn);
				PressToTalk.setVisibility(View.GONE);
				inputEdit.setVisibility(View.VISIBLE);
				chatMoreBtn.setVisibility(View.VISIBLE);
			} else {
				btnVideoOrText
						.setBackgroundResource(R.drawable.chat_text_btn);
				PressToTalk.setVisibility(View.VISIBLE);
				DeviceUtil.hideKeyboard(this);
				inputEdit.setVisibility(View.GONE);
				faceLayout.setVisibility(View.GONE);
				moreLayout.setVisibility(View.GONE);
				chatMoreBtn.setVisibility(View.GONE);
			}
			break;
		case R.id.chat_input_content:// 隐藏聊天表情，更多悬浮框
			faceLayout.setVisibility(View.GONE);
			moreLayout.setVisibility(View.GONE);
			break;
		case R.id.chat_send_btn:
			String text = inputEdit.getText().toString().trim();
			// Input is trimmed first, so text of only spaces counts as empty.
			if (TextUtils.isEmpty(text)) {
				ToastUtil.showToast(this, R.string.chat_empty);
				return;
			}
			// Failures while hiding the keyboard are ignored so the send still goes ahead.
			try {
				DeviceUtil.hideKeyboard(this);
			} catch (Exception e) {
			}
			// Type 1 is the text message type used here; the flow below matches insertFace.
			Song s = buildMessage(roomInfo.getRating(), AppConfig.userId, 1, text, "");
			s.setSendState(0);

			if (ChatStore
					.getInstance(this)
					.needsSync(DeviceUtil.getDeviceId(), roomInfo.getRating(), -1)) {
				Song timeSep = buildMessage(roomInfo.getRating(), -1, 100, "", "");
				ChatStore.getInstance(this).insertMessage(timeSep.getStatus2(), true,
						DeviceUtil.getDeviceId(), false);
				chatMessages.add(timeSep);
			}
			
			ChatStore.getInstance(this).saveRoomMessage(s, false);
			chatMessages.add(s);
			new Thread(new SendStatusRunnable(
							this, 
							String.valueOf(roomInfo.getRating()), 
							AppConfig.userId, 
							String.valueOf(1), 
							text, 
							"", 
							s.getMessageKey() )).start();


			final Message m1 = new Message();
			m1.what = MSG_REFRESH;
			m1.arg1 = ARG_PROGRESS;
			handler.sendMessage(m1);
			// Input is cleared only after the message is stored and the send started.
			inputEdit.setText("");
			break;
		case R.id.chat_face_icon:// 切换表情框
			// Opening the emoji panel closes the more panel and the keyboard, so only one panel
			// shows at a time.
			if (faceLayout.getVisibility() == View.VISIBLE) {
				faceLayout.setVisibility(View.GONE);
			} else {
				faceLayout.setVisibility(View.VISIBLE);
				moreLayout.setVisibility(View.GONE);
				DeviceUtil.hideKeyboard(this);
			}
			break;
		case R.id.face1:
			showFacePanel(EmojiMode.face);
			// Face mode has four pages, so all four dots are shown.
			pageSelected3.setVisibility(View.VISIBLE);
			pageSelected4.setVisibility(View.VISIBLE);
			faceTabbar1.setImageResource(R.drawable.face_bottom_1_pressed);
			faceTabbar2.setImageResource(R.drawable.face_bottom_2_normal);
			faceTabbar1
					.setBackgroundResource(R.drawable.chat_face_tabbar_pressed);
			faceTabbar2
					.setBackgroundResource(R.drawable.chat_face_tabbar_normal);
			break;
		case R.id.face2:
			showFacePanel(EmojiMode.gif);
			// Sticker mode has two pages, so the last two dots are hidden.
			pageSelected3.setVisibility(View.GONE);
			pageSelected4.setVisibility(View.GONE);
			faceTabbar2.setImageResource(R.drawable.face_bottom_2_pressed);
			faceTabbar1.setImageResource(R.drawable.face_bottom_1_normal);
			faceTabbar2
					.setBackgroundResource(R.drawable.chat_face_tabbar_pressed);
			faceTabbar1
					.setBackgroundResource(R.drawable.chat_face_tabbar_normal);
			break;
		case R.id.room_chat_photo:
			if (isAdminMode) {
				Intent photo_in = new Intent(Intent.ACTION_GET_CONTENT);
				photo_in.addCategory(Intent.CATEGORY_OPENABLE);
				photo_in.setType("image/*");
				photo_in.putExtra("return-data", true);
				startActivityForResult(photo_in, REQUEST_PICK_IMAGE);
				break;
			} else {
				Intent singIntent = new Intent(this, SongKaraokeActivity.class);
				// ActivityStack.roomInfo and singingForRoom are set before the karaoke screen
				// opens; onResume clears singingForRoom on return.
				ActivityStack.roomInfo = roomInfo;
				ActivityStack.singingForRoom = true;
				startActivity(singIntent);
				break;
			}
		case R.id.room_chat_local_songs:
			Intent localmusic = new Intent(this, RoomUploadedActivity.class);
			localmusic.putExtra("localmusic", true);
			startActivity(localmusic);
			break;
		case R.id.room_chat_camera:
			if (isAdminMode) {
				Intent camera_in = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(camera_in, REQUEST_CAMERA);
				break;
			} else {
				Intent localmusic1 = new Intent();
				localmusic1.setClass(this, RoomUploadedActivity.class);
				startActivity(localmusic1);

			}
			break;
		case R.id.more:
			Intent in = new Intent(
					this,
					RoomInfoMoreMemberActivity.class);
			// The room record travels as the same "roominfovo" extra that findViews reads.
			in.putExtra("roominfovo", roomInfo);
			startActivity(in);
			overridePendingTransition(
					R.anim.act_open_enter,
					R.anim.act_open_exit);
			break;
		case R.id.chat_more_btn:// 切换更多悬浮框
			if (moreLayout.getVisibility() == View.GONE) {
				moreLayout.setVisibility(View.VISIBLE);
				faceLayout.setVisibility(View.GONE);
				DeviceUtil.hideKeyboard(this);
			} else {
				moreLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.chat_more_iwanttosing_linear://点击我要唱歌按钮
			Intent i1 = new Intent(this,SongKaraokeActivity.class);
			ActivityStack.roomInfo = roomInfo;
			ActivityStack.singingForRoom = true;
			startActivity(i1);
			break;
		case R.id.chat_more_sendmysong_linear:
			// This screen is passed three times as the dialog's listeners.
			PopupDialog.showMediaPicker(
					this, 
					DialogType.imgDialog, 
					MediaKind.song, 
					RoomChatActivity.this,
					RoomChatActivity.this, 
					RoomChatActivity.this);
			break;
		case R.id.chat_more_photo_linear:
			Intent photo_in = new Intent(Intent.ACTION_GET_CONTENT);
			photo_in.addCategory(Intent.CATEGORY_OPENABLE);
			photo_in.setType("image/*");
			photo_in.putExtra("return-data", true);
			this.startActivityForResult(photo_in, REQUEST_PICK_IMAGE);
			break;
		case R.id.chat_more_camera_linear:
			Intent camera_in = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			this.startActivityForResult(camera_in, REQUEST_CAMERA);
			break;
		}
	}

	/**
	 * Configures the right-hand sliding menu, then builds views in the order layout, lookup,
	 * listeners, since findViews also sets roomInfo, which the rest needs. Without a room record
	 * the activity finishes.
	 */
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setBehindContentView(R.layout.menu_frame_right);
		SlidingMenu menu = getSlidingMenu();
		menu.setMode(SlidingMenu.RIGHT);
		menu.setSecondaryMenu(R.layout.menu_frame_right);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.35f);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);


		initLayout();
		findViews();
		bindListeners();
		FragmentTransaction mFragementTransaction = getSupportFragmentManager()
				.beginTransaction();

		if (roomInfo == null) {
			finish();
		} else {
			// The playlist fragment is keyed by the room's rating, the same value used as room id
			// in messages.
			memberFragment = com.velvivex.activity.fragment.RoomMusicPlayListFragment.newInstance(roomInfo.getRating());
			mFragementTransaction.replace(R.id.menu_frame_right,
					memberFragment);
			mFragementTransaction.commit();
			RoomChatInitThread t = new RoomChatInitThread(this);
			t.start();


			imageCache = BitmapCache2.getInstance();
			final String title;
			// With no lastChapter text, a chapter count of 1 picks the private title and any other
			// count the public one.
			if (TextUtils.isEmpty(roomInfo.getLastChapter())) {
				title = roomInfo.getChapterCount() == 1 ? getString(R.string.room_schedule_check_private)
						: getString(R.string.room_schedule_check_public);
			} else {
				title = roomInfo.getLastChapter();
			}
			titleTextVoid.setText(title);
			
			this.titleRightLeft.setBackgroundResource(R.drawable.btn_playlist);
			titleRightLeft.setText(""); 
			titleRightLeft.setVisibility(View.VISIBLE);

			FaceManager.init(this);
			configManager = FaceManager.getInstance();
			// The adapter holds the list object current at this point.
			chatAdapter = new RoomChatAdapter(this,	chatMessages, chatList, handler, configManager);
			chatList.setAdapter(chatAdapter);

			// Must be created before showFacePanel, which clears it.
			faceViews = new ArrayList();
			showFacePanel(EmojiMode.face);

			pollTask = new LoadMessagesTask(this);
			pollTimer = new Timer();
			// The first poll runs after five seconds, then every five seconds until onDestroy.
			pollTimer.schedule(pollTask, SCHEDULE_DELAY, SCHEDULE_DELAY);
		}

	}

	protected void onDestroy() {
		super.onDestroy();
		// the poll timer is only set up when the room info was present
		if (pollTimer != null) {
			pollTimer.cancel();
		}
		if (pollTask != null) {
			pollTask.cancel();
		}
		// Resets the shared chat state once the screen goes away.
		AppConfig.chatState = 0;
	}

	protected void onResume() {
		super.onResume();
		ActivityStack.singingForRoom = false;
		// Clears the karaoke handover flags each time the screen returns.
		ActivityStack.isInitialized = false;
	}

	protected void onStart() {
		super.onStart();
		// A user id of 0 or -1 counts as not loaded; it is reloaded from stored prefs, and if
		// still invalid the screen closes.
		if (AppConfig.userId == 0 || AppConfig.userId == -1) {
			try {
				AppConfig.userId = UserPrefs.loadUser(this).getId();
			} catch (Exception e) {

			}
			if (AppConfig.userId == 0 || AppConfig.userId == -1) {
				finish();
				return;
			}
		}

		// Without saved room details the screen closes before anything is sent.
		if(RoomPrefs.loadRoomDetail(this) == null){
			finish();
			return;
		}
		LyricBlock pickedWork = ActivityStack.pickedWork;
		// The handed-over lyric is cleared before sending so a later onStart does not send it
		// twice.
		ActivityStack.pickedWork = null;
		if (pickedWork != null) {
			Logger.info("RoomChatActivity", pickedWork.getText());
			// Both the handed-over lyric text and the uploaded work are sent as type-3 messages.
			Song s = buildMessage(roomInfo.getRating(), AppConfig.userId, 3, pickedWork.getText(), "");
			s.setSendState(0);

			if (ChatStore
					.getInstance(this)
					.needsSync(DeviceUtil.getDeviceId(), roomInfo.getRating(), -1)) {
				Song timeSep = buildMessage(roomInfo.getRating(), -1, 100, "", "");
				ChatStore.getInstance(this).insertMessage(timeSep.getStatus2(), true,
						DeviceUtil.getDeviceId(), false);
				chatMessages.add(timeSep);
			}
			
			ChatStore.getInstance(this).saveRoomMessage(s, false);
			chatMessages.add(s);
			
			// This refresh leaves arg1 at 0 instead of ARG_PROGRESS.
			this.handler.sendEmptyMessage(MSG_REFRESH);
			DeviceUtil.markRead(this);
			new Thread(new SendStatusRunnable(
					this, 
					Integer.toString(this.roomInfo.getRating()), 
					AppConfig.userId,
					Integer.toString(3), 
					pickedWork.getText(),  
					"", 
					s.getMessageKey())).start();
		}
		BaseBean uploadedWork = ActivityStack.uploadedWork;
		if (uploadedWork != null) {
			String json = uploadedWork.getCleanValue();
			// Cleared right after its value is read, for the same reason as pickedWork.
			ActivityStack.uploadedWork = null;
			Song s = buildMessage(roomInfo.getRating(), AppConfig.userId, 3, json, "");
			s.setSendState(0);

			if (ChatStore
					.getInstance(this)
					.needsSync(DeviceUtil.getDeviceId(), roomInfo.getRating(), -1)) {
				Song timeSep = buildMessage(roomInfo.getRating(), -1, 100, "", "");
				ChatStore.getInstance(this).insertMessage(timeSep.getStatus2(), true,
						DeviceUtil.getDeviceId(), false);
				chatMessages.add(timeSep);
			}
			
			ChatStore.getInstance(this).saveRoomMessage(s, false);
			chatMessages.add(s);
			this.handler.sendEmptyMessage(MSG_REFRESH);
			DeviceUtil.markRead(this);
			new Thread(new SendStatusRunnable(
							this, 
							Integer.toString(this.roomInfo.getRating()), 
							AppConfig.userId,
							Integer.toString(3), 
							json,  
							"",
							s.getMessageKey())).start();
			Logger.info("RoomChatActivity", " music json = " + json);
		} else {
			Logger.info("RoomChatActivity", " music json is null ");
		}
		String localPath = BackgroundPrefs.getBackground(this,	 roomInfo.getRating(), true);
		if (!TextUtils.isEmpty(localPath)) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// The first decode only reads the image size into opts; the second, with
			// inJustDecodeBounds false, loads the pixels as ARGB_8888.
			opts.inJustDecodeBounds = true;
			DisplayMetrics dm = getResources().getDisplayMetrics();
			BitmapFactory.decodeFile(localPath, opts);
			opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
			opts.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(localPath, opts);
			// decodeFile returns null for an unreadable file, and then the background is left
			// unchanged.
			if (bitmap != null) {
				this.setChatBackground(bitmap, localPath);
			}
		} else {
			// With no stored background path, FetchRecordThread is started instead.
			FetchRecordThread t = new FetchRecordThread(this);
			t.start();
		}

	}

}
