/*
 * Change-password screen: it shows the account name passed as "userName", and on confirm it
 * validates the three inputs, shows a progress dialog and starts a ChangePasswordThread.
 * validateInput stores the trimmed inputs in the oldPassword, newPassword and confirmPassword
 * fields, so it must run before the thread starts. The outcome is handled by
 * PasswordChangeCallback through the handler.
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
import com.velvivex.api.ServerApi2;
import com.velvivex.util.BaseApplication;
import com.velvivex.util.DialogHelper;
import com.velvivex.view.ToastUtil;

/**
 * 修改密码
 */
public class MeUpadatePasswordActivity extends Activity implements View.OnClickListener {
	//返回按钮
	private ImageButton backButton;
	//确定按钮
	private Button confirmButton;
    //上一级传来的账号，负责显示该帐号
	private TextView accountText;
	//输入原密码
	private EditText oldPasswordInput;
	//输入新密码
	private EditText newPasswordInput;
	//再一次输入新密码
	private EditText confirmPasswordInput;
	//原密码
	String oldPassword;
	//新密码
	String newPassword;
	//确认密码，即再次输入的密码
	String confirmPassword;
	ServerApi2 dataCache = new ServerApi2();
	String unusedText = "";
	//处理修改密码操作结果的消息句柄
	Handler handler = new Handler(new PasswordChangeCallback(this));

	/**
	 * 初始化控件
	 */
	public void initViews() {
		backButton = (ImageButton) findViewById(R.id.ibUPBack);
		confirmButton = (Button) findViewById(R.id.btUPConfirm);
		accountText = (TextView) findViewById(R.id.tvUPAccount);
		oldPasswordInput = (EditText) findViewById(R.id.etUPOldPassword);
		newPasswordInput = (EditText) findViewById(R.id.etUPNewPassworrd);
		confirmPasswordInput = (EditText) findViewById(R.id.etUPConfirmPassword);
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	/**
	 * 加载要修改密码的账号
	 */
	public void loadAccount() {
		// Null when the extra is missing, which leaves the account label empty.
		String account = getIntent().getStringExtra("userName");
		accountText.setText(account);
	}
	
	/**
	 * 输入校验
	 * @return 是 否
	 */
	public boolean validateInput(){
		// Checks run in order and only the first failure is shown as a toast. Values are trimmed
		// first, so input made only of spaces counts as empty and "  abcdef  " counts as six
		// characters.
		boolean result = false;
		oldPassword = oldPasswordInput.getText().toString().trim();
		newPassword = newPasswordInput.getText().toString().trim();
		confirmPassword = confirmPasswordInput.getText().toString().trim();
		if("".equals(oldPassword)){
			ToastUtil.showMessage(this, "请输入原密码");
		}else if("".equals(newPassword)){
			ToastUtil.showMessage(this, "请输入新密码");
		}else if("".equals(confirmPassword)){
			ToastUtil.showMessage(this, "请输入确认密码");
		}else if(!newPassword.equals(confirmPassword)){
			ToastUtil.showMessage(this, "两次密码输入不一致，请重新输入");
		}else if(newPassword.length() < 6 || newPassword.length() > 20){
			ToastUtil.showMessage(this, "新密码长度6~20之间");
		}else{
			result = true;
		}
		return  result;
	}

	/**
	 * 采用界面点击事件来响应用户操作
	 */
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if(v == confirmButton){
			// The progress dialog and the thread start only when every check passes; a failed
			// check leaves just the toast.
			if(validateInput()){
				DialogHelper.showProgress(this,false);
				new ChangePasswordThread(this).start();
			}
		}
	}
    
	/**
	 * 初始化界面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseActivity.runningActivities.add(this);
		setContentView(R.layout.me_update_password);
		BaseApplication.getInstance().addActivity(this);
		initViews();
		loadAccount();
	}
}
