/*
 * Shows a list of rows with time, number and price texts, each read from the map at the row's
 * position by a key equal to its view id name. The first bind of a row inflates
 * item_order_place_list and caches its three TextViews in a ListItemView tag, and recycled rows
 * take the holder back from the tag. getCount follows the list size, while getItem returns null
 * and getItemId returns 0 for every position.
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

public class OrderPlaceListAdapter extends BaseAdapter {
	private List<Map<String, Object>> listItems;
	private LayoutInflater listContainer;
	Context context;
	private ListItemView listItemView = null;
	public class ListItemView{  				  //自定义控件集合
		 private TextView tv_item_order_place_time;
		 private TextView tv_item_order_place_num;
		 private TextView tv_item_order_place_price;
	}
	public OrderPlaceListAdapter(Context context,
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
		// Replaced by the tag's holder when convertView is recycled, so only newly inflated rows
		// use this instance.
		listItemView = new ListItemView();
		getItemViewType(position);
		//自定义视图
		if (convertView == null) {
				// attachToRoot is false, so the parent supplies layout params and the ListView
				// adds the row itself.
				convertView=LayoutInflater.from(context).inflate(R.layout.item_order_place_list, parent, false);
				listItemView.tv_item_order_place_time = (TextView)convertView.findViewById(R.id.tv_item_order_place_time);
				listItemView.tv_item_order_place_num = (TextView)convertView.findViewById(R.id.tv_item_order_place_num);
				listItemView.tv_item_order_place_price = (TextView)convertView.findViewById(R.id.tv_item_order_place_price);
			convertView.setTag(listItemView);
	        } else{
	        		listItemView=(ListItemView)convertView.getTag(); 
	        }
		
		// Each of the three keys must hold a non-null value, since toString is called on it.
		listItemView.tv_item_order_place_time.setText(listItems.get(position).get("tv_item_order_place_time").toString());
		listItemView.tv_item_order_place_num.setText(listItems.get(position).get("tv_item_order_place_num").toString());
		listItemView.tv_item_order_place_price.setText(listItems.get(position).get("tv_item_order_place_price").toString());
		return convertView;
	}

	
}
