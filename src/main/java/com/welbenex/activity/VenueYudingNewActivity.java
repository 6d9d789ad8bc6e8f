/*
 * Builds a venue booking screen with a row of seven dates and, for the chosen date, a list of
 * bookable time slots fetched from the server. getList and the date-grid click each post the
 * "siteservice/siteservice_listApp.action" request on a worker thread and hand the DTO to
 * handlerGymService on the main thread. That handler keeps unbooked services, groups them by site
 * with queryServiceArray and installs a fresh ItemDayServiceInfoAdapter. The adapter's plus and
 * minus controls update the price, count and book-button views owned by the activity. The book
 * button passes the adapter's ticket lists to ConfirmationOrderActivity, or opens LoginActivity
 * when no user is stored.
 */
package com.welbenex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welbenex.activity.R;
import com.welbenex.adapter.SlideYudingAdapter;
import com.welbenex.bean.LoginBean;
import com.welbenex.utils.DTO;
import com.welbenex.utils.Operation;
import com.welbenex.utils.PrivateShardedPreference;
import com.welbenex.utils.SuperUtils;
import com.welbenex.utils.Tools;
import com.welbenex.widget.ProgressDialogAnim;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 *
 * <strong>场馆预定页面</strong>
 *
 */
@SuppressWarnings("deprecation")
public class VenueYudingNewActivity extends Activity {
	private TextView tv_titlebar_name;// 标题
	private LinearLayout ll_titlebar_back;// 头部
	private Intent intent;// 意图管理者
	private GridView gd_yuding_horizontal;// 预定头部
	private SlideYudingAdapter slideYudingAdapter;// 预定头部适配器
	/**
	 * One map per day, with the weekday name under "tv_item_slide_yuding_date" and the yyyy-MM-dd
	 * date under "tv_item_slide_yuding_day"; getgridlist fills it and SlideYudingAdapter shows it.
	 */
	private List<Map<String, Object>> listScheduledDate;// 预定头部适配器数据源
	private TextView tv_clear_select_service;// 清空所有
	private TextView tv_ticket_booked;// 预定门票
	private ListView lv_serviceList;// 查询当天场地列表

	private PrivateShardedPreference psp;
	/**
	 * Shared by getList and the date-grid click, each of which creates a new loading dialog here;
	 * handlerGymService dismisses whichever one is current when a response arrives.
	 */
	Dialog dialog = null;// 加载动画
	private TextView tv_service_list_count;// 选中多少个可用的服务
	private TextView tv_service_price;// 预估消费
	private ItemDayServiceInfoAdapter itemDayServiceInfoAdapter;// 缺省的服务适配器
	/**
	 * Site ids already grouped while a response is turned into rows; handlerGymService clears it
	 * first, or queryServiceArray would skip sites seen on an earlier day.
	 */
	List<String> gymSiteIds = new ArrayList<String>();
	private HorizontalScrollView yuding_scrollView;
	/**
	 * Column width in pixels set by setValue; the focus listener multiplies it by the stored index
	 * to scroll the date strip.
	 */
	int itemWidthTimeNew;

	private String slectDate;// 今天的日期
	private String slectDateOther;// 今天的日期的转换格式
	private TextView tv_selectDate;// 选择的日期
	/**
	 * Holds "yudingIndex"; nothing in this class assigns it again, so handle_login_home takes its
	 * first branch.
	 */
	String loginFlagIndex = "yudingIndex";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slide_service_detail);
		psp = PrivateShardedPreference.getInstance(getApplicationContext());
		yuding_scrollView = (HorizontalScrollView) findViewById(R.id.yuding_scrollView);
		yuding_scrollView.setHorizontalScrollBarEnabled(false);
		tv_service_price = (TextView) findViewById(R.id.tv_service_price);
		tv_service_list_count = (TextView) findViewById(R.id.tv_service_list_count);
		tv_ticket_booked = (TextView) findViewById(R.id.tv_ticket_booked);
		// initUI runs before getList because it reads "nowTime" for the date header, and getList
		// must run before getBackKey because getList creates the dialog that getBackKey changes.
		initUI();
		listScheduledDate = new ArrayList<Map<String, Object>>();
		getgridlist();
		getList();
		bundButtonOnClickFunction();
		// On any focus change in the window, the date strip scrolls so the item at the stored
		// "indexPos" comes into view.
		yuding_scrollView.getViewTreeObserver().addOnGlobalFocusChangeListener(
				new ViewTreeObserver.OnGlobalFocusChangeListener() {

					@Override
					public void onGlobalFocusChanged(View oldFocus,
													 View newFocus) {
						// The scroll offset is (column width + 1) × index; with a 66dp column at
						// density 2 (132 px) and index 3 that is 133 × 3 = 399 px.
						int indexPos = Integer.parseInt(PrivateShardedPreference
								.getInstance(getApplicationContext()).getString(
										"indexPos", ""));
						yuding_scrollView.smoothScrollTo((itemWidthTimeNew + 1) * indexPos, 0);

					}
				});
		getBackKey();
	}

	/**
	 * 允许点击加载框外部时取消加载框
	 */
	public void getBackKey() {
		// Runs on its own thread and acts on whatever dialog the field holds when the thread runs.
		new Thread(new Runnable() {
			@Override
			public void run() {
				dialog.setCanceledOnTouchOutside(true);
			}
		}).start();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// 每次重新设置加载框并刷新界面
		getBackKey();
		// Returning from the login or confirmation page reloads the day, and the reply resets the
		// total, the count and the book button.
		getList();
	}

	/**
	 * 初始化部件，给响应部件添加监听器，设置相关操作
	 */
	private void initUI() {
		tv_titlebar_name = (TextView) findViewById(R.id.tv_titlebar_name);
		tv_titlebar_name.setText("场馆预定");
		ll_titlebar_back = (LinearLayout) findViewById(R.id.ll_titlebar_back);
		ll_titlebar_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// intent is whatever the book button last built, or null if it has not been
				// pressed.
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		lv_serviceList = (ListView) findViewById(R.id.lv_serviceList);
		lv_serviceList_null_space = (RelativeLayout) findViewById(R.id.lv_serviceList_null_space);
		gd_yuding_horizontal = (GridView) findViewById(R.id.gd_yuding_horizontal);
		gd_yuding_horizontal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// The selection index goes to the adapter before the redraw, so the tapped date is
				// highlighted while its list loads.
				slideYudingAdapter.setSeclection(position);
				slideYudingAdapter.notifyDataSetChanged();
				gd_yuding_horizontal.setSelection(0);
				dialog = ProgressDialogAnim.createLoadingDialog(VenueYudingNewActivity.this);
				dialog.show();
				getBackKey();
				new Thread(new Runnable() {
					@Override
					public void run() {
						// The adapter's item at this position is used as the date string; it is
						// written to dateTime so the confirmation page gets the date whose list is
						// shown.
						dateTime = slideYudingAdapter.getItem(position).toString();

						String venue_id = PrivateShardedPreference
								.getInstance(
										VenueYudingNewActivity.this
												.getApplicationContext()).getString(
												"gym_id", "");

						// Unlike getList, this request also sends "schdl_date", with the same date
						// as start and end.
						Map<String, String> params = SuperUtils.getMap("gym_id",
								venue_id, "gym_item_id", PrivateShardedPreference
										.getInstance(
												VenueYudingNewActivity.this
														.getApplicationContext()).getString(
														"gym_item_id", ""),"schdl_date",
								dateTime, "start_date", dateTime, "end_date", dateTime);
						// Saving the tapped date as "nowTime" lets onRestart's getList and the
						// empty-day header use the same date.
						psp.putString("nowTime", slideYudingAdapter.getItem(position).toString());
						DTO data = null;
						try {
							data = Operation.getData(
									"siteservice/siteservice_listApp.action",
									"POST", params, null);
						} catch (Exception e) {
							e.printStackTrace();
						}
						Message msg = new Message();
						msg.obj = data;
						handlerGymService.sendMessage(msg);
					}
				}).start();
			}
		});

		tv_selectDate = (TextView) findViewById(R.id.tv_selectDate);
		slectDate = PrivateShardedPreference.getInstance(
				VenueYudingNewActivity.this.getApplicationContext()).getString(
				"nowTime", "");
		// Expects "nowTime" as yyyy-MM-dd: characters 0–3 give the year, 5–6 the month and 8–9 the
		// day, joined with 年, 月 and 日, so a value shorter than ten characters throws here.
		slectDateOther = slectDate.substring(0, 4) + "年"
				+ slectDate.substring(5, 7) + "月" + slectDate.substring(8, 10)
				+ "日";
		tv_selectDate.setText(slectDateOther);

	}

	/**
	 * Applies the reply from getLoginState on the main thread; a null DTO or one reporting errors
	 * is ignored, while an "errors" value in the result shows a login-failed toast.
	 */
	Handler handle_login_home = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			DTO data = (DTO) msg.obj;
			if (data != null) {
				if (data.hasError()) {
					return;
				}
				// A missing "errors" entry in the result means the login worked.
				String result = (String) data.getResult().get("errors");
				if (result == null) {// 成功
					LoginBean loginBean = new LoginBean();
					loginBean.setUserId(((String) data.getResult().get(
							"current_user_id")).trim());
					loginBean.setUserName(((String) data.getParams().get(
							"userName")).trim());
					// A stored session id is kept in the LoginBean; only when none is stored does
					// the server's value go into both the bean and the preferences.
					String sessionid = PrivateShardedPreference.getInstance(
							VenueYudingNewActivity.this).getString("session_id",
							"");
					if (sessionid.equals("")) {
						loginBean.setSessionId(((String) data.getResult().get(
								"session_id")).trim());
						psp.putString("session_id",
								((String) data.getResult().get("session_id"))
										.trim());
					}
					else {
						loginBean.setSessionId(sessionid);
					}

					SuperUtils.setUserInfo(loginBean, VenueYudingNewActivity.this);
					// Both branches store the same values, and the "session_id" written here
					// replaces whatever the lines above kept.
					if (loginFlagIndex != null && loginFlagIndex.equals("yudingIndex")) {

						String user_Name = PrivateShardedPreference.getInstance(getApplicationContext()).getString("userName", "");
						String user_Pwd = PrivateShardedPreference.getInstance(getApplicationContext()).getString("password", "");

						psp.putString("userName", user_Name);
						psp.putString("password",user_Pwd);
						psp.putString("session_id",
								((String) data.getResult().get("session_id"))
										.trim());
						psp.putString("userRole", (String) data.getResult().get("userRole"));
					}
					else if (loginFlagIndex != null && loginFlagIndex.equals("homeIndex")) {
						String user_Name = PrivateShardedPreference.getInstance(getApplicationContext()).getString("userName", "");
						String user_Pwd = PrivateShardedPreference.getInstance(getApplicationContext()).getString("password", "");
						psp.putString("userName", user_Name);
						psp.putString("password",user_Pwd);
						psp.putString("session_id",
								((String) data.getResult().get("session_id"))
										.trim());
						psp.putString("userRole", (String) data.getResult().get("userRole"));
					}

				} else {// 失败
					Toast.makeText(VenueYudingNewActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
				}
			}

			super.handleMessage(msg);
		}
	};

	/**
	 * Logs in again with the stored user name and password; the reply goes to handle_login_home on
	 * the main thread.
	 */
	public void getLoginState() {
		new Thread(new Runnable() {
			@Override
			public void run() {

				DTO data = null;
				// Empty strings are sent when no user name or password is stored.
				Map<String, String> params = SuperUtils.getMap("userName", PrivateShardedPreference.getInstance(getApplicationContext())
										.getString("userName", ""), "password", PrivateShardedPreference.getInstance(getApplicationContext()).getString("password", ""));
				try {
					data = Operation.getData("login/maintenanceLogin.action", "POST", params, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message msg = new Message();
				msg.obj = data;
				handle_login_home.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 遍历与筛选出相对应的集合，返回集合数据
	 *
	 * @param serviceArray
	 *            遍历数据源
	 * @param gymSiteIds
	 *            已处理过的场地ID，新找到的场地ID会加入其中
	 * @return 下一个未处理场地的全部服务
	 */
	private List<Map<String, Object>> queryServiceArray(
			List<Map<String, Object>> serviceArray, List<String> gymSiteIds) {
		// Returns all services of the first site in serviceArray that is not yet in gymSiteIds,
		// and records that site, so repeated calls return one site's group at a time and then an
		// empty list.
		List<Map<String, Object>> serviceArrayContain = new ArrayList<Map<String, Object>>();
		for (Map map : serviceArray) {

			String gymSiteId = map.get("gym_site_id").toString();
			if (gymSiteIds.contains(gymSiteId)) {
				continue;
			} else {
				gymSiteIds.add(gymSiteId);
				// Each record from the same site is gathered, wherever it sits in the list; with
				// sites A, B, A the first call returns both A records and the second returns the B
				// record.
				for (int i = 0; i < serviceArray.size(); i++) {
					if (serviceArray.get(i).get("gym_site_id").toString()
							.equals(gymSiteId)) {
						serviceArrayContain.add(serviceArray.get(i));
					}
				}
				// Only one new site is handled per call, so the caller loops once per record to be
				// sure every site is reached.
				break;// 找出了一个可以放进去list的对象，最后break掉，让循环向前滚动
			}

		}
		return serviceArrayContain;
	}

	// 查询枚举日期
	public void getgridlist() {
		DateFormat format1 = null;
		Date temp_other_date = null;
		// Seven days starting at the stored "safe_date"; clickFlag stays -1 unless one of them
		// equals "nowTime".
		int NUM = 7;
		int clickFlag = -1;
		for (int i = 0; i < NUM; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			try {
				format1 = new SimpleDateFormat("yyyy-MM-dd");
				String safe_date_psp = PrivateShardedPreference.getInstance(
						getApplicationContext()).getString("safe_date", "");
				// "safe_date" is parsed as yyyy-MM-dd again on each pass, and the pass index is
				// added in days, so each entry is the start date plus i.
				Date d = format1.parse(safe_date_psp);
				Calendar c1 = Calendar.getInstance();
				c1.setTime(d);
				c1.add(Calendar.DAY_OF_MONTH, i);
				// Calendar numbers Sunday as 1 and Saturday as 7, hence 1 maps to 星期日 and 2 to
				// 星期一.
				int dayOfWeek = c1.get(Calendar.DAY_OF_WEEK);
				if (dayOfWeek == 2) {
					map.put("tv_item_slide_yuding_date", "星期一");
				} else if (dayOfWeek == 3) {
					map.put("tv_item_slide_yuding_date", "星期二");
				}else if (dayOfWeek == 4) {
					map.put("tv_item_slide_yuding_date", "星期三");
				}else if (dayOfWeek == 5) {
					map.put("tv_item_slide_yuding_date", "星期四");
				}else if (dayOfWeek == 6) {
					map.put("tv_item_slide_yuding_date", "星期五");
				}
				else if (dayOfWeek == 7) {
					map.put("tv_item_slide_yuding_date", "星期六");
				}else if (dayOfWeek == 1) {
					map.put("tv_item_slide_yuding_date", "星期日");
				}

				temp_other_date = c1.getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			map.put("tv_item_slide_yuding_day", format1.format(temp_other_date));
			String nowTime = PrivateShardedPreference.getInstance(getApplicationContext()).getString("nowTime", "");
			// Marks which of the seven days matches the saved selection; the index goes to
			// SlideYudingAdapter.
			if (nowTime.equals(format1.format(temp_other_date))) {
				clickFlag = i;
			}

			listScheduledDate.add(map);
		}

		// The grid is sized from the finished list, so setValue must run after the loop.
		setValue();
		slideYudingAdapter = new SlideYudingAdapter(VenueYudingNewActivity.this,
				listScheduledDate, clickFlag);
		gd_yuding_horizontal.setAdapter(slideYudingAdapter);
	}

	/**
	 * 设置GridView属性
	 */
	private void setValue() {
		int size = listScheduledDate.size();
		// Columns are 66dp wide while the grid width allows 70dp per day; at density 2 and seven
		// days that is a 980 px grid with 132 px columns.
		int length = 66;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		int gridviewWidth = (int) (size * (70) * density);
		int itemWidth = (int) (length * density);
		// Saved for the focus listener's scroll offset.
		itemWidthTimeNew = itemWidth;

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth,
				LinearLayout.LayoutParams.FILL_PARENT);
		gd_yuding_horizontal.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
		gd_yuding_horizontal.setColumnWidth(itemWidth); // 设置列表项宽
		gd_yuding_horizontal.setHorizontalSpacing(5); // 设置列表项水平间距
		// With no stretch and one column per day, the GridView lays all dates in one row inside
		// the horizontal scroll view.
		gd_yuding_horizontal.setStretchMode(GridView.NO_STRETCH);
		gd_yuding_horizontal.setNumColumns(size); // 设置列数量=列表集合数
	}

	/**
	 * 预定和清空两个按钮的点击事件注册
	 */
	private void bundButtonOnClickFunction() {
		tv_clear_select_service = (TextView) findViewById(R.id.tv_clear_select_service);
		tv_clear_select_service.setOnClickListener(new OnClickClearFunction());
		tv_ticket_booked = (TextView) findViewById(R.id.tv_ticket_booked);
		tv_ticket_booked.setOnClickListener(new OnclickBookedFunction());
	}

	/**
	 * Opens the order confirmation page with the selected tickets, or the login page when no user
	 * is stored.
	 */
	private class OnclickBookedFunction implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Nothing happens until a list has loaded and at least one ticket is selected.
			if (itemDayServiceInfoAdapter != null && itemDayServiceInfoAdapter.getServiceList() != null
					&& itemDayServiceInfoAdapter.getServiceList().size() > 0) {

				if (Tools.hasUser(getApplicationContext())) {// 判断登录
					// The login request runs on its own thread, so the confirmation page starts
					// without waiting for its reply.
					getLoginState();// 进入缺省页之前如果已经点击登录 重新设置登录信息
					Bundle bundle = new Bundle();
					/* 添加服务ID */
					bundle.putSerializable("svid",
							itemDayServiceInfoAdapter.getServiceList());
					/* 添加详细 */
					bundle.putSerializable("detailInfo",
							itemDayServiceInfoAdapter.getDetailInfoList());
					// 跳转到订单确认页
					intent = new Intent(VenueYudingNewActivity.this,
							ConfirmationOrderActivity.class);
					// dateTime is the date of the list last requested, and price_all is the total
					// exactly as displayed, such as "50.00".
					intent.putExtra("tv_details_date", dateTime);
					intent.putExtra("price_all",
							tv_service_price.getText() + "");
					intent.putExtras(bundle);
					intent.putExtra("payTypeFlag", "schedule");
					startActivity(intent);
				} else {
					Toast.makeText(getApplicationContext(), "请先登录！", Toast.LENGTH_SHORT)
							.show();
					intent = new Intent(VenueYudingNewActivity.this,
							LoginActivity.class);
					// Stores where login was started before LoginActivity opens.
					psp.putString("loginFlagIndex", "yudingIndex");
					startActivity(intent);
				}
			}
		}
	}

	private class OnClickClearFunction implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Resets the activity's total, count and book button, while clearSelect returns the
			// counts on each row.
			tv_service_price.setText("0.00");
			if (itemDayServiceInfoAdapter != null) {
				itemDayServiceInfoAdapter.clearSelect();
			}
			tv_service_list_count.setText("0");
			tv_ticket_booked.setBackgroundResource(R.color.gray_cc);
			tv_ticket_booked.setClickable(false);
		}
	}

	/**
	 * Date of the list last requested; written on worker threads by getList and the date-grid
	 * click, read by the book button.
	 */
	String dateTime;
	/**
	 * Shown in place of the list when the day has no services.
	 */
	RelativeLayout lv_serviceList_null_space;

	/**
	 * Shows the loading dialog, then requests the services for the saved gym, item and "nowTime"
	 * date.
	 */
	public void getList() {

		dialog = ProgressDialogAnim.createLoadingDialog(VenueYudingNewActivity.this);
		dialog.show();
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				String venue_id = PrivateShardedPreference.getInstance(
						VenueYudingNewActivity.this.getApplicationContext()).getString(
						"gym_id", "");
				// dateTime is set from "nowTime" here, on the worker thread, before the request is
				// sent.
				dateTime = PrivateShardedPreference.getInstance(
						getApplicationContext()).getString("nowTime", "");
				String gymItemId = PrivateShardedPreference.getInstance(
						getApplicationContext()).getString("gym_item_id", "");

				Map<String, String> params = SuperUtils.getMap("gym_id",
						venue_id, "gym_item_id",gymItemId,"start_date",
						dateTime, "end_date", dateTime);
				DTO data = null;
				try {
					data = Operation.getData(
							"siteservice/siteservice_listApp.action", "POST",
							params, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message msg = new Message();
				msg.obj = data;
				handlerGymService.sendMessage(msg);
			}
		}).start();

	}

	@SuppressWarnings("unchecked")
	Handler handlerGymService = new Handler() {
		public void handleMessage(android.os.Message msg) {
			DTO data = (DTO) msg.obj;
			// The dialog closes first, so it also goes away when the DTO is null or reports
			// errors.
			dialog.dismiss();
			if (data != null) {
				if (data.hasError()) {
					String error = data.getErrors()[0];
					Toast.makeText(VenueYudingNewActivity.this, error,
							Toast.LENGTH_SHORT).show();
				} else {
					// 重置已选状态
					gymSiteIds.clear();

					// A new list means no tickets are selected, so the total, count and book
					// button go back to their empty state.
					tv_service_price.setText("0.00");
					tv_service_list_count.setText("0");
					tv_ticket_booked.setBackgroundResource(R.color.gray_cc);
					tv_ticket_booked.setClickable(false);
					// 解析json
					List<Map<String, Object>> serviceArray = SuperUtils
							.getScheduledDate(data);
					List<Map<String, Object>> canUseServiceArray = new ArrayList<Map<String, Object>>();
					if (serviceArray != null && serviceArray.size() > 0) {
						// The header shows the date of the first returned record, converted from
						// yyyy-MM-dd to the 年月日 form.
						String venueYudingTime = serviceArray.get(0).get("schdl_date").toString().substring(0, 4) + "年" + serviceArray.get(0).get("schdl_date").toString().substring(5, 7) + "月" + serviceArray.get(0).get("schdl_date").toString().substring(8, 10) + "日";
						tv_selectDate.setText(venueYudingTime);
						lv_serviceList.setVisibility(View.VISIBLE);
						lv_serviceList_null_space.setVisibility(View.GONE);

						// 控制当前可用服务的数量 移除被预约的服务
						for (int i = 0; i < serviceArray.size(); i++) {
							// Only records whose "is_booked" reads "0" become rows.
							if (serviceArray.get(i).get("is_booked").toString()
									.equals("0")) {
								canUseServiceArray.add(serviceArray.get(i));
							}
						}
					} else {
						// With no records, the header falls back to the saved "nowTime" date.
						String slectDateNow = PrivateShardedPreference.getInstance(VenueYudingNewActivity.this.getApplicationContext()).getString("nowTime", "");
						String venueYudingTimeOther = slectDateNow.substring(0, 4) + "年" + slectDateNow.substring(5, 7) + "月" + slectDateNow.substring(8, 10) + "日";
						tv_selectDate.setText(venueYudingTimeOther);
						lv_serviceList.setVisibility(View.GONE);
						lv_serviceList_null_space.setVisibility(View.VISIBLE);
					}

					List<Map<String, Object>> listview = new ArrayList<Map<String, Object>>();

					// 查询出可用服务列表
					if (canUseServiceArray != null
							&& canUseServiceArray.size() > 0) {
						// Runs once per available record, because each queryServiceArray call adds
						// at most one site's group; later calls return empty lists and add
						// nothing, leaving rows grouped by site in first-seen order.
						for (int i = 0; i < canUseServiceArray.size(); i++) {
							// 按场地取出下一组服务
							List<Map<String, Object>> serviceList = queryServiceArray(
									canUseServiceArray, gymSiteIds);
							for (Map<String, Object> mapContain : serviceList) {
								HashMap<String, Object> map = new HashMap<String, Object>();
								map.put("service_id", mapContain.get("service_id").toString());
								map.put("start_time", mapContain.get("start_time").toString());
								map.put("end_time", mapContain.get("end_time").toString());
								map.put("gym_site_abbreviation", mapContain.get("gym_site_abbreviation").toString());
								// A missing or empty comment becomes "" so getView can call
								// toString on it.
								if (mapContain.get("service_comment") != null && !mapContain.get("service_comment").equals("")) {
									map.put("service_comment", mapContain.get("service_comment").toString());
								}
								else {
									map.put("service_comment", "");
								}
								map.put("price", mapContain.get("price"));
								if (mapContain.get("max_ticket") != null) {
									int maxTicket = Integer.parseInt(mapContain.get("max_ticket").toString());
									int selledTicket = 0;
									if (mapContain.get("selled_ticket") != null) {
										selledTicket = Integer.parseInt(mapContain.get("selled_ticket").toString());
									}
									// Remaining tickets are max_ticket minus selled_ticket, with
									// sold taken as 0 when absent; for max 10 and sold 3 the row
									// shows "7", and a record without max_ticket shows "0".
									map.put("residue_count", String.valueOf(maxTicket - selledTicket));
								} else {
									map.put("residue_count", "0");
								}

								listview.add(map);

							}

						}
					} else {
						// With no available services an empty adapter replaces the previous day's,
						// and the note that the day has no tickets shows in place of the list.
						lv_serviceList.setVisibility(View.GONE);
						lv_serviceList_null_space.setVisibility(View.VISIBLE);
					}

					// A new adapter each time drops the previous day's selected ids and details.
					itemDayServiceInfoAdapter = new ItemDayServiceInfoAdapter(
							getApplicationContext(), listview, tv_service_price,tv_service_list_count, tv_ticket_booked);
					lv_serviceList.setAdapter(itemDayServiceInfoAdapter);
				}

			}
		};
	};

	/**
	 * Row adapter for one day's services, and the keeper of the current selection: serviceIdList
	 * holds a service id once per ticket and detailInfo holds three strings per ticket.
	 */
	public class ItemDayServiceInfoAdapter extends BaseAdapter {
		private List<Map<String, Object>> listItems;// 适配器的数据源
		private LayoutInflater listContainer;// 视图容器
		Dialog dialog = null;
		/**
		 * One view holder per row position, filled by getView; it starts with nulls and is what
		 * getItem and clearSelect use.
		 */
		private ListItemView[] listItemView;// 自定义控件集合
		// The total is parsed back with Float.parseFloat, so it is written with a decimal point in any locale.
		DecimalFormat fnum = new DecimalFormat("##0.00", DecimalFormatSymbols.getInstance(Locale.US));
		private TextView tv_service_price;
		private TextView tv_ticket_booked;
		private TextView tv_service_list_count;
		/**
		 * Every entry is the same id, because a ticket for another service is refused while this
		 * list is not empty.
		 */
		private ArrayList<String> serviceIdList;
		/**
		 * Per ticket, in order: the time range, the site abbreviation and the price text.
		 */
		private ArrayList<String> detailInfo;
		Context context;

		@SuppressWarnings("unchecked")
		public ItemDayServiceInfoAdapter(Context context,List<Map<String, Object>> listItems, TextView tv_service_price,TextView tv_service_list_count, TextView tv_ticket_booked) {
			this.context = context;
			this.listItems = listItems;
			// Sized once from the row count.
			this.listItemView = new ListItemView[listItems.size()];
			this.listContainer = LayoutInflater.from(context);
			this.tv_service_price = tv_service_price;
			this.serviceIdList = new ArrayList();
			this.detailInfo = new ArrayList();
			this.tv_ticket_booked = tv_ticket_booked;
			this.tv_service_list_count = tv_service_list_count;
		}

		public int getCount() {
			return listItems.size();
		}

		/**
		 * Tickets selected across all rows; it decides whether the book button is enabled.
		 */
		private int tbCount = 0;

		public int getTbCount() {
			return tbCount;
		}

		public Object getItem(int position) {
			// Returns the row's view holder rather than its data, and null for a row that has not
			// been drawn yet.
			return listItemView[position];
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * 功 能: 获取到预定的服务ID
		 *
		 * @return ArryList<String>
		 */
		public ArrayList<String> getServiceList() {
			return serviceIdList;
		}

		/**
		 * 功 能:获取到选中项的服务信息
		 *
		 * @return ArryList<String>
		 */
		public ArrayList<String> getDetailInfoList() {

			return detailInfo;
		}

		/**
		 * The views of one row, including the add and remove areas whose listeners are set in
		 * getView.
		 */
		public class ListItemView {
			private TextView day_service_start_time;
			private TextView day_service_booked_count;
			private TextView day_service_residue_count;
			private TextView item_day_service_price;
			private TextView tv_service_venue_name;
			private TextView tv_venue_yuding_gym_info;
			private RelativeLayout ll_book;
			private RelativeLayout ll_subBook;
			private RelativeLayout rl_item_venue_day;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				// A new row view gets its own holder, stored as the view's tag so a recycled view
				// can find it again.
				listItemView[position] = new ListItemView();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_venue_day_service, null);

				listItemView[position].ll_book = (RelativeLayout) convertView
						.findViewById(R.id.ll_book);
				listItemView[position].ll_subBook = (RelativeLayout) convertView
						.findViewById(R.id.ll_subBook);
				listItemView[position].day_service_start_time = (TextView) convertView
						.findViewById(R.id.day_service_start_end_time);
				listItemView[position].item_day_service_price = (TextView) convertView
						.findViewById(R.id.item_day_service_price);
				listItemView[position].day_service_booked_count = (TextView) convertView
						.findViewById(R.id.day_service_booked_count);
				listItemView[position].day_service_residue_count = (TextView) convertView
						.findViewById(R.id.day_service_residue_count);
				listItemView[position].tv_service_venue_name = (TextView) convertView
						.findViewById(R.id.tv_service_venue_name);
				listItemView[position].tv_venue_yuding_gym_info = (TextView) convertView
						.findViewById(R.id.tv_venue_yuding_gym_info);
				listItemView[position].rl_item_venue_day = (RelativeLayout) convertView
						.findViewById(R.id.rl_item_venue_day);
				convertView.setTag(listItemView[position]);
			} else {
				// A recycled view brings the holder of the row it showed before, which now serves
				// this position too.
				listItemView[position] = ((ListItemView) convertView.getTag());
			}

			listItemView[position].day_service_start_time
					.setText(listItems.get(position).get("start_time")
							.toString()
							+ " - "
							+ listItems.get(position).get("end_time")
									.toString());
			// serviceIdList holds the row's id once per booked ticket, so a rebound row shows its own
			// booked count and what is left of its tickets.
			int bookedCount = Collections.frequency(serviceIdList, listItems.get(position).get("service_id").toString());
			listItemView[position].day_service_booked_count.setText(String.valueOf(bookedCount));
			listItemView[position].day_service_residue_count.setText(String.valueOf(Integer
					.parseInt(listItems.get(position).get("residue_count").toString()) - bookedCount));
			listItemView[position].item_day_service_price.setText(listItems
					.get(position).get("price").toString());

			listItemView[position].tv_service_venue_name
					.setText(listItems.get(position)
							.get("gym_site_abbreviation").toString());
			listItemView[position].tv_venue_yuding_gym_info
					.setText(listItems.get(position).get("service_comment")
							.toString());
			listItemView[position].ll_book
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// Only one service can be booked at a time: a tap on another service
							// is refused with a toast while any ticket is held.
							String serviceId = listItems.get(position)
									.get("service_id").toString();
							if (!serviceIdList.contains(serviceId)
									&& serviceIdList.size() != 0) {
								Toast.makeText(context, "只能预订一个时间段的票",Toast.LENGTH_SHORT).show();
							} else {

								int residueCount = Integer
										.parseInt(listItemView[position].day_service_residue_count
												.getText().toString());
								// The remaining count shown on the row limits how many tickets can
								// be added.
								if (residueCount > 0) {
									residueCount--;

									listItemView[position].day_service_residue_count
											.setText(String.valueOf(residueCount));// 更改剩余数量
									int bookedCount = Integer
											.parseInt(listItemView[position].day_service_booked_count
													.getText().toString());
									bookedCount++;
									tbCount++;
									// The first ticket turns the book button blue and makes it
									// clickable.
									if (tbCount > 0) {
										tv_ticket_booked
												.setBackgroundResource(R.color.blue_05b1);
										tv_ticket_booked.setClickable(true);
									}

									tv_service_list_count.setText(String.valueOf(tbCount));// 更改已预定数量
									PrivateShardedPreference.getInstance(context).putString(
											"ticketNumber",
											String.valueOf(tbCount));
									listItemView[position].day_service_booked_count
											.setText(String.valueOf(bookedCount));
									// A price shown as "免费" counts as 0; any other price text is
									// parsed as a number.
									float price = 0;
									if (listItemView[position].item_day_service_price
											.getText() == null
											|| listItemView[position].item_day_service_price
													.getText().toString()
													.equals("免费")) {
										price = 0;
									} else {
										price = Float
												.parseFloat(listItemView[position].item_day_service_price
														.getText().toString());
									}
									
									// The new total is the displayed total plus this row's price;
									// from "0.00" with price "25" it becomes "25.00", and a second
									// tap gives "50.00".
									float realPrice = Float.parseFloat(tv_service_price.getText().toString());
									String priceWithTwoPoint = fnum
											.format(price + realPrice);
									tv_service_price
											.setText(priceWithTwoPoint);// 更改总价

									// One id and one triple of details per ticket, so the
									// confirmation page can count tickets from the list.
									serviceIdList.add(listItems.get(position).get("service_id").toString());
									detailInfo.add(listItemView[position].day_service_start_time .getText().toString());
									detailInfo.add(listItemView[position].tv_service_venue_name.getText().toString());
									detailInfo.add(listItemView[position].item_day_service_price.getText().toString());
								}
							}
						}

					});

			listItemView[position].ll_subBook
					.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {

							// Removing works only while the row shows a booked ticket; at zero the
							// tap does nothing.
							int bookedCount = Integer
									.parseInt(listItemView[position].day_service_booked_count
											.getText().toString());
							if (bookedCount > 0) {

								bookedCount--;
								tbCount--;
								if (tbCount == 0) {
									tv_ticket_booked
											.setBackgroundResource(R.color.gray_cc);
									tv_ticket_booked.setClickable(false);
								}

								tv_service_list_count.setText(String
										.valueOf(tbCount));// 更改已预定数量
								PrivateShardedPreference.getInstance(context).putString(
										"ticketNumber",
										String.valueOf(tbCount));
								listItemView[position].day_service_booked_count
										.setText(String.valueOf(bookedCount));
								int residueCount = Integer
										.parseInt(listItemView[position].day_service_residue_count
												.getText().toString());
								residueCount++;
								listItemView[position].day_service_residue_count
										.setText(String.valueOf(residueCount));

								float price = 0;
								if (listItemView[position].item_day_service_price
										.getText() != null
										&& !listItemView[position].item_day_service_price
												.getText().toString()
												.equals("免费")) {
									price = Float
											.parseFloat(listItemView[position].item_day_service_price
													.getText().toString());
								}
								
								float realPrice = Float.parseFloat(tv_service_price.getText().toString());
								// The price is subtracted only while the total is above zero, so
								// the displayed total is not reduced below that point.
								if (realPrice > 0) {
									String priceWithTwoPoint = fnum
											.format(realPrice - price);
									tv_service_price.setText(priceWithTwoPoint);// 更改总价
								}
								
								// ArrayList.remove(Object) drops the first equal element, so one
								// ticket's id and details go; since every triple is the same,
								// removing the first match of each leaves whole triples.
								serviceIdList.remove(listItems.get(position)
										.get("service_id").toString());
								detailInfo
										.remove(listItemView[position].day_service_start_time
												.getText().toString());
								detailInfo
										.remove(listItemView[position].tv_service_venue_name
												.getText().toString());
								detailInfo
										.remove(listItemView[position].item_day_service_price
												.getText().toString());
							}
						}

					});

			return convertView;
		}

		/**
		 * 功 能: 清空所有预定的服务
		 */
		@SuppressWarnings("unused")
		public void clearSelect() {
			// Goes through every holder made so far and gives each row's booked tickets back to
			// its remaining count.
			int size = listItems.size();

			for (ListItemView lv : listItemView) {

				if (lv != null && lv.day_service_booked_count.getText() != null
						&& lv.day_service_residue_count.getText() != null) {
					int bookedCount = Integer
							.parseInt(lv.day_service_booked_count.getText()
									.toString());
					int residueCount = Integer
							.parseInt(lv.day_service_residue_count.getText()
									.toString());
					// With 2 booked and 5 remaining, the row becomes 0 booked and 7 remaining.
					residueCount += bookedCount;
					lv.day_service_booked_count.setText("0");
					lv.day_service_residue_count.setText(String
							.valueOf(residueCount));
					// The selection lists and ticket count are cleared inside the loop, so they
					// reset as soon as one drawn row is found.
					serviceIdList.clear();
					detailInfo.clear();
					tbCount = 0;
				}
			}
		}

	}
}
