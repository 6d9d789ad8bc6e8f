/*
 * Lists the refundable line items of one order whose id arrives in the "orderId" extra. onCreate
 * publishes the activity in a static field, binds the views, starts a fresh row list and requests
 * the order detail on a background thread while a loading dialog is shown. A main-thread Handler
 * turns the items from SuperUtils.getOrderItemDetails into row maps for RefundmentDetailsAdapter.
 * Each row carries the order id, so a row can act on its item. refresh() re-runs that whole
 * sequence.
 */
package com.welbenex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welbenex.adapter.RefundmentDetailsAdapter;
import com.welbenex.utils.DTO;
import com.welbenex.utils.Operation;
import com.welbenex.utils.SuperUtils;
import com.welbenex.widget.ProgressDialogAnim;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RefundmentDetailsActivity extends Activity {

	private TextView tv_titlebar_name;
	private ListView lv_refundment_details_info_list;
	private List<Map<String, Object>> listView;
	private RefundmentDetailsAdapter refundmentDetailsAdapter;
	private Intent intent;
	Dialog dialog = null;

	/**
	 * Static handle so other code can call refresh() on the live screen; it holds the most
	 * recently created instance.
	 */
	public static RefundmentDetailsActivity instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refundment_details);
		// Published before the request starts, so refresh() is reachable while the list loads.
		instance = this;
		initUI();
		// A new empty list on every onCreate, including calls through refresh(), so old rows are
		// dropped.
		listView = new ArrayList<Map<String, Object>>();
		getRefundmentList();

	}

	/**
	 * Reloads by running onCreate again: the layout is set anew, the views are rebound, the list
	 * is emptied and a new request is sent.
	 */
	public void refresh() {
		onCreate(null);
	}

	public void initUI() {
		findViewById(R.id.ll_titlebar_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						setResult(RESULT_OK, intent);
						finish();
					}
				});
		tv_titlebar_name = (TextView) findViewById(R.id.tv_titlebar_name);
		tv_titlebar_name.setText("退款详细");
		lv_refundment_details_info_list = (ListView) findViewById(R.id.lv_refundment_details_info_list);
	}

	/**
	 * Makes the loading dialog cancelable from a new thread; it is called after getRefundmentList
	 * has created dialog.
	 */
	public void getBackKey() {
		new Thread(new Runnable() {
			public void run() {
				dialog.setCancelable(true);
			}
		}).start();
	}
	
	
	Handler handlerRefundmentDetail = new Handler() {
		public void handleMessage(Message msg) {
			DTO data = (DTO) msg.obj;
			dialog.dismiss();
			if (data != null) {
				if (data.hasError()) {
					Toast.makeText(RefundmentDetailsActivity.this,
							data.getErrors()[0], Toast.LENGTH_SHORT).show();
				} else {
					List<Map<String, Object>> list = SuperUtils
							.getOrderItemDetails(data);
					if (list != null && list.size() > 0) {
						// Cleared only when new items arrived; an empty result keeps whatever rows
						// were already there.
						listView.clear();
						for (int i = 0; i < list.size(); i++) {
							HashMap<String, Object> map = new HashMap<String, Object>();
							// Each item becomes a row map whose first three keys name the
							// adapter's row views; periodTime is trimmed of surrounding spaces.
							map.put("tv_item_refundment_details_time",
									list.get(i).get("periodTime").toString()
											.trim());
							map.put("tv_item_refundment_details_num",
									list.get(i).get("gymItemName").toString());
							map.put("tv_item_refundment_details_price",
									list.get(i).get("price").toString());
							map.put("itemId",
									list.get(i).get("itemId"));
							
							// Every row gets the same order id from the starting Intent, alongside
							// its own itemId.
							String order_Id=getIntent().getStringExtra("orderId");
							map.put("orderId",
									order_Id);
							// Both itemStatu and itemStatus are copied unchanged, so the adapter
							// can read either key.
							map.put("itemStatu",
									list.get(i).get("itemStatu"));
							
							map.put("itemStatus",
									list.get(i).get("itemStatus"));

							listView.add(map);
						}
						// A new adapter is built over the refilled list on each successful load.
						refundmentDetailsAdapter = new RefundmentDetailsAdapter(
								RefundmentDetailsActivity.this, listView);
						lv_refundment_details_info_list
								.setAdapter(refundmentDetailsAdapter);
					} else {
						// A null or empty item list is reported as a load failure.
						Toast.makeText(RefundmentDetailsActivity.this, "加载失败",
								Toast.LENGTH_LONG).show();
					}
				}
			}
			super.handleMessage(msg);
		}
	};

	// 获取退款订单列表
	public void getRefundmentList() {
		dialog = ProgressDialogAnim.createLoadingDialog(RefundmentDetailsActivity.this);
		dialog.show();
		getBackKey();
		new Thread(new Runnable() {
			public void run() {
				// The intent field is set here on the worker thread; the back button reads it and
				// passes it to setResult.
				intent = getIntent();
				String order_id=intent.getStringExtra("orderId");
				Map<String, String> params = SuperUtils.getMap("orderId",
						order_id);
				DTO data = null;
				try {
					data = Operation.getData(
							"order/order/orderDetail.action", "POST", params,
							null);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message msg = new Message();
				msg.obj = data;
				handlerRefundmentDetail.sendMessage(msg);
			}
		}).start();
	}

}
