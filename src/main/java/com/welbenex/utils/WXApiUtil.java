/*
 * Keeps one shared WeChat API handle, created and registered with the app id on the first
 * getInstance call using that call's context; later calls replace the stored context but reuse the
 * existing handle.
 */
package com.welbenex.utils;

import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/** 处理微信相关注册等操作.采用单例模式 */
public class WXApiUtil {
	private static WXApiUtil util;
	private static Context mContext;

	private IWXAPI wxApi;

	private WXApiUtil() {
		if (wxApi == null) {
			wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
			// 向微信注册
			wxApi.registerApp("YOUR_WECHAT_APP_ID");
		}
	}

	public static final WXApiUtil getInstance(Context context) {
		mContext = context;
		if (util == null)
			util = new WXApiUtil();
		return util;
	}

	public IWXAPI getWXApi() {
		return this.wxApi;
	}

}
