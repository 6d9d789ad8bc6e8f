// Stand-in for the Baidu location SDK (a device that can't be had here): the listener LocationClient reports to.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation poi);
}
