package com.welbenex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ScrollView中显示全部行的ListView
 */
public class AutoListViewScollView extends ListView {

	public AutoListViewScollView(Context context) {
		super(context);
	}

	public AutoListViewScollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoListViewScollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
