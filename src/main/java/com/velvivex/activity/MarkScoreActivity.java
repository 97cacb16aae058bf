/*
 * Lets the user choose one score for a song and submit it. onCreate reads the song and user ids
 * from the intent and attaches one MarkScoreClickListener to every child of the choices layout;
 * showScore then records the chosen value and highlights the buttons. On submit, a progress dialog
 * opens and MarkScoreLoadThread starts with this activity, reporting back through handler.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.api.ServerApi;
import com.velvivex.util.BaseApplication;

/**
 * 给作品打分，只能打一次。启动参数 "songId"、"userId"；成功后以结果码1返回 "avgScore"。
 */
public class MarkScoreActivity extends Activity implements View.OnClickListener {
	int userId;
	int songId;
	// 选定的分数
	int score = -1;
	ServerApi scoreService = new ServerApi();
	Handler handler = new MarkScoreHandler(this);
	ProgressDialog progressDialog;
	Button submitButton;
	private TextView scoreText;
	private LinearLayout scoreLayout;
	private ImageButton backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mark_score);
		BaseActivity.runningActivities.add(this);
		BaseApplication.getInstance().addActivity(this);
		songId = getIntent().getIntExtra("songId", 0);
		userId = getIntent().getIntExtra("userId", 0);
		backButton = (ImageButton) findViewById(R.id.markScoreBack);
		scoreText = (TextView) findViewById(R.id.markScoreValue);
		submitButton = (Button) findViewById(R.id.markScoreSubmit);
		scoreLayout = (LinearLayout) findViewById(R.id.markScoreChoices);
		// 每个分数按钮的tag为其分数
		MarkScoreClickListener listener = new MarkScoreClickListener(this);
		for (int i = 0; i < scoreLayout.getChildCount(); i++) {
			scoreLayout.getChildAt(i).setOnClickListener(listener);
		}
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	/** 显示选定的分数，并标出不高于它的分数按钮 */
	public void showScore(int value) {
		score = value;
		scoreText.setText(getString(R.string.mark_score_value, value));
		for (int i = 0; i < scoreLayout.getChildCount(); i++) {
			View child = scoreLayout.getChildAt(i);
			// The tag is parsed as an int, so every child of the choices layout must carry a
			// numeric tag or this throws. With value 3, buttons tagged 1, 2 and 3 are selected and
			// those tagged 4 and 5 are not.
			child.setSelected(Integer.parseInt(child.getTag().toString()) <= value);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.markScoreBack:
			finish();
			break;
		case R.id.markScoreSubmit:
			// score stays -1 until showScore has run once, so tapping submit before choosing does
			// nothing.
			if (score < 0) {
				break;
			}
			progressDialog = ProgressDialog.show(this, null, getString(R.string.mark_score_submitting));
			new MarkScoreLoadThread(this).start();
			break;
		}
	}
}
