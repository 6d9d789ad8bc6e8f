/*
 * Fills a grid with six fixed sport tiles, each built from the same index of four parallel arrays
 * and passed as a list of maps to SlideViewpaperAdapter.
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

	public class VenueOneFragment extends Fragment{
	    private View view;
	    private GridView gd_slide_viewpaper;
	    private SlideViewpaperAdapter slideViewpaperAdapter;

	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	        view = inflater.inflate(R.layout.slide_viewpaper_one,null);
	        gd_slide_viewpaper = (GridView) view.findViewById(R.id.gd_slide_viewpaper);

	        getgridlist();

	        return view;
	    }
	    /**
	     * Called once from onCreateView; the loop walks the image array and reads the other three
	     * arrays with the same index, so all four must have the same length.
	     */
	    public void getgridlist(){
	    	int[] iv_item_slide_image={R.drawable.badminton,R.drawable.basketball,R.drawable.swimming,R.drawable.yoga,R.drawable.fitness,R.drawable.skiing};
	    	String[] type_num={"C002","C012","C006","C005","C009","C031"};
	    	String[] type_name={"羽毛球","篮球","游泳","瑜伽","健身","滑雪"};
	    	// The tile's position as text, from "1" to "6".
	    	String[] type_shunxu={"1","2","3","4","5","6"};
	    	
	    	ArrayList<HashMap<String,Object>> listView = new ArrayList<HashMap<String,Object>>();
	    	if(iv_item_slide_image.length>0){
	    	for (int i = 0; i < iv_item_slide_image.length; i++) {
			HashMap<String,Object> map = new HashMap<String,Object>();
			// The image is stored as an int drawable resource id, and the other three values as
			// strings.
			map.put("iv_item_slide_image", iv_item_slide_image[i]);
			map.put("type_num", type_num[i]);
			map.put("type_name", type_name[i]);
			map.put("type_shunxu", type_shunxu[i]);
			
			listView.add(map);
	    	}}
	    	
	    	slideViewpaperAdapter = new SlideViewpaperAdapter(getActivity(),listView);
	    	gd_slide_viewpaper.setAdapter(slideViewpaperAdapter);

	    }
	}
