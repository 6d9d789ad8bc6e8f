/*
 * Home screen that shows a self-advancing image carousel, a two-page tab pager with indicator
 * dots, shortcut buttons and a venue list loaded from the server. Network calls run on new
 * background threads. Each thread posts the returned DTO, or null if the call threw, to a Handler
 * that updates views on the main thread. Shared preferences (psp) carry flags to the next screens
 * and hold the stored credentials and session id. A keep-login thread reuses those credentials
 * every twenty minutes. onDestroy cancels the carousel timer, stops that thread and removes
 * several of the keys written here, such as the free/bargain flags and session_id.
 */
package com.welbenex.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welbenex.adapter.HomeIntagerAdapter;
import com.welbenex.adapter.ImagePagerAdapterOther;
import com.welbenex.adapter.ViewPagerAdapter;
import com.welbenex.bean.LoginBean;
import com.welbenex.constants.Constants;
import com.welbenex.fragment.VenueOneFragment;
import com.welbenex.fragment.VenueTwoFragment;
import com.welbenex.utils.DTO;
import com.welbenex.utils.Operation;
import com.welbenex.utils.PrivateShardedPreference;
import com.welbenex.utils.SuperUtils;
import com.welbenex.utils.Tools;
import com.welbenex.widget.AutoListViewScollView;
import com.welbenex.widget.FixedSpeedScroller;
import com.welbenex.widget.ProgressDialogAnim;
import com.welbenex.widget.UpdateManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 主界面
 */
public class HomeActivity extends FragmentActivity {
	
	/**
	 * item显示标题信息的实体集合*/
	private List<Map<String, Object>> listView;
	
	/**
	 * 首页item列表的适配器*/
	private HomeIntagerAdapter homeIntagerAdapter;
	
	/**
	 * 主界面的列表展示*/
	private AutoListViewScollView lvsl_home;
	
	/**
	 * 配置文件*/
	private PrivateShardedPreference psp;

	/**
	 * 首页是否停止自动轮播*/
	private boolean stopAuto;
	
	/**
	 * 网络请求的提示对话框*/
	Dialog dialog;

	private int bmpW;//获取滚动条的宽度 
	private final int offset = 0;//偏移量
	/**
	 * Last selected tab page. MyOnPageChangeListener reads it to choose where the slide animation
	 * starts.
	 */
	private int currIndex = 0;	//当前页卡
	private ViewPager viewPager;//页卡容器
	
	/**
	 * 轮播控件*/
	ViewPager pager = null;
	/**
	 * 轮播定时器 */
	public Timer autoGallery = new Timer();
	
	/**
	 * 轮播定时任务 */
	public ImageTimerTask timeTaks = null;

	/**
	 * 自动轮播的目标位置 */
	public int currentpositon = 0;

	
	/**
	 * Index (0..list.size()-1) of the carousel dot that is currently highlighted, so
	 * changePointView2 knows which dot to reset.
	 */
	public int oldpositon = 0;
	/**
	 * Same role as oldpositon, but for the tab pager's dots in changePointView3.
	 */
	private int oldpositon1 = 0;
	
	/**
	 * Carousel drawables. Their count sets the number of carousel dots and the modulus that maps
	 * pager positions back to an image.
	 */
	public int[] imgs = new int[] { R.drawable.pic1,
			R.drawable.pic2, R.drawable.pic3,
			R.drawable.pic4 };
	/**
	 * The imgs ids as decimal strings, handed to ImagePagerAdapterOther. Its size is used as the
	 * carousel length everywhere.
	 */
	ArrayList<String> list;
	
	private RelativeLayout imb_title_sou;
	/**
	 * 点击进入搜索页*/
	private TextView et_title_sou;
	/**
	 * 电话*/
	private ImageButton ib_home_phone;
	/**
	 * 意图*/
	private Intent intent;

	/**
	 * Held as a field so onDestroy can stop the loop and wake the thread from its sleep.
	 */
	ThreadMessage threadMessage = null;
	
	/**
	 * Not reassigned in this class, so handle_login_home takes its "homeIndex" branch.
	 */
	String loginFlagIndex="homeIndex";
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		// While views are set up, disk and network access on the main thread is only logged. The
		// permitAll policy at the end of onCreate replaces this policy.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads()
				.detectDiskWrites()
				.detectNetwork()
				.penaltyLog()
				.build());
		 
		// penaltyDeath ends the process when a leaked SQLite object or unclosed Closable is
		// detected, not just logs it.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects()
				.detectLeakedClosableObjects()
				.penaltyLog()
				.penaltyDeath()
				.build());
		// Must be set before the listeners, getsortlist and ThreadMessage, which all read or write
		// it.
		psp = PrivateShardedPreference.getInstance(getApplicationContext());
		
		//将同一根据标识符取得的视图对象进行强制转化，转换成为ViewPager
		pager = (ViewPager) findViewById(R.id.home_slide_pager_d);
		// Each id becomes its decimal text, e.g. an int id 2130837504 is stored as "2130837504".
		list = new ArrayList<String>();
		for (int i = 0; i < imgs.length; i++) {
			list.add(imgs[i] + "");
		}
		

		//取得跟Activity关联的FragmentManager，并将其传递给自己创建的适配器。
		ImagePagerAdapterOther adapter = new ImagePagerAdapterOther(getSupportFragmentManager(), list);
		//为控件pager对象设置适配器
		pager.setAdapter(adapter);
		//开始滚动图片
		startAutoChange();
		
		//根据标识符取得上方Tab条的控件，设置相关属性
		initView();
		
		// Runs after initView. The click listeners it installs write to psp, which is already set.
		initUI();
		
		// The reply handler uses this view, and it runs on the main thread only after onCreate
		// returns, so the lookup is already done when it arrives.
		lvsl_home = (AutoListViewScollView) findViewById(R.id.lvsl_home);
		
		//列表的总数据集合，初始化
		listView = new ArrayList<Map<String, Object>>();
		
		//请求场馆列表
		getsortlist();
		
		//维持用户登录的线程
		threadMessage = new ThreadMessage();
		// The run loop checks this flag once per twenty-minute cycle.
		threadMessage.isRunning = true;
		threadMessage.start();
		//系统升级
		
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // From here on, main-thread disk and network access is no longer logged, including
        // whatever checkUpdate does on this thread.
        StrictMode.setThreadPolicy(policy);
		UpdateManager manager = new UpdateManager(HomeActivity.this);
		// 检查软件更新
		manager.checkUpdate();
	}
	
	/**
	 * 清空首页保存的场馆信息、会话、免费和特价的标识*/
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The carousel timer and the keep-login thread end with the screen that started them.
		autoGallery.cancel();
		// Clearing the flag ends the loop. interrupt() wakes the thread from its 1,200,000 ms
		// sleep, so it reaches the check without waiting out the interval.
		threadMessage.isRunning = false;
		threadMessage.interrupt();
		// Removing session_id means the next successful login reply writes its own session id (see
		// handle_login_home).
		psp.remove("tv_item_home_commodity");
		psp.remove("tv_item_home_address");
		psp.remove("tv_item_home_b");
		psp.remove("safe_date");
		psp.remove("session_id");
		psp.remove("gym_sale_type");
		psp.remove("free_h");
		psp.remove("bargain_h");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// An empty or null result from Tools.hasNetwork counts as no network. The toast is only a
		// warning and the screen stays usable.
		if (TextUtils.isEmpty(Tools.hasNetwork(HomeActivity.this))) {
			Tools.toastShort(HomeActivity.this, getString(R.string.network));
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// handlerMyVenue appends to listView, so without this clear every restart would duplicate
		// all venue rows.
		listView.clear();
		getsortlist();
	}
	
	/**
	 * 设置加载对话框可被返回键取消
	 */
	public void getBackKey() {
		
		// getsortlist calls this right after showing the loading dialog, so the user can dismiss
		// it with Back while the request runs.
		new Thread(new Runnable() {

			@Override
			public void run() {
				dialog.setCancelable(true);			
			}
		}).start();
	}
	
	/*
	 * 首页登陆请求，为了维持用户登录状态
	 */
	@SuppressLint("HandlerLeak")
	Handler handle_login_home = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Replies from both getLoginState and ThreadMessage arrive here. A null DTO (the
			// request threw) and a DTO with hasError are both dropped without any message.
			DTO data = (DTO)msg.obj;
			if (data != null) {
				if (data.hasError()) {
					return;
				} else {
					// Success means the result map has no "errors" entry. Any value there shows
					// the failure toast instead.
					String result = (String)data.getResult().get("errors");
					if (result==null) {
						LoginBean loginBean=new LoginBean();
						// The user name is taken from the request parameters echoed in the DTO,
						// not from the reply.
						loginBean.setUserId(((String)(data.getResult().get("current_user_id"))).trim());
						loginBean.setUserName(((String)(data.getParams().get("userName"))).trim());
						String sessionid = PrivateShardedPreference
								.getInstance(HomeActivity.this)
								.getString("session_id", "");
						// The bean keeps an already stored session id and uses the reply's id only
						// when none is stored. Both branches below then overwrite the stored
						// session_id with the reply's id.
						if (sessionid.equals("")){
							loginBean.setSessionId(((String)(data.getResult().get("session_id"))).trim());
							psp.putString("session_id",((String)(data.getResult().get("session_id"))).trim());
						}else{
							loginBean.setSessionId(sessionid);
						}
						SuperUtils.setUserInfo(loginBean, HomeActivity.this);
						//从预约过来的
						if (loginFlagIndex != null && loginFlagIndex.equals("yudingIndex")) {
							String user_Name = PrivateShardedPreference
									.getInstance(getApplicationContext())
									.getString("userName", "");
							String user_Pwd = PrivateShardedPreference
									.getInstance(getApplicationContext())
									.getString("password", "");
							psp.putString("userName", user_Name);
							psp.putString("password", user_Pwd);
							psp.putString("session_id", ((String)(data.getResult().get("session_id"))).trim());
							psp.putString("userRole", (String)data.getResult().get("userRole"));
						}else if (loginFlagIndex != null && loginFlagIndex.equals("homeIndex")){
							// Reads the stored credentials back and writes them again, together
							// with the reply's session id and userRole.
							String user_Name = PrivateShardedPreference
									.getInstance(getApplicationContext())
									.getString("userName", "");
							String user_Pwd = PrivateShardedPreference
									.getInstance(getApplicationContext())
									.getString("password", "");
							psp.putString("userName", user_Name);
							psp.putString("password", user_Pwd);
							psp.putString("session_id", ((String)(data.getResult().get("session_id"))).trim());
							psp.putString("userRole", (String)data.getResult().get("userRole"));
						}
					}else {
						// Toast text reads "login failed".
						Toast.makeText(HomeActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
					}
				}
			}
			super.handleMessage(msg);
		}
	};
	/*
	 * 首页登陆请求，为了维持用户登录状态
	 */
	public void getLoginState() {
		// One-off login with the stored credentials (empty strings if none are stored). The reply
		// goes to handle_login_home.
		new Thread(new Runnable() {
			@Override
			public void run() {
				DTO data = null;
				// 参数列表（参数名、参数值放在Map中）
				Map<String, String> params = SuperUtils.getMap("userName",PrivateShardedPreference
						.getInstance(getApplicationContext())
						.getString("userName", ""),"password",PrivateShardedPreference
						.getInstance(getApplicationContext())
						.getString("password", ""));

				try {
					// Passes null as the fourth argument, where getsortlist passes a map from
					// getMapHeavy.
					data = Operation.getData("login/maintenanceLogin.action","POST", params, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Sent even when data is null, so the handler always gets a message. The handler
				// ignores null.
				Message msg = new Message();
				msg.obj = data;
				handle_login_home.sendMessage(msg);
			}
		}).start();
	}

	private void initView() {
		//根据标识符将上方的tab条控件设置为ViewPager
		viewPager = (ViewPager) findViewById(R.id.home_slide_pager);
		ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(HomeActivity.this);
		viewPagerAdapter.addTab(VenueOneFragment.class, null);
		viewPagerAdapter.addTab(VenueTwoFragment.class, null);
		viewPager.setAdapter(viewPagerAdapter);
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// Installs another page listener and builds the two tab dots.
		startAutoChangeViewPager();
	}
	
	/**
	 * 1.判断点击的是否是返回键的点击事件
	 * 1.1点击了就实现弹出回收或者退出动作
	 * 1.2点击的是其他键则交给父类处理 
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns false and never reaches super, so it never finishes the activity. Only
		// exit() decides what happens.
		boolean isBack = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
		} else {
			isBack = super.onKeyDown(keyCode, event);
		}
		return isBack;
	}

	/**
	 * True for two seconds after the first Back press. mHandler clears it.
	 */
	boolean isExit;
	/**
	 * Any message resets the flag. exit() posts the only one, delayed 2000 ms.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;
		}
	};

	/**
	 * 退出动作的设置：
	 * 1.第一次是提示在按下一次就退出
	 * 2.第二次就回到桌面并退出程序。
	 */
	public void exit() {
		// Example: Back at t=0 shows the hint and sets the flag. A second press before t=2000 ms
		// goes to the else branch. After that the flag is cleared and the next press only warns
		// again.
		if (!isExit) {
			isExit = true;
			Toast.makeText(HomeActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT)
					.show();
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			// Opens the launcher, then System.exit ends the process at once, so the preference
			// cleanup in onDestroy is not reached on this path.
			intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
			System.exit(0);
		}
	}

	/**
	 * 1.点击进入免费场馆列表
	 * 2.点击进入特价场馆列表
	 * 3.点击个人中心
	 * 4.点击搜索的内容
	 * 5.电话*/
	public void initUI() {
		// Sets the free_h flag and clears type_shunxu before opening VenueListActivity. onDestroy
		// removes free_h.
		findViewById(R.id.mianfei_bt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(HomeActivity.this, VenueListActivity.class);
				psp.putString("free_h", "free");
				psp.putString("type_shunxu", "");
				startActivity(intent);
			}
		});
		
		// Same as the free button, but sets bargain_h.
		findViewById(R.id.tejia_bt).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intent = new Intent(HomeActivity.this, VenueListActivity.class);
				psp.putString("bargain_h", "bargain");
				psp.putString("type_shunxu", "");
				startActivity(intent);
			}
		});
		
		// getLoginState only starts a thread, and hasUser is checked at once. The choice therefore
		// uses the login state that existed before this reply.
		findViewById(R.id.ll_tab_mine).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//调用该接口是为获得对应当前用户的userRole
				getLoginState();
				//判断用户是否登录，登录了就进入会员中心
				if(Tools.hasUser(HomeActivity.this)){
				intent = new Intent(HomeActivity.this, MemberCenterActivity.class);
				psp.putString("loginFlagIndex", "homeIndex");
				startActivity(intent);
				}
				//未登录，则提示登录
				else{
					intent = new Intent(HomeActivity.this,LoginActivity.class);
					psp.putString("loginFlagIndex", "homeIndex");
					startActivity(intent);
				}
			}
		});
		imb_title_sou = (RelativeLayout) findViewById(R.id.imb_title_sou);
		et_title_sou = (TextView) findViewById(R.id.et_title_sou);
		imb_title_sou.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes whatever text the field holds, possibly empty. categoryHomeType tells
				// VenueListActivity that the call came from the home screen.
				String gymName = et_title_sou.getText().toString();
                intent = new Intent(HomeActivity.this, VenueListActivity.class);
                intent.putExtra("gymName", gymName);
                intent.putExtra("categoryHomeType", "fromHome");
                startActivity(intent);
			}
		});

		ib_home_phone = (ImageButton) findViewById(R.id.ib_home_phone);
		ib_home_phone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//用intent启动拨打电话  
                Intent phone=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:01000000000"));  
                // Uses ACTION_DIAL, which opens the dialer with the number filled in rather than
                // placing the call.
                phone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(phone);
			}
		});
	}
	
	/**
	 * Shows the loading dialog, then posts the stored longitude, latitude and user id (empty when
	 * absent) plus bysort=hot to the gym list endpoint. The DTO, or null, goes to handlerMyVenue.
	 */
	public void getsortlist() {
		// A new dialog is created on every call, including from onRestart, so the field always
		// refers to the latest one.
		dialog = ProgressDialogAnim.createLoadingDialog(this);
		dialog.show();
		getBackKey();
		new Thread(new Runnable() {

			@Override
			public void run() {
				Map<String, String> params = SuperUtils.getMap("applng",PrivateShardedPreference
						.getInstance(HomeActivity.this)
						.getString("longitude", ""),"applat",PrivateShardedPreference
						.getInstance(HomeActivity.this)
						.getString("latitude", ""),"current_user_id_from_app",PrivateShardedPreference
						.getInstance(HomeActivity.this)
						.getString("current_user_id", ""));
				// The sort key goes in the separate map from getMapHeavy, not in params.
				Map<String, Object> paramsh = SuperUtils.getMapHeavy("bysort","hot");
				DTO data = null;
				try {
					data = Operation.getData("gym/gym_list.action",
							"POST", params, paramsh);

				} catch (Exception e) {
					e.printStackTrace();
				}
				Message msg = new Message();
				msg.obj = data;
				handlerMyVenue.sendMessage(msg);
			}
		}).start();
	}
	/**
	 * 处理场馆列表接口的返回结果
	 */
	@SuppressLint("HandlerLeak")
	Handler handlerMyVenue = new Handler() {

		@SuppressWarnings({ "unchecked" })
		public void handleMessage(Message msg) {
			// A reply that comes after the screen is gone has no window or views left to fill.
			if (isDestroyed()) {
				return;
			}
			DTO data = (DTO) msg.obj;
			// Dismissed before data is checked, so the dialog also closes on the error and null
			// paths.
			dialog.dismiss();
			if (data != null) {
				if (data.hasError()) {
					// Only the first error string is shown.
					Toast.makeText(HomeActivity.this, data.getErrors()[0],
							Toast.LENGTH_SHORT).show();
				} else {
					// getPagerRows extracts the venue rows. A null or empty result hides the list
					// and shows the empty-list text.
					List<Map<String, Object>> list = SuperUtils
							.getPagerRows(data);
					
					TextView tv_home_null_list = (TextView) findViewById(R.id.tv_home_null_list);
					
					
					if (list != null && list.size() > 0) {
						lvsl_home.setVisibility(View.VISIBLE);
						tv_home_null_list.setVisibility(View.GONE);
						for (int i = 0; i < list.size(); i++) {
							HashMap<String, Object> map = new HashMap<String, Object>();
							
							// These fields use toString(), so a row missing any of them throws
							// NullPointerException here on the main thread. Only distance and
							// gym_pic have fallbacks.
							map.put("tv_home_item_venue_name", (list.get(i).get("gym_sports_center_name").toString().trim()));// 场馆名
							
							// The adapter gets an Integer drawable id when gym_pic is missing.
							// Otherwise it gets a String, e.g. "img/a.jpg" becomes
							// Constants.SERVER_URL + "img/a.jpg".
							if (list.get(i).get("gym_pic")==null) {
								map.put("iv_item_home_picture", R.drawable.venue_background);// 默认场馆背景图或logo
							}else {
								map.put("iv_item_home_picture", Constants.SERVER_URL
										+ (list.get(i).get("gym_pic").toString()));// 场馆图片地址
							}
							
							
							map.put("tv_item_home_commodity", (list.get(i).get("gym_name").toString().trim()));//场馆名称
							map.put("tv_item_home_address", (list.get(i).get("gym_address").toString().trim()));// 场馆地址
							map.put("tv_item_home_a", (list.get(i).get("gym_abbreviation").toString()));// 场馆简称
							map.put("tv_item_home_b", (list.get(i).get("content_name").toString()));// 内容名称

							map.put("tv_distance", (list.get(i).get("distance")==null?"-":list.get(i)
									.get("distance").toString()));// 距离
							map.put("gym_id", (list.get(i).get("gym_id").toString().trim()));// ID
							// These six values are copied as raw objects and may be null.
							map.put("longitude", list.get(i).get("longitude"));//经度
							map.put("latitude", list.get(i).get("latitude"));// 纬度
							map.put("gym_sale_type", list.get(i).get("gym_sale_type"));// 售卖类型
							map.put("app_price", list.get(i).get("app_price"));// app_price
							map.put("original_price", list.get(i).get("original_price"));// 原价
							listView.add(map);
						}
						
						// A new adapter is built over the shared listView on each successful
						// reply.
						homeIntagerAdapter = new HomeIntagerAdapter(HomeActivity.this, listView);
						lvsl_home.setAdapter(homeIntagerAdapter);
					}else {
						
						lvsl_home.setVisibility(View.GONE);
						tv_home_null_list.setVisibility(View.VISIBLE);
					}
					
				}
			} else {
				Toast.makeText(HomeActivity.this, "服务器连接失败", Toast.LENGTH_SHORT)
						.show();
			}
			super.handleMessage(msg);
		}

	};
	
	public void startAutoChange() {
		pager.setOffscreenPageLimit(2);
		// With four images the start item is 4000, and 4000 % 4 = 0. The first image therefore
		// matches the first dot, which addPointView highlights.
		pager.setCurrentItem(list.size() * 1000);
		
		// Sets the carousel's page-scroll animation to 1000 ms.
		FixedSpeedScroller.setDurTime(1000, pager);//设置动画时间间隔
		
		//给ViewPager添加页改变事件监听器。
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			//对应的事件处理函数 
			@Override
			public void onPageSelected(int position) {
				// Maps the large pager index to an image index, e.g. 4006 % 4 = 2, the third dot.
				position = position % list.size();
				changePointView2(oldpositon, position);
				oldpositon = position;
			}
			//滑动过程中回调 
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			//对应滑动状态改变 
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		timeTaks = new ImageTimerTask();
		// First tick after 5 s, then every 6 s, on the Timer's own thread. The task only computes
		// the next index and hands the page change to han on the main thread.
		autoGallery.scheduleAtFixedRate(timeTaks, 5000, 6000);
		// The dots must exist before onPageSelected can update them.
		addPointView();
		// 图片滑动监听
		pager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch action other than ACTION_UP, including down and cancel, pauses
				// auto-advance, and ACTION_UP resumes it. Returning false leaves the swipe to the
				// ViewPager.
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
	 * 设置圆点
	 */
	//下方的点的添加
	public void addPointView() {
		// One dot per carousel image, with the first highlighted to match the starting index.
		LinearLayout pointLinear = (LinearLayout) findViewById(R.id.gallery_point_linear);
		pointLinear.setBackgroundColor(getResources().getColor(
				android.R.color.transparent));
		for (int i = 0; i < list.size(); i++) {
			ImageView pointView = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// LayoutParams margins are in pixels, so the gap is 5 px whatever the screen density.
			params.rightMargin = 5;
			pointView.setLayoutParams(params);
			if (i == 0) {
				pointView
						.setBackgroundResource(R.drawable.feature_point_cur);
			} else {
				pointView.setBackgroundResource(R.drawable.feature_point);
			}
			pointLinear.addView(pointView);
		}
	}

	/**
	 * 滑动改变小点
	 *参数1是原先的点，参数2是当前点的位置
	 */
	public void changePointView2(int oldposition, int currposition) {
		LinearLayout pointLinear = (LinearLayout) findViewById(R.id.gallery_point_linear);
		// getChildAt returns null for an index with no child, so the null check turns an
		// out-of-range position into a no-op.
		View oldview = pointLinear.getChildAt(oldposition);
		View currview = pointLinear.getChildAt(currposition);
		if (oldview != null && currview != null) {
			ImageView pointView = (ImageView) oldview;
			ImageView currView = (ImageView) currview;
			pointView.setBackgroundResource(R.drawable.feature_point);
			currView.setBackgroundResource(R.drawable.feature_point_cur);
		}
	}
	/**
	 * 设置上方页卡的页改变监听和圆点
	 */
	public void startAutoChangeViewPager() {
		//给ViewPager添加页改变事件监听器  
		viewPager.setOffscreenPageLimit(2);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {  
			  
			//对应的事件处理函数 
			@Override
			public void onPageSelected(int position) {
				// The tab pager has two pages, so position is 0 or 1 and % 3 leaves it unchanged.
				position = position % 3;
				changePointView3(oldpositon1, position);
				oldpositon1 = position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
			//对应滑动状态改变 
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		addPointView1();
	}
	/**
	 * 设置圆点
	 */
	//下方的点的添加  
	public void addPointView1() {
		LinearLayout pointLinear = (LinearLayout) findViewById(R.id.gallery_point_linear_viewpager);
		pointLinear.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		// Two dots, one per tab page added in initView.
		for (int i = 0; i < 2; i++) {
			ImageView pointView = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.rightMargin = 5;
			pointView.setLayoutParams(params);
			if (i == 0) {
				pointView
						.setBackgroundResource(R.drawable.feature_point_cur);
			} else {
				pointView.setBackgroundResource(R.drawable.feature_point);
			}
			pointLinear.addView(pointView);
		}
	}
	/** 
	 * 滑动改变小点 
	 * 
	 * @param oldposition 
	 * @param currposition 
	 */
	public void changePointView3(int oldposition, int currposition) {
		LinearLayout pointLinear = (LinearLayout) findViewById(R.id.gallery_point_linear_viewpager);
		View oldview = pointLinear.getChildAt(oldposition);
		View currview = pointLinear.getChildAt(currposition);
		if (oldview != null && currview != null) {
			ImageView pointView = (ImageView) oldview;
			ImageView currView = (ImageView) currview;
			pointView.setBackgroundResource(R.drawable.feature_point);
			currView.setBackgroundResource(R.drawable.feature_point_cur);
		}
	}
	class ImageTimerTask extends TimerTask {
		public void run() {
			// stopAuto is set by the touch listener. While a finger is down, ticks do nothing.
			if (stopAuto == false) {
				Message msg = Message.obtain();
				msg.what = 1;
				// Reads the current item from the timer thread and stores the next index, e.g.
				// 4000 becomes 4001, for han to scroll to.
				currentpositon = pager.getCurrentItem();
				currentpositon++;
				han.sendMessage(msg);
			}
		}
	}

	/**
	 * Handles only what == 1, sent by ImageTimerTask, and scrolls to currentpositon with
	 * animation.
	 */
	Handler han = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				Log.i("eeeeee", currentpositon + "");
				pager.setCurrentItem(currentpositon, true);

			}
		};
	};
	
    /**
     * Builds a slide animation between tab offsets, starting from currIndex and ending at the
     * selected page.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Evaluated once, when initView constructs the listener. offset is 0 and bmpW is not
         * assigned in this class, so one and two are both 0 at that moment.
         */
        int one = offset * 2 + bmpW;//页卡1 -> 页卡2 偏移量
        int two = one * 2;//页卡1 -> 页卡3 偏移量
    	@Override
    	public void onPageScrollStateChanged(int state) {

    	}
    	@Override
    	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    	}

    	@SuppressLint("ResourceAsColor")
		@Override
    	public void onPageSelected(int position) {
    		Animation animation = null;
    		switch (position) {
    		case 0:
    			if (currIndex == 1) {
    				animation = new TranslateAnimation(one, 0, 0, 0);
    			} else if (currIndex == 2) {
    				animation = new TranslateAnimation(two, 0, 0, 0);
    			}
    			break;
    		case 1:
    			if (currIndex == 0) {
    				animation = new TranslateAnimation(0, one, 0, 0);
    			} else if (currIndex == 2) {
    				animation = new TranslateAnimation(two, one, 0, 0);
    			}
    			break;
    		}
    		// Updated before the animation is configured, so the next selection starts from this
    		// page.
    		currIndex = position;
    		animation.setFillAfter(true);// True:图片停在动画结束位置 
    		animation.setDuration(300);
    	}
    }

	/**
	 * Keep-login loop. It sleeps 1,200,000 ms (20 minutes) before each request, so the first
	 * request goes out only 20 minutes after start. An interrupt during the sleep lands in the
	 * outer catch, and the loop then re-checks isRunning.
	 */
	class ThreadMessage extends Thread {
		
		public boolean isRunning = true;
		public void run() {

			while (isRunning) {
				try {
					Thread.sleep(1200000);
					
					DTO data = null;
					// 参数列表（参数名、参数值放在Map中）
					Map<String, String> params = SuperUtils.getMap("userName",psp.getString("userName", ""),"password", psp.getString("password", ""));

					try {
						data = Operation.getData("login/maintenanceLogin.action","POST", params, null);
					} catch (Exception e) {
						e.printStackTrace();
					}
					Message msg = new Message();
					msg.obj = data;
					// Posts the reply to the same handler as getLoginState, which ignores null and
					// error replies.
					handle_login_home.sendMessage(msg);
					
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}
	};
	

}
