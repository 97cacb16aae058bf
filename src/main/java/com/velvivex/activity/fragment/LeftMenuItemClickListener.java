/*
 * Maps taps on the left-menu grid to screens, with positions in the order of the fragment's
 * menuIcons. Every tap first broadcasts a drawerstateleft action. Positions 1 and 3 may need a
 * location. They show a non-cancelable progress dialog, give the fragment a client from a
 * LocationHelper bound to its handler, configure it, set locateState to 2 and start it.
 * LeftMenuHandler and parseLocation then finish the navigation.
 */
package com.velvivex.activity.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;

import com.velvivex.activity.AppRecommendActivity;
import com.velvivex.activity.CreateSongMyselfListActivity;
import com.velvivex.activity.ListTypeActivity;
import com.velvivex.activity.MatchActivity;
import com.velvivex.activity.MeSetUpActivity;
import com.velvivex.activity.PlayActivity;
import com.velvivex.activity.PlayNonActivity;
import com.velvivex.activity.ShopTwoActivity;
import com.velvivex.application.MyApplication;
import com.velvivex.util.DeviceUtil;
import com.velvivex.util.LocationHelper;
import com.velvivex.view.ToastUtil;

class LeftMenuItemClickListener implements AdapterView.OnItemClickListener {
	final LeftMenuFragment fragment;

	LeftMenuItemClickListener(LeftMenuFragment leftMenuFragment) {
		fragment = leftMenuFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Settings.Secure.isLocationProviderEnabled(fragment.getActivity().getContentResolver(),
				LocationManager.GPS_PROVIDER);
		LocationHelper helper = new LocationHelper(fragment.getActivity(), fragment.handler);
		Intent intent = new Intent();
		intent.setAction("drawerstateleft");
		fragment.getActivity().sendBroadcast(intent);
		Intent intent2 = new Intent();
		switch (position) {
		case 0:
			intent2.setClass(fragment.getActivity(), MatchActivity.class);
			fragment.startActivity(intent2);
			break;
		case 1:
			fragment.isKtvSearch = false;
			// A non-empty cached listAddress in the userLocation preferences skips locating and
			// opens the ranking list for that city directly.
			SharedPreferences settings = fragment.getActivity().getSharedPreferences("userLocation",
					0);
			if (settings == null
					|| "".equals(settings.getString("listAddress", ""))) {
				fragment.progressDialog = new ProgressDialog(fragment.getActivity());
				fragment.progressDialog.setTitle("正在定位你所在城市排行...");
				fragment.progressDialog.setCancelable(false);
				fragment.progressDialog.show();
				// The client is assigned before configureLocation because that method sets options
				// on it. locateState is raised before start so the handler accepts the result.
				fragment.locationClient = helper.locationClient;
				fragment.configureLocation();
				fragment.locateState = 2;
				fragment.locationClient.start();

			} else {
				String ct = settings.getString("listAddress", "");
				intent.setClass(fragment.getActivity(), ListTypeActivity.class);
				intent.putExtra("city", ct);
				fragment.startActivity(intent);
			}
			break;
		case 2:
			intent2.setClass(fragment.getActivity(), ShopTwoActivity.class);
			intent2.putExtra("shopType", "shop");
			fragment.startActivity(intent2);
			break;
		case 3:
			fragment.isKtvSearch = true;

			// Without a network the KTV search only shows a message and never starts locating.
			boolean network = DeviceUtil.isNetworkAvailable(fragment.getActivity());
			if (network) {
				fragment.locationClient = helper.locationClient;
				fragment.progressDialog = new ProgressDialog(fragment.getActivity());
				fragment.progressDialog.setTitle("正在定位搜索...");
				fragment.progressDialog.setCancelable(false);
				fragment.progressDialog.show();
				fragment.configureLocation();
				fragment.locateState = 2;
				fragment.locationClient.start();

			} else {

				ToastUtil.showLongMessage(fragment.getActivity(), "当前没有网络,请检查你的网络");
			}
			break;
		case 4:
			// With a current track set, the player screen opens with musicid -3; otherwise
			// PlayNonActivity opens instead.
			if (MyApplication.currentMusic != null) {
				try {
					intent2.setClass(fragment.getActivity(), PlayActivity.class);
					intent2.putExtra("musicid", -3);
					fragment.startActivity(intent2);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				intent2.setClass(fragment.getActivity(), PlayNonActivity.class);
				fragment.startActivity(intent2);
			}

			break;
		case 5:
			intent2.setClass(fragment.getActivity(),
					CreateSongMyselfListActivity.class);
			fragment.startActivity(intent2);
			break;
		case 6:
			intent.setClass(fragment.getActivity(), AppRecommendActivity.class);
			fragment.startActivity(intent);
			break;
		case 7:
			intent.setClass(fragment.getActivity(), MeSetUpActivity.class);
			fragment.startActivity(intent);
			break;
		default:
			break;

		}
	}
}
