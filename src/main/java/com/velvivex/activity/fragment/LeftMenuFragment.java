/*
 * Shows the left-menu grid of icons and runs location lookups for two of its entries. onCreate
 * fills the icon list. onActivityCreated binds the grid and starts a CountLoadTask with the
 * current time; its result sets the badge counts and attaches the adapter. Item clicks configure
 * and start the location client, and LeftMenuHandler passes the returned text to parseLocation,
 * which opens either the KTV finder or the city list depending on isKtvSearch.
 */
package com.velvivex.activity.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.velvivex.R;
import com.velvivex.activity.FindKTVActivity;
import com.velvivex.activity.ListTypeActivity;
import com.velvivex.api.ServerApi;
import com.velvivex.util.Logger;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

public class LeftMenuFragment extends Fragment implements View.OnClickListener {
	GridView gridView;
	int[] menuIcons;
	private double longitude = 0.0;
	private double latitude = 0.0;
	private int userId = -1;
	LocationClient locationClient;
	String locationInfo = "";
	/**
	 * The click listener sets this to 2 just before starting the location client, and
	 * LeftMenuHandler only parses a result while it is 2.
	 */
	int locateState = 0;
	ServerApi serverApi = new ServerApi();
	MenuSettingAdapter menuAdapter = new MenuSettingAdapter(this);
	ProgressDialog progressDialog;
	/**
	 * The click listener gives this to LocationHelper, so location results arrive here as
	 * messages.
	 */
	public Handler handler = new LeftMenuHandler(this);
	private boolean highAccuracy = true;
	/**
	 * Set by the click listener (true for position 3, false for position 1) and read by
	 * parseLocation to pick the next screen.
	 */
	boolean isKtvSearch;

	public static LeftMenuFragment newInstance() {
		return new LeftMenuFragment();

	}

	private void initViews() {
		gridView = (GridView) getView().findViewById(R.id.lvSettinglist);
		gridView.setOnItemClickListener(new LeftMenuItemClickListener(this));
	}

	/**
	 * Must run after locationClient is assigned, because it installs the options on that client.
	 * It requests GPS, bd09ll coordinates, all address parts, up to 10 POIs and no cache, with
	 * priority 2 when highAccuracy is set and 1 otherwise.
	 */
	final void configureLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setPoiExtraInfo(true);
		option.setAddrType("all");
		isDigits("1");
		if (highAccuracy) {
			option.setPriority(2);
		} else {
			option.setPriority(1);
		}
		option.setPoiNumber(10);
		option.disableCache(true);
		locationClient.setLocOption(option);
	}

	// Extracts city, latitude and longitude from the location text by key offsets
	public void parseLocation(String locationInfo) {
		// Each value is cut at fixed offsets from its key. For example, "latitude:39.9
		// lontitude:116.4 radius" gives 39.9, taken from 9 after "latitude" to one before
		// "lontitude", and 116.4, taken from 10 after "lontitude" to one before "radius".
		int indexI = locationInfo.indexOf("latitude");
		int indexC = locationInfo.indexOf("lontitude");
		int indexR = locationInfo.indexOf("radius");
		int indexS = locationInfo.indexOf("市");
		int indexE = locationInfo.indexOf("addr");
		// The city text runs from two characters after the first "市" to two characters before
		// "addr".
		String ct = locationInfo.substring(indexS + 2, indexE - 2);
		String lat = locationInfo.substring(indexI + 9, indexC - 1);
		String lont = locationInfo.substring(indexC + 10, indexR - 1);
		longitude = Double.valueOf(lont);
		latitude = Double.valueOf(lat);
		Logger.error("fnnjd", new StringBuilder(String.valueOf(longitude)).toString());
		Logger.error("fnnwd", new StringBuilder(String.valueOf(latitude)).toString());
		Logger.error("ctiy", new StringBuilder(String.valueOf(ct)).toString());
		// The stored user id, or -1 when absent, is passed on only for the KTV search.
		SharedPreferences settings = getActivity().getSharedPreferences("wmusicUserLogin", Context.MODE_PRIVATE);
		if (settings != null) {
			userId = settings.getInt("uId", -1);
		}
		// Closes the dialog opened by the click listener before moving to the next screen.
		if (progressDialog != null) {
			progressDialog.cancel();
		}
		Intent intent = new Intent();
		if (isKtvSearch) {
			intent.setClass(getActivity(), FindKTVActivity.class);
			intent.putExtra("jd", longitude);
			intent.putExtra("wd", latitude);
			intent.putExtra("city", ct);
			intent.putExtra("userId", userId);
			startActivity(intent);
		} else {
			intent.setClass(getActivity(), ListTypeActivity.class);
			intent.putExtra("city", ct);
			startActivity(intent);
		}
	}

	/**
	 * The pattern allows zero digits, so the empty string also matches.
	 */
	protected boolean isDigits(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		try {
			// The current time, formatted as yyyy-MM-dd HH:mm:ss, is the task's single parameter
			// for the count request.
			long time = System.currentTimeMillis();
			DateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String tmpTime = dateformat.format(Long.valueOf(time));
			new CountLoadTask(this).execute(new String[] { tmpTime });
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This order fixes positions 0 to 7, which LeftMenuItemClickListener switches on and
		// MenuSettingAdapter badges at 0, 2 and 6. getCount uses its length.
		menuIcons = new int[] { R.drawable.btn_contest, R.drawable.btn_list,
				R.drawable.btn_shop, R.drawable.btn_ktv, R.drawable.btn_play, R.drawable.btn_original,
				R.drawable.btn_recommend_apps, R.drawable.btn_setting };
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.menu_setting_list, null);
	}

	@Override
	public void onDestroy() {
		// Stops the client if a menu click created one, so no further results reach the handler.
		if (locationClient != null) {
			locationClient.stop();
		}
		super.onDestroy();
	}

}
