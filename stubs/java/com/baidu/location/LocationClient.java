/*
 * Stand-in for the Baidu location SDK's LocationClient, not the vendor's code: a device service.
 * Once started it reports a location to its registered listeners on the main thread: on start()
 * and on each requestLocation(). The location comes from system properties, read at each report:
 * baidu.location.latitude, .longitude, .radius (metres), .city and .addr (defaults: a point in
 * Beijing). City and address are given when the option's address type is "all".
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	/**
	 * The context is not kept here; the Baidu client uses it to reach its location service.
	 */
	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	/** Starts the service and asks for a location. */
	public void start() {
		started = true;
		report();
	}

	/** Stops it; a report not yet delivered is dropped. */
	public void stop() {
		started = false;
	}

	/** Asks for a location: 0 when asked, 1 when the client is not started. */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		report();
		return 0;
	}

	private void report() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				BDLocation location = read();
				List<BDLocationListener> copy;
				synchronized (listeners) {
					copy = new ArrayList<BDLocationListener>(listeners);
				}
				for (BDLocationListener listener : copy) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	private BDLocation read() {
		double latitude = Double.parseDouble(System.getProperty("baidu.location.latitude", "39.9087"));
		double longitude = Double.parseDouble(System.getProperty("baidu.location.longitude", "116.3975"));
		float radius = Float.parseFloat(System.getProperty("baidu.location.radius", "40"));
		String city = null;
		String addr = null;
		if ("all".equals(option.addrType)) {
			city = System.getProperty("baidu.location.city", "北京市");
			addr = System.getProperty("baidu.location.addr", "北京市东城区东长安街");
		}
		return new BDLocation(latitude, longitude, radius, city, addr);
	}
}
