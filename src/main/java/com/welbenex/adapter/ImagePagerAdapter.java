/*
 * Supplies one ImageDetailFragment per carousel page from a list of image addresses. Pages repeat
 * the list without end, and relative paths are turned into server URLs.
 */
package com.welbenex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.welbenex.constants.Constants;
import com.welbenex.fragment.ImageDetailFragment;

import java.util.ArrayList;

/**
 * 网络图片轮播的ViewPager适配器，无限循环（同ImagePagerAdapterOther）。
 * 列表中是图片地址：完整地址原样使用，服务器上的相对路径（如gym_pic）前面加SERVER_URL。
 */
public class ImagePagerAdapter extends FragmentStatePagerAdapter {
	private ArrayList<String> mList;

	public ImagePagerAdapter(FragmentManager fm, ArrayList<String> list) {
		super(fm);
		mList = list;
	}

	@Override
	public int getCount() {
		// Effectively endless paging: every position maps back into the list.
		return Integer.MAX_VALUE; // 无限循环
	}

	@Override
	public Fragment getItem(int position) {
		// With 3 images, position 7 shows index 1. The list must be non-empty, since position % 0
		// throws ArithmeticException.
		String url = mList.get(position % mList.size());
		if (url == null) {
			// A null entry becomes "" and then just SERVER_URL.
			url = "";
		}
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			url = Constants.SERVER_URL + url;
		}
		return ImageDetailFragment.newInstance(url);
	}
}
