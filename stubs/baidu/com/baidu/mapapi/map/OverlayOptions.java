// Stand-in for the Baidu map SDK (a renderer that can't be had here): something drawn over the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public abstract class OverlayOptions {
	/** Where the overlay sits; null when it has no single point. */
	public abstract LatLng getPosition();
}
