/*
 * Robolectric tests of the city battle screens, run against the stub backend that AppTestCase
 * starts and resets after each test. Each test starts an activity, drives it through clicks and
 * dialogs, and polls with waitFor while the main looper idles until the backend's replies have
 * filled the views; only then does it check texts, visibility and counts. Screens the app opens
 * are checked through the next started intent, and follow opens them with that intent. The private
 * helpers look inside the hub's containers for its grid, lists and banner picture, and return null
 * until that content exists, which is what the waits poll on.
 */
package com.welbenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welbenex.activity.BackgroundPictureActivity;
import com.welbenex.activity.CityGathersActivity;
import com.welbenex.activity.LaunchedYuezhanActivity;
import com.welbenex.activity.R;
import com.welbenex.activity.VenueListActivity;
import com.welbenex.activity.VenueListDetailsActivity;
import com.welbenex.activity.YuezhanDetailsActivity;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** City battles (issue 8): the hub, battle details, launching a battle, the "coming soon" screen. */
public class BattleTest extends AppTestCase {

	@Test
	public void hubShowsBannerFromServerSwitchesTabsAndLeaves() {
		final CityGathersActivity a = start(CityGathersActivity.class);
		assertEquals("同城约战", text(a, R.id.tv_titlebar_name));

		// banner: the pictures come from the backend's img/adN.png
		final ViewPager pager = (ViewPager) a.findViewById(R.id.image_wall_gallery);
		// The banner pictures load in the background, so checking at once would find no bitmap;
		// the wait ends as soon as any page holds one.
		waitFor("banner picture", new BooleanSupplier() {
			public boolean getAsBoolean() {
				return bannerPicture(pager) != null;
			}
		});
		assertEquals(320, bannerPicture(pager).getBitmap().getWidth());
		assertEquals(4, ((ViewGroup) a.findViewById(R.id.gallery_point_linear)).getChildCount());

		// first pair: recommended teams, then challenges, as grids of six
		assertEquals(6, grid(a).getAdapter().getCount());
		// Switching tabs swaps the grid's content, so the wait also needs the first cell to read
		// 小红; otherwise it could pass on the recommended teams' grid that was still showing.
		click(a, R.id.ll_city_challenge_gottalent);
		waitFor("challenge grid", new BooleanSupplier() {
			public boolean getAsBoolean() {
				// getView with a null convertView binds a fresh cell from the adapter, so this
				// works before the grid is laid out.
				return grid(a) != null && "小红".equals(((TextView) grid(a).getAdapter().getView(0, null, grid(a))
						.findViewById(R.id.tv_recommend_team)).getText().toString());
			}
		});
		assertEquals(View.VISIBLE, a.findViewById(R.id.iv_challenge_gottalent).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.iv_nominate_team).getVisibility());

		// second pair: recent battles (6 rows), then won battles (5 rows)
		assertEquals(6, list(a, R.id.lvsl_recently_yuezhan).getAdapter().getCount());
		// The won list is only created after this tab is clicked, so list returns null until then.
		click(a, R.id.ll_city_winning_yuezhan);
		waitFor("won list", new BooleanSupplier() {
			public boolean getAsBoolean() {
				return list(a, R.id.lvsl_winning_yuezhan) != null;
			}
		});
		assertEquals(5, list(a, R.id.lvsl_winning_yuezhan).getAdapter().getCount());

		click(a, R.id.rl_city_gathers_iwant_yuezhan);
		// follow fails unless the click started LaunchedYuezhanActivity, and then opens it with
		// the intent the hub sent.
		LaunchedYuezhanActivity launch = follow(LaunchedYuezhanActivity.class);
		assertEquals("发起约战", text(launch, R.id.tv_titlebar_name));

		// Back leaves the hub (the first fragments are not on the back stack)
		a.onBackPressed();
		// Idling runs the work the back press posted, so isFinishing gives its final answer.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
	}

	@Test
	public void recentAndWonBattlesOpenTheirDetails() {
		final CityGathersActivity a = start(CityGathersActivity.class);
		waitFor("recent list", new BooleanSupplier() {
			public boolean getAsBoolean() {
				return list(a, R.id.lvsl_recently_yuezhan) != null;
			}
		});
		// The click goes to the row's inner layout, not through performItemClick on the list.
		row(list(a, R.id.lvsl_recently_yuezhan), 1).findViewById(R.id.rl_recently_yuezhan_all).performClick();
		YuezhanDetailsActivity recent = follow(YuezhanDetailsActivity.class);
		assertEquals("约战详情", text(recent, R.id.tv_titlebar_name));
		assertEquals("user_10001的游泳", text(recent, R.id.tv_yuezhan_details_username));
		assertEquals("2015-06-06 15:20", text(recent, R.id.tv_yuanzhan_details_time));
		assertEquals(View.VISIBLE, recent.findViewById(R.id.bt_yuezhan_details).getVisibility());
		assertEquals(View.GONE, recent.findViewById(R.id.ll_yuezhan_details_points).getVisibility());

		// The hub is still running after the details screen was opened, so its tabs can still be
		// switched.
		click(a, R.id.ll_city_winning_yuezhan);
		waitFor("won list", new BooleanSupplier() {
			public boolean getAsBoolean() {
				return list(a, R.id.lvsl_winning_yuezhan) != null;
			}
		});
		row(list(a, R.id.lvsl_winning_yuezhan), 0).findViewById(R.id.rl_winning_yuezhan_all).performClick();
		YuezhanDetailsActivity won = follow(YuezhanDetailsActivity.class);
		assertEquals("demo_user的足球", text(won, R.id.tv_yuezhan_details_username));
		assertEquals("沈阳市和平区东北大学体育馆", text(won, R.id.tv_yuezhan_details_address));
		assertEquals("主队胜", text(won, R.id.tv_yuezhan_details_result));
		// A won battle shows the prize and points sections and hides the button that the recent
		// battle showed.
		assertEquals(View.VISIBLE, won.findViewById(R.id.ll_yuezhan_details_accept_prize).getVisibility());
		assertEquals(View.VISIBLE, won.findViewById(R.id.ll_yuezhan_details_points).getVisibility());
		assertEquals(View.GONE, won.findViewById(R.id.bt_yuezhan_details).getVisibility());
	}

	@Test
	public void launchingABattleFillsTheForm() {
		LaunchedYuezhanActivity a = start(LaunchedYuezhanActivity.class);
		assertEquals(View.GONE, a.findViewById(R.id.ll_launched_people_number).getVisibility());
		click(a, R.id.bt_launched_yuezhan_team);
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_launched_people_number).getVisibility());
		click(a, R.id.bt_launched_yuezhan_personal);
		assertEquals(View.GONE, a.findViewById(R.id.ll_launched_people_number).getVisibility());

		click(a, R.id.tv_launched_sports_style);
		AlertDialog sports = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView items = sports.getListView();
		// The adapter's view for index 3 is clicked at position 3 with id 3, and the field then
		// reads 足球.
		items.performItemClick(items.getAdapter().getView(3, null, items), 3, 3);
		assertEquals("足球", text(a, R.id.tv_launched_sports_style));

		click(a, R.id.tv_launched_yuezhan_date);
		DatePickerDialog date = null;
		TimePickerDialog time = null;
		// One click shows both a date and a time dialog; the loop picks each one from the shown
		// dialogs.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof DatePickerDialog) date = (DatePickerDialog) d;
			if (d instanceof TimePickerDialog) time = (TimePickerDialog) d;
		}
		// DatePickerDialog months start at 0, so 5 is June, which the field shows as 2015-06-06.
		date.updateDate(2015, 5, 6);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		time.updateTime(14, 20);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2015-06-06", text(a, R.id.tv_launched_yuezhan_date));
		assertEquals("14:20", text(a, R.id.tv_launched_yuezhan_time));

		click(a, R.id.tv_launched_venue_choice);
		Intent next = shadowOf(app()).getNextStartedActivity();
		assertEquals(VenueListActivity.class.getName(), next.getComponent().getClassName());
		// Choosing a venue also stores "yuezhan" under bted in the preferences, along with opening
		// the venue list.
		assertEquals("yuezhan", psp().getString("bted", ""));
	}

	/** 场馆选择: the venue list loads page 1 by itself, and the venue tapped there shows in the form on return */
	@Test
	public void venueChosenInTheListShowsInTheForm() {
		// The controller is kept so that the form can be stopped and later run through restart,
		// start and resume, the same path a real return from the venue list takes.
		ActivityController<LaunchedYuezhanActivity> form = Robolectric.buildActivity(LaunchedYuezhanActivity.class).setup();
		click(form.get(), R.id.tv_launched_venue_choice);
		form.pause().stop();
		VenueListActivity venues = follow(VenueListActivity.class);
		final ListView lv = (ListView) venues.findViewById(R.id.lv_venue);
		// Page 1 comes from the backend, so the wait lasts until the adapter holds 11 entries.
		waitFor("page 1", () -> lv.getAdapter().getCount() == 11);
		lv.getAdapter().getView(0, null, lv).performClick();
		assertEquals(VenueListDetailsActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		// The details screen is only checked, never opened; closing the list and resuming the form
		// is enough for the tapped venue to show up.
		venues.finish();
		form.restart().start().resume();
		assertEquals("篮球馆", text(form.get(), R.id.tv_launched_venue_choice));
	}

	@Test
	public void comingSoonScreenShowsPictureAndLeaves() {
		BackgroundPictureActivity a = start(BackgroundPictureActivity.class);
		assertEquals("！敬请期待！", text(a, R.id.tv_titlebar_name));
		assertEquals(View.VISIBLE, a.findViewById(R.id.iv_xuexi).getVisibility());
		click(a, R.id.ll_titlebar_back);
		assertTrue(a.isFinishing());
		// Leaving through the title bar's back control finishes the screen with RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
	}

	/** the picture a banner page got from the server, or null */
	private static BitmapDrawable bannerPicture(ViewPager pager) {
		// Pages whose picture has not arrived are skipped, and the method returns null if none has
		// arrived yet.
		for (int i = 0; i < pager.getChildCount(); i++) {
			ImageView iv = (ImageView) pager.getChildAt(i).findViewById(R.id.gallery_image_venue_details);
			// instanceof is false for a null background, so only pages that have loaded a bitmap
			// count.
			if (iv != null && iv.getBackground() instanceof BitmapDrawable) {
				return (BitmapDrawable) iv.getBackground();
			}
		}
		return null;
	}

	private static GridView grid(Activity a) {
		// The search runs only inside ll_vp_city, so it returns null while that container holds no
		// grid, and the waits depend on that.
		return (GridView) a.findViewById(R.id.ll_vp_city).findViewById(R.id.gd_recommend_team);
	}

	private static ListView list(Activity a, int id) {
		return (ListView) a.findViewById(R.id.ll_city_recently_winning).findViewById(id);
	}

	/** the list's row as the screen shows it (laid out), else as its adapter makes it */
	private static View row(ListView lv, int position) {
		// getChildAt counts from the first child that is laid out; if there is no child at that
		// index, the adapter builds a fresh row.
		View v = lv.getChildAt(position);
		return v != null ? v : lv.getAdapter().getView(position, null, lv);
	}

	/** 推荐队伍 and 接受挑战 on a high-resolution screen: the grid is as wide as its six quarter-screen columns */
	@Config(qualifiers = "xhdpi")
	@Test
	public void hubGridsFitTheirColumns() {
		final CityGathersActivity a = start(CityGathersActivity.class);
		assertColumnsFit(grid(a));
		click(a, R.id.ll_city_challenge_gottalent);
		// The check needs all six cells laid out, and the first one must show challenge data, not
		// the previous tab's.
		waitFor("challenge grid", () -> grid(a) != null && grid(a).getChildCount() == 6
				&& "小红".equals(((TextView) grid(a).getChildAt(0).findViewById(R.id.tv_recommend_team)).getText().toString()));
		assertColumnsFit(grid(a));
	}

	private static void assertColumnsFit(GridView g) {
		assertEquals(160, g.getColumnWidth());
		assertEquals(6, g.getChildCount());
		// The sixth cell's right edge matching the grid's width means the columns fill the grid
		// exactly, with no space left over and none cut off.
		assertEquals(g.getWidth(), g.getChildAt(5).getRight());
	}

	/** leaving the hub ends its banner timer */
	@Test
	public void leavingTheHubEndsItsBannerTimer() {
		// This is the baseline count of timer threads, since timers from earlier tests may still
		// be running.
		final long timers = timers();
		ActivityController<CityGathersActivity> hub = Robolectric.buildActivity(CityGathersActivity.class).setup();
		// Opening the hub starts exactly one more timer.
		assertEquals(timers + 1, timers());
		hub.pause().stop().destroy();
		// A cancelled timer's thread ends on its own schedule, so the test polls; <= also passes
		// if an older timer ends in the meantime.
		waitFor("the banner timer to end", () -> timers() <= timers);
	}
}
