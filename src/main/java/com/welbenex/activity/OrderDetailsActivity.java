/*
 * Shows one venue booking order, fetched by the orderId extra of the launching Intent. onCreate
 * binds views in initUI and calls getPlaceList, which shows a loading dialog and sends the
 * orderDetail.action request on a worker thread. The resulting DTO, or null on failure, goes to
 * handlerOrderDetail on the main thread, which dismisses the dialog and fills the header fields,
 * the booked-slot list and the payment list. onRestart repeats the load. The title-bar back button
 * and the hardware back key both start MyOrderFormActivity afresh, because onCreate finishes the
 * one held in MyOrderFormActivity.instance.
 */
package com.welbenex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welbenex.adapter.OrderPayTypeListAdapter;
import com.welbenex.adapter.OrderPlaceListAdapter;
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
 * 订单详情界面代码
 */

public class OrderDetailsActivity extends Activity
{
	/**
	 * Loading dialog of the latest load; getPlaceList replaces it on each call, and handleMessage
	 * dismisses whichever one is current.
	 */
	Dialog dialog = null;
	private Intent intent;
	private TextView tv_titlebar_name;
	private TextView tv_order_datails_order_num;
	private TextView tv_order_details_place_order_time;
	private TextView tv_order_details_phone_num;
	private TextView tv_order_details_place_address;
	private TextView tv_order_details_consumption_date;//到馆时间
	private OrderPlaceListAdapter orderPlaceListAdapter;
	private OrderPayTypeListAdapter orderPayTypeListAdapter;
	private AutoListViewScollView lv_order_place_info_list;
	private AutoListViewScollView lvsv_order_details_pay_type;
	/**
	 * Quantity and sale type are taken from the last row of the item list, because each row
	 * overwrites them. When a reload returns no items they keep their earlier values, and they are
	 * only read when deciding whether to show the ticket-count row.
	 */
	private String ticketNum;
	private String gymSaleType;
	// 总价格
	private TextView tv_order_details_order_price;
	// 订单状态
	private TextView tv_order_details_order_state;
	// 预约码前5位
	private TextView tv_order_details_appointment_code;
	// 预约码第6至10位
	private TextView tv_order_details_appointment_code_one;
	// 预约码第11至15位
	private TextView tv_order_details_appointment_code_two;
	// 预约场馆
	private TextView tv_order_details_sport_centre_name;
	// 支付方式框架
	private LinearLayout ll_order_details_pay_kuangjia;

	/**
	 * Row maps for OrderPlaceListAdapter, keyed by the item layout's view ids; each load clears
	 * and refills them rather than creating new lists.
	 */
	private List<Map<String, Object>> listView;
	private List<Map<String, Object>> listViewPayType;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_details);
		initUI();
		// Both lists are created before the first load starts, so the handler always finds them
		// non-null.
		listView = new ArrayList<Map<String, Object>>();
		listViewPayType = new ArrayList<Map<String, Object>>();
		getPlaceList();
		// Closes the order list activity, so leaving this screen has to start a new one rather
		// than return through the back stack.
		MyOrderFormActivity.instance.finish();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads every time the activity comes back from the stopped state, so the shown status
		// is fetched again.
		getPlaceList();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRet = true;
		// For the back key this opens a fresh order list and finishes. bRet becomes false, so
		// super.onKeyDown is skipped and the default back handling does not also run; any other
		// key goes to super.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			intent = new Intent(OrderDetailsActivity.this, MyOrderFormActivity.class);
			startActivity(intent);
			finish();
			bRet = false;
			break;
		}
		if (bRet) {
			bRet = super.onKeyDown(keyCode, event);
		}
		return bRet;
	}

	private void initUI()
	{
		// Same navigation as the hardware back key in onKeyDown.
		findViewById(R.id.ll_titlebar_back).setOnClickListener(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						 intent = new Intent(OrderDetailsActivity.this, MyOrderFormActivity.class);
						 startActivity(intent);
						 finish();
					}
				});
		tv_titlebar_name = (TextView) findViewById(R.id.tv_titlebar_name);

		tv_titlebar_name.setText("订单详情");
		lv_order_place_info_list = (AutoListViewScollView) findViewById(R.id.lv_order_place_info_list);
		lvsv_order_details_pay_type = (AutoListViewScollView) findViewById(R.id.lvsv_order_details_pay_type);
		tv_order_datails_order_num = (TextView) findViewById(R.id.tv_order_datails_order_num);
		tv_order_details_place_order_time = (TextView) findViewById(R.id.tv_order_details_place_order_time);
		tv_order_details_order_state = (TextView) findViewById(R.id.tv_order_details_order_state);
		tv_order_details_order_price = (TextView) findViewById(R.id.tv_order_details_order_price);
		tv_order_details_appointment_code = (TextView) findViewById(R.id.tv_order_details_appointment_code);
		tv_order_details_appointment_code_one = (TextView) findViewById(R.id.tv_order_details_appointment_code_one);
		tv_order_details_appointment_code_two = (TextView) findViewById(R.id.tv_order_details_appointment_code_two);
		tv_order_details_sport_centre_name = (TextView) findViewById(R.id.tv_order_details_sport_centre_name);
		tv_order_details_place_address = (TextView) findViewById(R.id.tv_order_details_place_address);
		tv_order_details_phone_num = (TextView) findViewById(R.id.tv_order_details_phone_num);
		tv_order_details_consumption_date = (TextView) findViewById(R.id.tv_order_details_consumption_date);
		ll_order_details_pay_kuangjia=(LinearLayout) findViewById(R.id.ll_order_details_pay_kuangjia);
	}

	/**
	 * Makes the current dialog cancelable from a separate thread, so back can dismiss the loading
	 * indicator while the request runs. It relies on dialog being assigned first, which
	 * getPlaceList does just before the call.
	 */
	public void getBackKey()
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// 设置对话框可取消
				dialog.setCancelable(true);
			}
		}).start();
	}

	public void getPlaceList()
	{
		dialog = ProgressDialogAnim.createLoadingDialog(this);
		dialog.show();
		getBackKey();
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// The intent field is assigned here, on the worker thread, and the order id comes
				// from its orderId extra.
				intent = getIntent();

				String order_id = intent.getStringExtra("orderId");

				Map<String, String> params = SuperUtils.getMap("orderId",
						order_id);
				DTO data = null;
				// Any exception from the request is printed and leaves data null; the handler then
				// only dismisses the dialog.
				try
				{
					data = Operation.getData(
							"order/order/orderDetail.action", // 地址
							"POST", // 模式
							params, // 参数
							null); // 图片数据
				} catch (Exception e)
				{
					e.printStackTrace();
				}

				// Passing the result through the Handler moves all view updates back to the thread
				// that created it.
				Message msg = new Message();
				msg.obj = data;
				handlerOrderDetail.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * This field initialiser runs while the activity is constructed on the main thread, so the
	 * Handler is bound to the main Looper.
	 */
	Handler handlerOrderDetail = new Handler()
	{
		@SuppressWarnings("static-access")
		@Override
		public void handleMessage(Message msg)
		{
			DTO data = (DTO) msg.obj;
			dialog.dismiss();
			if (data != null)
			{
				// On a server error only the first message is toasted and no field is changed.
				if (data.hasError())
				{
					Toast.makeText(OrderDetailsActivity.this,
							data.getErrors()[0], Toast.LENGTH_SHORT).show();
				} else
				{
					LinearLayout ll_order_details_yuyue_code=(LinearLayout)OrderDetailsActivity.this.findViewById(R.id.ll_order_details_yuyue_code);
					LinearLayout ll_order_details_ticket_num=(LinearLayout)OrderDetailsActivity.this.findViewById(R.id.ll_order_details_ticket_num);
					TextView tv_order_details_ticket_num=(TextView)OrderDetailsActivity.this.findViewById(R.id.tv_order_details_ticket_num);
					
					tv_order_datails_order_num.setText(data.getParamsHeavy().get("orderId").toString().trim());
					tv_order_details_place_order_time
							.setText(data.getParamsHeavy().get("createDate").toString());
					tv_order_details_order_state.setText(data
							.getParamsHeavy().get("itemStatus").toString());
					// The payment section is hidden when itemStatus is 待支付 or 支付失败 and shown for
					// any other status text.
					if (data.getParamsHeavy().get("itemStatus").toString()
							.equals("待支付")||data.getParamsHeavy().get("itemStatus").toString()
							.equals("支付失败")) {
						ll_order_details_pay_kuangjia.setVisibility(View.GONE);
						lvsv_order_details_pay_type.setVisibility(View.GONE);
					}else {
						ll_order_details_pay_kuangjia.setVisibility(View.VISIBLE);
						lvsv_order_details_pay_type.setVisibility(View.VISIBLE);
					}
					tv_order_details_order_price.setText(data.getParamsHeavy()
								.get("price").toString());
					// The appointment-code row is hidden when code is missing or empty. Otherwise
					// the trimmed code is shown in three five-character groups, which needs at
					// least 15 characters: "ABCDE12345FGHIJ" gives "ABCDE", "12345", "FGHIJ". A
					// shorter code makes substring throw StringIndexOutOfBoundsException.
					if (data.getParamsHeavy().get("code")==null) {
						ll_order_details_yuyue_code.setVisibility(View.GONE);
					}else if (data.getParamsHeavy().get("code").toString().equals("")) {
						ll_order_details_yuyue_code.setVisibility(View.GONE);
					}else if (!data.getParamsHeavy().get("code").toString().equals("")&&data.getParamsHeavy().get("code")!=null) {
						ll_order_details_yuyue_code.setVisibility(View.VISIBLE);
						String appointmentCode = data.getParamsHeavy().get("code")
								.toString().trim();

						tv_order_details_appointment_code.setText(appointmentCode
								.substring(0, 5));
						tv_order_details_appointment_code_one
								.setText(appointmentCode.substring(5, 10));
						tv_order_details_appointment_code_two
								.setText(appointmentCode.substring(10, 15));
					}
					// The sports centre name and the gym name share one line, separated by two
					// spaces.
					tv_order_details_sport_centre_name.setText(data
							.getParamsHeavy().get("gym_sports_center_name").toString()
							+ "  "
							+ data.getParamsHeavy().get("gymName").toString());
					
					tv_order_details_place_address.setText(data.getParamsHeavy()
							.get("gymAddress").toString());

					tv_order_details_phone_num.setText(data.getParamsHeavy()
							.get("gymPhone").toString());
					tv_order_details_consumption_date.setText(data.getParamsHeavy().get("schdlDate").toString());

					List<Map<String, Object>> list = SuperUtils
							.getOrderItemDetails(data);
					// The slot rows are rebuilt only when items came back; a null or empty list
					// leaves the previous rows and adapter in place.
					if (list != null && list.size() > 0)
					{
						listView.clear();
						for (int i = 0; i < list.size(); i++)
						{
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("tv_item_order_place_time", list.get(i)
									.get("periodTime").toString().trim());
							map.put("tv_item_order_place_num", list.get(i)
									.get("gymItemName").toString());
							map.put("tv_item_order_place_price", list.get(i)
									.get("price").toString());
							ticketNum = list.get(i)
									.get("quantity").toString().trim();
							gymSaleType = list.get(i)
									.get("gym_sale_type").toString();
							listView.add(map);
						}

						// After each refill a new adapter is set over the same listView.
						orderPlaceListAdapter = new OrderPlaceListAdapter(
								OrderDetailsActivity.this, listView);
						lv_order_place_info_list
								.setAdapter(orderPlaceListAdapter);
					}
					List<Map<String, Object>> listPayType = SuperUtils
							.getOrderItemPayTypeDetails(data);
					// Each payment row pairs the trimmed account_detail_type_name with
					// bill_money_str. As with the slots, nothing changes when this list is null or
					// empty.
					if (listPayType != null && listPayType.size() > 0)
					{
						listViewPayType.clear();
						for (int i = 0; i < listPayType.size(); i++)
						{
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("tv_item_order_pay_type_pay_type",
									listPayType.get(i)
											.get("account_detail_type_name")
											.toString().trim());
							map.put("tv_item_order_pay_type_price",
									listPayType.get(i).get("bill_money_str").toString());
							listViewPayType.add(map);
						}
						orderPayTypeListAdapter = new OrderPayTypeListAdapter(
								OrderDetailsActivity.this, listViewPayType);
						lvsv_order_details_pay_type
								.setAdapter(orderPayTypeListAdapter);
					}
					// The ticket-count row appears only when the last item's gym_sale_type equals
					// C001, and it shows that item's quantity.
					if (gymSaleType!=null && gymSaleType.equals("C001")) {
						ll_order_details_ticket_num.setVisibility(View.VISIBLE);
						tv_order_details_ticket_num.setText(ticketNum);
					}else {
						ll_order_details_ticket_num.setVisibility(View.GONE);
					}
				}
				super.handleMessage(msg);
			}
		}
	};
}
