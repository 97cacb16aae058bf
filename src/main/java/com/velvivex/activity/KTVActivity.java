/*
 * Shows the detail screen for one KTV venue, using a TrackDetail passed in the launching intent
 * under "KTVVo". onCreate binds the views, reads that record and fills in the name, price, phone,
 * address and picture. It then creates and registers the WeChat API handle. onClick either closes
 * the screen or opens a share or call popup at the bottom of the llDoThing view. The listeners and
 * the image callback are each built once, at field initialisation, with this activity as their
 * argument.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.model.TrackDetail;
import com.velvivex.util.BaseApplication;
import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;
import com.velvivex.view.CallPhonePopup;
import com.velvivex.view.SharePopup;

/**
 * KTV详细信息界面
 */
public class KTVActivity extends Activity implements OnClickListener {

	private ImageButton backButton;
	ImageView picture;
	private TextView nameView;
	private TextView priceView;
	private TextView addressView;
	private TextView phoneView;
	private ImageView shareButton;
	private ImageView callButton;
	TrackDetail ktvInfo;
	private ImageCallback imageCallback = new KTVImageCallback(this);
	CallPhonePopup callPopup;
	private OnClickListener callListener = new KTVCallClickListener(this);
	private OnClickListener shareListener = new KTVSmsClickListener(this);
	private OnClickListener shareItemListener = new KTVWeixinClickListener(this);
	// 分享的popupWindow
	SharePopup sharePopup;
	// 分享weixin
	IWXAPI wxApi;

	/**
	 * 在url后追加当前时间戳，url为空时只返回时间戳
	 */
	final String appendTimestamp(String url) {
		// For example "a.jpg" becomes "a.jpg" followed by the current millisecond count; a null
		// url gives the digits alone, never the text "null".
		return url == null ? String.valueOf(System.currentTimeMillis())
				: url + System.currentTimeMillis();
	}

	/**
	 * 绑定初始页面元素
	 */
	public void initViews() {
		backButton = (ImageButton) findViewById(R.id.btKTVBack);
		picture = (ImageView) findViewById(R.id.ivKTVPic);
		nameView = (TextView) findViewById(R.id.tvKTVName);
		priceView = (TextView) findViewById(R.id.tvKTVPrice);
		addressView = (TextView) findViewById(R.id.tvKTVAddress);
		phoneView = (TextView) findViewById(R.id.tvKTVPhone);
		shareButton = (ImageView) findViewById(R.id.ivKTVShare);
		callButton = (ImageView) findViewById(R.id.ivKTVCall);
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		callButton.setOnClickListener(this);
	}

	/**
	 * 获取ktv信息
	 */
	public void loadKtvData() {
		// This only reads the extra. showKtvInfo then uses ktvInfo without a null check, so the
		// intent must carry a TrackDetail under this key.
		ktvInfo = (TrackDetail) this.getIntent().getSerializableExtra("KTVVo");
	}

	/**
	 * 页面显示KTV信息
	 */
	@SuppressWarnings("deprecation")
	public void showKtvInfo() {
		nameView.setText("" + ktvInfo.getName());
		// A null or empty price shows the no-quote text; otherwise the price gets the per-person
		// prefix, so "88" shows as 人均：￥88.
		if ("".equals(ktvInfo.getPrice()) || ktvInfo.getPrice() == null) {
			priceView.setText("暂无报价");
		} else {
			priceView.setText("人均：￥" + ktvInfo.getPrice());
		}
		if ("".equals(ktvInfo.getPhone()) || ktvInfo.getPhone() == null) {
			phoneView.setText("暂无电话");
		} else {
			phoneView.setText("" + ktvInfo.getPhone());
		}
		if ("".equals(ktvInfo.getAddress()) || ktvInfo.getAddress() == null) {
			addressView.setText("地址未记录到");
		} else {
			addressView.setText("" + ktvInfo.getAddress());
		}
		// 加载KTV图片
		String imageUrl = ktvInfo.getImageUrl();
		if (!"".equals(imageUrl) && imageUrl != null) {
			String imgName = ImageUtils.getImageDirectory().concat(imageUrl);
			// The view is tagged with the same local path that the loader receives together with
			// the url and the callback.
			picture.setTag(imgName);
			Bitmap bitmap = ImageUtils.loadBitmapWithCallback(imgName, imageUrl,
					imageCallback);
			// A null result leaves the default picture in place; only a returned bitmap is rounded
			// and shown.
			if (bitmap == null) {
				picture.setImageResource(R.drawable.ktv_default_pic);
			} else {
				// 圆角处理
				Bitmap roundBitmap = ImageUtils.roundCornersDp(bitmap, 10, this);
				picture.setImageBitmap(roundBitmap);
			}
		} else {
			picture.setImageResource(R.drawable.ktv_default_pic);
		}
	}

	@Override
	public void onClick(View v) {
		// 返回按钮事件
		if (v == backButton) {
			finish();
		} else if (v == shareButton) {
			// 分享ktv信息
			sharePopup = new SharePopup(this, shareListener, shareItemListener);
			// A new popup is built on every tap and replaces the previous one in the field. It is
			// anchored at bottom centre of llDoThing with no offset.
			sharePopup.showAtLocation((View) findViewById(R.id.llDoThing),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} else if (v == callButton) {
			// The phone is passed as stored, so a null or empty number reaches the popup even
			// though the screen shows fallback text for it.
			callPopup = new CallPhonePopup(this, callListener,
					ktvInfo.getPhone());
			callPopup.showAtLocation((View) findViewById(R.id.llDoThing),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	/** 初始化 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ktv);
		BaseApplication.getInstance().addActivity(this);
		BaseActivity.runningActivities.add(this);
		// Order matters: showKtvInfo needs the views from initViews and the record from
		// loadKtvData.
		initViews();
		loadKtvData();
		showKtvInfo();
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", true);
		wxApi.registerApp("YOUR_WEIXIN_APP_ID");
	}
}
