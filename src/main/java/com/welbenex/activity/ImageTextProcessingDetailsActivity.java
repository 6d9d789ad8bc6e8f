/*
 * Shows one card ticket's details and lets the user pick a ticket count and go on to buy it. After
 * onCreate binds the views, a worker thread fetches the card info and posts it to
 * handlerImageTextProcessing on the main thread. That handler fills the prices, sorts the
 * supplement rows by class1 into five list adapters, and then starts a second worker for the venue
 * details. The venue handler fills the picture pager and starts the auto-advance; it reads
 * ticketName from the card reply, so the two requests run one after the other. A Timer thread
 * moves the pager on every three seconds through the han handler, pausing while the user touches
 * the pager, and a row of dots marks the current picture.
 */
package com.welbenex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.welbenex.adapter.ImagePagerAdapter;
import com.welbenex.adapter.ImageTextProcessingDetailsBuyAdapter;
import com.welbenex.adapter.ImageTextProcessingDetailsImageTextAdapter;
import com.welbenex.adapter.ImageTextProcessingDetailsIncludeAdapter;
import com.welbenex.adapter.ImageTextProcessingDetailsIncludeOtherAdapter;
import com.welbenex.adapter.ImageTextProcessingDetailsTextAdapter;
import com.welbenex.constants.Constants;
import com.welbenex.utils.DTO;
import com.welbenex.utils.Operation;
import com.welbenex.utils.PrivateShardedPreference;
import com.welbenex.utils.SuperUtils;
import com.welbenex.utils.Tools;
import com.welbenex.widget.AutoListViewScollView;
import com.welbenex.widget.FixedSpeedScroller;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The fields hold the bound views, the five section adapters, and the state from the card reply
 * that the buy button reads.
 */
public class ImageTextProcessingDetailsActivity extends FragmentActivity {
	private LinearLayout ll_image_text_processing_details_plus;
	private ImageView iv_image_text_processing_details_plus;
	private LinearLayout ll_image_text_processing_details_sub;
	private ImageView iv_image_text_processing_details_sub;
	private TextView tv_image_text_processing_details_number;
	/**
	 * The minus button keeps this at 1 or more, and the buy button sends it as the ticket count.
	 */
	private int ticketNumber = 1;// 提交门票张数，默认为1

	private TextView tv_titlebar_name;// 标题名称

	private Button bt_image_text_processing_details_include_info,
			bt_image_text_processing_details_image_text_info,
			bt_image_text_processing_details_buy;
	private ScrollView sl_image_text_processing_details;
	private ImageTextProcessingDetailsTextAdapter imageTextProcessingDetailsTextAdapter;
	private ImageTextProcessingDetailsBuyAdapter imageTextProcessingDetailsBuyAdapter;
	private ImageTextProcessingDetailsIncludeAdapter imageTextProcessingDetailsIncludeAdapter;
	private ImageTextProcessingDetailsIncludeOtherAdapter imageTextProcessingDetailsIncludeOtherAdapter;
	private ImageTextProcessingDetailsImageTextAdapter imageTextProcessingDetailsImageTextAdapter;
	private AutoListViewScollView lvsl_image_text_processing_details_info,
			lvsl_image_text_processing_details_include_info,
			lvsl_image_text_processing_details_image_text_info,
			lvsl_image_text_processing_details_buy_info,
			lvsl_image_text_processing_details_text;
	/**
	 * Card name from the card reply; it is shown in the venue header and passed to the order
	 * screen.
	 */
	private String ticketName;
	/**
	 * Unit price from the card reply with trailing zeros stripped; it stays null until that reply
	 * succeeds, which the buy button checks.
	 */
	private BigDecimal ticketPrice;
	/**
	 * The last intent the buy button built, either for the order screen or for the login screen.
	 */
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_text_processing_details);
		initUI();
		// pager and list must exist before the venue reply arrives, because that reply appends
		// picture paths to list and sets the pager adapter.
		pager = (ViewPager) findViewById(R.id.vp_image_text_process_details_ticket);
		list = new ArrayList<String>();
		// Starts the chained requests: card info first, then venue details from the card handler.
		getImageTextProcessingOne();
	}

	/** The picture timer ends with the screen. */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cancel also drops the scheduled ImageTimerTask, so no more page changes are posted once
		// the screen is gone.
		autoGallery.cancel();
	}

	public void initUI() {
		tv_titlebar_name = (TextView) findViewById(R.id.tv_titlebar_name);
		tv_titlebar_name.setText("图文详情");
		findViewById(R.id.ll_titlebar_back).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Hands back whatever intent the buy button last built, which is null if
						// buy was never tapped.
						ImageTextProcessingDetailsActivity.this.setResult(RESULT_OK,ImageTextProcessingDetailsActivity.this.intent);
						ImageTextProcessingDetailsActivity.this.finish();
					}

				});
		tv_image_text_processing_details_number = (TextView) findViewById(R.id.tv_image_text_processing_details_number);
		ll_image_text_processing_details_plus = (LinearLayout) findViewById(R.id.ll_image_text_processing_details_plus);
		iv_image_text_processing_details_plus = (ImageView) findViewById(R.id.iv_image_text_processing_details_plus);
		ll_image_text_processing_details_plus
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						int numberInt;
						String number = tv_image_text_processing_details_number
								.getText().toString().trim();
						// An empty count is read as 1, so the first tap shows 2.
						if (number.equals("")) {
							number = "1";
						}
						numberInt = Integer.parseInt(number);
						numberInt++;
						// ticketNumber follows the label, and the buy button reads the field, not
						// the text.
						ticketNumber = numberInt;
						tv_image_text_processing_details_number
								.setText("" + numberInt);
					}
				});
		ll_image_text_processing_details_sub = (LinearLayout) findViewById(R.id.ll_image_text_processing_details_sub);
		iv_image_text_processing_details_sub = (ImageView) findViewById(R.id.iv_image_text_processing_details_sub);
		ll_image_text_processing_details_sub
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						int numberInt;
						String number = tv_image_text_processing_details_number
								.getText().toString().trim();
						if (number.equals("")) {
							number = "1";
						}
						numberInt = Integer.parseInt(number);
						// The count never goes below 1: "1" stays 1 and "3" becomes 2.
						if (numberInt > 1) {
							numberInt--;
						}
						ticketNumber = numberInt;
						tv_image_text_processing_details_number
								.setText("" + numberInt);
					}
				});
		lvsl_image_text_processing_details_include_info = (AutoListViewScollView) findViewById(R.id.lvsl_image_text_processing_details_include_info);
		lvsl_image_text_processing_details_text = (AutoListViewScollView) findViewById(R.id.lvsl_image_text_processing_details_text);
		lvsl_image_text_processing_details_buy_info = (AutoListViewScollView) findViewById(R.id.lvsl_image_text_processing_details_buy_info);
		lvsl_image_text_processing_details_info = (AutoListViewScollView) findViewById(R.id.lvsl_image_text_processing_details_info);
		lvsl_image_text_processing_details_image_text_info = (AutoListViewScollView) findViewById(R.id.lvsl_image_text_processing_details_image_text_info);
		sl_image_text_processing_details = (ScrollView) findViewById(R.id.sl_image_text_processing_details);
		bt_image_text_processing_details_include_info = (Button) findViewById(R.id.bt_image_text_processing_details_include_info);
		bt_image_text_processing_details_image_text_info = (Button) findViewById(R.id.bt_image_text_processing_details_image_text_info);
		bt_image_text_processing_details_include_info
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The two nested posts delay fullScroll by two turns of the main message
						// queue, so it runs after any layout work already queued when the button
						// was tapped.
						sl_image_text_processing_details.post(new Runnable() {
							public void run() {
								sl_image_text_processing_details
										.post(new Runnable() {
											public void run() {
												sl_image_text_processing_details
														.fullScroll(ScrollView.FOCUS_UP);// 控件滑到顶部
											}
										});

							}
						});
					}
				});
		bt_image_text_processing_details_image_text_info
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Uses the same double post and scroll to the top as the include-info
						// button.
						sl_image_text_processing_details.post(new Runnable() {
							public void run() {
								sl_image_text_processing_details
										.post(new Runnable() {
											public void run() {
												sl_image_text_processing_details
														.fullScroll(ScrollView.FOCUS_UP);// 控件滑到顶部
											}
										});

							}
						});
					}
				});
		
		bt_image_text_processing_details_buy = (Button) findViewById(R.id.bt_image_text_processing_details_buy);
		bt_image_text_processing_details_buy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Tools.hasUser decides between going to the order screen and going to the login
				// screen.
				if(Tools.hasUser(ImageTextProcessingDetailsActivity.this)){
					// Before the card has loaded, or when its request failed, there is no price to buy at.
					if (ticketPrice == null) {
						Toast.makeText(ImageTextProcessingDetailsActivity.this, "没有可用数据", Toast.LENGTH_SHORT).show();
						return;
					}
					intent = new Intent(ImageTextProcessingDetailsActivity.this,
							ConfirmationTicketOrderActivity.class);
					Bundle mBundle = new Bundle(); 
					// Every value is sent as a string, so the count and the prices arrive as text,
					// not numbers.
					mBundle.putString("ticketNumber",String.valueOf(ticketNumber));
					mBundle.putString("ticketName", ticketName);
					// Trailing zeros are dropped and no exponent is used: "30.00" is sent as "30"
					// and "19.90" as "19.9".
					mBundle.putString("ticketPrice", ticketPrice.stripTrailingZeros().toPlainString());
					// Multiplied exactly and shown as a double: 3 tickets at "3E+1" give "90.0",
					// and 3 at 19.9 give "59.7".
					mBundle.putString("allTicketPrice",String.valueOf(ticketPrice.multiply(new BigDecimal(ticketNumber)).doubleValue()));
					// payTypeFlag is put both in the bundle and as a direct extra; both land in
					// the same intent extras with the value "schedule".
					mBundle.putString("payTypeFlag", "schedule");
					intent.putExtra("payTypeFlag","schedule");
					intent.putExtras(mBundle);
					startActivity(intent);
				}else{
					Toast.makeText(ImageTextProcessingDetailsActivity.this,"请先登录！",Toast.LENGTH_SHORT).show();
					intent = new Intent(ImageTextProcessingDetailsActivity.this,
					        LoginActivity.class);
					// Stores "yudingIndex" under loginFlagIndex in the shared preferences before
					// login starts; no ticket data travels with this intent.
					PrivateShardedPreference.getInstance(
							ImageTextProcessingDetailsActivity.this).putString(
							"loginFlagIndex", "yudingIndex");
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Runs the card-info request on a new thread and hands the DTO to handlerImageTextProcessing,
	 * because views may only be touched on the main thread.
	 */
	public void getImageTextProcessingOne() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// If no card_class_id is stored, an empty string is sent as the id.
				String cardClassId = PrivateShardedPreference.getInstance(
						ImageTextProcessingDetailsActivity.this).getString(
						"card_class_id", "");

				Map<String, String> params = SuperUtils.getMap("card_class_id",
						cardClassId);
				DTO data = null;
				try {
					data = Operation.getData(
							"cardTicketApp/getCardTicketInfo.action", "POST",
							params, null);
				} catch (Exception e) {
					// If the request fails, data stays null, and the handler reports that as no
					// data.
					e.printStackTrace();
				}

				Message msg = new Message();
				msg.obj = data;
				handlerImageTextProcessing.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Created on the main thread together with the activity, so handleMessage runs there and may
	 * touch views.
	 */
	@SuppressLint("HandlerLeak")
	Handler handlerImageTextProcessing = new Handler() {
		public void handleMessage(Message msg) {
			DTO data = (DTO) msg.obj;
			// A null reply means the request threw; an error DTO shows only its first error.
			if (data != null) {
				if (data.hasError()) {
					Toast.makeText(ImageTextProcessingDetailsActivity.this,
							data.getErrors()[0], Toast.LENGTH_SHORT).show();
				} else {
					ticketName =  ((String) data.getResult().get("card_name")).toString();
					TextView tv_image_text_processing_details_price = (TextView) findViewById(R.id.tv_image_text_processing_details_price);
					// Kept as a BigDecimal for the buy total; stripTrailingZeros turns "30.00"
					// into 3E+1, which toPlainString later restores as "30".
					ticketPrice = new BigDecimal((String) data.getResult().get("price_unit")).stripTrailingZeros();
					// Shows only the text before the first dot, so "19.90" is shown as "￥19".
					tv_image_text_processing_details_price
							.setText("￥"
									+ ((String) data.getResult()
											.get("price_unit")).toString()
											.substring(
													0,
													((String) data.getResult()
															.get("price_unit"))
															.toString()
															.indexOf(".")));
					TextView tv_image_text_processing_details_minus_price = (TextView) findViewById(R.id.tv_image_text_processing_details_minus_price);
					tv_image_text_processing_details_minus_price.getPaint()
							.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 加删除线
					tv_image_text_processing_details_minus_price
							.setText("￥"
									+ ((String) data.getResult()
											.get("price_unit_vir"))
											.toString()
											.substring(
													0,
													((String) data.getResult()
															.get("price_unit_vir"))
															.toString()
															.indexOf(".")));
					// Each row's class1 picks its section: P005 text, P001 buy notes, P002
					// included items with price and quantity, P003 other items with a logo, and
					// P004 pictures. Rows with any other code appear in no list.
					List<Map<String, Object>> SupplementInfoList = SuperUtils
							.getCardTicketSupplementInfo(data);
					List<Map<String, Object>> listTextInfo = new ArrayList<Map<String, Object>>();
					List<Map<String, Object>> listBuyInfo = new ArrayList<Map<String, Object>>();
					List<Map<String, Object>> listSupplementInfo = new ArrayList<Map<String, Object>>();
					List<Map<String, Object>> listSupplementotherInfo = new ArrayList<Map<String, Object>>();
					List<Map<String, Object>> listImageTextProcessingInfo = new ArrayList<Map<String, Object>>();
					// With no supplement rows, none of the five lists gets an adapter, and the
					// worth and favourable price labels keep their layout text.
					if (SupplementInfoList != null
							&& SupplementInfoList.size() > 0) {
						for (int i = 0; i < SupplementInfoList.size(); i++) {
							// A map is built for every row but kept only when class1 matches; a
							// missing field leaves its key out instead of storing null.
							Map<String, Object> map = new HashMap<String, Object>();
							if (SupplementInfoList.get(i).get("class1")
									.equals("P005")) {
								if (SupplementInfoList.get(i).get("text") != null) {
									map.put("tv_item_image_text_process_details_text",
											SupplementInfoList.get(i)
													.get("text").toString());
								}
								listTextInfo.add(map);
							}
						}
						imageTextProcessingDetailsTextAdapter = new ImageTextProcessingDetailsTextAdapter(
								ImageTextProcessingDetailsActivity.this,
								listTextInfo);
						lvsl_image_text_processing_details_text
								.setAdapter(imageTextProcessingDetailsTextAdapter);
						for (int i = 0; i < SupplementInfoList.size(); i++) {
							Map<String, Object> map = new HashMap<String, Object>();
							if (SupplementInfoList.get(i).get("class1")
									.equals("P001")) {
								if (SupplementInfoList.get(i).get("title") != null) {
									map.put("tv_item_image_text_process_details_title",
											SupplementInfoList.get(i)
													.get("title").toString());
								}
								if (SupplementInfoList.get(i).get("text") != null) {
									map.put("tv_item_image_text_process_details_contents",
											SupplementInfoList.get(i)
													.get("text").toString());
								}
								listBuyInfo.add(map);
							}
						}
						imageTextProcessingDetailsBuyAdapter = new ImageTextProcessingDetailsBuyAdapter(
								ImageTextProcessingDetailsActivity.this,
								listBuyInfo);
						lvsl_image_text_processing_details_buy_info
								.setAdapter(imageTextProcessingDetailsBuyAdapter);
						for (int i = 0; i < SupplementInfoList.size(); i++) {
							Map<String, Object> map = new HashMap<String, Object>();
							if (SupplementInfoList.get(i).get("class1")
									.equals("P002")) {
								if (SupplementInfoList.get(i).get("text") != null) {
									map.put("item_image_text_details_contents",
											SupplementInfoList.get(i)
													.get("text").toString());
								}
								if (SupplementInfoList.get(i).get("price_unit") != null) {
									map.put("item_image_text_details_univalent",
											SupplementInfoList.get(i)
													.get("price_unit")
													.toString());
								}
								if (SupplementInfoList.get(i).get("quantity") != null) {
									map.put("quantity", SupplementInfoList.get(i)
											.get("quantity").toString());
								}
								if (SupplementInfoList.get(i).get("unit_name") != null) {
									map.put("unit_name", SupplementInfoList.get(i)
											.get("unit_name").toString());
								}
								if (SupplementInfoList.get(i).get("price_total") != null) {
									map.put("item_image_text_details_subtotal",
											SupplementInfoList.get(i)
													.get("price_total")
													.toString());
								}
								listSupplementInfo.add(map);
							}
						}
						imageTextProcessingDetailsIncludeAdapter = new ImageTextProcessingDetailsIncludeAdapter(
								ImageTextProcessingDetailsActivity.this,
								listSupplementInfo);
						lvsl_image_text_processing_details_include_info
								.setAdapter(imageTextProcessingDetailsIncludeAdapter);
						for (int i = 0; i < SupplementInfoList.size(); i++) {
							Map<String, Object> map = new HashMap<String, Object>();
							if (SupplementInfoList.get(i).get("class1")
									.equals("P003")) {
								// Constants.SERVER_URL is put in front of the logo path, so the
								// adapter receives the full address.
								if (SupplementInfoList.get(i).get("logo_str") != null) {
									map.put("iv_item_image_text_process_details_other_include",
											Constants.SERVER_URL
													+ SupplementInfoList
															.get(i)
															.get("logo_str")
															.toString());
								}
								if (SupplementInfoList.get(i).get("text") != null) {
									map.put("tv_item_image_text_process_details_other_contents",
											SupplementInfoList.get(i)
													.get("text").toString());
								}
								listSupplementotherInfo.add(map);
							}
						}
						imageTextProcessingDetailsIncludeOtherAdapter = new ImageTextProcessingDetailsIncludeOtherAdapter(
								ImageTextProcessingDetailsActivity.this,
								listSupplementotherInfo);
						lvsl_image_text_processing_details_info
								.setAdapter(imageTextProcessingDetailsIncludeOtherAdapter);
						// The worth label shows the virtual price and the favourable label shows
						// the real one, both cut at the first dot like the header prices.
						TextView tv_image_text_processing_details_worth = (TextView) findViewById(R.id.tv_image_text_processing_details_worth);
						tv_image_text_processing_details_worth
								.setText("￥"
										+ ((String) data.getResult()
												.get("price_unit_vir"))
												.toString()
												.substring(
														0,
														((String) data
																.getResult()
																.get("price_unit_vir"))
																.toString()
																.indexOf(".")));
						TextView tv_image_text_processing_details_favourable_price = (TextView) findViewById(R.id.tv_image_text_processing_details_favourable_price);
						tv_image_text_processing_details_favourable_price
								.setText("￥"
										+ ((String) data.getResult()
												.get("price_unit"))
												.toString()
												.substring(
														0,
														((String) data
																.getResult()
																.get("price_unit"))
																.toString()
																.indexOf(".")));
						for (int i = 0; i < SupplementInfoList.size(); i++) {
							Map<String, Object> map = new HashMap<String, Object>();
							if (SupplementInfoList.get(i).get("class1")
									.equals("P004")) {
								// pic_str gets the same Constants.SERVER_URL prefix as logo_str.
								if (SupplementInfoList.get(i).get("pic_str") != null) {
									map.put("iv_item_image_text_process_details_image_text",
											Constants.SERVER_URL
													+ SupplementInfoList
															.get(i)
															.get("pic_str")
															.toString());
								}
								listImageTextProcessingInfo.add(map);
							}
						}
						imageTextProcessingDetailsImageTextAdapter = new ImageTextProcessingDetailsImageTextAdapter(
								ImageTextProcessingDetailsActivity.this,
								listImageTextProcessingInfo);
						lvsl_image_text_processing_details_image_text_info
								.setAdapter(imageTextProcessingDetailsImageTextAdapter);
					}
				}
				// The venue request starts for any non-null reply, including one that only showed
				// an error toast. If the card reply succeeded, ticketName is already set here, and
				// handlerProject reads it.
				new Thread(new Runnable() {

					@Override
					public void run() {
						// The venue id comes from gymIdToImageText in the shared preferences and
						// is empty when that key is absent.
						String venue_id = PrivateShardedPreference.getInstance(
								ImageTextProcessingDetailsActivity.this)
								.getString("gymIdToImageText", "");
						Map<String, String> params = SuperUtils.getMap(
								"gym_id", venue_id);
						DTO data = null;
						try {
							data = Operation.getData("gym/gym_detail.action",
									"POST", params, null);
						} catch (Exception e) {
							e.printStackTrace();
						}
						Message msg = new Message();
						msg.obj = data;
						handlerProject.sendMessage(msg);
					}
				}).start();
			} else {
				// For a null reply only the toast shows; the venue request is not started, so the
				// pager stays empty.
				Toast.makeText(ImageTextProcessingDetailsActivity.this,
						"没有可用数据", Toast.LENGTH_SHORT).show();
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Fills the venue header and the picture pager from the gym_detail reply, then starts the
	 * auto-advance.
	 */
	@SuppressLint("HandlerLeak")
	Handler handlerProject = new Handler() {
		public void handleMessage(Message msg) {
			// A reply that comes after the screen is gone has no window or views left to fill.
			if (isDestroyed()) {
				return;
			}
			DTO data = (DTO) msg.obj;
			if (data != null) {
				if (data.hasError()) {
					Toast.makeText(ImageTextProcessingDetailsActivity.this,
							data.getErrors()[0], Toast.LENGTH_SHORT).show();
				} else {
					List<Map<String, Object>> listview = SuperUtils
							.getVenueDetails(data);

					// The dots row and the top row are made visible here and hidden again further
					// down if no pictures arrive.
					LinearLayout pointLinear = (LinearLayout) findViewById(R.id.ll_image_text_process_details_linear_ticket);
					TextView tv_image_text_process_details_venue_sports_name = (TextView) findViewById(R.id.tv_image_text_process_details_venue_sports_name);

					LinearLayout ll_image_text_process_details_point_linear_top_ticket = (LinearLayout) findViewById(R.id.ll_image_text_process_details_point_linear_top_ticket);
					TextView tv_image_text_process_details_venue_name = (TextView) findViewById(R.id.tv_image_text_process_details_venue_name);

					pointLinear.setVisibility(View.VISIBLE);
					ll_image_text_process_details_point_linear_top_ticket
							.setVisibility(View.VISIBLE);
					// The header text is the stored venue name and the tv_item_home_commodity
					// value, joined by two spaces.
					tv_image_text_process_details_venue_sports_name
							.setText(PrivateShardedPreference.getInstance(
									ImageTextProcessingDetailsActivity.this)
									.getString("venueNameToImageText", "")
									+ "  "
									+ PrivateShardedPreference.getInstance(
											ImageTextProcessingDetailsActivity.this)
											.getString(
													"tv_item_home_commodity",
													""));

					tv_image_text_process_details_venue_name.setText(ticketName);
					// Picture paths are appended to the list created once in onCreate; for
					// example, three gym_pic entries give a three-page pager and, through
					// addPointView, three dots.
					if (listview != null && listview.size() > 0) {
						for (int i = 0; i < listview.size(); i++) {
							list.add((String) listview.get(i)
									.get("gym_pic"));
						}
						ImagePagerAdapter adapter = new ImagePagerAdapter(
								getSupportFragmentManager(), list);
						pager.setAdapter(adapter);
					} else {
						pointLinear.setVisibility(View.GONE);
						ll_image_text_process_details_point_linear_top_ticket
								.setVisibility(View.GONE);
					}
					// The auto-advance starts whenever the reply has no error, whether or not any
					// pictures arrived.
					startAutoChange();
				}
			}
			super.handleMessage(msg);
		}
	};

	// 场馆图片ViewPager
	ViewPager pager = null;

	/**
	 * Picture paths for the pager and the dots row, filled by the venue reply.
	 */
	ArrayList<String> list;
	/**
	 * Timer thread that runs ImageTimerTask; it is cancelled in onDestroy.
	 */
	public Timer autoGallery = new Timer();
	public ImageTimerTask timeTaks = null;
	/**
	 * The next page index; it is set on the Timer thread and read by han on the main thread.
	 */
	public int currentpositon = 0;
	/**
	 * True while a finger is on the pager; the timer skips its step while this is set.
	 */
	private boolean stopAuto;

	public void startAutoChange() {
		// Keeps two pages alive on each side of the current one.
		pager.setOffscreenPageLimit(2);
		FixedSpeedScroller.setDurTime(1000, pager);
		pager.setOnPageChangeListener(new OnPageChangeListener() {
			public void onPageSelected(int position) {
				// A page maps to a dot by taking it modulo the picture count: with 3 pictures,
				// page 4 lights dot 1. oldpositon then tracks the lit dot.
				int currentP = position % list.size();
				changePointView2(oldpositon, currentP);
				oldpositon = currentP;

			}

			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			public void onPageScrollStateChanged(int state) {
			}
		});
		timeTaks = new ImageTimerTask();
		// The first step comes after 3000 ms, then one every 3000 ms at a fixed rate.
		autoGallery.scheduleAtFixedRate(timeTaks, 3000, 3000);
		// Adds one dot per entry in list, with the first dot lit to agree with oldpositon starting
		// at 0.
		addPointView();
		pager.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				// ACTION_MOVE falls through to default, so any event except ACTION_UP pauses the
				// auto-advance, and only ACTION_UP resumes it.
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					stopAuto = false;
					break;
				case MotionEvent.ACTION_MOVE:
					stopAuto = true;
				default:
					stopAuto = true;
					break;
				}
				// Returning false leaves the event to the ViewPager, so manual swiping still
				// works.
				return false;
			}
		});

	}

	/**
	 * Index of the currently lit dot; it starts at 0 to match addPointView.
	 */
	public int oldpositon = 0;

	/**
	 * Adds one dot ImageView per picture to the dots row, with the first one lit.
	 */
	public void addPointView() {

		LinearLayout pointLinear = (LinearLayout) findViewById(R.id.ll_image_text_process_details_linear_ticket);
		pointLinear.setBackgroundColor(getResources().getColor(
				android.R.color.transparent));
		for (int i = 0; i < list.size(); i++) {
			ImageView pointView = new ImageView(this);

			LinearLayout.LayoutParams params = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// rightMargin is in pixels, so the gap is 5 px on every screen density.
			params.rightMargin = 5;
			pointView.setLayoutParams(params);
			if (i == 0) {
				pointView.setBackgroundResource(R.drawable.feature_point_cur);
			} else {
				pointView.setBackgroundResource(R.drawable.feature_point);
			}
			pointLinear.addView(pointView);
		}
	}

	/**
	 * Unlights the old dot before lighting the new one, so when both indexes are equal the dot
	 * ends up lit.
	 */
	public void changePointView2(int oldposition, int currposition) {
		LinearLayout pointLinear = (LinearLayout) findViewById(R.id.ll_image_text_process_details_linear_ticket);
		View oldview = pointLinear.getChildAt(oldposition);
		View currview = pointLinear.getChildAt(currposition);
		// If either index has no child dot, both dots are left as they are.
		if (oldview == null || currview == null) {
			return;
		}
		ImageView pointView = (ImageView) oldview;
		ImageView currView = (ImageView) currview;
		pointView.setBackgroundResource(R.drawable.feature_point);
		currView.setBackgroundResource(R.drawable.feature_point_cur);

	}

	/**
	 * Runs on the Timer thread, so it only works out the next index and leaves the page change to
	 * han on the main thread.
	 */
	class ImageTimerTask extends TimerTask {

		public void run() {
			// While stopAuto is set the step is skipped, not delayed; the next chance comes at the
			// following 3000 ms tick.
			if (!stopAuto) {
				Message msg = Message.obtain();
				msg.what = 1;
				// For example, on page 2 it asks han for page 3.
				currentpositon = pager.getCurrentItem();
				currentpositon++;
				han.sendMessage(msg);
			}
		}
	}

	/**
	 * Built on the main thread with the activity; it turns each timer message into a smooth
	 * setCurrentItem.
	 */
	Handler han = new Handler() {
		public void handleMessage(Message msg) {

			// Only what == 1 comes from ImageTimerTask; any other message does nothing.
			if (msg.what == 1) {
				Log.i("eeeeee", currentpositon + "");
				pager.setCurrentItem(currentpositon, true);
			}
		}
	};
}
