/*
 * Lists booking days and highlights one chosen position. Each row shows a date label and a
 * shortened day value. The row at clickTemp gets a visible marker and a different text colour, and
 * every other row gets the plain style. setSeclection moves the highlight, but it only shows once
 * the list redraws its rows.
 */
package com.welbenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbenex.activity.R;
import com.welbenex.utils.PrivateShardedPreference;

import java.util.List;
import java.util.Map;

/**
 * 首页临时适配器
 * 
 */
public class SlideYudingAdapter extends BaseAdapter {
	static boolean fl = true;
	Context context;
	private LayoutInflater listContainer;// 视图容器
	/**
	 * One map per row, with keys "tv_item_slide_yuding_date" and "tv_item_slide_yuding_day".
	 */
	private List<Map<String, Object>> listItems;
	public class ListItemView {// 自定义控件集合
		private TextView tv_item_slide_yuding_date;
		private TextView tv_item_slide_yuding_day;
		private LinearLayout ll_item_slide_yuding;
		private ImageView iv_item_slide_yuding; 
	}
	private ListItemView listItemView = null;
	private PrivateShardedPreference psp;
	/**
	 * Position of the highlighted row; a value outside 0..getCount()-1 leaves every row plain.
	 */
	private int clickTemp;
	public SlideYudingAdapter(Context context, List<Map<String, Object>> listItems,int clickTemp) {
		this.context = context;
		listContainer = LayoutInflater.from(context);// 创建视图容器并设置初始化
		this.listItems = listItems;
		psp = PrivateShardedPreference.getInstance(context);
		this.clickTemp = clickTemp;
	}
	
	/**
	 * Only stores the new position and redraws nothing itself.
	 */
	public void setSeclection(int position){
		clickTemp = position;	
	}

	@Override
	public int getCount() {
		return listItems.size();
	}
	@Override
	public Object getItem(int position) {
		// Returns the full day string, not the five characters shown in the row.
		return listItems.get(position).get("tv_item_slide_yuding_day").toString();
		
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
			//获取该布局对象
			convertView = LayoutInflater.from(context).inflate(R.layout.item_slide_yuding, null);
			// 根据自定义布局来实例化视图对象
			listItemView.tv_item_slide_yuding_date = (TextView)convertView.findViewById(R.id.tv_item_slide_yuding_date);
			listItemView.tv_item_slide_yuding_day = (TextView)convertView.findViewById(R.id.tv_item_slide_yuding_day);
			listItemView.ll_item_slide_yuding = (LinearLayout)convertView.findViewById(R.id.ll_item_slide_yuding);
			listItemView.iv_item_slide_yuding = (ImageView)convertView.findViewById(R.id.iv_item_slide_yuding);
			convertView.setTag(listItemView);
		}else{
			listItemView = (ListItemView)convertView.getTag();
		}
		listItemView.tv_item_slide_yuding_date.setText(listItems.get(position).get("tv_item_slide_yuding_date").toString());
		// substring(5, 10) keeps the characters at index 5 through 9, so a 10-character value
		// shows its last five characters and a shorter one throws StringIndexOutOfBoundsException.
		listItemView.tv_item_slide_yuding_day.setText(listItems.get(position).get("tv_item_slide_yuding_day").toString().substring(5, 10));
		
		// Both branches set the visibility, the marker background and both text colours, so a
		// recycled row never keeps the other state.
		if(clickTemp == position){
			listItemView.iv_item_slide_yuding.setVisibility(View.VISIBLE);
			listItemView.iv_item_slide_yuding.setBackgroundResource(R.color.green_0ec0a1);
			listItemView.tv_item_slide_yuding_date.setTextColor(0xffff9900);
			listItemView.tv_item_slide_yuding_day.setTextColor(0xffff9900);
		}else{
			listItemView.iv_item_slide_yuding.setVisibility(View.GONE);
			listItemView.iv_item_slide_yuding.setBackgroundResource(R.color.white_ffffff);
			listItemView.tv_item_slide_yuding_date.setTextColor(0xff0ec0a1);
			listItemView.tv_item_slide_yuding_day.setTextColor(0xff0ec0a1);
		}
		
		return convertView;
	}

}
