/*
 * Stand-in for the Baidu location SDK's LocationClientOption, not the vendor's code: the options
 * its callers set. The stand-in keeps them; LocationClient applies the address type.
 */
package com.baidu.location;

public class LocationClientOption {

	boolean openGps;
	String coorType;
	boolean poiExtraInfo;
	/** "all" asks for the city and address with each fix. */
	String addrType;
	int priority;
	int poiNumber;
	boolean cacheDisabled;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setPoiExtraInfo(boolean poiExtraInfo) {
		this.poiExtraInfo = poiExtraInfo;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setPoiNumber(int poiNumber) {
		this.poiNumber = poiNumber;
	}

	public void disableCache(boolean disable) {
		cacheDisabled = disable;
	}
}
