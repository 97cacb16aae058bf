/*
 * Reads the device's connectivity from ConnectivityManager and TelephonyManager: mobile
 * availability, roaming on an active mobile link, and an active Wi-Fi connection.
 * isDownloadAllowed combines the Wi-Fi check with a stored preference, and hasAnyConnection ORs
 * all three checks. Every call queries the system services afresh, and no state is kept between
 * calls.
 */
package com.velvivex.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.widget.Toast;

public class NetworkUtils {
	/**
	 * Check if the mobile network is available and connected
	 * 
	 * @param context
	 * @return is available
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			// Only the mobile network is inspected, so a device connected through Wi-Fi alone
			// still gets false here.
			NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			return info != null && info.isAvailable() && info.isConnected();
		}
		return false;
	}

	/**
	 * Check if the active mobile network is roaming
	 * 
	 * @param context
	 * @return is roaming
	 */
	public static boolean isRoamingOnMobile(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo info = cm.getActiveNetworkInfo();
			// Roaming counts only while the active network is mobile; on Wi-Fi or with no active
			// network the result is false, even if the radio reports roaming.
			if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE)
			{
				TelephonyManager tm=(TelephonyManager)context
								.getSystemService(Context.TELEPHONY_SERVICE);
				if(tm!=null)
					return tm.isNetworkRoaming();
			}
			return false;
		}
		return false;
	}

	/**
	 * Check if there is any connectivity to a Wifi network
	 * 
	 * @param context
	 * @return is connected to Wifi
	 */
	public static boolean isOnWifi(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null && info.isConnected())
			return info.getType() == ConnectivityManager.TYPE_WIFI;
		else
			return false;
	}
	
	public static boolean isDownloadAllowed(Context context){
		SharedPreferences defaultPreferences = context
		.getSharedPreferences("wmusicSetup",Context.MODE_PRIVATE);
		// The flag is stored as text, not as a boolean. A missing key defaults to "true", which
		// requires Wi-Fi; any other stored value allows downloads on every network. Call this on a
		// thread with a Looper, because the refused case shows a Toast.
		String valueWifi=defaultPreferences.getString("Wifi","true");
		if(valueWifi.equals("true")){
			if(isOnWifi(context))
				return true;
			else{
				Toast.makeText(context, "请开启在无WIFI情况下可下载上传歌曲", Toast.LENGTH_SHORT).show();
				return false;
			}
		}else
			return true;
	}
	
	public static boolean  hasAnyConnection(Context context){
		boolean wifi=isOnWifi(context);
		boolean er=isRoamingOnMobile(context);
		boolean nai=isNetworkAvailable(context);
		// All three checks run on every call. The roaming term can only be true while the active
		// network is mobile.
		return wifi||er||nai;		
	}
}
