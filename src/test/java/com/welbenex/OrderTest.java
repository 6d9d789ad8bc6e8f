/*
 * Drives the customer's order, ticket and coupon screens through Robolectric against the stub
 * backend's seeded data, then asks the same rules directly through the app's request layer. Each
 * test logs in, may change store rows first, starts or follows an activity and waits for the main
 * looper to settle before reading rows. The private helpers share that pattern: rows waits for a
 * list to fill and lay out, row idles the looper and maps a list position to a child view, and
 * scrollToEnd stands in for the user's scroll that asks for the next page.
 */
package com.welbenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welbenex.activity.ActivateCardCouponsActivity;
import com.welbenex.activity.AssessDetailsActivity;
import com.welbenex.activity.ConfirmationOrderActivity;
import com.welbenex.activity.MYCardCouponsActivity;
import com.welbenex.activity.MemberCenterActivity;
import com.welbenex.activity.MyOrderFormActivity;
import com.welbenex.activity.MyTicketActivity;
import com.welbenex.activity.MyTicketDetailsActivity;
import com.welbenex.activity.OrderDetailsActivity;
import com.welbenex.activity.OrderTicketDetailsActivity;
import com.welbenex.activity.OrderTicketOtherDetailsActivity;
import com.welbenex.activity.PersonalAssessActivity;
import com.welbenex.activity.PersonalInformationActivity;
import com.welbenex.activity.R;
import com.welbenex.activity.RefundmentDetailsActivity;
import com.welbenex.utils.DTO;
import com.welbenex.utils.Operation;
import com.welbenex.utils.SuperUtils;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Slots;

/**
 * Orders, tickets and card coupons of the seeded customer (stubs/server/data: orders 1-4 of h4, ticket-entry
 * orders 9001-9002, tickets 1-2, coupons 1-3, coupon keys), newest order first: 4 unpaid booking, 3 used
 * booking, 2 card ticket bought with coupon 2, 1 paid booking of two slots, 9002 and 9001 ticket entries.
 */
@Config(qualifiers = "w400dp-h2000dp")
public class OrderTest extends AppTestCase {

	@Test
	public void ordersListShowsEachKindAndStateAndPages() {
		// The staff account has no orders, so the list shows its empty prompt instead of rows.
		login(STAFF, PASSWORD);
		MyOrderFormActivity none = start(MyOrderFormActivity.class);
		waitFor("empty text", () -> text(none, R.id.tv_order_prompt_info).equals("您还没有下过订单"));

		// Logging in again switches the session to the customer whose seeded orders the rest of
		// the test reads.
		login(CUSTOMER, PASSWORD);
		// Must run before the list opens, so the server has 12 orders and the first page of 10
		// leaves a second page to load.
		sixOlderOrders();
		MemberCenterActivity member = start(MemberCenterActivity.class);
		click(member, R.id.ib_activity_member_center_my_order);
		MyOrderFormActivity a = follow(MyOrderFormActivity.class);
		// Ten rows means the first page is full; the other two orders only come with page 2.
		ListView lv = rows(a, R.id.lvsl_my_order_form, 10);
		// The tall screen set by the class qualifiers keeps rows 0 to 4 laid out at once, so each
		// one has a child view.
		View unpaid = row(lv, 0), used = row(lv, 1), ticket = row(lv, 2), paid = row(lv, 3), entry = row(lv, 4);
		assertEquals("皇姑游泳馆", text(unpaid, R.id.tv_item_order_form_sports_center_name));
		assertEquals("游泳", text(unpaid, R.id.tv_item_order_form_sports));
		assertEquals("预约消费日期:", text(unpaid, R.id.tv_yuyue_date));
		assertEquals("2015-06-09", text(unpaid, R.id.tv_item_my_order_form_consumption_date));
		assertEquals("待支付", text(unpaid, R.id.tv_item_my_order_pay_style));
		assertEquals("瑜伽单次体验卡", text(ticket, R.id.tv_yuyue_date));
		assertEquals("验票入场", text(entry, R.id.tv_yuyue_date));
		assertEquals("铁西健身中心", text(entry, R.id.tv_item_order_form_sports_center_name));
		// The three values are the visibility of the pay, refund and rate buttons; only the unpaid
		// booking can be paid and only the paid one refunded.
		assertButtons(unpaid, View.VISIBLE, View.GONE, View.GONE);
		assertButtons(used, View.GONE, View.GONE, View.GONE);
		assertButtons(ticket, View.GONE, View.GONE, View.GONE);
		assertButtons(paid, View.GONE, View.VISIBLE, View.GONE);
		assertButtons(entry, View.GONE, View.GONE, View.GONE);

		// The list's end is reached only once it holds a full first page.
		scrollToEnd(lv);
		// A footer count of 0 means the list knows there is no page 3 and has removed its "load
		// more" footer.
		waitFor("page 2", () -> lv.getAdapter().getCount() == 12 && lv.getFooterViewsCount() == 0);
		// Row 11 is the oldest copy, i = 0, whose createDate becomes 2015-01-01, so newest-first
		// ordering puts it last.
		assertEquals("2015-01-01 10:00:00", text(row(lv, 11), R.id.tv_item_my_order_form_date));
	}

	/** 12 orders: 6 seeded, 6 older copies of order 3 */
	private static void sixOlderOrders() {
		// Each copy keeps every field of order 3 except its id and creation time.
		for (int i = 0; i < 6; i++) {
			Map<String, Object> old = new LinkedHashMap<String, Object>(order("3"));
			// Ids 100 to 105 cannot collide with the seeded order ids.
			old.put("orderId", String.valueOf(100 + i));
			// i + 1 runs from 1 to 6, so the one-digit day keeps dates such as "2015-01-06" valid,
			// all older than the seeded orders.
			old.put("createDate", "2015-01-0" + (i + 1) + " 10:00:00");
			backend.store().table("orders").add(old);
		}
	}

	/** back on the list after 去支付, the list reloads page 1 and its end still loads page 2 */
	@Test
	public void ordersListPagesAfterAReturn() {
		login(CUSTOMER, PASSWORD);
		sixOlderOrders();
		// A controller, unlike start, lets the test drive the activity through pause, stop and
		// restart by hand.
		ActivityController<MyOrderFormActivity> c = Robolectric.buildActivity(MyOrderFormActivity.class).setup();
		ListView lv = rows(c.get(), R.id.lvsl_my_order_form, 10);
		// The pay button on the unpaid row opens the confirmation screen; the test only checks
		// that intent and then returns to the list.
		row(lv, 0).findViewById(R.id.bt_item_my_order_form_pay).performClick();
		assertEquals(ConfirmationOrderActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		// Replays leaving for that screen and coming back, which makes the list load page 1 again.
		c.pause().stop().restart().start().resume();
		rows(c.get(), R.id.lvsl_my_order_form, 10);
		// After the reload the footer must be back, or the scroll below could not ask for page 2.
		assertEquals(1, lv.getFooterViewsCount());
		scrollToEnd(lv);
		waitFor("page 2", () -> lv.getAdapter().getCount() == 12 && lv.getFooterViewsCount() == 0);
	}

	@Test
	public void orderDetailsOfTheThreeKinds() {
		login(CUSTOMER, PASSWORD);
		MyOrderFormActivity a = start(MyOrderFormActivity.class);
		ListView lv = rows(a, R.id.lvsl_my_order_form, 6);

		// Row 3 is the paid booking of two slots, order 1.
		row(lv, 3).findViewById(R.id.ll_my_order_form).performClick();
		OrderDetailsActivity slots = follow(OrderDetailsActivity.class);
		waitFor("slot order", () -> text(slots, R.id.tv_order_datails_order_num).equals("1"));
		// Opening a details screen finishes the list activity.
		assertTrue(a.isFinishing());
		assertEquals("48201", text(slots, R.id.tv_order_details_appointment_code));
		assertEquals("26184", text(slots, R.id.tv_order_details_appointment_code_two));
		assertEquals("和平体育中心  羽毛球馆", text(slots, R.id.tv_order_details_sport_centre_name));
		assertEquals("支付完成", text(slots, R.id.tv_order_details_order_state));
		// One entry per booked slot; the second row carries the later time.
		ListView places = (ListView) slots.findViewById(R.id.lv_order_place_info_list);
		assertEquals(2, places.getAdapter().getCount());
		assertEquals("10:00-11:00", text(places.getAdapter().getView(1, null, places), R.id.tv_item_order_place_time));
		ListView bills = (ListView) slots.findViewById(R.id.lvsv_order_details_pay_type);
		assertEquals("微信支付", text(bills.getAdapter().getView(0, null, bills), R.id.tv_item_order_pay_type_pay_type));
		assertEquals(View.GONE, slots.findViewById(R.id.ll_order_details_ticket_num).getVisibility());

		// Row 2 is the card ticket order, bought with coupon 2, so its bill names that coupon.
		row(lv, 2).findViewById(R.id.ll_my_order_form).performClick();
		OrderTicketDetailsActivity card = follow(OrderTicketDetailsActivity.class);
		waitFor("card order", () -> text(card, R.id.tv_order_ticket_details_order_state).equals("支付完成"));
		assertEquals("瑜伽单次体验卡", text(card, R.id.tv_order_ticket_details_ticket_name));
		assertEquals("30.00元", text(card, R.id.tv_order_ticket_details_order_price));
		assertEquals("1张", text(card, R.id.tv_order_ticket_details_number));
		ListView cardBills = (ListView) card.findViewById(R.id.lvsv_order_ticket_details_pay_type);
		assertEquals("50元体验卡", text(cardBills.getAdapter().getView(0, null, cardBills), R.id.tv_item_order_pay_type_pay_type));

		// Row 4 is the newest ticket-entry order, 9002.
		row(lv, 4).findViewById(R.id.ll_my_order_form).performClick();
		OrderTicketOtherDetailsActivity entry = follow(OrderTicketOtherDetailsActivity.class);
		waitFor("entry order", () -> text(entry, R.id.tv_order_ticket_other_details_order_state).equals("支付完成"));
		assertEquals("9002", text(entry, R.id.tv_order_ticket_other_datails_order_num));
		assertEquals("健身房", text(entry, R.id.tv_order_ticket_other_details_venue_name));
		assertEquals("10.00元", text(entry, R.id.tv_order_ticket_other_details_order_price));
		assertEquals("1张", text(entry, R.id.tv_order_ticket_other_details_number));
	}

	@Test
	public void refundOfPaidItemsShowsAfterReloadAndClosesTheOrder() {
		login(CUSTOMER, PASSWORD);
		ActivityController<MyOrderFormActivity> list = Robolectric.buildActivity(MyOrderFormActivity.class).setup();
		ListView lv = rows(list.get(), R.id.lvsl_my_order_form, 6);
		// Refund starts from the paid booking's row.
		row(lv, 3).findViewById(R.id.bt_item_my_order_form_apply_refund).performClick();
		// The list is stopped by hand, as if the refund screen covered it, so the later restart
		// triggers its reload.
		list.pause().stop();
		RefundmentDetailsActivity r = follow(RefundmentDetailsActivity.class);
		ListView items = rows(r, R.id.lv_refundment_details_info_list, 2);
		assertEquals(View.VISIBLE, row(items, 0).findViewById(R.id.bt_refundment_details).getVisibility());
		// Refunds the first slot; the row then shows it refunded and hides its own button while
		// the second stays open.
		row(items, 0).findViewById(R.id.bt_refundment_details).performClick();
		waitFor("refunded", () -> "退款成功！".equals(toast()) && text(row(items, 0), R.id.tv_refundment_details).equals("已退款"));
		assertEquals(View.GONE, row(items, 0).findViewById(R.id.bt_refundment_details).getVisibility());
		assertEquals(View.VISIBLE, row(items, 1).findViewById(R.id.bt_refundment_details).getVisibility());
		row(items, 1).findViewById(R.id.bt_refundment_details).performClick();
		waitFor("both refunded", () -> text(row(items, 1), R.id.tv_refundment_details).equals("已退款"));

		// Going back from the refund screen leads to the list being restarted below.
		r.findViewById(R.id.ll_titlebar_back).performClick();
		list.restart().start().resume();
		// With both items refunded the order reads closed after the reload.
		waitFor("reloaded", () -> lv.getAdapter().getCount() == 6 && text(row(lv, 3), R.id.tv_item_my_order_pay_style).equals("订单关闭"));
		// A closed order can be rated but neither paid nor refunded.
		assertButtons(row(lv, 3), View.GONE, View.GONE, View.VISIBLE);
	}

	@Test
	public void ratingAClosedOrderShowsAmongTheVenueReviews() {
		order("3").put("itemStatu", "3"); // the venue closed the used booking
		order("3").put("itemStatus", "订单关闭");
		login(CUSTOMER, PASSWORD);
		ActivityController<MyOrderFormActivity> list = Robolectric.buildActivity(MyOrderFormActivity.class).setup();
		ListView lv = rows(list.get(), R.id.lvsl_my_order_form, 6);
		// Row 1 is order 3, now closed, so only its rate button shows.
		assertButtons(row(lv, 1), View.GONE, View.GONE, View.VISIBLE);
		row(lv, 1).findViewById(R.id.bt_item_my_order_form_assess).performClick();
		// Stopping the list makes the later restart reload it with the new rating.
		list.pause().stop();
		PersonalAssessActivity p = follow(PersonalAssessActivity.class);
		assertEquals("篮球馆", text(p, R.id.tv_item_assess_sports_venue_name));
		assertEquals("2015-06-06", text(p, R.id.tv_item_assess_consumption_date));
		((RatingBar) p.findViewById(R.id.rb_personal_assess_bar)).setRating(4.5f);
		// The first submit has a score but no text, which the screen refuses before any request.
		click(p, R.id.bt_personal_assess_submit_comments);
		assertEquals("评论内容不能为空", toast());
		((EditText) p.findViewById(R.id.et_personal_assess_suggestion)).setText("球场&灯光都不错");
		// The ampersand checks that the text comes back whole in the review list rather than cut
		// at the "&".
		click(p, R.id.bt_personal_assess_submit_comments);
		waitFor("rated", () -> p.isFinishing());
		assertEquals("评论成功", toast());

		// A successful rating leads to the venue's review list, where the new review is first.
		AssessDetailsActivity reviews = follow(AssessDetailsActivity.class);
		ListView lr = rows(reviews, R.id.lv_assess_details_list, 2);
		assertEquals("球场&灯光都不错", text(row(lr, 0), R.id.tv_item_comment));
		assertEquals(4.5f, ((RatingBar) row(lr, 0).findViewById(R.id.rb_guide_gallery_bar)).getRating(), 0.01);

		// After the reload the rated order no longer offers a rating, which makes the
		// once-per-order rule visible.
		list.restart().start().resume();
		waitFor("reloaded", () -> lv.getAdapter().getCount() == 6 && lv.getChildCount() > 1
				&& row(lv, 1).findViewById(R.id.bt_item_my_order_form_assess).getVisibility() == View.GONE);
	}

	@Test
	public void payingAnUnpaidOrderFromTheList() throws Exception {
		login(CUSTOMER, PASSWORD);
		MyOrderFormActivity a = start(MyOrderFormActivity.class);
		ListView lv = rows(a, R.id.lvsl_my_order_form, 6);
		psp().putString("gym_sale_type", "C001"); // the last venue opened sells tickets per slot
		row(lv, 0).findViewById(R.id.bt_item_my_order_form_pay).performClick();
		// The pay click must not overwrite the stored sale type.
		assertEquals("C001", psp().getString("gym_sale_type", ""));
		// peek leaves the intent queued, so follow below can still open the same activity.
		Intent next = shadowOf(app()).peekNextStartedActivity();
		assertEquals("orderList", next.getStringExtra("payTypeFlag"));
		// Order 4's total as the pay click sends it to the confirmation screen.
		assertEquals("35.00", next.getStringExtra("price_all"));
		ConfirmationOrderActivity c = follow(ConfirmationOrderActivity.class);
		// Waiting on the amount to pay means the payment plan reply has been handled before
		// paying.
		waitFor("pay plan", () -> text(c, R.id.tv_activity_confirmation_use_my_card_coupons_really_pay_price).equals("0.00元"));
		click(c, R.id.bt_confirmation_pay);
		waitFor("sms", () -> "验证码已发送".equals(toast()));
		// The SMS code dialog is the latest dialog shown after the pay button.
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.et_confirmation_ticket_validate_code)).setText(backend.smsCode(CUSTOMER));
		// Entering the code the backend sent and confirming completes the payment and closes the
		// confirmation screen.
		d.findViewById(R.id.bt_confirmation_ticket_validate).performClick();
		waitFor("paid", () -> c.isFinishing());

		MyOrderFormActivity after = follow(MyOrderFormActivity.class);
		ListView lv2 = rows(after, R.id.lvsl_my_order_form, 6);
		// Once paid, order 4 swaps its pay button for a refund button.
		assertEquals("支付完成", text(row(lv2, 0), R.id.tv_item_my_order_pay_style));
		assertButtons(row(lv2, 0), View.GONE, View.VISIBLE, View.GONE);
	}

	@Test
	public void myTicketsByTabAndTheirDetails() {
		login(CUSTOMER, PASSWORD);
		MyTicketActivity a = start(MyTicketActivity.class);
		// The usable tab opens first and holds only ticket 1.
		ListView lv = rows(a, R.id.lvsl_my_ticket_list, 1);
		assertEquals("瑜伽单次体验卡", text(row(lv, 0), R.id.tv_item_my_ticket_name));
		assertEquals("30元", text(row(lv, 0), R.id.tv_item_my_ticket_money_num));
		assertEquals("2015-06-02至2099-12-31", text(row(lv, 0), R.id.tv_item_my_ticket_time_interval_between));

		// The unusable tab shows its rows in the other layout, with the overdue mark.
		click(a, R.id.bt_my_ticket_not_available);
		waitFor("unusable tab", () -> lv.getAdapter().getCount() == 1 && lv.getChildCount() > 0
				&& row(lv, 0).findViewById(R.id.rl_item_my_ticket_all_other).getVisibility() == View.VISIBLE);
		assertEquals("健身月卡", text(row(lv, 0), R.id.tv_item_my_ticket_name_other));
		assertEquals("12", text(row(lv, 0), R.id.tv_item_my_ticket_available_price_other));
		assertEquals(View.VISIBLE, row(lv, 0).findViewById(R.id.iv_item_my_ticket_overdue_picture_other).getVisibility());

		click(a, R.id.bt_my_ticket_available);
		// the reused row keeps its old name until the reply refills the list cleared by the click
		waitFor("usable tab", () -> lv.getAdapter().getCount() == 1 && lv.getChildCount() > 0
				&& row(lv, 0).findViewById(R.id.rl_item_my_ticket_all).getVisibility() == View.VISIBLE
				&& text(row(lv, 0), R.id.tv_item_my_ticket_name).equals("瑜伽单次体验卡"));
		// Item click with position 0 opens that ticket's details.
		lv.performItemClick(row(lv, 0), 0, 0);
		MyTicketDetailsActivity d = follow(MyTicketDetailsActivity.class);
		waitFor("details", () -> text(d, R.id.tv_item_my_ticket_details_name).equals("瑜伽单次体验卡"));
		assertEquals("￥30", text(d, R.id.tv_item_my_ticket_details_money_num));
		assertEquals("50元", text(d, R.id.tv_item_my_ticket_details_number));
		assertEquals("1", text(d, R.id.tv_item_my_ticket_details_balance_number));
		// count reads the adapter size without waiting, so these four lists are filled along with
		// the name waited on above.
		assertEquals(1, count(d, R.id.lvsl_my_ticket_details_appointment_code));
		assertEquals(2, count(d, R.id.lvsl_my_ticket_details_buy_info));
		assertEquals(1, count(d, R.id.lvsl_my_ticket_details_include_info));
		assertEquals(1, count(d, R.id.lvsl_my_ticket_details_info));
		assertEquals("￥50.00", text(d, R.id.tv_my_ticket_details_worthless));
	}

	@Test
	public void myCouponsAndTheOrdersPaidWithOne() {
		login(CUSTOMER, PASSWORD);
		MYCardCouponsActivity a = start(MYCardCouponsActivity.class);
		// Three coupons are seeded: row 0 expired, row 1 coupon 2, row 2 with no time limit.
		ListView lv = rows(a, R.id.lv_my_card_coupons, 3);
		View expired = row(lv, 0), valid = row(lv, 1);
		assertEquals(View.VISIBLE, expired.findViewById(R.id.rl_item_my_card_coupons_all_other).getVisibility());
		assertEquals(View.VISIBLE, expired.findViewById(R.id.iv_item_card_coupons_overdue_picture_other).getVisibility());
		assertEquals("50元", text(valid, R.id.tv_item_my_card_coupons_init_price));
		assertEquals("GC00000002", text(valid, R.id.tv_item_my_card_coupons_num));
		assertEquals("20", text(valid, R.id.tv_item_card_coupons_available_price));
		assertEquals("无限制", text(row(lv, 2), R.id.tv_item_my_card_coupons_time_interval_between));

		// Clicking a coupon opens the orders list filtered to that coupon; only the card ticket
		// order was paid with coupon 2.
		lv.performItemClick(valid, 1, 0);
		MyOrderFormActivity orders = follow(MyOrderFormActivity.class);
		ListView lo = rows(orders, R.id.lvsl_my_order_form, 1);
		assertEquals("瑜伽单次体验卡", text(row(lo, 0), R.id.tv_yuyue_date));
	}

	@Test
	public void activatingACoupon() {
		login(CUSTOMER, PASSWORD);
		// Without an email address the screen sends the user to complete their profile before
		// activating.
		user().remove("mail");
		// Flag read by the activation screen; the test sets it before the activity starts.
		psp().putString("ActivateCardFlag", "member");
		ActivateCardCouponsActivity a = start(ActivateCardCouponsActivity.class);
		click(a, R.id.bt_activate_card_coupons_code);
		// Waiting until an activity has been started shows that the profile check has finished.
		waitFor("profile check", () -> shadowOf(app()).peekNextStartedActivity() != null);
		assertEquals("请先完善个人信息：邮箱", toast());
		assertEquals(PersonalInformationActivity.class.getName(),
				shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

		// With the address back, the next click gets past the profile check to the empty-code
		// check.
		user().put("mail", "xiaoming@example.com");
		click(a, R.id.bt_activate_card_coupons_code);
		waitFor("empty code", () -> "激活码不能为空".equals(toast()));
		// Each pair is a key to try and the message it must produce: a used key and an unknown
		// one.
		for (String[] bad : new String[][] { { "WB2015A0003", "激活码已被使用" }, { "NOSUCHKEY", "激活码不存在" } }) {
			((EditText) a.findViewById(R.id.et_activate_card_coupons_code)).setText(bad[0]);
			click(a, R.id.bt_activate_card_coupons_code);
			waitFor(bad[1], () -> bad[1].equals(toast()));
		}
		((EditText) a.findViewById(R.id.et_activate_card_coupons_code)).setText(" WB2015A0001 ");
		// The spaces around the key still lead to a successful activation.
		click(a, R.id.bt_activate_card_coupons_code);
		waitFor("activated", () -> a.isFinishing());
		assertEquals("恭喜您！获取了新的卡券！", toast());
		MYCardCouponsActivity mine = follow(MYCardCouponsActivity.class);
		// The new coupon takes the list from three to four rows, first in the list.
		ListView lv = rows(mine, R.id.lv_my_card_coupons, 4);
		assertEquals("50元代金卡", text(row(lv, 0), R.id.tv_item_my_card_coupons_really_name));
		assertEquals("50", text(row(lv, 0), R.id.tv_item_card_coupons_available_price));
	}

	// ---- the rules the jobs rest on, asked through the app's own transport

	@Test
	@SuppressWarnings("unchecked")
	public void onlyRefundableItemsAreRefundedAndTheMoneyGoesBack() throws Exception {
		login(CUSTOMER, PASSWORD);
		// Order 4 is unpaid and order 3 already used, so neither item can be refunded.
		assertEquals("该项目不能退款", call("order/orderReturn/requestReturnOrderItem.action", "orderId", "4", "itemId", "4").getErrors()[0]);
		assertEquals("该项目不能退款", call("order/orderReturn/requestReturnOrderItem.action", "orderId", "3", "itemId", "3").getErrors()[0]);
		assertEquals("订单不存在", call("order/orderReturn/requestReturnOrderItem.action", "orderId", "999", "itemId", "1").getErrors()[0]);

		// a booking of two slots paid 40.00 by coupon 1 and 20.00 by WeChat; the first refund goes to the coupon
		// and frees its slot
		Map<String, Object> o = order("1");
		// Two bills totalling 60.00; WeChat is listed first so bills.get(0) below is its bill.
		List<Map<String, Object>> bills = new ArrayList<Map<String, Object>>();
		bills.add(bill("微信支付", "20.00", ""));
		bills.add(bill("100元代金卡", "40.00", "1"));
		o.put("orderBillDetailList", bills);
		// 60.00 on coupon 1 before the refunds; the balances below show how much each refund
		// returns.
		backend.store().find("coupons", "card_id", "1").put("balance_money", "60.00");
		// Takes the first slot of venue 1 for today and marks it booked, then ties item 1 to it,
		// so freeing it can be checked.
		Map<String, Object> slot = Slots.day(backend.store(), "1", "1", LocalDate.now().toString()).get(0);
		slot.put("is_booked", "1");
		((List<Map<String, Object>>) o.get("orderItemDetailList")).get(0).put("service_id", slot.get("service_id"));
		// Item 1 returns 30.00, all to the coupon, taking it from 60.00 to 90.00 and leaving 10.00
		// of its share.
		assertFalse(call("order/orderReturn/requestReturnOrderItem.action", "orderId", "1", "itemId", "1").hasError());
		assertEquals("90.00", backend.store().find("coupons", "card_id", "1").get("balance_money"));
		assertEquals("0", slot.get("is_booked"));
		// An item already refunded cannot be refunded twice, and the order stays open while one
		// item is left.
		assertEquals("该项目不能退款", call("order/orderReturn/requestReturnOrderItem.action", "orderId", "1", "itemId", "1").getErrors()[0]);
		assertEquals("1", o.get("itemStatu"));
		// Item 2 returns 30.00: the coupon's last 10.00 (90.00 to 100.00) then 20.00 to WeChat.
		assertFalse(call("order/orderReturn/requestReturnOrderItem.action", "orderId", "1", "itemId", "2").hasError());
		assertEquals("100.00", backend.store().find("coupons", "card_id", "1").get("balance_money"));
		assertEquals("20.00", bills.get(0).get("refund_money"));
		// With every item refunded the order becomes closed.
		assertEquals("3", o.get("itemStatu"));
	}

	@Test
	public void oneRatingPerOrder() throws Exception {
		login(CUSTOMER, PASSWORD);
		// Unpaid order 4 and ticket-entry order 9001 cannot be rated.
		assertEquals("该订单不能评价", rate("4").getErrors()[0]);
		assertEquals("该订单不能评价", rate("9001").getErrors()[0]);
		// Closing order 3 makes it ratable.
		order("3").put("itemStatu", "3");
		// A score of 0.0 counts as no score.
		assertEquals("评论分数不能为空", call("order/orderItem/orderItemEstimate.action", "orderId", "3", "evaluationScore", "0.0",
				"evaluationContext", "好").getErrors()[0]);
		DTO first = rate("3");
		// The reply names the venue the order belongs to.
		assertEquals("2", first.getResult().get("gym_id"));
		assertEquals("该订单已评价", rate("3").getErrors()[0]);
		// Counts store reviews for order 3, so a refused second rating must not have added one.
		int mine = 0;
		for (Map<String, Object> r : backend.store().table("reviews")) {
			mine += "3".equals(r.get("orderId")) ? 1 : 0;
		}
		assertEquals(1, mine);
	}

	@Test
	public void aCouponKeyIsUsedOnce() throws Exception {
		login(CUSTOMER, PASSWORD);
		// The coupon count before activation; exactly one coupon may come from a key used twice.
		int before = backend.store().table("coupons").size();
		assertFalse(call("cardGiftApp/activeCard.action", "active_key", "WB2015A0002").hasError());
		assertEquals("激活码已被使用", call("cardGiftApp/activeCard.action", "active_key", "WB2015A0002").getErrors()[0]);
		assertEquals(before + 1, backend.store().table("coupons").size());
	}

	@Test
	public void theCardFilterKeepsOnlyOrdersPaidWithThatCoupon() throws Exception {
		login(CUSTOMER, PASSWORD);
		// Coupon 1 paid no seeded order, coupon 3 neither; coupon 2 paid only order 2.
		assertEquals(0, orders("1").size());
		assertEquals(1, orders("2").size());
		assertEquals("2", orders("2").get(0).get("orderId"));
		assertEquals(0, orders("3").size());
		// With no card_id the first page holds all six seeded orders.
		assertEquals(6, orders(null).size());
	}

	// ---- helpers

	private static Map<String, Object> order(String id) {
		// Fails the test at once when a seeded order is missing, instead of a later null pointer.
		Map<String, Object> o = backend.store().find("orders", "orderId", id);
		assertNotNull(o);
		return o;
	}

	private static Map<String, Object> user() {
		// The customer's row in the store, changed directly by the profile tests.
		return backend.store().find("users", "user_name", CUSTOMER);
	}

	private static Map<String, Object> bill(String name, String money, String cardId) {
		// Holds the bill fields the refund reads: bill name, amount and, for a coupon bill, its
		// card id, empty for WeChat.
		Map<String, Object> b = new LinkedHashMap<String, Object>();
		b.put("account_detail_type_name", name);
		b.put("bill_money_str", money);
		b.put("card_id", cardId);
		return b;
	}

	private static DTO call(String action, String... params) throws Exception {
		// params are alternating names and values, as each call site writes them, sent through the
		// app's own request path.
		return Operation.getData(action, "POST", SuperUtils.getMap(params), null);
	}

	private static DTO rate(String orderId) throws Exception {
		return call("order/orderItem/orderItemEstimate.action", "orderId", orderId, "evaluationScore", "4.0", "evaluationContext", "不错");
	}

	private static List<Map<String, Object>> orders(String cardId) throws Exception {
		// Page 1 of every kind of order; card_id narrows the list to orders paid with that coupon.
		Map<String, Object> heavy = SuperUtils.getMapHeavy("page", 1);
		heavy.put("pay_for_type", "all");
		if (cardId != null) {
			heavy.put("card_id", cardId);
		}
		// Returns the rows of the reply's pager.
		return SuperUtils.getPagerRows(Operation.getData("order/order/orderList.action", "POST", null, heavy));
	}

	private static void idle() {
		// Runs the main looper's queued work, so replies posted by background threads reach the
		// views.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** waits until the list holds n rows and they are laid out */
	private static ListView rows(android.app.Activity a, int id, int n) {
		// The list keeps the same ListView after reloads, so callers can keep it and check it
		// again later.
		ListView lv = (ListView) a.findViewById(id);
		// Footer rows are left out of the count; at least three children, or all n if fewer, must
		// be laid out before rows are read.
		waitFor(n + " rows", () -> lv.getAdapter() != null && lv.getAdapter().getCount() - lv.getFooterViewsCount() == n
				&& lv.getChildCount() >= Math.min(n, 3));
		return lv;
	}

	private static View row(ListView lv, int position) {
		idle();
		// Child views exist only for laid-out rows, so position 11 with first visible position 8
		// is child 3.
		return lv.getChildAt(position - lv.getFirstVisiblePosition());
	}

	private static int count(android.app.Activity a, int id) {
		ListView lv = (ListView) a.findViewById(id);
		// An adapter not yet set counts as an empty list.
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static void assertButtons(View row, int pay, int refund, int assess) {
		// Each message names the button whose visibility failed.
		assertEquals("pay", pay, row.findViewById(R.id.bt_item_my_order_form_pay).getVisibility());
		assertEquals("refund", refund, row.findViewById(R.id.bt_item_my_order_form_apply_refund).getVisibility());
		assertEquals("assess", assess, row.findViewById(R.id.bt_item_my_order_form_assess).getVisibility());
	}

	/** the user's scroll to the "load more" footer, ending with the list at rest */
	private static void scrollToEnd(ListView lv) {
		// getCount includes the footer, so this selects the "load more" footer row.
		lv.setSelection(lv.getCount() - 1);
		idle();
		// The list's own scroll listener is read from its private field, so the test can call the
		// paging logic directly.
		AbsListView.OnScrollListener l = ReflectionHelpers.getField(lv, "mOnScrollListener");
		// Reports the visible range after the jump, with the last item in view.
		l.onScroll(lv, lv.getFirstVisiblePosition(), lv.getChildCount(), lv.getCount());
		// A scroll coming to rest is when the list asks for the next page.
		l.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** Rule: a coupon's face value sent without decimals shows whole */
	@Test
	public void couponFaceValueWithoutDecimalsShowsWhole() {
		// The face value sent as "50", without decimals, must still show as 50.
		backend.store().find("coupons", "card_id", "2").put("init_money_act", "50");
		login(CUSTOMER, PASSWORD);
		ListView lv = rows(start(MYCardCouponsActivity.class), R.id.lv_my_card_coupons, 3);
		assertEquals("GC00000002", text(row(lv, 1), R.id.tv_item_my_card_coupons_num));
		assertEquals("50元", text(row(lv, 1), R.id.tv_item_my_card_coupons_init_price));
	}

	/** binding a row tells no list of the orders, refund, tickets and coupons screens of a data change (the list would lay out and bind its rows again, without end) */
	@Test
	public void rowsBindWithoutADataChange() {
		login(CUSTOMER, PASSWORD);
		// Each list is first waited on until it is filled, then its binding is checked for
		// data-change notices.
		assertEquals(0, changesWhileBinding(rows(start(MyOrderFormActivity.class), R.id.lvsl_my_order_form, 6)));
		OrderDetailsActivity d = start(OrderDetailsActivity.class, new Intent(app(), OrderDetailsActivity.class).putExtra("orderId", "1"));
		assertEquals(0, changesWhileBinding(rows(d, R.id.lvsv_order_details_pay_type, 1)));
		RefundmentDetailsActivity r = start(RefundmentDetailsActivity.class, new Intent(app(), RefundmentDetailsActivity.class).putExtra("orderId", "1"));
		assertEquals(0, changesWhileBinding(rows(r, R.id.lv_refundment_details_info_list, 2)));
		assertEquals(0, changesWhileBinding(rows(start(MyTicketActivity.class), R.id.lvsl_my_ticket_list, 1)));
		assertEquals(0, changesWhileBinding(rows(start(MYCardCouponsActivity.class), R.id.lv_my_card_coupons, 3)));
	}


	/** each ticket order kind shows the count and unit price the order holds */
	@Test
	public void ticketCountsOfTheTwoTicketOrderKinds() {
		login(CUSTOMER, PASSWORD);
		Map<String, Object> card = order("2");
		// 3 tickets at 1.50 each, 4.50 in all; the screen must show the quantity as stored.
		card.put("price_unit", "1.50");
		card.put("price_total", "4.50");
		card.put("quantity", "3");
		Map<String, Object> entry = backend.store().find("ticketOrders", "orderId", "9002");
		// 2 entries at 10.00 each, 20.00 in all; the unit price and count are read from the order.
		entry.put("price", "20.00");
		entry.put("price_unit", "10.00");
		entry.put("quantity", "2");
		OrderTicketDetailsActivity c = start(OrderTicketDetailsActivity.class,
				new Intent(app(), OrderTicketDetailsActivity.class).putExtra("orderId", "2"));
		waitFor("card order", () -> text(c, R.id.tv_order_ticket_details_order_state).length() > 0);
		assertEquals("3张", text(c, R.id.tv_order_ticket_details_number));
		OrderTicketOtherDetailsActivity e = start(OrderTicketOtherDetailsActivity.class,
				new Intent(app(), OrderTicketOtherDetailsActivity.class).putExtra("orderId", "9002"));
		waitFor("entry order", () -> text(e, R.id.tv_order_ticket_other_details_order_state).length() > 0);
		assertEquals("10.00元", text(e, R.id.tv_order_ticket_other_details_univalent));
		assertEquals("2张", text(e, R.id.tv_order_ticket_other_details_number));
	}

	/** a later orders page that gets no answer adds nothing and is told; no paging thread stays behind */
	@Test
	public void aFailedOrdersPageAddsNothing() {
		login(CUSTOMER, PASSWORD);
		sixOlderOrders();
		MyOrderFormActivity a = start(MyOrderFormActivity.class);
		failedPage(a, rows(a, R.id.lvsl_my_order_form, 10), "dialog");
		assertEquals("网络连接失败", toast());
		waitFor("paging thread", () -> threads(t -> t.getClass().getName().equals(MyOrderFormActivity.class.getName() + "$MyThread")) == 0);
	}

	/** a later tickets page that gets no answer adds nothing, and the list's end can be reached again; no paging
	 * thread stays behind */
	@Test
	public void aFailedTicketsPageAddsNothing() {
		// Eleven copies of ticket 1 plus ticket 1 make 12 usable tickets, one more page than the
		// first 10.
		for (int i = 0; i < 11; i++) {
			Map<String, Object> t = new LinkedHashMap<String, Object>(backend.store().find("tickets", "card_id", "1"));
			t.put("card_id", String.valueOf(10 + i));
			backend.store().table("tickets").add(t);
		}
		login(CUSTOMER, PASSWORD);
		MyTicketActivity a = start(MyTicketActivity.class);
		ListView lv = failedPage(a, rows(a, R.id.lvsl_my_ticket_list, 10), "dialogTicket");
		scrollToEnd(lv);
		waitFor("paging thread", () -> threads(t -> t.getClass().getName().equals(MyTicketActivity.class.getName() + "$MyThread")) == 0);
	}

	/** a later coupons page that gets no answer adds nothing and is told; no paging thread stays behind; a reply
	 * without rows is told as a failed load */
	@Test
	public void aFailedCouponsPageAddsNothing() {
		// Eight copies of coupon 3 plus the three seeded coupons make 11, so a second page exists.
		for (int i = 0; i < 8; i++) {
			Map<String, Object> k = new LinkedHashMap<String, Object>(backend.store().find("coupons", "card_id", "3"));
			k.put("card_id", String.valueOf(10 + i));
			backend.store().table("coupons").add(k);
		}
		login(CUSTOMER, PASSWORD);
		MYCardCouponsActivity a = start(MYCardCouponsActivity.class);
		failedPage(a, rows(a, R.id.lv_my_card_coupons, 10), "dialogCard");
		assertEquals("网络连接失败", toast());
		waitFor("paging thread", () -> threads(t -> t.getClass().getName().equals(MYCardCouponsActivity.class.getName() + "$MyThread")) == 0);

		// Points the app back at the stub backend after the outage, so the stubbed reply below is
		// reached.
		com.welbenex.constants.Constants.SERVER_URL = backend.url();
		// A pager with no rows in it must be reported as a failed load.
		backend.action("cardGiftApp/getUserCardInfo.action", c -> stubserver.Reply.ok().heavy("pager", new LinkedHashMap<String, Object>()));
		start(MYCardCouponsActivity.class);
		waitFor("no rows", () -> "加载失败".equals(toast()));
	}

	/** with the server down, the scroll to the end of a list of 10 asks for page 2; once that answer is handled the
	 * list holds its 10 rows */
	private static ListView failedPage(android.app.Activity a, ListView lv, String dialog) {
		// The outage starts after page 1 has loaded, so only the page-2 request fails.
		serverDown();
		scrollToEnd(lv);
		// The loading dialog is read from the activity's field named by dialog; its closing means
		// the failed answer was handled.
		waitFor("page 2 answered", () -> !((android.app.Dialog) ReflectionHelpers.getField(a, dialog)).isShowing());
		// The failed page leaves the first 10 rows as they were, with no row added.
		assertEquals(10, lv.getAdapter().getCount() - lv.getFooterViewsCount());
		return lv;
	}
}
