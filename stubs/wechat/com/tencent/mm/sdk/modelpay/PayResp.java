// Stand-in for the WeChat open SDK (a payment and sign-in service that can't be had here): the answer to a PayReq.
package com.tencent.mm.sdk.modelpay;

import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
	public PayResp() {
	}

	public PayResp(Bundle bundle) {
		fromBundle(bundle);
	}

	@Override
	public int getType() {
		return ConstantsAPI.COMMAND_PAY_BY_WX;
	}
}
