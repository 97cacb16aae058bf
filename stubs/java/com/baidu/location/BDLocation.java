/*
 * Stand-in for the Baidu location SDK's BDLocation, not the vendor's code: one location fix with
 * its accuracy radius and, when the address was asked for, its city and address.
 */
package com.baidu.location;

public class BDLocation {

	private final double latitude;
	private final double longitude;
	private final float radius;
	private final String city;
	private final String addrStr;

	BDLocation(double latitude, double longitude, float radius, String city, String addrStr) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		this.city = city;
		this.addrStr = addrStr;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Accuracy in metres. */
	public float getRadius() {
		return radius;
	}

	/** The city, or null when the address was not asked for. */
	public String getCity() {
		return city;
	}

	/** The address, or null when the address was not asked for. */
	public String getAddrStr() {
		return addrStr;
	}
}
