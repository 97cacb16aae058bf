/*
 * Shows the settings of one conversation: a row that opens the background picker for userId, a row
 * that asks for confirmation before clearing the history, and a back button. userId and groupId
 * are read from the intent in onCreate, after super.onCreate has bound the views.
 * ChatSettingConfirmListener and ChatSettingDismissListener get this activity and work through its
 * package-visible progressDialog, isBusy and handler.
 */
package com.velvivex.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.view.DialogType;
import com.velvivex.view.PopupDialog;

public class ChatSettingActivity extends BaseActivity {

	private Button backButton;
	private TextView titleView;

	private LinearLayout backgroundLayout;
	private LinearLayout clearMsgLayout;

	
	ProgressDialog progressDialog;

	
	/**
	 * -1 when the intent has no groupId extra.
	 */
	int groupId = -1;

	int userId;
	
	/**
	 * What codes kept for the messages handled by ChatSettingHandler.
	 */
	private final int msgSaved = 1000;
	private final int msgCleared = 1001;
	private final int msgLoaded = 1002;
	private final int msgFailed = 1003;

	boolean isBusy = false;

	Handler handler = new ChatSettingHandler(this);

	@Override
	protected void initView() {
		setContentView(R.layout.chatsetting);		
	}

	@Override
	protected void initData() {
		backButton = (Button) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.chat_title);
		backgroundLayout = (LinearLayout) findViewById(R.id.chat_background_linear);
		clearMsgLayout = (LinearLayout) findViewById(R.id.chat_clear_msg);
	}

	@Override
	protected void initListener() {
		backButton.setOnClickListener(this);
		backgroundLayout.setOnClickListener(this);
		clearMsgLayout.setOnClickListener(this);
	}

	@Override
	protected void loadData() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chat_background_linear:
			Intent intent = new Intent(ChatSettingActivity.this,
					RoomChatBackgroundActivity.class);
			// Passes the same id ChatActivity sent, which is the one it uses to look up its
			// background in onStart.
			intent.putExtra("userId", userId);
			startActivity(intent);
			break;
		case R.id.back:
			finish();
			break;
		case R.id.chat_clear_msg:
			PopupDialog.showClearChat(this, DialogType.clearChatMsg,
					new ChatSettingConfirmListener(this));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);

		titleView.setText(R.string.hp_dynamic_letter);
		// Needs intent extras; getExtras() returning null would throw here.
		userId = getIntent().getExtras().getInt("userId");
		groupId = getIntent().getExtras().getInt("groupId", -1);
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setOnDismissListener(new ChatSettingDismissListener(this));
	}
}
