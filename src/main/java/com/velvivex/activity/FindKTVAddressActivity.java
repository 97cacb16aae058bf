/*
 * Shows a list of addresses chosen by the addressType extra, with a letter index bar and a
 * floating letter overlay. onCreate registers the activity, then initViews finds the views, hooks
 * up the back button and the letter listener, and shows a loading dialog that cannot be cancelled.
 * loadAddresses then starts CityIndexThread for type "KTV" or CityListLoader for any other type,
 * adds the overlay, and binds AddressAdapter to adapterData. The package-visible lists, map,
 * handlers and views are the state the helper classes share with this activity, and onDestroy
 * removes the overlay from the WindowManager.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.adapter.AddressAdapter;
import com.velvivex.api.KtvApi;
import com.velvivex.util.BaseApplication;
import com.velvivex.view.SongSingerShowView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/* 所有KTV城市地址 */

public class FindKTVAddressActivity extends Activity implements
		View.OnClickListener {

	private SongSingerShowView letterIndexView; // 索引
	TextView overlayText;
	private ImageButton backButton;
	ListView addressListView;
	ProgressDialog loadingDialog;

	Handler handler; // 主线程中用的Handler
	/**
	 * Created in loadAddresses along with handler; both are package-visible so the helper classes
	 * given this activity can reach them.
	 */
	HideLoadingRunnable addressUpdater;

	List<com.velvivex.model.QuotedStringList> addressList = new ArrayList<com.velvivex.model.QuotedStringList>(); // 所有地址
	String[] addressTypes; // 地址类型头
	HashMap<String, Integer> addressMap; // 地址类型列表 Map
	List<com.velvivex.model.KeyValuePair> adapterData = new ArrayList<com.velvivex.model.KeyValuePair>(); // 适配器数据源

	AddressAdapter addressAdapter;

	KtvApi addressLoader = new KtvApi(); // 城市列表更新器
	String addressType = "KTV";
	Handler updateHandler = new FindKTVAddressHandler(this);

	// -------------------------------------------------------------------------
	private void loadAddresses() {
		// 地址类型
		addressType = getIntent().getStringExtra("addressType");

		// 加载地址数据
		if ("KTV".equals(addressType)) {
			// KTV所有城市--需要生成索引
			new CityIndexThread(this).beginIndexing();
		} else {
			// 其它类型地址
			new CityListLoader(this).startLoad();
		}

		showOverlay();
		// addressListView is set in initViews, which onCreate calls first; in the other order this
		// line would throw NullPointerException.
		addressAdapter = new AddressAdapter(this, addressListView);
		addressAdapter.setItems(adapterData);
		addressListView.setAdapter(addressAdapter);
		handler = new Handler();
		addressUpdater = new HideLoadingRunnable(this);
		addressMap = new HashMap();

		// 条目点击事件
		addressListView
				.setOnItemClickListener(new FindKTVAddressItemClickListener(this));
	}

	private void initViews() {
		backButton = (ImageButton) this.findViewById(R.id.btFindKTVBack);
		addressListView = (ListView) this.findViewById(R.id.lvFindKTVAddress);

		letterIndexView = (SongSingerShowView) this.findViewById(R.id.sss_fktvaView);
		backButton.setOnClickListener(this);
		letterIndexView
				.setOnTouchingLetterChangedListener(new CityLetterSelectListener(
						this));
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setTitle("数据加载中...");
		loadingDialog.setCancelable(false);
		loadingDialog.show();
	}

	// 中间显示的字母索引效果
	private void showOverlay() {
		overlayText = (TextView) LayoutInflater.from(this).inflate(
				R.layout.find_ktv_overlay, null);
		// Starts hidden. Because it is added to the WindowManager rather than to the layout, it
		// floats above the activity and onDestroy has to remove it.
		overlayText.setVisibility(View.INVISIBLE);
		// FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCHABLE let key and touch events pass through to the
		// list and letter index beneath, and TRANSLUCENT allows a see-through background.
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, LayoutParams.TYPE_APPLICATION,
				LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		wm.addView(overlayText, lp);
	}

	// -------------------------------------------------------------------------
	@Override
	public void onClick(View v) {
		if (v == backButton) {
			this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.find_ktv_address);

		BaseApplication.getInstance().addActivity(this);
		BaseActivity.runningActivities.add(FindKTVAddressActivity.this);

		// 视图初始化
		initViews();
		loadAddresses();
	}

	@Override
	protected void onDestroy() {
		((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.removeView(overlayText);
		super.onDestroy();
	}
}
