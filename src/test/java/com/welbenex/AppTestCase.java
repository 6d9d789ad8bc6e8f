package com.welbenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.DataSetObserver;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.welbenex.activity.LoginActivity;
import com.welbenex.activity.R;
import com.welbenex.constants.Constants;
import com.welbenex.utils.Operation;
import com.welbenex.utils.PrivateShardedPreference;
import com.welbenex.utils.WXApiUtil;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Action;
import stubserver.Backend;
import stubserver.Call;
import stubserver.Reply;

/**
 * Base of the area tests: one replacement backend for the JVM, the app pointed at it before its
 * Application starts (@BeforeClass runs in the sandbox before the first test's Application), and the
 * statics that would outlive a test cleared after each one.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	/** seeded users (stubs/server/data/users.json), both with password PASSWORD */
	public static final String STAFF = "13900000001", CUSTOMER = "13800000002", PASSWORD = "123456";
	/** what the Baidu location stand-in reports */
	public static final String LOCATION = "41.8057,123.4315,辽宁省沈阳市和平区中华路";

	protected static Backend backend;

	@BeforeClass
	public static void startBackend() {
		if (backend == null) {
			backend = Backend.start(0);
		}
		Constants.SERVER_URL = backend.url();
		System.setProperty("baidu.location", LOCATION);
		clearSingletons();
	}

	/** the app start's session: its reply, landing after a test's first step, would replace the session that step made */
	@Before
	public void waitForAppStart() {
		waitFor("the app start's session", () -> psp().getString("session_id", "").length() > 0);
	}

	@After
	public void resetApp() {
		clearStatics();
		Constants.SERVER_URL = backend.url();
		System.setProperty("baidu.location", LOCATION);
		backend.reset();
	}

	private static void clearSingletons() {
		try {
			clear(PrivateShardedPreference.class, Object.class);
			clear(Operation.class, Object.class);
			clear(WXApiUtil.class, Object.class);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** the singletons and the activities' static instance fields */
	private static void clearStatics() {
		clearSingletons();
		try {
			Application app = RuntimeEnvironment.getApplication();
			for (ActivityInfo a : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
				clear(Class.forName(a.name), Activity.class);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static void clear(Class<?> c, Class<?> type) throws Exception {
		for (Field f : c.getDeclaredFields()) {
			int m = f.getModifiers();
			if (Modifier.isStatic(m) && !Modifier.isFinal(m) && !f.getType().isPrimitive() && type.isAssignableFrom(f.getType())
					&& f.getType() != String.class) {
				f.setAccessible(true);
				f.set(null, null);
			}
		}
	}

	protected static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	protected static PrivateShardedPreference psp() {
		return PrivateShardedPreference.getInstance(app());
	}

	protected static <T extends Activity> T start(Class<T> c) {
		return Robolectric.buildActivity(c).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> c, Intent intent) {
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	/** the next activity the app started: checks its class and starts it with its intent */
	protected static <T extends Activity> T follow(Class<T> c) {
		Intent next = shadowOf(app()).getNextStartedActivity();
		assertNotNull("no activity started", next);
		assertEquals(c.getName(), next.getComponent().getClassName());
		return start(c, next);
	}

	/** idles the main looper until the condition holds (20 s at most) */
	protected static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** points the app at a port of this machine where nothing listens, so that its requests fail */
	protected static void serverDown() {
		try (ServerSocket s = new ServerSocket(0)) {
			Constants.SERVER_URL = "http://127.0.0.1:" + s.getLocalPort() + "/sports_gather/";
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** the live threads that match */
	protected static long threads(Predicate<Thread> p) {
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.isAlive() && p.test(t)).count();
	}

	/** the live java.util.Timer threads */
	protected static long timers() {
		return threads(t -> t.getName().startsWith("Timer-"));
	}

	/** holds the backend's replies to the action until the latch is counted down (30 s at most) */
	protected static CountDownLatch hold(String action) {
		final CountDownLatch hold = new CountDownLatch(1);
		final Action real = backend.action(action);
		backend.action(action, new Action() {
			public Reply handle(Call c) throws Exception {
				hold.await(30, TimeUnit.SECONDS);
				return real.handle(c);
			}
		});
		return hold;
	}

	/** the data-changed notices that the list's adapter sends while it binds the first row */
	protected static int changesWhileBinding(AdapterView<?> v) {
		final int[] n = { 0 };
		DataSetObserver o = new DataSetObserver() {
			public void onChanged() {
				n[0]++;
			}
		};
		v.getAdapter().registerDataSetObserver(o);
		v.getAdapter().getView(0, null, v);
		v.getAdapter().unregisterDataSetObserver(o);
		return n[0];
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** logs in through the real LoginActivity and waits until it has stored the user */
	protected static void login(String userName, String password) {
		final LoginActivity a = start(LoginActivity.class);
		((EditText) a.findViewById(R.id.et_user_name)).setText(userName);
		((EditText) a.findViewById(R.id.et_user_pwd)).setText(password);
		click(a, R.id.bt_login);
		waitFor("login", new BooleanSupplier() {
			public boolean getAsBoolean() {
				return a.isFinishing();
			}
		});
	}
}
