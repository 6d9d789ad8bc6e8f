/*
 * Shows the details of one ticket order whose id arrives in the starting Intent's "orderId" extra.
 * Creating the activity wires the back button, binds the views and starts a background POST to the
 * order detail endpoint while a loading dialog is shown. The worker thread hands the resulting DTO
 * (null if the request threw) to a Handler, which dismisses the dialog and either toasts the first
 * error or fills the header, ticket and venue fields from the DTO's getParamsHeavy() map. The
 * intent field is shared: the worker thread assigns it, and the Handler and the back button read
 * it.
 */
package com.welbenex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welbenex.utils.DTO;
import com.welbenex.utils.Operation;
import com.welbenex.utils.SuperUtils;
import com.welbenex.widget.ProgressDialogAnim;

import java.util.Map;

public class OrderTicketOtherDetailsActivity extends Activity { 
	private TextView tv_order_ticket_other_datails_order_num;
	private TextView tv_order_ticket_other_details_order_state;
	private TextView tv_order_ticket_other_details_order_price;
	private TextView tv_order_ticket_other_details_venue_name;
	private TextView tv_order_ticket_other_details_univalent;
	private TextView tv_order_ticket_other_details_number;
	private TextView tv_order_ticket_other_details_sport_centre_name;
	private TextView tv_order_ticket_other_details_place_address;
	private TextView tv_order_ticket_other_details_phone_num;
	/**
	 * Assigned to getIntent() on the worker thread in getOtherDetailsInfo, so it stays null until
	 * that thread runs; the back button passes it to setResult, and the Handler reads "orderId"
	 * from it.
	 */
	private Intent intent;
	private TextView tv_titlebar_name;
	/**
	 * Created and shown in getOtherDetailsInfo; the Handler dismisses it once the request
	 * finishes, whatever the outcome.
	 */
	Dialog dialog = null; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_ticket_other_details);
		initUI();
		// initUI has already run getOtherDetailsInfo, so dialog is set by the time getBackKey
		// touches it.
		getBackKey();
	}
	/**
	 * Makes the loading dialog cancelable by the back key from a new thread; dialog must already
	 * exist, so this only runs after getOtherDetailsInfo has created it.
	 */
	public void getBackKey() {
		new Thread(new Runnable() {
			public void run() {
				dialog.setCancelable(true);
			}
		}).start();
	}
	
	public void  initUI(){
		findViewById(R.id.ll_titlebar_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						setResult(RESULT_OK, intent);
						finish();
					}
				});
		tv_titlebar_name=(TextView)findViewById(R.id.tv_titlebar_name);
		tv_titlebar_name.setText("票消费订单详细");
		tv_order_ticket_other_datails_order_num=(TextView)findViewById(R.id.tv_order_ticket_other_datails_order_num);
		tv_order_ticket_other_details_order_state=(TextView)findViewById(R.id.tv_order_ticket_other_details_order_state);
		tv_order_ticket_other_details_order_price=(TextView)findViewById(R.id.tv_order_ticket_other_details_order_price);
		tv_order_ticket_other_details_venue_name=(TextView)findViewById(R.id.tv_order_ticket_other_details_venue_name);
		tv_order_ticket_other_details_univalent=(TextView)findViewById(R.id.tv_order_ticket_other_details_univalent);
		tv_order_ticket_other_details_number=(TextView)findViewById(R.id.tv_order_ticket_other_details_number);
		tv_order_ticket_other_details_sport_centre_name=(TextView)findViewById(R.id.tv_order_ticket_other_details_sport_centre_name);
		tv_order_ticket_other_details_place_address=(TextView)findViewById(R.id.tv_order_ticket_other_details_place_address);
		tv_order_ticket_other_details_phone_num=(TextView)findViewById(R.id.tv_order_ticket_other_details_phone_num);
		
		getOtherDetailsInfo();
	}
	/**
	 * Created on the main thread, so handleMessage runs there and may touch the views; msg.obj
	 * carries the DTO from the worker thread.
	 */
	Handler handlerOrderTicketOtherDetail = new Handler() {
		public void handleMessage(Message msg) {
			DTO data = (DTO) msg.obj;
			// Dismissed before any check, so the spinner also goes away when data is null and
			// nothing else is shown.
			dialog.dismiss();
			
			// data is null when Operation.getData threw; in that case only the dialog is
			// dismissed.
			if (data != null) {
				if (data.hasError()) {
					Toast.makeText(OrderTicketOtherDetailsActivity.this,
							data.getErrors()[0], Toast.LENGTH_SHORT).show();
				} else {
					//头部信息列表
					String state="";
					// The order number comes from the starting Intent, not from the response.
					tv_order_ticket_other_datails_order_num.setText(intent.getStringExtra("orderId"));
					// Maps order_pay_status codes "0" to "4" to the five status labels, e.g. "1"
					// gives 支付完成; any other value leaves state as "" and the status field blank.
					if(((data.getParamsHeavy().get("order_pay_status").toString()).equals("0"))){
						state="待支付";
					}else if(((data.getParamsHeavy().get("order_pay_status").toString()).equals("1"))){
						state="支付完成";
					}else if(((data.getParamsHeavy().get("order_pay_status").toString()).equals("2"))){
						state="支付确认";
					}else if(((data.getParamsHeavy().get("order_pay_status").toString()).equals("3"))){
						state="支付失败";
					}else if(((data.getParamsHeavy().get("order_pay_status").toString()).equals("4"))){
						state="支付异常";
					}
					tv_order_ticket_other_details_order_state.setText(state);
					// Each amount gets a 元 suffix, e.g. a price of 30 shows as "30元"; quantity
					// below gets 张 instead.
					tv_order_ticket_other_details_order_price.setText(data.getParamsHeavy().get("price").toString()+"元");
						
					//中间预订的订场信息详细
					tv_order_ticket_other_details_venue_name.setText(data.getParamsHeavy().get("card_gym_name").toString());
					tv_order_ticket_other_details_univalent.setText(data.getParamsHeavy().get("price_unit").toString()+"元");
					tv_order_ticket_other_details_number.setText(data.getParamsHeavy().get("quantity").toString()+"张");
					
					// 底部
					tv_order_ticket_other_details_place_address.setText(data.getParamsHeavy().get("card_gym_address").toString());
					tv_order_ticket_other_details_phone_num.setText(data.getParamsHeavy().get("card_gym_phone").toString());
				}
				super.handleMessage(msg);
			}
		}
	};
	// 获取票消费订单详细
	public void getOtherDetailsInfo() {
		dialog = ProgressDialogAnim
				.createLoadingDialog(OrderTicketOtherDetailsActivity.this);
		dialog.show();
		getBackKey();
		new Thread(new Runnable() {
			public void run() {
				// Read here rather than in onCreate; the message is sent only after this
				// assignment, so the Handler sees a non-null intent.
				intent = getIntent();
				String order_id=intent.getStringExtra("orderId");
				Map<String, String> params = SuperUtils.getMap("orderId",
						order_id);
				DTO data = null;
				try {
					// A thrown exception is only printed, leaving data null so the Handler still
					// runs and closes the dialog.
					data = Operation.getData(
							"order/order/orderDetail.action", "POST", params,
							null);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message msg = new Message();
				msg.obj = data;
				// Posts the result to the main-thread Handler, because views must not be updated
				// from this worker thread.
				handlerOrderTicketOtherDetail.sendMessage(msg);
			}
		}).start();
	}

}
