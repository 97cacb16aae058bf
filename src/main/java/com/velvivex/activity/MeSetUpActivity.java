/*
 * Settings screen that routes its rows to one click handler, sets two slide switches from the
 * "wmusicSetup" preferences, and measures and clears a cache folder on external storage. onStart
 * starts a ClearCacheThread each time the screen becomes visible. calculateCacheSize and
 * deleteRecursive never touch views; they report only by posting messages (sizeMessage,
 * progressMessage) to the SetUpHandler. The fields fileCount, deletedCount and isDeleting are
 * shared state: each size calculation refills fileCount, which is the denominator for deletion
 * progress, and isDeleting gates every delete step.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.api.ServerApi2;
import com.velvivex.util.BaseApplication;
import com.velvivex.util.Logger;
import com.velvivex.view.MySlipSwitch;

import java.io.File;

/**
 * 设置
 */
public class MeSetUpActivity extends Activity implements View.OnClickListener {

	// 两个开关，第一个控wifi开关
	private MySlipSwitch wifiSwitch;
	// 第二个控制FWI开关
	MySlipSwitch fwiSwitch;
	
	//后退按钮
	private ImageButton backButton;
	//wifi设置
	private LinearLayout wifiLayout;
	//关于帐号
	private LinearLayout withMeLayout;
	//关于应用
	private LinearLayout appLayout;
	//清除缓存
	private LinearLayout clearCacheLayout;
	//清除缓存文本
    TextView clearCacheText;
	//意见反馈
	private LinearLayout feedbackLayout;
	//关于
	private LinearLayout aboutLayout;
	//用户使用协议布局
	private LinearLayout permissionLayout;
	
	ServerApi2 dataCache = new ServerApi2();
	//文件名数组
	String[] cacheFiles = new String[] {};
	//文件个数
	int fileCount = 0;
	//表示进度条的message
	private final int progressMessage = 1000;
	//表示清除缓存完成的message
	private final int clearDoneMessage = 1001;
	//显示缓存大小的message
	private final int sizeMessage = 1002;
	//是否正在删除
	boolean isDeleting = false;
	//已删除文件数
	int deletedCount = 0;
	//对话框
	ProgressDialog progressDialog;
	boolean unusedFlag = false;
	String cachedText = "";
	//各功能的消息句柄
	Handler handler = new SetUpHandler(this);
    
    /**
     * 恢复FWI开关
     */
    final void restoreFwiSwitch(){
    	// Any stored value other than the exact string "false" leaves the switch on, including a
    	// missing key (default ""), so the FWI option defaults to enabled.
    	SharedPreferences shares = getSharedPreferences("wmusicSetup", Context.MODE_PRIVATE);
    	String ImOnOffStr = shares.getString("FWI", "");
    	if("false".equals(ImOnOffStr)){
    		fwiSwitch.setSwitchState(false);
    	}else{
    		fwiSwitch.setSwitchState(true);
    	}
    	
    }
    
    /**
     * 计算缓存大小
     */
    final void calculateCacheSize(){
    	try {
    		// Reset first because getDirectorySize only ever increments fileCount; without this,
    		// repeated calculations would keep adding to the previous count.
    		fileCount = 0;
			if (Environment.getExternalStorageState()
			        .equals(Environment.MEDIA_MOUNTED)) {
				// The cache lives in the ".valriro" folder at the external storage root; when
				// storage is not mounted nothing is measured and no size message is posted.
				File dir = new File(
				        Environment.getExternalStorageDirectory()
				        .getPath() + "/.valriro");
				// Only names accepted by CacheFileFilter are measured. If the folder does not
				// exist, list() returns null, the loop below throws, and the catch at the end
				// swallows it, so no size message is sent.
				cacheFiles = dir.list( new CacheFileFilter(this));
				long length = 0;
				for (String tmp : cacheFiles) {
					// Each accepted entry is measured recursively; an entry that is a plain file
					// adds 0, because getDirectorySize only sums the children of directories.
					length += getDirectorySize(new File(dir.getPath() + "/" + tmp));
					Logger.info("SetUpActivity","filename = " + tmp + "',length = " + length);
				}
				Message msg = new Message();
				msg.what = sizeMessage;
				// The division happens on longs before the cast, so the size is truncated to whole
				// megabytes: 3,500,000 bytes gives 3 and is shown as "3.0MB", and anything under
				// 1,048,576 bytes shows "0.0MB".
				double size = (double)(length/(1024*1024));
				msg.obj = size + "MB";
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
	/**
	 * Recursively sums the byte lengths of every regular file under f and, as a side effect, adds
	 * one to fileCount for each such file; listFiles returns null for a non-directory or
	 * unreadable path, which counts as 0 bytes.
	 */
	public long getDirectorySize(File f){   
		long size = 0; 
		File flist[] = f.listFiles(); 
		if(flist != null){
			for (int i = 0; i < flist.length; i++){   
				if (flist[i].isDirectory()){   
				     size = size + getDirectorySize(flist[i]);   
			    } else{   
				     size = size + flist[i].length();  
				     fileCount++;
			    }   
			}  
		}
		return size;   
	}   

	/**
	 * 初始化控件
	 */
	public void initViews() {

		backButton = (ImageButton) findViewById(R.id.btMSBack);
		wifiLayout = (LinearLayout) findViewById(R.id.llMSWifi);
		withMeLayout = (LinearLayout) findViewById(R.id.llMSWithMe);
		appLayout = (LinearLayout) findViewById(R.id.LLMSApp);
		clearCacheLayout = (LinearLayout) findViewById(R.id.lLMSClearCache);
		feedbackLayout = (LinearLayout) findViewById(R.id.llMSFeedback);
		aboutLayout = (LinearLayout) findViewById(R.id.llMSAbout);
		permissionLayout = (LinearLayout) findViewById(R.id.llMSPermission);
		clearCacheText = (TextView) findViewById(R.id.tvMSClearCache);
		// Placeholder text shown until the handler receives a size message.
		clearCacheText.setText("正在计算...");
		backButton.setOnClickListener(this);
		wifiLayout.setOnClickListener(this);
		withMeLayout.setOnClickListener(this);
		appLayout.setOnClickListener(this);
		clearCacheLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		permissionLayout.setOnClickListener(this);

       // 开关的实现
		wifiSwitch = (MySlipSwitch) findViewById(R.id.toggleWifi); 
		wifiSwitch.setSwitchImages(R.drawable.bkg_switch,R.drawable.bkg_switch,R.drawable.btn_slip); 
		// Same rule as restoreFwiSwitch: only a stored "false" turns the Wi-Fi switch off, and a
		// missing "Wifi" key leaves it on.
		SharedPreferences shares = getSharedPreferences("wmusicSetup", Context.MODE_PRIVATE);
    	String ImOnOffStr = shares.getString("Wifi", "");
    	if("false".equals(ImOnOffStr)){
    		wifiSwitch.setSwitchState(false);
    	}else{
    		wifiSwitch.setSwitchState(true);
    	}
        // The listener is attached after the initial state is set, so restoring the saved state
        // never reaches it.
        wifiSwitch.setOnSwitchListener(new WifiSwitchListener(this)); 
        
        fwiSwitch = (MySlipSwitch) findViewById(R.id.toggleFWI); 
        fwiSwitch.setSwitchImages(R.drawable.bkg_switch,R.drawable.bkg_switch,R.drawable.btn_slip); 
    	ImOnOffStr = shares.getString("FWI", "");
    	if("false".equals(ImOnOffStr)){
    		fwiSwitch.setSwitchState(false);
    	}else{
    		fwiSwitch.setSwitchState(true);
    	}
    	fwiSwitch.setOnSwitchListener(new MessageSwitchListener(this)); 

	}

	/**
	 * 删除文件夹
	 */
	public final void deletePath(String str) {
		try{
			// Deletion only proceeds while isDeleting is true; once the flag is cleared, later
			// calls return without touching the file system.
			if(isDeleting == true)
			{
				deleteRecursive(str);
				File file= new File(str);     //产生一个文件对象
				file.exists();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
    
	/**
	 * 递归删除文件
	 */
	public final void deleteRecursive(String delpath){
		// The flag is rechecked on every recursive call, so setting isDeleting to false stops a
		// deletion already in progress at the next file or folder.
		if(isDeleting == true)
		{
            File file = new File(delpath);
            if (!file.exists()) {
                return;
            }
            // Only regular files are deleted. Each deletion bumps deletedCount and posts one
            // progress message carrying the running percentage in arg1.
            if (file.isFile()) {
                 file.delete();
                 Message msg = new Message();
                 msg.what = progressMessage;
                 deletedCount++;
                 // Percentage of files deleted, measured against the count from the last size
                 // calculation: 3 of 12 files gives 3/12*100 = 25. The float math avoids integer
                 // division, which would truncate every value below 100% to 0.
                 msg.arg1 = (int) ((float)(deletedCount)/(float)(fileCount) * 100);
                 handler.sendMessage(msg);
                 return;
            }
            if (file.isDirectory()) {
                 String[] filelist = file.list();
                 for (int i = 0; i < filelist.length; i++) {
                       File delfile;
                       // Avoids doubling the separator when the path already ends with one.
                       if (delpath.endsWith(File.separator)) {
                           delfile = new File(delpath + filelist[i]);
                       } else {
                           delfile = new File(delpath + File.separator + filelist[i]);
                       }
                       if (delfile.isFile()) {
                       		delfile.delete();
                            Message msg = new Message();
                            msg.what = progressMessage;
                            deletedCount++;
                            msg.arg1 = (int) ((float)(deletedCount)/(float)(fileCount) * 100);
                            handler.sendMessage(msg);
                       }
                       // Subfolders are walked recursively with the same flag check and progress
                       // reporting.
                       if (delfile.isDirectory()) {
                        	deleteRecursive(delpath + "/" + filelist[i]);
                        	deletePath(delpath + "/" + filelist[i]);
                       }
                  }  
            }
		}
	}
	
	/**
	 * 当前是否已登录
	 */
	public boolean isLoggedIn() {
		// Counts as logged in only when all three keys exist in "wmusicUserLogin"; only their
		// presence is checked, so empty stored values still count.
		SharedPreferences prefs = this.getSharedPreferences("wmusicUserLogin", Context.MODE_PRIVATE);
		boolean password = false;
		boolean id = false;
		boolean nickName = false;
		if (prefs != null) {
			password = prefs.contains("uPassword");
			id = prefs.contains("uId");
			nickName = prefs.contains("uNickName");
		}
		if (password && id && nickName) {
			return true;
		}
		return false;
	}

	/**
	 * 按钮的点击事件
	 */
	public void onClick(View v) {
		// One listener serves every registered view. The shared Intent is used only by the cases
		// that open another screen, and registered ids without a case do nothing.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btMSBack:
			finish();
			break;
		case R.id.LLMSApp:
			intent.setClass(this, AppRecommendActivity.class);
			this.startActivity(intent);
			break;
		case R.id.lLMSClearCache:
			// The cache is cleared only after the user confirms: "是" runs
			// ClearCacheConfirmListener and "否" runs EmptyDialogClickListener.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("清除缓存");
			builder.setMessage("是否清除缓存");
			builder.setNegativeButton("否", new EmptyDialogClickListener(this));
			builder.setPositiveButton("是", new ClearCacheConfirmListener(this));
			builder.create();
			builder.show();
			break;
		case R.id.llMSFeedback:
			// 意见反馈
			intent.setClass(this, ChatActivity.class);
			// Feedback opens a chat screen addressed to a fixed friend id, with the app name as
			// the friend's display name.
			intent.putExtra("friendId", 1430);
			intent.putExtra("friendname", getString(R.string.play_app_name));
			this.startActivity(intent);
			break;
		case R.id.llMSAbout:
			// 关于
			intent.setClass(this, AboutActivity.class);
			this.startActivity(intent);
			break;
		case R.id.llMSPermission:
			// 使用协议
			intent.setClass(this, UseProtocolActivity.class);
			this.startActivity(intent);
			break;
		}
	}

	/**
	 * 初始化界面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_setup);
		// Registers this screen in the shared running-activity list and with the application
		// object, as the other screens in this package do.
		BaseActivity.runningActivities.add(this);
		BaseApplication.getInstance().addActivity(this);
		// Must follow setContentView, since initViews looks up its views in the me_setup layout.
		initViews();
	}
	
	/**
	 * 开启获取缓存大小的线程
	 */
	@Override
	protected void onStart() {
		// A new ClearCacheThread is started on every onStart, so coming back from another screen
		// starts another thread.
		new ClearCacheThread(this).start();
		super.onStart();
	}

}
