/*
 * Screen for writing a new comment on a song. onCreate inflates the layout, registers the activity
 * in BaseActivity.runningActivities and with BaseApplication, wires the buttons, input and text
 * watcher, and then reads the song and user ids from the intent extras that CommendListActivity
 * sets. Pressing send trims the text into the shared content field and starts
 * CommentNewSubmitThread, which works with commentApi and the handler created with this activity.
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
import android.widget.Toast;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.api.ServerApi;
import com.velvivex.util.BaseApplication;

public class CommentNewActivity extends Activity implements View.OnClickListener {

	private Button backButton;
	private Button sendButton;
	EditText commentInput;

	private TextView titleView;

	private TextView commentCountView;

	// 被评论歌曲的id
	int musicId;
	int userId;
	// 评论内容
	String content = "";
	ServerApi commentApi = new ServerApi();
	/**
	 * Created during field initialisation, so it exists before onCreate runs and can be used by
	 * the submit thread and the text watcher.
	 */
	Handler handler = new CommentNewHandler(CommentNewActivity.this);

	public void initViews() {
		backButton = (Button) findViewById(R.id.ibCNBack);
		sendButton = (Button) findViewById(R.id.btCNSendComment);
		commentInput = (EditText) findViewById(R.id.etCNCommentInfo);

		titleView = (TextView) findViewById(R.id.tvCNTitle);

		commentCountView = (TextView) findViewById(R.id.tvCNCommentCount);

		backButton.setOnClickListener(CommentNewActivity.this);
		sendButton.setOnClickListener(CommentNewActivity.this);

		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
				.showSoftInput(commentInput, 0);

		commentInput.addTextChangedListener(new CommentNewTextWatcher(this));

	}

	public void readIntent() {
		Intent intent = getIntent();
		// Both ids fall back to -1 when the extra is absent.
		musicId = intent.getIntExtra("musicId", -1);
		userId = intent.getIntExtra("userId", -1);
	}

	@Override
	public void onClick(View arg0) {
		if (arg0 == backButton) {
			// Hides the keyboard from whichever view has focus before closing, so it does not stay
			// open over the previous screen.
			View focus = getCurrentFocus();
			if (focus != null) {
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(focus
								.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			finish();
		} else if (arg0 == sendButton) {
			commentInput = (EditText) findViewById(R.id.etCNCommentInfo);
			// Leading and trailing whitespace is removed, so input made only of spaces counts as
			// empty and shows the prompt toast.
			content = commentInput.getText().toString().trim();
			if (content != null) {
				if (content.length() > 0) {
					new CommentNewSubmitThread(CommentNewActivity.this).start();
				} else {
					Toast.makeText(CommentNewActivity.this, "请输入评论内容",
							300).show();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_new);
		BaseActivity.runningActivities.add(this);
		BaseApplication.getInstance().addActivity(this);
		initViews();
		readIntent();
	}

}
