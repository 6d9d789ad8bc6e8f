/*
 * Shows the details of one card ticket: its picture, name, prices, balance, appointment codes and
 * three lists of remark rows. onCreate binds the views, then getAppointmentCode shows a loading
 * dialog and starts a worker thread that posts the card id to the server. The resulting DTO, or
 * null when the call threw, goes to handlerGetAppointmentCode, which runs on the main thread,
 * closes the dialog and fills the views. The dialog field is shared by these steps, so it must be
 * created before getBackKey or the handler touch it.
 */
package com.welbenex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.welbenex.adapter.ImageTextProcessingDetailsBuyAdapter;
import com.welbenex.adapter.ImageTextProcessingDetailsIncludeAdapter;
import com.welbenex.adapter.ImageTextProcessingDetailsIncludeOtherAdapter;
import com.welbenex.adapter.MyTicketDetailsAppointmentCodeAdapter;
import com.welbenex.constants.Constants;
import com.welbenex.utils.DTO;
import com.welbenex.utils.Operation;
import com.welbenex.utils.PrivateShardedPreference;
import com.welbenex.utils.SuperUtils;
import com.welbenex.widget.AutoListViewScollView;
import com.welbenex.widget.ImageUtil;
import com.welbenex.widget.ProgressDialogAnim;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.arnx.jsonic.JSONException;

public class MyTicketDetailsActivity extends Activity {

	private Intent intent;
	private TextView tv_titlebar_name;
	private ScrollView sl_my_ticket_details;
	private Button bt_my_ticket_details;
	private AutoListViewScollView lvsl_my_ticket_details_appointment_code;// 预约码
	private AutoListViewScollView lvsl_my_ticket_details_buy_info;// 购买须知
	private AutoListViewScollView lvsl_my_ticket_details_include_info;// 商品包含
	private AutoListViewScollView lvsl_my_ticket_details_info;// 商品详情
	private MyTicketDetailsAppointmentCodeAdapter myTicketDetailsAppointmentCodeAdapter;
	private ImageTextProcessingDetailsBuyAdapter imageTextProcessingDetailsBuyAdapter;
	private ImageTextProcessingDetailsIncludeAdapter imageTextProcessingDetailsIncludeAdapter;
	private ImageTextProcessingDetailsIncludeOtherAdapter imageTextProcessingDetailsIncludeOtherAdapter;

	/**
	 * Set in getAppointmentCode and dismissed by the handler; it stays null until then, so
	 * getBackKey and the handler depend on that call having run first.
	 */
	Dialog dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_ticket_details);
		initUI();
		// Must follow initUI, because the handler writes into the list views that initUI looks up.
		getAppointmentCode();
	}

	/**
	 * 允许按返回键关闭加载对话框
	 */
	public void getBackKey() {
		// Runs on a new thread and only sets the dialog as cancelable, so the back key can close
		// the spinner while the request is pending; dialog must already be non-null.
		new Thread(new Runnable() {
			@Override
			public void run() {
				dialog.setCancelable(true);
			}
		}).start();
	}

	public void initUI() {
		tv_titlebar_name = (TextView) findViewById(R.id.tv_titlebar_name);
		tv_titlebar_name.setText("票详细");
		findViewById(R.id.ll_titlebar_back).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Returns RESULT_OK with the intent field before closing this screen.
						setResult(RESULT_OK, intent);
						MyTicketDetailsActivity.this.finish();
					}
				});

		sl_my_ticket_details = (ScrollView) findViewById(R.id.sl_my_ticket_details);
		bt_my_ticket_details = (Button) findViewById(R.id.bt_my_ticket_details);
		bt_my_ticket_details.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The scroll to the top is posted twice, so it runs two message-loop turns later,
				// after any work already queued on the scroll view.
				sl_my_ticket_details.post(new Runnable() {
					@Override
					public void run() {
						sl_my_ticket_details.post(new Runnable() {
							@Override
							public void run() {
								sl_my_ticket_details
										.fullScroll(ScrollView.FOCUS_UP);
							}
						});
					}
				});
			}
		});
		lvsl_my_ticket_details_appointment_code = (AutoListViewScollView) findViewById(R.id.lvsl_my_ticket_details_appointment_code);
		lvsl_my_ticket_details_buy_info = (AutoListViewScollView) findViewById(R.id.lvsl_my_ticket_details_buy_info);
		lvsl_my_ticket_details_include_info = (AutoListViewScollView) findViewById(R.id.lvsl_my_ticket_details_include_info);
		lvsl_my_ticket_details_info = (AutoListViewScollView) findViewById(R.id.lvsl_my_ticket_details_info);
	}

	/**
	 * 显示票的预约码信息
	 */
	Handler handlerGetAppointmentCode = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(android.os.Message msg) {
			// The Handler is created with the activity on the main thread, so this runs there even
			// though the DTO comes from the worker thread.
			DTO data = (DTO) msg.obj;
			// Dismissed before the null check, so the spinner also closes when the request failed
			// and no data arrived.
			dialog.dismiss();
			// 请求失败时没有数据
			if (data == null) {
				// A null DTO means Operation.getData threw; nothing is shown and no message is
				// given.
				super.handleMessage(msg);
				return;
			}
			if (data.hasError()) {
				// Only the first server error message is shown.
				Toast.makeText(MyTicketDetailsActivity.this,
						data.getErrors()[0], Toast.LENGTH_SHORT).show();
			} else {

				// 加载图片
				ImageView iv_item_my_ticket_details_picture = (ImageView) findViewById(R.id.iv_item_my_ticket_details_picture);
				// A missing or empty logo_str falls back to a local background drawable; otherwise
				// the path is appended to Constants.SERVER_URL and loaded.
				if (null != data.getResult().get("logo_str")
						&& !((String) data.getResult().get("logo_str"))
								.equals("")) {
					String uri = Constants.SERVER_URL
							+ (String) data.getResult().get("logo_str");
					ImageUtil.loadImage(uri, iv_item_my_ticket_details_picture);
				} else {
					iv_item_my_ticket_details_picture
							.setBackgroundResource(R.drawable.venue_background);
				}

				// 显示卡名
				TextView tv_item_my_ticket_details_name = (TextView) findViewById(R.id.tv_item_my_ticket_details_name);
				tv_item_my_ticket_details_name.setText(data.getResult()
						.get("card_name").toString());

				// 卡的价格
				TextView tv_item_my_ticket_details_money_num = (TextView) findViewById(R.id.tv_item_my_ticket_details_money_num);
				// Cuts the price at the first dot to drop the fraction, e.g. price_unit "128.00"
				// gives indexOf 3, substring(0, 3) is "128", shown as "￥128"; the value must
				// contain a dot, since indexOf returns -1 otherwise and substring then throws.
				tv_item_my_ticket_details_money_num.setText("￥"
						+ data.getResult().get("price_unit")
								.toString()
								.substring(
										0,
										data.getResult().get("price_unit")
												.toString().indexOf(".")));
				// 卡的原价
				TextView tv_item_my_ticket_details_number = (TextView) findViewById(R.id.tv_item_my_ticket_details_number);
				// Sets the strike-through flag on the TextView's paint so the original price
				// appears crossed out.
				tv_item_my_ticket_details_number.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
				tv_item_my_ticket_details_number.setText(data.getResult()
						.get("price_unit_vir")
						.toString()
						.substring(
								0,
								data.getResult().get("price_unit_vir")
										.toString().indexOf("."))
						+ "元");

				TextView tv_item_my_ticket_details_balance_number = (TextView) findViewById(R.id.tv_item_my_ticket_details_balance_number);
				// Same cut at the first dot as the prices, e.g. "5.0" is shown as "5".
				tv_item_my_ticket_details_balance_number.setText(data
						.getResult().get("balance_number").toString()
						.substring(0, data.getResult().get("balance_number").toString().indexOf(".")));

				// 获取预约码的List
				List<Map<String, Object>> AppointmentCodeList = SuperUtils
						.getCardTicketKeyList(data);
				// 预约码List
				List<Map<String, Object>> AppointmentCodeListMap = new ArrayList<Map<String, Object>>();
				// The adapter is set only when codes exist; with none, the appointment code list
				// keeps no adapter.
				if (AppointmentCodeList != null && AppointmentCodeList.size() > 0) {
					for (int i = 0; i < AppointmentCodeList.size(); i++) {
						HashMap<String, Object> map = new HashMap<String, Object>();
						// Each row map holds one ticket_code under the key the code adapter reads.
						map.put("tv_item_my_ticket_details_appointment_code",
								AppointmentCodeList.get(i).get("ticket_code")
										.toString());
						AppointmentCodeListMap.add(map);
					}
					myTicketDetailsAppointmentCodeAdapter = new MyTicketDetailsAppointmentCodeAdapter(
							MyTicketDetailsActivity.this,
							AppointmentCodeListMap);
					lvsl_my_ticket_details_appointment_code
							.setAdapter(myTicketDetailsAppointmentCodeAdapter);
				}

				// 获取购买须知的List
				List<Map<String, Object>> cardTicketRemarkList = SuperUtils
						.getCardTicketRemarkList(data);
				// 购买信息List
				List<Map<String, Object>> ListBuyInfo = new ArrayList<Map<String, Object>>();
				// 补充信息List
				List<Map<String, Object>> ListSupplementInfo = new ArrayList<Map<String, Object>>();
				// 补充信息of兑换List
				List<Map<String, Object>> ListSupplementotherInfo = new ArrayList<Map<String, Object>>();

				// All three remark lists below are built only when the remark list is non-empty,
				// and the two price texts below are filled only in that case too.
				if (cardTicketRemarkList != null
						&& cardTicketRemarkList.size() > 0) {
					// 购买信息List
					for (int i = 0; i < cardTicketRemarkList.size(); i++) {
						HashMap<String, Object> map = new HashMap<String, Object>();
						// Rows are split by class1: this pass keeps "P001", the next two keep
						// "P002" and "P003"; a row with a null class1 would throw here.
						if (cardTicketRemarkList.get(i).get("class1")
								.equals("P001")) {
							if (cardTicketRemarkList.get(i).get("title") != null) {
								// Title and text are copied only when present, so a row map may
								// lack either key.
								map.put("tv_item_image_text_process_details_title",
										cardTicketRemarkList.get(i)
												.get("title").toString());
							}
							if (cardTicketRemarkList.get(i).get("text") != null) {
								map.put("tv_item_image_text_process_details_contents",
										cardTicketRemarkList.get(i)
												.get("text").toString());
							}

							ListBuyInfo.add(map);
						}
					}
					// Set even when no row matched "P001", in which case the adapter gets an empty
					// list.
					imageTextProcessingDetailsBuyAdapter = new ImageTextProcessingDetailsBuyAdapter(
							MyTicketDetailsActivity.this, ListBuyInfo);
					lvsl_my_ticket_details_buy_info
							.setAdapter(imageTextProcessingDetailsBuyAdapter);

					// 补充信息List
					for (int i = 0; i < cardTicketRemarkList.size(); i++) {
						HashMap<String, Object> map = new HashMap<String, Object>();
						if (cardTicketRemarkList.get(i).get("class1")
								.equals("P002")) {
							if (cardTicketRemarkList.get(i).get("text") != null) {
								map.put("item_image_text_details_contents",
										cardTicketRemarkList.get(i).get("text")
												.toString());
							}
							// Price, quantity, unit name and total are each copied only if
							// present, so the adapter must cope with absent keys.
							if (cardTicketRemarkList.get(i).get("price_unit") != null) {
								map.put("item_image_text_details_univalent",
										cardTicketRemarkList.get(i)
												.get("price_unit").toString());
							}
							if (cardTicketRemarkList.get(i).get("quantity") != null) {
								map.put("quantity",
										cardTicketRemarkList.get(i)
												.get("quantity").toString());
							}
							if (cardTicketRemarkList.get(i).get("unit_name") != null) {
								map.put("unit_name",
										cardTicketRemarkList.get(i)
												.get("unit_name").toString());
							}
							if (cardTicketRemarkList.get(i).get("price_total") != null) {
								map.put("item_image_text_details_subtotal",
										cardTicketRemarkList.get(i)
												.get("price_total").toString());
							}
							ListSupplementInfo.add(map);
						}
					}
					imageTextProcessingDetailsIncludeAdapter = new ImageTextProcessingDetailsIncludeAdapter(
							MyTicketDetailsActivity.this, ListSupplementInfo);
					lvsl_my_ticket_details_include_info
							.setAdapter(imageTextProcessingDetailsIncludeAdapter);

					// 补充信息of兑换List
					// 显示的是原价
					TextView tv_my_ticket_details_worthless = (TextView) findViewById(R.id.tv_my_ticket_details_worthless);
					// Unlike the header prices, these two show the full values without cutting at
					// the dot, e.g. "128.00" is shown as "￥128.00".
					tv_my_ticket_details_worthless.setText("￥"
							+ data.getResult().get("price_unit_vir").toString());
					// 显示的是售价
					TextView tv_my_ticket_details_favourable_price = (TextView) findViewById(R.id.tv_my_ticket_details_favourable_price);
					tv_my_ticket_details_favourable_price.setText(""
							+ "￥"
							+ data.getResult().get("price_unit")
									.toString());
					for (int i = 0; i < cardTicketRemarkList.size(); i++) {
						HashMap<String, Object> map = new HashMap<String, Object>();
						if (cardTicketRemarkList.get(i).get("class1")
								.equals("P003")) {
							if (cardTicketRemarkList.get(i).get("logo_str") != null) {
								// A relative logo path becomes a full URL by prefixing
								// Constants.SERVER_URL, as with the main picture.
								map.put("iv_item_image_text_process_details_other_include",
										Constants.SERVER_URL
												+ cardTicketRemarkList.get(i)
														.get("logo_str")
														.toString());
							}
							if (cardTicketRemarkList.get(i).get("text") != null) {
								map.put("tv_item_image_text_process_details_other_contents",
										cardTicketRemarkList.get(i).get("text")
												.toString());
							}
							ListSupplementotherInfo.add(map);
						}
					}
					imageTextProcessingDetailsIncludeOtherAdapter = new ImageTextProcessingDetailsIncludeOtherAdapter(
							MyTicketDetailsActivity.this,
							ListSupplementotherInfo);
					lvsl_my_ticket_details_info
							.setAdapter(imageTextProcessingDetailsIncludeOtherAdapter);
				}
			}
			// Reached on both the error and success paths; only the null case returns earlier.
			super.handleMessage(msg);
		}
	};

	/**
	 * 获得票的预约码信息
	 */
	public void getAppointmentCode() {
		// The dialog is created and shown on the calling main thread, before the worker starts.
		dialog = ProgressDialogAnim
				.createLoadingDialog(MyTicketDetailsActivity.this);
		dialog.show();
		// Called after the dialog exists, since getBackKey dereferences the field.
		getBackKey();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The card id comes from private preferences under "cardIdOfTicketList" and is an
				// empty string when absent; it is sent as the card_id parameter.
				String cardId = PrivateShardedPreference.getInstance(
						MyTicketDetailsActivity.this).getString(
						"cardIdOfTicketList", "");
				Map<String, String> param = SuperUtils.getMap("card_id", cardId);
				DTO data = null;
				try {
					// Both catch blocks only print the stack trace, leaving data null so the
					// handler sees a failed request.
					data = Operation.getData(
							"cardTicketApp/getUserCardTicketInfo.action",
							"POST", param, null);
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A message is always sent, even on failure, so the handler always runs and the
				// dialog is always dismissed.
				Message msg = new Message();
				msg.obj = data;
				handlerGetAppointmentCode.sendMessage(msg);
			}
		}).start();
	}
}
