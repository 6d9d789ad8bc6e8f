/*
 * Robolectric tests that drive the venue list, both venue detail screens, the reviews, the card
 * details and the map against the stubserver backend, whose rows each test can edit through
 * backend.store() before opening a screen. A test seeds rows or values in the psp() store, starts
 * an activity, then polls with waitFor until the background replies have filled the views, because
 * the screens load their data off the main thread. Screens pass values to each other both as
 * intent extras and as psp() entries, so many assertions read psp() after a tap instead of the
 * started intent. The helpers at the end turn rows into names, scroll, tap, drag and drain the
 * main looper with idle(), which every UI action needs before its effect can be read.
 */
package com.welbenex;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.welbenex.activity.AssessDetailsActivity;
import com.welbenex.activity.BaiduMapActivity;
import com.welbenex.activity.ConfirmationTicketOrderActivity;
import com.welbenex.activity.ImageTextProcessingDetailsActivity;
import com.welbenex.activity.LoginActivity;
import com.welbenex.activity.MemberCenterActivity;
import com.welbenex.activity.R;
import com.welbenex.activity.VenueListActivity;
import com.welbenex.activity.VenueListDetailsActivity;
import com.welbenex.activity.VenueListDetailsTicketActivity;
import com.welbenex.activity.VenueYudingActivity;
import com.welbenex.activity.VenueYudingNewActivity;
import com.welbenex.constants.Constants;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Action;
import stubserver.Reply;
import stubserver.Slots;

/** Issue 4: the venue list, both kinds of venue details, reviews, card details and the venue map */
public class VenueTest extends AppTestCase {

	/** Job 1: Home's search opens the list on page 1 (系统推荐's order), the end of the list loads the rest, a search starts again at page 1, the category filters within it, a row opens its venue */
	@Test
	public void venueListPagesSearchesAndOpensAVenue() {
		// Clears the category index a Home tile may have left, so this list is not narrowed to one
		// category.
		psp().putString("type_shunxu", "");
		// Opens the list the way Home's search box does: no search text, and the flag that marks
		// the caller as Home.
		VenueListActivity a = start(VenueListActivity.class, new Intent(app(), VenueListActivity.class).putExtra("gymName", "").putExtra("categoryHomeType", "fromHome"));
		ListView lv = (ListView) a.findViewById(R.id.lv_venue);
		// Ten rows is one full page; the footer that stays after it shows that more pages may
		// follow.
		waitFor("page 1 of all venues", () -> names(lv).size() == 10);
		assertEquals(1, lv.getFooterViewsCount());
		// Dragging past the last row asks for page 2, which holds the last 3 of the 13 venues, so
		// the count goes from 10 to 13.
		scrollToEnd(lv);
		waitFor("the last page", () -> names(lv).size() == 13);
		// Waits for the paging thread as well as the rows, so the checks below cannot race a
		// thread that is still finishing.
		waitFor("the paging thread to end", () -> threads(t -> t.getClass().getName().equals(VenueListActivity.class.getName() + "$MyThread")) == 0);
		assertEquals("沈河全民健身中心", names(lv).get(0));
		assertEquals("沈河跆拳道馆", names(lv).get(12));
		// The short last page (3 rows, fewer than 10) is what removes the footer.
		assertEquals(0, lv.getFooterViewsCount());

		// A new search starts again from page 1, so the list holds just the 7 venues whose names
		// contain 馆.
		search(a, "馆");
		waitForNames(lv, "沈河全民健身中心", "和平射箭馆", "皇姑羽毛球馆", "沈北乒乓球馆", "和平体育中心", "皇姑游泳馆", "沈河跆拳道馆");
		// row() scrolls the third row onto the screen so that its real bound view can be read, not
		// a freshly inflated copy.
		View row = row(lv, 2);
		assertEquals("羽毛球馆", text(row, R.id.tv_item_systemrecommendation_name));
		assertEquals("沈阳市皇姑区崇山路22号", text(row, R.id.tv_venue_systemrecommendation_address));
		assertEquals("￥25", text(row, R.id.tv_venue_list_app_price));
		assertEquals("￥40", text(row, R.id.tv_venue_list_original_price));
		assertEquals(4.5f, ((RatingBar) row.findViewById(R.id.rb_systemrecommendation_information_bar)).getRating(), 0);
		// In this list the sp_venue_system_recommendation spinner picks the category; its position
		// 2 keeps only one of the seven search results.
		select(a, R.id.sp_venue_system_recommendation, 2);
		waitForNames(lv, "沈河全民健身中心");

		// The click passes the venue's id, name and address as extras and stores its sale type in
		// psp() for the details screen.
		row(lv, 0).performClick();
		Intent next = shadowOf(app()).getNextStartedActivity();
		assertEquals(VenueListDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("gym_id"));
		assertEquals("沈河全民健身中心", next.getStringExtra("venue_name"));
		assertEquals("沈阳市沈河区北陵路12号", next.getStringExtra("gym_item_name"));
		assertEquals("C002", psp().getString("gym_sale_type", ""));
	}

	/** Rules: category (更多 = none of the listed sports), district, the three sort orders and the search text, each asked again from page 1; nothing found shows the empty view */
	@Test
	public void filtersAndSortOrders() {
		psp().putString("type_shunxu", "3"); // left by an earlier tile: Home's search still starts with 全部分类
		// The stored index 3 would pick a category, yet a search opened from Home still shows all
		// 10 venues of page 1.
		VenueListActivity a = start(VenueListActivity.class, new Intent(app(), VenueListActivity.class).putExtra("gymName", "").putExtra("categoryHomeType", "fromHome"));
		ListView lv = (ListView) a.findViewById(R.id.lv_venue);
		waitFor("all venues", () -> names(lv).size() == 10);
		// Category position 12 leaves the one venue that none of the listed sports covers.
		select(a, R.id.sp_venue_system_recommendation, 12);
		waitForNames(lv, "铁西网球中心");
		// Going back to category 0 brings back the full first page before the next filter is
		// tried.
		select(a, R.id.sp_venue_system_recommendation, 0);
		waitFor("all venues", () -> names(lv).size() == 10);
		// The sp_venue_classification spinner narrows the list here: position 3 keeps the two 皇姑
		// venues.
		select(a, R.id.sp_venue_classification, 3);
		waitForNames(lv, "皇姑羽毛球馆", "皇姑游泳馆");
		// The sp_venue_business_district spinner sets the sort order; position 1 reverses the two
		// rows, showing that each change asks again rather than filtering the rows already shown.
		select(a, R.id.sp_venue_business_district, 1);
		waitForNames(lv, "皇姑游泳馆", "皇姑羽毛球馆");
		// Changing the classification keeps the sort order that was chosen, and the 沈河 pair comes
		// first in its own order.
		select(a, R.id.sp_venue_classification, 2);
		waitForNames(lv, "沈河全民健身中心", "沈河跆拳道馆");
		select(a, R.id.sp_venue_business_district, 2);
		waitForNames(lv, "沈河跆拳道馆", "沈河全民健身中心");

		// Category 1 among the 沈河 venues matches nothing, so the empty view rl_venue_business
		// appears instead of rows.
		select(a, R.id.sp_venue_system_recommendation, 1);
		waitFor("empty view", () -> a.findViewById(R.id.rl_venue_business).getVisibility() == View.VISIBLE);
		// Clearing the classification keeps category 1 and finds two venues, and the empty view
		// must hide again.
		select(a, R.id.sp_venue_classification, 0);
		waitForNames(lv, "和平体育中心", "皇姑羽毛球馆");
		assertEquals(View.GONE, a.findViewById(R.id.rl_venue_business).getVisibility());

		// The search text combines with the current filters, so only one venue is left.
		search(a, "游泳");
		waitForNames(lv, "皇姑游泳馆");
	}

	/** Rules: Home's 免费 and 特价 buttons list only venues with free or discounted services left this week, with their badge */
	@Test
	public void freeAndBargainVenues() {
		// The free_h flag makes the list ask only for venues with free services.
		psp().putString("free_h", "free");
		psp().putString("type_shunxu", "");
		VenueListActivity a = start(VenueListActivity.class);
		ListView lv = (ListView) a.findViewById(R.id.lv_venue);
		waitForNames(lv, "皇姑羽毛球馆");
		assertEquals(View.VISIBLE, row(lv, 0).findViewById(R.id.iv_systemrecommendation_mianfei).getVisibility());
		assertEquals(View.VISIBLE, row(lv, 0).findViewById(R.id.iv_systemrecommendation_youhui).getVisibility()); // its 羽毛球 is discounted
		// The back button must clear free_h, or the next list opened would still show free venues
		// only.
		click(a, R.id.imb_venue_back);
		assertEquals("", psp().getString("free_h", ""));

		// The same path with bargain_h lists the eight discounted venues.
		psp().putString("bargain_h", "bargain");
		VenueListActivity b = start(VenueListActivity.class);
		ListView lv2 = (ListView) b.findViewById(R.id.lv_venue);
		waitForNames(lv2, "沈河全民健身中心", "东陵滑雪场", "和平射箭馆", "皇姑羽毛球馆", "沈北乒乓球馆", "和平体育中心", "皇姑游泳馆", "于洪足球公园");
		assertEquals(View.VISIBLE, row(lv2, 0).findViewById(R.id.iv_systemrecommendation_youhui).getVisibility());
	}

	/** Rule: a search typed in the list holds for load more and for the spinners; it brings back the footer a short result removed */
	@Test
	public void typedSearchHoldsThroughLoadMoreAndSorting() {
		copiesOfVenue13(21); // 14 venues with 球 among 21
		psp().putString("type_shunxu", "");
		// Opening with gymName 皇姑 starts with that search text: two results, fewer than a page, so
		// no footer.
		VenueListActivity a = start(VenueListActivity.class, new Intent(app(), VenueListActivity.class).putExtra("gymName", "皇姑").putExtra("categoryHomeType", "fromHome"));
		ListView lv = (ListView) a.findViewById(R.id.lv_venue);
		waitForNames(lv, "皇姑羽毛球馆", "皇姑游泳馆");
		assertEquals(0, lv.getFooterViewsCount());
		// Searching 球 over the 21 venues gives 14 hits: a full first page of 10, then 4 more after
		// the drag.
		search(a, "球");
		waitFor("page 1 of 球", () -> names(lv).size() == 10 && names(lv).get(0).equals("沈河全民健身中心"));
		scrollToEnd(lv);
		waitFor("page 2 of 球", () -> names(lv).size() == 14);
		// The new sort order must keep 球 and restart at page 1; the copies of venue 13 fill five
		// of the ten rows.
		select(a, R.id.sp_venue_business_district, 1);
		waitForNames(lv, "和平体育中心", "沈河全民健身中心", "皇姑羽毛球馆", "于洪足球公园", "沈北乒乓球馆", "铁西网球中心", "铁西网球中心",
				"铁西网球中心", "铁西网球中心", "铁西网球中心");
	}

	/** copies of venue 13, the least popular, up to the given id */
	private static void copiesOfVenue13(int lastId) {
		// Ids start at 14 because the seeded table holds 13 venues; copiesOfVenue13(20) adds ids
		// 14 to 20, 7 rows, for 20 venues.
		for (int i = 14; i <= lastId; i++) {
			// Each copy starts from a new map built from venue 13, so the edits below do not
			// change venue 13's own row.
			Map<String, Object> v = new HashMap<String, Object>(backend.store().find("venues", "gym_id", "13"));
			v.put("gym_id", String.valueOf(i));
			// A hot value of 1 puts every copy low in the order of popularity, behind the seeded
			// venues.
			v.put("hot", "1");
			backend.store().table("venues").add(v);
		}
	}

	/** Rule: when the last page is full, the end of the list says so and drops the footer */
	@Test
	public void endOfAFullLastPage() {
		// Twenty venues make exactly two full pages, so page 2 alone cannot show that the list has
		// ended.
		copiesOfVenue13(20);
		VenueListActivity a = start(VenueListActivity.class);
		ListView lv = (ListView) a.findViewById(R.id.lv_venue);
		select(a, R.id.sp_venue_business_district, 1);
		waitFor("page 1 of hot venues", () -> names(lv).size() == 10 && names(lv).get(0).equals("和平体育中心"));
		scrollToEnd(lv);
		// Page 2 is full, so the footer stays until one more request comes back empty.
		waitFor("page 2", () -> names(lv).size() == 20 && names(lv).get(10).equals("苏家屯舞蹈中心"));
		assertEquals(1, lv.getFooterViewsCount());
		// That third drag finds nothing more: it gives the toast and drops the footer, and no rows
		// are added.
		scrollToEnd(lv);
		assertEquals("全部数据加载完成", toast());
		assertEquals(0, lv.getFooterViewsCount());
		assertEquals(20, names(lv).size());
	}

	/** Job 1: pulling the top of the list down asks for page 1 again */
	@Test
	public void pullDownReloadsTheList() {
		VenueListActivity a = start(VenueListActivity.class);
		ListView lv = (ListView) a.findViewById(R.id.lv_venue);
		select(a, R.id.sp_venue_business_district, 1);
		waitFor("hot venues", () -> names(lv).size() == 10 && names(lv).get(0).equals("和平体育中心"));
		// Giving venue 13 the highest hot value means a fresh page 1 must put it first.
		backend.store().find("venues", "gym_id", "13").put("hot", "100");
		// The list has to be at its top for a downward drag to count as a pull to reload.
		lv.setSelection(0);
		idle();
		// Drags from y 10 down to y 600, the opposite way to scrollToEnd.
		swipe(lv, 10, 600);
		waitFor("reloaded", () -> names(lv).get(0).equals("铁西网球中心"));
	}

	/** Job 1: searching "setip" asks for a host and points the app at it */
	@Test
	public void setipPointsTheAppAtAnotherHost() {
		// The closed port makes every request fail: the footer goes and no rows come.
		Constants.SERVER_URL = "http://127.0.0.1:9/sports_gather/"; // nothing listens there
		VenueListActivity a = start(VenueListActivity.class);
		ListView lv = (ListView) a.findViewById(R.id.lv_venue);
		select(a, R.id.sp_venue_business_district, 1);
		waitFor("failed request", () -> lv.getFooterViewsCount() == 0);
		assertEquals(0, names(lv).size());

		// The word setip in the search box opens the host dialog instead of searching.
		search(a, "setip");
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.et_client_change_ip)).setText(backend.url().replace("http://", "").replace("/sports_gather/", ""));
		// The dialog gets host and port only; confirming rebuilds SERVER_URL with the scheme and
		// path, and the assertion checks that the result equals the backend's URL, after which the
		// list loads from it.
		d.findViewById(R.id.positiveButton).performClick();
		assertEquals(backend.url(), Constants.SERVER_URL);
		waitFor("venues from the new host", () -> names(lv).size() == 10);
	}

	/** Job 2: a bookable venue from the list: pictures, caption, address, phone, items, days from the slots' state, facilities, three reviews; an item reloads the days; a day opens the booking */
	@Test
	public void bookableVenueDetails() {
		// LocalDate.now().toString() gives yyyy-MM-dd, the form Slots.day and the psp() dates use.
		String today = LocalDate.now().toString();
		// Booking one of today's slots leaves today one short of tomorrow: 47 against 48.
		Slots.day(backend.store(), "1", "1", today).get(0).put("is_booked", "1");
		VenueListDetailsActivity d = openFromList("1", VenueListDetailsActivity.class);
		GridView days = (GridView) d.findViewById(R.id.gd_deatails_horizontal);
		// the details and the server date come back in replies of their own
		waitFor("days and the server date", () -> days.getChildCount() == 7 && psp().getString("safe_date", "").length() > 0);
		assertEquals("和平体育中心  羽毛球馆", text(d, R.id.tv_venue_sports_name_gallery));
		assertEquals("沈阳市和平区青年路11号", text(d, R.id.tv_venue_address));
		assertEquals("024-23000001", text(d, R.id.tv_venue_list_details_phone_num));
		// One dot per picture, two here.
		assertEquals(2, ((LinearLayout) d.findViewById(R.id.gallery_point_linear)).getChildCount());
		GridView items = (GridView) d.findViewById(R.id.gd_support_project_name);
		assertEquals("羽毛球", text(items.getChildAt(0), R.id.tv_support_project_name));
		assertEquals("乒乓球", text(items.getChildAt(1), R.id.tv_support_project_name));
		// substring(5) drops the year and its dash, and the remaining dash becomes a slash, so the
		// label starts with MM/dd.
		assertTrue(text(days.getChildAt(0), R.id.tv_details_date).startsWith(today.substring(5).replace("-", "/")));
		// On this day the whole 47 left is discounted and none is free.
		assertEquals("47", text(days.getChildAt(0), R.id.tv_details_surplus_num));
		assertEquals("0", text(days.getChildAt(0), R.id.tv_details_free_num));
		assertEquals("47", text(days.getChildAt(0), R.id.tv_details_preferential_num));
		assertEquals("48", text(days.getChildAt(1), R.id.tv_details_surplus_num));
		TableRow icons = (TableRow) ((TableLayout) d.findViewById(R.id.fgl_venue_installation)).getChildAt(0);
		assertEquals(3, icons.getChildCount());
		ListView reviews = (ListView) d.findViewById(R.id.lvsl_guide_gallery);
		assertEquals(3, reviews.getAdapter().getCount());
		assertEquals("138****5678", text(reviews.getChildAt(0), R.id.tv_item_guide_user_name));

		// The phone row starts a dial intent with a tel: URI of the shown number.
		click(d, R.id.ll_telephone_num);
		assertEquals("tel:024-23000001", shadowOf(app()).getNextStartedActivity().getDataString());

		// Choosing 乒乓球 asks for the days again; today now counts 28.
		tapItem(items, 1);
		waitFor("乒乓球's days", () -> text(days.getChildAt(0), R.id.tv_details_surplus_num).equals("28"));
		// Tapping day 1, tomorrow, opens the slot booking and leaves its choices in psp(): item 2,
		// venue 1, index 1, tomorrow's date and the server date.
		tapItem(days, 1);
		Intent next = shadowOf(app()).getNextStartedActivity();
		assertEquals(VenueYudingActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", psp().getString("gym_item_id", ""));
		assertEquals("1", psp().getString("gym_id", ""));
		assertEquals("1", psp().getString("indexPos", ""));
		assertEquals(LocalDate.now().plusDays(1).toString(), psp().getString("nowTime", ""));
		assertEquals(today, psp().getString("safe_date", ""));
	}

	/** Rule: a C001 venue's days count the tickets left, and a day opens the ticket booking */
	@Test
	public void ticketSlotVenueDays() {
		// Venue 6's days count tickets, 240 left today, not booked slots.
		VenueListDetailsActivity d = openFromList("6", VenueListDetailsActivity.class);
		GridView days = (GridView) d.findViewById(R.id.gd_deatails_horizontal);
		waitFor("days", () -> days.getChildCount() == 7);
		assertEquals("240", text(days.getChildAt(0), R.id.tv_details_surplus_num));
		tapItem(days, 0);
		assertEquals(VenueYudingNewActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
	}

	/** Job 3: a card-ticket venue lists its cards with prices and sold counts; a card opens its details */
	@Test
	public void ticketVenueDetails() {
		// Venue 4 sells cards, so its row in the list opens the card-ticket screen.
		VenueListDetailsTicketActivity t = openFromList("4", VenueListDetailsTicketActivity.class);
		ListView cards = (ListView) t.findViewById(R.id.lvsl_guide_gallery_ticket);
		// Waits for three drawn rows, not just an adapter, because the checks read the children.
		waitFor("cards", () -> cards.getChildCount() == 3);
		assertEquals("大东瑜伽会所  瑜伽教室", text(t, R.id.tv_venue_sports_name_gallery));
		View first = cards.getChildAt(0);
		assertEquals("瑜伽单次体验卡", text(first, R.id.tv_guidegallery_venue_details_info));
		assertEquals("￥30", text(first, R.id.tv_venue_details_card_coupons_price));
		assertEquals("50元", text(first, R.id.tv_venue_details_card_coupons_minus_price));
		assertEquals("已售1", text(first, R.id.tv_venue_details_card_coupons_pay_num));
		// The sold count shows on the first card and is hidden on the second.
		assertEquals(View.VISIBLE, first.findViewById(R.id.tv_venue_details_card_coupons_pay_num).getVisibility());
		assertEquals(View.GONE, cards.getChildAt(1).findViewById(R.id.tv_venue_details_card_coupons_pay_num).getVisibility());
		// This second list holds the venue's two reviews.
		assertEquals(2, ((ListView) t.findViewById(R.id.lvsl_guide_gallery_access_ticket)).getAdapter().getCount());

		// Each tap stores the card's id in psp(), overwriting the last one; the card screen also
		// gets the venue id from psp().
		tapItem(cards, 0);
		assertEquals("1", psp().getString("card_class_id", ""));
		tapItem(cards, 1);
		assertEquals("2", psp().getString("card_class_id", ""));
		assertEquals("4", psp().getString("gymIdToImageText", ""));
		assertEquals(ImageTextProcessingDetailsActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
	}

	/** Job 4: all reviews of a venue, a newly stored rating first; a venue without reviews says so */
	@Test
	public void allReviews() {
		// A new review for venue 1, dated today, which the full list must put first.
		Map<String, Object> r = new HashMap<String, Object>();
		r.put("review_id", "8");
		r.put("gym_id", "1");
		r.put("evaluation_name", "小明");
		r.put("evaluation_date", LocalDate.now().toString());
		r.put("evaluation_context", "很好");
		r.put("evaluation_score", "3.5");
		backend.store().table("reviews").add(r);
		VenueListDetailsActivity d = openFromList("1", VenueListDetailsActivity.class);
		// Waiting for the preview adapter makes sure the details have loaded before the button is
		// used.
		waitFor("reviews", () -> ((ListView) d.findViewById(R.id.lvsl_guide_gallery)).getAdapter() != null);
		click(d, R.id.bt_venue_detail_assess_all);
		AssessDetailsActivity a = follow(AssessDetailsActivity.class);
		ListView lv = (ListView) a.findViewById(R.id.lv_assess_details_list);
		// Five reviews: the new one plus four stored ones, more than the three the details screen
		// shows.
		waitFor("all reviews", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 5);
		assertEquals("小明", text(row(lv, 0), R.id.tv_item_guide_user_name));
		assertEquals(3.5f, ((RatingBar) row(lv, 0).findViewById(R.id.rb_guide_gallery_bar)).getRating(), 0);
		assertEquals("138****5678", text(row(lv, 1), R.id.tv_item_guide_user_name));
		assertEquals("老王", text(row(lv, 4), R.id.tv_item_guide_user_name));
		assertEquals("地板有点滑。", text(row(lv, 4), R.id.tv_item_comment));

		// Venue 3 has no reviews, so the screen shows its empty text instead.
		AssessDetailsActivity none = start(AssessDetailsActivity.class, new Intent(app(), AssessDetailsActivity.class).putExtra("gym_id", "3"));
		waitFor("no reviews", () -> none.findViewById(R.id.tv_assess_details_list).getVisibility() == View.VISIBLE);
	}

	/** Job 5: a card's sections, the quantity, and buying it (login first) */
	@Test
	public void cardDetailsAndBuy() {
		VenueListDetailsTicketActivity t = openFromList("4", VenueListDetailsTicketActivity.class);
		ListView cards = (ListView) t.findViewById(R.id.lvsl_guide_gallery_ticket);
		waitFor("cards", () -> cards.getChildCount() == 3);
		// The third card is the season card; its screen loads the card and its venue in separate
		// replies, hence the two waits.
		tapItem(cards, 2);
		ImageTextProcessingDetailsActivity c = follow(ImageTextProcessingDetailsActivity.class);
		waitFor("the card", () -> text(c, R.id.tv_image_text_processing_details_price).equals("￥680"));
		assertEquals("￥900", text(c, R.id.tv_image_text_processing_details_minus_price));
		assertEquals("￥900", text(c, R.id.tv_image_text_processing_details_worth));
		assertEquals("￥680", text(c, R.id.tv_image_text_processing_details_favourable_price));
		// tv_image_text_process_details_venue_name holds the card's name and the next view holds
		// the venue and its room.
		waitFor("the venue", () -> text(c, R.id.tv_image_text_process_details_venue_name).equals("瑜伽季卡"));
		assertEquals("大东瑜伽会所  瑜伽教室", text(c, R.id.tv_image_text_process_details_venue_sports_name));
		assertEquals(1, count(c, R.id.lvsl_image_text_processing_details_text));
		assertEquals(2, count(c, R.id.lvsl_image_text_processing_details_buy_info));
		assertEquals(1, count(c, R.id.lvsl_image_text_processing_details_info));
		assertEquals(2, count(c, R.id.lvsl_image_text_processing_details_image_text_info));
		ListView include = (ListView) c.findViewById(R.id.lvsl_image_text_processing_details_include_info);
		// The first included line: ￥30 a class times 30 classes gives the ￥900 subtotal, the same
		// as the card's worth.
		View line = include.getChildAt(0);
		assertEquals("瑜伽团课", text(line, R.id.item_image_text_details_contents));
		assertEquals("￥30", text(line, R.id.item_image_text_details_univalent));
		assertEquals("30次", text(line, R.id.item_image_text_details_number_units));
		assertEquals("￥900", text(line, R.id.item_image_text_details_subtotal));
		// The second line's count has no unit.
		assertEquals("1", text(include.getChildAt(1), R.id.item_image_text_details_number_units));

		// The quantity starts at 1: plus, plus, minus gives 2, 3, then 2.
		click(c, R.id.ll_image_text_processing_details_plus);
		click(c, R.id.ll_image_text_processing_details_plus);
		click(c, R.id.ll_image_text_processing_details_sub);
		assertEquals("2", text(c, R.id.tv_image_text_processing_details_number));
		// Without a logged-in user, buying only toasts and opens the login screen.
		click(c, R.id.bt_image_text_processing_details_buy);
		assertEquals("请先登录！", toast());
		assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

		login(CUSTOMER, PASSWORD);
		// Drains every intent the login started, so the next read can only be the one that the buy
		// starts.
		while (shadowOf(app()).getNextStartedActivity() != null) {
			// what the login opened
		}
		click(c, R.id.bt_image_text_processing_details_buy);
		Intent next = shadowOf(app()).getNextStartedActivity();
		assertEquals(ConfirmationTicketOrderActivity.class.getName(), next.getComponent().getClassName());
		// Two cards at 680 each: the total goes out as the double text 1360.0.
		assertEquals("2", next.getStringExtra("ticketNumber"));
		assertEquals("瑜伽季卡", next.getStringExtra("ticketName"));
		assertEquals("680", next.getStringExtra("ticketPrice"));
		assertEquals("1360.0", next.getStringExtra("allTicketPrice"));
		assertEquals("schedule", next.getStringExtra("payTypeFlag"));
	}

	/** the login flag of Home's "mine" serves that login only: a later login asked by a card returns to the card */
	@Test
	public void loginAskedByACardReturnsToIt() {
		// The homeIndex flag is what sends this login to the member centre.
		psp().putString("loginFlagIndex", "homeIndex");
		login(CUSTOMER, PASSWORD);
		assertEquals(MemberCenterActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		// Removing the user id acts as a logout, so the card asks for a login again.
		psp().remove("current_user_id"); // logged out since
		VenueListDetailsTicketActivity t = openFromList("4", VenueListDetailsTicketActivity.class);
		ListView cards = (ListView) t.findViewById(R.id.lvsl_guide_gallery_ticket);
		waitFor("cards", () -> cards.getChildCount() == 3);
		tapItem(cards, 0);
		ImageTextProcessingDetailsActivity c = follow(ImageTextProcessingDetailsActivity.class);
		click(c, R.id.bt_image_text_processing_details_buy);
		assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		login(CUSTOMER, PASSWORD);
		// After the second login no activity is started, so the member centre flag was not used
		// again.
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	/** Job 6: the map centres on the venue with its marker; the locate button centres it again */
	@Test
	public void venueMap() {
		VenueListDetailsActivity d = openFromList("1", VenueListDetailsActivity.class);
		// The map button needs the venue's coordinates, which come with the details.
		waitFor("details", () -> text(d, R.id.tv_venue_list_details_phone_num).length() > 0);
		click(d, R.id.ll_image_map);
		BaiduMapActivity m = follow(BaiduMapActivity.class);
		BaiduMap map = ((MapView) m.findViewById(R.id.bmapView)).getMap();
		// The map centres on venue 1's coordinates at zoom 18, with one marker there.
		assertEquals(41.7890, map.getMapStatus().target.latitude, 1e-9);
		assertEquals(123.4010, map.getMapStatus().target.longitude, 1e-9);
		assertEquals(18f, map.getMapStatus().zoom, 0);
		assertEquals(1, map.getOverlays().size());
		assertEquals(41.7890, map.getOverlays().get(0).getPosition().latitude, 1e-9);

		// Moving the map away first makes the locate button's effect visible.
		map.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(new LatLng(41.0, 123.0)).zoom(12).build()));
		click(m, R.id.iv_baidumap_location);
		assertEquals(41.7890, map.getMapStatus().target.latitude, 1e-9);
		assertEquals(18f, map.getMapStatus().zoom, 0);
	}

	/** Rule: an error reply is shown as a toast */
	@Test
	public void errorReplyShownAsToast() {
		// No venue 99 exists, so the details reply is an error whose message becomes the toast.
		start(VenueListDetailsActivity.class, new Intent(app(), VenueListDetailsActivity.class).putExtra("gym_id", "99"));
		waitFor("the error", () -> "场馆不存在".equals(toast()));
	}

	// ---- helpers

	/** opens the list on the venue's category the way Home's tile does, and taps its row */
	private static <T extends Activity> T openFromList(String gymId, Class<T> next) {
		// Reads the venue row straight from the backend's store to get its category and name.
		Map<String, Object> venue = backend.store().find("venues", "gym_id", gymId);
		String category = venue.get("category").toString();
		// The Home tiles' category codes in tile order; an empty string at index 0 stands for all
		// categories. Category C002, for example, gives index 1 and stores "1".
		List<String> codes = asList("", "C002", "C012", "C006", "C005", "C009", "C031", "C011", "C001", "C010", "C013", "C007");
		psp().putString("type_shunxu", String.valueOf(codes.indexOf(category)));
		VenueListActivity a = start(VenueListActivity.class);
		ListView lv = (ListView) a.findViewById(R.id.lv_venue);
		// Waits for the name and not a count, since the category's list can have any size.
		waitFor("the list", () -> names(lv).contains(venue.get("gym_sports_center_name")));
		// Taps the row that shows the venue, wherever it lies, then follow() returns the activity
		// the click started.
		row(lv, names(lv).indexOf(venue.get("gym_sports_center_name"))).performClick();
		return follow(next);
	}

	private static void waitForNames(final ListView lv, String... expected) {
		// Passes only on exact names in exact order, so a reordered or padded list fails.
		waitFor("venues " + asList(expected), () -> names(lv).equals(asList(expected)));
	}

	/** the venue names the list shows, in order */
	private static List<String> names(ListView lv) {
		// Once a footer is added, the ListView wraps its adapter in a HeaderViewListAdapter; using
		// the inner adapter keeps the footer out of the count.
		ListAdapter ad = lv.getAdapter() instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter() : lv.getAdapter();
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < ad.getCount(); i++) {
			// Each row is built anew with no view to reuse, so every item is read, including rows
			// off the screen.
			l.add(text(ad.getView(i, null, lv), R.id.tv_regular_venue_name));
		}
		return l;
	}

	/** the row on screen at that position */
	private static View row(ListView lv, int position) {
		// Scrolls so that the row is laid out; idle() runs the layout.
		lv.setSelection(position);
		idle();
		// Children are only the rows on screen, so the position is made relative to the first
		// visible one: position 12 with row 8 at the top is child 4.
		return lv.getChildAt(position - lv.getFirstVisiblePosition());
	}

	/**
	 * Setting the selection and draining the looper lets the spinner's listener run and send the
	 * new request.
	 */
	private static void select(Activity a, int spinner, int position) {
		((Spinner) a.findViewById(spinner)).setSelection(position);
		idle();
	}

	/**
	 * Types into the title's search box and taps its search button, as a user would.
	 */
	private static void search(Activity a, String text) {
		((EditText) a.findViewById(R.id.et_title_sou)).setText(text);
		click(a, R.id.imb_title_sou);
	}

	private static void tapItem(AdapterView<?> v, int position) {
		// Uses the child at the adapter position, so the item must be on screen with the first row
		// at the top.
		v.performItemClick(v.getChildAt(position), position, v.getItemIdAtPosition(position));
		idle();
	}

	/** drags to the end of the list and lets go */
	private static void scrollToEnd(ListView lv) {
		// getCount() includes the footer, so this selects the very last row.
		lv.setSelection(lv.getCount() - 1);
		idle();
		// An upward drag from y 300 to y 100 at the end of the list is what asks for the next
		// page.
		swipe(lv, 300, 100);
	}

	private static void swipe(View v, int fromY, int toY) {
		// Every event shares the same down time, so the view reads them as one gesture.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		for (int i = 1; i <= 4; i++) {
			// Four moves in equal steps 20 ms apart; with integer division, 10 to 600 moves
			// through 157, 305, 452 and 600.
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 4, 0));
		}
		// The finger is lifted 2000 ms after it went down.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 50, toY, 0));
		idle();
	}

	private static int count(Activity a, int list) {
		// Counts the adapter's rows, whether drawn or not.
		return ((ListView) a.findViewById(list)).getAdapter().getCount();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static void idle() {
		// Runs everything queued on the main looper, including the results that background threads
		// posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Rule: a price sent without decimals shows whole in the list */
	@Test
	public void listPricesWithoutDecimalsShowWhole() {
		// Whole prices must show as ￥80 and ￥120, with no decimal part.
		backend.store().find("venues", "gym_id", "2").put("app_price", "80");
		backend.store().find("venues", "gym_id", "2").put("original_price", "120");
		psp().putString("type_shunxu", "");
		VenueListActivity a = start(VenueListActivity.class, new Intent(app(), VenueListActivity.class).putExtra("gymName", "").putExtra("categoryHomeType", "fromHome"));
		ListView lv = (ListView) a.findViewById(R.id.lv_venue);
		waitFor("page 1", () -> names(lv).size() == 10);
		assertEquals("沈河全民健身中心", names(lv).get(0));
		assertEquals("￥80", text(row(lv, 0), R.id.tv_venue_list_app_price));
		assertEquals("￥120", text(row(lv, 0), R.id.tv_venue_list_original_price));
	}

	/** binding a row tells no list of the venue screens of a data change (the list would lay out and bind its rows again, without end) */
	@Test
	public void rowsBindWithoutADataChange() {
		psp().putString("type_shunxu", "");
		VenueListActivity a = start(VenueListActivity.class, new Intent(app(), VenueListActivity.class).putExtra("gymName", "").putExtra("categoryHomeType", "fromHome"));
		ListView lv = (ListView) a.findViewById(R.id.lv_venue);
		waitFor("page 1", () -> names(lv).size() == 10);
		// changesWhileBinding returns the number of data-change notices while rows are bound; any
		// notice at all would start the layout loop this test guards against.
		assertEquals(0, changesWhileBinding(lv));

		VenueListDetailsActivity d = start(VenueListDetailsActivity.class, new Intent(app(), VenueListDetailsActivity.class).putExtra("gym_id", "1"));
		GridView days = (GridView) d.findViewById(R.id.gd_deatails_horizontal), items = (GridView) d.findViewById(R.id.gd_support_project_name);
		ListView reviews = (ListView) d.findViewById(R.id.lvsl_guide_gallery);
		// All three lists must be filled before they are bound again.
		waitFor("days, items and reviews", () -> days.getChildCount() == 7 && items.getChildCount() == 2 && reviews.getChildCount() == 3);
		assertEquals(0, changesWhileBinding(days));
		assertEquals(0, changesWhileBinding(items));
		assertEquals(0, changesWhileBinding(reviews));

		VenueListDetailsTicketActivity t = start(VenueListDetailsTicketActivity.class, new Intent(app(), VenueListDetailsTicketActivity.class).putExtra("gym_id", "4"));
		ListView cards = (ListView) t.findViewById(R.id.lvsl_guide_gallery_ticket);
		waitFor("cards", () -> cards.getChildCount() == 3);
		assertEquals(0, changesWhileBinding(cards));

		// The card screen reads its card and venue ids from psp(), so they are set before it
		// starts.
		psp().putString("card_class_id", "3");
		psp().putString("gymIdToImageText", "4");
		ImageTextProcessingDetailsActivity c = start(ImageTextProcessingDetailsActivity.class);
		ListView include = (ListView) c.findViewById(R.id.lvsl_image_text_processing_details_include_info);
		waitFor("what the card includes", () -> include.getChildCount() == 1);
		assertEquals(0, changesWhileBinding(include));
	}


	/** Rule: a page that fails to load adds nothing and says so */
	@Test
	public void aFailedPageAddsNothing() {
		VenueListActivity a = start(VenueListActivity.class);
		ListView lv = (ListView) a.findViewById(R.id.lv_venue);
		select(a, R.id.sp_venue_business_district, 1);
		waitFor("page 1 of hot venues", () -> names(lv).size() == 10 && names(lv).get(0).equals("和平体育中心"));
		// The server goes down only after page 1, so it is the second page that fails.
		serverDown();
		scrollToEnd(lv);
		waitFor("the failure", () -> "加载数据失败".equals(toast()));
		assertEquals(10, names(lv).size());
		// The failure keeps the 10 rows and drops the footer.
		assertEquals(0, lv.getFooterViewsCount());
	}

	/** Rule: a picture row that carries more fields than its path still gives one picture and one dot, on both kinds of venue and on a card */
	@Test
	public void eachPictureShowsOnce() {
		// Replaces the details reply with two picture rows that carry an id as well as a path.
		backend.action("gym/gym_detail.action", new Action() {
			public Reply handle(stubserver.Call c) {
				Map<String, Object> detail = new HashMap<String, Object>();
				detail.put("detailPic", asList(picture("img/g1.png", "1"), picture("img/g1b.png", "2")));
				return Reply.ok().heavy("detail", detail);
			}
		});
		Activity d = start(VenueListDetailsActivity.class, new Intent(app(), VenueListDetailsActivity.class).putExtra("gym_id", "1"));
		waitFor("the venue's pictures", () -> dots(d, R.id.gallery_point_linear) > 0);
		// Two rows must give two dots, no more.
		assertEquals(2, dots(d, R.id.gallery_point_linear));
		Activity t = start(VenueListDetailsTicketActivity.class, new Intent(app(), VenueListDetailsTicketActivity.class).putExtra("gym_id", "4"));
		waitFor("the card venue's pictures", () -> dots(t, R.id.gallery_point_linear_ticket) > 0);
		assertEquals(2, dots(t, R.id.gallery_point_linear_ticket));
		// The card screen takes its card id from psp(); gymIdToImageText still holds a value from
		// before.
		psp().putString("card_class_id", "2");
		Activity c = start(ImageTextProcessingDetailsActivity.class);
		waitFor("the card's pictures", () -> dots(c, R.id.ll_image_text_process_details_linear_ticket) > 0);
		assertEquals(2, dots(c, R.id.ll_image_text_process_details_linear_ticket));
	}

	private static Map<String, Object> picture(String path, String id) {
		// A picture row: its path plus the extra id field that the rule is about.
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("gym_pic", path);
		m.put("pic_id", id);
		return m;
	}

	private static int dots(Activity a, int id) {
		// The screens add one view per picture to this layout, so its child count is the number of
		// dots.
		return ((LinearLayout) a.findViewById(id)).getChildCount();
	}

	/** Rule: a venue with no items still shows its phone, facilities and reviews, and that it has no days to book */
	@Test
	public void aVenueWithoutItemsShowsTheRest() {
		// Removes all of venue 2's items, so it has no days to show.
		backend.store().table("items").removeIf(i -> "2".equals(i.get("gym_id")));
		VenueListDetailsActivity d = start(VenueListDetailsActivity.class, new Intent(app(), VenueListDetailsActivity.class)
				.putExtra("gym_id", "2").putExtra("venue_name", "沈河全民健身中心"));
		waitFor("the details", () -> text(d, R.id.tv_venue_sports_name_gallery).startsWith("沈河全民健身中心"));
		assertEquals("024-23000002", text(d, R.id.tv_venue_list_details_phone_num));
		assertEquals(3, ((TableRow) ((TableLayout) d.findViewById(R.id.fgl_venue_installation)).getChildAt(0)).getChildCount());
		// The one stored review for venue 2 still shows.
		assertEquals(1, ((ListView) d.findViewById(R.id.lvsl_guide_gallery)).getAdapter().getCount());
		// This text marks that there are no days to book.
		assertEquals(View.VISIBLE, d.findViewById(R.id.tv_deatails_horizontal).getVisibility());
	}

	/** Rule: leaving a venue, a card-ticket venue or a card ends its picture timer; one left before its venue's details came starts none */
	@Test
	public void leavingVenueScreensEndsTheirPictureTimers() throws Exception {
		// The count of timers before any screen opens; the screens must return to it.
		final long timers = timers();
		ActivityController<VenueListDetailsActivity> d = Robolectric.buildActivity(VenueListDetailsActivity.class,
				new Intent(app(), VenueListDetailsActivity.class).putExtra("gym_id", "1")).setup();
		waitFor("the venue", () -> text(d.get(), R.id.tv_venue_list_details_phone_num).length() > 0);
		// Leaving runs pause, stop and destroy in that order.
		d.pause().stop().destroy();
		ActivityController<VenueListDetailsTicketActivity> t = Robolectric.buildActivity(VenueListDetailsTicketActivity.class,
				new Intent(app(), VenueListDetailsTicketActivity.class).putExtra("gym_id", "4")).setup();
		waitFor("the card venue", () -> ((ListView) t.get().findViewById(R.id.lvsl_guide_gallery_ticket)).getChildCount() == 3);
		t.pause().stop().destroy();
		psp().putString("card_class_id", "2");
		psp().putString("gymIdToImageText", "4");
		ActivityController<ImageTextProcessingDetailsActivity> c = Robolectric.buildActivity(ImageTextProcessingDetailsActivity.class).setup();
		waitFor("the card", () -> dots(c.get(), R.id.ll_image_text_process_details_linear_ticket) > 0);
		c.pause().stop().destroy();
		// Once the three screens are destroyed, the count of timers must be back at the starting
		// count or lower.
		waitFor("their timers to end", () -> timers() <= timers);

		// Replies to gym_detail wait until the latch is released.
		final CountDownLatch hold = hold("gym/gym_detail.action");
		// the backend answers one call at a time, so the card comes first: its venue's details are then held
		ActivityController<ImageTextProcessingDetailsActivity> leftCard = Robolectric.buildActivity(ImageTextProcessingDetailsActivity.class).setup();
		// The card's price shows that its own reply came; its venue's details are now the held
		// call.
		waitFor("the card, whose venue is asked next", () -> text(leftCard.get(), R.id.tv_image_text_processing_details_price).length() > 0);
		// These two screens' detail requests queue behind the held one.
		ActivityController<VenueListDetailsActivity> left = Robolectric.buildActivity(VenueListDetailsActivity.class,
				new Intent(app(), VenueListDetailsActivity.class).putExtra("gym_id", "1")).setup();
		ActivityController<VenueListDetailsTicketActivity> leftTicket = Robolectric.buildActivity(VenueListDetailsTicketActivity.class,
				new Intent(app(), VenueListDetailsTicketActivity.class).putExtra("gym_id", "4")).setup();
		// All three screens are gone before any held reply arrives.
		left.pause().stop().destroy();
		leftTicket.pause().stop().destroy();
		leftCard.pause().stop().destroy();
		// Releases the held replies, which now reach screens that no longer exist.
		hold.countDown();
		// Waits until no thread still runs code in an inner class of the three screens, so every
		// late reply has been handled.
		waitFor("their requests to end", () -> threads(x -> Arrays.stream(x.getStackTrace()).anyMatch(e -> asList(VenueListDetailsActivity.class,
				VenueListDetailsTicketActivity.class, ImageTextProcessingDetailsActivity.class).stream().anyMatch(k -> e.getClassName().startsWith(k.getName() + "$")))) == 0);
		// Runs whatever those threads posted to the main thread.
		idle();
		// A screen that was left must not draw a dot or start a picture timer, so the three counts
		// add up to 0.
		assertEquals(0, dots(left.get(), R.id.gallery_point_linear) + dots(leftTicket.get(), R.id.gallery_point_linear_ticket)
				+ dots(leftCard.get(), R.id.ll_image_text_process_details_linear_ticket));
	}

	/** Rule: a list reply that comes after the list was left fills nothing */
	@Test
	public void aListReplyAfterTheListIsGoneIsDropped() throws Exception {
		// The list's request stays held until after the list is destroyed.
		final CountDownLatch hold = hold("gym/gym_list.action");
		ActivityController<VenueListActivity> a = Robolectric.buildActivity(VenueListActivity.class).setup();
		a.pause().stop().destroy();
		hold.countDown();
		// Waits for every thread of the list's inner classes before checking.
		waitFor("its requests to end", () -> threads(x -> Arrays.stream(x.getStackTrace())
				.anyMatch(e -> e.getClassName().startsWith(VenueListActivity.class.getName() + "$"))) == 0);
		idle();
		// The late reply must leave the adapter of the gone list empty.
		assertEquals(0, names((ListView) a.get().findViewById(R.id.lv_venue)).size());
	}

	/** Rule: a card's buy waits for the card (a failed load leaves nothing to buy) and sends the exact total */
	@Test
	public void cardBuyNeedsTheCardAndSendsTheExactTotal() {
		login(CUSTOMER, PASSWORD);
		// Drains the intent that the login started, so a later null means the buy started nothing.
		shadowOf(app()).getNextStartedActivity();
		psp().putString("card_class_id", "2");
		psp().putString("gymIdToImageText", "4");
		serverDown();
		ImageTextProcessingDetailsActivity failed = start(ImageTextProcessingDetailsActivity.class);
		// The failed card load says there is no data.
		waitFor("the failed load", () -> "没有可用数据".equals(toast()));
		// Clears recorded toasts, so the next toast must come from the buy itself.
		ShadowToast.reset();
		click(failed, R.id.bt_image_text_processing_details_buy);
		// With no card loaded, the buy repeats the message and opens nothing.
		assertEquals("没有可用数据", toast());
		assertNull(shadowOf(app()).getNextStartedActivity());

		// The second card screen loads from the live backend again.
		Constants.SERVER_URL = backend.url();
		// A price of 19.90 shows as ￥19 on the card, and the order must still get 19.9.
		backend.store().find("cardTypes", "card_class_id", "2").put("price_unit", "19.90");
		ImageTextProcessingDetailsActivity c = start(ImageTextProcessingDetailsActivity.class);
		waitFor("the card", () -> text(c, R.id.tv_image_text_processing_details_price).equals("￥19"));
		// Two taps of plus take the count from 1 to 3.
		click(c, R.id.ll_image_text_processing_details_plus);
		click(c, R.id.ll_image_text_processing_details_plus);
		click(c, R.id.bt_image_text_processing_details_buy);
		Intent next = shadowOf(app()).getNextStartedActivity();
		assertEquals("19.9", next.getStringExtra("ticketPrice"));
		// The order gets exactly 59.7 as text, three times 19.9.
		assertEquals("59.7", next.getStringExtra("allTicketPrice"));
	}
}
