/*
 * Pager adapter whose pages are fragment classes with their argument bundles, added in order
 * through addTab. Each page is created from its class name when the pager asks for it.
 */
package com.welbenex.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 每页一个Fragment的ViewPager适配器，页由addTab加入
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
	private final Context mContext;
	/**
	 * mClasses and mArgs are parallel lists: index i of both describes page i.
	 */
	private final ArrayList<Class<? extends Fragment>> mClasses = new ArrayList<Class<? extends Fragment>>();
	private final ArrayList<Bundle> mArgs = new ArrayList<Bundle>();

	public ViewPagerAdapter(FragmentActivity activity) {
		super(activity.getSupportFragmentManager());
		mContext = activity;
	}

	public void addTab(Class<? extends Fragment> clss, Bundle args) {
		mClasses.add(clss);
		mArgs.add(args);
		// Tells the pager the page count changed, so tabs added after setAdapter appear.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mClasses.size();
	}

	@Override
	public Fragment getItem(int position) {
		// Fragment.instantiate needs a public no-argument constructor on the class; args may be
		// null.
		return Fragment.instantiate(mContext, mClasses.get(position).getName(), mArgs.get(position));
	}
}
