/*
 * Measures a ListView at the full height of all its rows.
 */
package com.welbenex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ScrollView中显示全部行的ListView
 */
public class AutoListViewScollView extends ListView {

	public AutoListViewScollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The mode sits in the spec's top two bits, so the size is shifted right by two to fit
		// beside it.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
