/*
 * Shows the signed-in user's orders, loaded page by page from the order/order/orderList.action
 * endpoint. getListInScData sends the request on a background thread and passes the resulting DTO
 * to handlerMyOrder on the main thread. handlerMyOrder flattens each row into a map for
 * MyOrderFormAdapter and manages the load-more footer. The scroll listener notices when the footer
 * is reached, increments pageIndex and starts MyThread for the next page. The fields data,
 * pageIndex, re and listView are shared between these paths, and onRestart resets them to page
 * one.
 */
package com.welbenex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welbenex.adapter.MyOrderFormAdapter;
import com.welbenex.utils.DTO;
import com.welbenex.utils.Operation;
import com.welbenex.utils.PrivateShardedPreference;
import com.welbenex.utils.SuperUtils;
import com.welbenex.widget.ProgressDialogAnim;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 我的订单
 *
 */
public class MyOrderFormActivity extends Activity {
	private MyOrderFormAdapter myOrderFormAdapter;
	/**
	 * Rows shown by the adapter; the adapter holds this same list, so handlerMyOrder changes it in
	 * place and then calls notifyDataSetChanged.
	 */
	private List<Map<String, Object>> listView;
	private ListView lvsl_my_order_form;
	private PrivateShardedPreference psp;
	private View footer;
	private int totalCount;
	private TextView tv_titlebar_name, tv_order_prompt_info;
	/**
	 * Last response, written by the request thread and read by the scroll listener for the pager
	 * total.
	 */
	DTO data;
	private Intent intent;
	/**
	 * Status of the last handled response: "0" on success, "1" when the server reported an error;
	 * left unchanged when no DTO arrived.
	 */
	private String re;
	public static MyOrderFormActivity instance = null;
	Dialog dialog = null;
	private int lastitem = 0;
	/**
	 * Page number kept as a string; page one clears the rows before they are refilled.
	 */
	private String pageIndex = "1";

	/**
	 * Receives the status string sent by MyThread; "0" refreshes the list and any other value
	 * shows a load-failure toast.
	 */
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			if (msg.obj.toString().equals("0")) {
				myOrderFormAdapter.notifyDataSetChanged();
			} else
				Toast.makeText(getApplicationContext(), "加载数据失败", Toast.LENGTH_SHORT).show();

		};
	};

	// 上拉加载监听
	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int state) {
			// 判断滑动
			if (lastitem == myOrderFormAdapter.getCount() && state == SCROLL_STATE_IDLE) {
				// Reached only when scrolling has stopped and the footer, which sits at position
				// getCount(), is the last visible item.
				Map<String, Object> pager = (Map<String, Object>) data.getResultHeavy().get("pager");
				totalCount = Integer.parseInt(String.valueOf(pager.get("total")));
				// For example, a total of 10 with lastitem 10 means everything is loaded, so the
				// footer is dropped instead of requesting another page.
				if (lastitem >= totalCount) {
					// 移除底部
					lvsl_my_order_form.removeFooterView(footer);
					Toast.makeText(getApplicationContext(), "全部数据加载完成", Toast.LENGTH_SHORT).show();
				} else {
					// Advances to the next page before starting the request so getListInScData
					// reads the new number.
					pageIndex = String.valueOf((Integer.parseInt(pageIndex) + 1)); // 页码加1
					dialog.show();
					new MyThread().start();
					myOrderFormAdapter.notifyDataSetChanged();
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// With 10 rows plus the footer, first visible 3 and 8 visible gives 3 + 8 - 1 = 10,
			// which matches getCount() and triggers loading.
			lastitem = firstVisibleItem + visibleItemCount - 1;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order_form);
		instance = this;
		psp = PrivateShardedPreference.getInstance(getApplicationContext());
		initUI();
		lvsl_my_order_form = (ListView) findViewById(R.id.lvsl_my_order_form);
		lvsl_my_order_form.setOnScrollListener(scrollListener);
		dialog = ProgressDialogAnim.createLoadingDialog(this);
		dialog.show();
		// The request starts before the list and adapter exist; its reply is handled on the main
		// thread only after onCreate returns, so both are in place by then.
		getListInScData(pageIndex);
		footer = getLayoutInflater().inflate(R.layout.load_more, null);
		listView = new ArrayList<Map<String, Object>>();
		myOrderFormAdapter = new MyOrderFormAdapter(this, listView);
		lvsl_my_order_form.addFooterView(footer);
		lvsl_my_order_form.setAdapter(myOrderFormAdapter);
		getBackKey();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		dialog = ProgressDialogAnim.createLoadingDialog(this);
		dialog.show();
		// Reloads from page one and rebuilds the footer, list and adapter so the screen starts
		// fresh after returning to it.
		pageIndex = "1";
		getListInScData(pageIndex);
		lvsl_my_order_form.removeFooterView(footer);
		footer = getLayoutInflater().inflate(R.layout.load_more, null);
		listView = new ArrayList<Map<String, Object>>();
		myOrderFormAdapter = new MyOrderFormAdapter(this, listView);
		lvsl_my_order_form.addFooterView(footer);
		lvsl_my_order_form.setAdapter(myOrderFormAdapter);
		
		
	}
	
	/***
	 * 让加载框可以被返回键取消
	 */
	public void getBackKey() {
		new Thread(new Runnable() {
			public void run() {
				dialog.setCancelable(true);
			}
		}).start();
	}

	/***
	 * 界面的初始化
	 */
	private void initUI() {
		tv_order_prompt_info = (TextView) findViewById(R.id.tv_order_prompt_info);
		findViewById(R.id.ll_titlebar_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyOrderFormActivity.this.setResult(RESULT_OK, intent);
				MyOrderFormActivity.this.finish();
			}
		});
		tv_titlebar_name = (TextView) findViewById(R.id.tv_titlebar_name);
		tv_titlebar_name.setText("我的订单");
	}

	/***
	 * 获得订单信息的网络请求
	 */
	public String getListInScData(final String pageIndex) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Bundle bundle = getIntent().getExtras();
				String userid = PrivateShardedPreference.getInstance(getApplicationContext()).getString("current_user_id",
						"");
				// Page and customerId are sent as integers parsed from pageIndex and the stored
				// current user id.
				Map<String, Object> paramsHeavy = SuperUtils.getMapHeavy("page", Integer.parseInt(pageIndex));
				paramsHeavy.put("customerId", Integer.parseInt(userid));
				paramsHeavy.put("pay_for_type", "all");

				// card_id is added only when the launching intent carries a non-empty cardId
				// extra.
				if (bundle != null) {
					if (bundle.getString("cardId") != null) {
						if (!bundle.getString("cardId").equals("")) {

							paramsHeavy.put("card_id", bundle.getString("cardId").toString());
						}
					}

				}

				// If the call throws, data is null, and the handler tells the failure.
				try {
					data = Operation.getData("order/order/orderList.action", "POST", null,
							paramsHeavy);
				} catch (Exception e) {
					e.printStackTrace();
					data = null;
				}
				// The DTO, or null after a failed call, is handed to handlerMyOrder on the main
				// thread.
				Message msg = new Message();
				msg.obj = data;

				handlerMyOrder.sendMessage(msg);

			}
		}).start();

		// Returns re as it stands when the thread starts, so it reflects the previously handled
		// response rather than this request.
		return re;

	}

	class MyThread extends Thread {

		@Override
		public void run() {
			Looper.prepare();
			// The status sent to myHandler is the value of re at call time, taken from the last
			// handled response.
			String re = getListInScData(pageIndex);
			Message msg = new Message();
			msg.obj = re;
			myHandler.sendMessage(msg);
			Looper.myLooper().quitSafely();
			Looper.loop();
		}
	}

	Handler handlerMyOrder = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			DTO data = (DTO) msg.obj;
			// Dismissed before branching so the loading dialog closes on success and on every
			// failure.
			dialog.dismiss();
			if (data != null) {
				if (data.hasError()) {
					Toast.makeText(MyOrderFormActivity.this, data.getErrors()[0], Toast.LENGTH_SHORT).show();
					re = "1";
				} else {
					// Page one replaces the existing rows; later pages append to them.
					if (pageIndex.equals("1")) {
						listView.clear();
					}

					List<Map<String, Object>> list = SuperUtils.getPagerRows(data);

					if (list != null && list.size() > 0) {
						lvsl_my_order_form.setVisibility(View.VISIBLE);

						for (int i = 0; i < list.size(); i++) {
							Map<String, Object> map = new HashMap<String, Object>();

							// Type "0" rows carry venue-booking fields: center, venue, sport and
							// schedule date.
							if (list.get(i).get("pay_for_type") != null && list.get(i).get("pay_for_type").equals("0")) {
								// 场馆预定
								map.put("tv_item_order_form_sports_center_name", list.get(i)
										.get("gym_sports_center_name").toString().trim());
								map.put("tv_item_order_form_sports_venue_name", list.get(i).get("gymName").toString()
										.trim());
								map.put("tv_item_order_form_sports", list.get(i).get("gymItemName").toString().trim());
								map.put("tv_item_my_order_form_consumption_date", list.get(i).get("schdlDate")
										.toString());
							} else if ((list.get(i).get("pay_for_type") != null && list.get(i).get("pay_for_type")
									.equals("1"))
									|| (list.get(i).get("pay_for_type") != null && list.get(i).get("pay_for_type")
											.equals("7"))) {
								// Types "1" and "7" use the card's center and venue, and only type
								// "1" adds card_name; any other type gets just the common fields
								// below.
								map.put("tv_item_order_form_sports_center_name", list.get(i)
										.get("card_gym_sports_center_name").toString());
								map.put("tv_item_order_form_sports_venue_name", list.get(i).get("card_gym_name")
										.toString().trim());

								if (list.get(i).get("pay_for_type") != null
										&& list.get(i).get("pay_for_type").equals("1")) {
									map.put("card_name", list.get(i).get("card_name").toString());
								}

								// 一卡通购卡或充值
							}

							map.put("tv_item_my_order_form_consumption_price", list.get(i).get("price")
									.toString());
							map
									.put("tv_item_my_order_form_date", list.get(i).get("createDate")
											.toString());
							map.put("tv_item_my_order_pay_style", list.get(i).get("itemStatus").toString());
							map.put("itemStatu", list.get(i).get("itemStatu").toString());

							// A missing score is stored as "101" so the adapter always finds a
							// string.
							if (list.get(i).get("evaluationScore") == null) {
								map.put("evaluationScore", "101");
							} else {
								map.put("evaluationScore", list.get(i).get("evaluationScore").toString());

							}
							map.put("orderId", list.get(i).get("orderId").toString().trim());
							map.put("pay_for_type", list.get(i).get("pay_for_type").toString());
							listView.add(map);

							// A page with fewer than 10 rows drops the footer, so scrolling to the
							// end will not trigger another load.
							if (list.size() < 10) {
								// 移除底部
								lvsl_my_order_form.removeFooterView(footer);
							}
						}
					} else if (list != null && list.size() == 0) {
						// An empty result shows the no-orders prompt and drops the footer.
						Toast.makeText(MyOrderFormActivity.this, "没有订单信息", Toast.LENGTH_SHORT).show();
						lvsl_my_order_form.removeFooterView(footer);
						tv_order_prompt_info.setVisibility(View.VISIBLE);
						tv_order_prompt_info.setText("您还没有下过订单");

					} else {
						// Reached when SuperUtils.getPagerRows gives no list.
						Toast.makeText(MyOrderFormActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
					}

					myOrderFormAdapter.notifyDataSetChanged();
					re = "0";
				}
			} else {
				// A null DTO means the request threw, so the footer is removed to stop further
				// paging.
				Toast.makeText(MyOrderFormActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
				// 移除底部
				lvsl_my_order_form.removeFooterView(footer);
			}
			super.handleMessage(msg);
		};
	};
}
