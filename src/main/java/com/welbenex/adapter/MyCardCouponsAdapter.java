/*
 * Binds a list of card rows, each a map of string keys to values, to an Android list. getView
 * inflates one row layout holding two alternative panels, hides both, then shows and fills one
 * according to the row's card_flag. Flag "2" fills the first panel; flag "1" or "0" fills the
 * second, which also shows an extra image only for "1". Any other or missing flag leaves both
 * panels hidden. Rows reuse their views through a ListItemView holder stored as the view's tag, so
 * getView sets every field it shows on each call, and getCardId reads a row's card_id by position.
 */
package com.welbenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbenex.activity.R;

import java.util.List;
import java.util.Map;

public class MyCardCouponsAdapter extends BaseAdapter {
	/**
	 * Context that getView uses to inflate each new row; it is set by the two-argument
	 * constructor.
	 */
	Context context;

	 private LayoutInflater listContainer;// 视图容器  
	 /**
	  * One map per row, keyed by card_flag, logo, init_money_act, card_code, card_name,
	  * limit_date_from_str, limit_date_to_str, balance_money and card_id; getCount reads its size,
	  * so it must be non-null before the adapter is attached.
	  */
	 private List<Map<String, Object>> listItems;// 数据  
	 /**
	  * Holder bound by the latest getView call; it is reassigned on every call, so it carries no
	  * state from one row to the next.
	  */
	 private ListItemView listItemView = null; 
	
	 
	public MyCardCouponsAdapter(Context context) {
		super();
	}

	/**
	 * Keeps the caller's list reference as given, so the rows shown are whatever that list holds
	 * when getCount and getView run.
	 */
	public MyCardCouponsAdapter(Context context,List<Map<String, Object>> listItems) {
		this.context = context;
		this.listContainer = LayoutInflater.from(context); //创建视图容器并设置context  
		this.listItems = listItems; 
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int position){    
		return null;    
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	
		@SuppressWarnings("deprecation")
	public long getCardId(int position) {
		return Long.valueOf(listItems.get(position).get("card_id").toString());
	
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means no recycled row is available: inflate the layout, look up all
		// fifteen child views once, and store them as the tag so later reuses skip the lookups.
		if (convertView == null) {
			// 获取list_item布局文件的视图  
			listItemView = new ListItemView();        
			// 获取控件对象     
			convertView = LayoutInflater.from(context).inflate(R.layout.item_my_card_coupons, null); 
			listItemView.rl_item_my_card_coupons_all = (RelativeLayout) convertView.findViewById(R.id.rl_item_my_card_coupons_all);
			listItemView.iv_item_my_card_coupons_picture = (ImageView) convertView.findViewById(R.id.iv_item_my_card_coupons_picture);
			listItemView.tv_item_my_card_coupons_init_price = (TextView) convertView.findViewById(R.id.tv_item_my_card_coupons_init_price);
			listItemView.tv_item_my_card_coupons_num = (TextView) convertView.findViewById(R.id.tv_item_my_card_coupons_num);
			listItemView.tv_item_my_card_coupons_really_name = (TextView) convertView.findViewById(R.id.tv_item_my_card_coupons_really_name);
			listItemView.tv_item_my_card_coupons_time_interval_between = (TextView) convertView.findViewById(R.id.tv_item_my_card_coupons_time_interval_between);
			listItemView.tv_item_card_coupons_available_price = (TextView) convertView.findViewById(R.id.tv_item_card_coupons_available_price);
			listItemView.rl_item_my_card_coupons_all_other = (RelativeLayout) convertView.findViewById(R.id.rl_item_my_card_coupons_all_other);
			listItemView.iv_item_my_card_coupons_picture_other = (ImageView) convertView.findViewById(R.id.iv_item_my_card_coupons_picture_other);
			listItemView.tv_item_my_card_coupons_init_price_other = (TextView) convertView.findViewById(R.id.tv_item_my_card_coupons_init_price_other);
			listItemView.tv_item_my_card_coupons_num_other = (TextView) convertView.findViewById(R.id.tv_item_my_card_coupons_num_other);
			listItemView.tv_item_my_card_coupons_really_name_other = (TextView) convertView.findViewById(R.id.tv_item_my_card_coupons_really_name_other);
			listItemView.tv_item_my_card_coupons_time_interval_between_other = (TextView) convertView.findViewById(R.id.tv_item_my_card_coupons_time_interval_between_other);
			listItemView.iv_item_card_coupons_overdue_picture_other = (ImageView) convertView.findViewById(R.id.iv_item_card_coupons_overdue_picture_other);
			listItemView.tv_item_card_coupons_available_price_other = (TextView) convertView.findViewById(R.id.tv_item_card_coupons_available_price_other);
			
			// 设置控件集到convertView  
			convertView.setTag(listItemView);  
		} else {  
			// Recycled row: the holder was attached as its tag when the row was first inflated.
			listItemView = (ListItemView) convertView.getTag();  
		} 
		// Hiding both panels first clears whatever a recycled row showed for its previous
		// position; a row whose card_flag is not "2", "1" or "0" stays with both panels hidden.
		listItemView.rl_item_my_card_coupons_all.setVisibility(View.GONE);
		listItemView.rl_item_my_card_coupons_all_other.setVisibility(View.GONE);
		// card_flag "2" selects the first panel, matched on the string form of the value.
		if(listItems.get(position).get("card_flag")!=null&&listItems.get(position).get("card_flag").toString().equals("2")){
			
			listItemView.rl_item_my_card_coupons_all.setVisibility(View.VISIBLE);
			listItemView.rl_item_my_card_coupons_all_other.setVisibility(View.GONE);
			
			// Logo "C001" selects card_bank, "C002" through "C020" each select card_rx, and a
			// missing or unmatched logo selects venue_background; every path sets a background, so
			// a recycled image view never keeps the previous row's picture.
			if(listItems.get(position).get("logo")!=null&&listItems.get(position).get("logo").toString().equals("C001")){
				listItemView.iv_item_my_card_coupons_picture.setBackgroundResource(R.drawable.card_bank);
			} else if(listItems.get(position).get("logo")!=null&&listItems.get(position).get("logo").toString().equals("C002")){
				listItemView.iv_item_my_card_coupons_picture.setBackgroundResource(R.drawable.card_rx);
			} else if(listItems.get(position).get("logo")!=null&&listItems.get(position).get("logo").toString().equals("C003")){
				listItemView.iv_item_my_card_coupons_picture.setBackgroundResource(R.drawable.card_rx);
			} else if(listItems.get(position).get("logo")!=null&&listItems.get(position).get("logo").toString().equals("C004")){
				listItemView.iv_item_my_card_coupons_picture.setBackgroundResource(R.drawable.card_rx);
			} else if(listItems.get(position).get("logo")!=null&&listItems.get(position).get("logo").toString().equals("C005")){
				listItemView.iv_item_my_card_coupons_picture.setBackgroundResource(R.drawable.card_rx);
			} else if(listItems.get(position).get("logo")!=null&&listItems.get(position).get("logo").toString().equals("C006")){
				listItemView.iv_item_my_card_coupons_picture.setBackgroundResource(R.drawable.card_rx);
			} else if(listItems.get(position).get("logo")!=null&&listItems.get(position).get("logo").toString().equals("C007")){
				listItemView.iv_item_my_card_coupons_picture.setBackgroundResource(R.drawable.card_rx);
			} else if(listItems.get(position).get("logo")!=null&&listItems.get(position).get("logo").toString().equals("C008")){
				listItemView.iv_item_my_card_coupons_picture.setBackgroundResource(R.drawable.card_rx);
			} else if(listItems.get(position).get("logo")!=null&&listItems.get(position).get("logo").toString().equals("C009")){
				listItemView.iv_item_my_card_coupons_picture.setBackgroundResource(R.drawable.card_rx);
			} else if(listItems.get(position).get("logo")!=null&&listItems.get(position).get("logo").toString().equals("C010")){
				listItemView.iv_item_my_card_coupons_picture.setBackgroundResource(R.drawable.card_rx);
			} else if(listItems.get(position).get("logo")!=null&&listItems.get(position).get("logo").toString().equals("C011")){
				listItemView.iv_item_my_card_coupons_picture.setBackgroundResource(R.drawable.card_rx);
			} else if(listItems.get(position).get("logo")!=null&&listItems.get(position).get("logo").toString().equals("C012")){
				listItemView.iv_item_my_card_coupons_picture.setBackgroundResource(R.drawable.card_rx);
			} else if(listItems.get(position).get("logo")!=null&&listItems.get(position).get("logo").toString().equals("C013")){
				listItemView.iv_item_my_card_coupons_picture.setBackgroundResource(R.drawable.card_rx);
			} else if(listItems.get(position).get("logo")!=null&&listItems.get(position).get("logo").toString().equals("C014")){
				listItemView.iv_item_my_card_coupons_picture.setBackgroundResource(R.drawable.card_rx);
			} else if(listItems.get(position).get("logo")!=null&&listItems.get(position).get("logo").toString().equals("C015")){
				listItemView.iv_item_my_card_coupons_picture.setBackgroundResource(R.drawable.card_rx);
			} else if(listItems.get(position).get("logo")!=null&&listItems.get(position).get("logo").toString().equals("C016")){
				listItemView.iv_item_my_card_coupons_picture.setBackgroundResource(R.drawable.card_rx);
			} else if(listItems.get(position).get("logo")!=null&&listItems.get(position).get("logo").toString().equals("C017")){
				listItemView.iv_item_my_card_coupons_picture.setBackgroundResource(R.drawable.card_rx);
			} else if(listItems.get(position).get("logo")!=null&&listItems.get(position).get("logo").toString().equals("C018")){
				listItemView.iv_item_my_card_coupons_picture.setBackgroundResource(R.drawable.card_rx);
			} else if(listItems.get(position).get("logo")!=null&&listItems.get(position).get("logo").toString().equals("C019")){
				listItemView.iv_item_my_card_coupons_picture.setBackgroundResource(R.drawable.card_rx);
			} else if(listItems.get(position).get("logo")!=null&&listItems.get(position).get("logo").toString().equals("C020")){
				listItemView.iv_item_my_card_coupons_picture.setBackgroundResource(R.drawable.card_rx);
			} else{
				listItemView.iv_item_my_card_coupons_picture.setBackgroundResource(R.drawable.venue_background);
			}
			
			// Splits the face value at the decimal point and shows only the integer part followed
			// by 元, e.g. "100.50" gives ["100", "50"] and the text "100元", while "100" gives
			// "100元"; a missing init_money_act throws NullPointerException.
			String[] myPrice=listItems.get(position).get("init_money_act").toString().trim().split("\\.");
			String integerPrice=myPrice[0];
			String decimalPrice=myPrice.length>1?myPrice[1]:"";
			listItemView.tv_item_my_card_coupons_init_price.setText(myPrice[0] + "元");//卡券面值
			// card_code and card_name are shown as their string forms and must be present in the
			// map, since toString is called on them directly.
			listItemView.tv_item_my_card_coupons_num.setText(listItems.get(position).get("card_code").toString());//卡卡号
			listItemView.tv_item_my_card_coupons_really_name.setText(listItems.get(position).get("card_name").toString());//卡名
			
			
			// Shows 无限制 only when limit_date_from_str is present and equals the empty string;
			// otherwise the from and to strings are joined with 至, e.g. "A" and "B" give "A至B", so
			// in that branch both keys must be present.
			if((listItems.get(position).get("limit_date_from_str")!=null&&listItems.get(position).get("limit_date_from_str").toString().equals(""))&&
					(listItems.get(position).get("limit_date_from_str")!=null&&listItems.get(position).get("limit_date_from_str").toString().equals(""))){
				listItemView.tv_item_my_card_coupons_time_interval_between.setText("无限制");
			}else{
				listItemView.tv_item_my_card_coupons_time_interval_between.setText(listItems.get(position).get("limit_date_from_str").toString()+
						"至"+listItems.get(position).get("limit_date_to_str").toString());//限制日期
			}
			
			// The available balance is shown as its integer part only and without a unit, e.g.
			// "35.80" shows "35".
			String[] myaaPrice=listItems.get(position).get("balance_money").toString().trim().split("\\.");//可用余额
			listItemView.tv_item_card_coupons_available_price.setText(myaaPrice[0]);
			
		}else if((listItems.get(position).get("card_flag")!=null&&listItems.get(position).get("card_flag").toString().equals("1"))||
				(listItems.get(position).get("card_flag")!=null&&listItems.get(position).get("card_flag").toString().equals("0"))){
			
			// Reached for card_flag "1" or "0": the second panel is shown and the first stays
			// hidden.
			listItemView.rl_item_my_card_coupons_all.setVisibility(View.GONE);
			listItemView.rl_item_my_card_coupons_all_other.setVisibility(View.VISIBLE);
			
			// In this panel "C001" selects card_bank_g, "C002" selects card_rx_g, "C003" through
			// "C020" select card_rx, and a missing or unmatched logo selects venue_background.
			if(listItems.get(position).get("logo")!=null&&listItems.get(position).get("logo").toString().equals("C001")){
				listItemView.iv_item_my_card_coupons_picture_other.setBackgroundResource(R.drawable.card_bank_g);
			} else if(listItems.get(position).get("logo")!=null&&listItems.get(position).get("logo").toString().equals("C002")){
				listItemView.iv_item_my_card_coupons_picture_other.setBackgroundResource(R.drawable.card_rx_g);
			} else if(listItems.get(position).get("logo")!=null&&listItems.get(position).get("logo").toString().equals("C003")){
				listItemView.iv_item_my_card_coupons_picture_other.setBackgroundResource(R.drawable.card_rx);
			} else if(listItems.get(position).get("logo")!=null&&listItems.get(position).get("logo").toString().equals("C004")){
				listItemView.iv_item_my_card_coupons_picture_other.setBackgroundResource(R.drawable.card_rx);
			} else if(listItems.get(position).get("logo")!=null&&listItems.get(position).get("logo").toString().equals("C005")){
				listItemView.iv_item_my_card_coupons_picture_other.setBackgroundResource(R.drawable.card_rx);
			} else if(listItems.get(position).get("logo")!=null&&listItems.get(position).get("logo").toString().equals("C006")){
				listItemView.iv_item_my_card_coupons_picture_other.setBackgroundResource(R.drawable.card_rx);
			} else if(listItems.get(position).get("logo")!=null&&listItems.get(position).get("logo").toString().equals("C007")){
				listItemView.iv_item_my_card_coupons_picture_other.setBackgroundResource(R.drawable.card_rx);
			} else if(listItems.get(position).get("logo")!=null&&listItems.get(position).get("logo").toString().equals("C008")){
				listItemView.iv_item_my_card_coupons_picture_other.setBackgroundResource(R.drawable.card_rx);
			} else if(listItems.get(position).get("logo")!=null&&listItems.get(position).get("logo").toString().equals("C009")){
				listItemView.iv_item_my_card_coupons_picture_other.setBackgroundResource(R.drawable.card_rx);
			} else if(listItems.get(position).get("logo")!=null&&listItems.get(position).get("logo").toString().equals("C010")){
				listItemView.iv_item_my_card_coupons_picture_other.setBackgroundResource(R.drawable.card_rx);
			} else if(listItems.get(position).get("logo")!=null&&listItems.get(position).get("logo").toString().equals("C011")){
				listItemView.iv_item_my_card_coupons_picture_other.setBackgroundResource(R.drawable.card_rx);
			} else if(listItems.get(position).get("logo")!=null&&listItems.get(position).get("logo").toString().equals("C012")){
				listItemView.iv_item_my_card_coupons_picture_other.setBackgroundResource(R.drawable.card_rx);
			} else if(listItems.get(position).get("logo")!=null&&listItems.get(position).get("logo").toString().equals("C013")){
				listItemView.iv_item_my_card_coupons_picture_other.setBackgroundResource(R.drawable.card_rx);
			} else if(listItems.get(position).get("logo")!=null&&listItems.get(position).get("logo").toString().equals("C014")){
				listItemView.iv_item_my_card_coupons_picture_other.setBackgroundResource(R.drawable.card_rx);
			} else if(listItems.get(position).get("logo")!=null&&listItems.get(position).get("logo").toString().equals("C015")){
				listItemView.iv_item_my_card_coupons_picture_other.setBackgroundResource(R.drawable.card_rx);
			} else if(listItems.get(position).get("logo")!=null&&listItems.get(position).get("logo").toString().equals("C016")){
				listItemView.iv_item_my_card_coupons_picture_other.setBackgroundResource(R.drawable.card_rx);
			} else if(listItems.get(position).get("logo")!=null&&listItems.get(position).get("logo").toString().equals("C017")){
				listItemView.iv_item_my_card_coupons_picture_other.setBackgroundResource(R.drawable.card_rx);
			} else if(listItems.get(position).get("logo")!=null&&listItems.get(position).get("logo").toString().equals("C018")){
				listItemView.iv_item_my_card_coupons_picture_other.setBackgroundResource(R.drawable.card_rx);
			} else if(listItems.get(position).get("logo")!=null&&listItems.get(position).get("logo").toString().equals("C019")){
				listItemView.iv_item_my_card_coupons_picture_other.setBackgroundResource(R.drawable.card_rx);
			} else if(listItems.get(position).get("logo")!=null&&listItems.get(position).get("logo").toString().equals("C020")){
				listItemView.iv_item_my_card_coupons_picture_other.setBackgroundResource(R.drawable.card_rx);
			} else{
				listItemView.iv_item_my_card_coupons_picture_other.setBackgroundResource(R.drawable.venue_background);
			}
			
			// Same integer-part rule as the first panel: "100.50" is shown as "100元".
			String[] myOtherPrice=listItems.get(position).get("init_money_act").toString().trim().split("\\.");
			listItemView.tv_item_my_card_coupons_init_price_other.setText(myOtherPrice[0] + "元");//卡券面值
			listItemView.tv_item_my_card_coupons_num_other.setText(listItems.get(position).get("card_code").toString());//卡卡号
			listItemView.tv_item_my_card_coupons_really_name_other.setText(listItems.get(position).get("card_name").toString());//卡名
			
			// Same date rule as the first panel: 无限制 only for a present, empty
			// limit_date_from_str, otherwise "from至to".
			if((listItems.get(position).get("limit_date_from_str")!=null&&listItems.get(position).get("limit_date_from_str").toString().equals(""))&&
					(listItems.get(position).get("limit_date_from_str")!=null&&listItems.get(position).get("limit_date_from_str").toString().equals(""))){
				listItemView.tv_item_my_card_coupons_time_interval_between_other.setText("无限制");
			}else{
				listItemView.tv_item_my_card_coupons_time_interval_between_other.setText(listItems.get(position).get("limit_date_from_str").toString()+
						"至"+listItems.get(position).get("limit_date_to_str").toString());//限制日期
			}
			// The extra image is made visible only for card_flag "1" and hidden for "0"; setting
			// it both ways matters because a recycled row may have shown it for its previous
			// position.
			if(listItems.get(position).get("card_flag")!=null&&listItems.get(position).get("card_flag").toString().equals("1")){
				listItemView.iv_item_card_coupons_overdue_picture_other.setVisibility(View.VISIBLE);
			}else{
				listItemView.iv_item_card_coupons_overdue_picture_other.setVisibility(View.GONE);
			}
			
			// Balance again reduced to its integer part, e.g. "12.5" shows "12".
			String[] myaaOtherPrice=listItems.get(position).get("balance_money").toString().trim().split("\\.");//可用余额
			listItemView.tv_item_card_coupons_available_price_other.setText(myaaOtherPrice[0]);
		}
		// The row is returned even when neither panel was made visible.
		return convertView;
	}
	
	/**
	 * View holder with one field per child view looked up in getView, the first panel's views
	 * followed by the "_other" panel's; the outer class can read these private fields because the
	 * class is nested.
	 */
	public class ListItemView {
		/**
		 * Container of the first panel, shown only for card_flag "2".
		 */
		private RelativeLayout rl_item_my_card_coupons_all;
		
		private ImageView iv_item_my_card_coupons_picture; //卡的左上角角标
		private TextView tv_item_my_card_coupons_init_price; //卡的面值
		private TextView tv_item_my_card_coupons_num;//卡的编号
		private TextView tv_item_my_card_coupons_really_name;//卡名字
		private TextView tv_item_my_card_coupons_time_interval_between; //限制时间
		private TextView tv_item_card_coupons_available_price;//卡可用余额
		

		/**
		 * Container of the second panel, shown for card_flag "1" or "0".
		 */
		private RelativeLayout rl_item_my_card_coupons_all_other;
		
		private ImageView iv_item_my_card_coupons_picture_other; //卡的左上角角标
		private TextView tv_item_my_card_coupons_init_price_other; //卡的面值
		private TextView tv_item_my_card_coupons_num_other;//卡的编号
		private TextView tv_item_my_card_coupons_really_name_other;//卡名字
		private TextView tv_item_my_card_coupons_time_interval_between_other; //限制时间
		private ImageView iv_item_card_coupons_overdue_picture_other;//卡的过期icon（过期才显示）
		private TextView tv_item_card_coupons_available_price_other;//卡可用余额
		
	}
}
