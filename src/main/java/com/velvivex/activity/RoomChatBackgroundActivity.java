/*
 * Lets the user choose a chat background for a room. The choice is either a preset from a grid
 * backed by BackgroundAdapter or a photo picked and cropped by the system picker into photoFile.
 * The global AppConfig.backgroundIndex holds the current choice, and currentBackground snapshots
 * it at creation. Leaving by the back button or by system back compares the two and asks for
 * confirmation if they differ. A room counts as custom when its id is neither -1 nor 0. This
 * decides whose id the photo path is saved under and which message resultHandler receives. Setup
 * is split across the overridden initView, initData, initListener and loadData hooks.
 */
package com.velvivex.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.adapter.BackgroundAdapter;
import com.velvivex.model.BookRecord;
import com.velvivex.util.BackgroundPrefs;
import com.velvivex.util.BitmapHelper;
import com.velvivex.util.DeviceUtil;
import com.velvivex.util.AppConfig;
import com.velvivex.xmpp.MucRoomManager;

import java.io.File;

/**
 * 群组房间背景选择Activity
 */
public class RoomChatBackgroundActivity extends BaseActivity {
	// Fields the helper classes of this screen read and write.
	Handler refreshHandler;


	private Button backButton;
	private TextView titleText;
	private TextView selectedText;// 选择文本
	private GridView backgroundGrid;
	private RelativeLayout photoLayout;
	private BackgroundAdapter backgroundAdapter;
	int currentBackground;
	boolean isCustomRoom;// 是否是自定义房间
	ProgressDialog progressDialog;
	File photoFile;
	private final int pickRequestCode = 1000;// 请求码
	private final int cropRequestCode = 1001;
	int roomId = -1;
	int ownerId = -1;
	boolean isOwner = false;
	Handler backgroundHandler = new BackgroundSaveHandler(this);
	Handler resultHandler = new BackgroundResultHandler(this);

	/**
	 * 背景有改动时弹出确认框
	 */
	private void init() {
		// Example: after a custom photo both values are -1, so the screen closes at once through
		// DeviceUtil.finishSelf. Any mismatch opens the confirm dialog, whose buttons are handled
		// by BackgroundCancelListener and BackgroundConfirmListener.
		if (currentBackground != AppConfig.backgroundIndex) {
			AlertDialog.Builder builder = new AlertDialog.Builder(RoomChatBackgroundActivity.this);
			builder.setTitle(R.string.notif);
			builder.setMessage(R.string.room_background_msg);
			builder.setNegativeButton(android.R.string.no, new BackgroundCancelListener(this));
			builder.setPositiveButton(android.R.string.yes, new BackgroundConfirmListener(this));
			AlertDialog dialog = builder.create();
			dialog.show();
		} else {
			DeviceUtil.finishSelf(this);
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.room_chat_background);
	}

	@Override
	protected void initData() {
		backButton = (Button) findViewById(R.id.back);
		titleText = (TextView) findViewById(R.id.chat_title);
		selectedText = (TextView) findViewById(R.id.selected);
		backgroundGrid = (GridView) findViewById(R.id.room_chat_background_gv);
		photoLayout = (RelativeLayout) findViewById(R.id.room_chat_photo_relative);
	}

	@Override
	protected void initListener() {
		backButton.setOnClickListener(this);
		photoLayout.setOnClickListener(this);
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 10000:
			// 10000 is the request code used when the picker is started; a pick that does not
			// return RESULT_OK leaves every value unchanged.
			if (resultCode != RESULT_OK) {
				break;
			}
			try {
				// -1 marks the custom photo as the choice. Both the snapshot and the global are
				// set, so init() then sees no change.
				currentBackground = -1;
				AppConfig.backgroundIndex = -1;
				selectedText.setVisibility(View.VISIBLE);
				backgroundAdapter.notifyDataSetChanged();
				// Message 0 is sent for a non-custom room and 2 for a custom one.
				if (!isCustomRoom) {
					resultHandler.sendEmptyMessage(0);
				} else {
					resultHandler.sendEmptyMessage(2);
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (Exception e) {
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// System back goes through the same confirm check as the back button.
		init();
	}

	@Override
	public void onClick(View v) {
		// These are starting values only; the photo branch overwrites both before they are used.
		int width = 3;// 宽度比例
		int height = 16;// 高度比例
		switch (v.getId()) {
		case R.id.back:
			init();
			break;
		case R.id.room_chat_photo_relative:
			DisplayMetrics metric = getResources().getDisplayMetrics();
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			intent.putExtra("crop", "true");
			// Picks a crop ratio from height divided by width, minus 0.01. 1280x800 gives 1.59,
			// which is within 1.6, so 11:16. 800x480 gives about 1.657, above 1.6 but within 5/3,
			// so 3:5. 1920x1080 gives about 1.768, within 16/9, so 10:16. 2160x1080 gives 1.99, so
			// 9:16.
			if ((float) (metric.heightPixels) / metric.widthPixels - 0.01f <= 4f / 3) {
				width = 3;
				height = 4;
			} else if ((float) (metric.heightPixels) / metric.widthPixels - 0.01f <= 16f / 10) {
				width = 11;
				height = 16;
			} else if ((float) (metric.heightPixels) / metric.widthPixels - 0.01f <= 5f / 3) {
				width = 3;
				height = 5;
			} else if ((float) (metric.heightPixels) / metric.widthPixels - 0.01f <= 16f / 9) {
				width = 10;
				height = 16;
			} else {
				width = 9;
				height = 16;
			}
			// aspectX aspectY 是宽高的比例
			intent.putExtra("aspectX", width);
			intent.putExtra("aspectY", height);
			// Asks for the cropped image to be written to photoFile as JPEG.
			intent.putExtra("output", Uri.fromFile(photoFile));
			intent.putExtra("outputFormat", "JPEG");
			// The path is stored before the picker starts, under ownerId for a non-custom room or
			// roomId for a custom one, so it is saved whatever the picker returns.
			if (!isCustomRoom) {
				BackgroundPrefs.saveBackground(RoomChatBackgroundActivity.this, ownerId, photoFile.getAbsolutePath(), false);
			} else {
				BackgroundPrefs.saveBackground(RoomChatBackgroundActivity.this, roomId, photoFile.getAbsolutePath(), true);
			}
			startActivityForResult(intent, 10000);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BitmapHelper.prepare();
		// BitmapHelper.prepare() is called before a new file name is generated for photoFile.
		photoFile = new File("/mnt/sdcard/.valriro/room/talk/" + BitmapHelper.newFileName());
		// roomId and isOwner come from the roominfovo extra when it is present. ownerId comes from
		// the userId extra, which a Bundle reads as 0 when it is absent.
		BookRecord bookDetailVO = (BookRecord) getIntent().getExtras().getSerializable("roominfovo");
		if (bookDetailVO != null) {
			roomId = bookDetailVO.getRating();
			isOwner = bookDetailVO.isDownloaded();
		}
		ownerId = getIntent().getExtras().getInt("userId");
		if (roomId == -1 || roomId == 0) {
			isCustomRoom = false;
		} else {
			isCustomRoom = true;
		}
		titleText.setText(R.string.select_chat_bg);
		// The global index is rebuilt from the chat subject only for an owner with a current chat;
		// otherwise it keeps its existing value.
		if (isOwner && MucRoomManager.getInstance2().getChat() != null) {
			String subject = MucRoomManager.getInstance2().getChat().getSubject();
			if (!TextUtils.isEmpty(subject)) {
				if (subject.contains("-")) {
					try {
						// Takes the number after the first dash, minus one: subject "x-3" gives 2.
						// A non-number after the dash falls back to 0. So does "x-", where split
						// drops the empty tail, and so does a subject with no dash; an empty
						// subject gives -1.
						AppConfig.backgroundIndex = Integer.parseInt(subject.split("-")[1]) - 1;
					} catch (NumberFormatException e) {
						AppConfig.backgroundIndex = 0;
					} catch (IndexOutOfBoundsException e) {
						AppConfig.backgroundIndex = 0;
					}
				} else {
					AppConfig.backgroundIndex = 0;
				}
			} else {
				AppConfig.backgroundIndex = -1;
			}
		}
		// init() compares against this snapshot to detect a change.
		currentBackground = AppConfig.backgroundIndex;
		backgroundAdapter = new BackgroundAdapter(this, selectedText);
		backgroundGrid.setAdapter(backgroundAdapter);
		// The selected label is shown only for -1, the custom-photo choice.
		if (AppConfig.backgroundIndex == -1) {
			selectedText.setVisibility(View.VISIBLE);
		} else {
			selectedText.setVisibility(View.GONE);
		}
	}
}
