/*
 * Runs a shake-to-find-a-room screen. Between onResume and onStop it listens to the accelerometer.
 * A strong enough reading vibrates, hides any earlier result, shows a searching message, plays the
 * first ring animation and starts RoomInfoLoader on a new thread with this activity's handler. The
 * ring images fade one into the next, from ring1 through ring5, while the center image rocks
 * between +15 and -15 degrees. The first step posts message 1 to RoomWaveHandler after 325 ms, and
 * postMessage lets background code deliver a result Message to a handler.
 */
package com.velvivex.activity;

import android.app.ProgressDialog;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.model.BookSummary;
import com.velvivex.util.DeviceUtil;
import com.velvivex.util.ImageViewUtils;

/**
 * 功能说明: 摇一摇
 */
public class RoomWaveActivity extends BaseActivity implements SensorEventListener {
	private SensorManager sensorManager;
	ImageView clickView, centerView, ring1, ring2, ring3, ring4;
	private ImageView alphaView, ring5;
	private Vibrator vibrator;
	ViewStub itemStub;
	private ViewStub searchStub;
	TextView searchView;
	View itemView;
	/**
	 * shakeDetected is set once a shake starts a search, and busy is a second gate. While either
	 * is true, further shakes are ignored.
	 */
	boolean shakeDetected = false, busy = false;
	ProgressDialog progressDialog;
	private Button closeButton;
	ProgressBar progressBar;
	private final int msgCode1 = 10000;
	private final int msgCode2 = 10001;
	private final int msgCode3 = 1004;
	private final int msgCode4 = 1005;
	private final int msgCode5 = 1006;
	private final int msgCode6 = 1007;
	/**
	 * Created together with the activity; it receives the delayed ring message and is handed to
	 * RoomInfoLoader.
	 */
	Handler handler = new RoomWaveHandler(this);

	@Override
	protected void initView() {
		setContentView(R.layout.room_wave);
	}

	@Override
	protected void initData() {
		clickView = (ImageView) findViewById(R.id.iv_click);
		alphaView = (ImageView) findViewById(R.id.iv_alpha);
		centerView = (ImageView) findViewById(R.id.iv);
		ring1 = (ImageView) findViewById(R.id.iv1);
		ring2 = (ImageView) findViewById(R.id.iv2);
		ring3 = (ImageView) findViewById(R.id.iv3);
		ring4 = (ImageView) findViewById(R.id.iv4);
		ring5 = (ImageView) findViewById(R.id.iv5);
		closeButton = (Button) findViewById(R.id.room_shake_close);
		itemStub = (ViewStub) findViewById(R.id.room_wave_stub_item);
		searchStub = (ViewStub) findViewById(R.id.room_wave_stub_search);
		progressBar = (ProgressBar) findViewById(R.id.notifbar);
	}

	@Override
	protected void initListener() {
		closeButton.setOnClickListener(this);
	}

	@Override
	protected void loadData() {
	}

	//检测加速变化
	@Override
	public void onSensorChanged(SensorEvent event) {
		int sensorType = event.sensor.getType();
		//values[0]:X轴，values[1]：Y轴，values[2]：Z轴
		float[] values = event.values;
		if (sensorType == Sensor.TYPE_ACCELEROMETER) {
			// A reading above 17 m/s² on any single axis counts as a shake. Gravity alone gives
			// about 9.8, so a phone lying still never triggers. A detected shake vibrates for 500
			// ms.
			if ((Math.abs(values[0]) > 17 || Math.abs(values[1]) > 17 || Math.abs(values[2]) > 17) && !shakeDetected && !busy) {
				vibrator.vibrate(500);
				if (itemView != null) {
					DeviceUtil.hideView(itemView);
				}
				// onCreate already inflates the stub, and a ViewStub can be inflated only once, so
				// after that the else branch runs and resets the text to the searching message.
				if (searchView == null) {
					searchView = (TextView) searchStub.inflate();
				} else {
					searchView.setVisibility(View.VISIBLE);
					searchView.setText(R.string.shake_searching);
				}
				onShakeDetected();
				// The loader gets this activity and its handler, so its results can come back on
				// the handler rather than on the worker thread.
				new Thread(new RoomInfoLoader(this, this.handler)).start();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		//注册监听器
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
		// Resets the prompt on every return. searchView is set in onCreate, which runs before the
		// first onResume.
		searchView.setText(R.string.shake_search);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}


	@Override
	public void onBackPressed() {
		// Back and the close button both go through DeviceUtil.closeActivity rather than calling
		// finish directly.
		DeviceUtil.closeActivity(this);
	}

	@Override
	public void onClick(View v) {
		int ids = v.getId();
		switch (ids) {
			case R.id.room_shake_close:
				DeviceUtil.closeActivity(this);
				break;
			default:
				break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		// The stub is inflated up front so onResume can set its text; this call uses up the stub.
		searchView = (TextView) searchStub.inflate();
	}

	@Override
	protected void onStop() {
		super.onStop();
		sensorManager.unregisterListener(this);
	}

	//显示list中的item，绑定数据item
	final void bindRoomItem(View item, BookSummary book) {
		RoomWaveViewHolder viewHolder;
		// Reuses a holder stored in the view's tag when there is one; otherwise it looks up the
		// six child views again.
		if (item.getTag() instanceof RoomWaveViewHolder) {
			viewHolder = (RoomWaveViewHolder) item.getTag();
		} else {
			viewHolder = new RoomWaveViewHolder(this);
			viewHolder.avatarView = (ImageView) item.findViewById(R.id.hp_balcony_item_avatar);
			viewHolder.titleView = (TextView) item.findViewById(R.id.room_name);
			viewHolder.subtitleView = (TextView) item.findViewById(R.id.room_id);
			viewHolder.countView = (TextView) item.findViewById(R.id.hp_balcony_item_total);
			viewHolder.statusView = (TextView) item.findViewById(R.id.hp_balcony_item_button);
			viewHolder.container = (RelativeLayout) item.findViewById(R.id.room_item_bg);
		}
		viewHolder.container.setBackgroundResource(R.drawable.room_shake_item_bg);
		viewHolder.container.setOnClickListener(new RoomEntryClickListener(this, book));
		// The status text and background are cleared on every bind, so nothing from an earlier
		// binding stays visible.
		viewHolder.statusView.setText("");
		viewHolder.statusView.setBackgroundDrawable(null);
		// Shows the sort order out of ten, so 3 becomes "3/10".
		viewHolder.countView.setText(new StringBuilder(String.valueOf(book.getSortOrder())).append("/10").toString());
		viewHolder.subtitleView.setText(String.valueOf(book.getRoomId()));

		// TextUtils.isEmpty treats both a null and an empty tagline as empty; either falls back to
		// a string resource.
		if (TextUtils.isEmpty(book.getTagline())) {
			viewHolder.titleView.setText(R.string.room_schedule_check_public);
		} else {
			viewHolder.titleView.setText(book.getTagline());
		}
		ImageViewUtils.setScaledBackground(this, viewHolder.avatarView, book.getCategory(), R.drawable.default_head_icon, 15, 49);
	}

	private void onShakeDetected() {
		shakeDetected = true;
		clickView.setVisibility(View.GONE);
		startSearchAnimation();
	}

	private void startSearchAnimation() {
		// ring1 goes to ring2
		AlphaAnimation alpha1to2 = new AlphaAnimation(1.0f, 0.0f);
		alpha1to2.setDuration(325);
		ring1.startAnimation(alpha1to2);

		AlphaAnimation alpha2to1 = new AlphaAnimation(0.0f, 1.0f);
		alpha2to1.setDuration(325);
		ring2.startAnimation(alpha2to1);

		AnimationSet hamsterSet = new AnimationSet(true);
		Animation fadeInHamster = AnimationUtils.loadAnimation(this, R.anim.anim_alpha_0_1);
		hamsterSet.addAnimation(fadeInHamster);

		// rotate center view 15 degrees
		if (Build.VERSION.SDK_INT > 10) {
			centerView.setRotation(15);
		} else {
			Animation rotateHamster = AnimationUtils.loadAnimation(this, R.anim.anim_rotate_115);
			hamsterSet.addAnimation(rotateHamster);
		}

		centerView.startAnimation(hamsterSet);

		Animation fadeOutRing = AnimationUtils.loadAnimation(this, R.anim.anim_alpha_1_0);
		alphaView.startAnimation(fadeOutRing);

		// Message 1 is posted after 325 ms, the same length as the ring fades above.
		handler.sendEmptyMessageDelayed(1, 325);
	}

	public void postMessage(int code, int arg, Object obj, Handler handler) {

		// Fills what, arg1 and obj, then sends the message. Handler.sendMessage may be called from
		// any thread, so a worker can use this method to reach the handler's thread.
		Message msg = new Message();
		msg.what = code;
		msg.arg1 = arg;
		msg.obj = obj;

		handler.sendMessage(msg);
	}

	/**
	 * Fades ring4 out and ring5 in over 325 ms, the last step of the ring sequence, and leaves the
	 * center image untouched.
	 */
	final void animateRing4To5() {

		// ring4 disappears
		AlphaAnimation alpha1to2 = new AlphaAnimation(1.0f, 0.0f);
		alpha1to2.setDuration(325);
		ring4.startAnimation(alpha1to2);

		// ring5 appears
		AlphaAnimation alpha2to1 = new AlphaAnimation(0.0f, 1.0f);
		alpha2to1.setDuration(325);
		ring5.startAnimation(alpha2to1);

	}

	/**
	 * Swaps ring3 for ring4 and turns the center image to -15 degrees, the mirror of the +15 set
	 * in startSearchAnimation; alphaView fades out again.
	 */
	final void animateRing3To4() {
		// ring3 disappears
		AlphaAnimation alpha1to2 = new AlphaAnimation(1.0f, 0.0f);
		alpha1to2.setDuration(325);
		ring3.startAnimation(alpha1to2);

		// ring4 appears
		AlphaAnimation alpha2to1 = new AlphaAnimation(0.0f, 1.0f);
		alpha2to1.setDuration(325);
		ring4.startAnimation(alpha2to1);

		AnimationSet hamsterSet = new AnimationSet(true);
		Animation fadeInHamster = AnimationUtils.loadAnimation(this, R.anim.anim_alpha_0_1);
		hamsterSet.addAnimation(fadeInHamster);

		// rotate center view -15 degrees
		if (Build.VERSION.SDK_INT > 10) {
			centerView.setRotation(-15);
		} else {
			Animation rotateHamster = AnimationUtils.loadAnimation(this, R.anim.anim_rotate_015);
			hamsterSet.addAnimation(rotateHamster);
		}

		centerView.startAnimation(hamsterSet);

		Animation fadeOutRing = AnimationUtils.loadAnimation(this, R.anim.anim_alpha_1_0);
		alphaView.startAnimation(fadeOutRing);
	}

	/**
	 * Fades ring2 out as ring3 fades in over 325 ms; the center image keeps whatever rotation it
	 * had last.
	 */
	final void animateRing2To3() {
		// ring2 goes to ring3
		AlphaAnimation alpha1to2 = new AlphaAnimation(1.0f, 0.0f);
		alpha1to2.setDuration(325);
		ring2.startAnimation(alpha1to2);

		// ring3 appears
		AlphaAnimation alpha2to1 = new AlphaAnimation(0.0f, 1.0f);
		alpha2to1.setDuration(325);
		ring3.startAnimation(alpha2to1);
	}

}
