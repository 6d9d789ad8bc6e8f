// Stand-in for the host (an Android device): starts the replacement backend (stubs/server) on a local
// port (system property "port", default a free one), points Constants.SERVER_URL at it, launches the app
// from its launcher activity under Robolectric and prints what the first screen shows.
// Run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false [-Dport=8080]
//      [-Dbaidu.location=41.8057,123.4315,沈阳市和平区]   (the location the app's Baidu stand-in reports)

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbenex.constants.Constants;
import com.welbenex.utils.PrivateShardedPreference;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class Start {
	private static Backend backend;

	@BeforeClass
	public static void startBackend() {
		backend = Backend.start(Integer.parseInt(System.getProperty("port", "0")));
		Constants.SERVER_URL = backend.url();
		System.out.println("backend: " + backend.url());
	}

	@Test
	public void launch() throws Exception {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Class<? extends Activity> c = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		Activity a = Robolectric.buildActivity(c, launcher).setup().get();
		// let the session request and the location fix arrive
		long end = System.currentTimeMillis() + 5000;
		PrivateShardedPreference psp = PrivateShardedPreference.getInstance(a);
		while (System.currentTimeMillis() < end && psp.getString("session_id", "").length() == 0) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		System.out.println("application: " + a.getApplication().getClass().getName() + ", session " + psp.getString("session_id", "")
				+ ", location " + psp.getString("latitude", "-") + "," + psp.getString("longitude", "-"));
		System.out.println("first screen: " + c.getSimpleName());
		print(a.getWindow().getDecorView(), "  ");
		backend.stop();
	}

	/** the visible texts, buttons and images of the view tree */
	private static void print(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		String id = v.getId() > 0 ? name(v) : "";
		if (v instanceof TextView) {
			System.out.println(indent + v.getClass().getSimpleName() + id + " \"" + ((TextView) v).getText() + "\"");
		} else if (v instanceof ImageView) {
			System.out.println(indent + v.getClass().getSimpleName() + id);
		} else if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			boolean named = id.length() > 0;
			if (named) {
				System.out.println(indent + g.getClass().getSimpleName() + id);
			}
			for (int i = 0; i < g.getChildCount(); i++) {
				print(g.getChildAt(i), named ? indent + "  " : indent);
			}
		}
	}

	private static String name(View v) {
		try {
			return " #" + v.getResources().getResourceEntryName(v.getId());
		} catch (Exception e) {
			return "";
		}
	}
}
