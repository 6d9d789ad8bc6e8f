/*
 * Binds card and coupon offers. Each row shows a picture, a description, a current price, a
 * struck-through original price and a sold count, all taken from the map at that position. Prices
 * and counts arrive as decimal text and are cut to their whole part before display, and the sold
 * count is hidden when it is zero. getCardClassId gives callers the card_class_id of a row as a
 * long.
 */
package com.welbenex.adapter;

import android.content.Context;
import android.graphics.Paint;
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

public class ItemGuideGalleryTicketAdapter extends BaseAdapter {
	Context context;
	private List<Map<String, Object>> listItems;
	private LayoutInflater listContainer;
	/**
	 * One holder field shared by all calls, reassigned to the current row's holder on every
	 * getView.
	 */
	private ListItemView listItemView = null;

	public class ListItemView {
		private ImageView iv_guidegallery_picture_venue_details;
		private TextView  tv_guidegallery_venue_details_info;
		private TextView  tv_venue_details_card_coupons_price;
		private TextView  tv_venue_details_card_coupons_minus_price;
		private TextView  tv_venue_details_card_coupons_pay_num;
	}
	
	public ItemGuideGalleryTicketAdapter(Context context, List<Map<String, Object>> listItems) {
		this.context = context;
		listContainer = LayoutInflater.from(context);
		this.listItems = listItems;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	public long getCardClassId(int position) {
		// card_class_id must be integer text; "12" gives 12, while text such as "12.0" makes
		// Long.valueOf throw.
		return Long.valueOf(listItems.get(position).get("card_class_id").toString());
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_guide_gallery_ticket, null);
		
			listItemView.iv_guidegallery_picture_venue_details = (ImageView) convertView.findViewById(R.id.iv_guidegallery_picture_venue_details);
			listItemView.tv_guidegallery_venue_details_info           = (TextView) convertView.findViewById(R.id.tv_guidegallery_venue_details_info);
			listItemView.tv_venue_details_card_coupons_price          = (TextView) convertView.findViewById(R.id.tv_venue_details_card_coupons_price);
			listItemView.tv_venue_details_card_coupons_minus_price    = (TextView) convertView.findViewById(R.id.tv_venue_details_card_coupons_minus_price);
			listItemView.tv_venue_details_card_coupons_pay_num        = (TextView) convertView.findViewById(R.id.tv_venue_details_card_coupons_pay_num);
			convertView.setTag(listItemView);
		}else{
			listItemView = (ListItemView) convertView.getTag();
		}

		// A value equal to Constants.SERVER_URL counts as having no picture, so the row shows the
		// venue_background drawable instead.
		if(listItems.get(position).get("iv_guidegallery_picture_venue_details").toString() != null && 
				!listItems.get(position).get("iv_guidegallery_picture_venue_details").toString().equals(Constants.SERVER_URL)){
			ImageUtil.loadImage(listItems.get(position).get("iv_guidegallery_picture_venue_details").toString(), listItemView.iv_guidegallery_picture_venue_details);
		}else{
			listItemView.iv_guidegallery_picture_venue_details.setBackgroundResource(R.drawable.venue_background);
		}
	    listItemView.tv_guidegallery_venue_details_info.setText(listItems.get(position).get("tv_guidegallery_venue_details_info").toString());
	    // Keeps only the text before the first ".", so "99.00" shows as 99 behind a fixed sign;
	    // each of the three values must contain a ".", or substring throws on index -1.
	    String youHui = listItems.get(position).get("tv_venue_details_card_coupons_price").toString().substring(0, listItems.get(position).get("tv_venue_details_card_coupons_price").toString().indexOf("."));
	    listItemView.tv_venue_details_card_coupons_price.setText("\uffe5"+ youHui);
	    String yuanJia = listItems.get(position).get("tv_venue_details_card_coupons_minus_price").toString().substring(0, listItems.get(position).get("tv_venue_details_card_coupons_minus_price").toString().indexOf("."));
	    // setFlags replaces the paint's flags with the strike-through flag alone, and it runs on
	    // every bind because rows are recycled.
	    listItemView.tv_venue_details_card_coupons_minus_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中间横线
	    // An original price of "128.50" is shown as "128" followed by 元.
	    listItemView.tv_venue_details_card_coupons_minus_price.setText(yuanJia + "元");
	    // The same cut turns "0.0" into "0", which is the value the check below compares against.
	    String yiShou = listItems.get(position).get("tv_venue_details_card_coupons_pay_num").toString().substring(0, listItems.get(position).get("tv_venue_details_card_coupons_pay_num").toString().indexOf("."));
	    // A sold count of zero hides the line. Any other count shows it with "已售" followed by the
	    // whole number.
	    if(yiShou.equals("0")){
		    listItemView.tv_venue_details_card_coupons_pay_num.setVisibility(View.GONE);
	    }else{
		    listItemView.tv_venue_details_card_coupons_pay_num.setVisibility(View.VISIBLE);
		    listItemView.tv_venue_details_card_coupons_pay_num.setText("已售"+listItems.get(position).get("tv_venue_details_card_coupons_pay_num").toString().substring(0, listItems.get(position).get("tv_venue_details_card_coupons_pay_num").toString().indexOf(".")));
	    }
		return convertView;
	}
}
