/*
 * Binds a list of order records, each a map from string keys to values, to rows of the
 * item_my_order_form layout and turns taps in those rows into screen launches. getView inflates or
 * recycles a row, caches its child views in a ListItemView holder through the view tag, fills the
 * texts, then shows or hides the pay, refund and assess buttons from the order's "itemStatu",
 * price, "evaluationScore" and "pay_for_type" values. Each click listener reads the row's map
 * again by the captured position, puts "orderId" and display fields into an Intent and starts a
 * confirmation, assessment, refund or details screen. The two-argument constructor is the one that
 * sets the context, list and preference store that getView, getCount and the listeners read.
 */
package com.welbenex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbenex.activity.ConfirmationOrderActivity;
import com.welbenex.activity.ConfirmationTicketOrderActivity;
import com.welbenex.activity.OrderDetailsActivity;
import com.welbenex.activity.OrderTicketDetailsActivity;
import com.welbenex.activity.OrderTicketOtherDetailsActivity;
import com.welbenex.activity.PersonalAssessActivity;
import com.welbenex.activity.R;
import com.welbenex.activity.RefundmentDetailsActivity;
import com.welbenex.utils.PrivateShardedPreference;

import java.util.List;
import java.util.Map;

public class MyOrderFormAdapter extends BaseAdapter {
	private LayoutInflater listContainer;
	/**
	 * Order rows indexed by list position; the adapter keeps the caller's list reference, so later
	 * edits to it appear after notifyDataSetChanged.
	 */
	private List<Map<String, Object>> listItems;
	/**
	 * Shared by every click listener; each click replaces it with a new Intent before starting an
	 * activity.
	 */
	private Intent intent;
	private PrivateShardedPreference psp;

	/**
	 * Returned as the view type count, while getItemViewType only ever returns TYPE_0, so one of
	 * the three types is used.
	 */
	final int VIEW_TYPE = 3;

	final int TYPE_0 = 0;

	/**
	 * Row holder stored as the row view's tag so a recycled row skips the findViewById lookups.
	 */
	public class ListItemView { // 自定义控件集合
		private TextView tv_item_order_form_sports_center_name;
		private TextView tv_item_order_form_sports_venue_name;
		private TextView tv_item_order_form_sports;
		private TextView tv_item_my_order_form_consumption_date;
		private TextView tv_item_my_order_form_consumption_price;
		private TextView tv_item_my_order_form_date;
		private TextView tv_item_my_order_pay_style;
		private TextView tv_yuyue_date;

		private Button bt_item_my_order_form_pay;
		private LinearLayout ll_my_order_form;

		private Button bt_item_my_order_form_apply_refund;
		private Button bt_item_my_order_form_assess;

	}

	/**
	 * Sets no fields, so context, listItems and psp stay null with this constructor.
	 */
	public MyOrderFormAdapter(Context context) {
	}

	public MyOrderFormAdapter(Context context, List<Map<String, Object>> listItems) {
		this.context = context;
		listContainer = LayoutInflater.from(context); // 创建视图容器并设置上下文
		this.listItems = listItems;

		// Preference store that the pay listener writes "orderId", "ticketNumber" and
		// "gym_sale_type" into.
		psp = PrivateShardedPreference.getInstance(context);

	}

	/**
	 * Inflates rows in getView and is the origin of every Intent started from a row.
	 */
	Context context;

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE;
	}

	@Override
	public int getItemViewType(int pos) {
		return TYPE_0;
	}

	@Override
	public int getCount() {
		return listItems.size();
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
	 * Holder for the row being bound, reassigned on each getView call; the click listeners never
	 * read it, they look rows up in listItems by position.
	 */
	private ListItemView listItemView = null;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// This new holder is used only when a row is inflated; a recycled row replaces it with the
		// holder from its tag.
		listItemView = new ListItemView();

		// 获取list_item布局文件的视图

		int type = getItemViewType(position);

		if (convertView == null) {

			switch (type) {
			case TYPE_0:
				// Inflating with the parent but attachToRoot false gives the row the parent's
				// layout parameters without adding it to the parent, which the list does itself.
				convertView = LayoutInflater.from(context).inflate(R.layout.item_my_order_form, parent, false);

				listItemView.tv_item_order_form_sports_center_name = (TextView) convertView
						.findViewById(R.id.tv_item_order_form_sports_center_name);
				listItemView.tv_item_order_form_sports_venue_name = (TextView) convertView
						.findViewById(R.id.tv_item_order_form_sports_venue_name);
				listItemView.tv_item_order_form_sports = (TextView) convertView
						.findViewById(R.id.tv_item_order_form_sports);
				listItemView.tv_yuyue_date = (TextView) convertView.findViewById(R.id.tv_yuyue_date);
				listItemView.tv_item_my_order_form_consumption_date = (TextView) convertView
						.findViewById(R.id.tv_item_my_order_form_consumption_date);
				listItemView.tv_item_my_order_form_consumption_price = (TextView) convertView
						.findViewById(R.id.tv_item_my_order_form_consumption_price);
				listItemView.tv_item_my_order_form_date = (TextView) convertView
						.findViewById(R.id.tv_item_my_order_form_date);
				listItemView.tv_item_my_order_pay_style = (TextView) convertView
						.findViewById(R.id.tv_item_my_order_pay_style);

				listItemView.bt_item_my_order_form_pay = (Button) convertView
						.findViewById(R.id.bt_item_my_order_form_pay);

				listItemView.ll_my_order_form = (LinearLayout) convertView.findViewById(R.id.ll_my_order_form);
				listItemView.bt_item_my_order_form_apply_refund = (Button) convertView
						.findViewById(R.id.bt_item_my_order_form_apply_refund);
				listItemView.bt_item_my_order_form_assess = (Button) convertView
						.findViewById(R.id.bt_item_my_order_form_assess);

				// Storing the holder here is what lets the recycled branch below cast getTag back
				// to ListItemView.
				convertView.setTag(listItemView);

				break;

			}

		} else {
			// 取回已缓存的控件集合
			switch (type) {
			case TYPE_0:
				listItemView = (ListItemView) convertView.getTag();
				break;

			}
		}

		// 设置文字
		switch (type) {
		case TYPE_0:
			// These keys and the price, date, pay style and "itemStatu" keys are read with
			// toString(), so each row map needs a non-null value for all of them.
			listItemView.tv_item_order_form_sports_center_name
					.setText(listItems.get(position).get("tv_item_order_form_sports_center_name").toString());
			listItemView.tv_item_order_form_sports_venue_name
					.setText(listItems.get(position).get("tv_item_order_form_sports_venue_name").toString());

			// A null sports value hides the field with GONE, so the row closes the gap instead of
			// leaving blank space.
			if (listItems.get(position).get("tv_item_order_form_sports") != null) {
				listItemView.tv_item_order_form_sports.setVisibility(View.VISIBLE);
				listItemView.tv_item_order_form_sports
						.setText(listItems.get(position).get("tv_item_order_form_sports").toString());
			} else {
				listItemView.tv_item_order_form_sports.setVisibility(View.GONE);
			}

			// With a consumption date the label shows "预约消费日期:" followed by the date; without one
			// the date view is hidden and the label shows the "card_name" value when
			// "pay_for_type" is "1", otherwise "验票入场".
			if (listItems.get(position).get("tv_item_my_order_form_consumption_date") != null) {
				listItemView.tv_yuyue_date.setVisibility(View.VISIBLE);
				listItemView.tv_item_my_order_form_consumption_date.setVisibility(View.VISIBLE);
				listItemView.tv_yuyue_date.setText("预约消费日期:");
				listItemView.tv_item_my_order_form_consumption_date
						.setText(listItems.get(position).get("tv_item_my_order_form_consumption_date").toString());
			} else {
				// Unlike the later checks this calls toString() with no null test, so a row with
				// no consumption date needs a "pay_for_type" value.
				if (listItems.get(position).get("pay_for_type").toString().equals("1")) {
					listItemView.tv_yuyue_date.setVisibility(View.VISIBLE);
					listItemView.tv_yuyue_date.setText(listItems.get(position).get("card_name").toString());
				} else {
					listItemView.tv_yuyue_date.setVisibility(View.VISIBLE);
					listItemView.tv_yuyue_date.setText("验票入场");
				}
				listItemView.tv_item_my_order_form_consumption_date.setVisibility(View.GONE);
			}

			listItemView.tv_item_my_order_form_consumption_price
					.setText(listItems.get(position).get("tv_item_my_order_form_consumption_price").toString());
			listItemView.tv_item_my_order_form_date
					.setText(listItems.get(position).get("tv_item_my_order_form_date").toString());
			listItemView.tv_item_my_order_pay_style
					.setText(listItems.get(position).get("tv_item_my_order_pay_style").toString());
			// 0待支付  1支付完成但未使用，2已经使用，3订单关闭（已经退款），4申请退款阶段
			if (listItems.get(position).get("itemStatu").toString().equals("0")) { // 待支付
				// Status "0": only the pay button shows.
				listItemView.bt_item_my_order_form_pay.setVisibility(View.VISIBLE);
				listItemView.bt_item_my_order_form_apply_refund.setVisibility(View.GONE);
				listItemView.bt_item_my_order_form_assess.setVisibility(View.GONE);

			} else if (listItems.get(position).get("itemStatu").toString().equals("1")) { // 支付完成
				// Status "1": refund shows only when the price is not "0.00" and "pay_for_type" is
				// neither "1" nor "7"; for example price "12.00" with type "0" shows it, while
				// price "0.00" or type "7" hides it, and assess stays hidden.
				listItemView.bt_item_my_order_form_pay.setVisibility(View.GONE);
				// 金额为零的，以及支付类型为1或7的订单不显示申请退款
				if (listItems.get(position).get("tv_item_my_order_form_consumption_price").toString().equals("0.00")) {
					listItemView.bt_item_my_order_form_apply_refund.setVisibility(View.GONE);

				} else
				if (listItems.get(position).get("pay_for_type")!=null&&listItems.get(position).get("pay_for_type").equals("1") || listItems.get(position).get("pay_for_type")!=null&&listItems.get(position).get("pay_for_type").equals("7")   ) {

					// These equals calls compare the stored Object with a String, so they match
					// only when the map holds that String value.
					listItemView.bt_item_my_order_form_apply_refund.setVisibility(View.GONE);
				} else {
					listItemView.bt_item_my_order_form_apply_refund.setVisibility(View.VISIBLE);
				}

				listItemView.bt_item_my_order_form_assess.setVisibility(View.GONE);
			} else if (listItems.get(position).get("itemStatu").toString().equals("2")) { // 已经使用
				// Status "2": all three buttons are hidden.
				listItemView.bt_item_my_order_form_pay.setVisibility(View.GONE);
				listItemView.bt_item_my_order_form_apply_refund.setVisibility(View.GONE);
				listItemView.bt_item_my_order_form_assess.setVisibility(View.GONE);
			} else if (listItems.get(position).get("itemStatu").toString().equals("3")) { // 订单关闭（已经退款)
				// Status "3": pay and refund are hidden in both price branches; only a "0.00"
				// price also copies the refund button's layout parameters onto the assess button.
				listItemView.bt_item_my_order_form_pay.setVisibility(View.GONE);
				if (listItems.get(position).get("tv_item_my_order_form_consumption_price").toString().equals("0.00")) {
					listItemView.bt_item_my_order_form_apply_refund.setVisibility(View.GONE);
					listItemView.bt_item_my_order_form_assess.setLayoutParams(
							listItemView.bt_item_my_order_form_apply_refund.getLayoutParams());
				} else {
					listItemView.bt_item_my_order_form_apply_refund.setVisibility(View.GONE);
				}

				// "101" in "evaluationScore" shows assess unless "pay_for_type" is "7"; this
				// equals call has no null test, so status "3" and "4" rows need that key.
				if (listItems.get(position).get("evaluationScore").equals("101")) { // 需要评价
					if (listItems.get(position).get("pay_for_type")!=null&&listItems.get(position).get("pay_for_type").equals("7") ) {
						listItemView.bt_item_my_order_form_assess.setVisibility(View.GONE);
					}else{
						listItemView.bt_item_my_order_form_assess.setVisibility(View.VISIBLE);
					}
				} else {
					listItemView.bt_item_my_order_form_assess.setVisibility(View.GONE);
				}
			} else if (listItems.get(position).get("itemStatu").toString().equals("4")) { // 申请退款阶段
				// Status "4" follows the same button rules as status "3".
				listItemView.bt_item_my_order_form_pay.setVisibility(View.GONE);
				if (listItems.get(position).get("tv_item_my_order_form_consumption_price").toString().equals("0.00")) {
					listItemView.bt_item_my_order_form_apply_refund.setVisibility(View.GONE);
					listItemView.bt_item_my_order_form_assess.setLayoutParams(
							listItemView.bt_item_my_order_form_apply_refund.getLayoutParams());
				} else {
					listItemView.bt_item_my_order_form_apply_refund.setVisibility(View.GONE);
				}

				if (listItems.get(position).get("evaluationScore").equals("101")) { // 需要评价
					if (listItems.get(position).get("pay_for_type")!=null&&listItems.get(position).get("pay_for_type").equals("7")) {
						listItemView.bt_item_my_order_form_assess.setVisibility(View.GONE);
					}else{
						listItemView.bt_item_my_order_form_assess.setVisibility(View.VISIBLE);
					}

				} else {
					listItemView.bt_item_my_order_form_assess.setVisibility(View.GONE);
				}
			}
			// Listeners are set on every bind so a recycled row's buttons act on the position it
			// now shows, not the one it was inflated for.
			listItemView.bt_item_my_order_form_pay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Type "0" orders go to ConfirmationOrderActivity with the sports item name;
					// every other type, including a missing one, goes to
					// ConfirmationTicketOrderActivity without it.
					if (listItems.get(position).get("pay_for_type") != null && listItems
							.get(position).get("pay_for_type").equals("0")) {
						intent = new Intent(context, ConfirmationOrderActivity.class);
						intent.putExtra("orderId",
								listItems.get(position).get("orderId").toString().trim()); 
						psp.putString("orderId",listItems.get(position).get("orderId").toString().trim());
						
						// Writes back the value already stored, or the empty default when the key
						// is absent, so after this call the key always exists.
						psp.putString("ticketNumber", psp.getString("ticketNumber", ""));
						
						psp.putString("gym_sale_type", psp.getString("gym_sale_type", ""));
						intent.putExtra("payTypeFlag", "orderList");
						intent.putExtra("gym_sports_center_name",
								listItems.get(position).get("tv_item_order_form_sports_center_name").toString());
						intent.putExtra("gymName",
								listItems.get(position).get("tv_item_order_form_sports_venue_name").toString());
						if (listItems.get(position).get("pay_for_type") != null && listItems
								.get(position).get("pay_for_type").equals("0")) {
							intent.putExtra("gymItemName",
									listItems.get(position).get("tv_item_order_form_sports").toString());
						}

						intent.putExtra("price_all", listItems.get(position)
								.get("tv_item_my_order_form_consumption_price").toString());

						context.startActivity(intent);
					} else {
						// Same extras and preference writes as the type "0" branch except
						// "gymItemName".
						intent = new Intent(context, ConfirmationTicketOrderActivity.class);
						intent.putExtra("orderId",
								listItems.get(position).get("orderId").toString().trim());   
						psp.putString("orderId",listItems.get(position).get("orderId").toString().trim());
						psp.putString("ticketNumber", psp.getString("ticketNumber", ""));

						psp.putString("gym_sale_type", psp.getString("gym_sale_type", ""));
						
						intent.putExtra("payTypeFlag", "orderList");
						intent.putExtra("gym_sports_center_name",
								listItems.get(position).get("tv_item_order_form_sports_center_name").toString());
						intent.putExtra("gymName",
								listItems.get(position).get("tv_item_order_form_sports_venue_name").toString());
						intent.putExtra("price_all", listItems.get(position)
								.get("tv_item_my_order_form_consumption_price").toString());

						context.startActivity(intent);

					}

					// Rebinds every visible row after the confirmation screen is started.
					notifyDataSetChanged();
				}
			});

			// Assess opens PersonalAssessActivity with the order id and the row's display texts.
			listItemView.bt_item_my_order_form_assess.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					intent = new Intent(context, PersonalAssessActivity.class);
					intent.putExtra("orderId", listItems.get(position).get("orderId").toString().trim());
					intent.putExtra("tv_item_order_form_sports_center_name",
							listItems.get(position).get("tv_item_order_form_sports_center_name").toString().trim());
					intent.putExtra("tv_item_order_form_sports_venue_name",
							listItems.get(position).get("tv_item_order_form_sports_venue_name").toString().trim());

					// Only type "0" rows add sports and consumption date, so those rows need both
					// keys for toString() to succeed.
					if (listItems.get(position).get("pay_for_type") != null&&listItems
							.get(position).get("pay_for_type").equals("0")) {
						intent.putExtra("tv_item_order_form_sports",
								listItems.get(position).get("tv_item_order_form_sports").toString().trim());
						intent.putExtra("tv_item_my_order_form_consumption_date", listItems.get(position)
								.get("tv_item_my_order_form_consumption_date").toString().trim());
					}
					intent.putExtra("tv_item_my_order_form_consumption_price", listItems.get(position)
							.get("tv_item_my_order_form_consumption_price").toString().trim());

					intent.putExtra("tv_item_my_order_form_date",
							listItems.get(position).get("tv_item_my_order_form_date").toString().trim());

					context.startActivity(intent);

				}
			});
			listItemView.bt_item_my_order_form_apply_refund.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Refund opens RefundmentDetailsActivity with only the trimmed order id.
					intent = new Intent(context, RefundmentDetailsActivity.class);
					intent.putExtra("orderId", listItems.get(position).get("orderId").toString().trim());
					context.startActivity(intent);
				}
			});

			// Tapping the row body opens a details screen chosen by "pay_for_type": "0", "1" and
			// "7" each have their own activity, and any other or missing type does nothing.
			listItemView.ll_my_order_form.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (listItems.get(position).get("pay_for_type") != null&&listItems
							.get(position).get("pay_for_type").equals("0")) {
						intent = new Intent(context, OrderDetailsActivity.class);
						intent.putExtra("orderId", listItems.get(position).get("orderId").toString().trim());
						context.startActivity(intent);

					} else if (listItems.get(position).get("pay_for_type") != null&& listItems
							.get(position).get("pay_for_type").equals("1")) {

						intent = new Intent(context, OrderTicketDetailsActivity.class);
						intent.putExtra("orderId", listItems.get(position).get("orderId").toString().trim());
						context.startActivity(intent);
					} else if (listItems.get(position).get("pay_for_type") != null && listItems
							.get(position).get("pay_for_type").equals("7")) {
						
						intent = new Intent(context, OrderTicketOtherDetailsActivity.class);
						intent.putExtra("orderId", listItems.get(position).get("orderId").toString().trim());
						context.startActivity(intent);
					}
				}
			});
			break;

		}

		// The same view is returned whether it was inflated or recycled, now bound to this
		// position.
		return convertView;
	}

}
