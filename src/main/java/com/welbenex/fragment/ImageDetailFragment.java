/*
 * One carousel page that loads a network image. newInstance stores the address in the fragment
 * arguments, onCreate reads it back, and onCreateView loads it into the page image if it is
 * non-empty.
 */
package com.welbenex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welbenex.activity.R;
import com.welbenex.widget.ImageUtil;

/**
 * 轮播中的一张网络图片（ImagePagerAdapter）
 */
public class ImageDetailFragment extends Fragment {
	private String mImageUrl;

	public static ImageDetailFragment newInstance(String imageUrl) {
		ImageDetailFragment f = new ImageDetailFragment();
		Bundle args = new Bundle();
		// Kept in the arguments rather than a field so the address survives when the system
		// re-creates the fragment.
		args.putString("url", imageUrl);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no arguments the address stays null and the page shows no image.
		mImageUrl = getArguments() != null ? getArguments().getString("url") : null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the pager adds the returned view itself.
		View v = inflater.inflate(R.layout.item_guidegallery_venue_details, container, false);
		ImageView imageView = (ImageView) v.findViewById(R.id.gallery_image_venue_details);
		// Null or empty addresses skip loading and leave the layout's default image.
		if (mImageUrl != null && mImageUrl.length() > 0) {
			ImageUtil.loadImage(mImageUrl, imageView);
		}
		return v;
	}
}
