/*
 * Binds comment rows, each showing a user name, a time, the comment text and a star rating read
 * from the map at that position. User names that look like phone numbers are shown masked, and
 * each row's views are found once and cached in the row's tag.
 */
package com.welbenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welbenex.activity.R;
import com.welbenex.utils.Tools;

import java.util.List;
import java.util.Map;

public class ItemGuideGalleryAdapter extends BaseAdapter {
	Context context;
	private List<Map<String, Object>> listItems;
	private LayoutInflater listContainer;
	/**
	 * One holder field shared by all calls, reassigned to the current row's holder on every
	 * getView.
	 */
	private ListItemView listItemView = null;

	public class ListItemView {
		private TextView  tv_item_guide_user_name;
		private TextView  tv_item_guide_time;
		private TextView  tv_item_comment;
		private RatingBar rb_guide_gallery_bar ;
	}

	public ItemGuideGalleryAdapter(Context context, List<Map<String, Object>> listItems) {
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
		// Rows are not exposed as items: getItem always gives null and getItemId always 0.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_guide_gallery, null);

			listItemView.tv_item_guide_user_name = (TextView) convertView.findViewById(R.id.tv_item_guide_user_name);
			listItemView.tv_item_guide_time      = (TextView) convertView.findViewById(R.id.tv_item_guide_time);
			listItemView.tv_item_comment         = (TextView) convertView.findViewById(R.id.tv_item_comment);
			listItemView.rb_guide_gallery_bar    = (RatingBar)convertView.findViewById(R.id.rb_guide_gallery_bar);

			convertView.setTag(listItemView);
		}else{
			listItemView = (ListItemView) convertView.getTag();
		}

		// Masks the middle four digits, which needs at least 11 characters: "12345678901" becomes
		// "123****8901".
		if(Tools.isNumeric(listItems.get(position).get("tv_item_guide_user_name").toString()) && 
				Tools.isPhoneNO(listItems.get(position).get("tv_item_guide_user_name").toString()) ){
			String start_num = listItems.get(position).get("tv_item_guide_user_name").toString().substring(0, 3);
			String end_num = listItems.get(position).get("tv_item_guide_user_name").toString().substring(7, 11);
			listItemView.tv_item_guide_user_name.setText(start_num+"****"+end_num);
		}else{
			listItemView.tv_item_guide_user_name.setText(listItems.get(position).get("tv_item_guide_user_name").toString());
		}
		listItemView.tv_item_guide_time.setText(listItems.get(position).get("tv_item_guide_time").toString());	
		listItemView.tv_item_comment.setText(listItems.get(position).get("tv_item_comment").toString()); 
		// The rating value must be float text such as "4.5", or Float.valueOf throws.
		listItemView.rb_guide_gallery_bar.setRating(Float.valueOf(listItems.get(position).get("rb_guide_gallery_bar").toString()));

		return convertView;
	}

}
