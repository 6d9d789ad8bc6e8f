// Stand-in for the Baidu location SDK's LocationClient (a device that can't be had here).
// start() reports one fix to the registered listeners, on the main looper, read from a setting on this
// machine: system property "baidu.location" = "lat,lng,address", or a small file named by system
// property "baidu.location.file" holding the same text. When neither is set (or the text can't be
// read) nothing is reported.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option;
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void start() {
		started = true;
		final BDLocation location = readSetting();
		if (location == null) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
					l.onReceiveLocation(location);
				}
			}
		});
	}

	public boolean isStarted() {
		return started;
	}

	public void stop() {
		started = false;
	}

	/** "lat,lng,address" from the system property, else from the file it names; null when unset or bad. */
	private static BDLocation readSetting() {
		String text = System.getProperty("baidu.location");
		if (text == null || text.trim().length() == 0) {
			String path = System.getProperty("baidu.location.file");
			if (path == null || path.length() == 0) {
				return null;
			}
			text = readFile(new File(path));
		}
		if (text == null) {
			return null;
		}
		String[] parts = text.trim().split(",", 3);
		if (parts.length < 2) {
			return null;
		}
		try {
			double lat = Double.parseDouble(parts[0].trim());
			double lng = Double.parseDouble(parts[1].trim());
			String addr = parts.length > 2 ? parts[2].trim() : "";
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
			return new BDLocation(lat, lng, addr, time);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static String readFile(File file) {
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			byte[] buf = new byte[(int) Math.min(file.length(), 4096)];
			int n = 0;
			while (n < buf.length) {
				int r = in.read(buf, n, buf.length - n);
				if (r < 0) {
					break;
				}
				n += r;
			}
			return new String(buf, 0, n, "UTF-8");
		} catch (IOException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
