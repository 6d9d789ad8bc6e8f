/*
 * Shows six fixed avatar and name pairs as one horizontal row of a GridView inside a
 * HorizontalScrollView. onCreateView builds the adapter, then reads the screen metrics, then sizes
 * the grid so each column is a quarter of the screen width and the grid is as wide as all columns
 * together, which makes the row scroll sideways. The grid view, adapter and metrics are shared
 * through fields, so this order must be kept.
 */
package com.welbenex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.welbenex.activity.R;
import com.welbenex.adapter.MyGridViewCityAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class ChallengeUserFragment extends Fragment{
	private View view;
	HorizontalScrollView horizontalScrollView;
	GridView gd_recommend_team;
	private MyGridViewCityAdapter myGridViewCityAdapter;
	private ArrayList<HashMap<String, Object>> listView;
	 /**
	  * Filled by getScreenDen; setValue divides its widthPixels, so it is null until getScreenDen
	  * has run.
	  */
	 DisplayMetrics dm;
	    //列数
	    private int NUM = 4;

	    //列之间的距离
	    private int hSpacing = 20;
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			view = inflater.inflate(R.layout.recommended_team, null);
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//隐藏软键盘
			horizontalScrollView = (HorizontalScrollView)view.findViewById(R.id.scrollView); 
			gd_recommend_team = (GridView)view.findViewById(R.id.gd_recommend_team);
			// 不显示水平滚动条
			horizontalScrollView.setHorizontalScrollBarEnabled(false); 
			
			// Must run after gd_recommend_team is found, since it sets the adapter on it, and
			// before setValue, which reads the adapter count.
			getGridlList();
			
			getScreenDen();
			setValue();
			
			return view;
		}
		 /**
	     * GridView 根据 item 多少，设置列数  
	     */
	    private void setValue() {
	        //横向内条目的个数          
	        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(myGridViewCityAdapter.getCount() * (dm.widthPixels / NUM),
	                LinearLayout.LayoutParams.WRAP_CONTENT);
	        // With widthPixels 1080 and 6 items, each column is 1080 / 4 = 270 px and the grid 6 *
	        // 270 = 1620 px wide, wider than the screen, so the scroll view scrolls; integer
	        // division drops any remainder.
	        gd_recommend_team.setLayoutParams(params); 
	        gd_recommend_team.setColumnWidth(dm.widthPixels / NUM);
	        gd_recommend_team.setStretchMode(GridView.NO_STRETCH);
	        int count = myGridViewCityAdapter.getCount();
	        // One column per item keeps every item on a single row instead of wrapping.
	        gd_recommend_team.setNumColumns(count);  
	    }    

	    
	    private void getScreenDen() {
	        // 获取屏幕分辨率
	        dm = new DisplayMetrics();
	        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
	    }

		public boolean onCreateOptionsMenu(Menu menu) {
			//菜单选项
			getActivity().getMenuInflater().inflate(R.menu.main, menu);
			return true;
		}
	
	/**
	 * 
	 * 推荐校友的数组的listview
	 */
	
    public void getGridlList() {
	    		//获取头像图片
	    		int[] iv_recommend_team= { R.drawable.youyong, R.drawable.bangqiu,
	    		R.drawable.zuqiu, R.drawable.lanqiu, R.drawable.jijian,R.drawable.paiqiu};
				//获取名称
	    		String[] tv_recommend_team = { "小红", "小刚", "小明", "小花","小杨","小李"};
				
				ArrayList<HashMap<String, Object>> listView = new ArrayList<HashMap<String, Object>>();
				if (tv_recommend_team.length > 0) {
					// Both arrays are indexed up to the names' length, so the image array must be
					// at least as long or the loop throws ArrayIndexOutOfBoundsException.
					for (int i = 0; i < tv_recommend_team.length; i++) {
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("iv_recommend_team", iv_recommend_team[i]);
						map.put("tv_recommend_team", tv_recommend_team[i]);
						listView.add(map);

					}
				}
				myGridViewCityAdapter = new MyGridViewCityAdapter(getActivity(), listView);
				
				gd_recommend_team.setAdapter(myGridViewCityAdapter);

		}
		
}
