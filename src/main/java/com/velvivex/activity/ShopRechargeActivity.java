/*
 * Shows the credits recharge items in a grid and can start a check of a payment saved earlier.
 * After ActivitySetup and the layout, loadPayMessage reads "PayMessage" from the "userPayMessage"
 * preferences. When that value is non-empty, it keeps the value in payMessage and starts
 * CheckPaymentThread. It then shows a progress dialog and starts LoadItemsThread. A package-added
 * receiver is registered in onCreate and unregistered in onDestroy. loadHandler and messageHandler
 * are built around this activity.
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
import com.velvivex.adapter.RechargeAdapter;
import com.velvivex.api.CreditsApi;
import com.velvivex.setup.ActivitySetup;
import com.velvivex.util.AppConfig;
import com.velvivex.util.BaseApplication;
import com.velvivex.util.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class ShopRechargeActivity extends Activity implements View.OnClickListener{
	
	CreditsApi payModel = new CreditsApi();
	List rechargeList = new ArrayList();
	// 充值商品适配器
	RechargeAdapter rechargeAdapter;
	String payKey;
	String payMessage;
	private SharedPreferences payPrefs;
	// 充值商品
	GridView rechargeGrid;
	// 返回按钮
	private ImageButton backButton;
	// 声明进度条
	private ProgressDialog loadingDialog = null;
	// 处理子线程结果的Handler
    Handler loadHandler = new AlipayResultHandler2(ShopRechargeActivity.this);
    //处理结果消息的回调
    Handler messageHandler = new Handler(new RechargeResultCallback(this));
    //检测应用安装的监听
    private BroadcastReceiver packageReceiver = new AlipayInstallReceiver(this);
   

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    new ActivitySetup(ShopRechargeActivity.this).apply();
    setContentView(R.layout.shop_reacharge);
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
	// The receiver is registered once here and removed in onDestroy; it was created together with
	// the activity's fields and holds this activity.
	registerReceiver(packageReceiver, myIntentFilter);  
  }
  
  	//绑定界面控件
	public void bindViews() {
		// 绑定返回控件和充值列表的控件
		backButton = (ImageButton) findViewById(R.id.ibRGBack);
		rechargeGrid = (GridView) findViewById(R.id.gvRGRecharge);
		// 设置返回按钮的事件
		backButton.setOnClickListener(this);
	}
	
	//加载数据
	public void loadPayMessage() {
		//加载本地保存的支付数据
		payPrefs = getSharedPreferences("userPayMessage",MODE_APPEND);
		// With "" as the default, a missing key and an empty saved value are treated alike, and no
		// payment check is started.
		if(payPrefs != null && !"".equals(payPrefs.getString("PayMessage", ""))) {
			payMessage = payPrefs.getString("PayMessage", "");
			// CheckPaymentThread and the LoadItemsThread started below run at the same time; their
			// completion order is not fixed.
			new CheckPaymentThread(
					ShopRechargeActivity.this).start();
		}
		// 弹出进度框
		DialogHelper.showProgress(this,false);
		// 启动加载充值列表的数据到子线程
		new LoadItemsThread(ShopRechargeActivity.this).start();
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
    	 // This matches the registerReceiver call in onCreate; unregistering a receiver that is
    	 // not registered throws.
    	 unregisterReceiver(packageReceiver);
	 	 //直接卸载广播接收器
    	 Log.v("TAG", "onDestroy");
    	 try {
			// There is no null test here; if loadingDialog is still null, the NullPointerException
			// is caught below and only its stack trace is printed.
			loadingDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
     }

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.ibRGBack: {
			finish();
		}
		break;
	}		
	}
}
