/*
 * Shows a paged, filterable list of venues and loads each page from the server on a background
 * thread. Three spinners (sort, district, category) and a name search set shared filter fields,
 * reset the page to "1" and call getsortBusinesslist. That method tags each request with a rising
 * number, builds the POST parameters from the current fields and posts the reply to
 * handlerVenueBusiness. The handler keeps only the newest reply, fills the shared row list and
 * decides whether the "load more" footer stays. Scrolling to the footer asks for the next page,
 * until the server's pager total is reached.
 */
package com.welbenex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.welbenex.activity.R;
import com.welbenex.adapter.ListViewAdapter;
import com.welbenex.constants.Constants;
import com.welbenex.utils.DTO;
import com.welbenex.utils.Operation;
import com.welbenex.utils.PrivateShardedPreference;
import com.welbenex.utils.SuperUtils;
import com.welbenex.widget.CustomDialog;
import com.welbenex.widget.ProgressDialogAnim;
import com.welbenex.widget.RefreshableListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VenueListActivity extends Activity {
	private ListView lv_venue;//商家列表
	private LinearLayout ll_venue_business_district;//排序筛选框
	private Spinner sp_venue_business_district;//排序筛选框布局
	private LinearLayout ll_venue_classification;//地区筛选框
	private Spinner sp_venue_classification;//地区筛选框布局
	private LinearLayout ll_venue_system_recommendation;//分类框
	private Spinner sp_venue_system_recommendation;//分类布局
	private View footer;//ListView加载更多布局
	private RelativeLayout rl_venue_business;//无商家布局
	private RefreshableListView refreshable_view ;//可刷新对象
	/**
	 * Row maps shared by every ListViewAdapter made here; the reply handler clears or appends to
	 * it, and each new adapter wraps this same list, so rows survive a filter change until the
	 * next first-page reply.
	 */
	private List<Map<String,Object>> listView;
	private ListViewAdapter listViewAdapter;
	Dialog venueDialog = null;
	private int lastitem = 0;//列表最后显示位置
	/**
	 * Kept as text and parsed with Integer.parseInt when sent or incremented; the value "1" also
	 * tells the reply handler to clear the old rows first.
	 */
	private String pageIndex = "1";//页数
	private String sort="";//排序方式
	private String addr="";//地址区域
	private String categoryType="";//分类号
	private RelativeLayout imb_title_sou;//搜索按钮
	private TextView et_title_sou;//搜索输入框
	private Intent intent;
	String gymName;
	/**
	 * Set to "NO" for the last category item or for home type "12"; it is sent only when
	 * categoryType is not empty.
	 */
	String cateFlag="";
	String freeHomeButton="";//首页的免费类型
	String bargainHomeButton="";//首页的优惠类型
	/**
	 * Last reply, written by the request thread and read by the scroll listener for the pager
	 * total; it is set to null when the request throws.
	 */
	DTO data;
	private int totalCount;// 数据总数
	/**
	 * "0" after a good reply and "1" after a reply with errors; getsortBusinesslist returns it
	 * before its own request has finished.
	 */
	private String re;
	/**
	 * Each request takes the next number, and the reply handler drops any reply whose number is
	 * not this one.
	 */
	private volatile int lastRequest;//最后一次列表请求的序号
	/*------------------开始Handler ------------------------*/
	/**
	 * 场馆列表
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg){	
			super.handleMessage(msg);
			// The status text comes from MyThread: "0" only refreshes the adapter, and any other
			// value shows a load-failed toast.
			if (msg.obj.toString().equals("0")) {
				listViewAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(VenueListActivity.this, "加载数据失败", Toast.LENGTH_SHORT).show();
			}
		}
	};
	/*另一个线程获得数据*/
	class MyThread extends Thread{		
		@Override
		public void run() {
			Looper.prepare();
			String re = "";
			 // getsortBusinesslist only starts its own thread and returns at once, so this status
			 // is whatever the previous reply left in re; the new rows themselves arrive through
			 // handlerVenueBusiness.
			 re = getsortBusinesslist(categoryType,freeHomeButton,bargainHomeButton,addr,sort, pageIndex,gymName);
			 Message msg = new Message();
			 msg.obj = re;
			 myHandler.sendMessage(msg);
			Looper.myLooper().quitSafely();
			Looper.loop();
		}
	}
	/*------------------结束Handler ------------------------*/
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_venue_list);
		// Both values are removed from preferences when the screen is left, so a later visit
		// starts without the home screen's free or bargain filter.
		freeHomeButton=PrivateShardedPreference.getInstance(this).getString("free_h", "");
		bargainHomeButton=PrivateShardedPreference.getInstance(this).getString("bargain_h", "");
		// 初始化布局
		initUI();
		//填充spinner下拉框
		//===========分类
		getSpinnerListS();
		// The selections are set before initEvent installs the item-selected listeners, which is
		// the last setup step.
		sp_venue_system_recommendation.setSelection(0, true);//设置选中状态
		//===========排序
		getSpinnerListB();
		sp_venue_business_district.setSelection(0, true);//设置选中状态
		//===========地区
		getSpinnerListC();
		sp_venue_classification.setSelection(0, true);//设置选中状态
		//软键盘不会自动弹出
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		rl_venue_business = (RelativeLayout) findViewById(R.id.rl_venue_business);
		listView=new ArrayList<Map<String,Object>>() ;//新建一个列表
		lv_venue.setOnScrollListener(scrollListener);//监听滚动
		// Shown here and dismissed by handlerVenueBusiness once the newest reply arrives.
		venueDialog=ProgressDialogAnim.createLoadingDialog(this);//新建一个dialog
		venueDialog.show();// 加载信息
		footer = this.getLayoutInflater().inflate(R.layout.load_more, null);//加载更多的底部布局
		listViewAdapter = new ListViewAdapter(getApplicationContext(),listView);//新建一个适配器
		// The footer is added before setAdapter because older platform versions only allow
		// addFooterView before an adapter is set.
		lv_venue.addFooterView(footer);//添加底部布局
		lv_venue.setAdapter(listViewAdapter);//为列表设置适配器
		// Free takes precedence over bargain: each branch clears the other filters and loads page
		// 1 with no name, so a home screen filter starts from a plain list.
		if(freeHomeButton != null && !freeHomeButton.equals("")){
			categoryType="";
			bargainHomeButton="";
			addr="";
			sort="";
			pageIndex="1";
			getsortBusinesslist(categoryType, freeHomeButton, bargainHomeButton, addr, sort, pageIndex,"");
		}else if(bargainHomeButton != null && !bargainHomeButton.equals("")){
			categoryType="";
			freeHomeButton="";
			addr="";
			sort="";
			pageIndex="1";
			getsortBusinesslist(categoryType, freeHomeButton, bargainHomeButton, addr, sort, pageIndex,"");
		}
		// Loads the list itself only when no home filter caused a load above; otherwise it only
		// sets the category selection.
		getHomePageSportType();
		initEvent();
		 getBackKey();
	}
	/**
	 * Makes the loading dialog cancelable, so the back key can close it while a request is
	 * running.
	 */
	public void getBackKey(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				venueDialog.setCancelable(true);
			}
		}).start();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back returns RESULT_OK and drops the stored home filters before finishing; it returns
		// false because the key is handled here without calling super.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			setResult(RESULT_OK, this.intent);
			PrivateShardedPreference.getInstance(VenueListActivity.this).remove("free_h");
			PrivateShardedPreference.getInstance(VenueListActivity.this).remove("bargain_h");
			finish();		
			
			
		}else{
			result=super.onKeyDown(keyCode, event);
		}
		return result;
	}
	/**
	 * 从首页跳转
	 */
	public void getHomePageSportType() {
		// The stored value is a spinner index. For example, "3" selects index 3 in
		// getSpinnerListS's order (0 全部分类, 1 羽毛球, 2 篮球, 3 游泳), and "12" selects the last item, 更多,
		// which is why it sets cateFlag to "NO".
		String homeSportType= PrivateShardedPreference.getInstance(getApplicationContext()).getString("type_shunxu", "");		
		if(!homeSportType.equals("")){
			if(homeSportType.equals("12")){
				cateFlag="NO";
			}else{
				cateFlag="";
			}
			// Integer.valueOf throws on text that is not a number, so this preference must hold
			// only digits.
			int type_shunxu=Integer.valueOf(homeSportType);
			sp_venue_system_recommendation.setSelection(type_shunxu);			
			
		}else{
			sp_venue_system_recommendation.setSelection(0);
			getIntent().removeExtra("categoryHomeType");
			// With no home type, a direct load is needed only when onCreate did not already load
			// for a free or bargain filter.
			if(freeHomeButton.equals("") && bargainHomeButton.equals("")){//首页搜索、约战选场馆: 分类没有变化时直接加载
				getsortBusinesslist(categoryType, freeHomeButton, bargainHomeButton, addr, sort, pageIndex,"");
			}
			}
	}
		

	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int state) {
			// The footer has position getCount() when the list has no header rows, so this fires
			// when the footer is the last visible row and scrolling stops. Example: 10 rows, first
			// visible 4 and 7 visible gives lastitem 10, which equals the count of 10.
			if(  lastitem ==listViewAdapter.getCount() && state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE ){ 
			
			// Reads the total from the last stored reply's pager map.
			Map<String, Object> pager = (Map<String, Object>) data.getResultHeavy().get("pager");
		    totalCount = Integer.parseInt(pager.get("total")+"");
		     // Once the last visible position reaches the server total, the footer is removed and
		     // no further page is asked for.
		     if(lastitem>=totalCount){				 
				 lv_venue.removeFooterView(footer);
					Toast.makeText(VenueListActivity.this, "全部数据加载完成", Toast.LENGTH_SHORT).show();

			 }else{
		        // Moves to the next page, for example "2" becomes "3"; the reply handler appends
		        // because the page is not "1".
		        pageIndex=String.valueOf(Integer.parseInt(pageIndex)+1);	
		      	venueDialog.show();// 加载信息
				new MyThread().start();
			 } 
		   }
			listViewAdapter.notifyDataSetChanged();
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
			// Index of the last visible row, footer included. For example, first 5 with 6 visible
			// gives 10.
			lastitem=firstVisibleItem+visibleItemCount-1;
		}
	};
	private void setListViewPos(int pos) {
		// smoothScrollToPosition exists only from FROYO on; older versions jump with setSelection.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			lv_venue.smoothScrollToPosition(pos);
		} else {
			lv_venue.setSelection(pos);
		}
	}
	/**
	 * initialization the controls
	 * */
	public void initUI(){
		lv_venue=(ListView)findViewById(R.id.lv_venue);
		refreshable_view = (RefreshableListView)findViewById(R.id.refreshable_view);
		//可刷新列表调用此方法刷新回调
		refreshable_view.setOnRefreshListener(new RefreshableListView.PullToRefreshListener() {
			@Override
			public void onRefresh() {
				try {
					// Waits 3 seconds, then reloads page 1 with the current filters and no name
					// before closing the pull-to-refresh header; the rows arrive later through the
					// handler.
					Thread.sleep(3000);
					pageIndex = "1";
					getsortBusinesslist(categoryType, freeHomeButton, bargainHomeButton, addr, sort, pageIndex,"");
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				refreshable_view.finishRefreshing();
			}
		}, 0);
		// The title back button follows the same exit path as the back key.
		findViewById(R.id.imb_venue_back).setOnClickListener(new View.OnClickListener() {// 返回
			
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK, VenueListActivity.this.intent);
				PrivateShardedPreference.getInstance(VenueListActivity.this).remove("free_h");
				PrivateShardedPreference.getInstance(VenueListActivity.this).remove("bargain_h");
				finish();
			}
		});
		imb_title_sou=(RelativeLayout)findViewById(R.id.imb_title_sou);
		et_title_sou=(TextView)findViewById(R.id.et_title_sou);
		ll_venue_business_district=(LinearLayout)findViewById(R.id.ll_venue_business_district);
		sp_venue_business_district=(Spinner)findViewById(R.id.sp_venue_business_district);
		// All three spinners start unselected; initEvent's listeners later mark the active one by
		// its green background.
		sp_venue_business_district.setSelected(false);
		ll_venue_classification=(LinearLayout)findViewById(R.id.ll_venue_classification);
		sp_venue_classification=(Spinner)findViewById(R.id.sp_venue_classification);
		sp_venue_classification.setSelected(false);
		ll_venue_system_recommendation=(LinearLayout)findViewById(R.id.ll_venue_system_recommendation);
		sp_venue_system_recommendation=(Spinner)findViewById(R.id.sp_venue_system_recommendation);
		sp_venue_system_recommendation.setSelected(false);
	}
	/**
	 * initialization the events
	 * */
	public void initEvent(){
		
		imb_title_sou.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//搜索
				gymName=et_title_sou.getText().toString();
				pageIndex="1";
				// The text "setip" is not searched for: it opens a dialog whose confirm button
				// rewrites the server base address and reloads the list.
				if(gymName.equals("setip")){
					gymName="";//切换ip后不按"setip"搜索
					final View viewOrder = View.inflate(getApplicationContext(), R.layout.client_change_ip, null);
					final EditText et_client_change_ip = (EditText) viewOrder.findViewById(R.id.et_client_change_ip);
					CustomDialog.Builder builder = new CustomDialog.Builder(VenueListActivity.this);
					builder.setTitle("请输入ip").setContentView(viewOrder).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							
						@Override
						public void onClick(DialogInterface dialog, int which) {
							InputMethodManager imm =(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(viewOrder.getWindowToken(),0);
							dialog.dismiss();
						}
					});
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {		
						@Override
						public void onClick(DialogInterface dialog, int which) {
							String changeIp = et_client_change_ip.getText()
									.toString().trim();
							// Every later request and every picture URL built from
							// Constants.SERVER_URL uses this host.
							Constants.SERVER_URL = "http://" + changeIp + "/sports_gather/";
							venueDialog.show();// 加载信息
							categoryType = "";
							freeHomeButton="";
							bargainHomeButton="";
							getsortBusinesslist(categoryType, freeHomeButton, bargainHomeButton,addr, sort, pageIndex,gymName);
							dialog.dismiss();
						}

						
					});
					Dialog noticeDialog = builder.create();
					noticeDialog.show();
				}else{	
					// A new search may follow a reply that removed the footer, so the footer is
					// put back before loading.
					if(lv_venue.getFooterViewsCount()==0){
						lv_venue.addFooterView(footer);//添加底部布局
					}
					venueDialog.show();
					// A name search drops the category and both home filters but keeps district
					// and sort.
					categoryType="";
					freeHomeButton="";
					bargainHomeButton="";
					getsortBusinesslist(categoryType, freeHomeButton, bargainHomeButton, addr, sort, pageIndex,gymName);
				}
			}
		});
		//排序
		sp_venue_business_district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				initColor();
				ll_venue_business_district.setBackgroundResource(R.color.green_0ec0a1);
				String bysort_venue="";
				// Each label maps to the sort key sent as bysort; any other label sends an empty
				// key.
				if(parent.getItemAtPosition(position).equals("系统推荐")){
					bysort_venue="recommend";
				}else if(parent.getItemAtPosition(position).equals("热门场馆")){
					bysort_venue="hot";
				}else if(parent.getItemAtPosition(position).equals("距离最近")){
					bysort_venue="distance";
				}
				sort=bysort_venue;
				// A fresh adapter over the same row list; the footer is re-added before setAdapter
				// when an earlier reply removed it.
				listViewAdapter= new ListViewAdapter(getApplicationContext(), listView);
				if(lv_venue.getFooterViewsCount()>0){
					
				}else{
				  lv_venue.addFooterView(footer);//添加底部布局
				}
				listViewAdapter.notifyDataSetChanged();
				lv_venue.setAdapter(listViewAdapter);//为列表设置适配器
				pageIndex = "1";
				venueDialog.show();
				getsortBusinesslist(categoryType,freeHomeButton,bargainHomeButton,addr,sort, pageIndex,gymName);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		/**
		 * 动态切换spinner
		 * */
		sp_venue_business_district.setOnTouchListener(new View.OnTouchListener() {
            // Through reflection, sets AdapterView's private mOldSelectedPosition to
            // INVALID_POSITION on each touch, so picking the item that is already selected still
            // counts as a change and runs onItemSelected again. The method returns false so the
            // spinner still gets the touch, and a failed lookup only prints the stack trace.
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    Field field = AdapterView.class.getDeclaredField("mOldSelectedPosition");
                    field.setAccessible(true);
                    field.setInt(sp_venue_business_district, AdapterView.INVALID_POSITION);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
		//地区
		sp_venue_classification.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				initColor();
				ll_venue_classification.setBackgroundResource(R.color.green_0ec0a1);
				String addr_venue="";
				// The district label itself is sent as addr; a label not listed leaves addr empty.
				if(parent.getItemAtPosition(position).equals("全部地区")){
					addr_venue="全部地区";
				}else if(parent.getItemAtPosition(position).equals("和平区")){
					addr_venue="和平区";
				}else if(parent.getItemAtPosition(position).equals("沈河区")){
					addr_venue="沈河区";
				}else if(parent.getItemAtPosition(position).equals("皇姑区")){
					addr_venue="皇姑区";
				}else if(parent.getItemAtPosition(position).equals("大东区")){
					addr_venue="大东区";
				}else if(parent.getItemAtPosition(position).equals("铁西区")){
					addr_venue="铁西区";
				}else if(parent.getItemAtPosition(position).equals("东陵区")){
					addr_venue="东陵区";
				}else if(parent.getItemAtPosition(position).equals("于洪区")){
					addr_venue="于洪区";
				}else if(parent.getItemAtPosition(position).equals("沈北新区")){
					addr_venue="沈北新区";
				}else if(parent.getItemAtPosition(position).equals("苏家屯区")){
					addr_venue="苏家屯区";
				}
				addr=addr_venue;
				listViewAdapter= new ListViewAdapter(getApplicationContext(), listView);
				if(lv_venue.getFooterViewsCount()>0){
					
				}else{
				    lv_venue.addFooterView(footer);//添加底部布局
				}
				listViewAdapter.notifyDataSetChanged();
				lv_venue.setAdapter(listViewAdapter);//为列表设置适配器
				pageIndex = "1";
				venueDialog.show();
				getsortBusinesslist(categoryType, freeHomeButton, bargainHomeButton, addr, sort, pageIndex,gymName);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});

		/**
		 * 动态切换spinner
		 * */
		sp_venue_classification.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    Field field = AdapterView.class.getDeclaredField("mOldSelectedPosition");
                    field.setAccessible(true);
                    field.setInt(sp_venue_classification, AdapterView.INVALID_POSITION);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
		//分类
		sp_venue_system_recommendation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
				initColor();
				ll_venue_system_recommendation.setBackgroundResource(R.color.green_0ec0a1);
				String category_num="";
				cateFlag="";
				// The "fromHome" extra applies once: the first selection is forced to index 0 and
				// the extra is removed, so later picks are used as chosen.
				if(getIntent().getStringExtra("categoryHomeType")!=null && getIntent().getStringExtra("categoryHomeType").equals("fromHome")){
					categoryType="";
					getIntent().removeExtra("categoryHomeType");//只在第一次选择时生效
					sp_venue_system_recommendation.setSelection(0);//从首页选择分类体育搜索时，将默认选择为第0项
					position=0;
				}
				if(parent.getItemAtPosition(position).equals("全部分类")){
					category_num="";
				}else if(parent.getItemAtPosition(position).equals("羽毛球")){
					category_num="C002";
				}else if(parent.getItemAtPosition(position).equals("篮球")){
					category_num="C012";
				}else if(parent.getItemAtPosition(position).equals("游泳")){
					category_num="C006";
				}else if(parent.getItemAtPosition(position).equals("瑜伽")){
					category_num="C005";
				}else if(parent.getItemAtPosition(position).equals("健身")){
					category_num="C009";
				}else if(parent.getItemAtPosition(position).equals("滑雪")){
					category_num="C031";
				}else if(parent.getItemAtPosition(position).equals("足球")){
					category_num="C011";
				}else if(parent.getItemAtPosition(position).equals("乒乓球")){
					category_num="C001";
				}else if(parent.getItemAtPosition(position).equals("舞蹈")){
					category_num="C010";
				}else if(parent.getItemAtPosition(position).equals("射箭")){
					category_num="C013";
				}else if(parent.getItemAtPosition(position).equals("跆拳道")){
					category_num="C007";
				}
				else if(parent.getItemAtPosition(position).equals("更多")){
					// The last item sends every listed category code joined by commas, with
					// cateFlag "NO".
					category_num="C001,C002,C005,C006,C007,C009,C010,C011,C012,C013,C031";
					cateFlag="NO";
				}
				// Same reload path as the other spinners: a new adapter, the footer restored, page
				// "1", the dialog shown and a new request.
				categoryType=category_num;
				listViewAdapter= new ListViewAdapter(getApplicationContext(), listView);
				if(lv_venue.getFooterViewsCount()>0){
					
				}else{
				    lv_venue.addFooterView(footer);//添加底部布局
				}
				listViewAdapter.notifyDataSetChanged();
				lv_venue.setAdapter(listViewAdapter);//为列表设置适配器
				pageIndex = "1";
				venueDialog.show();
				getsortBusinesslist(categoryType, freeHomeButton, bargainHomeButton, addr, sort, pageIndex,gymName);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});

		/**
		 * 动态切换spinner
		 * */
		sp_venue_system_recommendation.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    Field field = AdapterView.class.getDeclaredField("mOldSelectedPosition");
                    field.setAccessible(true);
                    field.setInt(sp_venue_system_recommendation,AdapterView.INVALID_POSITION);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

	}
	/**
	 * 根据三级筛选筛选场馆
	 * */
	
	public String getsortBusinesslist(final String categoryFlag,final String mFree,final String tBargain,final String addrFlag,final String bysortFlag,final String pageIndex,final String gymName){
	// Runs before the thread starts, so the number belongs to this call even if a newer call
	// starts while this one waits.
	final int request = ++lastRequest;
    new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Location and user id come from preferences; empty strings are sent when they are
				// missing.
				Map<String ,String> params =SuperUtils.getMap("applng",PrivateShardedPreference.getInstance(VenueListActivity.this).getString("longitude", ""),"applat",PrivateShardedPreference.getInstance(VenueListActivity.this).getString("latitude", ""),"current_user_id_from_app",PrivateShardedPreference.getInstance(VenueListActivity.this).getString("current_user_id", ""));
				// Only pageIndex and gymName come from the arguments; category, cateflag, addr,
				// bysort, free and bargain are read from the fields when the thread runs.
				Map<String, Object> paramsHeavy = SuperUtils.getMapHeavy("page",Integer.parseInt(pageIndex));
				if((gymName!=null && !gymName.equals("")))
				{
					paramsHeavy.put("gym_name",gymName);
					
				}else{
					// With no typed name, the name passed in the starting intent is used, if there
					// is one.
					if(getIntent().getStringExtra("gymName")!=null){
						paramsHeavy.put("gym_name",getIntent().getStringExtra("gymName"));
					}
				}
				// cateflag is sent only along with a category, and as an empty value otherwise.
				if(categoryType.equals("")){
					paramsHeavy.put("category","");
					paramsHeavy.put("cateflag", "");
				}else{
				    paramsHeavy.put("category",categoryType);
				    paramsHeavy.put("cateflag", cateFlag);
				}
				paramsHeavy.put("addr",addr);
				paramsHeavy.put("bysort",sort);
				// At most one of free and bargain is sent, and free wins when both are set.
				if(freeHomeButton!=null && !freeHomeButton.equals("")){
					paramsHeavy.put("free",freeHomeButton);
				}else if(bargainHomeButton!=null && !bargainHomeButton.equals("")){
					paramsHeavy.put("bargain",bargainHomeButton);
				}
				try {
					// Any exception leaves data null, which the handler reports as a load failure.
					data = Operation.getData("gym/gym_list.action","POST",params,paramsHeavy);
					
				} catch (Exception e) {
					e.printStackTrace();
					data = null;
				}
				
				Message msg = new Message();
				msg.obj = data;
				// The request number travels in arg1, so the handler can match the reply to
				// lastRequest.
				msg.arg1 = request;
				handlerVenueBusiness.sendMessage(msg);
			}
		}).start(); 
		// This is the status from the previously handled reply, not from the request just started.
		return re;
	}
	Handler handlerVenueBusiness = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// A reply that comes after the screen is gone has no window or views left to fill.
			if (isDestroyed()) {
				return;
			}
			// Example: if calls 3 and 4 are both in flight, reply 3 arrives while lastRequest is 4
			// and is dropped, so an older filter cannot overwrite newer rows.
			if (msg.arg1 != lastRequest) {
				return;//已有更新的请求: 丢弃旧的回复
			}
			// The dialog is closed only for the newest reply, so it stays up while a newer request
			// is still pending.
			venueDialog.dismiss();// 结束信息加载

			
			DTO data = (DTO)msg.obj;
			
			if (data != null) {
				if (data.hasError()) {
					Toast.makeText(VenueListActivity.this, data.getErrors()[0], Toast.LENGTH_SHORT).show();
					re = "1"; // 出错
				} else {
					// This checks the field's current page, not the page the reply was requested
					// for.
					if (pageIndex.equals("1")) {
						listView.clear();
					}
					rl_venue_business.setVisibility(View.GONE);
					// Each server row becomes a map whose keys match what ListViewAdapter reads;
					// the picture path is prefixed with the current server base address.
					List<Map<String, Object>> list = SuperUtils.getPagerRows(data);
					if (list != null && list.size() > 0) {
						if (pageIndex.equals("1")) {
							list.size();
						}
						for (int i = 0; i < list.size(); i++){
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("tv_regular_venue_name", list.get(i).get("gym_sports_center_name").toString().trim());
							map.put("iv_item_venue_picture",Constants.SERVER_URL+list.get(i).get("gym_pic"));
							map.put("tv_item_business_name", list.get(i).get("gym_name").toString().trim());
							// A missing distance is shown as "-".
							map.put("tv_item_business_range",list.get(i).get("distance")==null?"-":list.get(i).get("distance").toString());
							map.put("tv_venue_address", list.get(i).get("gym_address"));
							map.put("tv_ball_name", list.get(i).get("content_name"));
							map.put("score", list.get(i).get("score"));
							map.put("gym_id", list.get(i).get("gym_id"));
							map.put("gym_sale_type", list.get(i).get("gym_sale_type"));
							map.put("remainCount", list.get(i).get("remainCount").toString());
							map.put("bargainPriceCount", list.get(i).get("bargainPriceCount").toString());//优惠数量
							map.put("freeCount", list.get(i).get("freeCount").toString());//免费数量
							map.put("app_price", list.get(i).get("app_price"));//app优惠价格
							map.put("original_price", list.get(i).get("original_price"));//优惠原价
							listView.add(map);
							//移除Footview
							if(list.size()<10){
								lv_venue.removeFooterView(footer);
								}
						}
					}else{
						// An empty page removes the footer and shows the no-venue layout.
						lv_venue.removeFooterView(footer);
						rl_venue_business.setVisibility(View.VISIBLE);
					}
					listViewAdapter.notifyDataSetChanged();
					re = "0"; // 正常										
				}								
			}else {//情况二判断
				Toast.makeText(VenueListActivity.this, "加载数据失败", Toast.LENGTH_SHORT).show();
				lv_venue.removeFooterView(footer);
				}	
			super.handleMessage(msg);						
		};
	};
	@SuppressLint("ResourceAsColor")
	public void initColor(){
	    ll_venue_business_district.setBackgroundResource(R.color.white_ffffff);
	    ll_venue_classification.setBackgroundResource(R.color.white_ffffff);
	    ll_venue_system_recommendation.setBackgroundResource(R.color.white_ffffff);
	}
	/**
	 * 排序筛选条（可以选中）
	 * */

	public void getSpinnerListB(){
		// The order of these labels must match the text checks in the sort listener, or the sort
		// key is left empty.
		ArrayAdapter<String> adapter_venue_business_district = new ArrayAdapter<String>(this, R.layout.stylespinner,R.id.contentTextView);   
		adapter_venue_business_district.add("系统推荐");//为适配器其自定义的下拉列表
		adapter_venue_business_district.add("热门场馆");//为适配器其自定义的下拉列表
		adapter_venue_business_district.add("距离最近");//为适配器其自定义的下拉列表
		adapter_venue_business_district.setDropDownViewResource(R.layout.stylespinnerstyle);//定义下拉样式         
        sp_venue_business_district.setAdapter(adapter_venue_business_district);//为筛选器设置适配器
	}
	/**
	 * 地区筛选条（可选中）
	 * */
	public void getSpinnerListC(){
	    // These labels are compared by text in the district listener and sent unchanged as addr.
	    ArrayAdapter<String> adapter_venue_classification= new ArrayAdapter<String>(this, R.layout.stylespinner,R.id.contentTextView);
		adapter_venue_classification.add("全部地区");//为适配器其自定义的下拉列表
		adapter_venue_classification.add("和平区");//为适配器其自定义的下拉列表
		adapter_venue_classification.add("沈河区");//为适配器其自定义的下拉列表
		adapter_venue_classification.add("皇姑区");//为适配器其自定义的下拉列表
		adapter_venue_classification.add("大东区");//为适配器其自定义的下拉列表
		adapter_venue_classification.add("铁西区");//为适配器其自定义的下拉列表
		adapter_venue_classification.add("东陵区");//为适配器其自定义的下拉列表
		adapter_venue_classification.add("于洪区");//为适配器其自定义的下拉列表
		adapter_venue_classification.add("沈北新区");//为适配器其自定义的下拉列表
		adapter_venue_classification.add("苏家屯区");//为适配器其自定义的下拉列表
		adapter_venue_classification.setDropDownViewResource(R.layout.stylespinnerstyle);//定义下拉样式
		sp_venue_classification.setAdapter(adapter_venue_classification);//为筛选器设置适配器
	}
	/**
	 * 分类筛选条（可选中）
	 * */
	public void getSpinnerListS(){
	    // Index order matters: getHomePageSportType selects by the stored number, and the last
	    // item, index 12, is the one that sets cateFlag.
	    ArrayAdapter<String> adapter_venue_system_recommendation = new ArrayAdapter<String>(this, R.layout.stylespinner,R.id.contentTextView);   
		adapter_venue_system_recommendation.add("全部分类");//为适配器其自定义的下拉列表
		adapter_venue_system_recommendation.add("羽毛球");//为适配器其自定义的下拉列表
		adapter_venue_system_recommendation.add("篮球");//为适配器其自定义的下拉列表
		adapter_venue_system_recommendation.add("游泳");//为适配器其自定义的下拉列表
		adapter_venue_system_recommendation.add("瑜伽");//为适配器其自定义的下拉列表
		adapter_venue_system_recommendation.add("健身");//为适配器其自定义的下拉列表
		adapter_venue_system_recommendation.add("滑雪");//为适配器其自定义的下拉列表
		adapter_venue_system_recommendation.add("足球");//为适配器其自定义的下拉列表
		adapter_venue_system_recommendation.add("乒乓球");//为适配器其自定义的下拉列表
		adapter_venue_system_recommendation.add("舞蹈");//为适配器其自定义的下拉列表
		adapter_venue_system_recommendation.add("射箭");//为适配器其自定义的下拉列表
		adapter_venue_system_recommendation.add("跆拳道");//为适配器其自定义的下拉列表
		adapter_venue_system_recommendation.add("更多");//为适配器其自定义的下拉列表
		adapter_venue_system_recommendation.setDropDownViewResource(R.layout.stylespinnerstyle);//定义下拉样式         
        sp_venue_system_recommendation.setAdapter(adapter_venue_system_recommendation);//为筛选器设置适配器
	}
}
