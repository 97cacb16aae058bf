/*
 * Screen where the user enters a six-character verification code. A valid entry is checked by
 * ServerApi2.checkPhoneCode on a new thread. The reply is kept in codeResult and mapped to code 1,
 * 2 or 3 for VerifyCodeResultCallback on the main thread.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.api.ServerApi2;
import com.velvivex.util.AppConfig;
import com.velvivex.util.BaseApplication;

//验证码页面
public class VerifyCodeActivity extends Activity implements View.OnClickListener {

    Handler handler = new Handler(new VerifyCodeResultCallback(this));
    /**
     * Written by the checking thread and read by VerifyCodeResultCallback for code 3; it is set to
     * null when the check throws.
     */
    String codeResult = "";
    private ImageButton backButton;
    private EditText codeInput;
    private Button sendCodeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_phone_checkout);

        BaseActivity.runningActivities.add(this);

        BaseApplication.getInstance().addActivity(VerifyCodeActivity.this);

        backButton = (ImageButton) findViewById(R.id.ibBPCBack);
        codeInput = (EditText) findViewById(R.id.etBPCPhoneNum);
        sendCodeButton = (Button) findViewById(R.id.btBPCSendCode);

        backButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == sendCodeButton) {
            if (validateCode()) {
                final String code = codeInput.getText().toString().trim();
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            // The code is read into a final local before the thread starts, so the
                            // thread never touches the EditText.
                            codeResult = new ServerApi2().checkPhoneCode(AppConfig.userId, code);
                        } catch (Exception e) {
                            e.printStackTrace();
                            codeResult = null;
                        }
                        // For example, a reply of "true" posts 1 and "false" posts 2. Any other
                        // reply, or an exception that leaves codeResult null, posts 3.
                        handler.sendEmptyMessage("true".equals(codeResult) ? 1 : "false".equals(codeResult) ? 2 : 3);
                    }
                }.start();
            }
        }
    }


    /**
     * Checks only the trimmed length. An empty entry shows "please enter the code", any length
     * other than six, such as "12345", shows "please enter the correct code", and six characters
     * of any kind pass.
     */
    public boolean validateCode() {
        boolean passed = false;
        String code = codeInput.getText().toString().trim();
        if ("".equals(code))
            Toast.makeText(VerifyCodeActivity.this,"请输入验证码",300).show();
        else if (  code.length() != 6)
            Toast.makeText(VerifyCodeActivity.this,"请输入正确的验证码",300).show();
        else
            passed = true;
        return passed;
    }


}
