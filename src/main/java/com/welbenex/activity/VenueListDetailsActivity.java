/*
 * Shows one venue's details, keyed by the "gym_id" intent extra. onCreate starts a background
 * request whose reply reaches handlerProject on the main thread, which fills a picture carousel, a
 * project strip, a strip of bookable dates, facility icons, up to three reviews and the phone
 * number. Tapping a project sends a second request whose reply goes to handlerSpaceButton, which
 * rebuilds only the date strip. Tapping a date writes ids, position and date into
 * PrivateShardedPreference and opens one of two booking screens, chosen by the stored sale type.
 * The Timer task and the page listener share the carousel state: the picture list, currentpositon,
 * oldpositon and stopAuto.
 */
package com.welbenex.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.welbenex.activity.R;
import com.welbenex.adapter.ImagePagerAdapter;
import com.welbenex.adapter.ItemGuideGalleryAdapter;
import com.welbenex.adapter.MyGridViewAdapter;
import com.welbenex.adapter.ProjectItemAdapter;
import com.welbenex.utils.DTO;
import com.welbenex.utils.Operation;
import com.welbenex.utils.PrivateShardedPreference;
import com.welbenex.utils.SuperUtils;
import com.welbenex.widget.AutoListViewScollView;
import com.welbenex.widget.FixedSpeedScroller;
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
import java.util.Timer;
import java.util.TimerTask;

/**
 * All Handler fields below are created while the activity is constructed on the main thread, so
 * they run there; worker threads only build a DTO and post it as msg.obj.
 */
@SuppressLint("ResourceAsColor")
public class VenueListDetailsActivity extends FragmentActivity {

	/** 标题 */
	private TextView tv_titlebar_name;
	/** 地址图片的点击 */
	private LinearLayout ll_image_map;
	/** 点击地址后要传递的数据换页共享数据 */
	private Intent intent;

	/** 场馆详情页的轮播图 */
	ViewPager pager = null;
	/**
	 * Single timer that drives the carousel; startAutoChange schedules on it and onDestroy cancels
	 * it.
	 */
	public Timer autoGallery = new Timer();
	/**
	 * Most recent carousel task handed to autoGallery.scheduleAtFixedRate.
	 */
	public ImageTimerTask timeTaks = null;
	/**
	 * Next page index, written by ImageTimerTask on the timer thread and read by han on the main
	 * thread.
	 */
	public int currentpositon = 0;

	/**
	 * Picture URLs taken from the "gym_pic" entries of the detail reply; ImagePagerAdapter,
	 * addPointView and the page listener's modulo all depend on its size.
	 */
	ArrayList<String> list;
	/**
	 * Id of the project the user last tapped; sent in the remaining-count request and copied into
	 * each date entry built from its reply.
	 */
	private String gymitemid;

	/**
	 * Preference store through which this screen passes values to others; keys written here
	 * include gym_item_id, gym_id, indexPos, nowTime, safe_date, serverTime and the venue
	 * coordinates.
	 */
	private PrivateShardedPreference psp;

	/** 支持的项目名称 */
	private GridView gd_support_project_name;

	/** 场馆评价 */
	private AutoListViewScollView lvsl_guide_gallery;
	/** 引导图的文字提示 */
	private TextView tv_venue_guide_gallery;
	/** 可预定场地的数据集合 */
	private List<Map<String, Object>> listVenueSpace;
	/**
	 * Rows for the project strip; created once in onCreate and only ever appended to by
	 * handlerProject.
	 */
	private List<Map<String, Object>> listVenueProject;
	/** 传递给横向拉动Gridview的Adapte数据 */
	private MyGridViewAdapter myGridViewAdapter;
	/**
	 * Created in handlerProject; the project click listener relies on it, which works because the
	 * strip has no items to tap until this adapter is set.
	 */
	private ProjectItemAdapter projectItemAdapter;
	/** 可预定日期的横向列表 */
	private GridView gd_deatails_horizontal;
	/**
	 * Empty-state text, shown in place of the date strip when a reply has no bookable dates.
	 */
	private TextView tv_deatails_horizontal;
	/** 点击查看评价 */
	private Button bt_venue_detail_assess_all;
	/** 电话号码 */
	private String phone_num;
	/**
	 * Displays the phone number from the basic-info section of the reply, or a fallback text when
	 * that section is empty.
	 */
	private TextView tv_venue_list_details_phone_num;
	private TextView tv_venue_address;
	/**
	 * Scroll container that holds the date strip; its bar is hidden in onCreate.
	 */
	HorizontalScrollView horizontalScrollView;
	/**
	 * Scroll container that holds the project strip.
	 */
	HorizontalScrollView hsw_support_project;
	/** 评价的数据传递 */
	private ItemGuideGalleryAdapter itemGuideGalleryAdapter;
	/** 是否暂停轮播 */
	private boolean stopAuto;

	/**
	 * Index of the dot that is currently highlighted; it starts at 0 to match the first dot
	 * addPointView draws.
	 */
	public int oldpositon = 0;
	/** 点击预定，接口联网加载，dialog 加载动画 */
	Dialog dialog = null;

	/**
	 * Views and lists are set up before getProject starts. Its reply is posted to the main looper,
	 * so it is handled only after onCreate returns, by which time pager, list and the grids exist.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede every findViewById call, including those inside initUI.
		setContentView(R.layout.guidegallery_url_image);

		// 在本地创建数据存储空间
		psp = PrivateShardedPreference.getInstance(getApplicationContext());

		// 获取组件id
		initUI();

		// 定义Viewpager轮播图片资源管理
		pager = (ViewPager) findViewById(R.id.image_wall_gallery);
		// Empty until the detail reply arrives.
		list = new ArrayList<String>();

		// 横向拉动的Gridview init尺寸
		hsw_support_project = (HorizontalScrollView) findViewById(R.id.hsw_support_project);
		// The strip scrolls inside this container; setValueProject widens the grid so that it lies
		// in one row.
		hsw_support_project.setHorizontalScrollBarEnabled(false);
		gd_support_project_name = (GridView) findViewById(R.id.gd_support_project_name);
		// 根据Item点击取得该场馆项目的ID编号
		gd_support_project_name
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Highlights the tapped cell and redraws the strip.
						projectItemAdapter.setSeclection(position);
						projectItemAdapter.notifyDataSetChanged();
						// The adapter's item id, as a string, becomes the project id for the
						// request and for the date entries.
						gymitemid = String.valueOf(projectItemAdapter
								.getItemId(position));
						// Saved before the request so the stored project matches the one just
						// tapped.
						psp.putString("gym_item_id", gymitemid);
						// Replaces the shared dialog field; handlerSpaceButton dismisses whatever
						// dialog this field holds when the reply arrives.
						dialog = ProgressDialogAnim
								.createLoadingDialog(VenueListDetailsActivity.this);
						dialog.show();
						getBackKey();
						new Thread(new Runnable() {
							@Override
							public void run() {
								// The venue id comes from the launching intent, the same source
								// that getProject uses.
								String venue_id = getIntent().getStringExtra(
										"gym_id");
								Map<String, String> params = SuperUtils.getMap(
										"gym_id", venue_id, "gym_item_id",
										gymitemid);
								// Stays null if the request throws, and the message is still sent
								// so the handler can close the spinner.
								DTO data = null;
								try {
									data = Operation.getData(
											"gym/gym_remainCount.action",
											"POST", params, null);
								} catch (Exception e) {
									e.printStackTrace();
								}
								Message msg = new Message();
								msg.obj = data;
								handlerSpaceButton.sendMessage(msg);
							}
						}).start();
					}
				});
		listVenueProject = new ArrayList<Map<String, Object>>();
		getProject();

		horizontalScrollView = (HorizontalScrollView) findViewById(R.id.scrollView);
		horizontalScrollView.setHorizontalScrollBarEnabled(false);
		gd_deatails_horizontal = (GridView) findViewById(R.id.gd_deatails_horizontal);
		gd_deatails_horizontal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Only "C001" and "C002" lead anywhere; an empty default or any other value makes
				// the tap do nothing.
				String gymSaleType = PrivateShardedPreference.getInstance(
						getApplicationContext()).getString("gym_sale_type", "");
				if (gymSaleType.equals("C001")) {
					Intent intent = new Intent(VenueListDetailsActivity.this,
							VenueYudingNewActivity.class);
					// Written before startActivity so that the values are already stored when the
					// booking screen opens; the id pair comes from the tapped date entry, not from
					// gymitemid.
					psp.putString("gym_item_id", String
							.valueOf(myGridViewAdapter.getItemPointId(position)));
					psp.putString("gym_id", String
							.valueOf(myGridViewAdapter.getItemVenuePointId(position)));
					// The tapped position is stored as text, for example "0" for the first date
					// cell.
					psp.putString("indexPos", String.valueOf(position));
					psp.putString("nowTime", myGridViewAdapter
							.getItemPoint(position).toString());
					startActivity(intent);
				} else if (gymSaleType.equals("C002")) {
					// Same four values as the C001 branch, but it opens the other booking screen.
					Intent intent = new Intent(VenueListDetailsActivity.this,
							VenueYudingActivity.class);
					psp.putString("gym_item_id", String
							.valueOf(myGridViewAdapter.getItemPointId(position)));
					psp.putString("gym_id", String
							.valueOf(myGridViewAdapter.getItemVenuePointId(position)));
					psp.putString("indexPos", String.valueOf(position));
					psp.putString("nowTime", myGridViewAdapter
							.getItemPoint(position).toString());
					startActivity(intent);
				}
				
			}
		});

		// Review list; handlerProject fills it or hides it.
		lvsl_guide_gallery = (AutoListViewScollView) findViewById(R.id.lvsl_guide_gallery);

		// 获取系统时间
		getSystemDate();
		getSystemTime();
	}

	/** The carousel timer ends with the screen. */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer also drops the scheduled ImageTimerTask, so no further page
		// messages reach han.
		autoGallery.cancel();
	}

	/*
	 * 允许按返回键取消加载对话框
	 */
	public void getBackKey() {
		// Runs setCancelable on a new thread instead of calling it directly; the result is that
		// the back key can close the loading dialog.
		new Thread(new Runnable() {
			@Override
			public void run() {
				dialog.setCancelable(true);
			}
		}).start();
	}

	// 获取服务器日期并保存
	public void getSystemDate() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				DTO data = null;
				try {
					// This request sends no parameters; the reply goes to handlerSystemDate.
					data = Operation.getData(
							"misc/sysParam_getServerDate.action", "POST", null,
							null);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message msg = new Message();
				msg.obj = data;
				handlerSystemDate.sendMessage(msg);
			}
		}).start();
	}

	public void getSystemTime() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				DTO data = null;
				try {
					// Counterpart of getSystemDate for the server time; the reply goes to
					// handlerSystemTime.
					data = Operation.getData(
							"misc/sysParam_getServerTime.action", "POST", null,
							null);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message msg = new Message();
				msg.obj = data;
				handlerSystemTime.sendMessage(msg);
			}
		}).start();
	}

	// 保存服务器日期
	Handler handlerSystemDate = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			DTO data = (DTO) msg.obj;
			// A null DTO means the request threw, so nothing is shown and nothing is stored.
			if (data != null) {
				if (data.hasError()) {
					// Only the first error message from the server is shown.
					Toast.makeText(VenueListDetailsActivity.this,
							data.getErrors()[0], Toast.LENGTH_SHORT).show();
				} else {
					// The "server_date" value is stored as text under "safe_date".
					String safe_date = data.getResult().get("server_date")
							.toString();
					psp.putString("safe_date", safe_date);
				}
			}
			super.handleMessage(msg);
		}
	};

	// 保存服务器时间
	Handler handlerSystemTime = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			DTO data = (DTO) msg.obj;
			if (data != null) {
				if (data.hasError()) {
					Toast.makeText(VenueListDetailsActivity.this,
							data.getErrors()[0], Toast.LENGTH_SHORT).show();
				} else {
					// The "server_time" value is stored as text under "serverTime".
					String serverTime = data.getResult().get("server_time")
							.toString();
					psp.putString("serverTime", serverTime);
				}
			}
			super.handleMessage(msg);
		}
	};

	// 接收场地余量数据，组合已知数据，生成一个集合数据
	Handler handlerSpaceButton = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 处理返回来的信息，
			DTO data = (DTO) msg.obj;
			// Dismissed before the null check, so the spinner closes even when the request failed.
			dialog.dismiss();
			if (data == null) {
				super.handleMessage(msg);
				return;
			}

			if (data.hasError()) {
				Toast.makeText(VenueListDetailsActivity.this,
						data.getErrors()[0], Toast.LENGTH_SHORT).show();
			} else {
				// 将集合数据展示到场馆详情页面上去
				List<Map<String, Object>> listspace = SuperUtils
						.getSpace(data);
				// A new list for each reply, so dates from an earlier project never mix with the
				// new ones.
				listVenueSpace = new ArrayList<Map<String, Object>>();
				listVenueSpace.clear();
				// Looked up again so these fields point at the current layout views before their
				// visibility is switched.
				tv_deatails_horizontal = (TextView) findViewById(R.id.tv_deatails_horizontal);
				gd_deatails_horizontal = (GridView) findViewById(R.id.gd_deatails_horizontal);
				if (listspace != null && listspace.size() > 0) {
					tv_deatails_horizontal.setVisibility(View.GONE);
					gd_deatails_horizontal.setVisibility(View.VISIBLE);
					// 根据日期格式转换星期（）
					DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
					for (int i = 0; i < listspace.size(); i++) {
						Map<String, Object> map = new HashMap<String, Object>();
						try {
							Date date = dateFormat.parse(listspace.get(i)
									.get("schdl_date").toString());
							Calendar c = Calendar.getInstance();
							c.setTime(date);
							// Calendar numbers the week from Sunday as 1 through Saturday as 7, so
							// a Monday gives 2 and is labelled 周一.
							int dateint = c.get(Calendar.DAY_OF_WEEK);
							if (dateint == 2) {
								map.put("tv_details_day", "（周一）");
							} else if (dateint == 3) {
								map.put("tv_details_day", "（周二）");
							} else if (dateint == 4) {
								map.put("tv_details_day", "（周三）");
							} else if (dateint == 5) {
								map.put("tv_details_day", "（周四）");
							} else if (dateint == 6) {
								map.put("tv_details_day", "（周五）");
							} else if (dateint == 7) {
								map.put("tv_details_day", "（周六)");
							} else if (dateint == 1) {
								map.put("tv_details_day", "（周日)");
							}
						} catch (ParseException e1) {
							e1.printStackTrace();
						}
						map.put("tv_details_date",
								listspace.get(i).get("schdl_date"));
						// These counts are stored as strings; for the adapter they are the
						// remaining, free and discounted counts.
						map.put("tv_details_surplus_num",
								listspace.get(i).get("remaincount").toString());
						map.put("tv_details_free_num",
								listspace.get(i).get("freecount").toString());
						map.put("tv_details_preferential_num",
								listspace.get(i).get("bargainPriceCount")
										.toString());
						// 得到可预定时间段的时候传递一个场馆项目的id和场馆id
						map.put("gym_item_id", gymitemid);
						String venueid = getIntent().getStringExtra("gym_id");
						map.put("gym_id", venueid);
						listVenueSpace.add(map);
					}

					// 按数据数量设置Gridview的宽度和列数
					VenueListDetailsActivity.this.setValue();
					// 传递给适配器集合数据
					myGridViewAdapter = new MyGridViewAdapter(
							VenueListDetailsActivity.this, listVenueSpace);
					myGridViewAdapter.notifyDataSetChanged();
					// A new adapter each time replaces the old date cells entirely.
					gd_deatails_horizontal.setAdapter(myGridViewAdapter);
				} else {
					// With no dates, the message is shown and the grid is hidden.
					tv_deatails_horizontal.setVisibility(View.VISIBLE);
					gd_deatails_horizontal.setVisibility(View.GONE);
				}
			}
			super.handleMessage(msg);
		}
	};

	// 轮播图的handler 不断处理轮播图方法
	Handler han = new Handler() {
		public void handleMessage(Message msg) {
			// what 1 is the only message ImageTimerTask sends.
			if (msg.what == 1) {
				Log.i("eeeeee", currentpositon + "");
				// Smooth-scrolls to the index the timer task computed.
				pager.setCurrentItem(currentpositon, true);
			}
		};
	};
	/** 场馆详情 */
	Handler handlerProject = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A reply that comes after the screen is gone has no window or views left to fill.
			if (isDestroyed()) {
				return;
			}
			// 处理返回来的信息，
			DTO data = (DTO) msg.obj;
			// Closes the spinner that getProject opened.
			dialog.dismiss();
			if (data != null) {
				if (data.hasError()) {
					Toast.makeText(VenueListDetailsActivity.this,
							data.getErrors()[0], Toast.LENGTH_SHORT).show();
				} else {
					List<Map<String, Object>> listview = SuperUtils
							.getVenueDetails(data);
					LinearLayout linear_layout = (LinearLayout) findViewById(R.id.gallery_point_linear);
					TextView tv_venue_sports_name_gallery = (TextView) findViewById(R.id.tv_venue_sports_name_gallery);
					LinearLayout gallery_point_linear_top = (LinearLayout) findViewById(R.id.gallery_point_linear_top);
					linear_layout.setVisibility(View.VISIBLE);
					gallery_point_linear_top.setVisibility(View.VISIBLE);
					// The title is the "venue_name" extra, two spaces, then the stored
					// "tv_item_home_commodity" value.
					tv_venue_sports_name_gallery.setText(getIntent()
							.getStringExtra("venue_name")
							+ "  "
							+ PrivateShardedPreference
									.getInstance(VenueListDetailsActivity.this)
									.getString("tv_item_home_commodity", ""));
					// With no pictures, the dot row and the top bar are hidden and the pager gets
					// no adapter.
					if (listview != null && listview.size() > 0) {
						for (int i = 0; i < listview.size(); i++) {
							list.add((String) listview.get(i).get(
									"gym_pic"));
						}
						ImagePagerAdapter adapter = new ImagePagerAdapter(
								getSupportFragmentManager(), list);
						pager.setAdapter(adapter);
					} else {
						linear_layout.setVisibility(View.GONE);
						gallery_point_linear_top.setVisibility(View.GONE);
					}
					// Called whether or not pictures came back, so the timer and touch listener
					// are set up either way.
					startAutoChange();

					// 项目
					List<Map<String, Object>> listProject = SuperUtils
							.getProjact(data);
					// Each project row keeps its display name, its id and the venue id.
					if (listProject != null && listProject.size() > 0) {
						for (int i = 0; i < listProject.size(); i++) {
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("tv_support_project_name",
									listProject.get(i).get("gym_item_name")
											.toString());
							map.put("gym_item_id",
									listProject.get(i).get("gym_item_id"));
							String venue_id = getIntent().getStringExtra(
									"gym_id");
							map.put("gym_id", venue_id);
							listVenueProject.add(map);
						}
						// Sizes the grid from listVenueProject, which must already be filled.
						VenueListDetailsActivity.this.setValueProject();
						projectItemAdapter = new ProjectItemAdapter(
								VenueListDetailsActivity.this, listVenueProject);
						projectItemAdapter.notifyDataSetChanged();
						gd_support_project_name.setAdapter(projectItemAdapter);
					}

						// 可预定场地
						List<Map<String, Object>> listspace = SuperUtils
								.getSpace(data);
						// The date strip is built the same way as in handlerSpaceButton, from the
						// dates in this first reply.
						listVenueSpace = new ArrayList<Map<String, Object>>();
						listVenueSpace.clear();
						tv_deatails_horizontal = (TextView) findViewById(R.id.tv_deatails_horizontal);
						gd_deatails_horizontal = (GridView) findViewById(R.id.gd_deatails_horizontal);
						if (listspace != null && listspace.size() > 0) {
							tv_deatails_horizontal.setVisibility(View.GONE);
							gd_deatails_horizontal.setVisibility(View.VISIBLE);
							// 根据日期格式转换星期（）
							DateFormat dateFormat = new SimpleDateFormat(
									"yyyy-MM-dd");
							for (int i = 0; i < listspace.size(); i++) {
								Map<String, Object> map = new HashMap<String, Object>();
								try {
									Date date = dateFormat.parse(listspace
											.get(i).get("schdl_date").toString());
									Calendar c = Calendar.getInstance();
									c.setTime(date);
									int dateint = c.get(Calendar.DAY_OF_WEEK);
									if (dateint == 2) {
										map.put("tv_details_day", "（周一）");
									} else if (dateint == 3) {
										map.put("tv_details_day", "（周二）");
									} else if (dateint == 4) {
										map.put("tv_details_day", "（周三）");
									} else if (dateint == 5) {
										map.put("tv_details_day", "（周四）");
									} else if (dateint == 6) {
										map.put("tv_details_day", "（周五）");
									} else if (dateint == 7) {
										map.put("tv_details_day", "（周六)");
									} else if (dateint == 1) {
										map.put("tv_details_day", "（周日)");
									}
								} catch (ParseException e1) {
									e1.printStackTrace();
								}
								map.put("tv_details_date", listspace.get(i)
										.get("schdl_date"));
								map.put("tv_details_surplus_num", listspace
										.get(i).get("remaincount").toString());
								map.put("tv_details_free_num", listspace.get(i)
										.get("freecount").toString());
								map.put(
										"tv_details_preferential_num",
										listspace.get(i)
												.get("bargainPriceCount")
												.toString());
								// No project has been tapped yet, so each date entry takes the id
								// of the first project in the reply.
								map.put("gym_item_id", listProject.get(0).get(
										"gym_item_id"));
								String venueid = getIntent().getStringExtra(
										"gym_id");
								map.put("gym_id", venueid);
								listVenueSpace.add(map);
							}

							// The grid width and column count follow the number of dates just
							// added.
							VenueListDetailsActivity.this.setValue();
							myGridViewAdapter = new MyGridViewAdapter(
									VenueListDetailsActivity.this,
									listVenueSpace);
							myGridViewAdapter.notifyDataSetChanged();
							gd_deatails_horizontal.setAdapter(myGridViewAdapter);
						} else {
							tv_deatails_horizontal.setVisibility(View.VISIBLE);
							gd_deatails_horizontal.setVisibility(View.GONE);
						}

						// 场馆设施
						List<Map<String, Object>> listViewConfig = SuperUtils
								.getDetailConfig(data);
						// Facility icons fill a table, three to a row.
						TableLayout fgl_venue_installation = (TableLayout) findViewById(R.id.fgl_venue_installation);
						TableRow fgl_venue_installation_first = null;
						if (listViewConfig != null && listViewConfig.size() > 0) {
							for (int i = 0; i < listViewConfig.size(); i++) {
								// 每三个换一行
								if (i % 3 == 0) {
									fgl_venue_installation_first = new TableRow(
											getApplicationContext());
								}
								// 动态添加imageview，根据后台返回来的字段进行试配
								ImageView iv_venue_config = new ImageView(
										getApplicationContext());
								// getDimension returns pixels for the current screen, so icon size
								// and padding scale with density.
								int layoutParamsWidth = (int) getResources()
										.getDimension(R.dimen.width_225_150);
								int layoutParamsHeight = (int) getResources()
										.getDimension(R.dimen.height_75_50);
								int layoutParamsLeft = (int) getResources()
										.getDimension(R.dimen.margin_30_20);
								int layoutParamsTop = (int) getResources()
										.getDimension(R.dimen.margin_10_7);
								// Left padding separates the icons; the same top value pads above
								// and below.
								iv_venue_config.setPadding(layoutParamsLeft,
										layoutParamsTop, 0, layoutParamsTop);
								iv_venue_config.setScaleType(ImageView.ScaleType.FIT_XY);
								String config = listViewConfig.get(i).get("config")
										.toString();
								// Each known facility name selects a drawable; any other name
								// leaves an empty ImageView that still takes a cell.
								if (config.equals("停车场")) {
									iv_venue_config
											.setImageResource(R.drawable.config_tcc);
								} else if (config.equals("超市")) {
									iv_venue_config
											.setImageResource(R.drawable.config_cs);
								} else if (config.equals("洗浴中心")) {
									iv_venue_config
											.setImageResource(R.drawable.config_xyzx);
								} else if (config.equals("器械租赁")) {
									iv_venue_config
											.setImageResource(R.drawable.config_qxzl);
								} else if (config.equals("储物柜")) {
									iv_venue_config
											.setImageResource(R.drawable.config_cwg);
								} else if (config.equals("空调")) {
									iv_venue_config
											.setImageResource(R.drawable.config_kt);
								} else if (config.equals("休闲区")) {
									iv_venue_config
											.setImageResource(R.drawable.config_xxq);
								} else if (config.equals("运动服专卖")) {
									iv_venue_config
											.setImageResource(R.drawable.config_ydfzm);
								}
								fgl_venue_installation_first.addView(
										iv_venue_config, layoutParamsWidth,
										layoutParamsHeight);
								// A row is attached to the table once, right after it is created,
								// and the next two icons go into that same attached row.
								if (i % 3 == 0) {
									fgl_venue_installation
											.addView(fgl_venue_installation_first);
								}
							}
						}

						// 评价
						List<Map<String, Object>> list2 = SuperUtils
								.getAssessDetails(data);
						List<Map<String, Object>> listVenueDetails = new ArrayList<Map<String, Object>>();
						// Reviews exist, so the empty text is hidden and the list and the "view
						// all" button are shown.
						if (list2 != null && list2.size() > 0) {
							tv_venue_guide_gallery.setVisibility(View.GONE);
							bt_venue_detail_assess_all.setVisibility(View.VISIBLE);
							lvsl_guide_gallery.setVisibility(View.VISIBLE);
							for (int i = 0; i < list2.size(); i++) {
								Map<String, Object> map = new HashMap<String, Object>();
								// Name and date are trimmed; the comment text and score are kept
								// as they came.
								map.put("tv_item_guide_user_name", list2.get(i)
										.get("evaluation_name").toString().trim());
								map.put("tv_item_guide_time", list2.get(i)
										.get("evaluation_date").toString().trim());
								map.put("tv_item_comment", list2.get(i)
										.get("evaluation_context").toString());
								map.put("rb_guide_gallery_bar", list2.get(i)
										.get("evaluation_score").toString());
								listVenueDetails.add(map);
								// Stops after index 2, so at most three reviews are shown even if
								// more came back.
								if (i == 2) {
									break;
								}
							}
							itemGuideGalleryAdapter = new ItemGuideGalleryAdapter(
									VenueListDetailsActivity.this,
									listVenueDetails);
							lvsl_guide_gallery.setAdapter(itemGuideGalleryAdapter);
						} else {
							tv_venue_guide_gallery.setVisibility(View.VISIBLE);
							lvsl_guide_gallery.setVisibility(View.GONE);
							bt_venue_detail_assess_all.setVisibility(View.GONE);
						}

						// 基本信息
						List<Map<String, Object>> listBasicInfo = SuperUtils
								.getBasicInfo(data);
						// Only the first basic-info row is used. Its phone number goes both to the
						// label and to phone_num for the dial button, and its coordinates are
						// stored under "longitude_venue" and "latitude_venue".
						if (listBasicInfo != null && listBasicInfo.size() > 0) {
							tv_venue_list_details_phone_num = (TextView) findViewById(R.id.tv_venue_list_details_phone_num);
							tv_venue_list_details_phone_num.setText(listBasicInfo
									.get(0).get("gym_phone").toString());
							phone_num = listBasicInfo.get(0).get("gym_phone")
									.toString();
							psp.putString("longitude_venue", listBasicInfo.get(0)
									.get("longitude").toString());
							psp.putString("latitude_venue", listBasicInfo.get(0)
									.get("latitude").toString());
						} else {
							tv_venue_list_details_phone_num = (TextView) findViewById(R.id.tv_venue_list_details_phone_num);
							// Fallback text when the reply has no basic info; phone_num keeps its
							// previous value.
							tv_venue_list_details_phone_num.setText("无电话号码");
						}
				}
			}
			super.handleMessage(msg);
		}
	};

	/** 轮播图 */
	class ImageTimerTask extends TimerTask {
		/**
		 * Runs on the timer thread; while stopAuto is set, ticks pass without changing the page.
		 */
		public void run() {
			if (stopAuto == false) {
				Message message = Message.obtain();
				message.what = 1;
				// Next page is the current one plus one; for example, from page 2 it asks for page
				// 3.
				currentpositon = pager.getCurrentItem();
				currentpositon += 1;
				han.sendMessage(message);
			}
		}
	}

	/**
	 * 滚动图片加载完成和设置动画加载出来
	 */
	public void startAutoChange() {
		// Keeps two pages on each side of the current one loaded.
		pager.setOffscreenPageLimit(2);

		// Sets the scroll animation to 1000 ms, so one slide finishes well inside the 3000 ms
		// period.
		FixedSpeedScroller.setDurTime(1000, pager);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int index) {
				// Maps the page index to a dot; with 4 pictures, page 5 gives dot 1.
				int currentP = index % list.size();
				changePointView2(oldpositon, currentP);
				oldpositon = currentP;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		timeTaks = new ImageTimerTask();
		// First slide after 3000 ms, then one every 3000 ms.
		autoGallery.scheduleAtFixedRate(timeTaks, 3000, 3000);
		addPointView();

		// Any touch except lifting the finger pauses the carousel, and ACTION_UP resumes it.
		// Returning false leaves the event to the pager, so manual swipes still work.
		pager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					stopAuto = false;
					break;
				case MotionEvent.ACTION_MOVE:
					stopAuto = true;
					break;
				default:
					stopAuto = true;
					break;
				}
				return false;
			}
		});
	}

	/**
	 * 添加滚动点
	 */
	public void addPointView() {
		// Adds one dot per picture and marks the first as current, matching oldpositon 0.
		LinearLayout linear_layout = (LinearLayout) findViewById(R.id.gallery_point_linear);
		linear_layout.setBackgroundColor(getResources().getColor(
				android.R.color.transparent));

		for (int i = 0; i < list.size(); i++) {
			ImageView point_view = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Five pixels between dots.
			params.rightMargin = 5;
			point_view.setLayoutParams(params);

			if (i == 0) {
				point_view.setBackgroundResource(R.drawable.feature_point_cur);
			} else {
				point_view.setBackgroundResource(R.drawable.feature_point);
			}
			linear_layout.addView(point_view);
		}
	}

	/**
	 * 点的切换
	 */
	public void changePointView2(int oldposition, int currposition) {
		// If either index has no child (for example when no pictures loaded), nothing changes.
		LinearLayout linear_layout = (LinearLayout) findViewById(R.id.gallery_point_linear);
		View oldview = linear_layout.getChildAt(oldposition);
		View currview = linear_layout.getChildAt(currposition);
		if (oldview == null || currview == null) {
		} else {
			ImageView point_view = (ImageView) oldview;
			ImageView currview_view = (ImageView) currview;
			// The old dot is reset before the new one is marked.
			point_view.setBackgroundResource(R.drawable.feature_point);
			currview_view.setBackgroundResource(R.drawable.feature_point_cur);
		}
	}

	public void initUI() {
		// Looks up the title bar and wires the back, call, map and reviews buttons; it runs before
		// any data arrives.
		tv_titlebar_name = (TextView) findViewById(R.id.tv_titlebar_name);
		tv_titlebar_name.setText("场馆详情");
	
		/** 返回按钮 */
		findViewById(R.id.ll_titlebar_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Returns the intent field as the result, which is null until the map or
						// reviews button has been tapped and afterwards holds the last intent one
						// of them built.
						setResult(RESULT_OK, intent);
						finish();
					}
				});
		/** 拨打 */
		findViewById(R.id.ll_telephone_num).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						 // DIAL opens the dialer with the number filled in without placing the
						 // call; the number comes from phone_num, which the detail reply sets.
						 Intent phoneIntent = new Intent("android.intent.action.DIAL",Uri.parse("tel:"+phone_num));
						 phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						 startActivity(phoneIntent);
					}
				});
		/** 地图 */
		ll_image_map = (LinearLayout) findViewById(R.id.ll_image_map);
		ll_image_map.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the map screen; this screen passes it no extras.
				intent = new Intent(VenueListDetailsActivity.this,
						BaiduMapActivity.class);
				startActivity(intent);
			}
		});

		tv_deatails_horizontal = (TextView) findViewById(R.id.tv_deatails_horizontal);
		tv_venue_guide_gallery = (TextView) findViewById(R.id.tv_venue_guide_gallery);
		tv_venue_address = (TextView) findViewById(R.id.tv_venue_address);
		// The address label shows the "gym_item_name" extra from the launching intent.
		tv_venue_address.setText(getIntent().getStringExtra("gym_item_name"));
		/** 查看更多评论 */
		bt_venue_detail_assess_all = (Button) findViewById(R.id.bt_venue_detail_assess_all);
		bt_venue_detail_assess_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(VenueListDetailsActivity.this,
						AssessDetailsActivity.class);
				// Passes the venue id so the review screen can load reviews for this venue.
				String gymId = getIntent().getStringExtra("gym_id");
				intent.putExtra("gym_id", gymId);
				startActivity(intent);
			}
		});

	}

	/**
	 * 根据场馆项目数量设置横向Gridview的尺寸
	 */
	private void setValueProject() {
		// Width is count × (100 + 4) dp converted to pixels; with 3 projects at density 2 that is
		// 3 × 104 × 2 = 624 px, and each column is 200 px.
		int listValueSize = listVenueProject.size();
		int columnnspace = 4;
		int checkwidth = 100;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float denstity = dm.density;
		int gridviewWidth = (int) (listValueSize * (checkwidth + columnnspace) * denstity);
		int stretchWidth = (int) (checkwidth * denstity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				gridviewWidth, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		gd_support_project_name.setLayoutParams(params);
		// 设置GridView的列宽度
		gd_support_project_name.setColumnWidth(stretchWidth);
		// 设置Gridview的列间距
		gd_support_project_name.setHorizontalSpacing(3);
		// 设置Gridview 不拉伸列宽
		gd_support_project_name.setStretchMode(GridView.NO_STRETCH);
		// 设置Gridview 的列数
		gd_support_project_name.setNumColumns(listValueSize);
	}

	/**
	 * 根据可预定场地数量设置横向Gridview的尺寸
	 */
	private void setValue() {
		// Width is count × (98 + 1) dp; with 7 dates at density 1.5 that is 7 × 99 × 1.5 = 1039.5,
		// truncated to 1039 px, and each column is 147 px.
		int listValueSize = listVenueSpace.size();
		int columnnspace = 1;
		int checkwidth = 98;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float denstity = dm.density;
		int gridviewWidth = (int) (listValueSize * (checkwidth + columnnspace) * denstity);
		int stretchWidth = (int) (checkwidth * denstity);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				gridviewWidth, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		gd_deatails_horizontal.setLayoutParams(params);
		// 设置GridView的列宽度
		gd_deatails_horizontal.setColumnWidth(stretchWidth);
		// 设置Gridview的列间距
		gd_deatails_horizontal.setHorizontalSpacing(2);
		// 设置Gridview 不拉伸列宽
		gd_deatails_horizontal.setStretchMode(GridView.NO_STRETCH);
		// 设置Gridview 的列数
		gd_deatails_horizontal.setNumColumns(listValueSize);
	}

	/*
	 * 根据场馆id请求场馆详情数据
	 */
	public void getProject() {
		// Shows the spinner that handlerProject dismisses once the reply is handled.
		dialog = ProgressDialogAnim.createLoadingDialog(this);
		dialog.show();
		getBackKey();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Only the venue id is sent; the reply carries pictures, projects, dates,
				// facilities, reviews and basic info together.
				String venue_id = getIntent().getStringExtra("gym_id");
				Map<String, String> params = SuperUtils
						.getMap("gym_id", venue_id);
				DTO data = null;
				try {
					data = Operation.getData("gym/gym_detail.action", "POST",
							params, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message msg = new Message();
				msg.obj = data;
				// Sent even when data is null, so the handler always runs and dismisses the
				// dialog.
				handlerProject.sendMessage(msg);
			}
		}).start();
	}
}
