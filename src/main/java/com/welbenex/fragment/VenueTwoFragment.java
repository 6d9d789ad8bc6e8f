/*
 * Fills a grid with six fixed sport categories, each paired with an icon, a category code string,
 * a label and a sort value taken from the same index of four parallel arrays.
 */
package com.welbenex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.welbenex.activity.R;
import com.welbenex.adapter.SlideViewpaperAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class VenueTwoFragment extends Fragment {
	private View view;
	private GridView gd_slide_viewpaper;
	private SlideViewpaperAdapter slideViewpaperAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.slide_viewpaper_one, null);
		gd_slide_viewpaper = (GridView) view.findViewById(R.id.gd_slide_viewpaper);
		getgridlist();
		return view;
	}

	/**
	 * 第一个viewpaper的gridview
	 */
	public void getgridlist(){
		int[] iv_item_slide_image={R.drawable.tennis,R.drawable.tabletennis,
				R.drawable.dance,R.drawable.archery,R.drawable.taekwondo,R.drawable.all};
		// Each code is taken as is. The last entry joins several codes with commas.
		String[] type_num={"C011","C001","C010","C013","C007","C001,C002,C005,C006,C007,C009,C010,C011,C012,C013,C031"};
		String[] type_name={"足球","乒乓球","舞蹈","射箭","跆拳道","更多"};
		String[] type_shunxu={"7","8","9","10","11","12"};
		ArrayList<HashMap<String, Object>> listView = new ArrayList<HashMap<String, Object>>();
		// The loop takes its bound from the icon array, so each of the other three arrays must
		// have at least as many entries.
		if(iv_item_slide_image.length>0){
			for(int i=0;i<iv_item_slide_image.length;i++){
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("iv_item_slide_image", iv_item_slide_image[i]);
				map.put("type_num", type_num[i]);
				map.put("type_name", type_name[i]);
				map.put("type_shunxu", type_shunxu[i]);
				listView.add(map);
			}
		}
		slideViewpaperAdapter=new SlideViewpaperAdapter(getActivity(),listView);
		gd_slide_viewpaper.setAdapter(slideViewpaperAdapter);
	}
}
