package com.welbenex;

import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.welbenex.activity.CityGathersActivity;
import com.welbenex.activity.R;
import org.junit.Test;

public class ScratchH2Test extends AppTestCase {
	static void dump(View v, String ind, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) return;
		String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
		sb.append(ind).append(v.getClass().getSimpleName()).append(" ").append(id);
		if (v instanceof TextView) sb.append(" '").append(((TextView) v).getText()).append("'");
		sb.append(" ").append(v.getWidth()).append("x").append(v.getHeight()).append("\n");
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ", sb);
	}
	@Test
	public void others() throws Exception {
		for (Class<? extends android.app.Activity> c : java.util.Arrays.asList(com.welbenex.activity.LaunchedYuezhanActivity.class, com.welbenex.activity.BackgroundPictureActivity.class)) {
			android.app.Activity a = start(c);
			StringBuilder sb = new StringBuilder();
			dump(a.getWindow().getDecorView(), "", sb);
			System.out.println("SCREEN2\n" + sb);
		}
		android.content.Intent i = new android.content.Intent(app(), com.welbenex.activity.YuezhanDetailsActivity.class);
		i.putExtra("flag", "2"); i.putExtra("tv_item_winning_yuezhan_commodity", "x的足球"); i.putExtra("tv_item_winning_yuezhan_address", "addr"); i.putExtra("tv_item_winning_yuezhan_time", "t");
		android.app.Activity a = start(com.welbenex.activity.YuezhanDetailsActivity.class, i);
		StringBuilder sb = new StringBuilder();
		dump(a.getWindow().getDecorView(), "", sb);
		System.out.println("SCREEN2\n" + sb);
	}
	@Test
	public void hub() throws Exception {
		CityGathersActivity a = start(CityGathersActivity.class);
		for (int i = 0; i < 50; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
		StringBuilder sb = new StringBuilder();
		dump(a.getWindow().getDecorView(), "", sb);
		System.out.println("SCREEN\n" + sb);
		a.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("AFTER BACK finishing=" + a.isFinishing() + " vp children=" + ((ViewGroup) a.findViewById(R.id.ll_vp_city)).getChildCount() + " rw children=" + ((ViewGroup) a.findViewById(R.id.ll_city_recently_winning)).getChildCount());
		a.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("AFTER BACK2 finishing=" + a.isFinishing() + " vp children=" + ((ViewGroup) a.findViewById(R.id.ll_vp_city)).getChildCount());
	}
}
