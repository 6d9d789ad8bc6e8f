/*
 * Drives checkout for a booking: a "schedule" intent first creates an order on the server, while
 * any other intent reuses the orderId it carries. Every server call goes through request(), which
 * shows a loading dialog, runs the POST on a background thread and hands the DTO to handler, keyed
 * by a request code. Handler chains ORDER into PLAN, which fills the coupon list and sets
 * moneyLeft, and pay() is only active after that. A zero balance takes the SMS path (SMS then
 * VALIDATE); any other balance builds and signs a WeChat PayReq.
 */
package com.welbenex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.welbenex.adapter.CouponsListInConfirmationAdapter;
import com.welbenex.constants.Constants;
import com.welbenex.utils.DTO;
import com.welbenex.utils.Operation;
import com.welbenex.utils.PrivateShardedPreference;
import com.welbenex.utils.SuperUtils;
import com.welbenex.utils.WXApiUtil;
import com.welbenex.widget.ProgressDialogAnim;

import net.sourceforge.gallarel.ConstantsWx;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 确认订单: 新预定(payTypeFlag "schedule")先下单, 已有订单("orderList")用其orderId;
 * 按金额取卡券支付方案, 卡券足额时短信验证码支付, 否则微信支付(结果到WXPayEntryActivity).
 */
public class ConfirmationOrderActivity extends Activity {
	/** 微信支付返回后由WXPayEntryActivity关闭 */
	public static ConfirmationOrderActivity instance = null;

	/**
	 * Request codes passed as Message.what so handler knows which response it holds. ORDER is
	 * protected because the ticket subclass's createOrder passes it too.
	 */
	protected static final int ORDER = 1;
	private static final int PLAN = 2;
	private static final int SMS = 3;
	private static final int VALIDATE = 4;

	protected PrivateShardedPreference psp;
	protected TextView tv_venue;// 场馆
	protected TextView tv_price_all;// 总价
	protected TextView tv_coupons_price;// 卡券支付
	protected TextView tv_really_pay_price;// 还需支付
	protected LinearLayout ll_coupons;
	protected ListView lv_coupons;
	/**
	 * Set from the intent or from the ORDER response, and sent with every later request for this
	 * checkout.
	 */
	private String orderId;
	/**
	 * Stays null until a PLAN response arrives, so pay() ignores taps until the payment plan is
	 * known.
	 */
	private String moneyLeft = null;
	private Dialog dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Static reference to the newest instance; it is overwritten each time the activity is
		// created.
		instance = this;
		psp = PrivateShardedPreference.getInstance(this);
		// Must run before createOrder or request, because handler writes into the views initUI
		// binds; subclasses override initUI and createOrder, so these calls pick up their layout
		// and order request.
		initUI();
		((TextView) findViewById(R.id.tv_titlebar_name)).setText("确认订单");
		findViewById(R.id.ll_titlebar_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.bt_confirmation_pay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pay();
			}
		});
		// Only the exact string "schedule" creates a new order; a missing or different flag takes
		// the existing-order branch.
		if ("schedule".equals(getIntent().getStringExtra("payTypeFlag"))) {
			createOrder();
		} else {
			orderId = getIntent().getStringExtra("orderId");
			// The existing order's id and total are kept in psp under the same keys the ORDER
			// response writes.
			psp.putString("orderId", orderId);
			psp.putString("price_all", getIntent().getStringExtra("price_all"));
			request(Constants.GET_CARD_COUPONS_MONEY_PRICE, SuperUtils.getMap("orderId", orderId), null, PLAN);
		}
	}

	/** 场馆、日期、预定的场次和总价 */
	@SuppressWarnings("unchecked")
	protected void initUI() {
		setContentView(R.layout.activity_confirmation_order);
		Intent intent = getIntent();
		tv_venue = (TextView) findViewById(R.id.tv_confirmation_venue);
		TextView tv_confirmation_time = (TextView) findViewById(R.id.tv_confirmation_time);
		if ("schedule".equals(intent.getStringExtra("payTypeFlag"))) {
			tv_confirmation_time.setText(intent.getStringExtra("tv_details_date"));
			// detailInfo: 时间、场地、价格 三个一组
			ArrayList<String> detailInfo = (ArrayList<String>) intent.getSerializableExtra("detailInfo");
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			// Reads detailInfo in groups of three and drops an incomplete tail: with 7 entries,
			// rows are built for i = 0 and 3, and the last entry is ignored. A null list gives an
			// empty table.
			for (int i = 0; detailInfo != null && i + 2 < detailInfo.size(); i += 3) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("tv_confirmation_time_space", detailInfo.get(i));
				map.put("tv_confirmation_addr_num", detailInfo.get(i + 1));
				map.put("tv_confirmation_price", detailInfo.get(i + 2));
				rows.add(map);
			}
			String[] from = { "tv_confirmation_time_space", "tv_confirmation_addr_num", "tv_confirmation_price" };
			int[] to = { R.id.tv_confirmation_time_space, R.id.tv_confirmation_addr_num, R.id.tv_confirmation_price };
			((ListView) findViewById(R.id.lv_confirmation_info_list)).setAdapter(new SimpleAdapter(this, rows,
					R.layout.item_confiramation_list, from, to));
		} else {
			// Without a schedule, the venue line comes straight from the intent; in the schedule
			// case it is filled later from the ORDER response.
			tv_venue.setText(intent.getStringExtra("gym_sports_center_name") + "  " + intent.getStringExtra("gymName"));
			tv_confirmation_time.setText(intent.getStringExtra("gymItemName"));
		}
		tv_price_all = (TextView) findViewById(R.id.tv_confirmation_order_pay_price);
		tv_price_all.setText(intent.getStringExtra("price_all") + "元");
		tv_coupons_price = (TextView) findViewById(R.id.tv__activity_confirmation_use_my_card_coupons_pay_price);
		tv_really_pay_price = (TextView) findViewById(R.id.tv_activity_confirmation_use_my_card_coupons_really_pay_price);
		ll_coupons = (LinearLayout) findViewById(R.id.ll_activity_confirmation_use_my_card_coupons_layout);
		lv_coupons = (ListView) findViewById(R.id.lv_activity_confirmation_use_my_card_coupons_list);
	}

	/** 下单: 预定的场次(一张票一个id) */
	protected void createOrder() {
		// Sends the svid extra as the heavy "service_array" parameter and no light parameters.
		request(Constants.VENUE_SCHEDULED_OTDER, null,
				SuperUtils.getMapHeavy("service_array", getIntent().getSerializableExtra("svid")), ORDER);
	}

	/**
	 * Either params or paramsHeavy may be null. The result is always delivered to handler with
	 * msg.what = what, including when the call fails.
	 */
	protected void request(final String action, final Map<String, String> params,
			final Map<String, Object> paramsHeavy, final int what) {
		// Only the newest dialog is kept in the field, and handler dismisses that one. Requests
		// here run one after another (PLAN starts only from the ORDER response), so each dialog is
		// dismissed before the next is made.
		dialog = ProgressDialogAnim.createLoadingDialog(this);
		dialog.show();
		new Thread(new Runnable() {
			public void run() {
				DTO data = null;
				try {
					// Any exception leaves data null, which handler reports as a network failure.
					data = Operation.getData(action, "POST", params, paramsHeavy);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message msg = new Message();
				msg.what = what;
				msg.obj = data;
				// handler is created on the main thread with the activity, so handleMessage runs
				// on the UI thread where views may be touched.
				handler.sendMessage(msg);
			}
		}).start();
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Dismissed first on every path, including failures, so the loading dialog never stays
			// open.
			dialog.dismiss();
			DTO data = (DTO) msg.obj;
			if (data == null) {
				Toast.makeText(ConfirmationOrderActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
			} else if (data.hasError()) {
				// Only the first server error is shown.
				Toast.makeText(ConfirmationOrderActivity.this, data.getErrors()[0], Toast.LENGTH_SHORT).show();
			} else if (msg.what == ORDER) {
				// The ORDER response supplies orderId, price and venue names; the stored price
				// replaces the one from the intent before the coupon plan is fetched.
				orderId = (String) data.getResult().get("orderId");
				psp.putString("orderId", orderId);
				psp.putString("price_all", (String) data.getResult().get("price"));
				tv_price_all.setText(data.getResult().get("price") + "元");
				tv_venue.setText(data.getResult().get("gym_sports_center_name") + "  " + data.getResult().get("gymName"));
				request(Constants.GET_CARD_COUPONS_MONEY_PRICE, SuperUtils.getMap("orderId", orderId), null, PLAN);
			} else if (msg.what == PLAN) {
				// moneyCards is the part covered by coupons and moneyLeft the remainder; both are
				// shown with a "元" suffix.
				Map<String, Object> payPlan = SuperUtils.getPayPlanInfoList(data);
				List<Map<String, Object>> cards = SuperUtils.getCouponsListInConfirmation(data);
				lv_coupons.setAdapter(new CouponsListInConfirmationAdapter(ConfirmationOrderActivity.this, cards));
				// The coupon section is hidden when the plan lists no cards.
				ll_coupons.setVisibility(cards.size() > 0 ? View.VISIBLE : View.GONE);
				tv_coupons_price.setText(payPlan.get("moneyCards") + "元");
				moneyLeft = (String) payPlan.get("moneyLeft");
				tv_really_pay_price.setText(moneyLeft + "元");
			} else if (msg.what == SMS) {
				Toast.makeText(ConfirmationOrderActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
				showCodeDialog();
			} else if (msg.what == VALIDATE) {
				Toast.makeText(ConfirmationOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
				startActivity(new Intent(ConfirmationOrderActivity.this, MyOrderFormActivity.class));
				finish();
			}
			super.handleMessage(msg);
		}
	};

	/** 卡券足额: 短信验证码支付; 否则余额走微信支付 */
	private void pay() {
		// Taps before the PLAN response, or after a failed one, do nothing.
		if (moneyLeft == null) {
			return;
		}
		// moneyLeft must parse as a number. "0" or "0.00" compares equal to 0 and starts SMS
		// payment; "12.5" falls through to WeChat.
		if (Double.valueOf(moneyLeft) == 0) {
			request(Constants.PAY_SEND_SMS, SuperUtils.getMap("orderId", orderId), null, SMS);
			return;
		}
		PayReq req = new PayReq();
		req.appId = ConstantsWx.APP_ID;
		req.partnerId = ConstantsWx.MCH_ID;
		req.prepayId = orderId;
		req.packageValue = "Sign=WXPay";
		// The nonce comes from System.nanoTime and the timestamp is in whole seconds, both as
		// decimal strings.
		req.nonceStr = String.valueOf(System.nanoTime());
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		// The fields are joined in ascending key order (appid, noncestr, package, partnerid,
		// prepayid, timestamp), the API key is appended last, and md5 of that string is the
		// signature.
		req.sign = md5("appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue
				+ "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp
				+ "&key=" + ConstantsWx.API_KEY);
		// The result of this request arrives outside this activity; here nothing waits for it.
		WXApiUtil.getInstance(getApplicationContext()).getWXApi().sendReq(req);
	}

	private void showCodeDialog() {
		// A new dialog is built on every SMS response, and the code is checked only when its
		// button is pressed.
		final Dialog codeDialog = new Dialog(this);
		codeDialog.setContentView(R.layout.confirmation_ticket_validate_layout);
		final EditText et_code = (EditText) codeDialog.findViewById(R.id.et_confirmation_ticket_validate_code);
		codeDialog.findViewById(R.id.bt_confirmation_ticket_validate).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String code = et_code.getText().toString().trim();
				// The input is trimmed, so a blank or whitespace-only code is rejected without a
				// request.
				if (code.length() == 0) {
					Toast.makeText(ConfirmationOrderActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				// The code dialog closes before the VALIDATE request starts; its loading dialog
				// then takes over.
				codeDialog.dismiss();
				request(Constants.PAY_SEND_SMS_RETURN_INFO, SuperUtils.getMap("orderId", orderId, "validateMsgCode", code), null, VALIDATE);
			}
		});
		codeDialog.show();
	}

	/** 微信支付签名 */
	private static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			// Each digest byte becomes two uppercase hex digits (a Byte argument to %X is
			// formatted unsigned, so -1 gives "FF"), which yields 32 characters.
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
				sb.append(String.format("%02X", b));
			}
			return sb.toString();
		} catch (Exception e) {
			// On any failure the signature is the empty string rather than an exception.
			return "";
		}
	}
}
