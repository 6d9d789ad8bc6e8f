/*
 * Binds a list of coupon maps to rows of item_coupons_list_in_confirmation, one map per row. Each
 * map is read by key: logo picks the picture, and initMoneyPar, moneyBalance and moneyUse are
 * shown as whole-number parts. payName is shown as is, and timeLimit is shown with one special
 * value replaced. Row views are found once per inflated row and kept in a ListItemView holder in
 * the view's tag, so recycled rows skip the lookups and only have their values rebound.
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

import java.util.List;
import java.util.Map;

public class CouponsListInConfirmationAdapter extends BaseAdapter{
	Context context;
	private LayoutInflater listContainer;
	private List<Map<String, Object>> listItems;
	/**
	 * Holds the holder of the row being bound in the current getView call; it is overwritten on
	 * every call, so it means nothing between calls.
	 */
	private ListItemView listItemView = null;
	
	
	/**
	 * Leaves context and listItems unset, so getCount and getView need an adapter built with the
	 * two-argument constructor.
	 */
	public CouponsListInConfirmationAdapter(Context context) {
		super();
	}

	/**
	 * Keeps the caller's list itself rather than a copy, so rows reflect changes to that list once
	 * the list view is told the data changed.
	 */
	public CouponsListInConfirmationAdapter(Context context,List<Map<String, Object>> listItems2) {
		super();
		this.context=context;
		listContainer = LayoutInflater.from(context);
		this.listItems=listItems2;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	/**
	 * getItem returns null and getItemId returns 0 for every position, so click handlers must look
	 * rows up in the list by position.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means a fresh row: inflate it, find its six views and store the
		// holder in the tag; otherwise the recycled row's holder comes back from the tag.
		if (convertView == null) {
			listItemView = new ListItemView();
			//根据布局规则实例化一个View对象、
			convertView=LayoutInflater.from(context).inflate(R.layout.item_coupons_list_in_confirmation, null);
			listItemView.iv_coupons_list_in_confirmation_picture=(ImageView)convertView.findViewById(R.id.iv_coupons_list_in_confirmation_picture);
			listItemView.tv_coupons_list_in_confirmation_init_price=(TextView)convertView.findViewById(R.id.tv_coupons_list_in_confirmation_init_price);
			listItemView.tv_coupons_list_in_confirmation_remainder_money=(TextView)convertView.findViewById(R.id.tv_coupons_list_in_confirmation_remainder_money);
			listItemView.tv_coupons_list_in_confirmation_really_name=(TextView)convertView.findViewById(R.id.tv_coupons_list_in_confirmation_really_name);
			listItemView.tv_coupons_list_in_confirmation_time_interval_between=(TextView)convertView.findViewById(R.id.tv_coupons_list_in_confirmation_time_interval_between);
			listItemView.tv_coupons_list_in_confirmation_available_price=(TextView)convertView.findViewById(R.id.tv_coupons_list_in_confirmation_available_price);
			// The tag carries the holder with the view through recycling, which is what lets the
			// else branch skip every findViewById.
			convertView.setTag(listItemView);
		}else {
			listItemView = (ListItemView)convertView.getTag();
		}
		//1--准备好的优惠券图片
		if (null!=listItems.get(position).get("logo")&&listItems.get(position).get("logo").toString().equals("C001")) {
			listItemView.iv_coupons_list_in_confirmation_picture.setBackgroundResource(R.drawable.card_bank);
		}else if(null!=listItems.get(position).get("logo")&&listItems.get(position).get("logo").toString().equals("C002")) {
			listItemView.iv_coupons_list_in_confirmation_picture.setBackgroundResource(R.drawable.card_rx);
		}else if(null!=listItems.get(position).get("logo")&&listItems.get(position).get("logo").toString().equals("C003")) {
			listItemView.iv_coupons_list_in_confirmation_picture.setBackgroundResource(R.drawable.card_rx);
		}else if(null!=listItems.get(position).get("logo")&&listItems.get(position).get("logo").toString().equals("C004")) {
			listItemView.iv_coupons_list_in_confirmation_picture.setBackgroundResource(R.drawable.card_rx);
		}else if(null!=listItems.get(position).get("logo")&&listItems.get(position).get("logo").toString().equals("C005")) {
			listItemView.iv_coupons_list_in_confirmation_picture.setBackgroundResource(R.drawable.card_rx);
		}else if(null!=listItems.get(position).get("logo")&&listItems.get(position).get("logo").toString().equals("C006")) {
			listItemView.iv_coupons_list_in_confirmation_picture.setBackgroundResource(R.drawable.card_rx);
		}else if(null!=listItems.get(position).get("logo")&&listItems.get(position).get("logo").toString().equals("C007")) {
			listItemView.iv_coupons_list_in_confirmation_picture.setBackgroundResource(R.drawable.card_rx);
		}else if(null!=listItems.get(position).get("logo")&&listItems.get(position).get("logo").toString().equals("C008")) {
			listItemView.iv_coupons_list_in_confirmation_picture.setBackgroundResource(R.drawable.card_rx);
		}else if(null!=listItems.get(position).get("logo")&&listItems.get(position).get("logo").toString().equals("C009")) {
			listItemView.iv_coupons_list_in_confirmation_picture.setBackgroundResource(R.drawable.card_rx);
		}else if(null!=listItems.get(position).get("logo")&&listItems.get(position).get("logo").toString().equals("C010")) {
			listItemView.iv_coupons_list_in_confirmation_picture.setBackgroundResource(R.drawable.card_rx);
		}else if(null!=listItems.get(position).get("logo")&&listItems.get(position).get("logo").toString().equals("C011")) {
			listItemView.iv_coupons_list_in_confirmation_picture.setBackgroundResource(R.drawable.card_rx);
		}else if(null!=listItems.get(position).get("logo")&&listItems.get(position).get("logo").toString().equals("C012")) {
			listItemView.iv_coupons_list_in_confirmation_picture.setBackgroundResource(R.drawable.card_rx);
		}else if(null!=listItems.get(position).get("logo")&&listItems.get(position).get("logo").toString().equals("C013")) {
			listItemView.iv_coupons_list_in_confirmation_picture.setBackgroundResource(R.drawable.card_rx);
		}else if(null!=listItems.get(position).get("logo")&&listItems.get(position).get("logo").toString().equals("C014")) {
			listItemView.iv_coupons_list_in_confirmation_picture.setBackgroundResource(R.drawable.card_rx);
		}else if(null!=listItems.get(position).get("logo")&&listItems.get(position).get("logo").toString().equals("C015")) {
			listItemView.iv_coupons_list_in_confirmation_picture.setBackgroundResource(R.drawable.card_rx);
		}else if(null!=listItems.get(position).get("logo")&&listItems.get(position).get("logo").toString().equals("C016")) {
			listItemView.iv_coupons_list_in_confirmation_picture.setBackgroundResource(R.drawable.card_rx);
		}else if(null!=listItems.get(position).get("logo")&&listItems.get(position).get("logo").toString().equals("C017")) {
			listItemView.iv_coupons_list_in_confirmation_picture.setBackgroundResource(R.drawable.card_rx);
		}else if(null!=listItems.get(position).get("logo")&&listItems.get(position).get("logo").toString().equals("C018")) {
			listItemView.iv_coupons_list_in_confirmation_picture.setBackgroundResource(R.drawable.card_rx);
		}else if(null!=listItems.get(position).get("logo")&&listItems.get(position).get("logo").toString().equals("C019")) {
			listItemView.iv_coupons_list_in_confirmation_picture.setBackgroundResource(R.drawable.card_rx);
		}else if(null!=listItems.get(position).get("logo")&&listItems.get(position).get("logo").toString().equals("C020")) {
			listItemView.iv_coupons_list_in_confirmation_picture.setBackgroundResource(R.drawable.card_rx);
		}else {
			listItemView.iv_coupons_list_in_confirmation_picture.setBackgroundResource(R.drawable.venue_background);
		}
		//2--显示初始价格
		String[] myPrice=listItems.get(position).get("initMoneyPar").toString().trim().split("\\.");  
		// Prices are cut at the first dot: "100.50" shows "100元", and a value without a dot shows
		// whole. The moneyBalance line below is cut the same way: "50.00" shows "50". A null
		// initMoneyPar, moneyBalance, payName or moneyUse throws on toString.
		listItemView.tv_coupons_list_in_confirmation_init_price.setText(myPrice[0]+"元");  
		//3--显示剩余金额
		listItemView.tv_coupons_list_in_confirmation_remainder_money.setText(listItems.get(position).get("moneyBalance").toString().split("\\.")[0]);
		//4--显示名称
		listItemView.tv_coupons_list_in_confirmation_really_name.setText(listItems.get(position).get("payName").toString());
		//5--有效时间段
		if (listItems.get(position).get("timeLimit")!=null&&listItems.get(position).get("timeLimit").toString().equals("null至null")) {
			listItemView.tv_coupons_list_in_confirmation_time_interval_between.setText("无限制");
		}else {
			listItemView.tv_coupons_list_in_confirmation_time_interval_between.setText(listItems.get(position).get("timeLimit").toString());
		}
		//6--显示最优价格
		String[] myaaPrice=listItems.get(position).get("moneyUse").toString().trim().split("\\.");  
		listItemView.tv_coupons_list_in_confirmation_available_price.setText(myaaPrice[0]);
        
		return convertView;
	}
	
	/**
	 * Holder for one row's views; its private fields are still reachable from getView because it
	 * is nested in the adapter.
	 */
	public class ListItemView{
		private ImageView iv_coupons_list_in_confirmation_picture;
		private TextView tv_coupons_list_in_confirmation_init_price;
		private TextView tv_coupons_list_in_confirmation_remainder_money;
		private TextView tv_coupons_list_in_confirmation_really_name;
		private TextView tv_coupons_list_in_confirmation_time_interval_between;
		private TextView tv_coupons_list_in_confirmation_available_price;
	}
}
