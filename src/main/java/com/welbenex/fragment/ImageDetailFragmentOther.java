/*
 * One carousel page showing a local drawable. The resource id travels as text in the fragment
 * arguments and is parsed back to an int in onCreate; a value of 0 leaves the image unset.
 */
package com.welbenex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welbenex.activity.R;

/**
 * 轮播中的一张本地图片（ImagePagerAdapterOther），参数是drawable资源id的文本
 */
public class ImageDetailFragmentOther extends Fragment {
	private int mResId;

	public static ImageDetailFragmentOther newInstance(String resIdText) {
		ImageDetailFragmentOther f = new ImageDetailFragmentOther();
		Bundle args = new Bundle();
		// Stored as a string, so it must hold decimal digits only.
		args.putString("resId", resIdText);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A null or non-numeric string throws NumberFormatException here. Missing arguments give
		// 0, which means no image.
		mResId = getArguments() != null ? Integer.parseInt(getArguments().getString("resId")) : 0;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.item_guidegallery, container, false);
		ImageView imageView = (ImageView) v.findViewById(R.id.gallery_image);
		// Only a non-zero id is applied, so the layout's own image remains otherwise.
		if (mResId != 0) {
			imageView.setImageResource(mResId);
		}
		return v;
	}
}
