/*
 * Collects a sign-up for a match: name, age, area and phone number. Submitting first checks the
 * phone, then the age, and reports any error through messageHandler as message 3 or 4. After that
 * it copies the saved login id into AppConfig.currentUserId, shows a progress dialog and starts
 * MatchInsertThread, which reads the trimmed values from this activity's fields.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.api.MatchApi;
import com.velvivex.util.BaseApplication;
import com.velvivex.util.AppConfig;
import com.velvivex.util.DialogHelper;

/**
 * 比赛报名：姓名、年龄、地区、手机号。启动参数 "matchId"、"matchTitle"。
 */
public class MatchInsertActivity extends Activity implements View.OnClickListener {
	int matchId;
	// 比赛名称；提交后存放服务器的返回内容
	String matchTitle;
	// 报名信息
	String userName;
	int age;
	String area;
	String phone;
	MatchApi matchApi = new MatchApi();
	Handler messageHandler = new Handler(new MatchInsertHandler(this));
	private ImageButton backButton;
	private TextView titleText;
	private EditText nameEdit;
	private EditText ageEdit;
	private EditText areaEdit;
	private EditText phoneEdit;
	private Button submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.match_insert);
		BaseActivity.runningActivities.add(this);
		BaseApplication.getInstance().addActivity(this);
		matchId = getIntent().getIntExtra("matchId", 0);
		// This is null when the caller had no loaded details; the title view then keeps its layout
		// text.
		matchTitle = getIntent().getStringExtra("matchTitle");
		backButton = (ImageButton) findViewById(R.id.matchInsertBack);
		titleText = (TextView) findViewById(R.id.matchInsertTitle);
		nameEdit = (EditText) findViewById(R.id.matchInsertName);
		ageEdit = (EditText) findViewById(R.id.matchInsertAge);
		areaEdit = (EditText) findViewById(R.id.matchInsertArea);
		phoneEdit = (EditText) findViewById(R.id.matchInsertPhone);
		submitButton = (Button) findViewById(R.id.matchInsertSubmit);
		if (matchTitle != null) {
			titleText.setText(matchTitle);
		}
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.matchInsertBack:
			finish();
			break;
		case R.id.matchInsertSubmit:
			userName = nameEdit.getText().toString().trim();
			area = areaEdit.getText().toString().trim();
			phone = phoneEdit.getText().toString().trim();
			// 手机号有误为3，年龄有误为4（MatchInsertHandler）
			if (!phone.matches("1\\d{10}")) {
				messageHandler.sendEmptyMessage(3);
				break;
			}
			try {
				// An empty or non-numeric age throws and sends message 4; a negative number such
				// as -5 parses and is accepted. Because the phone is checked first, a bad phone
				// and a bad age together show only the phone error.
				age = Integer.parseInt(ageEdit.getText().toString().trim());
			} catch (NumberFormatException e) {
				messageHandler.sendEmptyMessage(4);
				break;
			}
			// 报名用户为当前登录用户（MatchInsertThread 读 AppConfig.currentUserId）
			AppConfig.currentUserId = getSharedPreferences("wmusicUserLogin", MODE_PRIVATE).getInt("uId", 0);
			DialogHelper.showProgress(this, false);
			new MatchInsertThread(this).start();
			break;
		}
	}
}
