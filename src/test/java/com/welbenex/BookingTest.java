package com.welbenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.welbenex.activity.R;
import com.welbenex.activity.VenueListDetailsActivity;
import com.welbenex.activity.VenueYudingActivity;

import java.util.function.BooleanSupplier;

import org.junit.Test;

public class BookingTest extends AppTestCase {

	/** the venue details of gymId, its first day tapped: the booking screen it opens */
	static <T extends android.app.Activity> T openDay(String gymId, String saleType, Class<T> screen) {
		psp().putString("gym_sale_type", saleType);
		Intent i = new Intent(app(), VenueListDetailsActivity.class);
		i.putExtra("gym_id", gymId);
		final VenueListDetailsActivity d = start(VenueListDetailsActivity.class, i);
		final GridView days = (GridView) d.findViewById(R.id.gd_deatails_horizontal);
		waitFor("days", new BooleanSupplier() {
			public boolean getAsBoolean() {
				return days.getAdapter() != null && days.getAdapter().getCount() > 0;
			}
		});
		days.performItemClick(null, 0, 0);
		return follow(screen);
	}

	@Test
	public void explore() {
		login(CUSTOMER, PASSWORD);
		final VenueYudingActivity a = openDay("1", "C002", VenueYudingActivity.class);
		final ListView grid = (ListView) a.findViewById(R.id.scroll_list);
		waitFor("grid", new BooleanSupplier() {
			public boolean getAsBoolean() {
				return grid.getAdapter() != null && grid.getChildCount() > 0;
			}
		});
		System.out.println("rows " + grid.getAdapter().getCount() + " children " + grid.getChildCount());
		ViewGroup row = (ViewGroup) grid.getChildAt(0).findViewById(R.id.item_linear);
		for (int i = 0; i < row.getChildCount(); i++) {
			View v = row.getChildAt(i);
			if (v instanceof TextView) System.out.println("cell " + v.getId() + " " + ((TextView) v).getText());
		}
	}
}
