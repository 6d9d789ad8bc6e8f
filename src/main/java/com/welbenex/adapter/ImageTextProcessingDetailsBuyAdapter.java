/*
 * Binds a list of title and content maps to rows of the purchase-notes section. Each row is read
 * by the two keys below, and the views are cached in a holder kept in the row's tag.
 */
package com.welbenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welbenex.activity.R;

import java.util.List;
import java.util.Map;

/**
 * 图文详情：购买须知，标题和内容
 */
public class ImageTextProcessingDetailsBuyAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, Object>> listItems;

	public ImageTextProcessingDetailsBuyAdapter(Context context, List<Map<String, Object>> listItems) {
		this.context = context;
		this.listItems = listItems;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView holder;
		// A new row is inflated only when there is no recycled view. Its TextViews are found once
		// and stored as the tag, so a recycled row reuses them.
		if (convertView == null) {
			holder = new ListItemView();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_image_text_processing_details_buy, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_item_image_text_process_details_title);
			holder.tv_contents = (TextView) convertView.findViewById(R.id.tv_item_image_text_process_details_contents);
			convertView.setTag(holder);
		} else {
			holder = (ListItemView) convertView.getTag();
		}
		// A missing or null key shows as an empty string. This also clears text left over from a
		// recycled row.
		Object title = listItems.get(position).get("tv_item_image_text_process_details_title");
		Object contents = listItems.get(position).get("tv_item_image_text_process_details_contents");
		holder.tv_title.setText(title == null ? "" : title.toString());
		holder.tv_contents.setText(contents == null ? "" : contents.toString());
		return convertView;
	}

	/**
	 * Row view holder saved with setTag, so findViewById runs only when a row is created.
	 */
	private class ListItemView {
		TextView tv_title;//标题
		TextView tv_contents;//内容
	}
}
