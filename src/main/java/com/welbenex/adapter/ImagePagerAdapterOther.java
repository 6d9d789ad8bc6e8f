/*
 * Feeds a ViewPager with ImageDetailFragmentOther pages built from a list of strings, and reports
 * Integer.MAX_VALUE pages so swiping never reaches an end.
 */
package com.welbenex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.welbenex.fragment.ImageDetailFragmentOther;

import java.util.ArrayList;

/**
 * ViewPage适配器
 */
public class ImagePagerAdapterOther extends FragmentStatePagerAdapter {  
    private ArrayList<String> mList;  
    
    public ImagePagerAdapterOther(FragmentManager  fm,ArrayList<String> list) {
        super(fm);  
        mList = list;  
    }

    @Override  
    public int getCount() {  
        return Integer.MAX_VALUE; // 这里使其无限大来循环  
    }  
  
    /**
     * The position wraps by the list size, e.g. three strings and position 7 give index 1, so the
     * list must not be empty.
     */
    @Override  
    public Fragment getItem(int position) {  
          // 这里使其循环下去  
           return ImageDetailFragmentOther.newInstance(mList.get(position %   
                    mList.size()));  
        }            
  
    @Override  
    public void destroyItem(ViewGroup container, int position, Object object)  
    {  
        super.destroyItem(container, position, object);  
    }  
}
