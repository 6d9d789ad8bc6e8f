package com.welbenex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welbenex.activity.ImageTextProcessingDetailsActivity;
import com.welbenex.activity.VenueListActivity;
import com.welbenex.activity.VenueListDetailsTicketActivity;

import org.junit.Test;

public class ScratchH5Test extends AppTestCase {
	static void idle(int n) {
		for (int i = 0; i < n; i++) { shadowOf(Looper.getMainLooper()).idle(); try { Thread.sleep(50);} catch (Exception e) {} }
	}
	static void dump(View v, String ind) {
		if (v.getVisibility() == View.GONE) { System.out.println(ind + "(gone " + v.getClass().getSimpleName() + ")"); return; }
		String s = ind + v.getClass().getSimpleName() + (v.getId() > 0 ? " " + v.getResources().getResourceEntryName(v.getId()) : "") + " " + v.getWidth() + "x" + v.getHeight();
		if (v instanceof TextView) s += " '" + ((TextView) v).getText() + "'";
		System.out.println(s);
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
	}
	@Test
	public void homeSearch() {
		for (String shunxu : new String[] {"", "3"}) {
			psp().putString("type_shunxu", shunxu);
			VenueListActivity l = start(VenueListActivity.class, new Intent(app(), VenueListActivity.class).putExtra("gymName", "羽毛球").putExtra("categoryHomeType", "fromHome"));
			idle(60);
			android.widget.ListView lv = (android.widget.ListView) l.findViewById(com.welbenex.activity.R.id.lv_venue);
			System.out.println("=== SEARCH shunxu='" + shunxu + "' count=" + lv.getAdapter().getCount() + " dialog=" + org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
			((android.widget.Spinner) l.findViewById(com.welbenex.activity.R.id.sp_venue_system_recommendation)).setSelection(2);
			idle(60);
			System.out.println("after category 篮球: count=" + lv.getAdapter().getCount() + " selected=" + ((android.widget.Spinner) l.findViewById(com.welbenex.activity.R.id.sp_venue_system_recommendation)).getSelectedItem());
		}
	}
}
