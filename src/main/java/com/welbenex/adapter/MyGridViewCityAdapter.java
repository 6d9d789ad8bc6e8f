/*
 * Fills the local-battle team grid with an avatar and name per cell. Avatars are drawable resource
 * ids taken from each map, and views are cached in a holder.
 */
package com.welbenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbenex.activity.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 同城约战 推荐队伍/接受挑战 的头像网格：iv_recommend_team（drawable id），tv_recommend_team（名称）
 */
public class MyGridViewCityAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<HashMap<String, Object>> listItems;

	public MyGridViewCityAdapter(Context context, ArrayList<HashMap<String, Object>> listItems) {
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
		ListItemView holder;
		// The holder stores both views in the tag of a newly inflated cell, so a recycled cell
		// skips findViewById.
		if (convertView == null) {
			holder = new ListItemView();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_recommend_team, null);
			holder.iv_recommend_team = (ImageView) convertView.findViewById(R.id.iv_recommend_team);
			holder.tv_recommend_team = (TextView) convertView.findViewById(R.id.tv_recommend_team);
			convertView.setTag(holder);
		} else {
			holder = (ListItemView) convertView.getTag();
		}
		Object pic = listItems.get(position).get("iv_recommend_team");
		// Only an Integer is used as a resource id. Null or any other type falls back to
		// default_round_head, and the image is reset on every bind so a recycled cell never shows
		// the previous team.
		if (pic instanceof Integer) {
			holder.iv_recommend_team.setImageResource((Integer) pic);
		} else {
			holder.iv_recommend_team.setImageResource(R.drawable.default_round_head);
		}
		Object name = listItems.get(position).get("tv_recommend_team");
		// A missing name shows as "".
		holder.tv_recommend_team.setText(name == null ? "" : name.toString());
		return convertView;
	}

	private class ListItemView {
		ImageView iv_recommend_team;//头像
		TextView tv_recommend_team;//名称
	}
}
