/*
 * Binds icon and text rows for the extra (exchange) information section. A holder kept in each
 * row's tag caches the ImageView and TextView. Icons load from full addresses through ImageUtil,
 * and empty addresses are skipped.
 */
package com.welbenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbenex.activity.R;
import com.welbenex.constants.Constants;
import com.welbenex.widget.ImageUtil;

import java.util.List;
import java.util.Map;

/**
 * 图文详情：补充信息（兑换），图标（完整图片地址）和内容
 */
public class ImageTextProcessingDetailsIncludeOtherAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, Object>> listItems;

	public ImageTextProcessingDetailsIncludeOtherAdapter(Context context, List<Map<String, Object>> listItems) {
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
		ListItemView holder;
		// The holder is built once per inflated row and reused for every later position shown in
		// that view.
		if (convertView == null) {
			holder = new ListItemView();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_image_text_processing_details_other_include, null);
			holder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_item_image_text_process_details_other_include);
			holder.tv_contents = (TextView) convertView.findViewById(R.id.tv_item_image_text_process_details_other_contents);
			convertView.setTag(holder);
		} else {
			holder = (ListItemView) convertView.getTag();
		}
		Object logo = listItems.get(position).get("iv_item_image_text_process_details_other_include");
		// 没有图片时（地址只有SERVER_URL）不加载
		if (logo != null && !logo.toString().equals(Constants.SERVER_URL)) {
			ImageUtil.loadImage(logo.toString(), holder.iv_logo);
		} else {
			holder.iv_logo.setBackgroundDrawable(null);
		}
		Object contents = listItems.get(position).get("tv_item_image_text_process_details_other_contents");
		// Null content is shown as "", which also overwrites text from a recycled row.
		holder.tv_contents.setText(contents == null ? "" : contents.toString());
		return convertView;
	}

	/**
	 * Cached views of one row, stored with setTag.
	 */
	private class ListItemView {
		ImageView iv_logo;//图标
		TextView tv_contents;//内容
	}
}
