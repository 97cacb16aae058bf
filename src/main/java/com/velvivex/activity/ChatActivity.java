/*
 * Runs a one-to-one chat screen. It loads the conversation with friendId from ChatStore, or from
 * ServerApi when the store has none, shows it through ChatAdapter, and re-runs a
 * ChatHistoryLoadTask every five seconds until onDestroy. A text send is added to the list and the
 * store at once, then handed to a MessageSendTask thread. Voice notes are started by init and
 * ended by stopRecording, while the press-to-talk touch listener and timer helpers share the
 * package-visible recording fields. Emoji or gif grids in a ViewPager feed onFaceChosen, which
 * edits the input at the cursor.
 */
package com.velvivex.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.adapter.ChatAdapter;
import com.velvivex.adapter.EmojiGridAdapter;
import com.velvivex.adapter.EmojiMode;
import com.velvivex.adapter.EmojiPagerAdapter;
import com.velvivex.api.ServerApi;
import com.velvivex.db.ChatStore;
import com.velvivex.model.ChatMessage;
import com.velvivex.util.AppConfig;
import com.velvivex.util.BackgroundPrefs;
import com.velvivex.util.BitmapCache2;
import com.velvivex.util.DeviceUtil;
import com.velvivex.util.FaceManager;
import com.velvivex.util.FileManager;
import com.velvivex.util.ImageUtils;
import com.velvivex.util.PcmRecorder;
import com.velvivex.view.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Passes itself as the click, grid-item and page listener, so onClick, onItemClick and
 * onPageSelected receive those events.
 */
public class ChatActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		ViewPager.OnPageChangeListener {
	// Fields the helper classes of this screen read and write.
	String recordFilePath;


	private Button backButton;
	private TextView titleView;
	private Button settingsButton;

	ListView chatList;
	EditText inputEdit;
	private Button sendButton;
	private Button videoButton;
	Button videoSayButton;

	private ImageView faceButton1;
	private ImageView faceButton2;
	private ImageView faceTab1;
	private ImageView faceTab2;
	private ImageView faceTab3;
	private ImageView faceTab4;

	/**
	 * Index of the visible face page; onFaceChosen uses it to choose which faceNamesN array a
	 * tapped cell indexes, and switchFaceType resets it to 0.
	 */
	private int currentPage = 0;
	private ViewPager viewPager;

	/**
	 * Mode the grids were last built for; onItemClick forwards it, so taps in gif mode insert no
	 * text.
	 */
	private EmojiMode faceType;

	private List<View> faceViews;
	private EmojiPagerAdapter faceAdapter;
	private String[] faceNames1;
	private String[] faceNames2;
	private String[] faceNames3;
	private String[] faceNames4;
	private ImageView faceIcon;
	private LinearLayout faceLayout;

	private String friendName;
	/**
	 * Peer id from the intent, 0 when the extra is absent; it keys the local history, the server
	 * fetch, the background lookup and the settings screen.
	 */
	int friendId;
	int groupId;

	int[] location = new int[2];

	TextView moveView;
	private TextView volumeView;
	/**
	 * Created on the first showRecordPopup call; while it is non-null, later calls reuse it and do
	 * not show it again.
	 */
	PopupWindow recordPopup = null;

	private MediaRecorder mediaRecorder;
	private Timer recordTimer;
	TimerTask recordTask;
	int recordSeconds = 0;
	String recordPath; // file path for recording
	List<ChatMessage> messages;
	ChatAdapter chatAdapter;
	private FaceManager appSession;
	private ChatHistoryLoadTask refreshTask;
	private Timer refreshTimer;
	private PcmRecorder pcmRecorder = null;

	/**
	 * Refresh delay and period in milliseconds: the first history reload runs 5 s after onCreate,
	 * then every 5 s.
	 */
	private final int refreshPeriod = 5 * 1000;
	/**
	 * Period in milliseconds of the recording timer scheduled in init.
	 */
	private final int tickInterval = 1000;
	
	int unusedCounter;
	boolean unusedFlag;
	String unusedPath;

	/**
	 * The what code sendVolumeMessage puts on its Message, with the int argument in arg1.
	 */
	private final int volumeWhat = 4000;
	/**
	 * Request code for the settings screen opened from onClick; onActivityResult only acts on
	 * results carrying it.
	 */
	private final int voiceRequestCode = 5000;
	private String lastRecordPath;
	private LinearLayout tabbarLayout;

	Handler handler = new ChatHandler(this);

	@Override
	protected void initView() {
		setContentView(R.layout.chat);
		// Without extras, friendId and groupId keep 0 and friendName stays null, which the title
		// then formats.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			friendId = extras.getInt("friendId");
			friendName = extras.getString("friendname");
			groupId = extras.getInt("groupId");
		}
	}

	@Override
	protected void initData() {

		backButton = (Button) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.chat_title);
		settingsButton = (Button) findViewById(R.id.sure);

		chatList = (ListView) findViewById(R.id.chat_list);
		inputEdit = (EditText) findViewById(R.id.chat_input_content);
		sendButton = (Button) findViewById(R.id.chat_send_btn);
		videoButton = (Button) findViewById(R.id.chat_video_btn);
		videoSayButton = (Button) findViewById(R.id.chat_video_say);

		faceNames1 = getResources().getStringArray(
				R.array.chat_face_pattent1);
		faceNames2 = getResources().getStringArray(
				R.array.chat_face_pattent2);
		faceNames3 = getResources().getStringArray(
				R.array.chat_face_pattent3);
		faceNames4 = getResources().getStringArray(
				R.array.chat_face_pattent4);

		faceTab1 = (ImageView) findViewById(R.id.chat_page_selected_1);
		faceTab2 = (ImageView) findViewById(R.id.chat_page_selected_2);
		faceTab3 = (ImageView) findViewById(R.id.chat_page_selected_3);
		faceTab4 = (ImageView) findViewById(R.id.chat_page_selected_4);

		faceButton1 = (ImageView) findViewById(R.id.face1);
		faceButton2 = (ImageView) findViewById(R.id.face2);

		viewPager = (ViewPager) findViewById(R.id.chat_face_pager);

		faceLayout = (LinearLayout) findViewById(R.id.chat_bottom_face_linear);

		tabbarLayout = (LinearLayout) findViewById(R.id.chat_bottom_tabbar_linear);

		faceIcon = (ImageView) findViewById(R.id.chat_face_icon);
	}

	@Override
	protected void initListener() {
		backButton.setOnClickListener(this);
		settingsButton.setOnClickListener(this);
		videoButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		inputEdit.setOnClickListener(this);
		viewPager.setOnPageChangeListener(this);
		faceIcon.setOnClickListener(this);
		faceButton1.setOnClickListener(this);
		faceButton2.setOnClickListener(this);
		videoSayButton.setOnTouchListener(new ChatVoiceTouchListener(this));
	}

	@Override
	protected void loadData() {
		try {
			// Runs before the onCreate body, which hands this list to ChatAdapter, so messages
			// must already be set there. Only an empty local history triggers a server fetch,
			// passing 0, 20 and an empty string.
			messages = ChatStore.getInstance(this).getMessagesByWithId(
					friendId);
			if (messages == null || messages.isEmpty()) {
				messages = new ServerApi().getPrivateMsgByOne(this,
						AppConfig.userId, friendId, 0, 20, "");
			}
			handler.sendEmptyMessage(1000);
		} catch (Exception e) {
			// On failure the string resource id is posted through sendVolumeMessage rather than
			// shown here.
			sendVolumeMessage(R.string.chat_add_content_error);
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		// settingsButton, chatList and messages are already set at this point, so initData and
		// loadData must have run inside super.onCreate.
		settingsButton.setVisibility(View.VISIBLE);
		settingsButton.setText("...");
		FaceManager.init(this);
		this.appSession = FaceManager.getInstance();
		this.chatAdapter = new ChatAdapter(this, chatList, messages, handler,
				this.appSession);
		this.chatList.setAdapter(chatAdapter);
		titleView.setText(getString(R.string.chat_title, friendName));

		refreshTask = new ChatHistoryLoadTask(this);
		refreshTimer = new Timer();
		// Same task object for the whole life of the screen; onDestroy cancels both it and the
		// timer.
		refreshTimer.schedule(refreshTask, refreshPeriod, refreshPeriod);

		faceViews = new ArrayList<View>();
		// Starts in emoji mode, building the four face pages before the panel is shown.
		switchFaceType(EmojiMode.face);

		tabbarLayout.setVisibility(View.GONE);
		// Fixes the face panel at 178 dp, for example 356 px at density 2.0, with full width.
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, (int) (178 * this
				.getResources().getDisplayMetrics().density));
		faceLayout.setLayoutParams(lp);
	}

	/**
	 * load face view
	 * 
	 * @param type
	 */
	private void switchFaceType(EmojiMode type) {
		faceType = type;
		// Old grids are dropped and a new pager adapter is built, so switching modes always
		// restarts at page 0.
		faceViews.clear();
		if (EmojiMode.face.equals(type)) {
			// Face mode builds four pages, numbered 1 to 4 for EmojiGridAdapter, which matches the
			// four tab dots and the four faceNames arrays.
			for (int i = 1; i < 5; i++) {
				GridView gd = (GridView) View.inflate(this,
						R.layout.chat_face_list, null);
				gd.setAdapter(new EmojiGridAdapter(this, i, EmojiMode.face));
				gd.setOnItemClickListener(this);
				faceViews.add(gd);
			}
		} else {
			// Gif mode builds two pages of three columns, each 135 dp wide; the face2 click hides
			// dots 3 and 4 to match.
			for (int i = 1; i < 3; i++) {
				GridView gd = (GridView) View.inflate(this,
						R.layout.chat_face_list, null);
				gd.setNumColumns(3);
				gd.setColumnWidth((int) (135 * this.getResources()
						.getDisplayMetrics().density));
				gd.setAdapter(new EmojiGridAdapter(this, i, EmojiMode.gif));
				gd.setOnItemClickListener(this);
				faceViews.add(gd);
			}
		}
		faceAdapter = new EmojiPagerAdapter(this, faceViews);
		viewPager.setAdapter(faceAdapter);
		faceAdapter.notifyDataSetChanged();
		currentPage = 0;
		updateTabSelection(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.sure:
			Intent i = new Intent(this, ChatSettingActivity.class);
			i.putExtra("userId", friendId);
			i.putExtra("groupId", groupId);
			startActivityForResult(i, voiceRequestCode);
			overridePendingTransition(R.anim.act_open_enter,
					R.anim.act_open_exit);
			break;
		case R.id.chat_send_btn:
			String msg = inputEdit.getText().toString().trim();
			// The local friendId holds the own user id from AppConfig and userID holds the peer
			// id, so the two are swapped relative to the field names.
			int friendId = AppConfig.userId;
			int userID = this.friendId;
			if (TextUtils.isEmpty(msg)) {
				ToastUtil.showToast(this, R.string.chat_empty);
			} else {
				// message
				final ChatMessage imMessage = createMessage(msg, userID, 0);
				imMessage.setStatus(0);
				// When the store reports a sync need for this send time, a marker entry with
				// content type 100 and the same time goes into the store and the list before the
				// real message.
				boolean hasUserId = ChatStore.getInstance(this).needsSync(
						imMessage.getSendTime(),  0, this.friendId);
				if (hasUserId) {
					ChatMessage newImMsg = new ChatMessage();
					newImMsg.setSendTime(imMessage.getSendTime());
					newImMsg.setSenderId(imMessage.getSenderId());
					newImMsg.setContentType(100);
					ChatStore.getInstance(this).insertMessage(this.friendId, false,
							newImMsg.getSendTime(), false);
					this.messages.add(newImMsg);
				}
				// The message enters the list and the store with status 0 before the network send,
				// so the list shows it even if sending fails.
				this.messages.add(imMessage);
				handler.sendEmptyMessage(1000);
				ChatStore.getInstance(this).saveMessage(imMessage, false);
				// clean input
				inputEdit.setText("");
				// send msg
				new Thread(new MessageSendTask(this, msg, friendId, userID, 2,
						0, imMessage.getSendTime())).start();
			}

			break;
		case R.id.chat_video_btn:

			// Toggles between the hold-to-talk button and the text field; entering voice mode also
			// hides the keyboard and the face panel.
			if (videoSayButton.getVisibility() == View.VISIBLE) {
				videoButton
						.setBackgroundResource(R.drawable.chat_video_btn);
				videoSayButton.setVisibility(View.GONE);
				inputEdit.setVisibility(View.VISIBLE);
			} else {
				videoButton
						.setBackgroundResource(R.drawable.chat_text_btn);
				videoSayButton.setVisibility(View.VISIBLE);
				inputEdit.setVisibility(View.GONE);
				// hide keyBoard
				DeviceUtil.hideKeyboard(ChatActivity.this);
				faceLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.chat_input_content:
			// Tapping the text field closes the face panel so it does not stay open alongside the
			// keyboard.
			if (faceLayout.getVisibility() == View.VISIBLE) {
				faceLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.chat_face_icon:
			if (faceLayout.getVisibility() == View.VISIBLE) {
				faceLayout.setVisibility(View.GONE);
			} else {
				faceLayout.setVisibility(View.VISIBLE);
				// hide keyBoard
				DeviceUtil.hideKeyboard(ChatActivity.this);
			}
			break;
		case R.id.face1:
			switchFaceType(EmojiMode.face);
			faceTab3.setVisibility(View.VISIBLE);
			faceTab4.setVisibility(View.VISIBLE);
			faceButton1
					.setImageResource(R.drawable.face_bottom_1_pressed);
			faceButton2
					.setImageResource(R.drawable.face_bottom_2_normal);
			faceButton1
					.setBackgroundResource(R.drawable.chat_face_tabbar_pressed);
			faceButton2
					.setBackgroundResource(R.drawable.chat_face_tabbar_normal);
			break;
		case R.id.face2:
			switchFaceType(EmojiMode.gif);
			faceTab3.setVisibility(View.GONE);
			faceTab4.setVisibility(View.GONE);
			faceButton2
					.setImageResource(R.drawable.face_bottom_2_pressed);
			faceButton1
					.setImageResource(R.drawable.face_bottom_1_normal);
			faceButton2
					.setBackgroundResource(R.drawable.chat_face_tabbar_pressed);
			faceButton1
					.setBackgroundResource(R.drawable.chat_face_tabbar_normal);
			break;

		}

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		currentPage = arg0;
		updateTabSelection(arg0);
	}

	private void updateTabSelection(int index) {
		switch (index) {
		// The default branch covers page 0 and any index outside 1 to 3, lighting the first dot.
		default:
			faceTab1
					.setImageResource(R.drawable.play_group_selected);
			faceTab2
					.setImageResource(R.drawable.play_group_unselected);
			faceTab3
					.setImageResource(R.drawable.play_group_unselected);
			faceTab4
					.setImageResource(R.drawable.play_group_unselected);
			break;
		case 1:
			faceTab1
					.setImageResource(R.drawable.play_group_unselected);
			faceTab2
					.setImageResource(R.drawable.play_group_selected);
			faceTab3
					.setImageResource(R.drawable.play_group_unselected);
			faceTab4
					.setImageResource(R.drawable.play_group_unselected);
			break;
		case 2:
			faceTab1
					.setImageResource(R.drawable.play_group_unselected);
			faceTab2
					.setImageResource(R.drawable.play_group_unselected);
			faceTab3
					.setImageResource(R.drawable.play_group_selected);
			faceTab4
					.setImageResource(R.drawable.play_group_unselected);
			break;
		case 3:
			faceTab1
					.setImageResource(R.drawable.play_group_unselected);
			faceTab2
					.setImageResource(R.drawable.play_group_unselected);
			faceTab3
					.setImageResource(R.drawable.play_group_unselected);
			faceTab4
					.setImageResource(R.drawable.play_group_selected);
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		this.onFaceChosen(parent, position, faceType);

	}

	/**
	 * face chosen
	 * 
	 * @param parent
	 * @param position
	 * @param type
	 */
	private void onFaceChosen(AdapterView parent, int position,
			EmojiMode type) {
		// Only emoji mode changes the text; a tap on a gif cell reaches here and does nothing.
		if (EmojiMode.face.equals(type)) {
			Editable editable = inputEdit.getText();
			int o = inputEdit.getSelectionStart();// 获取光标所在位置
			if (position == parent.getCount() - 1) {// 如果删除位置在集体情况的最后一位，则表示他点击的是删除键
				if (o == 0)
					return;
				// Removes just the single character before the cursor, not a whole inserted face
				// code with its trailing space.
				editable.delete(o - 1, o);
			} else {
				switch (currentPage) {
				default:
					// Inserts the code for the tapped cell plus a space, for example position 2 on
					// page 1 inserts faceNames2[2] followed by a space.
					editable.insert(o, faceNames1[position] + " ");
					break;

				case 1:
					editable.insert(o, faceNames2[position] + " ");
					break;
				case 2:
					editable.insert(o, faceNames3[position] + " ");
					break;
				case 3:
					// The last page only has codes for cells 0 to 2, so other cells there insert
					// nothing.
					if (position < 3) {
						editable.insert(o, faceNames4[position] + " ");
					}
					break;
				}
			}
		}
	}

	public void init() throws IOException {

		// A fresh Timer and task are made on every call because a cancelled Timer or TimerTask
		// cannot be scheduled again.
		recordSeconds = 0;
		recordTimer = new Timer();
		recordTask = new ChatDurationTask(this);

		// make path
		FileManager.getInstance().createDirectory(
				FileManager.getInstance().getRootPath() + ".valriro");
		FileManager.getInstance().createDirectory(
				FileManager.getInstance().getRootPath() + ".valriro/talk");
		File file;
		// Each recording gets a new file named by the current time in milliseconds under the talk
		// folder of external storage.
		file = new File(
				Environment.getExternalStorageDirectory().getAbsolutePath()
						+ "/.valriro/talk/" + System.currentTimeMillis()
						+ ".wav");

		file.createNewFile();
		recordPath = file.getPath();
		try {
			if (android.os.Build.VERSION.SDK_INT < 10) {
				pcmRecorder = new PcmRecorder(true, 1, 8000, 2, 2);
				pcmRecorder.setOutputPath(file.getPath());
				pcmRecorder.start();
				pcmRecorder.finish();
			} else {
				// MediaRecorder needs this order: source, output format, encoder, encoder
				// settings, output file, prepare, then start; a different order throws an illegal
				// state error.
				mediaRecorder = new MediaRecorder();
				mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				mediaRecorder
						.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
				mediaRecorder
						.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
				if (Build.VERSION.SDK_INT < 10) {
					mediaRecorder.setAudioSamplingRate(44100);
				}
				mediaRecorder.setAudioEncodingBitRate(44100);
				mediaRecorder.setAudioChannels(2);

				mediaRecorder.setOutputFile(file.getPath());
				mediaRecorder.prepare();
				mediaRecorder.start();

			}
			lastRecordPath = file.getPath();
			// Ticks start at once and repeat every tickInterval; this only happens once recording
			// has started.
			recordTimer.schedule(recordTask, 0, tickInterval);

		} catch (Exception e) {
			// deleteOnExit only marks the file for deletion when the VM exits;
			// stopRecording(false) then releases whatever recorder was created.
			file.deleteOnExit();
			e.printStackTrace();
			stopRecording(false);
		}
	}

	final void showRecordPopup() {
		if (recordPopup == null) {
			View view = getLayoutInflater().inflate(R.layout.speak_anim, null);
			// A full-screen popup with focusable false, so it does not take focus from the window.
			recordPopup = new PopupWindow(view, LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT, false);

			recordPopup.showAtLocation(getWindow().getDecorView(),
					Gravity.CENTER, 0, 0);
			recordPopup.update();
			volumeView = (TextView) view.findViewById(R.id.video_volume);
			moveView = (TextView) view.findViewById(R.id.chat_video_move);
		}
	}

	void stopRecording(boolean send) {
		// Does nothing unless init created a recorder.
		if (this.mediaRecorder != null || pcmRecorder != null) {
			if (mediaRecorder != null) {
				try {
					// MediaRecorder.stop throws a RuntimeException when no valid audio was
					// captured, for example on a release right after start; it is caught so reset
					// and release still run.
					mediaRecorder.stop();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
				mediaRecorder.reset();
				mediaRecorder.release();
			}
			if (pcmRecorder != null) {
				pcmRecorder.stop();
				pcmRecorder.release();
				pcmRecorder.reset();
			}
			if (recordTask != null) {
				recordTask.cancel();
			}
			if (recordTimer != null) {
				recordTimer.cancel();
			}
			// Three outcomes: a send longer than one tick count is uploaded; a cancel marks the
			// file for deletion; a send with recordSeconds of 0 or 1 only shows a too-short toast.
			if (send && recordSeconds > 1) {
				VoiceSendThread vst = new VoiceSendThread(this,
						AppConfig.userId, "voice",
						recordPath);
				vst.send();
			} else if (!send) {
				File file = new File(recordPath);
				file.deleteOnExit();
			} else if (!(recordSeconds > 1)) {
				ToastUtil.showMessage(this, "录音时间太短");
			}
		}
	}

	/*
	 * create a message
	 */
	public ChatMessage createMessage(String msg, int userId, int type) {
		ChatMessage mMessage = new ChatMessage();
		// The same type fills both the message type and the content type, and the peer id fills
		// both receiver and withId.
		mMessage.setMessageType(type);
		mMessage.setSenderId(AppConfig.userId);
		mMessage.setReceiverId(userId);
		mMessage.setWithId(userId);
		mMessage.setContentType(type);
		mMessage.setSendTime(DeviceUtil.getCurrentTime());
		mMessage.setContent(msg);
		return mMessage;
	}
	
	private void sendVolumeMessage(int volume) {
		Message msg = new Message();
		msg.arg1 = volume;
		msg.what = volumeWhat;
		handler.sendMessage(msg);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the five-second history reloads so no task runs after the screen is gone.
		refreshTimer.cancel();
		refreshTask.cancel();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case voiceRequestCode:
			// The result code is not checked; only a returned delete flag of true closes the chat.
			if (data != null && data.getExtras() != null) {
				boolean deleteHistory = data.getExtras().getBoolean("delete",
						false);
				if (deleteHistory) {
					finish();
				}
			}
			break;
		}
	}
	
	@Override
	protected void onStart() {	
		super.onStart();
		// Runs on every onStart, so a background picked in the settings screen shows up on return.
		String backgroundFile = BackgroundPrefs.getBackground(this, friendId,
				false);
		if (!TextUtils.isEmpty(backgroundFile)) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// The first decode only fills the size fields of opts and returns no bitmap; the
			// second decode does the real load in ARGB_8888.
			opts.inJustDecodeBounds = true;
			this.getResources().getDisplayMetrics();
			BitmapFactory.decodeFile(backgroundFile, opts);
			opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
			opts.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(backgroundFile, opts);
			if (bitmap != null) {
				setChatBackground(bitmap, backgroundFile);
			}
		}
	}

	private void setChatBackground(Bitmap bitmap, String backgroundFile) {
		float width = getResources().getDisplayMetrics().widthPixels;
		float heigth = getResources().getDisplayMetrics().heightPixels;
		Drawable bg = getResources().getDrawable(R.drawable.navbar_bg);
		float heightTop = bg.getIntrinsicHeight();
		bg = getResources().getDrawable(R.drawable.room_chat_bottom_bg_normal);
		float heightBottom = bg.getIntrinsicHeight();
		// Scale factors fit the image between the title bar and the bottom bar, using their
		// drawables' heights. For example, a 1080x1920 screen with bars of 150 and 130 px and a
		// 540x820 image gives h = 1640/820 = 2.0 and w = 1080/540 = 2.0.
		float h = (heigth - heightTop - heightBottom) / bitmap.getHeight();
		float w = width / bitmap.getWidth();
		bitmap = ImageUtils.scaleBitmap(bitmap, w, h);
		BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
		// CLAMP with top gravity pins the scaled image to the top of the list without tiling.
		bitmapDrawable
				.setTileModeXY(Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		bitmapDrawable.setGravity(Gravity.TOP);
		chatList.setBackgroundDrawable(bitmapDrawable);
		if (!TextUtils.isEmpty(backgroundFile)) {
			// The scaled bitmap is cached under its file path.
			BitmapCache2.getInstance().put(bitmap, backgroundFile);
		}
	}
}
