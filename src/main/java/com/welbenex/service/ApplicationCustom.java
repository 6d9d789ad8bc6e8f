/*
 * On process start, this fetches the preferences singleton and starts a Baidu location request
 * when a network is reported. It also asks the server for a session id on a worker thread. The
 * location listener saves the address and writes the coordinates into preferences, then stops the
 * client. handlerGetSid stores the returned session_id in the same preferences, where Operation
 * reads it for its JSESSIONID cookie.
 */
package com.welbenex.service;

import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.welbenex.utils.DTO;
import com.welbenex.utils.Operation;
import com.welbenex.utils.PrivateShardedPreference;
import com.welbenex.utils.SuperUtils;
import com.welbenex.utils.Tools;

import java.util.Map;

import net.arnx.jsonic.JSONException;

public class ApplicationCustom extends Application {
	private LocationClient mLocationClient;
	private String address;
	private PrivateShardedPreference psp;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		psp = PrivateShardedPreference.getInstance(getApplicationContext());
		// initData has to run after psp is assigned, because the listener's showInfo writes
		// through psp.
		initData();// 初始化定位信息
		getSessionId(); //获取服务器端分配的sessionid
	}

	private void initData() {
		// Tracking starts only when Tools.hasNetwork returns a non-empty string; otherwise
		// mLocationClient stays null, which stop() tolerates.
		if (!TextUtils.isEmpty(Tools.hasNetwork(this))) {
			mLocationClient = new LocationClient(getApplicationContext());
			mLocationClient.setLocOption(getOption());
			mLocationClient.registerLocationListener(new BDLocationListenerCustom());
			mLocationClient.start();
		}
	}

	private void stop() {
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
	}

	private void upload() {
	}

	private void showInfo(BDLocation location) {
		Tools.eLog(getApplicationContext(), getAddress());
		Tools.eLog(getApplicationContext(), location.getTime() + "\n");
		Tools.iLog(getApplicationContext(), Tools.getVersionName(getApplicationContext()));

		String latitude = String.valueOf(location.getLatitude()); // 纬度
		String longitude = String.valueOf(location.getLongitude());// 经度

		Tools.eLog(getApplicationContext(), latitude);
		Tools.eLog(getApplicationContext(), longitude);

		// 放到私有的配置文件当中
		psp.putString("latitude", latitude);
		psp.putString("longitude", longitude);
	}

	/**
	 * <b>function:</b> set option
	 * @return
	 */
	private LocationClientOption getOption() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setAddrType("all");
		option.setCoorType("gcj02"); // gcj02国测局坐标系 bd0911百度经纬度坐标(网站地图使用) bd09墨卡托坐标
		// This asks for a fix every 1000 ms, but the listener calls stop() after its first
		// callback, so in practice only one fix is used.
		option.setScanSpan(1000);
		return option;
	}

	private class BDLocationListenerCustom implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Address and coordinates are saved only when the fix carries an address string;
			// either way the client is stopped below.
			if (!TextUtils.isEmpty(location.getAddrStr())) {
				setAddress(location.getAddrStr());
				showInfo(location);
			} else {
				Tools.eLog(getApplicationContext(), "地址未获取到...");
			}

			stop();
		}

		@Override
		public void onReceivePoi(BDLocation poi) {
		}
	}

	/**
	 * 获取服务器端分配的sessionid
	 * 
	 */
	public void getSessionId() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> params = SuperUtils.getMap();
				DTO dto = null;
				try {
					dto = Operation.getData("login/sessionHold.action", "POST", params, null);
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message msg = new Message();
				// dto stays null if getData threw, and the handler then does nothing.
				msg.obj = dto;
				handlerGetSid.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * This is built as a field while the Application is constructed on the main thread, so
	 * handleMessage and its Toast run on the main looper.
	 */
	Handler handlerGetSid = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			DTO dto = (DTO) msg.obj;
			if (dto != null) {
				if (dto.hasError()) {
					Toast.makeText(ApplicationCustom.this.getApplicationContext(), dto.getErrors()[0], Toast.LENGTH_SHORT).show();
				} else {
					// On success the result map's session_id replaces the stored one; on error
					// only the first message is shown.
					psp.putString("session_id", (String) dto.getResult().get("session_id"));
				}
			}
			super.handleMessage(msg);
		}
	};
}
