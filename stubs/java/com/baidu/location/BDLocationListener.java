/*
 * Stand-in for the Baidu location SDK's BDLocationListener, not the vendor's code: hears each
 * location a LocationClient reports.
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
