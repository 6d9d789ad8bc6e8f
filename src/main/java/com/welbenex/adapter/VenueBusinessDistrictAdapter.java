/*
 * Fills each row of a venue list from a list of string-keyed maps, and opens a venue details
 * screen when a row is tapped. The constructor keeps the caller's list itself, not a copy, so
 * getCount and getView read whatever it holds when they run. getView inflates a row and caches its
 * child views in a ListItemView stored as the row's tag, or takes the holder back from a recycled
 * row, then copies the map values into the views. A tap builds an Intent carrying the row's
 * gym_id, keeps it for getIntent, and starts the activity.
 */
package com.welbenex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welbenex.activity.R;
import com.welbenex.activity.VenueListDetailsActivity;
import com.welbenex.utils.PrivateShardedPreference;
import com.welbenex.widget.ImageUtil;

import java.util.List;
import java.util.Map;

public class VenueBusinessDistrictAdapter extends BaseAdapter {

	private ListItemView listItemView = null;
	private Context context;
	private LayoutInflater listContainer;
	private List<Map<String, Object>> listItems;
	private Intent intent;
	private PrivateShardedPreference psp;

	/**
	 * Holds one row's child views so a recycled row skips findViewById; each instance lives as its
	 * row view's tag.
	 */
	public class ListItemView {
		private TextView tv_item_business_name;
		private TextView tv_item_business_range;
		private ImageView iv_item_venue_picture;
		private TextView tv_venue_address;
		private TextView tv_ball_name;
		private RatingBar rb_information_bar;
		private LinearLayout ll_venue_list;
	}

	public VenueBusinessDistrictAdapter(Context context, List<Map<String, Object>> listItems) {
		this.context = context;
		listContainer = LayoutInflater.from(context);
		this.listItems = listItems;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Returns the Intent from the latest row tap, or null before any tap.
	 */
	public Intent getIntent() {
		return intent;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		psp = PrivateShardedPreference.getInstance(context);
		// A null convertView means there is no row to recycle, so one is inflated and its holder
		// built; otherwise the tag set below returns that view's holder.
		if (convertView == null) {
			listItemView = new ListItemView();

			convertView = listContainer.inflate(R.layout.item_venue_business_districtpage, null);
			listItemView.tv_item_business_name = (TextView) convertView.findViewById(R.id.tv_item_business_name);
			listItemView.tv_item_business_range = (TextView) convertView.findViewById(R.id.tv_item_business_range);
			listItemView.iv_item_venue_picture = (ImageView) convertView.findViewById(R.id.iv_item_venue_picture);
			listItemView.tv_venue_address = (TextView) convertView.findViewById(R.id.tv_venue_address);
			listItemView.tv_ball_name = (TextView) convertView.findViewById(R.id.tv_ball_name);
			listItemView.rb_information_bar = (RatingBar) convertView.findViewById(R.id.rb_information_bar);
			listItemView.ll_venue_list = (LinearLayout) convertView.findViewById(R.id.ll_venue_list);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		// Every key read for the row must be present with a non-null value, because calling
		// toString on a missing entry throws.
		ImageUtil.loadImage(listItems.get(position).get("iv_item_venue_picture").toString(),
				listItemView.iv_item_venue_picture);
		listItemView.tv_item_business_name.setText(listItems.get(position).get("tv_item_business_name").toString());
		listItemView.tv_item_business_range.setText(listItems.get(position).get("tv_item_business_range").toString());
		listItemView.tv_venue_address.setText(listItems.get(position).get("tv_venue_address").toString());
		listItemView.tv_ball_name.setText(listItems.get(position).get("tv_ball_name").toString());
		// The score is parsed from its string form, so "4.5" gives a rating of 4.5 and a
		// non-numeric value throws NumberFormatException.
		listItemView.rb_information_bar.setRating(Float.valueOf(listItems.get(position).get("score").toString()));
		listItems.get(position).get("tv_item_business_name").toString();
		// The listener is replaced on every call, so a recycled row reads gym_id from its new
		// position when tapped.
		listItemView.ll_venue_list.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String venue_id = listItems.get(position).get("gym_id").toString();
				intent = new Intent(context, VenueListDetailsActivity.class);
				intent.putExtra("gym_id", venue_id);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
