// Stand-in for the WeChat open SDK (a payment and sign-in service that can't be had here): the app's handle on it.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
	boolean registerApp(String appId);

	/** Sends a request; the answer comes back later to <app package>.wxapi.WXPayEntryActivity. */
	boolean sendReq(BaseReq req);

	/** Reads an answer out of the intent and hands it to handler.onResp; false when it holds none. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
