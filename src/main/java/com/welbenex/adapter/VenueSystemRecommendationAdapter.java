/*
 * Turns a list of string-keyed maps into rows of a recommended-venue list, and opens venue details
 * for the row that is tapped. The constructor stores the given context, an inflater built from it,
 * and the caller's list by reference. getCount follows that list's size. In getView, a fresh row
 * gets its views looked up once and cached as a ListItemView tag, while a recycled row returns its
 * cached holder. The views are then filled from the map at that position. Each tap creates an
 * Intent holding the row's gym_id, stores it for getIntent, and starts VenueListDetailsActivity.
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

public class VenueSystemRecommendationAdapter extends BaseAdapter {

	private ListItemView listItemView = null;
	private Context context;
	private LayoutInflater listContainer;
	private List<Map<String, Object>> listItems;
	private Intent intent;
	private PrivateShardedPreference psp;

	/**
	 * Per-row cache of child views, so that binding a recycled row needs no further findViewById
	 * calls.
	 */
	public class ListItemView {
		private TextView tv_item_systemrecommendation_name;
		private TextView tv_item_systemrecommendation_range;
		private ImageView iv_item_venue_systemrecommendation_picture;
		private TextView tv_venue_systemrecommendation_address;
		private TextView tv_systemrecommendation_ball_name;
		private RatingBar rb_systemrecommendation_information_bar;
		private LinearLayout ll_venue_systemrecommendation_list;
	}

	public VenueSystemRecommendationAdapter(Context context, List<Map<String, Object>> listItems) {
		this.context = context;
		listContainer = LayoutInflater.from(context);
		this.listItems = listItems;
	}

	public VenueSystemRecommendationAdapter() {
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
	 * Returns the last Intent created by a tap, or null if no row has been tapped yet.
	 */
	public Intent getIntent() {
		return intent;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		psp = PrivateShardedPreference.getInstance(context);
		// Only a null convertView leads to inflating; any other view is taken to carry the
		// ListItemView tag set when it was created.
		if (convertView == null) {
			listItemView = new ListItemView();

			convertView = listContainer.inflate(R.layout.item_venue_system_recommendation, null);
			listItemView.tv_item_systemrecommendation_name = (TextView) convertView.findViewById(R.id.tv_item_systemrecommendation_name);
			listItemView.tv_item_systemrecommendation_range = (TextView) convertView.findViewById(R.id.tv_item_systemrecommendation_range);
			listItemView.iv_item_venue_systemrecommendation_picture = (ImageView) convertView.findViewById(R.id.iv_item_venue_systemrecommendation_picture);
			listItemView.tv_venue_systemrecommendation_address = (TextView) convertView.findViewById(R.id.tv_venue_systemrecommendation_address);
			listItemView.rb_systemrecommendation_information_bar = (RatingBar) convertView.findViewById(R.id.rb_systemrecommendation_information_bar);
			listItemView.ll_venue_systemrecommendation_list = (LinearLayout) convertView.findViewById(R.id.ll_venue_systemrecommendation_list);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		// Each map must hold a non-null value under every key read here, since toString is called
		// on each value straight away.
		ImageUtil.loadImage(listItems.get(position).get("iv_item_venue_systemrecommendation_picture").toString(),
				listItemView.iv_item_venue_systemrecommendation_picture);
		listItemView.tv_item_systemrecommendation_name.setText(listItems.get(position).get("tv_item_systemrecommendation_name").toString());
		listItemView.tv_item_systemrecommendation_range.setText(listItems.get(position).get("tv_item_systemrecommendation_range").toString());
		listItemView.tv_venue_systemrecommendation_address.setText(listItems.get(position).get("tv_venue_systemrecommendation_address").toString());
		// The score goes through toString and Float.valueOf, so "2.5" shows two and a half stars
		// and an empty or non-numeric string throws.
		listItemView.rb_systemrecommendation_information_bar.setRating(Float.valueOf(listItems.get(position).get("score").toString()));
		listItems.get(position).get("tv_item_systemrecommendation_name").toString();
		// Setting the listener on every bind ties the row to the position it now shows, even when
		// the view was recycled from another row.
		listItemView.ll_venue_systemrecommendation_list.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The list is read at tap time, so the venue that opens is the one at this index
				// when the tap happens.
				String venue_id = listItems.get(position).get("gym_id").toString();
				intent = new Intent(context, VenueListDetailsActivity.class);
				intent.putExtra("gym_id", venue_id);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
