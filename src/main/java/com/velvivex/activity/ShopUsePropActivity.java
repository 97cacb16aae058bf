/*
 * Lets the user use a prop bought in the shop, together with a message typed into a text box. The
 * goods record arrives as the serializable "goodsVo" intent extra, and loadGoods sends uiHandler
 * message 5 when it is present or 4 when it is absent; the handler is given this activity, and
 * showGoods fills in the prop name and description. When the use button is pressed, the current
 * user is reloaded, the user id and typed text are copied into fields, and UsePropThread starts
 * with this activity. A SpeakLimitWatcher is attached to the text box.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.api.ShopApi;
import com.velvivex.model.MediaInfo2;
import com.velvivex.util.AppConfig;
import com.velvivex.util.BaseApplication;
import com.velvivex.util.UserPrefs;

public class ShopUsePropActivity extends Activity implements View.OnClickListener {

	//商城模型
	ShopApi goodsModel = new ShopApi();
	// 返回按钮
	private ImageButton backButton;
	// 道具名称
	private TextView propName;
	// 道具说明
	private TextView propExplain;
	// 使用按钮
	private Button useButton;
	// 发言信息
	EditText speakInfoEdit;
	// 发言限制提示
    private TextView recommendCount;
	//商城商品数据
    MediaInfo2 goods;
    String speakInfoCache = "";
    //获取用户的id
    int userId;
	/**
	 * speakInfo and userId are refreshed on every use click, just before UsePropThread starts, so
	 * the thread sees the latest text and user.
	 */
	String speakInfo;
	//呈现界面的主进程（用于显示数据）
	Handler uiHandler = new UsePropHandler(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.shop_use_prop);
		BaseActivity.runningActivities.add(this);
		BaseApplication.getInstance().addActivity(this);
		this.bindViews();
		//加载商品数据
		loadGoods();
	}

	//绑定界面控件 
	public void bindViews() {
		backButton = (ImageButton) findViewById(R.id.ibSUPBack);
		useButton = (Button) findViewById(R.id.btSUPUse);
		propName = (TextView) findViewById(R.id.tvSUPName);
		propExplain = (TextView) findViewById(R.id.tvSUPExplain);
		speakInfoEdit = (EditText) findViewById(R.id.etSUPSpeakInfo);
		//根据限制设置发言长度的提示信息
        recommendCount = (TextView) findViewById(R.id.tvRMRecommendCount);
        backButton.setOnClickListener(this);
        useButton.setOnClickListener(this);
		//显示键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// This asks for the keyboard on the message box while onCreate is still running.
		imm.showSoftInput(speakInfoEdit, 0);
		//限制发言长度
		speakInfoEdit.addTextChangedListener(new SpeakLimitWatcher(this));
	}
	
	//加载商品数据
	public void loadGoods() {
		// getSerializableExtra returns null when the extra is missing, which leads to the branch
		// that sends what = 4.
		goods = (MediaInfo2) getIntent().getSerializableExtra("goodsVo");
		if (goods != null) {
			// 显示商品数据
			Message msg = Message.obtain();
			// The result is queued through the handler, not handled directly. The handler was
			// created on the main thread with the activity, so the message is processed after
			// onCreate returns.
			msg.what = 5;
			uiHandler.sendMessage(msg);
		} else {
			Message msg = Message.obtain();
			msg.what = 4;
			uiHandler.sendMessage(msg);
		}
	}
	
	//显示商城购买的商品
	public void showGoods() {
		// 显示道具名称
		propName.setText(goods.getChannel()+"道具说明");
		//显示道具的说明
		propExplain.setText(goods.getSummary());
		
	}
	
	@Override
	public void onClick(View v) {
		if(v == backButton) {
			this.finish();
		} else if (v == useButton) {
			// The current user is reloaded before AppConfig.userId is read, so the id comes from
			// whatever login is stored at click time.
			UserPrefs.loadCurrentUser(this);
			userId = AppConfig.userId;
			//获取发言信息
			speakInfo = speakInfoEdit.getText().toString();
			//启动使用道具的线程
			new UsePropThread(ShopUsePropActivity.this).start();
			
		}
	}
}
