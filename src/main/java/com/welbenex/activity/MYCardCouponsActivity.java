/*
 * Shows the user's card coupons as a paged list fetched from the server ten rows at a time.
 * onCreate starts a background request for page 1, and the worker thread posts the DTO to
 * handlerMyCardCoupons on the main thread. That handler copies each row into the adapter's backing
 * list and toggles the footer and the empty-state text. Scrolling the footer into view at rest
 * either asks MyThread for the next page or, once the server's total is reached, removes the
 * footer. The shared field data holds the latest response and supplies that total, while pageIndex
 * decides whether a response replaces or extends the list.
 */
package com.welbenex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welbenex.adapter.MyCardCouponsAdapter;
import com.welbenex.utils.DTO;
import com.welbenex.utils.Operation;
import com.welbenex.utils.PrivateShardedPreference;
import com.welbenex.utils.SuperUtils;
import com.welbenex.widget.ProgressDialogAnim;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 我的卡券界面
 *
 */
public class MYCardCouponsActivity extends Activity {
	Dialog dialogCard = null;
	/**
	 * Latest server response, written by the request thread and set to null after a failed call;
	 * the scroll listener reads its pager total.
	 */
	DTO data;
	private LinearLayout ll_titlebar_menu_layout;
	private TextView tv_titlebar_register;
	private ImageView iv_titlebar_menu;
	private TextView tv_titlebar_name;
	private TextView tv_card_prompt_info;
	private ListView lv_my_card_coupons;
	private MyCardCouponsAdapter myCardCouponsAdapter;
	/**
	 * Index of the last visible row as counted by the ListView, which includes the footer when it
	 * is showing.
	 */
	private int lastitem = 0;
	private int totalCount;
	/**
	 * Page to request next, kept as text; "1" makes the result handler clear the list before
	 * adding rows.
	 */
	private String pageIndex = "1";
	private Intent intent;
	/**
	 * Backing list shared with the adapter; rows are appended here and the adapter is then
	 * notified.
	 */
	private List<Map<String, Object>> listView;
	/**
	 * Flag of the last handled response: "0" for success, "1" for a server error; it keeps its old
	 * value when the network call fails.
	 */
	private String re;
	private View footer;

	/**
	 * 加载更多结果的Handler
	 */
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {
		// 子类必须重写此方法,接受数据
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The message carries the flag returned by getListCardCoupons, which is the value of
			// re before the new page's response arrives.
			if (msg.obj.toString().equals("0")) {
				myCardCouponsAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(getApplicationContext(), "加载数据失败", Toast.LENGTH_SHORT).show();
			}

		}

	};

	/**
	 * 监听ListView滚动状态
	 */
	private OnScrollListener scrollListener = new OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

			// The adapter count excludes the footer, so lastitem equals it only when the footer is
			// on screen: 10 rows shown from row 0 plus the footer give 0 + 11 - 1 = 10.
			if (lastitem == myCardCouponsAdapter.getCount() && scrollState == SCROLL_STATE_IDLE) {
				@SuppressWarnings("unchecked")
				Map<String, Object> mapheavy = (Map<String, Object>) data.getResultHeavy().get("pager");
				totalCount = Integer.parseInt(String.valueOf(mapheavy.get("total")));
				// With a total of 20, after two full pages the footer sits at index 20, so 20 >=
				// 20 removes it and reports that everything is loaded.
				if (lastitem >= totalCount) {
					lv_my_card_coupons.removeFooterView(footer);
					Toast.makeText(getApplicationContext(), "全部数据加载完成", Toast.LENGTH_SHORT).show();

				} else {
					// pageIndex is advanced before the request so that the result handler appends
					// rows instead of clearing the list.
					pageIndex = String.valueOf(Integer.parseInt(pageIndex) + 1);
					dialogCard.show();
					new MyThread().start();
					myCardCouponsAdapter.notifyDataSetChanged();
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			lastitem = firstVisibleItem + visibleItemCount - 1;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_card_coupons);
		// initUI must run first so the list view exists before the listener and adapter are
		// attached.
		initUI();
		lv_my_card_coupons.setOnScrollListener(scrollListener);	
		dialogCard = ProgressDialogAnim.createLoadingDialog(this);
		dialogCard.show();
		// The response is handled on the main thread after onCreate returns, so the list and
		// adapter created below already exist when it arrives.
		getListCardCoupons(pageIndex);
		footer = getLayoutInflater().inflate(R.layout.load_more, null);
		listView = new ArrayList<Map<String, Object>>();
		myCardCouponsAdapter = new MyCardCouponsAdapter(MYCardCouponsActivity.this, listView);
		lv_my_card_coupons.addFooterView(footer);
		lv_my_card_coupons.setAdapter(myCardCouponsAdapter);		
		getBackKey();
	}
	
	public void getBackKey(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Lets the back key cancel the loading dialog; the setting stays for every later
				// show().
				dialogCard.setCancelable(true);
			}
		}).start();
	}
	
	public void initUI() {	
		tv_titlebar_name = (TextView) findViewById(R.id.tv_titlebar_name);
		tv_titlebar_name.setText("我的卡券");
		findViewById(R.id.iv_titlebar_back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Returns whichever Intent was last created in this activity, or null if none was.
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
		ll_titlebar_menu_layout = (LinearLayout) findViewById(R.id.ll_titlebar_menu_layout);		
		// 增加卡券
		tv_titlebar_register = (TextView) findViewById(R.id.tv_titlebar_register);
		iv_titlebar_menu = (ImageView) findViewById(R.id.iv_titlebar_menu);
		tv_titlebar_register.setVisibility(View.VISIBLE);
		iv_titlebar_menu.setVisibility(View.VISIBLE);
		tv_titlebar_register.setText("增加卡券");
		tv_titlebar_register.setTextColor(Color.WHITE);
		ll_titlebar_menu_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intent = new Intent(MYCardCouponsActivity.this,ActivateCardCouponsActivity.class);
				// Stores a flag for the activation screen; this screen finishes after starting it.
				PrivateShardedPreference.getInstance(MYCardCouponsActivity.this).putString("ActivateCardFlag","mycard");
				startActivity(intent);
				finish();

			}
		});
		tv_card_prompt_info = (TextView) findViewById(R.id.tv_card_prompt_info);
		lv_my_card_coupons = (ListView) findViewById(R.id.lv_my_card_coupons);
		lv_my_card_coupons.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				intent = new Intent(MYCardCouponsActivity.this,MyOrderFormActivity.class);
				Bundle bundle = new Bundle();
				// The card id of the tapped row is passed as a string extra.
				bundle.putString("cardId", String.valueOf(myCardCouponsAdapter.getCardId(position)));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

	}

	/**
	 * 请求卡券列表接口
	 * @param pageIndex 页数
	 * @return 上一次请求的结果标记
	 */
	public String getListCardCoupons(final String pageIndex) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Sends the page number plus a fixed page size of 10, the size the result handler
				// compares against to decide whether more pages exist.
				Map<String, Object> mapheavy = SuperUtils.getMapHeavy("page", Integer.parseInt(pageIndex));
				mapheavy.put("rows", 10);
				try {
					data = Operation.getData("cardGiftApp/getUserCardInfo.action", "POST", null, mapheavy);
				} catch (Exception e) {
					e.printStackTrace();
					// A failed call is reported as a null DTO, which the handler shows as a
					// network failure.
					data = null;
				}
				Message msg = new Message();
				msg.obj = data;
				handlerMyCardCoupons.sendMessage(msg);
			}
		}).start();
		// Returns at once with the flag from the previously handled response, not the outcome of
		// this request.
		return re;

	}

	/**
	 * 卡券列表结果的Handler
	 */
	Handler handlerMyCardCoupons = new Handler() {
		public void handleMessage(android.os.Message msg) {

			DTO data = (DTO) msg.obj;
			dialogCard.dismiss();
			if (data != null) {
				if (data.hasError()) {
					Toast.makeText(MYCardCouponsActivity.this, data.getErrors()[0], Toast.LENGTH_SHORT).show();
					re = "1";
				} else {
					// Only the first page replaces the list; later pages are appended.
					if (pageIndex.equals("1")) {
						listView.clear();
					}
					List<Map<String, Object>> rows = SuperUtils.getPagerRows(data);
					if (rows != null && rows.size() > 0) {
						lv_my_card_coupons.setVisibility(View.VISIBLE);
						tv_card_prompt_info.setVisibility(View.GONE);
						for (int i = 0; i < rows.size(); i++) {
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("logo", rows.get(i).get("logo").toString());
							map.put("init_money_act", rows.get(i).get("init_money_act").toString().trim());
							map.put("card_code", rows.get(i).get("card_code").toString().trim());
							map.put("card_name", rows.get(i).get("card_name").toString());
							// Validity dates are kept only as a pair; if either one is missing,
							// both become empty strings.
							if (rows.get(i).get("limit_date_from_str") != null
									&& rows.get(i).get("limit_date_to_str") != null) {
								map.put("limit_date_from_str", rows.get(i).get("limit_date_from_str").toString());
								map.put("limit_date_to_str", rows.get(i).get("limit_date_to_str").toString());
							} else {
								map.put("limit_date_from_str", "");
								map.put("limit_date_to_str", "");
							}

							map.put("init_money_par", rows.get(i).get("init_money_par").toString());
							map.put("balance_money", rows.get(i).get("balance_money").toString());
							map.put("card_flag", rows.get(i).get("card_flag").toString());
							map.put("card_id", rows.get(i).get("card_id").toString());
							listView.add(map);
							// Fewer than 10 rows marks the last page, so the footer is removed;
							// without it lastitem can no longer equal the adapter count, and no
							// further loads start.
							if (rows.size() < 10) {
								lv_my_card_coupons.removeFooterView(footer);
							}

						}
					} else if (rows != null && rows.size() == 0) {
						// An empty page hides the footer and shows the empty-state text; a null
						// rows result only shows a failure toast.
						lv_my_card_coupons.removeFooterView(footer);
						tv_card_prompt_info.setVisibility(View.VISIBLE);
						tv_card_prompt_info.setText("您还没有卡券");
					} else {
						Toast.makeText(MYCardCouponsActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
					}

					myCardCouponsAdapter.notifyDataSetChanged();
					re = "0";

				}

			} else {
				Toast.makeText(MYCardCouponsActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
				// The footer is removed so that scrolling does not start a further load.
				lv_my_card_coupons.removeFooterView(footer);
			}
			super.handleMessage(msg);
		};
	};

	class MyThread extends Thread {

		@Override
		public void run() {
			// The thread gets its own Looper before calling getListCardCoupons, which starts yet
			// another thread for the actual request.
			Looper.prepare();
			String re = getListCardCoupons(pageIndex);
			Message msg = new Message();
			// Passes the previous response's flag to myHandler, which refreshes the adapter on "0"
			// or shows a failure toast.
			msg.obj = re;
			myHandler.sendMessage(msg);
			Looper.myLooper().quitSafely();
			Looper.loop();
		}

	}

	/**
	 * 激活卡券
	 */
	Handler handlerAddCardCoupons = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Reports a card activation result by dismissing the loading dialog and showing either
			// the first server error or a success message; a null DTO shows nothing.
			DTO data = (DTO) msg.obj;
			dialogCard.dismiss();
			if (data != null) {
				if (data.hasError()) {
					Toast.makeText(MYCardCouponsActivity.this, data.getErrors()[0], Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(MYCardCouponsActivity.this, "恭喜您！获取了新的卡券！", Toast.LENGTH_SHORT).show();
				}
			}
			super.handleMessage(msg);
		};
	};

}
