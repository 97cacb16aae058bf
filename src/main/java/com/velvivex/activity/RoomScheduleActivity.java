/*
 * Lets the user set up a room with a name, an optional password and an open period from a start
 * time to an end time. initData binds the views and copies them into the alias fields,
 * initListener attaches the click and change listeners, and onCreate fills in default times and
 * builds the date wheels, so onCreate needs the views already bound. Tapping the start or end row
 * shows the shared wheel panel and marks which row is being edited. The confirm button checks the
 * input, reads the stored user and starts RoomScheduleCreateTask on a new thread.
 */
package com.velvivex.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.model.UserProfile2;
import com.velvivex.util.AppConfig;
import com.velvivex.util.DeviceUtil;
import com.velvivex.util.UserPrefs;
import com.velvivex.view.ToastUtil;
import com.example.dateselect.util.NumericWheelAdapter;
import com.example.dateselect.util.WheelView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 功能说明: 房间设置
 */
@SuppressWarnings("deprecation")
public class RoomScheduleActivity extends BaseActivity {
	// The helper classes' names for views below, set in initData: dateRow is the password row,
	// durationRow the time wheels, the buttons the start and end rows.
	View dateRow;
	View durationRow;
	TextView endTimeText;
	TextView startTimeText;
	View endTimeButton;
	EditText passwordEdit;
	View startTimeButton;

	private Button backButton, sureButton;
	private TextView titleView;
	TextView startTimeView, endTimeView;
	private EditText nameInput;
	EditText passwordInput;
	private RadioGroup radioGroup;
	LinearLayout timePicker, startTimeLayout, endTimeLayout, itemLayout;
	private CheckBox passwordToggle;
	/**
	 * Starts true, so with the checkbox untouched an empty password is accepted, sent as "" and
	 * sent with type 2; false demands 6 to 10 characters and sends type 1.
	 */
	boolean noPassword = true;
	ProgressDialog progressDialog;
	//起始、终止时间
	long startMillis, endMillis;
	private final int msgCode1 = 1000;
	private final int msgCode2 = 1001;
	private final int msgCode3 = 1002;
	private final int msgCode4 = 1003;
	/**
	 * Created in initTimeWheels from the month, day, hour and minute wheels after each has been
	 * configured.
	 */
	DateTimeChangeListener dateTimeListener;
	/**
	 * Current date parts captured in initTimeWheels, with month stored 1-based (Calendar's 0-based
	 * value plus one).
	 */
	int year, month, day, hour, minute;

	@Override
	protected void initView() {
		setContentView(R.layout.room_schedule);
	}

	@Override
	protected void initData() {
		radioGroup = (RadioGroup) findViewById(R.id.room_sc_radiogroup);
		passwordInput = (EditText) findViewById(R.id.room_sc_password);
		nameInput = (EditText) findViewById(R.id.room_sc_name);
		backButton = (Button) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.chat_title);
		sureButton = (Button) findViewById(R.id.sure);
		itemLayout = (LinearLayout) findViewById(R.id.room_sc_item_linear);
		passwordToggle = (CheckBox) findViewById(R.id.room_sc_pwd_state);
		startTimeView = (TextView) findViewById(R.id.room_sc_starttime);
		endTimeView = (TextView) findViewById(R.id.room_sc_endtime);
		timePicker = (LinearLayout) findViewById(R.id.timePicker1);
		startTimeLayout = (LinearLayout) findViewById(R.id.room_sc_starttime_linear);
		endTimeLayout = (LinearLayout) findViewById(R.id.room_sc_endtime_linear);
		sureButton.setVisibility(View.VISIBLE);
		passwordEdit = passwordInput;
		dateRow = itemLayout;
		durationRow = timePicker;
		startTimeButton = startTimeLayout;
		endTimeButton = endTimeLayout;
		startTimeText = startTimeView;
		endTimeText = endTimeView;
	}

	@Override
	protected void initListener() {
		backButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		startTimeLayout.setOnClickListener(this);
		endTimeLayout.setOnClickListener(this);
		// The checkbox and the radio group each get their own listener class built around this
		// activity, while every plain click goes to onClick below.
		passwordToggle.setOnCheckedChangeListener(new RoomSchedulePasswordToggleListener(this));
		radioGroup.setOnCheckedChangeListener(new RoomScheduleCheckedListener(this));
	}


	@Override
	protected void loadData() {

	}

	@Override
	public void onClick(View v) {
		int ids = v.getId();
		switch (ids) {
			case R.id.back:
				finish();
				break;
			case R.id.sure:
				String password = passwordInput.getText().toString().trim();
				// When a password is required, 6 to 10 trimmed characters pass, so "abc" fails and
				// "abcdef" passes. More than 10 characters is rejected even when noPassword is
				// true, because that half of the test ignores the flag. Each failure shows the
				// hint toast and leaves through break.
				if ((noPassword == false && password.length() < 6) || password.length() > 10) {
					ToastUtil.showToast(RoomScheduleActivity.this, R.string.room_schedule_password_hint);
					break;
				}

				// An open room sends an empty password, whatever was typed.
				password = noPassword ? "" : password;

				String name = nameInput.getText().toString().trim();
				if (TextUtils.isEmpty(name)) {
					ToastUtil.showToast(RoomScheduleActivity.this, R.string.room_schedule_name_error);
					break;
				}

				// 获取开放时间
				try {
					// The millisecond count is turned into text before formatting, so
					// DeviceUtil.formatTime receives the epoch value as a string.
					String from = String.valueOf(startMillis);
					from = DeviceUtil.formatTime(from);
					//开放时间
					String to = String.valueOf(endMillis);
					to = DeviceUtil.formatTime(to);
					//加载用户信息
					UserProfile2 user = UserPrefs.loadUser(RoomScheduleActivity.this);
					// loadUser supplies the id, the user name and the chapter URL. The id is also
					// written to AppConfig.userId, and the task is then given that global value.
					int userId = user.getId();
					String userPassport = user.getUserName();
					String pageUrl = user.getChapterUrl();
					AppConfig.userId = userId;
					//开启一个线程创建房间
					new Thread(new RoomScheduleCreateTask(this, from, to, password, AppConfig.userId, userPassport, pageUrl, noPassword ? 2 : 1, name)).start();
					break;
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.room_sc_starttime_linear:
				// Both rows share one wheel panel. It is shown and animated in only while hidden,
				// so switching rows just moves the highlight.
				if (timePicker.getVisibility() == View.GONE) {
					timePicker.setVisibility(View.VISIBLE);
					timePicker.setAnimation(AnimationUtils.loadAnimation(this, R.anim.play_show_playbox));
				}
				startTimeLayout.setBackgroundColor(getResources().getColor(R.color.azure));
				endTimeLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
				// Disabling the highlighted row and enabling the other makes the two rows act as a
				// toggle: only the row not being edited accepts a tap.
				startTimeLayout.setEnabled(false);
				endTimeLayout.setEnabled(true);
				break;
			case R.id.room_sc_endtime_linear:
				if (timePicker.getVisibility() == View.GONE) {
					timePicker.setVisibility(View.VISIBLE);
					timePicker.setAnimation(AnimationUtils.loadAnimation(this, R.anim.play_show_playbox));
				}

				endTimeLayout.setBackgroundColor(getResources().getColor(R.color.azure));
				startTimeLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
				endTimeLayout.setEnabled(false);
				startTimeLayout.setEnabled(true);
				break;
			default:
				break;
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// titleView and the time views are used right after this call, so initData must already
		// have bound them, or the calls below fail on null.
		super.onCreate(savedInstanceState);
		//设置标题
		titleView.setText(R.string.room_schedule_title);
		titleView.setTextColor(getResources().getColor(R.color.song_order_navbar));
		//获取当前系统时间
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 E HH:mm");
		Date curDate = new Date();
		// Start defaults to now in epoch milliseconds.
		startMillis = curDate.getTime();
		startTimeView.setText(format.format(startMillis).replace("星期", "周"));
		// The default end is five hours later: 5 × 60 × 60 × 1000 = 18,000,000 ms, which fits in
		// an int before it is added to the long.
		endMillis = startMillis + 5 * 60 * 60 * 1000;
		endTimeView.setText(format.format(endMillis).replace("星期", "周"));

		initTimeWheels();
	}

	Handler handler = new RoomScheduleHandler(this);

	/**
	 * 加载选择开放时间控件
	 */
	private void initTimeWheels() {
		// 获得日历实例
		Calendar calendar = Calendar.getInstance();

		// These assignments fill the year, month, day, hour and minute fields. Further down, local
		// WheelView variables with the same names shadow those fields.
		year = calendar.get(Calendar.YEAR);
		//month从0开始
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
		month = month + 1;

		int curYear = year;

		int maxYear = curYear + 1;

		// Month numbers are kept as strings and matched against String.valueOf(month + 1) to
		// choose 31 or 30 days; February is in neither list.
		String[] longMonths = new String[]{"1", "3", "5", "7", "8", "10", "12"};
		String[] shortMonths = new String[]{"4", "6", "9", "11"};

		final List<String> listLong = Arrays.asList(longMonths);
		final List<String> listShort = Arrays.asList(shortMonths);

		WheelView month = (WheelView) findViewById(R.id.month);
		month.setAdapter(new NumericWheelAdapter(1, 12));
		month.setCyclic(true);
		month.setLabel("月");
		// Calendar.MONTH is 0-based and the adapter starts at 1, so the item index is the value
		// minus one: MONTH 2 selects item 2, which shows 3.
		month.setCurrentItem(calendar.get(Calendar.MONTH));

		WheelView day = (WheelView) findViewById(R.id.day);
		day.setCyclic(true);
		//判断大小月以及是否闰年
		if (listLong.contains(String.valueOf(calendar.get(Calendar.MONTH) + 1))) {
			day.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (listShort.contains(String.valueOf(calendar.get(Calendar.MONTH) + 1))) {
			day.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			// Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400. A year
			// divisible by 100 but not 400 gets 28 days, and one divisible by 400 gets 29. The
			// range is set here only for the starting month.
			if ((curYear % 4 == 0 && curYear % 100 != 0) || (curYear % 400 == 0)) {
				day.setAdapter(new NumericWheelAdapter(1, 29));
			} else {
				day.setAdapter(new NumericWheelAdapter(1, 28));
			}
		}
		day.setLabel("日");
		// Day values start at 1, so the item index is the day of the month minus one.
		day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);

		WheelView hour = (WheelView) findViewById(R.id.hour);
		hour.setAdapter(new NumericWheelAdapter(0, 23));
		hour.setCyclic(true);
		hour.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
		hour.setLabel("时");


		WheelView mins = (WheelView) findViewById(R.id.mins);
		// Minutes are zero-padded with %02d, so 5 shows as 05; the hour adapter is given no
		// format.
		mins.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
		mins.setCyclic(true);
		mins.setCurrentItem(calendar.get(Calendar.MINUTE));
		mins.setLabel("分");

		new RoomScheduleYearListener(this, curYear, listLong, month, day, listShort);

		// listeners
		RoomScheduleMonthListener listener = new RoomScheduleMonthListener(this, listLong, day, listShort, curYear);
		RoomScheduleDayListener day1 = new RoomScheduleDayListener(this);
		RoomScheduleHourListener hour1 = new RoomScheduleHourListener(this);
		RoomScheduleMinuteListener minute1 = new RoomScheduleMinuteListener(this);
		// Each wheel gets its own change listener. The month listener also receives the day wheel,
		// both month lists and the current year, so it can resize the day range when the month
		// changes.
		dateTimeListener = new RoomScheduleDateTimeListener(this, month, day, hour, mins);

		month.addChangingListener(listener);
		day.addChangingListener(day1);
		hour.addChangingListener(hour1);
		mins.addChangingListener(minute1);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		float density = dm.density;
		int widthPixels = (int) (dm.widthPixels - (15 * density));

		// 14 density-independent pixels converted to physical pixels: at density 2.0 this is 28.
		// The value is written straight into each wheel's TEXT_SIZE field.
		int textSize = (int) ((14.0f) * density);
		day.TEXT_SIZE = textSize;
		hour.TEXT_SIZE = textSize;
		mins.TEXT_SIZE = textSize;
		month.TEXT_SIZE = textSize;
	}
}
