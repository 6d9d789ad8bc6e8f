/*
 * Shows one image per row for the image-and-text details list, loading each address through
 * ImageUtil. Views are looked up on every call, with no holder.
 */
package com.welbenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welbenex.activity.R;
import com.welbenex.constants.Constants;
import com.welbenex.widget.ImageUtil;

import java.util.List;
import java.util.Map;

/**
 * 图文详情：图片（键 iv_item_image_text_process_details_image_text，完整图片地址）
 */
public class ImageTextProcessingDetailsImageTextAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, Object>> listItems;

	public ImageTextProcessingDetailsImageTextAdapter(Context context, List<Map<String, Object>> listItems) {
		this.context = context;
		this.listItems = listItems;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row is reused, so only the image below changes between positions.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_image_text_processing_details_image_text_info, null);
		}
		ImageView iv_pic = (ImageView) convertView.findViewById(R.id.iv_item_image_text_process_details_image_text);
		Object pic = listItems.get(position).get("iv_item_image_text_process_details_image_text");
		// 没有图片时（地址只有SERVER_URL）不加载
		if (pic != null && !pic.toString().equals(Constants.SERVER_URL)) {
			ImageUtil.loadImage(pic.toString(), iv_pic);
		} else {
			iv_pic.setBackgroundDrawable(null);
		}
		return convertView;
	}
}
