// Stand-in for the WeChat open SDK (a payment and sign-in service that can't be had here): the service's answer.
// errCode 0 means done; any other value means not done (the stand-in answers payments with -1).
// The answer travels to the app in an Intent's extras, under the keys below.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
	public static final String KEY_TYPE = "wxstub_resp_type";
	public static final String KEY_ERR_CODE = "wxstub_resp_err_code";
	public static final String KEY_ERR_STR = "wxstub_resp_err_str";

	public int errCode;
	public String errStr;

	public abstract int getType();

	public void toBundle(Bundle bundle) {
		bundle.putInt(KEY_TYPE, getType());
		bundle.putInt(KEY_ERR_CODE, errCode);
		bundle.putString(KEY_ERR_STR, errStr);
	}

	public void fromBundle(Bundle bundle) {
		if (bundle != null) {
			errCode = bundle.getInt(KEY_ERR_CODE, -1);
			errStr = bundle.getString(KEY_ERR_STR);
		}
	}
}
