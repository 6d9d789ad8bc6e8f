// Stand-in for the Baidu map SDK (a renderer that can't be had here): makes MapStatusUpdates.
package com.baidu.mapapi.map;

public class MapStatusUpdateFactory {
	public static MapStatusUpdate newMapStatus(MapStatus status) {
		return new MapStatusUpdate(status);
	}
}
