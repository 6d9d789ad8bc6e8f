/*
 * Shows a seven-day date strip above a grid of time rows by court columns for one venue item, lets
 * a user pick up to five cells and pass them to order confirmation, and lets users with another
 * role change a cell's availability. getVenueName, a date tap, the clear button, onRestart and the
 * confirm step of the make-unavailable dialog each start a thread that posts siteservice_listApp
 * for the date in daTime and sends the DTO to handlerYudingVenueName on the main thread. That
 * handler resets the selection state, collects distinct courts into listSpaceName and distinct
 * time ranges into listYudingTime, pads missing cells, orders them with queryServiceArray into
 * listYudingSpaceView and then calls initViews to bind ScrollAdapter. ScrollAdapter reads cell row
 * * courts + column, so listYudingSpaceView order must match that layout. Shared preferences pass
 * gym_id, gym_item_id, nowTime, safe_date, userRole and login data between this screen and the
 * rest of the app.
 */
package com.welbenex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welbenex.activity.R;
import com.welbenex.adapter.SlideYudingAdapter;
import com.welbenex.adapter.YudingSpaceNameAdapter;
import com.welbenex.bean.LoginBean;
import com.welbenex.utils.DTO;
import com.welbenex.utils.Operation;
import com.welbenex.utils.PrivateShardedPreference;
import com.welbenex.utils.SuperUtils;
import com.welbenex.utils.Tools;
import com.welbenex.widget.CHScrollView;
import com.welbenex.widget.CustomDialog;
import com.welbenex.widget.ProgressDialogAnim;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The three Handler fields are created while the activity is constructed on the main thread, so
 * their handleMessage bodies run there and may touch views, while all network calls run on plain
 * threads.
 */
public class VenueYudingActivity extends Activity {
	private LinearLayout ll_titlebar_back;
	private TextView tv_titlebar_name;
	private SlideYudingAdapter slideYudingAdapter;
	private GridView gd_space_name_horizontal, gd_yuding_horizontal;
	private YudingSpaceNameAdapter yudingSpaceNameAdapter;
	private Button bt_yuding, bt_clear_select_service;
	private ListView mListView;
	/**
	 * Cell count from the latest reload; it sizes variableClickNum so each cell has its own click
	 * counter.
	 */
	private int listSize;
	private Intent intent;
	/**
	 * Seven date entries built by getgridlist; its size sets the column count and width of the
	 * date grid in setValue.
	 */
	private List<Map<String, Object>> listScheduledDate;
	private SoundPool sp;
	private int music;
	private TextView tv_slide_yuding_price, tv_yuding_list_count;
	private PrivateShardedPreference psp;
	HorizontalScrollView yuding_scrollView, yuding_place_scrollView;
	boolean flag = false;

	/**
	 * One entry per distinct gym_site_id in the latest response, in order of first appearance; its
	 * size is the number of cells in each row and the column count of the court header grid.
	 */
	private List<Map<String, Object>> listSpaceName = new ArrayList<Map<String, Object>>();

	/**
	 * 保存场次的开始时间和结束时间
	 */
	List<Map<String, Object>> listYudingTime = new ArrayList<Map<String, Object>>();

	ScrollAdapter scrollAdapter;
	/**
	 * Flat cell list in row-major order: the cell for time row r and court column c sits at r *
	 * listSpaceName.size() + c, and cell click handlers index it by their TextView id.
	 */
	List<Map<String, Object>> listYudingSpaceView;

	/**
	 * Current loading dialog; each request makes a new one, and handlerYudingVenueName dismisses
	 * whichever one this field holds when the reply arrives.
	 */
	Dialog dialog = null;

	/**
	 * price_all is the running total of selected cell prices and is zeroed on each reload; price
	 * holds the price of the cell clicked last.
	 */
	double price, price_all = 0;
	int yudingNum = 0, count = 0;
	/**
	 * Id of the cell clicked last; the status-update threads read this field when they run, not
	 * when the dialog was opened.
	 */
	long service_id = 0;

	/**
	 * Selected service ids as strings, held to at most five entries by the cell click handler and
	 * sent to confirmation as "svid".
	 */
	ArrayList<String> serverIdCount = new ArrayList<String>();
	ArrayList<String> textIdCount = new ArrayList<String>();
	/**
	 * Three strings per selected cell, in order: "start-end" time range, court abbreviation,
	 * price; removal relies on this fixed stride of three.
	 */
	ArrayList<String> detailInfo = new ArrayList<String>();
	boolean flagVenue = false, isExit;

	private String gymSiteId = "";
	private String firstGymSiteId = "";
	private int btnFlag = 0;
	private int venueNameSize = 0;
	/**
	 * Date sent as both start_date and end_date; set from nowTime by getVenueName and from the
	 * tapped date item, and reused by the clear, restart and status-update reloads.
	 */
	String daTime;
	String itemTime;
	String itemPlace;
	String itemPrice;
	/**
	 * Pixel width of one date column, set by setValue and used by the focus listener to scroll the
	 * date strip.
	 */
	int itemWidthTime;

	/**
	 * 用来保存服务集内的开始时间 方便用于字查询
	 */
	List<String> startTimes = new ArrayList<String>();

	/**
	 * 用于点击预定计数
	 */
	int[] variableClickNum;

	/**
	 * The order matters: listScheduledDate and gd_yuding_horizontal must exist before getgridlist
	 * fills and sizes the date grid, and listYudingSpaceView must be non-null before the first
	 * reply reaches the handler that clears it.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slide_yuding);
		psp = PrivateShardedPreference.getInstance(getApplicationContext());
		/**
		 * 初始化UI按钮的点击事件
		 */
		InitUI();

		listScheduledDate = new ArrayList<Map<String, Object>>();
		gd_space_name_horizontal = (GridView) this.findViewById(R.id.gd_space_name_horizontal);
		gd_yuding_horizontal = (GridView) this.findViewById(R.id.gd_yuding_horizontal);
		listYudingSpaceView = new ArrayList<Map<String, Object>>();

		// Needs listScheduledDate and gd_yuding_horizontal, both assigned just above.
		getgridlist();

		listSpaceName = new ArrayList<Map<String, Object>>();

		// Returns at once; the slot grid is built later when the reply reaches
		// handlerYudingVenueName.
		getVenueName();

		yuding_scrollView = (HorizontalScrollView) this.findViewById(R.id.yuding_scrollView);
		yuding_scrollView.setHorizontalScrollBarEnabled(false);
		// On any focus change in the window, scrolls the date strip so the entry at the stored
		// indexPos sits at the left edge; with itemWidthTime 132 and indexPos 3 the target x is
		// 133 * 3 = 399. indexPos must hold a numeric string.
		yuding_scrollView.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
			@Override
			public void onGlobalFocusChanged(View oldFocus, View newFocus) {
				int indexPos = Integer.parseInt(PrivateShardedPreference.getInstance(getApplicationContext()).getString("indexPos", ""));
				yuding_scrollView.smoothScrollTo((itemWidthTime+1) * indexPos, 0);
			}
		});
		yuding_place_scrollView = (HorizontalScrollView) this.findViewById(R.id.yuding_place_scrollView);
		yuding_place_scrollView.setHorizontalScrollBarEnabled(false);
		/**
		 * 切换日期后重新加载该日期的场次
		 */
		gd_yuding_horizontal.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int pos, long id) {
				// Marks the tapped date as selected and stores it as nowTime, which getgridlist
				// and the confirmation intent read back later.
				slideYudingAdapter.notifyDataSetChanged();
				slideYudingAdapter.setSeclection(pos);
				gd_yuding_horizontal.setSelection(0);
				psp.putString("nowTime", slideYudingAdapter.getItem(pos).toString());
				dialog = ProgressDialogAnim.createLoadingDialog(VenueYudingActivity.this);
				dialog.show();
				// Makes the new loading dialog cancelable so the back key can close it while the
				// request runs.
				getBackKey();
					new Thread(new Runnable() {
						@Override
						public void run() {
							// daTime is updated here so the clear, restart and status-update
							// reloads query the date the user tapped last.
							daTime = slideYudingAdapter.getItem(pos).toString();
							String venue_id = PrivateShardedPreference.getInstance(getApplicationContext()).getString("gym_id", "");
							Map<String, String> params = SuperUtils.getMap("gym_id", venue_id, "gym_item_id", PrivateShardedPreference.getInstance(getApplicationContext()).getString("gym_item_id", ""), "start_date", daTime, "end_date", daTime);
							DTO data = null;
							try {
								// On any exception data stays null, and the handler then only
								// dismisses the loading dialog.
								data = Operation.getData("siteservice/siteservice_listApp.action", "POST", params, null);
							} catch (Exception e) {
								e.printStackTrace();
							}

							Message msg = new Message();
							msg.obj = data;
							handlerYudingVenueName.sendMessage(msg);
						}
					}).start();
			}
		});

		bt_clear_select_service = (Button) findViewById(R.id.bt_clear_select_service);
		// Re-requests the same date; clearing the selection comes from the handler resetting its
		// lists and totals on every successful reply.
		bt_clear_select_service.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog = ProgressDialogAnim.createLoadingDialog(VenueYudingActivity.this);
				dialog.show();
				getBackKey();
				new Thread(new Runnable() {
					@Override
					public void run() {
						String venue_id = PrivateShardedPreference.getInstance(getApplicationContext()).getString("gym_id", "");
						Map<String, String> params = SuperUtils.getMap("gym_id", venue_id, "gym_item_id", PrivateShardedPreference.getInstance(getApplicationContext()).getString("gym_item_id", ""), "start_date", daTime, "end_date", daTime);
						DTO data = null;
						try {
							data = Operation.getData("siteservice/siteservice_listApp.action", "POST", params, null);
						} catch (Exception e) {
							e.printStackTrace();
						}

						Message msg = new Message();
						msg.obj = data;
						handlerYudingVenueName.sendMessage(msg);
					}
				}).start();
			}
		});
		getBackKey();
	}

	/**
	 * 保证点击预定时间内的场馆名称在首位
	 */
	public void recoveryState() {
		yuding_place_scrollView.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
			@Override
			public void onGlobalFocusChanged(View oldFocus, View newFocus) {
				Integer.parseInt(PrivateShardedPreference.getInstance(getApplicationContext()).getString("indexPos", ""));
				int i = (int) getResources().getDimension(R.dimen.width_90_60); // 获取各个SpaceName视图的宽度
				// The multiplier is 0, so the target is always x 0, i.e. the first court, whatever
				// width i holds.
				yuding_place_scrollView.smoothScrollTo(0 * i, 0); // 每次点击切换时间都把场馆名称切换到首位
				yudingSpaceNameAdapter.notifyDataSetChanged();
				gd_space_name_horizontal.setSelection(0);
			}
		});
	}

	/**
	 * Sets the dialog held in the field when the thread runs to cancelable, letting the back key
	 * close it.
	 */
	public void getBackKey() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				dialog.setCancelable(true);
			}
		}).start();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		dialog = ProgressDialogAnim.createLoadingDialog(this);
		dialog.show();
		getBackKey();
		getLoginState();
		new Thread(new Runnable() {
			@Override
			public void run() {
				String venue_id = PrivateShardedPreference.getInstance(getApplicationContext()).getString("gym_id", "");
				Map<String, String> params = SuperUtils.getMap("gym_id", venue_id, "gym_item_id", PrivateShardedPreference.getInstance(getApplicationContext()).getString("gym_item_id", ""), "start_date", daTime, "end_date", daTime);
				DTO data = null;
				try {
					data = Operation.getData("siteservice/siteservice_listApp.action", "POST", params, null);
				} catch (Exception e) {
					e.printStackTrace();
				}

				Message msg = new Message();
				msg.obj = data;
				handlerYudingVenueName.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Fixed to "yudingIndex" here, so handle_login_home takes its first branch.
	 */
	String loginFlagIndex = "yudingIndex";

	/**
	 * Posts the stored userName and password to the login action on a background thread;
	 * handle_login_home then refreshes session_id and userRole, and userRole decides which branch
	 * a cell click takes.
	 */
	public void getLoginState() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> params = null;
				DTO data = null;
				params = SuperUtils.getMap("userName", PrivateShardedPreference.getInstance(getApplicationContext()).getString("userName", ""), "password", PrivateShardedPreference.getInstance(getApplicationContext()).getString("password", ""));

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
	 * 登录判断跳转
	 */
	Handler handle_login_home = new Handler() {
		public void handleMessage(android.os.Message msg) {
			DTO data = (DTO) msg.obj;
			if (data != null) {
				// 判断请求结果dto 是否有错误 如果有错误.则不做处理
				if (!data.hasError()) {
					// 没有错误

					String result = (String) data.getResult().get("errors");
					// A null "errors" entry in an error-free DTO is treated as a successful login.
					if (result == null) {
						LoginBean loginBean = new LoginBean();
						loginBean.setUserId(((String) data.getResult().get("current_user_id")).trim());
						loginBean.setUserName(((String) data.getParams().get("userName")).trim());
						String sessionid = PrivateShardedPreference.getInstance(VenueYudingActivity.this).getString("session_id", "");
						// Keeps an existing stored session id on the LoginBean and takes the
						// server's only when none is stored.
						if (sessionid.equals("")) {
							loginBean.setSessionId(((String) data.getResult().get("session_id")).trim());
							psp.putString("session_id", ((String) data.getResult().get("session_id")).trim());

						} else {
							loginBean.setSessionId(sessionid);
						}
						SuperUtils.setUserInfo(loginBean, VenueYudingActivity.this);
						// Both branches write the same keys, and each overwrites the stored
						// session_id with the server's value even when the LoginBean kept the old
						// one.
						if (loginFlagIndex != null && loginFlagIndex.equals("yudingIndex")) {
							String user_Name = PrivateShardedPreference.getInstance(getApplicationContext()).getString("userName", "");
							String user_Pwd = PrivateShardedPreference.getInstance(getApplicationContext()).getString("password", "");
							psp.putString("userName", user_Name);
							psp.putString("password", user_Pwd);
							psp.putString("session_id", ((String) data.getResult().get("session_id")).trim());
							// userRole is what the cell click handler compares against R1001 and
							// R0001.
							psp.putString("userRole", (String) data.getResult().get("userRole"));

						} else if (loginFlagIndex != null && loginFlagIndex.equals("homeIndex")) {
							String user_Name = PrivateShardedPreference.getInstance(getApplicationContext()).getString("userName", "");
							String user_Pwd = PrivateShardedPreference.getInstance(getApplicationContext()).getString("password", "");
							psp.putString("userName", user_Name);
							psp.putString("password", user_Pwd);
							psp.putString("session_id", ((String) data.getResult().get("session_id")).trim());
							psp.putString("userRole", (String) data.getResult().get("userRole"));
						}
					} else {
						Toast.makeText(VenueYudingActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
					}
				}

			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Turns a siteservice_listApp reply into the court header, time rows and flat cell list, then
	 * rebinds the grid; runs on the main thread.
	 */
	Handler handlerYudingVenueName = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {

			DTO data = (DTO) msg.obj;

			// Dismissed before any checks so a failed or null reply still clears the loading
			// dialog.
			dialog.dismiss();

			if (data != null) { // 判断请求结果dto 是否有错误 如果有错误.则提示错误信息(获取错误信息getErrors()数组的内容)

				if (data.hasError()) {
					Toast.makeText(VenueYudingActivity.this, data.getErrors()[0], Toast.LENGTH_SHORT).show();
				} else {

					// All per-date state is reset here so selections, ids and totals from the
					// previous date or grid do not carry over into the new one.
					listSpaceName.clear();

					listYudingTime.clear();

					listYudingSpaceView.clear();

					serverIdCount.clear();
					textIdCount.clear();

					detailInfo.clear();

					startTimes.clear();

					price_all = 0;
					yudingNum = 0;

					tv_slide_yuding_price = (TextView) findViewById(R.id.tv_slide_yuding_price);
					tv_slide_yuding_price.setText(String.format("%.2f", price_all));

					tv_yuding_list_count = (TextView) findViewById(R.id.tv_yuding_list_count);
					tv_yuding_list_count.setText(String.valueOf(yudingNum));

					bt_yuding = (Button) findViewById(R.id.bt_yuding);
					// The booking button stays disabled until a cell click leaves at least one
					// cell selected.
					bt_yuding.setBackgroundResource(R.color.gray_cc);
					bt_yuding.setClickable(false);

					mListView = (ListView) findViewById(R.id.scroll_list);
					mListView.setVisibility(View.VISIBLE);

					LinearLayout ll_slide_yuding_nonull = (LinearLayout) findViewById(R.id.ll_slide_yuding_nonull);
					ll_slide_yuding_nonull.setVisibility(View.VISIBLE);
					RelativeLayout rl_slide_yuding_null_space = (RelativeLayout) findViewById(R.id.rl_slide_yuding_null_space);
					rl_slide_yuding_null_space.setVisibility(View.GONE);

					// Each record is read below by the keys gym_site_id, start_time, end_time,
					// gym_site_abbreviation, price, service_id, is_available, is_setted and
					// is_booked.
					List<Map<String, Object>> listVenueName = SuperUtils.getScheduledDate(data);

					int i, z, k;

					/**
					 * 接下来排序场馆的场次名称
					 */

					if (listVenueName != null && listVenueName.size() > 0) {

						// One pass adds each record's court and time range if not seen yet;
						// records (A 8-9), (B 8-9), (A 9-10) give courts [A, B] and times [8-9,
						// 9-10].
						for (z = 0; z < listVenueName.size(); z++) {

							// 记录当前循环到第几个gym_site_id
							String nowGymSiteId = listVenueName.get(z).get("gym_site_id").toString();
							// 记录当前循环到第几个场次的开始时间
							String nowStartTime = listVenueName.get(z).get("start_time").toString();
							// 记录当前循环到第几个场次的结束时间
							String nowEndTime = listVenueName.get(z).get("end_time").toString();

							// 通过标志位判断listSpaceName集合是否已经存在
							int iFlagId = 0;

							// 如果listSpaceName集合长度大于0就进行判断返回的场馆集合和本地已存在的场馆集合有没有重复项
							for (i = 0; i < listSpaceName.size(); i++) {
								// Courts are deduplicated by gym_site_id, but later matching of
								// cells to courts uses gym_site_abbreviation.
								if (listSpaceName.get(i).get("gym_site_id").equals(nowGymSiteId)) {
									iFlagId = 1;
									break;
								}
							}

							// 如果iFlagId等于0就存入展示gdView的集合中，等于1就跳过
							if (iFlagId == 0) {
								HashMap<String, Object> map = new HashMap<String, Object>();
								venueNameSize += 1;
								map.put("tv_item_space_name", listVenueName.get(z).get("gym_site_abbreviation"));
								map.put("gym_site_id", listVenueName.get(z).get("gym_site_id").toString());
								listSpaceName.add(map);

								// Always the first record's court, whichever record added the new
								// court.
								firstGymSiteId = listVenueName.get(0).get("gym_site_id").toString();
							}

							// These steps run on every loop pass, so the header grid and its
							// adapter are rebuilt each time and the last pass leaves them matching
							// the full court list.
							setValueSpaceName();
							yudingSpaceNameAdapter = new YudingSpaceNameAdapter(getApplicationContext(), listSpaceName);
							recoveryState();
							CHScrollView headerScroll = (CHScrollView) findViewById(R.id.item_scroll_title);
							headerScroll.scrollTo(1, 1);

							gd_space_name_horizontal.setAdapter(yudingSpaceNameAdapter);

							// 通过标志位判断listYudingTime集合是否已经存在
							int iFlagTime = 0;

							// 如果listYudingTime集合长度大于0就进行判断返回的场馆集合和本地已存在的集合有没有重复项
							for (i = 0; i < listYudingTime.size(); i++) {
								// A time row counts as seen only when both start and end match, so
								// 8-9 and 8-10 become two rows.
								if (listYudingTime.get(i).get("tv_item_time_first").equals(nowStartTime) && listYudingTime.get(i).get("tv_item_time_last").equals(nowEndTime)) {
									iFlagTime = 1;
									break;
								}

							}

							if (iFlagTime == 0) {
								HashMap<String, Object> map = new HashMap<String, Object>();
								map.put("tv_item_time_first", listVenueName.get(z).get("start_time").toString());
								map.put("tv_item_time_last", listVenueName.get(z).get("end_time").toString());
								listYudingTime.add(map);
							}
						}
						/**
						 * 获取安全日期
						 */
						startTimes.clear();
						String getSafeTime = PrivateShardedPreference.getInstance(getApplicationContext()).getString("safe_date", "");
						/**
						 * 获取当前时间
						 */
						String getCurrentTime = PrivateShardedPreference.getInstance(getApplicationContext()).getString("serverTime", "");

						if (listVenueName != null && listVenueName.size() > 0) {
							// 当返回的集合和界面梳理好的集合不匹配的时候，就要进行再次查询，检测出没有的并且补充进去
							if (listVenueName.size() != listYudingTime.size() * listSpaceName.size()) {
								for (i = 0; i < listYudingTime.size(); i++) {
									String beginTime = listYudingTime.get(i).get("tv_item_time_first").toString();
									String endTime = listYudingTime.get(i).get("tv_item_time_last").toString();
									for (int j = 0; j < listSpaceName.size(); j++) {
										int iFlag = 0;
										for (k = 0; k < listVenueName.size(); k++) {
											if (listVenueName.get(k).get("start_time").equals(beginTime) && listVenueName.get(k).get("end_time").equals(endTime)
													&& listVenueName.get(k).get("gym_site_abbreviation").equals(listSpaceName.get(j).get("tv_item_space_name"))) {
												iFlag = 1;
												break;
											}
										}
										if (iFlag == 0) {
											Map<String, Object> map = new HashMap<String, Object>();
											// Copying the first record gives the filler every key
											// later code calls toString on, such as price,
											// is_booked and gym_site_id, before the fields below
											// override it.
											map.putAll(listVenueName.get(0));
											// A filler cell stands for no service, so it keeps no real service's id.
											map.put("service_id", "0");
											map.put("start_time", beginTime);
											map.put("end_time", endTime);
											// is_available and is_setted of "0" make the filler
											// draw gray with no price, so the click handler never
											// selects it.
											map.put("is_available", "0");
											map.put("is_setted", "0");
											map.put("gym_site_abbreviation", listSpaceName.get(j).get("tv_item_space_name"));
											listVenueName.add(map);
										}
									}
								}
							}

							/**
							 * 按场次时间和场地顺序整理服务集合，生成列表展示用的数据
							 */

							List<Map<String, Object>> serviceList = queryServiceArray(listVenueName, startTimes);
							for (Map<String, Object> mapContain : serviceList) {
								HashMap<String, Object> map = new HashMap<String, Object>();
								map.put("tv_item_text_app_price", mapContain.get("price").toString());

								// Colors follow status: unavailable or unset is gray with no price
								// text, available, set and booked is red, available, set and
								// unbooked is green, and any other mix is blue.
								if (mapContain.get("is_available").toString().equals("0") || mapContain.get("is_setted").toString().equals("0")) {
									map.put("iv_item_background", R.color.gray_e4);
									// An empty price text makes the cell click handler skip all
									// selection logic for this cell.
									map.put("tv_item_text_app_price", "");
								} else if (mapContain.get("is_available").toString().equals("1") && mapContain.get("is_setted").toString().equals("1") && mapContain.get("is_booked").toString().equals("1")) {
									map.put("iv_item_background", R.color.red_ff6666);
								} else if (mapContain.get("is_available").toString().equals("1") && mapContain.get("is_setted").toString().equals("1") && mapContain.get("is_booked").toString().equals("0")) {
									map.put("iv_item_background", R.color.green_0ec0a1);
								} else {
									map.put("iv_item_background", R.color.blue_0090ff);
								}

								map.put("is_available", mapContain.get("is_available").toString());
								map.put("is_setted", mapContain.get("is_setted").toString());
								map.put("is_booked", mapContain.get("is_booked").toString());
								// Trimmed because the click handler parses it with
								// Integer.valueOf.
								map.put("service_id", mapContain.get("service_id").toString().trim());
								map.put("gym_site_abbreviation", mapContain.get("gym_site_abbreviation").toString());
								map.put("start_time", mapContain.get("start_time"));
								map.put("end_time", mapContain.get("end_time"));
								map.put("gym_site_id", mapContain.get("gym_site_id"));
								listYudingSpaceView.add(map);
							}
						}
						initViews();
						listSize = listYudingSpaceView.size();
						// Fresh zeroed counters, one per cell, so each reload starts with nothing
						// selected.
						variableClickNum = new int[listSize];

						bt_yuding = (Button) findViewById(R.id.bt_yuding);
						bt_yuding.setBackgroundResource(R.color.gray_cc);
						bt_yuding.setClickable(false);

					} else {

						// An empty reply hides the grid and shows the empty-state layout instead.
						ll_slide_yuding_nonull.setVisibility(View.GONE);
						mListView.setVisibility(View.GONE);

						rl_slide_yuding_null_space.setVisibility(View.VISIBLE);
					}

				}
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 设置场馆状态
	 */
	@SuppressLint("HandlerLeak")
	Handler handlerUpdateSite = new Handler() {
		public void handleMessage(android.os.Message msg) {

			DTO data = (DTO) msg.obj;
			if (data != null) { // 判断请求结果dto 是否有错误 如果有错误.则提示错误信息(获取错误信息getErrors()数组的内容)

				if (data.hasError()) {
					Toast.makeText(VenueYudingActivity.this, data.getErrors()[0], Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getApplicationContext(), "设置成功", Toast.LENGTH_SHORT).show();
				}
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 初始化页面按钮点击
	 */
	public void InitUI() {

		tv_titlebar_name = (TextView) findViewById(R.id.tv_titlebar_name);
		tv_titlebar_name.setText("场馆预定");

		bt_yuding = (Button) findViewById(R.id.bt_yuding);
		bt_yuding.setClickable(false);
		bt_yuding.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With flag set or no stored user, the button routes to login and records this
				// screen as the login origin.
				if (flag || !Tools.hasUser(getApplicationContext())) {
					Toast.makeText(getApplicationContext(), "请先登录！", Toast.LENGTH_SHORT).show();
					intent = new Intent(VenueYudingActivity.this, LoginActivity.class);
					psp.putString("loginFlagIndex", "yudingIndex");
					startActivity(intent);
				} else {
					// Refreshes login, then opens confirmation with the selected ids, detail
					// triples, the nowTime date and the total at two decimals, e.g. selections 30
					// and 45.5 give "75.50".
					getLoginState();
					Bundle bundle = new Bundle();
					bundle.putSerializable("svid", serverIdCount);
					bundle.putSerializable("detailInfo", detailInfo);
					intent = new Intent(VenueYudingActivity.this, ConfirmationOrderActivity.class);
					intent.putExtra("tv_details_date", PrivateShardedPreference.getInstance(getApplicationContext()).getString("nowTime", ""));
					intent.putExtra("price_all", String.format("%.2f", price_all));
					intent.putExtras(bundle);
					intent.putExtra("payTypeFlag", "schedule");
					startActivity(intent);
				}
			}
		});

		ll_titlebar_back = (LinearLayout) findViewById(R.id.ll_titlebar_back);
		ll_titlebar_back.setOnClickListener(new LinearLayout.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns RESULT_OK with whichever Intent this screen created last.
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	/**
	 * Sizes the date grid in pixels from dp values; with 7 dates and density 2 the grid is 7 * 69
	 * * 2 = 966 px wide and each column 66 * 2 = 132 px.
	 */
	private void setValue() {
		int size = listScheduledDate.size();
		int length = 66;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;

		int gridviewWidth = (int) (size * (69) * density);
		itemWidthTime = (int) (length * density);

		/**
		 * LinearLayout.LayoutParams
		 */

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);

		gd_yuding_horizontal.setLayoutParams(params);

		gd_yuding_horizontal.setColumnWidth(itemWidthTime);

		gd_yuding_horizontal.setHorizontalSpacing(5);

		gd_yuding_horizontal.setStretchMode(GridView.NO_STRETCH);

		gd_yuding_horizontal.setNumColumns(size);

	}

	/**
	 * 得到日期集合
	 */

	public void getgridlist() {
		int i, clickFlag = -1;
		int NUM = 7;
		DateFormat format1 = null;
		Date temp_other_date = null;
		for (i = 0; i < NUM; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			try {
				format1 = new SimpleDateFormat("yyyy-MM-dd");
				String safe_date_psp = PrivateShardedPreference.getInstance(getApplicationContext()).getString("safe_date", "");
				Date d = format1.parse(safe_date_psp);
				Calendar c1 = Calendar.getInstance();
				c1.setTime(d);
				// Calendar.add carries over month and year ends, so the seven days stay
				// consecutive.
				c1.add(Calendar.DAY_OF_MONTH, i);
				int dayOfWeek = c1.get(Calendar.DAY_OF_WEEK);

				if (dayOfWeek == Calendar.MONDAY) {
					map.put("tv_item_slide_yuding_date", "星期一");

				} else if (dayOfWeek == Calendar.TUESDAY) {
					map.put("tv_item_slide_yuding_date", "星期二");

				} else if (dayOfWeek == Calendar.WEDNESDAY) {
					map.put("tv_item_slide_yuding_date", "星期三");

				} else if (dayOfWeek == Calendar.THURSDAY) {
					map.put("tv_item_slide_yuding_date", "星期四");

				} else if (dayOfWeek == Calendar.FRIDAY) {
					map.put("tv_item_slide_yuding_date", "星期五");

				} else if (dayOfWeek == Calendar.SATURDAY) {
					map.put("tv_item_slide_yuding_date", "星期六");

				} else if (dayOfWeek == Calendar.SUNDAY) {
					map.put("tv_item_slide_yuding_date", "星期日");

				}
				temp_other_date = c1.getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}

			map.put("tv_item_slide_yuding_day", format1.format(temp_other_date));

			// clickFlag keeps the index of the day matching nowTime, or -1 when none matches, and
			// SlideYudingAdapter receives it as the selected position.
			if (PrivateShardedPreference.getInstance(getApplicationContext()).getString("nowTime", "").equals(format1.format(temp_other_date))) {
				clickFlag = i;

			}
			listScheduledDate.add(map);
		}
		// Must run after the loop because the grid width and column count come from
		// listScheduledDate's size.
		setValue();
		slideYudingAdapter = new SlideYudingAdapter(this, listScheduledDate, clickFlag);
		gd_yuding_horizontal.setAdapter(slideYudingAdapter);
	}

	public boolean onCreateOptionsMenuOne(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * 获得预定界面上面的场馆名称
	 */
	public void getVenueName() {
		dialog = ProgressDialogAnim.createLoadingDialog(this);
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				String venue_id = PrivateShardedPreference.getInstance(getApplicationContext()).getString("gym_id", "");
				daTime = PrivateShardedPreference.getInstance(getApplicationContext()).getString("nowTime", "");
				Map<String, String> params = SuperUtils.getMap("gym_id", venue_id, "gym_item_id", PrivateShardedPreference.getInstance(getApplicationContext()).getString("gym_item_id", ""), "start_date", daTime, "end_date", daTime);
				DTO data = null;
				try {
					data = Operation.getData("siteservice/siteservice_listApp.action", "POST", params, null);
				} catch (Exception e) {
					e.printStackTrace();
				}

				Message msg = new Message();
				msg.obj = data;
				handlerYudingVenueName.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 设置场地名称规格大小
	 */
	private void setValueSpaceName() {
		int size = listSpaceName.size();
		int length = (int) getResources().getDimension(R.dimen.gridview_100_91_81);
		int widthSpace = (int) getResources().getDimension(R.dimen.layoutLine);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;

		int gridviewWidth = (int) (size * length * density) / 2;

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);

		gd_space_name_horizontal.setLayoutParams(params);

		gd_space_name_horizontal.setHorizontalSpacing(widthSpace);

		gd_space_name_horizontal.setStretchMode(GridView.NO_STRETCH);

		gd_space_name_horizontal.setNumColumns(size);
	}

	/**
	 * 过滤服务数组 serviceArray 服务数组 startTimes 需要过滤的字段集合 return 返回服务数组
	 */
	private List<Map<String, Object>> queryServiceArray(List<Map<String, Object>> serviceArray, List<String> startTimes) {

		List<Map<String, Object>> serviceArrayContain = new ArrayList<Map<String, Object>>();

		for (Map<String, Object> service : serviceArray) {
			// 首次循环取场次的开始当做参数参与筛选
			String startTime = service.get("start_time").toString();
			String endTime = service.get("end_time").toString();
			// 如果结果集合中已经包含要筛选的场次，就直接跳过

			// 判断startTime是否在startTiems集合中
			if (!startTimes.contains(startTime)) {
				// 不存在就把starTime存进集合
				startTimes.add(startTime);

				for (int k = 0; k < listSpaceName.size(); k++) {
					for (int i = 0; i < serviceArray.size(); i++) {
						// 如果有相同的startTime和endTime就记录一下
						if (serviceArray.get(i).get("start_time").toString().equals(startTime) && serviceArray.get(i).get("end_time").toString().equals(endTime)
								&& serviceArray.get(i).get("gym_site_abbreviation").toString().equals(listSpaceName.get(k).get("tv_item_space_name"))) {

							serviceArrayContain.add(serviceArray.get(i));

						}
					}
				}
			}
		}

		return serviceArrayContain;
	}

	/**
	 * 加载适配器
	 */

	private void initViews() {

		List<Map<String, Object>> datas = new ArrayList<Map<String, Object>>(); // 时间值

		CHScrollView headerScroll = (CHScrollView) findViewById(R.id.item_scroll_title);

		// Added before any row so addHViews has an offset to copy into rows inflated later.
		mHScrollViews.add(headerScroll);

		mListView.setOnItemClickListener(mYclickListener);

		for (int i = 0; i < listYudingTime.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("tv_item_time_first", listYudingTime.get(i).get("tv_item_time_first"));
			map.put("tv_item_time_last", listYudingTime.get(i).get("tv_item_time_last"));
			datas.add(map);
		}

		scrollAdapter = new ScrollAdapter(VenueYudingActivity.this, datas, R.layout.item_venue_space_yuding, listYudingSpaceView);

		mListView.setAdapter(scrollAdapter);

	}

	/**
	 * Header plus one horizontal scroll view per inflated row; onScrollChanged moves them together
	 * so the columns stay aligned.
	 */
	protected List<CHScrollView> mHScrollViews = new ArrayList<CHScrollView>();

	/**
	 * A new row starts at the scroll offset of the view registered last, so it lines up with rows
	 * already on screen.
	 */
	public void addHViews(final CHScrollView hScrollView) {
		if (!mHScrollViews.isEmpty()) {
			int size = mHScrollViews.size();
			CHScrollView scrollView = mHScrollViews.get(size - 1);
			final int scrollX = scrollView.getScrollX();
			if (scrollX != 0) {
				// The scroll is posted so it runs after the current layout pass has placed the new
				// row.
				mListView.post(new Runnable() {
					@Override
					public void run() {
						hScrollView.scrollTo(scrollX, 0);
					}
				});
			}

		}

		mHScrollViews.add(hScrollView);

	}

	/**
	 * Moves every registered scroll view except mTouchView to the given offset, so the header and
	 * all rows scroll as one.
	 */
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		for (CHScrollView scrollView : mHScrollViews) {
			// 防止重复滑动
			if (mTouchView != scrollView)
				scrollView.smoothScrollTo(l, t);
		}

	}

	/**
	 * Skipped in the sync loop so the view being dragged is not also driven by it.
	 */
	public HorizontalScrollView mTouchView;

	/**
	 * listView 点击事件
	 */

	protected AdapterView.OnItemClickListener mYclickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			scrollAdapter.chiceState(position);
		}
	};

	/**
	 * getView reads row cells from listview, the same list object as listYudingSpaceView, so color
	 * changes written through either name are seen by both.
	 */
	class ScrollAdapter extends BaseAdapter {

		private Context context;
		private List<Map<String, Object>> listViewDatas;
		private int res;
		private List<Map<String, Object>> listview;
		private boolean[] isChice;

		public ScrollAdapter(Context context, List<Map<String, Object>> listViewDatas, int resource, List<Map<String, Object>> listview) {
			this.context = context;
			this.listViewDatas = listViewDatas;
			this.res = resource;
			this.listview = listview;
			// One selection flag per cell, sized from the flat cell list.
			isChice = new boolean[listview.size()];
			for (int i = 0; i < listview.size(); i++) {
				isChice[i] = false;
			}
		}

		public void chiceState(int post) {
			isChice[post] = !isChice[post];
		}

		@Override
		public int getCount() {
			// One list row per time range; cells per row come from listSpaceName.
			return listViewDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * index tracks the cell id of the TextView being built, starting at the row's first cell.
		 */
		private Linera linera = null;
		private int index = 0;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			System.out.println("=======position:" + position);
			// First cell of this row: with 3 courts, row 2 starts at cell 6 and covers 6, 7 and 8.
			index = listSpaceName.size() * position;
			int indexBak = index;
			// 以空间换时间的方式来实现减少findViewById调用次数以及减少View的创建和释放消耗;
			View v = convertView;
			// A fresh row builds, for each court, a divider ImageView and a square TextView; a
			// recycled row reuses them through the tag.
			if (v == null) {
				v = LayoutInflater.from(context).inflate(res, null);
				linera = new Linera();
				linera.li = new LinearLayout(context);
				linera.start = (TextView) v.findViewById(R.id.tv_item_time_first);
				linera.end = (TextView) v.findViewById(R.id.tv_item_time_last);
				// Registers the row's scroll view so it scrolls with the header.
				addHViews(((CHScrollView) v.findViewById(R.id.item_scroll)));
				linera.da = new TextView[listSpaceName.size()];
				linera.imageLine = new ImageView[listSpaceName.size()];
				linera.li = (LinearLayout) v.findViewById(R.id.item_linear);

				for (int i = 0; i < listSpaceName.size(); i++) {

					linera.da[i] = new TextView(VenueYudingActivity.this);

					linera.imageLine[i] = new ImageView(VenueYudingActivity.this);

					android.view.ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

					int layoutParams_tv_width = (int) context.getResources().getDimension(R.dimen.width_90_60);
					int layoutLine = (int) context.getResources().getDimension(R.dimen.layoutLine);

					linera.da[i].setWidth(layoutParams_tv_width);
					linera.da[i].setHeight(layoutParams_tv_width);
					linera.da[i].setGravity(Gravity.CENTER);
					linera.da[i].setTextColor(Color.WHITE);
					linera.da[i].setTextSize(10);
					linera.da[i].setId(index);

					android.view.ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(layoutLine, layoutParams_tv_width);
					linera.imageLine[i].setBackgroundResource(R.color.ccc);
					linera.imageLine[i].setLayoutParams(layoutParams1);
					linera.li.addView(linera.imageLine[i]);

					// The handler reads the cell index from the view id at click time, so after
					// the rebinding below a recycled TextView acts on the cell it now shows.
					linera.da[i].setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							int textId = v.getId();// 获取当前控件ID

							String userRole = PrivateShardedPreference.getInstance(getApplicationContext()).getString("userRole", ""); // 用户角色

							// Filler cells carry "0", so clicking one sets service_id to 0.
							service_id = Integer.valueOf((String) listYudingSpaceView.get(textId).get("service_id"));// 在这里定义service_id

							// Users with stored role R1001 select cells for booking.
							if (Tools.hasUser(getApplicationContext()) && userRole.equals("R1001")) {

								if (listYudingSpaceView.get(textId).get("is_available").toString().equals("0") || listYudingSpaceView.get(textId).get("is_setted").toString().equals("0")) {
									v.setBackgroundResource(R.color.gray_e4);
									v.setClickable(false);
								} else if (listYudingSpaceView.get(textId).get("is_available").toString().equals("1") && listYudingSpaceView.get(textId).get("is_setted").toString().equals("1")
										&& listYudingSpaceView.get(textId).get("is_booked").toString().equals("1")) {
									v.setBackgroundResource(R.color.red_ff6666);
									if (PrivateShardedPreference.getInstance(context).getString("userRole", "").equals("R0001"))
										v.setClickable(true);
									else
										v.setClickable(false);
								} else {
									// Toggles the stored color between blue and green; the check
									// below reads it back through listYudingSpaceView, and only
									// red and gray cells are left out of counting.
									if ((int) listview.get(textId).get("iv_item_background") == R.color.blue_0090ff) {
										v.setBackgroundResource(R.color.green_0ec0a1);
										listview.get(textId).put("iv_item_background", R.color.green_0ec0a1);
									} else {
										v.setBackgroundResource(R.color.blue_0090ff);
										listview.get(textId).put("iv_item_background", R.color.blue_0090ff);
									}
								}

								// Cells with an empty price text, set for unavailable or unset
								// cells, skip counting.
								if (!"".equals(listYudingSpaceView.get(textId).get("tv_item_text_app_price").toString())) {
									price = Double.valueOf(listYudingSpaceView.get(textId).get("tv_item_text_app_price").toString());

									tv_slide_yuding_price = (TextView) findViewById(R.id.tv_slide_yuding_price);

									tv_yuding_list_count = (TextView) findViewById(R.id.tv_yuding_list_count);

									if (!(listYudingSpaceView.get(textId).get("iv_item_background").equals(R.color.red_ff6666)) && !(listYudingSpaceView.get(textId).get("iv_item_background")).equals(R.color.gray_e4)) {

										chiceState(textId);
										// An odd count means selected: the first click makes it 1
										// and adds the cell, the second makes it 2 and removes it.
										variableClickNum[textId] = variableClickNum[textId] + 1;

										if ((variableClickNum[textId] % 2) == 1) {
											// A sixth selection is refused: the cell goes back to
											// green and its counter is undone so the next click
											// counts as a select again.
											if (serverIdCount.size() < 5) {
												price_all += price;
												yudingNum++;
												serverIdCount.add(String.valueOf(service_id));
												itemTime = String.valueOf(listYudingSpaceView.get(textId).get("start_time") + "-" + listYudingSpaceView.get(textId).get("end_time"));
												itemPlace = String.valueOf(listYudingSpaceView.get(textId).get("gym_site_abbreviation"));
												itemPrice = String.valueOf(listYudingSpaceView.get(textId).get("tv_item_text_app_price"));
												detailInfo.add(itemTime);
												detailInfo.add(itemPlace);
												detailInfo.add(itemPrice);
											} else {
												Toast toast = Toast.makeText(getApplicationContext(), "一个订单最多预定5个场次！", 10);
												toast.show();
												v.setBackgroundResource(R.color.green_0ec0a1);
												listview.get(textId).put("iv_item_background", R.color.green_0ec0a1);
												variableClickNum[textId] = variableClickNum[textId] - 1;
											}
										} else {
											price_all -= price;
											yudingNum--;
											// remove(Object) drops the first equal id string.
											serverIdCount.remove(String.valueOf(service_id));
											itemTime = String.valueOf(listYudingSpaceView.get(textId).get("start_time") + "-" + listYudingSpaceView.get(textId).get("end_time"));
											itemPlace = String.valueOf(listYudingSpaceView.get(textId).get("gym_site_abbreviation"));
											itemPrice = String.valueOf(listYudingSpaceView.get(textId).get("tv_item_text_app_price"));

											if (detailInfo.size() > 0) {
												// Walks triples in steps of three and removes a
												// matching time and court triple from its highest
												// index down, so i + 1 and i still point into that
												// triple.
												for (int i = 0; i < detailInfo.size(); i += 3) {
													if (itemTime.equals(detailInfo.get(i)) && itemPlace.equals(detailInfo.get(i + 1))) {
														detailInfo.remove(i + 2);
														detailInfo.remove(i + 1);
														detailInfo.remove(i);
													}
												}
											}
										}

										// The booking button is enabled while any cell has an odd
										// count; btnFlag is reset so the next click starts the
										// scan afresh.
										for (int i = 0; i < variableClickNum.length; i++) {
											if ((variableClickNum[i] % 2) == 1) {
												btnFlag = 1;
												break;
											}
										}

										if (1 == btnFlag) {
											bt_yuding = (Button) findViewById(R.id.bt_yuding);

											bt_yuding.setBackgroundResource(R.color.blue_0090ff);
											bt_yuding.setClickable(true);
											btnFlag = 0;
										} else {
											bt_yuding.setBackgroundResource(R.color.gray_cc);
											bt_yuding.setClickable(false);
										}
									}

									tv_yuding_list_count.setText(String.valueOf(yudingNum));
									tv_slide_yuding_price.setText(String.format("%.2f", price_all));

								}
							} else if (Tools.hasUser(getApplicationContext()) && userRole.equals("R0001")) {
								VenueYudingActivity.this.getLoginState();
								if (((Integer) listYudingSpaceView.get(textId).get("iv_item_background")).equals(R.color.green_0ec0a1)) {
									CustomDialog.Builder builder = new CustomDialog.Builder(VenueYudingActivity.this);
									builder.setTitle("设置场地状态");
									builder.setMessage("确定设置场地为不可用?");
									builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
											new Thread(new Runnable() {
												@Override
												public void run() {
													// One service entry is wrapped as the service_array
													// list the update action receives.
													Map<String, Object> paramsHeavy = SuperUtils.getMapHeavy("service_id", String.valueOf(service_id));
													paramsHeavy.put("is_setted", "1");
													paramsHeavy.put("is_available", "0");
													paramsHeavy.put("is_booked", "0");
													List<Map<String, Object>> paramsHList = new ArrayList<Map<String, Object>>();
													paramsHList.add(paramsHeavy);
													DTO data = null;
													try {
														data = Operation.getData("siteservice/siteservice_update.action", "POST", null, SuperUtils.getMapHeavy("service_array", paramsHList));
													} catch (Exception e) {
														e.printStackTrace();
													}
													Message msg = new Message();
													msg.obj = data;
													handlerUpdateSite.sendMessage(msg);

													/**
													 * 请求查找场次接口
													 */
													String venue_id = PrivateShardedPreference.getInstance(getApplicationContext()).getString("gym_id", "");
													Map<String, String> params = SuperUtils.getMap("gym_id", venue_id, "gym_item_id", PrivateShardedPreference.getInstance(getApplicationContext()).getString("gym_item_id", ""), "start_date", daTime, "end_date",
															daTime);
													try {
														data = Operation.getData("siteservice/siteservice_listApp.action", "POST", params, null);
													} catch (Exception e) {
														e.printStackTrace();
													}
													Message msg1 = new Message();
													msg1.obj = data;
													// The reload reply goes to handlerYudingVenueName,
													// which rebuilds the grid with the new status.
													handlerYudingVenueName.sendMessage(msg1);

												}
											}).start();
										}
									});

									builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									});

									builder.create().show();
								} else {
									new Thread(new Runnable() {
										@Override
										public void run() {
											Map<String, Object> paramsHeavy = SuperUtils.getMapHeavy("service_id", String.valueOf(service_id));
											paramsHeavy.put("is_setted", "0");
											paramsHeavy.put("is_booked", "0");
											List<Map<String, Object>> paramsHListOther = new ArrayList<Map<String, Object>>();
											paramsHListOther.add(paramsHeavy);
											DTO data = null;
											try {
												data = Operation.getData("siteservice/siteservice_update.action", "POST", null, SuperUtils.getMapHeavy("service_array", paramsHListOther));
											} catch (Exception e) {
												e.printStackTrace();
											}
											Message msg = new Message();
											msg.obj = data;
											handlerUpdateSite.sendMessage(msg);
										}
									}).start();
								}
							} else {
								// Any other case disables booking and sends the user to login,
								// recording this screen as the origin.
								bt_yuding = (Button) findViewById(R.id.bt_yuding);
								bt_yuding.setBackgroundResource(R.color.gray_cc);
								bt_yuding.setClickable(false);

								Toast.makeText(getApplicationContext(), "请先登录！", Toast.LENGTH_SHORT).show();
								intent = new Intent(VenueYudingActivity.this, LoginActivity.class);
								psp.putString("loginFlagIndex", "yudingIndex");
								startActivity(intent);
							}
						}
					});

					// Each cell follows its divider in the row layout, so every cell has a divider
					// line before it.
					linera.li.addView(linera.da[i]);
					index++;
				}
				v.setTag(linera);
			} else {
				linera = (Linera) v.getTag();
			}

			linera.start.setText((listViewDatas.get(position).get("tv_item_time_first")).toString());
			linera.end.setText((listViewDatas.get(position).get("tv_item_time_last")).toString());

			// Binds price text, color and id for this row's cells; row 1 with 3 courts binds cells
			// 3, 4 and 5.
			for (int i = 0; i < listSpaceName.size(); i++) {

				linera.da[i].setText((listview.get(indexBak).get("tv_item_text_app_price")).toString());

				linera.da[i].setBackgroundResource((int) listview.get(indexBak).get("iv_item_background"));

				linera.da[i].setId(indexBak);

				indexBak = indexBak + 1;
			}

			return v;

		}

		/**
		 * View holder for one row: time labels, the row container and one TextView and divider per
		 * court.
		 */
		public class Linera {
			private TextView start;
			private TextView end;
			private TextView[] da;
			private ImageView[] imageLine;
			private LinearLayout li;
		}

		/**
		 * When the cell's flag is set it recolors da[index] by status; i stays 0, so a
		 * single-layer LayerDrawable is returned.
		 */
		private LayerDrawable getViewData(int post) {
			Bitmap bitmap = null;
			LayerDrawable layerDrawable = null;
			int i = 0;
			if (isChice[post]) {
				if (listYudingSpaceView.get(post).get("is_available").toString().equals("0") || listYudingSpaceView.get(post).get("is_setted").toString().equals("0")) {
					linera.da[index].setBackgroundResource(R.color.gray_e4);
					linera.da[index].setClickable(false);
				} else if (listYudingSpaceView.get(post).get("is_available").toString().equals("1") && listYudingSpaceView.get(post).get("is_setted").toString().equals("1") && listYudingSpaceView.get(post).get("is_booked").toString().equals("1")) {
					linera.da[index].setBackgroundResource(R.color.red_ff6666);
					if (PrivateShardedPreference.getInstance(context).getString("userRole", "").equals("R0001"))
						linera.da[index].setClickable(true);
					else
						linera.da[index].setClickable(false);
				} else {
					linera.da[index].setBackgroundResource(R.color.blue_0090ff);
				}
			}
			if (i != 0) {
				Drawable[] array = new Drawable[2];
				array[0] = new BitmapDrawable(bitmap);

				layerDrawable = new LayerDrawable(array);
				layerDrawable.setLayerInset(0, 0, 0, 0, 0);
				layerDrawable.setLayerInset(1, 0, 65, 65, 0);

			} else {
				Drawable[] array = new Drawable[1];
				array[0] = new BitmapDrawable(bitmap);

				layerDrawable = new LayerDrawable(array);
				layerDrawable.setLayerInset(0, 0, 0, 0, 0);
			}
			return layerDrawable;
		}
	}

}
