/*
 * Binds a list of string-keyed maps to rows of the item_image_text_processing_details_include
 * layout, each showing contents, unit price, quantity with unit, and subtotal. getView reuses
 * recycled rows through a ListItemView tag and fills the four text views. When a key is missing it
 * falls back to "无" for text and to "0" for money. Numbers are shown by cutting their string form
 * at the first '.', with no rounding.
 */
package com.welbenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welbenex.activity.R;
import com.welbenex.utils.PrivateShardedPreference;

import java.util.List;
import java.util.Map;

public class ImageTextProcessingDetailsIncludeAdapter extends BaseAdapter{
	private LayoutInflater listContainer;//视图容器
	private List<Map<String, Object>> listItems;//存放控件
	Context context;
	private PrivateShardedPreference psp;
	 
	public ImageTextProcessingDetailsIncludeAdapter(Context context, List<Map<String, Object>> listItems) {
		this.context=context;
		listContainer=LayoutInflater.from(context);
		this.listItems=listItems;
		psp=PrivateShardedPreference.getInstance(context);
	}
	
	@Override
	public int getCount() {
		return listItems.size();
	}

	/**
	 * getItem and getItemId return fixed values, because rows are bound straight from listItems by
	 * position.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	/**
	 * Holder for the row being bound, reassigned on every getView call.
	 */
	private ListItemView listItemView=null;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflate the layout and cache its child views only when no recycled row is given;
		// otherwise reuse the holder stored as the view's tag.
		if (convertView==null) {
			listItemView=new ListItemView();
			convertView=LayoutInflater.from(context).inflate(R.layout.item_image_text_processing_details_include, null); 
			listItemView.item_image_text_details_contents=(TextView)convertView.findViewById(R.id.item_image_text_details_contents);
			listItemView.item_image_text_details_univalent=(TextView) convertView.findViewById(R.id.item_image_text_details_univalent);
			listItemView.item_image_text_details_number_units=(TextView) convertView.findViewById(R.id.item_image_text_details_number_units);
			listItemView.item_image_text_details_subtotal=(TextView) convertView.findViewById(R.id.item_image_text_details_subtotal);

			convertView.setTag(listItemView);
		}else {
			listItemView=(ListItemView)convertView.getTag();
		}
		
		// Each field sets its text in both branches, so a recycled row never keeps text from an
		// earlier position.
		if (listItems.get(position).get("item_image_text_details_contents")!=null) {//内容
			listItemView.item_image_text_details_contents.setText(listItems.get(position).get("item_image_text_details_contents").toString());
		}else {
			listItemView.item_image_text_details_contents.setText("无");
		}
		
		// The unit price keeps the text before the first '.', e.g. "35.00" gives "￥35", so the
		// value must contain a '.'. A missing price shows a bare "0" without the currency sign.
		if (listItems.get(position).get("item_image_text_details_univalent")!=null) {//单价
			listItemView.item_image_text_details_univalent.setText("￥"+listItems.get(position).get("item_image_text_details_univalent").toString().substring(0, 
					listItems.get(position).get("item_image_text_details_univalent").toString().indexOf(".")));
		}else {
			listItemView.item_image_text_details_univalent.setText("0");
		}
		
		// Quantity and unit are combined according to which of them are present: quantity "2.0"
		// with unit "box" gives "2box", quantity alone gives "2", unit alone shows just the unit,
		// and neither shows "无".
		if (listItems.get(position).get("quantity")!=null &&listItems.get(position).get("unit_name")==null) {//数量
			listItemView.item_image_text_details_number_units.setText(listItems.get(position).get("quantity").toString().substring(0, 
					listItems.get(position).get("quantity").toString().indexOf(".")));
		}else if(listItems.get(position).get("quantity")==null &&listItems.get(position).get("unit_name")!=null){
			listItemView.item_image_text_details_number_units.setText(listItems.get(position).get("unit_name").toString());//单位名字
		}else if (listItems.get(position).get("quantity")!=null &&listItems.get(position).get("unit_name")!=null) {
			listItemView.item_image_text_details_number_units.setText(listItems.get(position).get("quantity").toString().substring(0, 
					listItems.get(position).get("quantity").toString().indexOf("."))+listItems.get(position).get("unit_name").toString());
		}else {
			listItemView.item_image_text_details_number_units.setText("无");
		}
		
		// The subtotal is cut the same way as the unit price, so "120.50" shows "￥120" with no
		// rounding, and its value likewise needs a '.'.
		if (listItems.get(position).get("item_image_text_details_subtotal")!=null) {//小计
			listItemView.item_image_text_details_subtotal.setText("￥"+listItems.get(position).get("item_image_text_details_subtotal").toString().substring(0, 
					listItems.get(position).get("item_image_text_details_subtotal").toString().indexOf(".")));
		}else {
			listItemView.item_image_text_details_subtotal.setText("0");
		}
		
	
		
		return convertView;
	}
	
	/**
	 * Holder stored as each row's tag so that a recycled row skips findViewById.
	 */
	public class ListItemView {
		private TextView item_image_text_details_contents;//内容
		private TextView item_image_text_details_univalent;//单价
		private TextView item_image_text_details_number_units;//数量
		private TextView item_image_text_details_subtotal;//小计
	}

}
