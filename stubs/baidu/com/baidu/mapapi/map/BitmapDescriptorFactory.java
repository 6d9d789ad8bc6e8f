// Stand-in for the Baidu map SDK (a renderer that can't be had here): makes BitmapDescriptors.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
