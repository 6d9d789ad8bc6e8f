/*
 * Shows one line of descriptive text per row of the image-and-text details, read from a single map
 * key. A null value displays as empty.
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
 * 图文详情：文字说明（键 tv_item_image_text_process_details_text）
 */
public class ImageTextProcessingDetailsTextAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, Object>> listItems;

	public ImageTextProcessingDetailsTextAdapter(Context context, List<Map<String, Object>> listItems) {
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
		if (convertView == null) {
			// Rows are inflated only when no recycled view is passed in. The TextView is found
			// again on each call because there is no holder.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_image_text_processing_details_text, null);
		}
		TextView tv_text = (TextView) convertView.findViewById(R.id.tv_item_image_text_process_details_text);
		Object text = listItems.get(position).get("tv_item_image_text_process_details_text");
		// Always set, even to "", so a recycled row never keeps old text.
		tv_text.setText(text == null ? "" : text.toString());
		return convertView;
	}
}
