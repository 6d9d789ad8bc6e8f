/*
 * Shows one venue's detail screen. On creation it opens a loading dialog and fetches the venue
 * detail on a background thread, and `handlerProject` then fills, on the main thread, a picture
 * pager with dot indicators, a ticket list, a grid of facility icons, up to three reviews, and the
 * phone number and coordinates. Two more background requests fetch the server date and time and
 * store them in preferences. Each worker thread hands its `DTO` (null on failure) to a `Handler`
 * through `Message.obj`. A `Timer` task picks the next pager page and posts it to `han`, because
 * views may only be changed on the main thread.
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
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.welbenex.adapter.ImagePagerAdapter;
import com.welbenex.adapter.ItemGuideGalleryAdapter;
import com.welbenex.adapter.ItemGuideGalleryTicketAdapter;
import com.welbenex.constants.Constants;
import com.welbenex.utils.DTO;
import com.welbenex.utils.Operation;
import com.welbenex.utils.PrivateShardedPreference;
import com.welbenex.utils.SuperUtils;
import com.welbenex.widget.AutoListViewScollView;
import com.welbenex.widget.FixedSpeedScroller;
import com.welbenex.widget.ProgressDialogAnim;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("ResourceAsColor")
public class VenueListDetailsTicketActivity  extends FragmentActivity{
	
	private TextView tv_titlebar_name;
	/**
	 * The ticket list is found in `onCreate`. The review list (`lvsl_guide_gallery`) is found
	 * there only after the detail request has started.
	 */
	private	 AutoListViewScollView lvsl_guide_gallery,lvsl_guide_gallery_ticket;
	private TextView tv_venue_guide_gallery;
	private ItemGuideGalleryAdapter itemGuideGalleryAdapter;
	private ItemGuideGalleryTicketAdapter itemGuideGalleryTicketAdapter;
	private TextView tv_venue_address_ticket;
	/**
	 * Shared by several click handlers, which each replace it before starting a screen. The back
	 * button returns whatever it last held as the result, which may be null.
	 */
	private Intent intent; 
	private Button bt_venue_detail_assess_ticket_all;
	private PrivateShardedPreference psp;
	/**
	 * Filled from the first basic-info entry of the detail reply and used by the dial row.
	 */
	private String phone_num;
	ViewPager pager=null;
	private LinearLayout ll_wangpeng_ticket_list,ll_ticket_image_map;
	private TextView tv_venue_guide_gallery_ticket_info_null;
	/**
	 * One timer for the screen's life; `onDestroy` cancels it so that no more page ticks are
	 * posted.
	 */
	public Timer autoGallery=new Timer();
	 public  ImageTimerTask timeTaks=null;	
	/**
	 * Written on the timer thread in `ImageTimerTask` and read by `han` on the main thread as the
	 * page to scroll to.
	 */
	public int currentpositon=0;
	/**
	 * Index of the dot that is currently highlighted, kept already reduced modulo the number of
	 * pictures.
	 */
	public int oldpositon=0;
	/**
	 * Set by the pager's touch listener; while true, timer ticks are skipped.
	 */
	private boolean stopAuto;
	/**
	 * Created and shown in `getProject`, made cancellable by `getBackKey` and dismissed when the
	 * detail reply arrives.
	 */
	Dialog dialog=null;
	
	/**
	 * Picture URLs from the detail reply. It feeds the pager adapter, the dot count and the modulo
	 * in `onPageSelected`.
	 */
	ArrayList<String> list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guidegallery_url_image_ticket);
		psp = PrivateShardedPreference.getInstance(getApplicationContext());
		// The views and click handlers are set up before the request starts, because the reply
		// handler writes into those views.
		initUI();
		
		pager=(ViewPager) findViewById(R.id.image_wall_gallery_ticket);
		// Must exist before the detail reply arrives, since `handlerProject` appends the picture
		// URLs to it.
		list=new ArrayList<String>();
		lvsl_guide_gallery_ticket=(AutoListViewScollView) findViewById(R.id.lvsl_guide_gallery_ticket);
		lvsl_guide_gallery_ticket.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				intent = new Intent(VenueListDetailsTicketActivity.this,ImageTextProcessingDetailsActivity.class);
				// The card id is handed to the next screen through the "card_class_id" preference
				// rather than as an intent extra.
				PrivateShardedPreference.getInstance(VenueListDetailsTicketActivity.this).putString("card_class_id", String.valueOf(itemGuideGalleryTicketAdapter.getCardClassId(position)));
				startActivity(intent);
			}
		});
		
		lvsl_guide_gallery_ticket.setOnScrollListener(new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Dividers are dropped once the first row is visible, and nothing here restores
				// them.
				if(firstVisibleItem==0){
					lvsl_guide_gallery_ticket.setDivider(null);
				}
				
			}
		});
		
		// The reply is delivered through a main-thread `Handler`, so it is handled only after
		// `onCreate` returns. By then `lvsl_guide_gallery` below has been assigned.
		getProject();
		lvsl_guide_gallery=(AutoListViewScollView) findViewById(R.id.lvsl_guide_gallery_access_ticket);
		// Both requests run independently of the detail request, and their replies go only into
		// preferences.
		getSystemDate();
		getSystemTime();
	}
	/** The picture timer ends with the screen. */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		autoGallery.cancel();
	}
	
	/**
	 * Allows the loading dialog to be dismissed with the back key. `getProject` calls it right
	 * after showing the dialog.
	 */
	public void getBackKey(){
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
            	dialog.setCancelable(true);
            }
        });
        thread.start();  
	}
	/**
	 * Posts with no parameters. An exception leaves `data` null, which the handler skips without
	 * any message.
	 */
	public void getSystemDate() {
		Thread thread = new Thread(new Runnable() {			
			@Override
			public void run() {
				DTO data = null;
				try {
					data = Operation.getData("misc/sysParam_getServerDate.action",
							"POST", null , null);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message msg = new Message();
				msg.obj = data;
				handlerSystemDate.sendMessage(msg);
			}
		});
		thread.start();
	}
	public void getSystemTime() {
		Thread thread = new Thread(new Runnable() {			
			@Override
			public void run() {
				DTO data = null;
				try {
					data = Operation.getData("misc/sysParam_getServerTime.action",
							"POST",null , null);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message msg = new Message();
				msg.obj = data;
				handlerSystemTime.sendMessage(msg);
			}
		});
		thread.start();
	}
	/**
	 * On an error it shows the first error text. Otherwise it stores the server date under the
	 * "safe_date" preference key.
	 */
	Handler handlerSystemDate= new Handler(){
		@Override
		public void handleMessage(Message msg) {
			DTO data = (DTO) msg.obj;
			if (data != null) {
				if (data.hasError()) {
					Toast.makeText(VenueListDetailsTicketActivity.this, data.getErrors()[0],
							Toast.LENGTH_SHORT).show();
				} else {
					String safe_date = data.getResult().get("server_date").toString();
					psp.putString("safe_date", safe_date);
				}
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Same flow as the date handler; the server time is stored under the "serverTime" key.
	 */
	Handler handlerSystemTime= new Handler(){
		@Override
		public void handleMessage(Message msg) {
			DTO data = (DTO) msg.obj;
			if (data != null) {
				if (data.hasError()) {
					Toast.makeText(VenueListDetailsTicketActivity.this, data.getErrors()[0],
							Toast.LENGTH_SHORT).show();
				} else {
					String serverTime = data.getResult().get("server_time").toString();
					psp.putString("serverTime", serverTime);
				}
			}
			super.handleMessage(msg);
		}
		};
		
		/**
		 * Receives what=1 from `ImageTimerTask` and smooth-scrolls the pager to the index that
		 * task computed.
		 */
		Handler han=new Handler(){
			public void handleMessage(android.os.Message msg) {
				if(msg.what==1){
					Log.i("eeeeee", currentpositon+"");
					pager.setCurrentItem(currentpositon, true);
				}
			}
		};
	/**
	 * Called once, from `handlerProject`, whether or not any pictures arrived. Dot highlighting is
	 * driven by page selection, and paging by the timer.
	 */
	public void startAutoChange(){
		
	   
	    // Keeps two pages on each side of the current one alive, so auto-advance does not rebuild
	    // the neighbouring page.
	    pager.setOffscreenPageLimit(2);
	   	FixedSpeedScroller.setDurTime(1000,pager);
	    pager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int index) {
				
				// Page indexes are reduced to a dot index. For example, with 4 pictures, page 5
				// gives 5 % 4 = 1: dot 1 lights up and the dot at `oldpositon` is reset.
				int currentP = index % list.size();
				changePointView2(oldpositon,currentP);
				oldpositon = currentP;
			
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	    timeTaks=new ImageTimerTask();
	    // The first tick comes after 3000 ms, then every 3000 ms at a fixed rate.
	    autoGallery.scheduleAtFixedRate(timeTaks, 3000,3000);
		// Dots are built from `list`, which `handlerProject` has already filled by the time this
		// runs.
		addPointView();
		pager.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
			// Only `ACTION_UP` resumes auto-advance; every other action, including `ACTION_DOWN`,
			// pauses it.
			switch(event.getAction()){
			   case MotionEvent.ACTION_UP:stopAuto=false;break;
			   case MotionEvent.ACTION_MOVE:stopAuto=true;break;
			   default :stopAuto=true;break;
			   }
				// Returning false leaves the touch unconsumed, so the ViewPager still handles the
				// swipe itself.
				return false;
			}
		});
		
	}
	// Advances the gallery by one page unless the user is touching it
	class  ImageTimerTask extends TimerTask{

		@Override
		public void run() {
			// Runs on the timer thread. It only computes the target page and posts a message, so
			// that `han` moves the pager on the main thread. For example, current item 2 gives a
			// target of 3.
			if(!stopAuto){
				 Message msg=Message.obtain();
			     msg.what=1;
				 currentpositon=pager.getCurrentItem();
				 currentpositon++;
				 han.sendMessage(msg);
			}
		
			
		}
		
	}
	/**
	 * Appends one dot per picture. Dot 0 is drawn as current to match the pager's first page; the
	 * others are plain.
	 */
	public void addPointView(){
		LinearLayout pointLinear = (LinearLayout)findViewById(R.id.gallery_point_linear_ticket);
		pointLinear.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		for(int i = 0; i < list.size(); i++){
			ImageView pointView = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Layout margins are in pixels, so the dots sit 5 px apart.
			params.rightMargin = 5;
			pointView.setLayoutParams(params);
			if(i == 0){
				pointView.setBackgroundResource(R.drawable.feature_point_cur);
			}else{
				pointView.setBackgroundResource(R.drawable.feature_point);
			}
			pointLinear.addView(pointView);
		}
		
	}
	/**
	 * Resets the old dot and highlights the new one. `getChildAt` gives null for an index with no
	 * dot, and then nothing changes. If both indexes are equal, the highlight is set last, so the
	 * dot stays highlighted.
	 */
	public void changePointView2(int oldposition,int currposition) {
		
		LinearLayout pointLinear = (LinearLayout)findViewById(R.id.gallery_point_linear_ticket);
		
		View oldview = pointLinear.getChildAt(oldposition);
		
		View currview = pointLinear.getChildAt(currposition);
		if(oldview!=null&&currview!=null){
			ImageView pointView = (ImageView)oldview;
			ImageView currView  = (ImageView)currview;
			pointView.setBackgroundResource(R.drawable.feature_point);
			currView.setBackgroundResource(R.drawable.feature_point_cur);
		}
		
	}
	
	/**
	 * Sets the title and the click handlers, and shows the address text passed in the
	 * "gym_item_name" extra.
	 */
	public void initUI() {
		tv_titlebar_name=(TextView)findViewById(R.id.tv_titlebar_name);
		tv_titlebar_name.setText("场馆详情");
		findViewById(R.id.ll_titlebar_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		findViewById(R.id.rl_telephone_num_ticket).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// `ACTION_DIAL` only opens the dialer with the number filled in; the user still
				// places the call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone_num)); 
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
				startActivity(intent);
			}
		});
		ll_ticket_image_map=(LinearLayout) findViewById(R.id.ll_ticket_image_map);
		ll_ticket_image_map.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// No coordinates are passed here. The map screen can read them from the
				// "longitude_venue" and "latitude_venue" preferences written by `handlerProject`.
				intent = new Intent(VenueListDetailsTicketActivity.this,BaiduMapActivity.class);
	    		startActivity(intent);
			}
		});
		ll_wangpeng_ticket_list=(LinearLayout) findViewById(R.id.ll_wangpeng_ticket_list);
		tv_venue_guide_gallery_ticket_info_null=(TextView) findViewById(R.id.tv_venue_guide_gallery_ticket_info_null);
		tv_venue_guide_gallery=(TextView) findViewById(R.id.tv_venue_guide_gallery);
		tv_venue_address_ticket=(TextView) findViewById(R.id.tv_venue_address_ticket);
		tv_venue_address_ticket.setText(getIntent().getStringExtra("gym_item_name"));
		bt_venue_detail_assess_ticket_all=(Button) findViewById(R.id.bt_venue_detail_assess_ticket_all);
	    bt_venue_detail_assess_ticket_all.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(VenueListDetailsTicketActivity.this,AssessDetailsActivity.class);
				// The venue id is forwarded unchanged from this screen's own "gym_id" extra.
				String gymId=getIntent().getStringExtra("gym_id");
				intent.putExtra("gym_id", gymId);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Shows the loading dialog, then posts `gym/gym_detail.action` with the `gym_id` extra on a
	 * worker thread. The resulting `DTO`, or null after an exception, goes to `handlerProject`.
	 */
	public void getProject() {
		dialog = ProgressDialogAnim.createLoadingDialog(this);
		dialog.show();
		getBackKey();
		Thread thread = new Thread(new Runnable() {			
			@Override
			public void run() {
				String venue_id=getIntent().getStringExtra("gym_id");
				// Saves the venue id for the detail screen opened from the ticket list.
				PrivateShardedPreference.getInstance(VenueListDetailsTicketActivity.this).putString("gymIdToImageText", venue_id);
				Map<String, String> params = SuperUtils.getMap("gym_id", venue_id);
				DTO data = null;
				try {
					data = Operation.getData("gym/gym_detail.action",
							"POST", params , null);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message msg = new Message();
				msg.obj = data;
				handlerProject.sendMessage(msg);
			}
		});
		thread.start();
	}
	
	Handler handlerProject = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// A reply that comes after the screen is gone has no window or views left to fill.
					if (isDestroyed()) {
						return;
					}
					DTO data = (DTO) msg.obj;
					// The dialog is dismissed before the reply is checked, so an error or a null
					// reply also clears the loading state.
					dialog.dismiss();
					if (data != null) {
						if (data.hasError()) {
							Toast.makeText(VenueListDetailsTicketActivity.this, data.getErrors()[0],
									Toast.LENGTH_SHORT).show();
						} else {
							List<Map<String, Object>> listview = SuperUtils.getVenueDetails(data);
							
								LinearLayout pointLinear = (LinearLayout)findViewById(R.id.gallery_point_linear_ticket);
								TextView tv_venue_sports_name_gallery= (TextView) findViewById(R.id.tv_venue_sports_name_gallery);
								LinearLayout gallery_point_linear_top_ticket= (LinearLayout) findViewById(R.id.gallery_point_linear_top_ticket);
							    pointLinear.setVisibility(View.VISIBLE);
								gallery_point_linear_top_ticket.setVisibility(View.VISIBLE);
								// The subtitle joins the "venue_name" extra and the stored
								// "tv_item_home_commodity" preference with two spaces.
								tv_venue_sports_name_gallery.setText(getIntent().getStringExtra("venue_name")+"  "+PrivateShardedPreference.getInstance(VenueListDetailsTicketActivity.this).getString("tv_item_home_commodity", ""));
				
							psp.putString("venueNameToImageText", getIntent().getStringExtra("venue_name"));
							// The picture URLs are taken from each "gym_pic" entry. With no
							// pictures, no adapter is set and both dot rows are hidden.
							if (listview != null&&listview.size()>0) {
								for(int j =0;j<listview.size();j++){
									list.add((String) listview.get(j).get("gym_pic"));
								}
								 ImagePagerAdapter adapter=new ImagePagerAdapter(getSupportFragmentManager(),list);
								 pager.setAdapter(adapter);
							} else {
								pointLinear.setVisibility(View.GONE);
								gallery_point_linear_top_ticket.setVisibility(View.GONE);
							}
						    // Auto-advance starts in both branches above.
						    startAutoChange();
							List<Map<String, Object>> listTicket = SuperUtils.getCardTicket(data);
							    List<Map<String, Object>> listVenueDetailsTicket = new ArrayList<Map<String, Object>>();
								// Each row map is keyed by names of the row layout's views for
								// `ItemGuideGalleryTicketAdapter`. The logo path is prefixed with
								// `Constants.SERVER_URL`, and "card_class_id" is kept for the item
								// click.
								if (listTicket != null&&listTicket.size()>0) {
									tv_venue_guide_gallery_ticket_info_null.setVisibility(View.GONE);
									lvsl_guide_gallery_ticket.setVisibility(View.VISIBLE);
								for(int i=0 ; i<listTicket.size(); i++){
									HashMap<String, Object> map=new HashMap<String, Object>();
									map.put("iv_guidegallery_picture_venue_details",Constants.SERVER_URL+listTicket.get(i).get("logo_str").toString());
									map.put("tv_guidegallery_venue_details_info",listTicket.get(i).get("card_name").toString());
									map.put("tv_venue_details_card_coupons_price",listTicket.get(i).get("price_unit").toString().trim());
									map.put("tv_venue_details_card_coupons_minus_price",listTicket.get(i).get("price_unit_vir").toString());
									map.put("tv_venue_details_card_coupons_pay_num",listTicket.get(i).get("saled_sum_number").toString());
									map.put("card_class_id",listTicket.get(i).get("card_class_id").toString().trim());
									listVenueDetailsTicket.add(map);
								}
								itemGuideGalleryTicketAdapter=new ItemGuideGalleryTicketAdapter(VenueListDetailsTicketActivity.this, listVenueDetailsTicket);
								lvsl_guide_gallery_ticket.setAdapter(itemGuideGalleryTicketAdapter);
								}else{
									// With no tickets, the whole ticket section is hidden and the
									// empty-state text is shown instead.
									ll_wangpeng_ticket_list.setVisibility(View.GONE);
									tv_venue_guide_gallery_ticket_info_null.setVisibility(View.VISIBLE);
									lvsl_guide_gallery_ticket.setVisibility(View.GONE);
								}
							
							List<Map<String, Object>> listViewConfig = SuperUtils.getDetailConfig(data);
							TableLayout tableLayout= (TableLayout) findViewById(R.id.fgl_venue_installation_ticket);
							TableRow tableRow=null;
							if(listViewConfig !=null && listViewConfig.size()>0){
								for(int i =0; i< listViewConfig.size(); i++){
								// A new row starts at every third facility. It is added to the
								// table right after its first icon, and the next two icons go into
								// the already-attached row. For example, 7 facilities give rows of
								// 3, 3 and 1 icons.
								if (i % 3 == 0) {
																tableRow = new TableRow(getApplicationContext());
														}
								ImageView ivVenueConfig = new ImageView(getApplicationContext());
								
								// `getDimension` returns pixels for the current density, and the
								// cast drops any fraction.
								int layoutParamsWidth=(int) getResources().getDimension(R.dimen.width_210_140);
								int layoutParamsHeight=(int) getResources().getDimension(R.dimen.height_75_50);
								int layoutParamsLeft=(int) getResources().getDimension(R.dimen.margin_10_7);
								int layoutParamsRight=(int) getResources().getDimension(R.dimen.margin_8_5);
								int layoutParamsTop=(int) getResources().getDimension(R.dimen.margin_10_7);
								ivVenueConfig.setPadding(layoutParamsLeft,layoutParamsTop,layoutParamsRight,layoutParamsTop);
								ivVenueConfig.setScaleType(ScaleType.FIT_XY);
								String config=listViewConfig.get(i).get("config").toString();
								// Only the listed facility names get an icon. Any other name still
								// adds an empty cell of the same size.
								if (config.equals("停车场")) {
									ivVenueConfig.setImageResource(R.drawable.config_tcc);
								} else if (config.equals("超市")) {
									ivVenueConfig.setImageResource(R.drawable.config_cs);
								} else if (config.equals("洗浴中心")) {
									ivVenueConfig.setImageResource(R.drawable.config_xyzx);
								} else if (config.equals("器械租赁")) {
									ivVenueConfig.setImageResource(R.drawable.config_qxzl);
								} else if (config.equals("储物柜")) {
									ivVenueConfig.setImageResource(R.drawable.config_cwg);
								} else if (config.equals("空调")) {
									ivVenueConfig.setImageResource(R.drawable.config_kt);
								} else if (config.equals("休闲区")) {
									ivVenueConfig.setImageResource(R.drawable.config_xxq);
								} else if (config.equals("运动服专卖")) {
									ivVenueConfig.setImageResource(R.drawable.config_ydfzm);
								}
								tableRow.addView(ivVenueConfig, layoutParamsWidth,layoutParamsHeight);
								if (i % 3 == 0) {
									tableLayout.addView(tableRow);
								}
								}
							}
							// This local list hides the picture-URL field of the same name for the
							// rest of this method.
							List<Map<String, Object>> list = SuperUtils.getAssessDetails(data);
							 List<Map<String, Object>> listVenueDetails = new ArrayList<Map<String, Object>>();
							if (list != null&&list.size() > 0) {
								tv_venue_guide_gallery.setVisibility(View.GONE);
								bt_venue_detail_assess_ticket_all.setVisibility(View.VISIBLE);
								lvsl_guide_gallery.setVisibility(View.VISIBLE);
								for(int i=0 ; i<list.size(); i++){
									HashMap<String, Object> map=new HashMap<String, Object>();
									map.put("tv_item_guide_user_name",list.get(i).get("evaluation_name").toString().trim());
									map.put("tv_item_guide_time",list.get(i).get("evaluation_date").toString().trim());
									map.put("tv_item_comment",list.get(i).get("evaluation_context").toString());
								    map.put("rb_guide_gallery_bar",list.get(i).get("evaluation_score").toString());
									listVenueDetails.add(map);
									// Stopping after index 2 limits the preview to three reviews;
									// the button leads to the full list.
									if(i==2){
										break;
									}
								}
								itemGuideGalleryAdapter=new ItemGuideGalleryAdapter(VenueListDetailsTicketActivity.this, listVenueDetails);
								lvsl_guide_gallery.setAdapter(itemGuideGalleryAdapter);
							}
							else{
								tv_venue_guide_gallery.setVisibility(View.VISIBLE);
								lvsl_guide_gallery.setVisibility(View.GONE);
								bt_venue_detail_assess_ticket_all.setVisibility(View.GONE);
                           }
							// Only the first basic-info entry is read. Its phone number feeds the
							// dial row, and its coordinates are stored for the map screen.
							List<Map<String, Object>> listBasicInfo = SuperUtils.getBasicInfo(data);
							if (listBasicInfo != null&&listBasicInfo.size() > 0) {
								phone_num=listBasicInfo.get(0).get("gym_phone").toString();
								psp.putString("longitude_venue", listBasicInfo.get(0).get("longitude").toString());
								psp.putString("latitude_venue", listBasicInfo.get(0).get("latitude").toString());
							}
							
						}
					}
					super.handleMessage(msg);
				}
			};
}
