/*
 * Drives the booking screens under Robolectric against a backend whose store the tests read and
 * change directly. Each test logs in and uses openDay to go from a venue's details to its first
 * day's booking screen. It then taps grid cells or ticket rows, follows the confirmation screen
 * that starts, and waits through planned until its payment plan is shown. Finally it checks both
 * the views and the rows of the orders, coupons and services tables. WeChat results come from
 * WXAPIFactory.answerPaidForTests, which unpaidAgain sets back to false after every test.
 */
package com.welbenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.welbenex.activity.ConfirmationOrderActivity;
import com.welbenex.activity.ConfirmationTicketOrderActivity;
import com.welbenex.activity.ImageTextProcessingDetailsActivity;
import com.welbenex.activity.LoginActivity;
import com.welbenex.activity.MyOrderFormActivity;
import com.welbenex.activity.MyTicketActivity;
import com.welbenex.activity.R;
import com.welbenex.activity.VenueListDetailsActivity;
import com.welbenex.activity.VenueYudingActivity;
import com.welbenex.activity.VenueYudingNewActivity;
import com.welbenex.activity.wxapi.WXPayEntryActivity;

import java.time.LocalDate;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Slots;

/**
 * Booking slots (grid, C002 venue 1) and tickets (C001 venue 3), confirming and paying with the seeded
 * customer's coupons (2: 20.00 left, ends 2099; 1: 100.00, no end) or WeChat, and buying card tickets.
 */
@Config(qualifiers = "w400dp-h2000dp")
public class BookingTest extends AppTestCase {

	/**
	 * A test that sets a paid answer would otherwise leave it set, and WeChat payments in the next
	 * test would succeed.
	 */
	@After
	public void unpaidAgain() {
		WXAPIFactory.answerPaidForTests(false);
	}

	@Test
	public void gridBookingOfUpToFiveSlots() {
		// Not logged in yet, so the first cell tap is refused with a login toast and the login
		// screen is started.
		VenueYudingActivity a = openDay("1", "C002", VenueYudingActivity.class);
		cell(a, 0, 0).performClick();
		assertEquals("请先登录！", toast());
		follow(LoginActivity.class);

		login(CUSTOMER, PASSWORD);
		// The day is opened again after login; each free cell shows its price, 30.00.
		a = openDay("1", "C002", VenueYudingActivity.class);
		assertEquals("30.00", ((TextView) cell(a, 0, 0)).getText().toString());
		// Six taps over four sites per row: i = 0..5 gives cells (0,0) (0,1) (0,2) (0,3) (1,0)
		// (1,1). The sixth is refused, which leaves 5 selected at 30.00 each, 150.00.
		for (int i = 0; i < 6; i++) {
			cell(a, i / 4, i % 4).performClick();
		}
		assertEquals("一个订单最多预定5个场次！", toast());
		assertEquals("5", text(a, R.id.tv_yuding_list_count));
		assertEquals("150.00", text(a, R.id.tv_slide_yuding_price));
		// Tapping a selected cell again deselects it, leaving 4 cells and 120.00.
		cell(a, 0, 0).performClick();
		assertEquals("4", text(a, R.id.tv_yuding_list_count));
		assertEquals("120.00", text(a, R.id.tv_slide_yuding_price));

		final ListView grid = (ListView) a.findViewById(R.id.scroll_list);
		// The clear button reloads the grid with a new adapter. The wait compares against the old
		// adapter and needs rows before any cell is read again.
		final Object before = grid.getAdapter();
		click(a, R.id.bt_clear_select_service);
		waitFor("reload", () -> grid.getAdapter() != before && grid.getChildCount() > 0);
		assertEquals("0", text(a, R.id.tv_yuding_list_count));

		// Rows 2 and 3 of site 1 give two slots for 60.00, which the order and the price_all
		// preference must match.
		cell(a, 2, 1).performClick();
		cell(a, 3, 1).performClick();
		click(a, R.id.bt_yuding);
		ConfirmationOrderActivity c = planned(follow(ConfirmationOrderActivity.class));
		assertEquals("和平体育中心  羽毛球馆", text(c, R.id.tv_confirmation_venue));
		assertEquals("60.00元", text(c, R.id.tv_confirmation_order_pay_price));
		ListView lines = (ListView) c.findViewById(R.id.lv_confirmation_info_list);
		// The confirmation's lines are bound through its adapter: the first carries row 2's time
		// and the second the label of site 1.
		assertEquals("11:00-12:00", text(lines.getAdapter().getView(0, null, lines), R.id.tv_confirmation_time_space));
		assertEquals("2号场", text(lines.getAdapter().getView(1, null, lines), R.id.tv_confirmation_addr_num));
		// The order id the confirmation keeps in preferences leads to the stored order. It is
		// still unpaid (itemStatu 0), and both of its slots are marked booked.
		Map<String, Object> o = order(psp().getString("orderId", ""));
		assertEquals("0", o.get("itemStatu"));
		assertEquals("60.00", psp().getString("price_all", ""));
		List<Map<String, Object>> items = list(o, "orderItemDetailList");
		assertEquals(2, items.size());
		for (Map<String, Object> i : items) {
			assertEquals("1", service(i.get("service_id")).get("is_booked"));
		}

		// the grid shows them booked
		click(c, R.id.ll_titlebar_back);
		a = openDay("1", "C002", VenueYudingActivity.class);
		// A booked cell no longer selects, so the count stays 0.
		cell(a, 2, 1).performClick();
		assertEquals("0", text(a, R.id.tv_yuding_list_count));
	}

	@Test
	public void staffSetsASlotUnavailableAndResetsAnother() {
		login(STAFF, PASSWORD);
		// Index 0 is cell (0,0) and index 4 is cell (1,0), since each grid row has four sites: 4 /
		// 4 = 1 and 4 % 4 = 0.
		String free = today("1", 0), booked = today("1", 4);
		service(booked).put("is_booked", "1");
		VenueYudingActivity a = openDay("1", "C002", VenueYudingActivity.class);
		final ListView grid = (ListView) a.findViewById(R.id.scroll_list);
		final Object before = grid.getAdapter();
		// A staff tap on a free cell asks for confirmation instead of selecting. Confirming sets
		// is_available to 0 and reloads the grid, after which the cell shows no price.
		cell(a, 0, 0).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确定设置场地为不可用?", ((TextView) confirm.findViewById(R.id.message)).getText().toString());
		confirm.findViewById(R.id.positiveButton).performClick();
		waitFor("reload", () -> grid.getAdapter() != before && grid.getChildCount() > 0);
		assertEquals("设置成功", toast());
		assertEquals("0", service(free).get("is_available"));
		assertEquals("", ((TextView) cell(a, 0, 0)).getText().toString());

		// The reset makes the check below see only a dialog opened by the next tap. A tap on the
		// booked cell resets it with no confirmation, clearing is_booked and is_setted and making
		// it available.
		ShadowDialog.reset();
		cell(a, 1, 0).performClick();
		waitFor("reset", () -> "0".equals(service(booked).get("is_booked")));
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals("0", service(booked).get("is_setted"));
		assertEquals("1", service(booked).get("is_available"));
	}

	@Test
	public void ticketsForOneSlot() {
		login(CUSTOMER, PASSWORD);
		VenueYudingNewActivity a = openDay("3", "C001", VenueYudingNewActivity.class);
		// Rows are read as laid-out children, so first and second are the day's first two
		// services.
		ListView list = serviceRows(a);
		View first = list.getChildAt(0), second = list.getChildAt(1);
		assertEquals("20", text(first, R.id.day_service_residue_count));
		// Clicks go +1, +1, then the second row is refused because one order holds one time slot,
		// then +1 and -1. That leaves 2 tickets on the first row: 70.00 is 2 × 35.00, and the
		// residue falls from 20 to 18.
		first.findViewById(R.id.ll_book).performClick();
		first.findViewById(R.id.ll_book).performClick();
		second.findViewById(R.id.ll_book).performClick();
		assertEquals("只能预订一个时间段的票", toast());
		first.findViewById(R.id.ll_book).performClick();
		first.findViewById(R.id.ll_subBook).performClick();
		assertEquals("2", text(a, R.id.tv_service_list_count));
		assertEquals("70.00", text(a, R.id.tv_service_price));
		assertEquals("18", text(first, R.id.day_service_residue_count));
		// bound again, the row keeps its counts; given to another row, its view shows that row's
		list.getAdapter().getView(0, first, list);
		assertEquals("18", text(first, R.id.day_service_residue_count));
		assertEquals("2", text(first, R.id.day_service_booked_count));
		list.getAdapter().getView(1, first, list);
		assertEquals("20", text(first, R.id.day_service_residue_count));
		assertEquals("0", text(first, R.id.day_service_booked_count));
		// Rebinding to row 0 puts the views back in step before ordering.
		list.getAdapter().getView(0, first, list);

		// Ordering starts the confirmation. The stored single order line holds quantity 2 and
		// price 70.00, and the service counts both tickets as sold.
		click(a, R.id.tv_ticket_booked);
		ConfirmationOrderActivity c = planned(follow(ConfirmationOrderActivity.class));
		assertEquals("70.00元", text(c, R.id.tv_confirmation_order_pay_price));
		Map<String, Object> item = list(order(psp().getString("orderId", "")), "orderItemDetailList").get(0);
		assertEquals("2", item.get("quantity"));
		assertEquals("70.00", item.get("price"));
		assertEquals("2", service(item.get("service_id")).get("selled_ticket"));
	}

	@Test
	public void payingWithCouponsAndTheSmsCode() {
		login(CUSTOMER, PASSWORD);
		VenueYudingActivity a = openDay("1", "C002", VenueYudingActivity.class);
		cell(a, 0, 0).performClick();
		click(a, R.id.bt_yuding);
		ConfirmationOrderActivity c = planned(follow(ConfirmationOrderActivity.class));
		String orderId = psp().getString("orderId", "");
		// Coupons are spent first: card 2's 20.00 plus 10.00 from card 1 cover the 30.00, so all
		// 30.00 goes to coupons and 0.00 is left to pay.
		assertEquals("30.00元", text(c, R.id.tv__activity_confirmation_use_my_card_coupons_pay_price));
		assertEquals("0.00元", text(c, R.id.tv_activity_confirmation_use_my_card_coupons_really_pay_price));
		ListView cards = (ListView) c.findViewById(R.id.lv_activity_confirmation_use_my_card_coupons_list);
		assertEquals(2, cards.getAdapter().getCount());
		// The first card listed is card 2 with 20 left; the second, card 1, shows 无限制 for its
		// period.
		View soonest = cards.getAdapter().getView(0, null, cards);
		assertEquals("50元体验卡", text(soonest, R.id.tv_coupons_list_in_confirmation_really_name));
		assertEquals("20", text(soonest, R.id.tv_coupons_list_in_confirmation_available_price));
		assertEquals("无限制", text(cards.getAdapter().getView(1, null, cards), R.id.tv_coupons_list_in_confirmation_time_interval_between));

		// A wrong code is refused with 验证码错误, and neither the order nor card 2 changes.
		enterCode(c, "000000");
		waitFor("refused", () -> "验证码错误".equals(toast()));
		assertEquals("0", order(orderId).get("itemStatu"));
		assertEquals("20.00", coupon("2").get("balance_money"));

		// With the code the backend sent, payment goes through and the confirmation finishes:
		// 20.00 - 20.00 = 0.00 and 100.00 - 10.00 = 90.00.
		enterCode(c, null);
		waitFor("paid", () -> c.isFinishing());
		assertEquals("支付成功", toast());
		assertEquals("0.00", coupon("2").get("balance_money"));
		assertEquals("90.00", coupon("1").get("balance_money"));
		// The order list opened next shows the order paid for 30.00.
		MyOrderFormActivity list = follow(MyOrderFormActivity.class);
		View row = firstRow((ListView) list.findViewById(R.id.lvsl_my_order_form), R.id.tv_item_my_order_pay_style);
		assertEquals("支付完成", text(row, R.id.tv_item_my_order_pay_style));
		assertEquals("30.00", text(row, R.id.tv_item_my_order_form_consumption_price));
	}

	@Test
	public void payingThePartCouponsLeaveByWeChat() {
		login(CUSTOMER, PASSWORD);
		VenueYudingActivity a = openDay("1", "C002", VenueYudingActivity.class);
		// Five cells at 30.00 make 150.00. Coupons cover 20.00 + 100.00 = 120.00, leaving 30.00
		// for WeChat.
		for (int i = 0; i < 5; i++) {
			cell(a, i / 4, i % 4).performClick();
		}
		click(a, R.id.bt_yuding);
		ConfirmationOrderActivity c = planned(follow(ConfirmationOrderActivity.class));
		String orderId = psp().getString("orderId", "");
		assertEquals("150.00元", text(c, R.id.tv_confirmation_order_pay_price));
		assertEquals("120.00元", text(c, R.id.tv__activity_confirmation_use_my_card_coupons_pay_price));
		assertEquals("30.00元", text(c, R.id.tv_activity_confirmation_use_my_card_coupons_really_pay_price));

		// the stand-in answers unpaid
		click(c, R.id.bt_confirmation_pay);
		// The WeChat entry screen reports the failure, then it and the confirmation finish,
		// leaving the grid. The order stays unpaid and card 1 keeps 100.00, so no coupon is spent
		// on a failed payment.
		WXPayEntryActivity wx = follow(WXPayEntryActivity.class);
		waitFor("failure", () -> "支付失败".equals(toast()));
		assertTrue(c.isFinishing());
		assertTrue(wx.isFinishing()); // back on the grid, not on an empty screen
		assertFalse(a.isFinishing());
		assertEquals("0", order(orderId).get("itemStatu"));
		assertEquals("100.00", coupon("1").get("balance_money"));

		// paid, from the orders list
		WXAPIFactory.answerPaidForTests(true);
		// The unpaid order's pay button on the orders list rebuilds the same plan, again with
		// 30.00 to pay.
		MyOrderFormActivity list = start(MyOrderFormActivity.class);
		firstRow((ListView) list.findViewById(R.id.lvsl_my_order_form), R.id.bt_item_my_order_form_pay)
				.findViewById(R.id.bt_item_my_order_form_pay).performClick();
		ConfirmationOrderActivity again = planned(follow(ConfirmationOrderActivity.class));
		assertEquals("30.00元", text(again, R.id.tv_activity_confirmation_use_my_card_coupons_really_pay_price));
		click(again, R.id.bt_confirmation_pay);
		WXPayEntryActivity paid = follow(WXPayEntryActivity.class);
		waitFor("paid", () -> paid.isFinishing());
		assertTrue(again.isFinishing());
		follow(MyOrderFormActivity.class);
		// Once paid, the order has three bills, the third being the WeChat 30.00, and card 1 is
		// spent.
		Map<String, Object> o = order(orderId);
		assertEquals("1", o.get("itemStatu"));
		List<Map<String, Object>> bills = list(o, "orderBillDetailList");
		assertEquals(3, bills.size());
		assertEquals("微信支付", bills.get(2).get("account_detail_type_name"));
		assertEquals("30.00", bills.get(2).get("bill_money_str"));
		assertEquals("0.00", coupon("1").get("balance_money"));
	}

	@Test
	public void buyingCardTicketsGivesTheTicket() {
		login(CUSTOMER, PASSWORD);
		// The card details screen reads the card class, gym and venue name from preferences, not
		// from its intent.
		psp().putString("card_class_id", "2");
		psp().putString("gymIdToImageText", "4");
		psp().putString("venueNameToImageText", "大东瑜伽会所");
		ImageTextProcessingDetailsActivity d = start(ImageTextProcessingDetailsActivity.class);
		waitFor("card", () -> text(d, R.id.tv_image_text_process_details_venue_name).equals("瑜伽十次卡"));
		// Plus raises the count to two cards before buying.
		click(d, R.id.ll_image_text_processing_details_plus);
		click(d, R.id.bt_image_text_processing_details_buy);
		ConfirmationTicketOrderActivity c = (ConfirmationTicketOrderActivity) planned(follow(ConfirmationTicketOrderActivity.class));
		assertEquals("瑜伽十次卡", text(c, R.id.tv_confirmation_card_ticket_name));
		assertEquals("2张", text(c, R.id.tv_confirmation_card_ticket_number));
		assertEquals("大东瑜伽会所  瑜伽教室", text(c, R.id.tv_confirmation_card_ticket_venue_name));
		// Two cards cost 520.00; after the 120.00 the two coupons hold, 400.00 is left to pay.
		assertEquals("520.00元", text(c, R.id.tv_confirmation_order_pay_price_ticket));
		assertEquals("400.00元", text(c, R.id.tv_activity_confirmation_use_my_card_coupons_ticket_really_pay_price));
		String orderId = psp().getString("orderId", "");
		// The stored order is created with pay_for_type 1.
		assertEquals("1", order(orderId).get("pay_for_type"));

		WXAPIFactory.answerPaidForTests(true);
		click(c, R.id.bt_confirmation_pay);
		WXPayEntryActivity paid = follow(WXPayEntryActivity.class);
		waitFor("paid", () -> paid.isFinishing());
		assertTrue(c.isFinishing());
		// Payment issues a ticket row keyed by the order id, with a balance of 20.00 and one key
		// per card bought.
		Map<String, Object> ticket = backend.store().find("tickets", "orderId", orderId);
		assertEquals("20.00", ticket.get("balance_number"));
		assertEquals(2, list(ticket, "cardTicketKeyList").size());

		MyTicketActivity mine = start(MyTicketActivity.class);
		View row = firstRow((ListView) mine.findViewById(R.id.lvsl_my_ticket_list), R.id.tv_item_my_ticket_name);
		assertEquals("瑜伽十次卡", text(row, R.id.tv_item_my_ticket_name));
	}

	@Test
	public void aSlotBookedByOneOrderCannotBeBookedAgain() {
		login(CUSTOMER, PASSWORD);
		VenueYudingActivity first = openDay("1", "C002", VenueYudingActivity.class);
		// Both screens load the same day before either one orders, so both can select cell (0,0).
		VenueYudingActivity second = openDay("1", "C002", VenueYudingActivity.class);
		cell(first, 0, 0).performClick();
		cell(second, 0, 0).performClick();
		click(first, R.id.bt_yuding);
		planned(follow(ConfirmationOrderActivity.class));
		// Orders are counted after the first order is stored, because the second attempt must add
		// none.
		int orders = backend.store().table("orders").size();
		click(second, R.id.bt_yuding);
		// The second confirmation starts but the backend refuses it, so its pay field stays empty.
		final ConfirmationOrderActivity late = follow(ConfirmationOrderActivity.class);
		waitFor("refused", () -> "场次已被预定".equals(toast()));
		assertEquals(orders, backend.store().table("orders").size());
		assertEquals("", text(late, R.id.tv_activity_confirmation_use_my_card_coupons_really_pay_price));
	}

	@Test
	public void soldOutTicketsAreRefused() {
		login(CUSTOMER, PASSWORD);
		String first = today("4", 0);
		// With 18 tickets sold, the row shows 2 left. The store then moves to 19 behind the shown
		// screen, so the 2 tickets picked next exceed the 1 left.
		service(first).put("selled_ticket", "18");
		VenueYudingNewActivity a = openDay("3", "C001", VenueYudingNewActivity.class);
		View row = serviceRows(a).getChildAt(0);
		assertEquals("2", text(row, R.id.day_service_residue_count));
		service(first).put("selled_ticket", "19");
		row.findViewById(R.id.ll_book).performClick();
		row.findViewById(R.id.ll_book).performClick();
		click(a, R.id.tv_ticket_booked);
		follow(ConfirmationOrderActivity.class);
		// The order is refused with 余票不足 and nothing is sold.
		waitFor("refused", () -> "余票不足".equals(toast()));
		assertEquals("19", service(first).get("selled_ticket"));

		// One ticket fits: it sells the last ticket and marks the service booked. Reopening the
		// day then shows a slot starting at 10:00 as the first row.
		row.findViewById(R.id.ll_subBook).performClick();
		click(a, R.id.tv_ticket_booked);
		planned(follow(ConfirmationOrderActivity.class));
		assertEquals("1", service(first).get("is_booked"));
		a = openDay("3", "C001", VenueYudingNewActivity.class);
		assertEquals("10:00 - 11:00", text(serviceRows(a).getChildAt(0), R.id.day_service_start_end_time));
	}

	// ---- helpers

	/** the venue details of gymId with its first day tapped: the booking screen that opens */
	static <T extends Activity> T openDay(String gymId, String saleType, Class<T> screen) {
		// Callers pair C002 with VenueYudingActivity and C001 with VenueYudingNewActivity.
		psp().putString("gym_sale_type", saleType);
		Intent i = new Intent(app(), VenueListDetailsActivity.class);
		i.putExtra("gym_id", gymId);
		VenueListDetailsActivity d = start(VenueListDetailsActivity.class, i);
		GridView days = (GridView) d.findViewById(R.id.gd_deatails_horizontal);
		// the booking screen reads the server date and time that the details screen stores
		waitFor("days and server date, time", () -> days.getAdapter() != null && days.getAdapter().getCount() > 0
				&& psp().getString("safe_date", "").length() > 0 && psp().getString("serverTime", "").length() > 0);
		// A click on day position 0 starts the booking screen, which follow returns.
		days.performItemClick(null, 0, 0);
		T a = follow(screen);
		// The grid and the ticket screen keep their services in different lists. The wait needs
		// rows so that cell and serviceRows can read children.
		int list = screen == VenueYudingActivity.class ? R.id.scroll_list : R.id.lv_serviceList;
		ListView lv = (ListView) a.findViewById(list);
		waitFor("services", () -> lv.getAdapter() != null && lv.getChildCount() > 0);
		return a;
	}

	/** the grid's cell of that row and site */
	static View cell(Activity a, int row, int site) {
		ListView grid = (ListView) a.findViewById(R.id.scroll_list);
		ViewGroup cells = (ViewGroup) grid.getChildAt(row).findViewById(R.id.item_linear);
		// A row's cells sit at odd child indexes, site s at 2s+1: site 0 at child 1, site 3 at
		// child 7.
		View v = cells.getChildAt(2 * site + 1);
		// Runs main-looper work queued by earlier clicks before the caller taps.
		shadowOf(Looper.getMainLooper()).idle();
		return v;
	}

	/** the list's first row once loaded (before that the list shows only its "load more" footer) */
	static View firstRow(final ListView lv, final int id) {
		waitFor("first row", () -> lv.getChildCount() > 0 && lv.getChildAt(0).findViewById(id) != null);
		return lv.getChildAt(0);
	}

	static ListView serviceRows(Activity a) {
		return (ListView) a.findViewById(R.id.lv_serviceList);
	}

	/** the confirmation screen once its order and payment plan are there */
	static <T extends ConfirmationOrderActivity> T planned(final T c) {
		// The really-pay field stays empty until the plan arrives; the ticket subclass shows its
		// plan in a field of its own.
		waitFor("payment plan", () -> text(c, c instanceof ConfirmationTicketOrderActivity
				? R.id.tv_activity_confirmation_use_my_card_coupons_ticket_really_pay_price
				: R.id.tv_activity_confirmation_use_my_card_coupons_really_pay_price).length() > 0);
		return c;
	}

	/** pays with the SMS code: the one sent when code is null */
	static void enterCode(ConfirmationOrderActivity c, String code) {
		// Clearing the latest dialog stops an old code dialog from ending the wait at once.
		ShadowDialog.reset();
		click(c, R.id.bt_confirmation_pay);
		// the loading dialog comes first: wait for the one with the code field
		waitFor("code dialog", () -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.et_confirmation_ticket_validate_code) != null);
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.et_confirmation_ticket_validate_code)).setText(code == null ? backend.smsCode(CUSTOMER) : code);
		d.findViewById(R.id.bt_confirmation_ticket_validate).performClick();
	}

	/** the id of the n-th service of today of a venue item (the day's first column) */
	static String today(String itemId, int n) {
		// Slots.day needs both the gym and the item, so the item's gym id is looked up first;
		// services are taken for today's ISO date.
		String gymId = backend.store().find("items", "gym_item_id", itemId).get("gym_id").toString();
		return Slots.day(backend.store(), gymId, itemId, LocalDate.now().toString()).get(n).get("service_id").toString();
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> list(Map<String, Object> row, String key) {
		// Unchecked cast, because nested store values are lists of row maps.
		return (List<Map<String, Object>>) row.get(key);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static Map<String, Object> order(String id) {
		return backend.store().find("orders", "orderId", id);
	}

	static Map<String, Object> coupon(String id) {
		return backend.store().find("coupons", "card_id", id);
	}

	static Map<String, Object> service(Object id) {
		// String.valueOf lets ids taken from other rows, which may not be strings, match the
		// stored string ids.
		return backend.store().find("services", "service_id", String.valueOf(id));
	}

	/** Rule: a coupon balance sent without decimals shows whole among the confirmation's coupons */
	@Test
	public void couponBalanceWithoutDecimalsShowsWhole() {
		// Card 2's balance is stored as 20 before login, so the confirmation receives it without
		// decimals and must show 20, not 20.00.
		coupon("2").put("balance_money", "20");
		login(CUSTOMER, PASSWORD);
		VenueYudingActivity a = openDay("1", "C002", VenueYudingActivity.class);
		cell(a, 0, 0).performClick();
		click(a, R.id.bt_yuding);
		ConfirmationOrderActivity c = planned(follow(ConfirmationOrderActivity.class));
		ListView cards = (ListView) c.findViewById(R.id.lv_activity_confirmation_use_my_card_coupons_list);
		View soonest = cards.getAdapter().getView(0, null, cards);
		assertEquals("50元体验卡", text(soonest, R.id.tv_coupons_list_in_confirmation_really_name));
		assertEquals("20", text(soonest, R.id.tv_coupons_list_in_confirmation_remainder_money));
	}

	/** binding a row tells neither the day strip nor the confirmation's coupons of a data change (the list would lay out and bind its rows again, without end) */
	@Test
	public void rowsBindWithoutADataChange() {
		login(CUSTOMER, PASSWORD);
		// Ticket rows come first, then the grid's day strip, then the coupon list of a
		// confirmation; each must count 0 changes.
		assertEquals(0, changesWhileBinding(serviceRows(openDay("3", "C001", VenueYudingNewActivity.class))));
		VenueYudingActivity a = openDay("1", "C002", VenueYudingActivity.class);
		assertEquals(0, changesWhileBinding((android.widget.AdapterView<?>) a.findViewById(R.id.gd_yuding_horizontal)));
		cell(a, 0, 0).performClick();
		click(a, R.id.bt_yuding);
		ConfirmationOrderActivity c = planned(follow(ConfirmationOrderActivity.class));
		assertEquals(0, changesWhileBinding((ListView) c.findViewById(R.id.lv_activity_confirmation_use_my_card_coupons_list)));
	}


	/** a WeChat payment whose report gets no answer: the failure is told and the empty screen closes */
	@Test
	public void weChatResultWhoseReportFails() {
		// A PayResp with errCode 0 is written into a Bundle and handed to the entry screen as
		// intent extras. Its report then fails because serverDown was called first.
		com.tencent.mm.sdk.modelpay.PayResp paid = new com.tencent.mm.sdk.modelpay.PayResp();
		paid.errCode = 0;
		android.os.Bundle answer = new android.os.Bundle();
		paid.toBundle(answer);
		serverDown();
		WXPayEntryActivity wx = start(WXPayEntryActivity.class, new Intent(app(), WXPayEntryActivity.class).putExtras(answer));
		waitFor("failure", () -> "网络连接失败".equals(toast()));
		assertTrue(wx.isFinishing());
	}

	/** Rule: a day whose tickets are all booked replaces the day before: it shows no tickets and orders none */
	@Test
	public void aDayWithEveryTicketBookedShowsNone() {
		login(CUSTOMER, PASSWORD);
		// Every service for tomorrow of gym 3, item 4 is marked booked.
		String tomorrow = LocalDate.now().plusDays(1).toString();
		for (Map<String, Object> s : Slots.day(backend.store(), "3", "4", tomorrow)) {
			s.put("is_booked", "1");
		}
		VenueYudingNewActivity a = openDay("3", "C001", VenueYudingNewActivity.class);
		// One ticket is picked today before switching days, so the order button would have
		// something to order if the pick carried over.
		serviceRows(a).getChildAt(0).findViewById(R.id.ll_book).performClick();
		GridView days = (GridView) a.findViewById(R.id.gd_yuding_horizontal);
		days.performItemClick(days.getChildAt(1), 1, 1);
		// The label is built from the ISO date: characters 0 to 3 for the year, 5 to 6 for the
		// month, 8 on for the day, joined with 年, 月 and 日.
		String day = tomorrow.substring(0, 4) + "年" + tomorrow.substring(5, 7) + "月" + tomorrow.substring(8) + "日";
		waitFor("the next day", () -> text(a, R.id.tv_selectDate).equals(day));
		assertEquals(0, serviceRows(a).getAdapter().getCount());
		assertEquals(View.VISIBLE, a.findViewById(R.id.lv_serviceList_null_space).getVisibility());
		click(a, R.id.tv_ticket_booked);
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	/** Rule: when the day's tickets could not be loaded, the order button does nothing */
	@Test
	public void orderingAfterAFailedLoadDoesNothing() {
		login(CUSTOMER, PASSWORD);
		String today = LocalDate.now().toString();
		// The ticket screen is started directly, so the preferences that openDay would get from
		// the details screen are set by hand.
		psp().putString("safe_date", today);
		psp().putString("nowTime", today);
		psp().putString("indexPos", "0");
		psp().putString("gym_id", "3");
		psp().putString("gym_item_id", "4");
		serverDown();
		VenueYudingNewActivity a = start(VenueYudingNewActivity.class);
		// The loading dialog closing marks the end of the failed load.
		waitFor("the failed load", () -> !ShadowDialog.getLatestDialog().isShowing());
		click(a, R.id.tv_ticket_booked);
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	/** Rule: with a decimal comma locale the ticket total still adds up */
	@Test
	public void ticketTotalWithADecimalComma() {
		Locale before = Locale.getDefault();
		// The German default formats decimals with a comma; the finally restores the locale for
		// later tests.
		Locale.setDefault(Locale.GERMANY);
		try {
			VenueYudingNewActivity a = openDay("3", "C001", VenueYudingNewActivity.class);
			View row = serviceRows(a).getChildAt(0);
			row.findViewById(R.id.ll_book).performClick();
			// Two tickets at 35.00 still add up to 70.00.
			row.findViewById(R.id.ll_book).performClick();
			assertEquals("70.00", text(a, R.id.tv_service_price));
		} finally {
			Locale.setDefault(before);
		}
	}

	/** Rule: staff tapping the gray cell of a slot a site lacks changes no service */
	@Test
	public void staffTapOnAMissingSlotChangesNoService() {
		login(STAFF, PASSWORD);
		// Gym 1, item 1: removing the sixth service empties cell (1,1), since 5 / 4 = 1 and 5 % 4
		// = 1.
		List<Map<String, Object>> day = Slots.day(backend.store(), "1", "1", LocalDate.now().toString());
		String first = day.get(0).get("service_id").toString();
		backend.store().table("services").remove(day.get(5));
		VenueYudingActivity a = openDay("1", "C002", VenueYudingActivity.class);
		assertEquals("", ((TextView) cell(a, 1, 1)).getText().toString());
		// The reset makes the wait see only the toast from this tap.
		ShadowToast.reset();
		cell(a, 1, 1).performClick();
		waitFor("the reply", () -> toast() != null);
		// The day's first service keeps these values, so the tap was not applied to it.
		assertEquals("1", service(first).get("is_setted"));
		assertEquals("0", service(first).get("is_booked"));
	}
}
