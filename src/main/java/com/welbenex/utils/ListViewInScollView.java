/*
 * ScrollView-friendly list that adds nothing to AutoListViewScollView apart from a new class name.
 */
package com.welbenex.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.welbenex.widget.AutoListViewScollView;

/**
 * ScrollView中显示全部行的ListView(同AutoListViewScollView)
 */
public class ListViewInScollView extends AutoListViewScollView {

	/**
	 * The (Context, AttributeSet) constructor is the one used when the view is inflated from XML.
	 */
	public ListViewInScollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
