/*
 * Shows a ticket purchase order, loaded by the orderId extra of the launching Intent. onCreate
 * creates the payment row list and calls initUI, which binds the views and then starts
 * getDetailsInfo. That method shows a loading dialog, sends the orderDetail.action request on a
 * worker thread and hands the DTO, or null, to handlerOrderTicketDetail on the main thread. The
 * handler turns the numeric pay status into a label, fills the card and gym fields with unit
 * suffixes and rebuilds the payment list. The back button finishes with RESULT_OK instead of
 * starting another activity.
 */
package com.welbenex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welbenex.adapter.OrderPayTypeListAdapter;
import com.welbenex.utils.DTO;
import com.welbenex.utils.Operation;
import com.welbenex.utils.SuperUtils;
import com.welbenex.widget.AutoListViewScollView;
import com.welbenex.widget.ProgressDialogAnim;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 票券订单详细页面
 */
public class OrderTicketDetailsActivity extends Activity
{
	/**
	 * Loading dialog of the current load; getDetailsInfo creates it and the handler dismisses it.
	 */
	Dialog dialog = null;
	/**
	 * Null until the worker thread in getDetailsInfo assigns getIntent(); the back handler and
	 * handleMessage read it after that.
	 */
	private Intent intent;
	private TextView tv_titlebar_name;
	private TextView tv_order_ticket_datails_order_num;
	private TextView tv_order_ticket_details_venue_name;
	private TextView tv_order_ticket_details_univalent;
	private TextView tv_order_ticket_details_number;
	private TextView tv_order_ticket_details_place_address;
	private TextView tv_order_ticket_details_phone_num;
	private OrderPayTypeListAdapter orderPayTypeListAdapter;

	private AutoListViewScollView lvsv_order_ticket_details_pay_type;
	// 总价格
	private TextView tv_order_ticket_details_order_price;
	// 票券名称
	private TextView tv_order_ticket_details_ticket_name;
	// 订单状态
	private TextView tv_order_ticket_details_order_state;
	// 场馆名称
	private TextView tv_order_ticket_details_sport_centre_name;
	// 支付方式框架
	private LinearLayout ll_order_details_ticket_kuangjia;
	private List<Map<String, Object>> listViewPayType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ticket_order_details);
		// Created before initUI, because initUI starts the load whose handler fills this list.
		listViewPayType = new ArrayList<Map<String, Object>>();
		initUI();
	}

	/**
	 * Makes the loading dialog cancelable by back from a background thread; getDetailsInfo calls
	 * it right after assigning and showing dialog.
	 */
	public void getBackKey() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				dialog.setCancelable(true);
			}
		}).start();
	}

	/**
	 * 初始化控件
	 */
	public void initUI() {
		// Back returns RESULT_OK to the caller together with intent and finishes. intent holds the
		// launching Intent only once getDetailsInfo's thread has run.
		findViewById(R.id.ll_titlebar_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 标题返回时的响应
						setResult(RESULT_OK, intent);
						OrderTicketDetailsActivity.this.finish();
					}
				});
		tv_titlebar_name = (TextView) findViewById(R.id.tv_titlebar_name);
		tv_titlebar_name.setText("票购买订单详细");
		tv_order_ticket_datails_order_num = (TextView) findViewById(R.id.tv_order_ticket_datails_order_num);
		tv_order_ticket_details_order_state = (TextView) findViewById(R.id.tv_order_ticket_details_order_state);
		tv_order_ticket_details_order_price = (TextView) findViewById(R.id.tv_order_ticket_details_order_price);
		tv_order_ticket_details_ticket_name = (TextView) findViewById(R.id.tv_order_ticket_details_ticket_name);
		tv_order_ticket_details_venue_name = (TextView) findViewById(R.id.tv_order_ticket_details_venue_name);
		tv_order_ticket_details_univalent = (TextView) findViewById(R.id.tv_order_ticket_details_univalent);
		tv_order_ticket_details_number = (TextView) findViewById(R.id.tv_order_ticket_details_number);
		tv_order_ticket_details_sport_centre_name = (TextView) findViewById(R.id.tv_order_ticket_details_sport_centre_name);
		tv_order_ticket_details_place_address = (TextView) findViewById(R.id.tv_order_ticket_details_place_address);
		tv_order_ticket_details_phone_num = (TextView) findViewById(R.id.tv_order_ticket_details_phone_num);
		lvsv_order_ticket_details_pay_type = (AutoListViewScollView) findViewById(R.id.lvsv_order_ticket_details_pay_type);
		ll_order_details_ticket_kuangjia=(LinearLayout)findViewById(R.id.ll_order_details_ticket_kuangjia);
		// The load starts only after every view is bound, since the handler writes to all of them.
		getDetailsInfo();
	}

	/**
	 * 获取详细数据
	 */
	public void getDetailsInfo() {
		dialog = ProgressDialogAnim.createLoadingDialog(this);
		dialog.show();
		getBackKey();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The order id is read from the launching Intent on the worker thread.
				intent = getIntent();
				// 获取传参数据

				String order_id = intent.getStringExtra("orderId");

				Map<String, String> params = SuperUtils.getMap("orderId",
						order_id);
				DTO data = null;
				// Exceptions are printed and leave data null, so the handler only dismisses the
				// dialog.
				try {
					data = Operation.getData(
							"order/order/orderDetail.action", // 地址
							"POST", // 模式
							params, // 参数
							null); // 图片数据
				} catch (Exception e) {
					e.printStackTrace();
				}

				Message msg = new Message();
				msg.obj = data;
				handlerOrderTicketDetail.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Created during construction on the main thread, so messages are handled there.
	 */
	Handler handlerOrderTicketDetail = new Handler() {
		@SuppressWarnings("static-access")
		@Override
		public void handleMessage(Message msg) {
			DTO data = (DTO) msg.obj;
			dialog.dismiss();
			if (data != null) {
				if (data.hasError()) {
					Toast.makeText(OrderTicketDetailsActivity.this,
							data.getErrors()[0], Toast.LENGTH_SHORT).show();

				} else {
					String orderPayStatus = "";
					// The order number comes from the Intent extra, not from the response.
					tv_order_ticket_datails_order_num.setText(intent
							.getStringExtra("orderId"));

					// order_pay_status values 0 to 4 each map to a status label. Any other value
					// leaves orderPayStatus empty, so the state field is blank.
					if (data.getParamsHeavy().get("order_pay_status")
							.toString().equals("0")) {
						orderPayStatus = "待支付";
					} else if (data.getParamsHeavy().get("order_pay_status")
							.toString().equals("1")) {
						orderPayStatus = "支付完成";
					} else if (data.getParamsHeavy().get("order_pay_status")
							.toString().equals("2")) {
						orderPayStatus = "支付确认";
					} else if (data.getParamsHeavy().get("order_pay_status")
							.toString().equals("3")) {
						orderPayStatus = "支付失败";
					} else if (data.getParamsHeavy().get("order_pay_status")
							.toString().equals("4")) {
						orderPayStatus = "支付异常";
					}

					// Statuses 0 and 3 hide the payment section; every other value, including
					// unknown ones, shows it.
					if (data.getParamsHeavy().get("order_pay_status")
							.toString().equals("0")
							|| data.getParamsHeavy().get("order_pay_status")
									.toString().equals("3")) {
						ll_order_details_ticket_kuangjia
								.setVisibility(View.GONE);
						lvsv_order_ticket_details_pay_type
								.setVisibility(View.GONE);
					} else {
						ll_order_details_ticket_kuangjia
								.setVisibility(View.VISIBLE);
						lvsv_order_ticket_details_pay_type
								.setVisibility(View.VISIBLE);
					}
					tv_order_ticket_details_order_state.setText(orderPayStatus);
					// Prices get the 元 suffix, so a price_total of 40 displays as 40元; the
					// quantity below gets 张 the same way.
					tv_order_ticket_details_order_price.setText(data
							.getParamsHeavy().get("price_total").toString()
							+ "元");
					tv_order_ticket_details_ticket_name.setText(data
							.getParamsHeavy().get("card_name").toString());
					tv_order_ticket_details_venue_name.setText(data
							.getParamsHeavy().get("card_gym_name").toString());
					tv_order_ticket_details_univalent.setText(data
							.getParamsHeavy().get("price_unit").toString()
							+ "元");
					// 张数: the order's quantity
					tv_order_ticket_details_number.setText(data.getParamsHeavy().get("quantity").toString()
							+ "张");
					tv_order_ticket_details_place_address.setText(data
							.getParamsHeavy().get("card_gym_address").toString());
					tv_order_ticket_details_phone_num.setText(data
							.getParamsHeavy().get("card_gym_phone").toString());
					List<Map<String, Object>> listPayType = SuperUtils
							.getOrderItemPayTypeDetails(data);
					// Payment rows are rebuilt only when the response contains any. getDetailsInfo
					// runs once, from onCreate through initUI, so this list is filled at most once
					// per launch.
					if (listPayType != null && listPayType.size() > 0) {
						listViewPayType.clear();
						for (int i = 0; i < listPayType.size(); i++) {
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("tv_item_order_pay_type_pay_type",
									listPayType.get(i)
											.get("account_detail_type_name")
											.toString().trim());
							map.put("tv_item_order_pay_type_price",
									listPayType.get(i).get("bill_money_str")
											.toString());
							listViewPayType.add(map);
						}
						orderPayTypeListAdapter = new OrderPayTypeListAdapter(
								OrderTicketDetailsActivity.this,
								listViewPayType);
						lvsv_order_ticket_details_pay_type
								.setAdapter(orderPayTypeListAdapter);
					}

				}
				super.handleMessage(msg);
			}
		}
	};

}
