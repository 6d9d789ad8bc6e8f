/*
 * Receives WeChat SDK callbacks and, for a pay result, reports it to the server and routes the
 * user on. onCreate and onNewIntent hand the Intent to the SDK, which calls back into onResp.
 * onResp starts a background thread that posts the result code with the stored order and user ids.
 * The thread passes the server's DTO to the main-thread Handler, which shows errors, opens the
 * order list on success and closes this screen.
 */
package com.welbenex.activity.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.welbenex.activity.ConfirmationOrderActivity;
import com.welbenex.activity.MyOrderFormActivity;
import com.welbenex.utils.DTO;
import com.welbenex.utils.Operation;
import com.welbenex.utils.PrivateShardedPreference;
import com.welbenex.utils.SuperUtils;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    private IWXAPI api;
    
    private Intent intent;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);   
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored Intent keeps getIntent in step with the one just handed to the SDK
		// when this activity is reused.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	private void handleIntent(Intent intent) {
		SendAuth.Resp resp = new SendAuth.Resp(intent.getExtras());
		int errCode = resp.errCode;
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.e(TAG, "onPayFinish, errCode = " + resp.errCode);
		
		// Only pay responses are forwarded; other response types do nothing here.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			
			// The request runs off the main thread, and its result goes back through the Handler
			// because Toasts and activity changes belong on the main thread.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					// payPattern is always "0"; orderId and customerId come from
					// PrivateShardedPreference, with "" when a key is absent.
					Map<String, String> params =SuperUtils.getMap("payPattern","0","orderId",PrivateShardedPreference.getInstance(getApplicationContext()).getString("orderId", ""),"customerId",PrivateShardedPreference.getInstance(getApplicationContext()).getString("current_user_id", ""));
					Map<String, Object> paramsHeavy =SuperUtils.getMapHeavy("returnData",String.valueOf(resp.errCode));
					
					// Stays null if the request throws; the handler then tells the failure and
					// closes only this screen.
					DTO data= null;
					
					try {
						data=Operation.getData("order/order/orderPay.action","POST", params,paramsHeavy);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					Message msg = new Message();
					msg.obj=data;
					handlerWxPay.sendMessage(msg);
				}
			}).start();			
		}
	}
	
	/**
	 * Created without a Looper argument, so it binds to the thread that builds the activity, which
	 * is the main thread.
	 */
	Handler handlerWxPay = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			
			DTO data=(DTO) msg.obj;
			
			if (data!=null) {
				if (data.hasError()) {
					Toast.makeText(WXPayEntryActivity.this, data.getErrors()[0], Toast.LENGTH_SHORT).show();
				}else {
					intent = new Intent(getApplicationContext(), MyOrderFormActivity.class);
					startActivity(intent);
				}
				// Both run after error and success, so this screen (it has no layout) never stays
				// open; ConfirmationOrderActivity.instance must be set whenever a non-null result arrives.
				ConfirmationOrderActivity.instance.finish();
				finish();
			} else {
				Toast.makeText(WXPayEntryActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
				finish();
			}
			
			super.handleMessage(msg);
		};
	};
}
