/*
 * Binds a list of per-day rows, each a map of string keys to values, to an Android grid. getView
 * inflates a cell once, caches its views in a ListItemView tag, and on every call fills a
 * shortened date joined with the day text plus three count values from the row's map. shuaxin
 * swaps in a new list and calls notifyDataSetChanged so the grid redraws from it. The
 * getItemPoint, getItemPointId and getItemVenuePointId helpers each read a single key of the row
 * at a position.
 */
package com.welbenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbenex.activity.R;
import com.welbenex.utils.PrivateShardedPreference;

import java.util.List;
import java.util.Map;

public class MyGridViewAdapter extends BaseAdapter {

	 /**
	  * One map per cell, keyed by tv_details_date, tv_details_day, the three count keys,
	  * gym_item_id and gym_id.
	  */
	 private List<Map<String, Object>> listItems;// 数据源  
	 private LayoutInflater listContainer;// 视图容器  
	 private PrivateShardedPreference psp;

	 Context context;
	 private ListItemView  listItemView = null;  
	 public MyGridViewAdapter(Context context,List<Map<String, Object>> listItems){
			super();
			
			this.context = context;
			this.listContainer = LayoutInflater.from(context); //创建视图容器并设置context  
			this.listItems = listItems; 
			
			psp=PrivateShardedPreference.getInstance(context);
			notifyDataSetChanged();
		}
	 
	/**
	 * Replaces the list reference as a whole; the next getCount and getView calls read the new
	 * list.
	 */
	public void shuaxin(List<Map<String, Object>> listItems) {
		this.listItems = listItems;
		notifyDataSetChanged();
		return;
	}
	@Override
	public int getCount() {
		return listItems.size();
	} 
	@Override
	public Object getItem(int position) {
		return listItems.get(position);
	}
	public Object getItemPoint(int position){    
		// Returns the raw tv_details_date string, without the shortening that getView applies.
		return listItems.get(position).get("tv_details_date").toString();    
	}

	@Override
	public  long getItemId(int position) {
		return position;
	} 
	public  long  getItemPointId(int position) {
		// Parses gym_item_id as a long; a missing key or non-numeric text throws.
		return Long.valueOf(listItems.get(position).get("gym_item_id").toString());
	} 
	public  long  getItemVenuePointId(int position) {
		// Parses gym_id as a long, with the same failure cases as getItemPointId.
		return Long.valueOf(listItems.get(position).get("gym_id").toString());
	}
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) { 
		if (convertView == null) {  
			// 获取list_item布局文件的视图  
			listItemView = new ListItemView();        
			// 获取控件对象     
			convertView = LayoutInflater.from(context).inflate(R.layout.item_venue_details_viewpaper, null); 
			listItemView.tv_details_date = (TextView)convertView.findViewById(R.id.tv_details_date);
			listItemView.tv_details_surplus_num = (TextView)convertView.findViewById(R.id.tv_details_surplus_num);
			listItemView.tv_details_free_num= (TextView)convertView.findViewById(R.id.tv_details_free_num);
			listItemView.tv_details_preferential_num= (TextView)convertView.findViewById(R.id.tv_details_preferential_num);
			listItemView.ll_venue_details= (LinearLayout)convertView.findViewById(R.id.ll_venue_details);
			// 设置控件集到convertView  
			convertView.setTag(listItemView);  
		} else {  
			listItemView = (ListItemView) convertView.getTag();  
		}  
		// Takes characters 5 to 9 of the date string and replaces dashes with slashes, so a value
		// laid out as yyyy-MM-dd gives MM/dd; a string shorter than 10 characters throws
		// StringIndexOutOfBoundsException.
		String date=listItems.get(position).get("tv_details_date").toString().substring(5, 10).replace("-", "/");
		// The day text is appended directly after the shortened date, with no separator.
		listItemView.tv_details_date.setText(date+ listItems.get(position).get("tv_details_day").toString());
		listItemView.tv_details_surplus_num.setText(listItems.get(position).get("tv_details_surplus_num").toString());
		listItemView.tv_details_free_num.setText(listItems.get(position).get("tv_details_free_num").toString());
		listItemView.tv_details_preferential_num.setText(listItems.get(position).get("tv_details_preferential_num").toString());
		
		return convertView;
	} 
	/**
	 * Cell view holder stored as the view's tag, so findViewById runs only when a cell is first
	 * inflated.
	 */
	public class ListItemView{    
		private TextView  tv_details_date; 
		private TextView  tv_details_surplus_num; 
		private TextView  tv_details_free_num; 
		private TextView  tv_details_preferential_num;
		private LinearLayout ll_venue_details;
	} 

}
