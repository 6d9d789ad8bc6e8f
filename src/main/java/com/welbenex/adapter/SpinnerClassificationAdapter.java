/*
 * Fills the classification spinner with one text row per map. Tapping a row stores that row's
 * label text under the preference key "addr". It also builds a VenueClassificationAdapter over the
 * same list and calls notifyDataSetChanged on it. The shared preference entry is the only state a
 * tap leaves behind.
 */
package com.welbenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welbenex.activity.R;
import com.welbenex.utils.PrivateShardedPreference;

import java.util.List;
import java.util.Map;

/**
 * 场馆列表分类适配器
 * 
 */
public class SpinnerClassificationAdapter extends BaseAdapter {
	Context context;
	private LayoutInflater listContainer;// 视图容器
	/**
	 * Each map needs "tv_item_spinner_classification", which is used both for display and for the
	 * stored value.
	 */
	private List<Map<String, Object>> listItems;
	public class ListItemView {// 自定义控件集合
		private TextView tv_item_spinner_classification;
	}
	private ListItemView listItemView = null;
	private PrivateShardedPreference psp;
	private VenueClassificationAdapter venueClassificationAdapter;
	public SpinnerClassificationAdapter(Context context, List<Map<String, Object>> listItems) {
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
			//获取该布局对象
			convertView = LayoutInflater.from(context).inflate(R.layout.item_spinner_classification, null);
			// 根据自定义布局来实例化视图对象
			listItemView.tv_item_spinner_classification = (TextView)convertView.findViewById(R.id.tv_item_spinner_classification);
			convertView.setTag(listItemView);
		}else{
			listItemView = (ListItemView)convertView.getTag();
		}
		listItemView.tv_item_spinner_classification.setText(listItems.get(position).get("tv_item_spinner_classification").toString());
		// The listener is set again on each bind so the captured position matches the shown row.
		listItemView.tv_item_spinner_classification.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				venueClassificationAdapter = new VenueClassificationAdapter(context, listItems);
				// Stores the displayed label itself rather than a separate id; the last tap wins.
				psp.putString("addr", listItems.get(position).get("tv_item_spinner_classification").toString());
				venueClassificationAdapter.notifyDataSetChanged();
			}
		});
		return convertView;
	}

}
