package com.welbenex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welbenex.activity.R;
import com.welbenex.activity.VenueListActivity;

import org.junit.Test;

public class VenueTest extends AppTestCase {

	@Test
	public void explore() {
		final VenueListActivity a = start(VenueListActivity.class);
		final ListView lv = (ListView) a.findViewById(R.id.lv_venue);
		((android.widget.Spinner) a.findViewById(R.id.sp_venue_business_district)).setSelection(1);
		for (int i = 0; i < 60; i++) { shadowOf(Looper.getMainLooper()).idle(); try { Thread.sleep(50);} catch (Exception e) {} }
		try {
			java.lang.reflect.Field f = VenueListActivity.class.getDeclaredField("listView"); f.setAccessible(true);
			System.out.println("listView " + f.get(a));
			f = VenueListActivity.class.getDeclaredField("data"); f.setAccessible(true);
			Object d = f.get(a);
			System.out.println("data " + (d == null ? null : net.arnx.jsonic.JSON.encode(d)));
		} catch (Exception e) { e.printStackTrace(); }
		System.out.println("adapter " + lv.getAdapter() + " toast " + toast());
		for (int i = 0; i < 30; i++) { shadowOf(Looper.getMainLooper()).idle(); try { Thread.sleep(50);} catch (Exception e) {} }
		System.out.println("count " + lv.getAdapter().getCount() + " children " + lv.getChildCount());
		for (int i = 0; i < lv.getChildCount(); i++) {
			View v = lv.getChildAt(i);
			TextView t = (TextView) v.findViewById(R.id.tv_regular_venue_name);
			System.out.println(i + " " + (t == null ? v : t.getText() + " | " + ((TextView) v.findViewById(R.id.tv_item_systemrecommendation_range)).getText()));
		}
	}
}
