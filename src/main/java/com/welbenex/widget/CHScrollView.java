/*
 * Links the horizontal scroll rows of one activity. The row the user touches is recorded on the
 * VenueYudingActivity, and only that row passes its scroll offsets on to the activity's
 * onScrollChanged. Outside that activity the view acts as a plain HorizontalScrollView.
 */
package com.welbenex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.welbenex.activity.VenueYudingActivity;

/**
 * 预订表格中联动的横向滚动条: 被触摸的一行滚动时, 其它行跟着滚动
 */
public class CHScrollView extends HorizontalScrollView {

	public CHScrollView(Context context) {
		super(context);
	}

	public CHScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CHScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// This runs on every touch, so the row under the finger becomes the one whose scrolling is
		// forwarded.
		if (getContext() instanceof VenueYudingActivity) {
			// 记录当前触摸的滚动条
			((VenueYudingActivity) getContext()).mTouchView = this;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (getContext() instanceof VenueYudingActivity) {
			VenueYudingActivity activity = (VenueYudingActivity) getContext();
			// 只有被触摸的滚动条带动其它行
			if (activity.mTouchView == this) {
				activity.onScrollChanged(l, t, oldl, oldt);
			}
		}
	}
}
