/*
 * Shows the gold recharge items in a grid and can start a check of a payment saved earlier.
 * onCreate applies ActivitySetup, inflates the layout and binds the back button. It then calls
 * loadPayMessage and registers a receiver for newly installed packages, which onDestroy
 * unregisters. loadPayMessage starts RechargeOrderCheckThread only when a non-empty
 * "PayGoldMessage" is stored, and always starts LoadRechargeItemsThread behind a progress dialog,
 * so the two threads can run at the same time. loadHandler and messageHandler are each built
 * around this activity.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.adapter.GoldRechargeAdapter;
import com.velvivex.api.GoldApi;
import com.velvivex.setup.ActivitySetup;
import com.velvivex.util.AppConfig;
import com.velvivex.util.BaseApplication;
import com.velvivex.util.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class ShopReachargeGoldActivity extends Activity implements View.OnClickListener {
	
	GoldApi payModel = new GoldApi();
	List rechargeList = new ArrayList();
	// 充值商品适配器
	GoldRechargeAdapter rechargeAdapter;
	String payGoldKey;
	String payGoldMessage;
	private SharedPreferences payPrefs;
	// 充值商品
	GridView rechargeGrid;
	// 返回按钮
	private ImageButton backButton;
	// 声明进度条
	private ProgressDialog loadingDialog = null;
	// 处理子线程结果的Handler
    Handler loadHandler = new AlipayResultHandler(ShopReachargeGoldActivity.this);
    //处理结果消息的回调
    Handler messageHandler = new Handler(new RechargeGoldCallback(this));
    //检测应用安装的监听
    private BroadcastReceiver packageReceiver = new AlipayPackageReceiver(this);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    new ActivitySetup(ShopReachargeGoldActivity.this).apply();
    setContentView(R.layout.shop_reacharge_gold);
    BaseActivity.runningActivities.add(this);
	BaseApplication.getInstance().addActivity(this);
	//绑定界面控件
	bindViews();
	//加载数据
	loadPayMessage();
	//安装应用的监听
	IntentFilter myIntentFilter = new IntentFilter();  
	myIntentFilter.addAction(Intent.ACTION_PACKAGE_ADDED); 
	//必须要有此行，否则无法收到广播  
	myIntentFilter.addDataScheme("package");  
	// This registration is paired with unregisterReceiver in onDestroy; the receiver object is
	// created when the field is initialised and holds this activity.
	registerReceiver(packageReceiver, myIntentFilter);  
  }
  
  	//绑定控件
	public void bindViews() {
		// 绑定返回控件和充值列表的控件
		backButton = (ImageButton) findViewById(R.id.ibSRGBack);
		rechargeGrid = (GridView) findViewById(R.id.gvSRGRecharge);
		// 设置返回按钮的事件
		backButton.setOnClickListener(this);
	}
	
	//加载数据
	public void loadPayMessage() {
		//加载本地保存的支付数据
		payPrefs = getSharedPreferences("userPayGoldMessage",MODE_APPEND);
		// Using "" as the default makes a missing key and an empty stored value behave the same:
		// no check thread is started.
		if(payPrefs != null && !"".equals(payPrefs.getString("PayGoldMessage", ""))) {
			payGoldMessage = payPrefs.getString("PayGoldMessage", "");
			// The check thread is started before the item-loading thread below, but the two run
			// concurrently, so neither is guaranteed to finish first.
			new RechargeOrderCheckThread(
					ShopReachargeGoldActivity.this).start();
		}
		// 弹出进度框
		DialogHelper.showProgress(this,false);
		// 启动加载充值列表的数据到子线程
		new LoadRechargeItemsThread(ShopReachargeGoldActivity.this).start();
	}

	//加载手机用户的数据
	public void loadUserId() {
		SharedPreferences spUserLogin = this
				.getSharedPreferences("wmusicUserLogin", this.MODE_PRIVATE);
		SharedPreferences.Editor editor = spUserLogin.edit();
		AppConfig.userId = spUserLogin.getInt("uId", 0);
	}
	
	 @Override
     public void onDestroy() {
    	 super.onDestroy();
    	 // The unregister call pairs with the single registerReceiver call in onCreate; a receiver
    	 // that is not registered makes this call throw.
    	 unregisterReceiver(packageReceiver);
	 	 //直接卸载广播接收器
    	 Log.v("TAG", "onDestroy");
    	 try {
			//如果进度条不为空，则关闭进度条
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
     }

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.ibSRGBack: {
			finish();
		}
		break;
	}		
	}
}
