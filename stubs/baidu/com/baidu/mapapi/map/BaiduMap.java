// Stand-in for the Baidu map SDK (a renderer that can't be had here): the map behind a MapView.
// It keeps the type, status, my-location flag and overlays it is given (readable through the getters)
// and asks its view to redraw; it draws no tiles.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {
	public static final int MAP_TYPE_NORMAL = 1;

	private final MapView view;
	private final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
	private int mapType = MAP_TYPE_NORMAL;
	private MapStatus mapStatus;
	private boolean myLocationEnabled;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public void setMapType(int mapType) {
		this.mapType = mapType;
		view.postInvalidate();
	}

	public int getMapType() {
		return mapType;
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (update != null && update.status != null) {
			mapStatus = update.status;
			view.postInvalidate();
		}
	}

	public MapStatus getMapStatus() {
		return mapStatus;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	public void addOverlay(OverlayOptions options) {
		if (options != null) {
			overlays.add(options);
			view.postInvalidate();
		}
	}

	public List<OverlayOptions> getOverlays() {
		return Collections.unmodifiableList(overlays);
	}
}
