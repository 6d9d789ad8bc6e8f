/*
 * Shows the user's tickets as a paged list with two tabs, available and unavailable, each fetched
 * from getUserCardTicketList with a different card_flag. The first load or a tab tap starts a
 * worker thread, which posts the response DTO to one of two main-thread handlers. That handler
 * turns matching rows into maps, appends them to listView and refreshes the adapter. The scroll
 * listener asks for the next page of ten once the last row is reached, and picks the tab from the
 * ticketFlag preference that onCreate and the buttons write. The shared fields data, pageIndex and
 * re carry state between the threads, the handlers and the scroll listener.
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
import android.os.StrictMode;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welbenex.adapter.MyTicketAdapter;
import com.welbenex.constants.Constants;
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
 * <p>
 * ClassName: MyTicketActivity
 * </p>
 * <p>
 * 我的票页面
 * </p>
 * 
 */
public class MyTicketActivity extends Activity implements View.OnClickListener {

	private TextView tv_titlebar_name;
	/**
	 * Detail-screen intent built by the last row tap; it stays null until a row is tapped.
	 */
	private Intent intent;
	private Button bt_my_ticket_available, bt_my_ticket_not_available;
	private ListView lvsl_my_ticket_list;
	private List<Map<String, Object>> listView;
	private MyTicketAdapter myTicketAdapter;
	private View footer;
	/**
	 * Latest response of either list, written by the worker threads and read by the scroll
	 * listener for the pager total; set to null when a request throws.
	 */
	DTO data;
	Dialog dialogTicket = null;
	/**
	 * lastitem is the first visible position plus the visible count, updated on each scroll;
	 * totalCount is the server's pager total, read when paging.
	 */
	private int lastitem = 0, totalCount;
	/**
	 * Page number kept as a String and parsed for each request and increment; a tab tap resets it
	 * to "1".
	 */
	private String pageIndex = "1";
	// 已加载的列表条目计数
	private int numFlag = 1;
	/**
	 * Counts rows accepted by the unavailable-list handler, starting at 1 and never reset, as
	 * numFlag does for the available list.
	 */
	private int numbFlag = 1;
	/**
	 * Set to "1" when a response carries errors and to "0" after any other non-null response; the
	 * getList methods return it and the thread classes forward it to myHandler.
	 */
	private String re;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_ticket);

		// Disk and network access on the main thread is only logged, but the VM policy ends the
		// process when a SQLite or closable object leaks.
		StrictMode
				.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
						.detectDiskReads().detectDiskWrites().detectNetwork()
						.penaltyLog().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().detectLeakedClosableObjects()
				.penaltyLog().penaltyDeath().build());

		initUI();
		// ticketFlag "1" marks the available tab as current, so the scroll listener pages that
		// list.
		PrivateShardedPreference.getInstance(getApplicationContext()).putString(
				"ticketFlag", "1");
		// 添加滚动事件，实现分页加载
		lvsl_my_ticket_list.setOnScrollListener(scrollListener);
		// 加载动画
		dialogTicket = ProgressDialogAnim.createLoadingDialog(this);
		dialogTicket.show();
		// 添加数据方法
		getListTicket(pageIndex);

		// The fetch started above reports through handlerMyTicket on the main looper, which runs
		// only after onCreate returns, so listView and the adapter built below exist before the
		// first rows are appended.
		footer = this.getLayoutInflater().inflate(R.layout.load_more, null);

		listView = new ArrayList<Map<String, Object>>();

		myTicketAdapter = new MyTicketAdapter(MyTicketActivity.this,
				listView);
		// The footer is added before setAdapter, which older platform versions require.
		lvsl_my_ticket_list.addFooterView(footer);
		lvsl_my_ticket_list.setAdapter(myTicketAdapter);
		
		getBackKey();
	}
	
	/**
	 * 允许通过返回键取消加载对话框
	 */
	public void getBackKey() {

		// Only the dialog held in dialogTicket at call time, the one made in onCreate, becomes
		// cancelable by the back key.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 将返回按钮设置为true
				dialogTicket.setCancelable(true);
			}
		}).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 移除SharedPreference值
		PrivateShardedPreference.getInstance(getApplicationContext()).remove(
				"ticketFlag");
		// 关闭加载进度条
		handlerMyTicket.sendEmptyMessage(0);
		// Both empty messages carry a null obj, so each handler takes its null branch after
		// onDestroy returns: it dismisses dialogTicket and removes the footer.
		handlerMyTicketOther.sendEmptyMessage(0);
	}

	/**
	 * 初始化界面
	 * 
	 */
	public void initUI() {
		tv_titlebar_name = (TextView) findViewById(R.id.tv_titlebar_name);
		tv_titlebar_name.setText("我的票");

		// 返回键监听
		findViewById(R.id.ll_titlebar_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// intent is the detail intent from the last row tap, or null if no row was
						// tapped.
						setResult(RESULT_OK, intent);
						finish();
					}
				});

		// 可用票(button)
		bt_my_ticket_available = (Button) findViewById(R.id.bt_my_ticket_available);
		bt_my_ticket_available.setOnClickListener(this);

		// 不可用票(button)
		bt_my_ticket_not_available = (Button) findViewById(R.id.bt_my_ticket_not_available);
		bt_my_ticket_not_available.setOnClickListener(this);

		// listview页面(listview)
		lvsl_my_ticket_list = (ListView) findViewById(R.id.lvsl_my_ticket_list);
		lvsl_my_ticket_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				intent = new Intent(MyTicketActivity.this,
						MyTicketDetailsActivity.class);

				// The card id and class id reach the detail screen through preferences, not the
				// intent.
				PrivateShardedPreference.getInstance(MyTicketActivity.this)
						.putString(
								"cardIdOfTicketList",
								String.valueOf(myTicketAdapter
										.getCardId(position)));

				PrivateShardedPreference.getInstance(MyTicketActivity.this)
				.putString(
						"cardClassIdOfTicketList",
						String.valueOf(myTicketAdapter
								.getCardClaseId(position)));

				startActivity(intent);
			}
		});
	}

	/**
	 * 初始化控件属性
	 */
	public void initPic() {
		// Resets both tab buttons to the unselected look; onClick then restyles the tapped one as
		// selected and the other with the stroke outline.
		bt_my_ticket_available.setBackgroundResource(R.drawable.shape_bg);
		bt_my_ticket_available.setTextColor(getResources().getColor(
				R.color.green_03ac8f));
		bt_my_ticket_not_available.setBackgroundResource(R.drawable.shape_bg);
		bt_my_ticket_not_available.setTextColor(getResources().getColor(
				R.color.green_03ac8f));
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// 可用票(button)点击
		case R.id.bt_my_ticket_available:
			initPic();
			bt_my_ticket_available
					.setBackgroundResource(R.drawable.shape_bg_bt_stroke);
			bt_my_ticket_available.setTextColor(getResources().getColor(
					R.color.white_ffffff));
			bt_my_ticket_not_available
					.setBackgroundResource(R.drawable.shape_bg_stroke);
			bt_my_ticket_not_available.setTextColor(getResources().getColor(
					R.color.green_03ac8f));
			// 存储用户选取的值
			PrivateShardedPreference.getInstance(getApplicationContext())
					.putString("ticketFlag", "1");
			// 提示加载动画载入
			listView.clear();
			// With the rows cleared and the page set to "1", the handler treats the response as a
			// first page.
			pageIndex = "1";
			// A new dialog replaces dialogTicket; the handler dismisses whichever dialog the field
			// holds when the response arrives.
			dialogTicket = ProgressDialogAnim.createLoadingDialog(this);
			dialogTicket.show();

			getListTicket(pageIndex);
			break;
		// 不可用票(button)点击
		case R.id.bt_my_ticket_not_available:
			initPic();
			bt_my_ticket_available
					.setBackgroundResource(R.drawable.shape_bg_stroke);
			bt_my_ticket_available.setTextColor(getResources().getColor(
					R.color.green_03ac8f));
			bt_my_ticket_not_available
					.setBackgroundResource(R.drawable.shape_bg_bt_stroke);
			bt_my_ticket_not_available.setTextColor(getResources().getColor(
					R.color.white_ffffff));
			PrivateShardedPreference.getInstance(getApplicationContext())
					.putString("ticketFlag", "2");
			listView.clear();
			pageIndex = "1";
			dialogTicket = ProgressDialogAnim.createLoadingDialog(this);
			dialogTicket.show();
			// The unavailable list has its own fetch and handler, and ticketFlag "2" sends later
			// pages to MyThreadOther.
			getListTicketOther(pageIndex);
			break;
		default:
			break;
		}
	}

	/**
	 * 加载可用票列表
	 * 
	 */
	public String getListTicket(final String pageIndex) {
		// The request runs on a new thread; the response DTO, or null if getData throws, is posted
		// to handlerMyTicket, which runs on the main thread.
		new Thread(new Runnable() {

			@Override
			public void run() {

				// page comes from the pageIndex argument, which shadows the field, so it keeps the
				// value passed at call time.
				Map<String, Object> paramsHeavy = SuperUtils.getMapHeavy(
						"page", Integer.parseInt(pageIndex));
				paramsHeavy.put("rows", 10);

				// card_flag "1" selects the available list in the request; the handler then keeps
				// only rows whose card_flag is "2".
				Map<String, String> params = SuperUtils.getMap("card_flag", "1");

				try {
					data = Operation.getData(
							"cardTicketApp/getUserCardTicketList.action", "POST",
							params, paramsHeavy);
				} catch (Exception e) {
					e.printStackTrace();
					data = null;
				}
				// If getData throws, null is sent, and the handler appends nothing.
				Message msg = new Message();
				msg.obj = data;
				handlerMyTicket.sendMessage(msg);
			}
		}).start();
		// Returns re as it stands now; the request above has not finished, so the value reflects
		// an earlier response, or null if none has been handled.
		return re;
	}

	/**
	 * 加载不可用票列表
	 * 
	 */
	public String getListTicketOther(final String pageIndex) {
		new Thread(new Runnable() {

			@Override
			public void run() {

				Map<String, Object> paramsHeavy = SuperUtils.getMapHeavy(
						"page", Integer.parseInt(pageIndex));
				paramsHeavy.put("rows", 10);

				// Same request as getListTicket but with card_flag "0", posted to
				// handlerMyTicketOther.
				Map<String, String> params = SuperUtils.getMap("card_flag", "0");

				try {
					data = Operation.getData(
							"cardTicketApp/getUserCardTicketList.action", "POST",
							params, paramsHeavy);
				} catch (Exception e) {
					e.printStackTrace();
					data = null;
				}
				Message msg = new Message();
				msg.obj = data;
				handlerMyTicketOther.sendMessage(msg);
			}
		}).start();
		return re;
	}

	/**
	 * <p>
	 * ClassName: MyTicketActivity.MyThread
	 * </p>
	 * <p>
	 * 异步任务（多线程）
	 * </p>
	 * 
	 */
	class MyThread extends Thread {
		@Override
		public void run() {
			// The looper lets this thread own a message queue. It quits once its queued work is
			// done, so Looper.loop() returns and the thread ends.
			Looper.prepare();
			// getListTicket only starts its request thread and returns at once, so msg.obj is the
			// re left by the previous response.
			String re = getListTicket(pageIndex);
			Message msg = new Message();
			msg.obj = re;
			myHandler.sendMessage(msg);
			Looper.myLooper().quitSafely();
			Looper.loop();
		}
	}

	/**
	 * <p>
	 * ClassName: MyTicketActivity.MyThreadOther
	 * </p>
	 * <p>
	 * 异步任务（多线程）
	 * </p>
	 * 
	 */
	class MyThreadOther extends Thread {
		@Override
		public void run() {
			// Prepares a looper only to quit it straight after, as MyThread does.
			Looper.prepare();
			String re = getListTicketOther(pageIndex);
			Message msg = new Message();
			msg.obj = re;
			// Both thread classes report to myHandler, so the result does not say which list it
			// came from.
			myHandler.sendMessage(msg);
			Looper.myLooper().quitSafely();
			Looper.loop();
		}
	}

	/**
	 * <p>
	 * ClassName : MyTicketActivity.myHandler
	 * </p>
	 * <p>
	 * 分页加载结果处理
	 */
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			// Only the string "0", set after a response without errors, refreshes the list; "1"
			// shows the failure toast.
			if (msg.obj.toString().equals("0")) {
				// 成功后更新页面
				myTicketAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(getApplicationContext(), "加载数据失败", Toast.LENGTH_SHORT)
						.show();
			}
		}
	};

	/**
	 * <p>
	 * ClassName : MyTicketActivity.scrollListener
	 * </p>
	 * <p>
	 * OnScrollStateChanged.
	 * </p>
	 * <p>
	 * 重写滚动事件的监听,用于分页判断
	 */

	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int state) {
			// Pages only when scrolling has stopped, the visible end equals the adapter's row
			// count, and a response exists to read the total from.
			if (lastitem == myTicketAdapter.getCount()
					&& state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && data != null) {

				// data holds the DTO from the most recent request of either list, so the total
				// here belongs to whichever list was fetched last; it is null after a failed one.
				@SuppressWarnings("unchecked")
				Map<String, Object> pager = (Map<String, Object>) data
						.getResultHeavy().get("pager");
				// total is turned into a string and parsed, so the pager map may hold either a
				// number or a numeric string.
				totalCount = Integer.parseInt(String.valueOf(pager
						.get("total")));
				// 当所有数据加载完成换后底部加载页面消失
				if (lastitem >= totalCount) {
					lvsl_my_ticket_list.removeFooterView(footer);
					Toast.makeText(getApplicationContext(),
							"全部数据加载完成", Toast.LENGTH_SHORT).show();
				} else if (lastitem < totalCount && lastitem > 9) {
					// lastitem > 9 keeps a list shorter than one full page of 10 from asking for
					// page 2; since the new value is not "1", the handler appends rather than
					// clearing.
					pageIndex = String.valueOf(Integer.parseInt(pageIndex) + 1);
					// 添加加载动画
					dialogTicket.show();
					// ticketFlag picks the fetch; for any other value no thread is started.
					if (PrivateShardedPreference.getInstance(
							getApplicationContext()).getString("ticketFlag", "")
							.equals("1")) {
						new MyThread().start();
					} else if (PrivateShardedPreference.getInstance(
							getApplicationContext()).getString("ticketFlag", "")
							.equals("2")) {
						new MyThreadOther().start();
					}
					// This refresh runs before the new rows arrive; the list's handler refreshes
					// again after appending.
					myTicketAdapter.notifyDataSetChanged();

				}
			}

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// 计算最后可见条目的索引
			lastitem = firstVisibleItem + visibleItemCount;

		}
	};

	/**
	 * <p>
	 * ClassName : MyTicketActivity.handlerMyTicket
	 * </p>
	 * <p>
	 * 可用票异步请求数据处理类
	 */
	Handler handlerMyTicket = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The local data shadows the field, which the worker thread already set before
			// posting.
			DTO data = (DTO) msg.obj;
			// Dismisses whichever dialog dialogTicket holds now, including on the null message
			// from onDestroy.
			dialogTicket.dismiss();
			if (data != null) {

				// Only the first server error is shown, and re "1" makes the next MyThread report
				// a failure.
				if (data.hasError()) {
					Toast.makeText(MyTicketActivity.this, data.getErrors()[0],
							Toast.LENGTH_SHORT).show();
					re = "1";
				} else {
					// Only a first page replaces the rows; later pages append.
					if (pageIndex.equals("1")) {
						listView.clear();
					}
					// getPagerRows yields a row list or null; null falls through to the failure
					// toast below, yet re is still set to "0".
					List<Map<String, Object>> list = SuperUtils
							.getPagerRows(data);
					if (list != null && list.size() > 0) {
						lvsl_my_ticket_list.setVisibility(View.VISIBLE);
						for (int i = 0; i < list.size(); i++) {
							HashMap<String, Object> map = new HashMap<String, Object>();
							// 根据标志位判断添加数据
							if (list.get(i).get("card_flag").equals("2")) {
								numFlag = numFlag + 1;
								// 数据添加到listview列表中
								map.put("iv_item_my_ticket_picture",
										Constants.SERVER_URL
												+ list.get(i).get("logo_str"));
								map.put("tv_item_my_ticket_name", list.get(i)
										.get("card_name").toString());
								map.put("tv_item_my_ticket_money_num", list
										.get(i).get("price_unit").toString());
								map.put("limit_date_from", list.get(i)
										.get("limit_date_from_str").toString());
								map.put("limit_date_to", list.get(i)
										.get("limit_date_to_str").toString());
								map.put("tv_item_my_ticket_available_price",
										list.get(i).get("balance_number")
												.toString());
								map.put("card_id", list.get(i).get("card_id")
										.toString().trim());
								map.put("card_class_id",
										list.get(i).get("card_class_id")
												.toString().trim());
								map.put("card_flag", list.get(i).get("card_flag")
										.toString().trim());

								listView.add(map);
								// 当加载条数小于10条，则说明是最后一页移除footer
								if (numFlag < 10) {
									// numFlag starts at 1, grows with each accepted row and is
									// never reset, so this removal runs at counts 2 to 9, the
									// first eight rows accepted, and never after, whatever page
									// they came from.
									lvsl_my_ticket_list.removeFooterView(footer);
								}
							}
						}
					}// 当加载数据为0时移除footerview
					else if (list != null && list.size() == 0) {
						lvsl_my_ticket_list.removeFooterView(footer);
					} else {
						Toast.makeText(MyTicketActivity.this, "加载失败",
								Toast.LENGTH_SHORT).show();
					}
					// Runs even when no row matched, so the adapter sees a cleared or unchanged
					// list.
					myTicketAdapter.notifyDataSetChanged();
					re = "0";
				}
			}// 当获取不到数据时移除footerview
			else {
				// A null DTO, from a thrown request or the onDestroy message, removes the footer
				// and leaves the rows as they are.
				lvsl_my_ticket_list.removeFooterView(footer);
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * <p>
	 * ClassName : MyTicketActivity.handlerMyTicketOther
	 * </p>
	 * <p>
	 * 不可用票异步请求数据处理类
	 */
	Handler handlerMyTicketOther = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			DTO data = (DTO) msg.obj;
			dialogTicket.dismiss();
			if (data != null) {
				if (data.hasError()) {
					Toast.makeText(MyTicketActivity.this, data.getErrors()[0],
							Toast.LENGTH_SHORT).show();
					re = "1";
				} else {
					if (pageIndex.equals("1")) {
						listView.clear();
					}
					List<Map<String, Object>> list = SuperUtils
							.getPagerRows(data);
					if (list != null && list.size() > 0) {
						lvsl_my_ticket_list.setVisibility(View.VISIBLE);
						for (int i = 0; i < list.size(); i++) {
							HashMap<String, Object> map = new HashMap<String, Object>();
							// 根据标志位判断添加数据
							if (list.get(i).get("card_flag").equals("0") || list.get(i).get("card_flag").equals("1")) {
								numbFlag = numbFlag + 1;
								// 数据添加到listview列表中
								map.put("iv_item_my_ticket_picture",
										Constants.SERVER_URL
												+ list.get(i).get("logo_str"));
								map.put("tv_item_my_ticket_name", list.get(i)
										.get("card_name").toString());
								map.put("tv_item_my_ticket_money_num", list
										.get(i).get("price_unit").toString());
								map.put("limit_date_from", list.get(i)
										.get("limit_date_from_str").toString());
								map.put("limit_date_to", list.get(i)
										.get("limit_date_to_str").toString());
								map.put("tv_item_my_ticket_available_price",
										list.get(i).get("balance_number")
												.toString());
								map.put("card_id", list.get(i).get("card_id")
										.toString().trim());
								map.put("card_class_id",
										list.get(i).get("card_class_id")
												.toString().trim());
								map.put("card_flag", list.get(i).get("card_flag")
										.toString().trim());

								listView.add(map);
								// 当加载条数小于10条，则说明是最后一页移除footer
								if (numbFlag < 10) {
									// numbFlag counts as numFlag does, so the footer is removed
									// for each of the first eight rows accepted here.
									lvsl_my_ticket_list.removeFooterView(footer);
								} 
							}
						}
					}// 加载数据为0时移除footerview
					else if (list != null && list.size() == 0) {
						lvsl_my_ticket_list.removeFooterView(footer);
					} else {
						Toast.makeText(MyTicketActivity.this, "加载失败",
								Toast.LENGTH_SHORT).show();
					}
					myTicketAdapter.notifyDataSetChanged();
					re = "0";
				}
			}// 未获取到数据时移除footerview
			else {
				// Same null branch as the available list: the footer goes and the rows stay.
				lvsl_my_ticket_list.removeFooterView(footer);
			}
			super.handleMessage(msg);
		}
	};

}
