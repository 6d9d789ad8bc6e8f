// Stand-in for the Baidu map SDK (a renderer that can't be had here): a marker picture, kept as its drawable id.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
	private final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	public int getResourceId() {
		return resourceId;
	}
}
