/*
 * Shows a list of won challenge items, each with a picture, commodity text, address and time, and
 * opens YuezhanDetailsActivity when a row is tapped. The maps come from the caller's ArrayList,
 * which is kept by reference. getView inflates a row and caches its views in a ListItemView tag,
 * or reuses the tag of a recycled row, then fills the views from the map at that position. A tap
 * does not reread the map; it sends the row's current texts as Intent extras.
 */
package com.welbenex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbenex.activity.R;
import com.welbenex.activity.YuezhanDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class WinningYuezhanAdapter extends BaseAdapter {

	private ListItemView listItemView = null;
	Context context;
	private LayoutInflater listContainer;
	private ArrayList<HashMap<String, Object>> listItems;
	private Intent intent;

	/**
	 * Caches one row's picture, three text views and the clickable container; it is stored as the
	 * row view's tag.
	 */
	public class ListItemView {
		private ImageView iv_item_winning_yuezhan_picture;
		private TextView tv_item_winning_yuezhan_commodity;
		private TextView tv_item_winning_yuezhan_address;
		private TextView tv_item_winning_yuezhan_time;
		private RelativeLayout rl_winning_yuezhan_all;
	}

	public WinningYuezhanAdapter(Context context, ArrayList<HashMap<String, Object>> listItems) {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView is the only case that inflates a new row; a recycled view must
		// already carry its ListItemView tag.
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_winning_yuezhan, null);
			listItemView.iv_item_winning_yuezhan_picture = (ImageView) convertView.findViewById(R.id.iv_item_winning_yuezhan_picture);
			listItemView.tv_item_winning_yuezhan_commodity = (TextView) convertView.findViewById(R.id.tv_item_winning_yuezhan_commodity);
			listItemView.tv_item_winning_yuezhan_address = (TextView) convertView.findViewById(R.id.tv_item_winning_yuezhan_address);
			listItemView.tv_item_winning_yuezhan_time = (TextView) convertView.findViewById(R.id.tv_item_winning_yuezhan_time);
			listItemView.rl_winning_yuezhan_all = (RelativeLayout) convertView.findViewById(R.id.rl_winning_yuezhan_all);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		// The picture entry must be an Integer holding a drawable resource id, which is set as the
		// view's background. Any other type throws ClassCastException on the cast, and a missing
		// entry throws when it is unboxed.
		listItemView.iv_item_winning_yuezhan_picture.setBackgroundResource((Integer) listItems.get(position).get("iv_item_winning_yuezhan_picture"));
		// Each text entry must be present and non-null, because toString is called on it directly.
		listItemView.tv_item_winning_yuezhan_commodity.setText(listItems.get(position).get("tv_item_winning_yuezhan_commodity").toString());
		listItemView.tv_item_winning_yuezhan_address.setText(listItems.get(position).get("tv_item_winning_yuezhan_address").toString());
		listItemView.tv_item_winning_yuezhan_time.setText(listItems.get(position).get("tv_item_winning_yuezhan_time").toString());
		// The field is rebound for every row, so the click handler keeps this row's holder
		final ListItemView holder = listItemView;
		// The details screen receives the texts shown in the row's own views, trimmed of
		// surrounding spaces, so the extras always match what the row displays.
		listItemView.rl_winning_yuezhan_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(context, YuezhanDetailsActivity.class);
				intent.putExtra("flag", "2");
				intent.putExtra("tv_item_winning_yuezhan_commodity", holder.tv_item_winning_yuezhan_commodity.getText().toString().trim());
				intent.putExtra("tv_item_winning_yuezhan_address", holder.tv_item_winning_yuezhan_address.getText().toString().trim());
				intent.putExtra("tv_item_winning_yuezhan_time", holder.tv_item_winning_yuezhan_time.getText().toString().trim());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
