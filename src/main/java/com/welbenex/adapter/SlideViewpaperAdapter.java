/*
 * Serves the home-page slides: each row is one image whose drawable resource id comes from its
 * map. A tap on an image saves the row's type name and order into shared preferences and opens
 * VenueListActivity with the row's category number as an extra. Nothing else is shared between
 * rows.
 */
package com.welbenex.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welbenex.activity.R;
import com.welbenex.activity.VenueListActivity;
import com.welbenex.utils.DTO;
import com.welbenex.utils.PrivateShardedPreference;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 首页适配器
 * 
 */
public class SlideViewpaperAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater listContainer;// 视图容器
	/**
	 * Each map needs "iv_item_slide_image" as an Integer resource id, plus "type_num", "type_name"
	 * and "type_shunxu" for clicks.
	 */
	private ArrayList<HashMap<String, Object>> listItems;
	public class ListItemView {// 自定义控件集合
		private ImageView iv_item_slide_image;
	}
	private ListItemView listItemView = null;
	ProgressDialog dialog = null;
	DTO data;
	private PrivateShardedPreference psp;
	private Intent intent;

	public SlideViewpaperAdapter(Context context, ArrayList<HashMap<String, Object>> listItems) {
		this.context = context;
		listContainer = LayoutInflater.from(context);// 创建视图容器并设置初始化
		this.listItems = listItems;
		psp = PrivateShardedPreference.getInstance(context);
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
		if (convertView == null) {
			listItemView = new ListItemView();
			// 根据自定义的item布局加载布局
			convertView = listContainer.inflate(R.layout.item_slide_viewpaper_one, null);
			// 根据自定义布局来实例化视图对象
			listItemView.iv_item_slide_image = (ImageView)convertView.findViewById(R.id.iv_item_slide_image);
			convertView.setTag(listItemView);
		}else{
			listItemView = (ListItemView)convertView.getTag();
		}
		// The value is cast to Integer, so a map holding any other type throws ClassCastException
		// when the row is drawn.
		listItemView.iv_item_slide_image.setBackgroundResource((Integer) listItems.get(position).get("iv_item_slide_image"));
		// A new listener is set on each bind so the captured position follows the current row.
		listItemView.iv_item_slide_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, VenueListActivity.class);
				intent.putExtra("category_num", listItems.get(position).get("type_num").toString());
				// Both preferences are written before startActivity, so they are already stored
				// when the new activity starts.
				psp.putString("type_name", listItems.get(position).get("type_name").toString());
				psp.putString("type_shunxu", listItems.get(position).get("type_shunxu").toString());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

}
