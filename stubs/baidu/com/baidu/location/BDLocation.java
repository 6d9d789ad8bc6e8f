// Stand-in for the Baidu location SDK (a device that can't be had here): one location fix,
// as LocationClient reads it from this machine's setting.
package com.baidu.location;

public class BDLocation {
	private final double latitude;
	private final double longitude;
	private final String addrStr;
	private final String time;

	BDLocation(double latitude, double longitude, String addrStr, String time) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.addrStr = addrStr;
		this.time = time;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getTime() {
		return time;
	}
}
