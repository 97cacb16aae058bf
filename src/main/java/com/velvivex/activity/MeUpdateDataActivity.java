/*
 * Profile editing screen. onCreate binds the views, then readIntentExtras loads the locally stored
 * user, displays it and starts a QueryUserThread. The sex, birthday and address pickers are given
 * pickerHandler, whose UpdateDataHandler receives their choices. The introduction and tag screens
 * are opened for result, and onActivityResult writes their returned text into the labels. Save
 * reads every label back into userData, adds a constellation derived from the birthday and a
 * normalized region, and starts an UpdateUserThread whose outcome goes to UpdateDataResultCallback
 * through saveHandler.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.api.BadgeApi;
import com.velvivex.api.ServerApi2;
import com.velvivex.model.UserProfile2;
import com.velvivex.util.BaseApplication;
import com.velvivex.util.UserPrefs;
import com.velvivex.view.AddressPickerDialog;
import com.velvivex.view.DateSelectPopup;
import com.velvivex.view.SexPickerDialog;

/**
 * 更新用户资料的界面
 */
public class MeUpdateDataActivity extends Activity implements View.OnClickListener {
	// 标签的返回码,各个返回码对应相应的界面
	private static int tagRequestCode = 130;
	// 用户简介的返回码
	private static int introduceRequestCode = 131;
	// 保存按钮
	private Button saveButton;
	// 取消按钮
	private ImageButton cancelButton;
	// 日期选择器
	private DateSelectPopup birthdayPicker;
	// 性别选择框
	private SexPickerDialog sexPicker;
	// 地址选择器
	private AddressPickerDialog addressPicker;
	// 性别布局，即性别选择器的触发对象
	private LinearLayout sexLayout;
	// 生日布局
	private LinearLayout birthdayLayout;
	// 常住地址布局
	private LinearLayout liveAddressLayout;
	// 用户简介布局
	private LinearLayout introduceLayout;
	// 用户标签布局
	private LinearLayout tagLayout;
	// 昵称的输入框
	private EditText nickNameInput;
	// 显示用户性别的文本框
	TextView sexText;
	// 显示用户生日的文本框
	TextView birthdayText;
	// 显示用户常住地址的文本框
	TextView addressText;
	// 显示用户简介的文本框
	private TextView introduceText;
	// 显示用户标签的文本框
	private TextView tagText;
	// 用户ID
	int userId = -1;
	// 昵称
	String nickName = "";
	// 性别
	String sex = "";
	// 生日
	String birthday = "";
	// 常住地址
	String address = "";
	// 用户简介
	String introduce = "";
	// 用户标签
	String tag = "";
	private BadgeApi dataHolder = new BadgeApi();
	// 用户数据
	UserProfile2 userData = new UserProfile2();
	ServerApi2 dataCache = new ServerApi2();
	// handler用于通过消息队列与GUI主线程通信
	Handler pickerHandler = new Handler(new UpdateDataHandler(this));
	String unusedText = "";
	// 保存所修改的资料的消息句柄
	Handler saveHandler = new Handler(new UpdateDataResultCallback(this));

	/**
	 * 规范化常住地址格式
	 */
	public String normalizeRegion(String region) {
		// Splits on single spaces after trimming and keeps only the first two parts: "广东省 深圳市"
		// becomes "广东 深圳", "北京 北京" becomes "北京", and "A省 B市 C区" becomes "A B". A single part is
		// returned as passed, untrimmed, and an empty string returns "".
		String[] regPlace = region.trim().split(" ");
		if (regPlace.length > 1) {
			if (regPlace[0].equals(regPlace[1]))
				region = regPlace[0];
			else {
				String prePlace = null;
				// If the first part contains "省" anywhere, its last character is dropped, on the
				// assumption that the suffix is at the end; "市" in the second part is handled the
				// same way.
				if (regPlace[0].contains("省")) {
					prePlace = regPlace[0].substring(0, regPlace[0].length() - 1);
				} else {
					prePlace = regPlace[0];
				}
				if (regPlace[1].contains("市")) {
					region = prePlace + " " + regPlace[1].substring(0, regPlace[1].length() - 1);
				} else {
					region = prePlace + " " + regPlace[1];
				}
			}
		}
		return region;
	}

	/**
	 * 将控件与对象绑定
	 */
	public void initViews() {
		cancelButton = (ImageButton) findViewById(R.id.ivMUDCancel);
		saveButton = (Button) findViewById(R.id.btMUDSave);
		sexLayout = (LinearLayout) findViewById(R.id.llMUDSex);
		birthdayLayout = (LinearLayout) findViewById(R.id.llMUDBirthday);
		liveAddressLayout = (LinearLayout) findViewById(R.id.llMUDLiveAddress);
		introduceLayout = (LinearLayout) findViewById(R.id.llMUDIntroduce);
		tagLayout = (LinearLayout) findViewById(R.id.llMUDTag);
		nickNameInput = (EditText) findViewById(R.id.etMUDNickName);
		sexText = (TextView) findViewById(R.id.tvMUDSexValue);
		birthdayText = (TextView) findViewById(R.id.tvMUDBirthdayValue);
		addressText = (TextView) findViewById(R.id.tvMUDLiveAddressValue);
		introduceText = (TextView) findViewById(R.id.tvMUDIntroduceValue);
		tagText = (TextView) findViewById(R.id.tvMUDTagValue);
		cancelButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		birthdayLayout.setOnClickListener(this);
		liveAddressLayout.setOnClickListener(this);
		introduceLayout.setOnClickListener(this);
		tagLayout.setOnClickListener(this);
	}

	/**
	 * 从生日中计算星座
	 */
	public String zodiacFromBirthday(String birthday) {
		// Expects a dash-separated date such as "1990-03-21": the month is the text between the
		// first and last dash, and the day is the text after the last dash. With no dash, month
		// stays 0 and the result is "". With a single dash the month text is empty, and
		// Integer.valueOf throws a NumberFormatException that is not caught here.
		int date = 0, month = 0;
		int index1 = birthday.indexOf("-");
		int index2 = birthday.lastIndexOf("-");
		String constellation = "";
		if (index1 != -1 && index2 != -1) {
			String monthStr = birthday.substring(index1 + 1, index2);
			String dateStr = birthday.substring(index2 + 1, birthday.length());
			month = Integer.valueOf(monthStr);
			date = Integer.valueOf(dateStr);
		}
		// Each month has a cut-off day; days before it map to the sign that began in the previous
		// month. For "1990-03-21", month 3 and day 21 is not below 21, so the result is 白羊座;
		// "1990-12-22" gives 魔羯座. Months outside 1 to 12 return "".
		if (month == 1) {
			if (date < 21) {
				constellation = "魔羯座";
			} else {
				constellation = "水瓶座";
			}
		} else if (month == 2) {
			if (date < 19) {
				constellation = "水瓶座";
			} else {
				constellation = "双鱼座";
			}
		} else if (month == 3) {
			if (date < 21) {
				constellation = "双鱼座";
			} else {
				constellation = "白羊座";
			}
		} else if (month == 4) {
			if (date < 21) {
				constellation = "白羊座";
			} else {
				constellation = "金牛座";
			}
		} else if (month == 5) {
			if (date < 22) {
				constellation = "金牛座";
			} else {
				constellation = "双子座";
			}
		} else if (month == 6) {
			if (date < 22) {
				constellation = "双子座";
			} else {
				constellation = "巨蟹座";
			}
		} else if (month == 7) {
			if (date < 23) {
				constellation = "巨蟹座";
			} else {
				constellation = "狮子座";
			}
		} else if (month == 8) {
			if (date < 24) {
				constellation = "狮子座";
			} else {
				constellation = "处女座";
			}
		} else if (month == 9) {
			if (date < 24) {
				constellation = "处女座";
			} else {
				constellation = "天秤座";
			}
		} else if (month == 10) {
			if (date < 24) {
				constellation = "天秤座";
			} else {
				constellation = "天蝎座";
			}
		} else if (month == 11) {
			if (date < 23) {
				constellation = "天蝎座";
			} else {
				constellation = "射手座";
			}
		} else if (month == 12) {
			if (date < 22) {
				constellation = "射手座";
			} else {
				constellation = "魔羯座";
			}
		}
		return constellation;
	}

	/**
	 * 读取彼时的用户资料信息
	 */
	public void readIntentExtras() {
		Intent intent = getIntent();
		// userId defaults to -1 and the string fields to null when the caller omitted them; the
		// display that follows uses the local profile, not these fields.
		userId = intent.getIntExtra("userId", -1);
		nickName = intent.getStringExtra("nickName");
		sex = intent.getStringExtra("sex");
		birthday = intent.getStringExtra("birthday");
		address = intent.getStringExtra("address");
		introduce = intent.getStringExtra("introduce");
		tag = intent.getStringExtra("tag");
		// 从本地加载用户信息
		userData = UserPrefs.loadUser(this);
		// 显示本地用户信息
		showProfile();
		// 从服务器加载用户信息
		new QueryUserThread(this).start();
	}

	/**
	 * 显示用户资料
	 */
	public void showProfile() {
		// Appending "" turns a null value into the text "null". The address label joins province
		// and city with no separator, and the tag is set exactly as returned.
		nickNameInput.setText(userData.getNickName()+ "");
		sexText.setText(userData.getSex()+ "");
		birthdayText.setText(userData.getPlatform()+ "");
		addressText.setText(userData.getProvince()+ userData.getCity());
		introduceText.setText(userData.getIntroduce()+ "");
		tagText.setText(userData.getTag());
	}

	/**
	 * 在做出选择时，显示相关选项
	 */
	public void showIntentValues() {
		nickNameInput.setText(nickName);
		sexText.setText(sex);
		birthdayText.setText(birthday);
		addressText.setText(address);
		introduceText.setText(introduce);
		tagText.setText(tag);
	}

	/**
	 * 处理从简介、TAG界面返回的数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 处理用户的标签
		if (resultCode == tagRequestCode) {
			// The branches test resultCode, not requestCode, because the child screens return
			// these codes as their result. A screen closed with back without setting a result
			// returns RESULT_CANCELED (0), which matches neither branch, so data, which can then
			// be null, is never read.
			String str = data.getStringExtra("tagresult");
			// An empty tag result keeps the label's current tags.
			if (!"".equals(str)) {
				tagText.setText(str + "");
			}
		}
		// 处理用户简介
		if (resultCode == introduceRequestCode) {
			String str = data.getStringExtra("introduce");
			// The introduction is always replaced, even with an empty string.
			introduceText.setText(str + "");
		}
	}

	@Override
	public void onClick(View v) {
		if (v == cancelButton) {
			// Hides the soft keyboard before leaving; getCurrentFocus can be null when no view has
			// focus, and then nothing is hidden.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			View focus = getCurrentFocus();
			if (focus != null) {
				imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			finish();
		} else if (v == saveButton) {
			// 保存用户的资料
			String newNickName = nickNameInput.getText().toString();
			String newSex = sexText.getText().toString();
			String newBirthday = birthdayText.getText().toString();
			String newAddress = addressText.getText().toString();
			String newIntroduction = introduceText.getText().toString();
			String newTag = tagText.getText().toString();
			// The constellation is derived from the birthday text as displayed, so that text must
			// follow the dash format that zodiacFromBirthday parses.
			String newSignature = zodiacFromBirthday(newBirthday);
			// The user id comes from the locally stored user, not from the "userId" extra.
			userData.setUserId(UserPrefs.loadUser(this).getUserId());
			userData.setNickName(newNickName+"");
			userData.setBirthday(newBirthday+"");
			userData.setSex(newSex+"");
			// The detailed address is always sent empty.
			userData.setAddressDetail(""+"");
			// The address label is normalized before saving, so "广东省 深圳市" is stored as "广东 深圳".
			userData.setLiveAddress(normalizeRegion(newAddress)+"");
			userData.setIntroduce(newIntroduction+"");
			userData.setTag(newTag+"");
			userData.setConstellation(newSignature+"");
			// 发出更新用户信息的请求
			new UpdateUserThread(this).start();
		} else if (v == sexLayout) {
			// 打开性别选择器
			sexPicker = new SexPickerDialog(this, pickerHandler);
			// All three pickers anchor at the birthday row, bottom centre, and report the
			// selection through pickerHandler.
			sexPicker.showAtLocation((View) findViewById(R.id.llMUDBirthday), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} else if (v == birthdayLayout) {
			// 显示生日选择器
			birthdayPicker = new DateSelectPopup(this, pickerHandler);
			birthdayPicker.showAtLocation((View) findViewById(R.id.llMUDBirthday), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} else if (v == liveAddressLayout) {
			// 显示地址选择器
			addressPicker = new AddressPickerDialog(this, pickerHandler);
			addressPicker.showAtLocation((View) findViewById(R.id.llMUDBirthday), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} else if (v == introduceLayout) {
			// 进入简介界面
			Intent intent = new Intent();
			intent.setClass(MeUpdateDataActivity.this, MeUpadateIntrofuceActivity.class);
			// Passes the introduction stored in userData, not the label text, so text returned
			// earlier but not yet saved is not pre-filled.
			intent.putExtra("introduce", userData.getIntroduce());
			startActivityForResult(intent, introduceRequestCode);
		} else if (v == tagLayout) {
			// 进入TAG界面
			Intent intent = new Intent();
			intent.setClass(this, FindByConditionTagActivity.class);
			intent.putExtra("sex", sexText.getText());
			// The current sex and tag label texts go to the tag screen, whose choice comes back
			// under "tagresult" in onActivityResult.
			intent.putExtra("tagresult", tagText.getText());
			intent.putExtra("page", "MeUpdateData");
			this.startActivityForResult(intent, tagRequestCode);
		}
	}

	/**
	 * 界面初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_update_data);
		BaseActivity.runningActivities.add(this);
		BaseApplication.getInstance().addActivity(this);
		// initViews must run first, because readIntentExtras immediately writes into the bound
		// views.
		initViews();
		readIntentExtras();
	}
}
