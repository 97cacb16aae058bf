/*
 * Screen for editing the user's introduction. onCreate binds the views, reads the current text
 * from the "introduce" extra and places it in the input, where IntroduceTextWatcher follows edits.
 * Save returns the text to the caller under the same "introduce" key with result code 131, which
 * MeUpdateDataActivity matches. Back finishes without setting a result.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.util.BaseApplication;

/**
 * 编辑用户简介的界面
 */
public class MeUpadateIntrofuceActivity extends Activity implements View.OnClickListener {
	//保存按钮
	private Button sendButton;
	//显示剩余可输入字数的文本框
	private TextView countText;
	//后退键
	private ImageButton backButton;
	//用户输入框
	EditText introduceInput;
	//返回码，表示编辑用户简介
	private static int introduceResultCode = 131;
	//初始的用户简介
	private String introduce;
	//handler用于线程通信
	Handler handler = new CommentHandler(this);

	/**
	 * 初始化按钮
	 */
	public void initViews(){
		backButton = (ImageButton) findViewById(R.id.ibMUIBack);
		sendButton = (Button) findViewById(R.id.btMUISend);
		introduceInput= (EditText) findViewById(R.id.etMUIIntroduce);
		countText = (TextView) findViewById(R.id.tvMUICount);
		backButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		// The watcher is attached before showIntroduce fills the input, so it also sees the
		// initial text.
		introduceInput.addTextChangedListener(new IntroduceTextWatcher(this));
	}
	
	/**
	 * 获取初始的用户简介
	 */
	public void loadIntroduce(){
		Intent intent  = getIntent();
		// Null when the caller passed no extra; the input then shows empty.
		introduce = intent.getStringExtra("introduce");
	}
	
	/**
	 * 将用户简介显示在输入框中
	 */
	public void showIntroduce(){
		introduceInput.setText(introduce);
	}
	
	/**
	 * 将所输入的用户简介封装到intent对象中
	 */
	public void onClick(View v) {
		if(v == backButton){
			finish();
		}else if(v == sendButton){
			Intent intent = new Intent(this,MeUpdateDataActivity.class);
			intent.putExtra("introduce", introduceInput.getText().toString());
			// The value is sent as the result code, because the caller's onActivityResult compares
			// resultCode, not requestCode, against 131.
			this.setResult(introduceResultCode, intent);
			finish();
		}
	}

	/**
	 * 初始化用户简介的界面控件
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseActivity.runningActivities.add(this);
		setContentView(R.layout.me_update_introduce);
		BaseApplication.getInstance().addActivity(this);		
		initViews();
		loadIntroduce();
		showIntroduce();
	}

}
