/*
 * Enforces a 30-character limit on the introduction input. After each change it shows a count such
 * as 12/30. Once the text reaches 31 characters or more, it posts message 0 with the first 30
 * characters to the activity's handler, which writes them back into the input, and shows a toast.
 */
package com.velvivex.activity;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velvivex.R;

/*
    监听内容输入
 */
class IntroduceTextWatcher implements TextWatcher {

    final MeUpadateIntrofuceActivity activity;

    IntroduceTextWatcher(MeUpadateIntrofuceActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        EditText mEditText = (EditText) activity.findViewById(R.id.etMUIIntroduce);

        TextView countView = (TextView) activity.findViewById(R.id.tvMUICount);

        String countText = mEditText.getText().toString();

        // Example: with 30 characters the counter reads 30/30; pasting up to 35 characters takes
        // the else branch and trims back to 30.
        if (countText.length() < 31)
        {
            countView.setText(countText.length() + "/" + 30);
        } else {
            //通知改变输入框的内容
            Message message = Message.obtain();
            message.what = 0;
            message.getData().putString("commentInfo", countText.substring(0, 30).toString());
            // The trim is posted instead of done here, because setText would rerun this watcher
            // inside its own callback; when the handler applies it, the watcher fires again with
            // 30 characters and shows 30/30.
            activity.handler.sendMessage(message);
            //提示用户签名超出限制
            Toast.makeText(activity, "对不起你的签名内容超出限制了", 300).show();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

}
