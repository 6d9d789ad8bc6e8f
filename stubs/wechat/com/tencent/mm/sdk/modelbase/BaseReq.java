// Stand-in for the WeChat open SDK (a payment and sign-in service that can't be had here): a request to the service.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	public abstract int getType();
}
