/*
 * Collects filters for finding users (live address, sex, constellation and tag) and opens
 * FindByConditionResultActivity with them. Address, sex and constellation are picked in popup
 * dialogs that share the handler, while the tag comes back from FindByConditionTagActivity through
 * onActivityResult. Search reads the four text views, turns "不限" into an empty string, and runs
 * only when DialogHelper.requireLogin returns true.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.api.FriendshipApi;
import com.velvivex.util.BaseApplication;
import com.velvivex.util.DialogHelper;
import com.velvivex.view.AddressPickerDialog;
import com.velvivex.view.ConstellationDialog;
import com.velvivex.view.SexPickerDialog;

public class FindByConditionActivity extends Activity implements
		View.OnClickListener {

	private LinearLayout liveAddressLayout;
	private LinearLayout sexLayout;
	private LinearLayout constellationLayout;
	private LinearLayout tagLayout;
	
	private ImageButton backButton;

	TextView liveAddressText;
	TextView sexText;
	TextView constellationText;
	
	private TextView tagText;
	
	private Button searchButton;
	
	/**
	 * Request code for the tag page.
	 */
	private static int REQUEST_TAG = 0X82;


	/**
	 * Each dialog is created afresh on every click, replacing the earlier one.
	 */
	private ConstellationDialog constellationPopup;// 星座自定义dialog
	private SexPickerDialog sexPopup;// 性别自定义dialog
	private AddressPickerDialog liveAddressPopup;// 地址自定义dialog
	
	private FriendshipApi friendshipApi = new FriendshipApi();

	public void initViews() {
		liveAddressLayout = (LinearLayout) findViewById(R.id.llFBCLiveAddress);
		sexLayout = (LinearLayout) findViewById(R.id.llFBCSex);
		constellationLayout = (LinearLayout)findViewById(R.id.llFBCConstellation);
		tagLayout = (LinearLayout)findViewById(R.id.llFBCTag);
		backButton = (ImageButton)findViewById(R.id.ibFBCBack);
		liveAddressText = (TextView)findViewById(R.id.tvFBCLiveAddressValue);
		sexText = (TextView)findViewById(R.id.tvFBCSexValue);
		constellationText = (TextView)findViewById(R.id.tvFBCConstellationValue);
		tagText = (TextView)findViewById(R.id.tvFBCTagValue);
		searchButton = (Button)findViewById(R.id.btFBCSearch);
		
		liveAddressLayout.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		constellationLayout.setOnClickListener(this);
		tagLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs for any returned result without checking the request or result code. data, when
		// present, must carry a "tagresult" extra.
		if (data == null) {
			return;
		}
		Bundle bundle = data.getExtras();
		// 得到新Activity关闭后返回的数据
		String tagValue = bundle.getString("tagresult");
		// An empty tag result is shown as "不限", the text the search step maps back to an empty
		// filter.
		if("".equals(tagValue)){
			tagText.setText("不限");
		}else
		{
			tagText.setText(tagValue+"");
		}
	}
	/**
	 * Given to all three picker dialogs, which report their choices through
	 * FindByConditionHandler.
	 */
	Handler handler = new Handler(new FindByConditionHandler(this));
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibFBCBack:
			this.finish();break;
		case R.id.llFBCLiveAddress:
			liveAddressPopup = new AddressPickerDialog(FindByConditionActivity.this, handler);
			// Each popup is anchored to the search button, at the bottom and centred horizontally.
			liveAddressPopup.showAtLocation(
					(View) this.findViewById(R.id.btFBCSearch), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.llFBCSex:
			sexPopup = new SexPickerDialog(FindByConditionActivity.this, handler);
			sexPopup.showAtLocation(
					(View) this.findViewById(R.id.btFBCSearch), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			 break;
		case R.id.llFBCConstellation:
			constellationPopup = new ConstellationDialog(FindByConditionActivity.this, handler);
			constellationPopup.showAtLocation(
					(View) this.findViewById(R.id.btFBCSearch), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			 break;
		case R.id.llFBCTag:
			Intent it = new Intent();
			it.setClass(FindByConditionActivity.this, FindByConditionTagActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("page", "FindByConditionActivity");
			// Passes the current sex and tag text so the tag page can start from them.
			bundle.putString("sex", sexText.getText()+"");
			bundle.putString("tagresult", tagText.getText()+"");
			it.putExtras(bundle);
			startActivityForResult(it, REQUEST_TAG);
			break;
		case R.id.btFBCSearch:
			// If requireLogin returns false, nothing is sent.
			if(DialogHelper.requireLogin(this)){
			String address = liveAddressText.getText().toString();
			
			String sex = sexText.getText().toString();
			String constellation = constellationText.getText().toString();
			String tag = tagText.getText().toString();
			Intent intent = new Intent();
			intent.setClass(FindByConditionActivity.this,
					FindByConditionResultActivity.class);
			// "不限" means no limit and is sent as an empty string; the result page skips address
			// parsing when it gets one.
			if("不限".equals(address)){
				intent.putExtra("address", "");
			}else{
				intent.putExtra("address", address);	
			}
			if ("不限".equals(sex)) {
				intent.putExtra("sex", "");
			} else {
				intent.putExtra("sex", sex);
			}
			if("不限".equals(constellation)){
				intent.putExtra("constellation", "");
			}else{
				intent.putExtra("constellation", constellation);
			}
			if("不限".equals(tag)){
				intent.putExtra("tag", "");
			}else{
				intent.putExtra("tag", tag);
			}
			
			startActivity(intent);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_bycondition);
		// Adds this activity to BaseActivity.runningActivities and to the application's activity
		// list.
		BaseActivity.runningActivities.add(this);
		BaseApplication.getInstance().addActivity(this);
		this.initViews();
	}
}
