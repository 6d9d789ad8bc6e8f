/*
 * Shows recent yuezhan entries, each with a drawable, item, address and time, and opens
 * YuezhanDetailsActivity when a row is tapped. Row views are found once and cached in a
 * ListItemView set as the row's tag. The click handler reads the texts currently shown in that
 * row's TextViews, trims them and passes them as extras together with flag "1". The details screen
 * therefore receives the row's displayed texts rather than values taken from the list maps.
 */
package com.welbenex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbenex.activity.R;
import com.welbenex.activity.YuezhanDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class RecentlyYuezhanAdapter extends BaseAdapter {
	/**
	 * Each map needs an Integer drawable resource under iv_item_recently_yuezhan_picture and
	 * non-null values under the three text keys.
	 */
	private ArrayList<HashMap<String, Object>> listItems;
	private LayoutInflater listContainer;
	Context context;
	private ListItemView listItemView = null;
	/**
	 * Shared by all rows; each click overwrites it with a new Intent before starting the activity.
	 */
	private Intent intent;
	public class ListItemView{                  //自定义控件集合
		private ImageView iv_item_recently_yuezhan_picture;//图像
		private TextView tv_item_recently_yuezhan_commodity;//商品
		private TextView tv_item_recently_yuezhan_address;//地址
		private TextView tv_item_recently_yuezhan_time;//时间
		private RelativeLayout rl_recently_yuezhan_all;//全部
	}

	public RecentlyYuezhanAdapter(Context context, ArrayList<HashMap<String, Object>> listItems) {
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
		//自定义视图
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_recently_yuezhan, null);
			listItemView.iv_item_recently_yuezhan_picture = (ImageView)convertView.findViewById(R.id.iv_item_recently_yuezhan_picture);
			listItemView.tv_item_recently_yuezhan_commodity = (TextView)convertView.findViewById(R.id.tv_item_recently_yuezhan_commodity);
			listItemView.tv_item_recently_yuezhan_address = (TextView)convertView.findViewById(R.id.tv_item_recently_yuezhan_address);
			listItemView.tv_item_recently_yuezhan_time = (TextView)convertView.findViewById(R.id.tv_item_recently_yuezhan_time);
			listItemView.rl_recently_yuezhan_all = (RelativeLayout)convertView.findViewById(R.id.rl_recently_yuezhan_all);
			convertView.setTag(listItemView);
        } else{
        	listItemView=(ListItemView)convertView.getTag();
        }
		// The stored value is cast to Integer and used as a drawable resource id; any other type
		// throws ClassCastException.
		listItemView.iv_item_recently_yuezhan_picture.setBackgroundResource((Integer) listItems.get(position).get("iv_item_recently_yuezhan_picture"));
		listItemView.tv_item_recently_yuezhan_commodity.setText(listItems.get(position).get("tv_item_recently_yuezhan_commodity").toString());
		listItemView.tv_item_recently_yuezhan_address.setText(listItems.get(position).get("tv_item_recently_yuezhan_address").toString());
		listItemView.tv_item_recently_yuezhan_time.setText(listItems.get(position).get("tv_item_recently_yuezhan_time").toString());
		// the holder of this row, not whichever row was bound last
		final ListItemView itemView = listItemView;
		// A new listener is set on every bind, replacing the one a recycled row carried, so a tap
		// reads the texts the row shows at that moment.
		listItemView.rl_recently_yuezhan_all.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
				intent=new Intent(context, YuezhanDetailsActivity.class);
				intent.putExtra("tv_item_recently_yuezhan_commodity", itemView.tv_item_recently_yuezhan_commodity.getText().toString().trim());
				// Fixed flag value sent with every tap from this list.
				intent.putExtra("flag","1");
				intent.putExtra("tv_item_recently_yuezhan_address", itemView.tv_item_recently_yuezhan_address.getText().toString().trim());
				intent.putExtra("tv_item_recently_yuezhan_time", itemView.tv_item_recently_yuezhan_time.getText().toString().trim());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	
}
