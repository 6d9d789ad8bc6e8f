// Stand-in for the WeChat open SDK (a payment and sign-in service that can't be had here):
// what IWXAPI.handleIntent hands requests and answers to.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
