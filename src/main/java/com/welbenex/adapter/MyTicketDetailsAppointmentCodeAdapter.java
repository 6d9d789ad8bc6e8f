/*
 * Lists the appointment codes on the ticket details screen, one code per row from a single map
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
 * 我的卡券详情中的预约码列表（键 tv_item_my_ticket_details_appointment_code）
 */
public class MyTicketDetailsAppointmentCodeAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, Object>> listItems;

	public MyTicketDetailsAppointmentCodeAdapter(Context context, List<Map<String, Object>> listItems) {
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
			// Rows are inflated only when no recycled view is available. The TextView lookup runs
			// on every bind.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_my_ticket_details_appointment_code, null);
		}
		TextView tv_code = (TextView) convertView.findViewById(R.id.tv_item_my_ticket_details_appointment_code);
		Object code = listItems.get(position).get("tv_item_my_ticket_details_appointment_code");
		// A null code shows as "", overwriting any code left in a recycled row.
		tv_code.setText(code == null ? "" : code.toString());
		return convertView;
	}
}
