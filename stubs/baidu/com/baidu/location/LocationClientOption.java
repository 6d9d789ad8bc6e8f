// Stand-in for the Baidu location SDK (a device that can't be had here): the client's options.
// The stand-in keeps them; it reports one fix per start() whatever they say.
package com.baidu.location;

public class LocationClientOption {
	boolean openGps;
	String addrType;
	String coorType;
	int scanSpan;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
