/*
 * Displays two values handed in by the caller and fetches nothing itself. onCreate finds the
 * views, then reads "userHeadURL" and "credits". The head is drawn as a circle, either from the
 * image loader or from the default icon, and MeCreditsImageCallback receives a picture that is not
 * ready at once.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.util.BaseApplication;
import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;

/**
 * My credits: the user's head picture and the credits passed in the "credits" extra; recharge opens the
 * credits recharge (ShopRechargeActivity).
 */
public class MeCreditsActivity extends Activity implements OnClickListener {
	private ImageButton backButton;
	private Button rechargeButton;
	ImageView headImage;
	private TextView creditsView;
	/**
	 * Replaced in onCreate by the extra, which may be null.
	 */
	private String headUrl = "";// 从上一些页面传过来的
	private String credits;
	private ImageCallback headLoadListener = new MeCreditsImageCallback(this);

	private void setDefaultHead() {
		Bitmap defaultBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.default_head_icon)).getBitmap();
		headImage.setImageBitmap(ImageUtils.toCircle(defaultBitmap));
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if (v == rechargeButton) {
			startActivity(new Intent(this, ShopRechargeActivity.class));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_credits);
		BaseActivity.runningActivities.add(this);
		BaseApplication.getInstance().addActivity(this);
		backButton = (ImageButton) findViewById(R.id.me_credits_back);
		headImage = (ImageView) findViewById(R.id.me_credits_head);
		creditsView = (TextView) findViewById(R.id.me_credits_value);
		rechargeButton = (Button) findViewById(R.id.me_credits_recharge);
		backButton.setOnClickListener(this);
		rechargeButton.setOnClickListener(this);

		Intent intent = getIntent();
		headUrl = intent.getStringExtra("userHeadURL");
		credits = intent.getStringExtra("credits");
		// The credits text is shown exactly as passed, with no parsing or formatting.
		creditsView.setText(credits);
		// 载入头像
		if ("".equals(headUrl) || headUrl == null) {
			setDefaultHead();
		} else {
			String headPath = ImageUtils.getImageDirectory().concat(headUrl);
			headImage.setTag(headPath);
			Bitmap bitmap = ImageUtils.loadBitmapWithCallback(headPath, headUrl, headLoadListener);
			// A null bitmap shows the default for now; headLoadListener gets the picture once it
			// has loaded.
			if (bitmap == null) {
				setDefaultHead();
			} else {
				headImage.setImageBitmap(ImageUtils.toCircle(bitmap));
			}
		}
	}
}
