package com.welbenex.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.welbenex.utils.Tools;

import java.util.HashMap;
import java.util.Map;

public class GalleryAdapter extends BaseAdapter {
	private Context mContext;
	private int mArrys[];
	private int mImgSize;// 图片尺寸
	private Gallery.LayoutParams params;
	private Map<Integer, ImageView> maps;
	private int mTag;// 大于0时不循环滑动

	public GalleryAdapter(Context context, int[] arrys) {
		mContext = context;
		mArrys = arrys;
		params = new Gallery.LayoutParams(
				Gallery.LayoutParams.MATCH_PARENT,
				Gallery.LayoutParams.MATCH_PARENT);
		// Stays -1 until setImgSize is called. It is passed as the height argument to
		// Tools.getBitmap.
		mImgSize = -1;
		maps = new HashMap<Integer, ImageView>();
	}

	public void update() {
		notifyDataSetChanged();
	}

	public void setData(int[] arrys) {
		mArrys = arrys;
	}

	/**
	 * 设置图片大小
	 */
	public void setImgSize(int size) {
		mImgSize = size;
	}

	/**
	 * 大于0时数量为arry.length，否则为Integer.MAX_VALUE
	 */
	public void setTag(int tag) {
		mTag = tag;
	}

	@Override
	public int getCount() {
		// With a tag of 0 or less the count is Integer.MAX_VALUE, so the gallery seems endless
		// while getView wraps positions.
		return mTag > 0 ? mArrys.length : Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Position 7 over 3 images maps to index 1. An empty array throws ArithmeticException. The
		// resource value itself is the cache key.
		int resId = mArrys[position % mArrys.length];
		// Keeps one ImageView per resource and returns it for the positions showing it. While it
		// is already shown at another position (one or two images looping), a new one is built
		// in its place. convertView is never used, and setData does not clear the cache.
		if (!maps.containsKey(resId) || maps.get(resId).getParent() != null) {
			ImageView iv = new ImageView(mContext);
			iv.setLayoutParams(params);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setBackgroundDrawable(new BitmapDrawable(Tools.getBitmap(
					mContext, params.width, mImgSize, resId)));
			maps.put(resId, iv);
		}
		return maps.get(resId);
	}

}
