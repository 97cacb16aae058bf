/*
 * Screen for replying to an existing comment. It is opened from CommendListActivity's item click
 * with the song id, the commenter's id and name, the song owner's id and the comment id as extras.
 * onCreate binds the views, reads those extras and then writes a reply prefix into the input box,
 * so readIntent has to run before fillReplyPrefix. Send copies the whole text, prefix included,
 * into content and starts CommentReturnSubmitThread, which works with commentApi and the handler.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.api.ServerApi;
import com.velvivex.util.BaseApplication;

public class CommentReturnActivity extends Activity implements View.OnClickListener{

	private Button backButton;
	private Button sendButton;
	EditText commentInput;

	private TextView titleView;

	private TextView commentCountView;

	// 被评论歌曲的id
	int musicId;
	int userId;
	/**
	 * Comes from the "musicUserId" extra, which holds the id of the user who opened the comment
	 * list.
	 */
	int musicUserId;
	/**
	 * Id of the comment being answered; -1 when the extra is absent.
	 */
	int commentId;
	// 评论内容
	String content;
	ServerApi commentApi = new ServerApi();
	Handler handler = new CommentReturnHandler(CommentReturnActivity.this);
	private String userName;

	public void initViews() {
		backButton = (Button) findViewById(R.id.ibCRBack);
		sendButton = (Button) findViewById(R.id.btCRSendComment);
		commentInput = (EditText) findViewById(R.id.etCRCommentInfo);

		titleView = (TextView) findViewById(R.id.tvCRTitle);

		commentCountView = (TextView) findViewById(R.id.tvCRCommentCount);

		backButton.setOnClickListener(CommentReturnActivity.this);
		sendButton.setOnClickListener(CommentReturnActivity.this);
		// Focuses the input box before showing the keyboard, so the keyboard opens for that field.
		commentInput.requestFocus();
		commentInput.setFocusableInTouchMode(true);
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
				.showSoftInput(commentInput, 0);

		commentInput.addTextChangedListener(new CommentReturnTextWatcher(this));

	}

	public void readIntent() {
		Intent intent = getIntent();
		musicId = intent.getIntExtra("musicId", -1);
		userName = intent.getStringExtra("userName");
		userId = intent.getIntExtra("userId", -1);
		musicUserId = intent.getIntExtra("musicUserId", -1);
		commentId = intent.getIntExtra("commentId", -1);
	}

	/**
	 * Builds the text "回复@name:" from userName; for a name "abc" the box starts with "回复@abc:". If
	 * the extra is missing, string concatenation puts the text "null" in place of the name.
	 */
	public void fillReplyPrefix() {
		String p = "回复";
		p += "@";
		p += userName;
		p += ":";
		commentInput.setText(p);
	}

	@Override
	public void onClick(View arg0) {
		if (arg0 == backButton) {
			View focus = getCurrentFocus();
			if (focus != null) {
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(focus
								.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			finish();
		} else if (arg0 == sendButton) {
			commentInput = (EditText) findViewById(R.id.etCRCommentInfo);
			// Not trimmed, and there is no empty check here, so the prefix and any spaces are sent
			// as part of the reply.
			content = commentInput.getText().toString();
			new CommentReturnSubmitThread(CommentReturnActivity.this).start();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comoment_return);
		BaseActivity.runningActivities.add(this);
		BaseApplication.getInstance().addActivity(this);
		initViews();
		readIntent();
		fillReplyPrefix();
	}

}
