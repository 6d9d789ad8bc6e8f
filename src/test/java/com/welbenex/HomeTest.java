/*
 * Starts the app's first screens under Robolectric and checks what they show and which activities
 * they start, reading started intents through next() and preferences through psp(). home() waits
 * for the stored location, starts Home, keeps it in homes and waits until its venue list is
 * answered in any way; stopBanners later cancels the autoGallery timer of each kept screen.
 * Backend actions are replaced or wrapped through backend.action to force errors, count requests
 * or raise the offered version. The last test counts timers and threads to check that a destroyed
 * Home stops its work.
 */
package com.welbenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welbenex.activity.GuideActivity;
import com.welbenex.activity.HomeActivity;
import com.welbenex.activity.LoginActivity;
import com.welbenex.activity.MemberCenterActivity;
import com.welbenex.activity.R;
import com.welbenex.activity.VenueListActivity;
import com.welbenex.activity.VenueListDetailsActivity;
import com.welbenex.activity.VenueListDetailsTicketActivity;
import com.welbenex.constants.Constants;
import com.welbenex.service.ApplicationCustom;

import java.io.File;
import java.net.ServerSocket;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Action;
import stubserver.Reply;

public class HomeTest extends AppTestCase {
	/**
	 * Every Home started here, so its banner timer can be cancelled after the test.
	 */
	private final List<HomeActivity> homes = new ArrayList<HomeActivity>();

	/** the banner timers would go on turning old pages in later tests */
	@After
	public void stopBanners() {
		for (HomeActivity h : homes) {
			h.autoGallery.cancel();
		}
	}

	private static Intent next() {
		// Takes the next intent the app asked to start, or null if there is none; each call
		// consumes one.
		return shadowOf(app()).getNextStartedActivity();
	}

	/** Home, once the app has its location (as it has after the guide), with its list answered */
	private HomeActivity home() {
		// Home's list request uses the location stored at app start, so the helper waits for it
		// first.
		waitFor("location", () -> psp().getString("latitude", "").length() > 0);
		final HomeActivity home = start(HomeActivity.class);
		homes.add(home);
		// Any of three outcomes ends the wait: an adapter, the empty text or a toast. That lets
		// tests of errors and empty lists use this helper too.
		waitFor("hot venues", () -> ((ListView) home.findViewById(R.id.lvsl_home)).getAdapter() != null
				|| home.findViewById(R.id.tv_home_null_list).getVisibility() == View.VISIBLE || toast() != null);
		return home;
	}

	/** the row's clickable body, bound by the list's adapter */
	private View row(HomeActivity home, int position) {
		ListView list = (ListView) home.findViewById(R.id.lvsl_home);
		// Asking the adapter for a fresh view means rows off screen, such as position 6, can still
		// be clicked.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void appStartStoresLocationAndSessionSentAsCookie() {
		assertTrue(app() instanceof ApplicationCustom);
		// At start the application stores a session id and a location.
		waitFor("session and location", () -> psp().getString("session_id", "").length() > 0
				&& psp().getString("latitude", "").length() > 0);
		assertEquals("41.8057", psp().getString("latitude", ""));
		assertEquals("123.4315", psp().getString("longitude", ""));
		String session = psp().getString("session_id", "");
		login(CUSTOMER, PASSWORD);
		// the server answers with the session of the cookie it got
		assertEquals(session, psp().getString("session_id", ""));
	}

	@Test
	public void launcherShowsGuideWhoseLastPageOpensHome() {
		Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		// The launcher entry is the guide.
		assertEquals(GuideActivity.class.getName(), launcher.getComponent().getClassName());
		GuideActivity guide = start(GuideActivity.class, launcher);
		assertTrue(guide.getApplication() instanceof ApplicationCustom);
		Gallery gallery = (Gallery) guide.findViewById(R.id.guide_gallery);
		assertEquals(3, gallery.getCount());
		assertEquals(3, ((LinearLayout) guide.findViewById(R.id.exhibition_gallery_point_linear)).getChildCount());
		// The start button stays hidden until the last of three pages, index 2, is selected.
		// Idling lets the selection callback run.
		assertEquals(View.GONE, guide.findViewById(R.id.btn_guide_start).getVisibility());
		gallery.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, guide.findViewById(R.id.btn_guide_start).getVisibility());
		click(guide, R.id.btn_guide_start);
		// Starting sets key_guide and replaces the guide with Home.
		assertTrue(psp().getBoolean("key_guide", false));
		assertTrue(guide.isFinishing());
		homes.add(follow(HomeActivity.class));
	}

	@Test
	public void hotVenuesByPopularityOpenTheirDetails() {
		HomeActivity home = home();
		ListView list = (ListView) home.findViewById(R.id.lvsl_home);
		assertEquals(10, list.getAdapter().getCount());
		View first = row(home, 0);
		assertEquals("和平体育中心", ((TextView) first.findViewById(R.id.tv_home_item_venue_name)).getText().toString());
		assertEquals("￥30", ((TextView) first.findViewById(R.id.tv_home_app_price)).getText().toString());
		assertEquals("￥50", ((TextView) first.findViewById(R.id.tv_home_original_price)).getText().toString());
		assertEquals("3.1km", ((TextView) first.findViewById(R.id.tv_distance)).getText().toString());
		// A venue row starts its details with the gym id and stores the venue's sale type, C002
		// here.
		first.findViewById(R.id.rl_item_home_all).performClick();
		Intent details = next();
		assertEquals(VenueListDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("1", details.getStringExtra("gym_id"));
		assertEquals("C002", psp().getString("gym_sale_type", ""));
		// the yoga club (popularity rank 7) sells card tickets
		row(home, 6).findViewById(R.id.rl_item_home_all).performClick();
		// A card-ticket venue opens the ticket details screen instead, given the gym id and the
		// venue name.
		Intent ticket = next();
		assertEquals(VenueListDetailsTicketActivity.class.getName(), ticket.getComponent().getClassName());
		assertEquals("4", ticket.getStringExtra("gym_id"));
		assertEquals("大东瑜伽会所", ticket.getStringExtra("venue_name"));
	}

	@Test
	public void noVenuesShowsTheEmptyText() {
		backend.store().table("venues").clear();
		HomeActivity home = home();
		assertEquals(View.VISIBLE, home.findViewById(R.id.tv_home_null_list).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.lvsl_home).getVisibility());
	}

	@Test
	public void listErrorsAreToasted() throws Exception {
		// The list action answers with an error whose message becomes the toast.
		backend.action("gym/gym_list.action", new Action() {
			public Reply handle(stubserver.Call c) {
				return Reply.error("场馆列表暂不可用");
			}
		});
		home();
		assertEquals("场馆列表暂不可用", toast());

		ShadowToast.reset();
		// Binding port 0 takes a free port, and closing it at once leaves a URL where nothing
		// listens, so the list request fails to connect.
		ServerSocket s = new ServerSocket(0);
		Constants.SERVER_URL = "http://127.0.0.1:" + s.getLocalPort() + "/sports_gather/";
		s.close();
		home();
		assertEquals("服务器连接失败", toast());
	}

	@Test
	public void bannerAdvancesAndCategoryTileOpensVenueList() {
		final HomeActivity home = home();
		final ViewPager banner = (ViewPager) home.findViewById(R.id.home_slide_pager_d);
		// Four points, one per banner page.
		assertEquals(4, ((LinearLayout) home.findViewById(R.id.gallery_point_linear)).getChildCount());
		final int shown = banner.getCurrentItem();
		// The banner timer turns the pager one page on its own.
		waitFor("banner to advance", () -> banner.getCurrentItem() == shown + 1);

		ViewPager tiles = (ViewPager) home.findViewById(R.id.home_slide_pager);
		// There are two tile pages. The first holds six tiles, and tile 1 opens the list for
		// category C012 with type_shunxu set to 2.
		assertEquals(2, tiles.getAdapter().getCount());
		GridView grid = (GridView) tiles.getChildAt(0).findViewById(R.id.gd_slide_viewpaper);
		assertEquals(6, grid.getAdapter().getCount());
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.iv_item_slide_image).performClick();
		Intent list = next();
		assertEquals(VenueListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("C012", list.getStringExtra("category_num"));
		assertEquals("2", psp().getString("type_shunxu", ""));
	}

	@Test
	public void freeBargainAndSearchOpenTheVenueList() {
		HomeActivity home = home();
		// The free and bargain buttons open the venue list with a flag in preferences. The search
		// button passes the typed name and where the search came from.
		click(home, R.id.mianfei_bt);
		assertEquals(VenueListActivity.class.getName(), next().getComponent().getClassName());
		assertEquals("free", psp().getString("free_h", ""));
		click(home, R.id.tejia_bt);
		assertEquals(VenueListActivity.class.getName(), next().getComponent().getClassName());
		assertEquals("bargain", psp().getString("bargain_h", ""));
		((EditText) home.findViewById(R.id.et_title_sou)).setText("和平");
		click(home, R.id.imb_title_sou);
		Intent search = next();
		assertEquals(VenueListActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("和平", search.getStringExtra("gymName"));
		assertEquals("fromHome", search.getStringExtra("categoryHomeType"));
	}

	@Test
	public void mineOpensLoginThenMemberCentre() {
		HomeActivity home = home();
		// Not logged in, the tab opens login; after login the member centre opens, and a later tap
		// goes there straight.
		click(home, R.id.ll_tab_mine);
		final LoginActivity login = follow(LoginActivity.class);
		((EditText) login.findViewById(R.id.et_user_name)).setText(CUSTOMER);
		((EditText) login.findViewById(R.id.et_user_pwd)).setText(PASSWORD);
		click(login, R.id.bt_login);
		waitFor("login", () -> login.isFinishing());
		assertEquals(MemberCenterActivity.class.getName(), next().getComponent().getClassName());
		assertEquals("R1001", psp().getString("userRole", ""));
		click(home, R.id.ll_tab_mine);
		assertEquals(MemberCenterActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void updateOfferedOnlyForNewerVersionAndDownloaded() throws Exception {
		final CountDownLatch asked = new CountDownLatch(1);
		// The real action is wrapped, so the reply stays the real one and the latch shows when the
		// version check has been answered.
		final Action real = backend.action(Constants.UPDATE_SERVICE);
		backend.action(Constants.UPDATE_SERVICE, new Action() {
			public Reply handle(stubserver.Call c) throws Exception {
				// answered with the version it had, before the test raises it below
				Reply r = real.handle(c);
				asked.countDown();
				return r;
			}
		});
		home();
		assertTrue(asked.await(10, TimeUnit.SECONDS));
		// Gives the reply time to reach the main thread before checking that no dialog was offered
		// for the same version.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Raising verCode to 2 makes the next check find a newer version.
		backend.store().table("sysparams").get(0).put("verCode", "2");
		home();
		waitFor("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		// Accepting downloads to app.apk in the files directory. Once the file has data and the
		// dialog is gone, an ACTION_VIEW intent is started.
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		final File apk = new File(app().getFilesDir(), "app.apk");
		waitFor("download", () -> apk.length() > 0 && !ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(Intent.ACTION_VIEW, next().getAction());
	}

	@Test
	public void backTwiceExitsAndPhoneDials() {
		HomeActivity home = home();
		click(home, R.id.ib_home_phone);
		Intent dial = next();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:01000000000", dial.getDataString());

		SecurityManager before = System.getSecurityManager();
		// This manager allows everything except System.exit, which it turns into an exception
		// carrying the status, so the exit can be checked without ending the test run.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// The first back asks for a second press and starts nothing.
			back(home);
			assertEquals("再按一次退出程序", toast());
			assertNull(next());
			// Waiting 2100 ms lets the two-press window lapse, so the next back counts as a first
			// press again. A third back right after that exits with status 0, after starting a
			// home-category intent.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
			back(home);
			assertNull(next());
			String exit = null;
			try {
				back(home);
			} catch (SecurityException e) {
				exit = e.getMessage();
			}
			assertEquals("exit 0", exit);
			assertTrue(next().hasCategory(Intent.CATEGORY_HOME));
		} finally {
			System.setSecurityManager(before);
		}
	}

	private static void back(Activity a) {
		// Calls the key handler directly, without dispatch through the window.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** Rule: a price sent without decimals shows whole */
	@Test
	public void pricesWithoutDecimalsShowWhole() {
		// Venue 1, shown in the first row, is given whole prices.
		backend.store().find("venues", "gym_id", "1").put("app_price", "30");
		backend.store().find("venues", "gym_id", "1").put("original_price", "50");
		View first = row(home(), 0);
		assertEquals("￥30", ((TextView) first.findViewById(R.id.tv_home_app_price)).getText().toString());
		assertEquals("￥50", ((TextView) first.findViewById(R.id.tv_home_original_price)).getText().toString());
	}

	/** binding a row tells the list of no data change (the list would lay out and bind its rows again, without end) */
	@Test
	public void rowsBindWithoutADataChange() {
		assertEquals(0, changesWhileBinding((ListView) home().findViewById(R.id.lvsl_home)));
	}

	/** Home left while its hot list is still on its way: its banner timer and keep-login thread end, and the late reply fills nothing */
	@Test
	public void leavingHomeEndsItsTimerAndThreadAndDropsALateList() throws Exception {
		// The list action's reply waits on this latch, so the list is still on its way when Home
		// is destroyed.
		final CountDownLatch hold = hold("gym/gym_list.action");
		// Counts are taken before Home starts, so only the change is checked.
		final long timers = timers(), keepLogin = threads(HomeTest::keepLogin);
		ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
		homes.add(c.get());
		// Setup starts one keep-login thread.
		assertEquals(keepLogin + 1, threads(HomeTest::keepLogin));
		c.pause().stop().destroy();
		// The reply is released only after destroy.
		hold.countDown();
		waitFor("the timer, the keep-login thread and the list request to end", () -> timers() <= timers
				&& threads(HomeTest::keepLogin) <= keepLogin && threads(HomeTest::listRequest) == 0);
		shadowOf(Looper.getMainLooper()).idle();
		// No adapter means the late list was not bound.
		assertNull(((ListView) c.get().findViewById(R.id.lvsl_home)).getAdapter());
	}

	private static boolean keepLogin(Thread t) {
		// Matches the nested ThreadMessage class of HomeActivity by its exact name.
		return t.getClass().getName().equals(HomeActivity.class.getName() + "$ThreadMessage");
	}

	/** a thread running one of Home's own requests */
	private static boolean listRequest(Thread t) {
		// Matches any other thread that has a frame from a class nested in HomeActivity.
		return !keepLogin(t) && Arrays.stream(t.getStackTrace()).anyMatch(e -> e.getClassName().startsWith(HomeActivity.class.getName() + "$"));
	}
}
