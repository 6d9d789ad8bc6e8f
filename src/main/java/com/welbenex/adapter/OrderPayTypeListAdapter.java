/*
 * Shows a list of payment-method rows, each with a pay type and a price text taken from the map at
 * that position. Inflated rows keep their two TextViews in a ListItemView tag, so later binds
 * reuse them instead of searching the layout again.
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

public class OrderPayTypeListAdapter extends BaseAdapter {
	private List<Map<String, Object>> listItems;
	private LayoutInflater listContainer;
	Context context;
	private ListItemView listItemView = null;
	/**
	 * Holder for the two TextViews of one row, stored as the row's tag.
	 */
	public class ListItemView{  				  //自定义控件集合
		 private TextView tv_item_order_pay_type_pay_type;
		 private TextView tv_item_order_pay_type_price;
	}
	public OrderPayTypeListAdapter(Context context,
			List<Map<String, Object>> listItems) {
		this.context = context;
		listContainer = LayoutInflater.from(context); //创建视图容器并设置上下文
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh holder is made on every call, but it is kept only when a new row is inflated;
		// for recycled rows the tag replaces it.
		listItemView = new ListItemView();
		getItemViewType(position);
		//自定义视图
		if (convertView == null) {
				// Inflated against parent with attachToRoot false, so the layout params apply
				// while the ListView adds the row itself.
				convertView=LayoutInflater.from(context).inflate(R.layout.item_order_pay_type_list, parent, false);
				listItemView.tv_item_order_pay_type_pay_type = (TextView)convertView.findViewById(R.id.tv_item_order_pay_type_pay_type);
				listItemView.tv_item_order_pay_type_price = (TextView)convertView.findViewById(R.id.tv_item_order_pay_type_price);
			convertView.setTag(listItemView);
	        } else{
	        		listItemView=(ListItemView)convertView.getTag(); 
	        }
		
		// Both values are shown via toString, so each map needs both keys non-null.
		listItemView.tv_item_order_pay_type_pay_type.setText(listItems.get(position).get("tv_item_order_pay_type_pay_type").toString());
		listItemView.tv_item_order_pay_type_price.setText(listItems.get(position).get("tv_item_order_pay_type_price").toString());
		
		return convertView;
	}

	
}
