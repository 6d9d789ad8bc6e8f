/*
 * Binds a list of coupon maps to rows of item_my_ticket, each holding two alternative layouts, and
 * picks one by the shared preference ticketFlag. With flag "1", only maps whose card_flag is "2"
 * are filled, into the first layout. With flag "2", maps whose card_flag is "0" or "1" fill the
 * second layout, and "1" also shows the overdue image. Views found once per inflated row are kept
 * in a ListItemView set as the row's tag and reused when the list recycles that row. getCardId and
 * getCardClaseId parse ids from the same maps by position.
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
import com.welbenex.constants.Constants;
import com.welbenex.utils.PrivateShardedPreference;
import com.welbenex.widget.ImageUtil;

import java.util.List;
import java.util.Map;

public class MyTicketAdapter extends BaseAdapter {
	/**
	 * Row data read by position; getCount is its size, and each map needs non-null values under
	 * every key getView calls toString on.
	 */
	private List<Map<String, Object>> listItems;
	private LayoutInflater listContainer;
	Context context;
	/**
	 * Holder of the row bound most recently; getView reassigns it on each call before using it.
	 */
	private ListItemView listItemView = null;
	/**
	 * Caches the views of both layouts of one row so findViewById runs only when the row is first
	 * inflated; fields without the _other suffix belong to the first layout, those with it to the
	 * second.
	 */
	public class ListItemView{                  //自定义控件集合
		private RelativeLayout rl_item_my_ticket_all;
		private ImageView iv_item_my_ticket_picture;//图像
		private TextView tv_item_my_ticket_name;//名称
		private TextView tv_item_my_ticket_money_num;//优惠券金额
		private TextView tv_item_my_ticket_number;//编号
		private TextView tv_item_my_ticket_time_interval_between;//时间期限
		private TextView tv_item_my_ticket_available_price;//可用金额
		private RelativeLayout rl_item_my_ticket_all_other;
		private ImageView iv_item_my_ticket_picture_other;//图像
		private TextView tv_item_my_ticket_name_other;//名称
		private TextView tv_item_my_ticket_money_num_other;//优惠券金额
		private TextView tv_item_my_ticket_number_other;//编号
		private TextView tv_item_my_ticket_time_interval_between_other;//时间期限
		private ImageView iv_item_my_ticket_overdue_picture_other;//过期图像
		private TextView tv_item_my_ticket_available_price_other;//可用金额
		
	}

	public MyTicketAdapter(Context context, List<Map<String, Object>> listItems) {
		this.context = context;
		listContainer = LayoutInflater.from(context); //创建视图容器并设置上下文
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
	/**
	 * Trims card_id of the map at position and parses it, e.g. " 1024 " gives 1024; a missing key
	 * or non-numeric text throws instead of returning a value.
	 */
	public long getCardId(int position) {
		return Long.valueOf(listItems.get(position).get("card_id").toString().trim());
	}
	/**
	 * Same parsing as getCardId, applied to card_class_id.
	 */
	public long getCardClaseId(int position) {
		return Long.valueOf(listItems.get(position).get("card_class_id").toString().trim());
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		//自定义视图
		if (convertView == null) {
			listItemView = new ListItemView();
			// Inflated with no parent, so the layout params on the XML root are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_my_ticket, null);
			listItemView.rl_item_my_ticket_all=(RelativeLayout)convertView.findViewById(R.id.rl_item_my_ticket_all);
			listItemView.iv_item_my_ticket_picture = (ImageView)convertView.findViewById(R.id.iv_item_my_ticket_picture);
			listItemView.tv_item_my_ticket_name = (TextView)convertView.findViewById(R.id.tv_item_my_ticket_name);
			listItemView.tv_item_my_ticket_money_num = (TextView)convertView.findViewById(R.id.tv_item_my_ticket_money_num);
			listItemView.tv_item_my_ticket_number = (TextView)convertView.findViewById(R.id.tv_item_my_ticket_number);
			listItemView.tv_item_my_ticket_time_interval_between = (TextView)convertView.findViewById(R.id.tv_item_my_ticket_time_interval_between);
			listItemView.tv_item_my_ticket_available_price = (TextView)convertView.findViewById(R.id.tv_item_my_ticket_available_price);
			listItemView.rl_item_my_ticket_all_other=(RelativeLayout)convertView.findViewById(R.id.rl_item_my_ticket_all_other);
			listItemView.iv_item_my_ticket_picture_other = (ImageView)convertView.findViewById(R.id.iv_item_my_ticket_picture_other);
			listItemView.tv_item_my_ticket_name_other = (TextView)convertView.findViewById(R.id.tv_item_my_ticket_name_other);
			listItemView.tv_item_my_ticket_money_num_other = (TextView)convertView.findViewById(R.id.tv_item_my_ticket_money_num_other);
			listItemView.tv_item_my_ticket_number_other = (TextView)convertView.findViewById(R.id.tv_item_my_ticket_number_other);
			listItemView.tv_item_my_ticket_time_interval_between_other = (TextView)convertView.findViewById(R.id.tv_item_my_ticket_time_interval_between_other);
			listItemView.iv_item_my_ticket_overdue_picture_other = (ImageView)convertView.findViewById(R.id.iv_item_my_ticket_overdue_picture_other);
			listItemView.tv_item_my_ticket_available_price_other = (TextView)convertView.findViewById(R.id.tv_item_my_ticket_available_price_other);
			// Stored as the tag so a recycled row skips the lookups above.
			convertView.setTag(listItemView);
        } else{
        	listItemView=(ListItemView)convertView.getTag(); 
        }
		// ticketFlag is read from preferences on every bind, so a change shows on the next
		// getView; a value other than "1" or "2" binds nothing.
		if(PrivateShardedPreference.getInstance(context).getString("ticketFlag","").equals("1")){
			// card_flag is trimmed before comparing, so " 2" also matches; a null card_flag skips
			// the row.
			if(listItems.get(position).get("card_flag")!=null&&listItems.get(position).get("card_flag").toString().trim().equals("2")){
				// Shows the first layout and hides the second, since a recycled row may have had
				// the other one visible.
				listItemView.rl_item_my_ticket_all.setVisibility(View.VISIBLE);
				listItemView.rl_item_my_ticket_all_other.setVisibility(View.GONE);
				// A missing picture, or one that equals Constants.SERVER_URL exactly, gets the
				// default venue background instead of an image load.
				if(listItems.get(position).get("iv_item_my_ticket_picture")!=null&&!listItems.get(position).get("iv_item_my_ticket_picture").toString().equals(Constants.SERVER_URL)){
					ImageUtil.loadImage(listItems.get(position).get("iv_item_my_ticket_picture").toString(), listItemView.iv_item_my_ticket_picture);
				}else{
					listItemView.iv_item_my_ticket_picture.setBackgroundResource(R.drawable.venue_background);
				}
				listItemView.tv_item_my_ticket_name.setText(listItems.get(position).get("tv_item_my_ticket_name").toString());
				// Keeps the text before the first '.', e.g. "50.00" shows as "50元"; the value
				// needs a '.', or indexOf gives -1 and substring throws.
				listItemView.tv_item_my_ticket_money_num.setText(listItems.get(position).get("tv_item_my_ticket_money_num").toString().substring(0, listItems.get(position).get("tv_item_my_ticket_money_num").toString().indexOf("."))+"元");
				// Shows the validity range as the start date, 至, then the end date.
				listItemView.tv_item_my_ticket_time_interval_between.setText(listItems.get(position).get("limit_date_from")+"至"+listItems.get(position).get("limit_date_to").toString());
				// Same truncation as the amount but without the 元 suffix, e.g. "100.5" shows as
				// "100".
				listItemView.tv_item_my_ticket_available_price.setText(listItems.get(position).get("tv_item_my_ticket_available_price").toString().substring(0, listItems.get(position).get("tv_item_my_ticket_available_price").toString().indexOf(".")));
			}
		}else if(PrivateShardedPreference.getInstance(context).getString("ticketFlag","").equals("2")){
			// Both accepted card_flag values use the second layout; only "1" also gets the overdue
			// image below.
			if((listItems.get(position).get("card_flag")!=null&&listItems.get(position).get("card_flag").toString().trim().equals("0"))
					||(listItems.get(position).get("card_flag")!=null&&listItems.get(position).get("card_flag").toString().trim().equals("1"))){
				listItemView.rl_item_my_ticket_all.setVisibility(View.GONE);
				listItemView.rl_item_my_ticket_all_other.setVisibility(View.VISIBLE);
				// Same picture rule as the first layout, applied to the second image view.
				if(listItems.get(position).get("iv_item_my_ticket_picture")!=null&&!listItems.get(position).get("iv_item_my_ticket_picture").toString().equals(Constants.SERVER_URL)){
					ImageUtil.loadImage(listItems.get(position).get("iv_item_my_ticket_picture").toString(), listItemView.iv_item_my_ticket_picture_other);
				}else{
					listItemView.iv_item_my_ticket_picture_other.setBackgroundResource(R.drawable.venue_background);
				}
				listItemView.tv_item_my_ticket_name_other.setText(listItems.get(position).get("tv_item_my_ticket_name").toString());
				listItemView.tv_item_my_ticket_money_num_other.setText(listItems.get(position).get("tv_item_my_ticket_money_num").toString().substring(0, listItems.get(position).get("tv_item_my_ticket_money_num").toString().indexOf("."))+"元");
				listItemView.tv_item_my_ticket_time_interval_between_other.setText(listItems.get(position).get("limit_date_from")+"至"+listItems.get(position).get("limit_date_to").toString());
				// Visibility is set in both branches so a recycled row does not keep the overdue
				// image from an earlier card.
				if(listItems.get(position).get("card_flag")!=null&&listItems.get(position).get("card_flag").toString().trim().equals("1")){
					listItemView.iv_item_my_ticket_overdue_picture_other.setVisibility(View.VISIBLE);
				}else{
					listItemView.iv_item_my_ticket_overdue_picture_other.setVisibility(View.GONE);
				}
				listItemView.tv_item_my_ticket_available_price_other.setText(listItems.get(position).get("tv_item_my_ticket_available_price").toString().substring(0, listItems.get(position).get("tv_item_my_ticket_available_price").toString().indexOf(".")));
			}
			
		}
		return convertView;
	}

	
}
