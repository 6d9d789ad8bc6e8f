/*
 * Makes a ViewPager page over a fixed time. setDurTime uses reflection to swap the pager's private
 * mScroller field for an instance of this Scroller. Both startScroll overloads then ignore the
 * requested duration and use mDuration.
 */
package com.welbenex.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 固定时长的Scroller, 用来控制ViewPager翻页的速度
 */
public class FixedSpeedScroller extends Scroller {

	/**
	 * In milliseconds; stays 1000 unless setDurTime assigns the value it was given.
	 */
	private int mDuration = 1000;

	public FixedSpeedScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}

	/** 设置ViewPager翻页的时长(毫秒) */
	public static void setDurTime(int time, ViewPager pager) {
		try {
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			FixedSpeedScroller scroller = new FixedSpeedScroller(pager.getContext(), new DecelerateInterpolator());
			scroller.mDuration = time;
			field.set(pager, scroller);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
