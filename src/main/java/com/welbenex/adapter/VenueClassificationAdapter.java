/*
 * Binds rows of a classified venue list from string-keyed maps and starts a venue details screen
 * for the tapped row. The list passed to the constructor is held by reference, and its size is the
 * row count. On each getView, a new row is inflated and its child views cached in a ListItemView
 * tag, or a recycled row's holder is reused. Then the image, texts and rating are set from that
 * position's map. The tap listener reads gym_id from the list at tap time, and passes it to
 * VenueListDetailsActivity in an Intent that getIntent can return afterwards.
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

public class VenueClassificationAdapter extends BaseAdapter {

	private ListItemView listItemView = null;
	private Context context;
	private LayoutInflater listContainer;
	private List<Map<String, Object>> listItems;
	private Intent intent;
	private PrivateShardedPreference psp;

	/**
	 * Caches the seven child views of one classification row; it is attached to the row view with
	 * setTag and read back with getTag.
	 */
	public class ListItemView {
		private TextView tv_item_classification_name;
		private TextView tv_item_classification_range;
		private ImageView iv_item_venue_classification_picture;
		private TextView tv_venue_classification_address;
		private TextView tv_classification_ball_name;
		private RatingBar rb_classification_information_bar;
		private LinearLayout ll_venue_classification_list;
	}

	public VenueClassificationAdapter(Context context, List<Map<String, Object>> listItems) {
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
	 * Gives the Intent built by the most recent tap; it stays null until a row is tapped.
	 */
	public Intent getIntent() {
		return intent;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		psp = PrivateShardedPreference.getInstance(context);
		// The holder and the view always travel together, so a recycled view yields the same
		// ListItemView that was built when it was first inflated.
		if (convertView == null) {
			listItemView = new ListItemView();

			convertView = listContainer.inflate(R.layout.item_venue_classification, null);
			listItemView.tv_item_classification_name = (TextView) convertView.findViewById(R.id.tv_item_classification_name);
			listItemView.tv_item_classification_range = (TextView) convertView.findViewById(R.id.tv_item_classification_range);
			listItemView.iv_item_venue_classification_picture = (ImageView) convertView.findViewById(R.id.iv_item_venue_classification_picture);
			listItemView.tv_venue_classification_address = (TextView) convertView.findViewById(R.id.tv_venue_classification_address);
			listItemView.tv_classification_ball_name = (TextView) convertView.findViewById(R.id.tv_classification_ball_name);
			listItemView.rb_classification_information_bar = (RatingBar) convertView.findViewById(R.id.rb_classification_information_bar);
			listItemView.ll_venue_classification_list = (LinearLayout) convertView.findViewById(R.id.ll_venue_classification_list);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		// The picture entry is turned into a string and handed to ImageUtil with the row's
		// ImageView. A missing or null entry, here or for any key below, throws on toString.
		ImageUtil.loadImage(listItems.get(position).get("iv_item_venue_classification_picture").toString(),
				listItemView.iv_item_venue_classification_picture);
		listItemView.tv_item_classification_name.setText(listItems.get(position).get("tv_item_classification_name").toString());
		listItemView.tv_item_classification_range.setText(listItems.get(position).get("tv_item_classification_range").toString());
		listItemView.tv_venue_classification_address.setText(listItems.get(position).get("tv_venue_classification_address").toString());
		listItemView.tv_classification_ball_name.setText(listItems.get(position).get("tv_classification_ball_name").toString());
		// Parsing goes through the string form, so an Integer 3 or a String "3" both set three
		// stars, while text that is not a number throws NumberFormatException.
		listItemView.rb_classification_information_bar.setRating(Float.valueOf(listItems.get(position).get("score").toString()));
		listItems.get(position).get("tv_item_classification_name").toString();
		// A new listener is set on each bind, so a recycled row does not keep the position of the
		// row it showed before.
		listItemView.ll_venue_classification_list.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// gym_id is looked up when the tap happens, not when the row is bound, so the
				// current contents of the list at this index decide which venue opens.
				String venue_id = listItems.get(position).get("gym_id").toString();
				intent = new Intent(context, VenueListDetailsActivity.class);
				intent.putExtra("gym_id", venue_id);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
