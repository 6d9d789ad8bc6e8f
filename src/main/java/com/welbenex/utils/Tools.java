/*
 * Static helpers for network state, login check, logging, version name, resource bitmaps and
 * string checks.
 */
package com.welbenex.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import java.util.regex.Pattern;

/**
 * 常用工具
 */
public class Tools {

	/** 当前可用网络的类型名称, 无网络时返回"" */
	public static String hasNetwork(Context context) {
		// Returns "" when there is no service, no active network or no connection, and otherwise
		// the network type name.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return "";
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "";
		}
		String name = info.getTypeName();
		// An empty type name is replaced by "NETWORK", so a connected network never yields "" and
		// NetworkDetector can rely on the length.
		return name == null || name.length() == 0 ? "NETWORK" : name;
	}

	/** 网络是否可用 */
	public static boolean NetworkDetector(Context context) {
		return hasNetwork(context).length() > 0;
	}

	public static void toastShort(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** 是否已登录 */
	public static boolean hasUser(Context context) {
		// Logged in means a non-blank current_user_id is stored in psp.
		String userId = PrivateShardedPreference.getInstance(context).getString("current_user_id", "");
		return SuperValidate.isNotEmpty(userId);
	}

	public static void eLog(Context context, String msg) {
		// The tag is the caller's simple class name, and a null message is logged as "null".
		Log.e(context.getClass().getSimpleName(), String.valueOf(msg));
	}

	public static void iLog(Context context, String msg) {
		Log.i(context.getClass().getSimpleName(), String.valueOf(msg));
	}

	/** 当前版本名称 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown package gives "" rather than an exception.
			return "";
		}
	}

	/** 读取图片资源, 宽高不大于0时按原图比例 */
	public static Bitmap getBitmap(Context context, int width, int height, int resId) {
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
		// A resource that cannot be decoded returns null, and when both sizes are non-positive the
		// original bitmap is returned.
		if (bitmap == null || (width <= 0 && height <= 0)) {
			return bitmap;
		}
		if (width <= 0) {
			// A missing side keeps the aspect ratio: a 200x100 image with width 0 and height 50
			// gets width 200*50/100 = 100.
			width = bitmap.getWidth() * height / bitmap.getHeight();
		} else if (height <= 0) {
			height = bitmap.getHeight() * width / bitmap.getWidth();
		}
		// Integer division can round a side to 0, so each side is raised to at least 1.
		return Bitmap.createScaledBitmap(bitmap, Math.max(width, 1), Math.max(height, 1), true);
	}

	/** 是否全是数字 */
	public static boolean isNumeric(String str) {
		// Only ASCII digits count; an empty string, a sign or a decimal point gives false.
		return str != null && Pattern.matches("^[0-9]+$", str);
	}

	/** 手机号校验 */
	public static boolean isPhoneNO(String mobiles) {
		return SuperValidate.isPhoneNO(mobiles);
	}
}
