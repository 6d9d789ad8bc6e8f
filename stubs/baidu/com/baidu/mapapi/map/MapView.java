// Stand-in for the Baidu map SDK's MapView (a renderer that can't be had here): a plain view that
// draws a background, the map status as text, and each marker as a dot placed relative to the centre.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {
	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth();
		int h = getHeight();
		canvas.drawColor(Color.rgb(0xe8, 0xf0, 0xe0));
		paint.setColor(Color.rgb(0x33, 0x33, 0x33));
		paint.setTextSize(28);
		MapStatus status = map.getMapStatus();
		if (status == null || status.target == null) {
			canvas.drawText("map", 16, 40, paint);
			return;
		}
		canvas.drawText(status.target + "  z" + status.zoom, 16, 40, paint);
		// pixels per degree at this zoom (256 px world at zoom 0)
		double scale = 256 * Math.pow(2, status.zoom) / 360.0;
		paint.setColor(Color.rgb(0xe0, 0x30, 0x30));
		for (OverlayOptions o : map.getOverlays()) {
			LatLng p = o.getPosition();
			if (p == null) {
				continue;
			}
			float x = (float) (w / 2 + (p.longitude - status.target.longitude) * scale);
			float y = (float) (h / 2 - (p.latitude - status.target.latitude) * scale);
			canvas.drawCircle(x, y, 12, paint);
		}
	}
}
