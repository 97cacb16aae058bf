/*
 * Binds a phone number to AppConfig.userId. A tap on submit shows a static progress dialog and
 * calls the server on a new thread, storing the reply in phoneNum. BindPhoneCheckThread then
 * checks that reply on the same thread. Results reach the main thread through handler, whose
 * BindPhoneResultCallback shows them and closes the dialog.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.api.ServerApi2;
import com.velvivex.util.AppConfig;
import com.velvivex.util.BaseApplication;

//绑定手机页面
public class BindPhoneActivity extends Activity implements View.OnClickListener {

    // 绑定时的进度框，BindPhoneResultCallback 关闭它
    static ProgressDialog progressDialog;
    // 服务器对所填手机号绑定请求的应答，BindPhoneCheckThread 检查它
    String phoneNum;
    /**
     * Results posted to this handler are shown by BindPhoneResultCallback.
     */
    Handler handler = new Handler(new BindPhoneResultCallback(this));
    private ImageButton backButton;
    private EditText phoneInput;
    private Button bindButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_phone);
        BaseActivity.runningActivities.add(this);
        BaseApplication.getInstance().addActivity(this);

        backButton = (ImageButton) findViewById(R.id.bind_phone_back);
        phoneInput = (EditText) findViewById(R.id.bind_phone_number);
        bindButton = (Button) findViewById(R.id.bind_phone_submit);
        backButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == bindButton) {
            // Surrounding whitespace is removed before sending. An empty field is still sent.
            final String number = phoneInput.getText().toString().trim();
            // The dialog goes in a static field so BindPhoneResultCallback can close it. It is
            // shown before the thread starts, so it is up before any result arrives.
            progressDialog = ProgressDialog.show(this, null, getString(R.string.bind_phone_waiting));
            new Thread() {
                @Override
                public void run() {
                    try {
                        // A failed call leaves phoneNum null, and the check that follows reads
                        // this request's reply.
                        phoneNum = new ServerApi2().bindPhone(AppConfig.userId, number);
                    } catch (Exception e) {
                        e.printStackTrace();
                        phoneNum = null;
                    }
                    // phoneNum is assigned before this call on the same thread, so the check
                    // always sees this request's reply.
                    new BindPhoneCheckThread(BindPhoneActivity.this).run(); // already off the main thread
                }
            }.start();
        }
    }
}
