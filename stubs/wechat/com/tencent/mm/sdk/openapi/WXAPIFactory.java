// Stand-in for the WeChat open SDK (a payment and sign-in service that can't be had here).
//
// The stand-in answers every payment UNPAID: sendReq(PayReq) delivers a PayResp with errCode -1 by
// starting <context package>.wxapi.WXPayEntryActivity (on the main looper) with the answer in the
// intent's extras; handleIntent reads it back and calls handler.onResp(resp).
//
// answerPaidForTests(true) makes it answer errCode 0 (paid) instead. Only a test may call it;
// no app code does.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
	private static volatile boolean answerPaid;

	/** For tests only: true makes every later payment answer paid (errCode 0); false restores unpaid. */
	public static void answerPaidForTests(boolean paid) {
		answerPaid = paid;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new Api(context, appId);
	}

	private static class Api implements IWXAPI {
		private final Context context;
		private String appId;

		Api(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			this.appId = appId;
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			if (req == null || req.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
				return false;
			}
			final PayResp resp = new PayResp();
			if (answerPaid) {
				resp.errCode = 0;
			} else {
				resp.errCode = -1;
				resp.errStr = "unpaid";
			}
			String pkg = context.getPackageName();
			final Intent intent = new Intent();
			intent.setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity");
			Bundle extras = new Bundle();
			resp.toBundle(extras);
			intent.putExtras(extras);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					context.startActivity(intent);
				}
			});
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || handler == null || !intent.hasExtra(BaseResp.KEY_TYPE)) {
				return false;
			}
			Bundle extras = intent.getExtras();
			if (extras.getInt(BaseResp.KEY_TYPE) != ConstantsAPI.COMMAND_PAY_BY_WX) {
				return false;
			}
			handler.onResp(new PayResp(extras));
			return true;
		}
	}
}
