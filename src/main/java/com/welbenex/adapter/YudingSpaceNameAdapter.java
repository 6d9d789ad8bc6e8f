/*
 * Shows the court names above the booking table, one name per cell from the tv_item_space_name
 * key.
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
 * 预订表格上方的场地名称（键 tv_item_space_name）
 */
public class YudingSpaceNameAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, Object>> listItems;

	public YudingSpaceNameAdapter(Context context, List<Map<String, Object>> listItems) {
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
		// A new view is inflated only when none is recycled. The TextView is found on every call
		// since no holder is kept.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_yuding_space_name, null);
		}
		TextView tv_item_space_name = (TextView) convertView.findViewById(R.id.tv_item_space_name);
		Object name = listItems.get(position).get("tv_item_space_name");
		// A null name is shown as "", so a recycled cell never keeps a stale name.
		tv_item_space_name.setText(name == null ? "" : name.toString());
		return convertView;
	}
}
