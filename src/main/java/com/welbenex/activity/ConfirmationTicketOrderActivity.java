/*
 * Ticket variant of the booking checkout. It swaps in a ticket layout and binds the same protected
 * fields to their ticket views, so the inherited handler fills price, venue and coupon data
 * unchanged. Its order request sends the chosen card type, gym and ticket count instead of session
 * ids. Everything after the ORDER response, including the payment plan and pay(), is inherited.
 */
package com.welbenex.activity;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welbenex.constants.Constants;
import com.welbenex.utils.SuperUtils;

/**
 * 确认购票订单: 票名、场馆、单价、张数和总价; 下单与支付同ConfirmationOrderActivity.
 */
public class ConfirmationTicketOrderActivity extends ConfirmationOrderActivity {

	@Override
	protected void initUI() {
		setContentView(R.layout.activity_confirmation_ticket_order);
		Intent intent = getIntent();
		tv_price_all = (TextView) findViewById(R.id.tv_confirmation_order_pay_price_ticket);
		tv_venue = (TextView) findViewById(R.id.tv_confirmation_card_ticket_venue_name);
		// With "schedule", ticket name, unit price, count and total come from the intent, and the
		// venue is filled later from the ORDER response. Otherwise the venue and total are shown
		// for an existing order.
		if ("schedule".equals(intent.getStringExtra("payTypeFlag"))) {
			((TextView) findViewById(R.id.tv_confirmation_card_ticket_name)).setText(intent.getStringExtra("ticketName"));
			((TextView) findViewById(R.id.tv_confirmation_card_ticket_univalent)).setText(intent.getStringExtra("ticketPrice") + "元");
			((TextView) findViewById(R.id.tv_confirmation_card_ticket_number)).setText(intent.getStringExtra("ticketNumber") + "张");
			tv_price_all.setText(intent.getStringExtra("allTicketPrice") + "元");
		} else {
			tv_venue.setText(intent.getStringExtra("gym_sports_center_name") + "  " + intent.getStringExtra("gymName"));
			tv_price_all.setText(intent.getStringExtra("price_all") + "元");
		}
		tv_coupons_price = (TextView) findViewById(R.id.tv_confirmation_card_coupons_price_ticket);
		tv_really_pay_price = (TextView) findViewById(R.id.tv_activity_confirmation_use_my_card_coupons_ticket_really_pay_price);
		ll_coupons = (LinearLayout) findViewById(R.id.ll_activity_confirmation_use_my_card_coupons_ticket_layout);
		lv_coupons = (ListView) findViewById(R.id.lv_activity_confirmation_use_my_card_coupons_list_ticket);
	}

	/** 下单: 所选卡票类型和张数 */
	@Override
	protected void createOrder() {
		// card_class_id and gym_id come from psp under the keys card_class_id and
		// gymIdToImageText, defaulting to "" when unset; ticketNumber comes from the intent. No
		// heavy parameters are sent.
		request(Constants.VENUE_SCHEDULED_OTDER, SuperUtils.getMap("card_class_id", psp.getString("card_class_id", ""),
				"gym_id", psp.getString("gymIdToImageText", ""), "ticketNumber", getIntent().getStringExtra("ticketNumber")), null, ORDER);
	}
}
