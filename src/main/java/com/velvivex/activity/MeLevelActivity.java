/*
 * Shows the user's current level, experience points and progress toward the next level, all
 * received as Intent extras, together with the user's round head picture. onCreate binds views,
 * copies the extras into fields and calls showLevel. showLevel sizes the current-level bar as a
 * fraction of the next-level bar's width and shows the points still needed. onResume sends an
 * empty message to updateHandler after 50 ms, and the image callback handles a head picture that
 * arrives later.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.util.BaseApplication;
import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;
import com.velvivex.util.Logger;

import java.text.NumberFormat;
import java.util.Locale;

public class MeLevelActivity extends Activity implements OnClickListener{
	private ImageButton backButton;
	ImageView headImageView;
	private LinearLayout currentLevelBar;
	private LinearLayout nextLevelBar;
	private TextView currentLevelView;
	private TextView empiricalValueView;
	private TextView needEmpiricalView;
	private TextView levelOneView;
	private TextView levelOneWayView;
	private TextView levelTwoView;
	private TextView levelTwoWayView;
	private TextView levelThreeView;
	private TextView levelThreeWayView;
	private String currentLevel;
	private String empiricalValue;
	private String nextLevel;
	private String nextLevelValue;
	private String needEmpiricalValue;
	private int userId;
	private int levelIndex=-1;
	private String headUrl="";//从上一些页面传过来的
	private int levelOneIndex=0;
	private int levelTwoIndex=0;
	private int levelThreeIndex=0;
	/**
	 * A LevelMessageHandler subclass created with the activity; onResume sends it message 0.
	 */
	private Handler updateHandler =new LevelMessageHandler(this);

	private ImageCallback headLoadListener =new LevelImageCallback(this);

	private void setDefaultHead(){
		Bitmap defaultBitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.default_head_icon)).getBitmap();
		defaultBitmap=ImageUtils.toCircle(defaultBitmap);
		headImageView.setImageBitmap(defaultBitmap);
	}

	public void initViews(){
		backButton=(ImageButton)findViewById(R.id.ibMLBack);
		headImageView=(ImageView) findViewById(R.id.ivMLHeadPic);
		currentLevelBar=(LinearLayout) findViewById(R.id.llMLCurrentLeveltBar);
		nextLevelBar=(LinearLayout) findViewById(R.id.llMLNextLevelBar);
		currentLevelView=(TextView)findViewById(R.id.tvMLCurrotLevel);
		empiricalValueView=(TextView)findViewById(R.id.tvMLEmpiricalValue);
		needEmpiricalView=(TextView)findViewById(R.id.tvMLNeedEmpiricalValue);
		levelOneView=(TextView)findViewById(R.id.tvMLLevelOne);
		levelOneWayView=(TextView)findViewById(R.id.tvMLLevelOneWay);
		levelTwoView=(TextView)findViewById(R.id.tvMLLevelTwo);
		levelTwoWayView=(TextView)findViewById(R.id.tvMLLevelTwoWay);
		levelThreeView=(TextView)findViewById(R.id.tvMLLevelThree);
		levelThreeWayView=(TextView)findViewById(R.id.tvMLLevelThreeWay);
		backButton.setOnClickListener(this);
	}

	/**
	 * String extras come back null when absent, and userId falls back to -1.
	 */
	public void loadIntentData(){
		Intent intent=getIntent();
		headUrl=intent.getStringExtra("userHeadURL");
		userId=intent.getIntExtra("userId", -1);
		currentLevel=intent.getStringExtra("currotLevel");
		empiricalValue=intent.getStringExtra("EmpiricalValue");
		nextLevel=intent.getStringExtra("nextLevel");
		nextLevelValue=intent.getStringExtra("nextLevelValue");
		needEmpiricalValue=intent.getStringExtra("needEmpiricalValue");
	}

	public void showLevel(){
		//设置用户当前等级、经验值
		currentLevelView.setText("Lv."+currentLevel);
		empiricalValueView.setText(empiricalValue);
		// Integer.valueOf throws NumberFormatException when an extra is null or not a decimal
		// integer, so both values must be present and numeric.
		int currentEXP=Integer.valueOf(empiricalValue);// 用户当前经验值
		int nextLevelEXP=Integer.valueOf(nextLevelValue);// 下一等级所需经验值

		//当前等级和下一等级的比值（当前经验/下一等级的经验值）
		NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
		// The US locale fixes the decimal separator to a point, which Float.valueOf can parse
		// back. Two fraction digits round the ratio, so 300/400 gives "0.75" and 1/3 gives "0.33".
		numberFormat.setMaximumFractionDigits(2);
		String resultFormat = numberFormat.format((double) currentEXP / nextLevelEXP);
		headImageView.setVisibility(View.VISIBLE);
		//根据比值设置经验条长度
		int totalWith = nextLevelBar.getWidth(); // 下一等级经验条的长度
		Logger.error("totalWith", ":"+totalWith);
		Logger.error("currentEXP", ":"+currentEXP);
		Logger.error("nextLevelEXP", ":"+nextLevelEXP);
		Logger.error("resultFormat", ":"+resultFormat);
		float f = Float.valueOf(resultFormat);

		// With a 600 px next-level bar and a ratio of 0.75, the current bar becomes 450 px wide;
		// the int cast drops any fraction.
		currentLevelBar.getLayoutParams().width = (int) (f * totalWith); // 当前等级经验值条长度
		// Shows the points still missing, for example 400 - 300 = 100.
		needEmpiricalView.setText( "到达下一等级还需" + (nextLevelEXP - currentEXP) + "经验值" );
		//载入头像
		if("".equals(headUrl)||headUrl==null){
			setDefaultHead();
		}else{
			// The image directory plus the URL gives the path, which also tags the view; the
			// default head is shown when no bitmap is ready, and the source is recycled only when
			// toCircle made a copy.
			String headPath=ImageUtils.getImageDirectory().concat(headUrl);
			headImageView.setTag(headPath);
			Bitmap bitmap=ImageUtils.loadBitmapWithCallback(headPath, headUrl, headLoadListener);
			if(bitmap==null){
				setDefaultHead();
			}else{
				Bitmap circleBitmap=ImageUtils.toCircle(bitmap);
				BitmapDrawable drawable=new   BitmapDrawable(circleBitmap);
				headImageView.setBackgroundDrawable(drawable);
				if (bitmap != null && bitmap!=circleBitmap) {
					bitmap.recycle();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Compares against the back button instance rather than checking a view id.
		if(v==backButton){
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_level);
		BaseActivity.runningActivities.add(this);  //add every newly created activity to list
		BaseApplication.getInstance().addActivity(this);
		initViews();
		loadIntentData();
		showLevel();
	}

	@Override
	protected void onResume() {
		// Sends message 0 to updateHandler 50 ms after every resume, including the first one after
		// onCreate.
		updateHandler.sendEmptyMessageDelayed(0, 50);
		super.onResume();
	}
}
