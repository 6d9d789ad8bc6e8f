/*
 * Binds a list of string-keyed maps, one per venue, to rows of the item_home layout in a list.
 * getView inflates a row only when no recycled view is given, and caches its child views in a
 * ListItemView tag. It then fills the name, picture, commodity, address, a, b, distance and price
 * views from that row's map. A click on the whole row picks a target screen by the map's
 * gym_sale_type, writes four of the row's values to the PrivateShardedPreference store, and starts
 * that activity with the venue name, gym id and item name as extras.
 */
package com.welbenex.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbenex.activity.R;
import com.welbenex.activity.VenueListDetailsActivity;
import com.welbenex.activity.VenueListDetailsTicketActivity;
import com.welbenex.constants.Constants;
import com.welbenex.utils.PrivateShardedPreference;
import com.welbenex.widget.ImageUtil;

import java.util.List;
import java.util.Map;

public class HomeIntagerAdapter extends BaseAdapter{
	private LayoutInflater listContainer;//视图容器
	private List<Map<String, Object>> listItems;//存放控件
	Context context;
	/**
	 * Preference store obtained once in the constructor and written only by the row click
	 * listener, just before each activity start.
	 */
	private PrivateShardedPreference psp;
    
	public HomeIntagerAdapter(Context context, List<Map<String, Object>> listItems) {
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
	 * No item objects or ids are exposed: getView and the click listener read listItems by
	 * position directly, so getItem always returns null and getItemId always returns 0.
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
	 * Holder for the row currently being bound; getView reassigns it on every call, either to a
	 * new holder or to the one tagged on the recycled view.
	 */
	private ListItemView listItemView=null;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no row to recycle: item_home is inflated, each child
		// view is looked up once, and the holder is stored as the view's tag so later calls on a
		// recycled row skip findViewById.
		if (convertView==null) {
			listItemView=new ListItemView();
			convertView=LayoutInflater.from(context).inflate(R.layout.item_home, null); 
			listItemView.tv_home_item_venue_name=(TextView)convertView.findViewById(R.id.tv_home_item_venue_name);
			listItemView.iv_item_home_picture=(ImageView) convertView.findViewById(R.id.iv_item_home_picture);
			listItemView.tv_item_home_commodity=(TextView) convertView.findViewById(R.id.tv_item_home_commodity);
			listItemView.tv_item_home_address=(TextView) convertView.findViewById(R.id.tv_item_home_address);			
			listItemView.tv_item_home_a=(TextView) convertView.findViewById(R.id.tv_item_home_a);
			listItemView.tv_item_home_b=(TextView) convertView.findViewById(R.id.tv_item_home_b);
			listItemView.tv_distance=(TextView)convertView.findViewById(R.id.tv_distance);	
			listItemView.rl_item_home_all=(RelativeLayout) convertView.findViewById(R.id.rl_item_home_all);	
			listItemView.tv_home_app_price=(TextView) convertView.findViewById(R.id.tv_home_app_price);
			listItemView.tv_home_original_price=(TextView) convertView.findViewById(R.id.tv_home_original_price);
			listItemView.ll_home_price_layout=(LinearLayout) convertView.findViewById(R.id.ll_home_price_layout);
			convertView.setTag(listItemView);
		}else {
			listItemView=(ListItemView)convertView.getTag();
		}
		
		// Every key below is read through get(...).toString(), so each map is expected to carry
		// these keys with non-null values; only app_price and original_price are checked for null
		// before use.
		listItemView.tv_home_item_venue_name.setText(listItems.get(position).get("tv_home_item_venue_name").toString());
		
		//加载图片
		if (listItems.get(position).get("iv_item_home_picture").toString()!=null//图片
				&& (!listItems.get(position).get("iv_item_home_picture").toString().equals(Constants.SERVER_URL))) {
			// A picture value other than Constants.SERVER_URL is handed to ImageUtil to load into
			// the row's image view; a value equal to SERVER_URL takes the else branch and shows
			// the venue_background drawable.
			ImageUtil.loadImage(listItems.get(position).get("iv_item_home_picture").toString(), //图片URL
					listItemView.iv_item_home_picture);
		}else {
			listItemView.iv_item_home_picture.setBackgroundResource(R.drawable.venue_background);
		}
		
		listItemView.tv_item_home_commodity.setText(listItems.get(position).get("tv_item_home_commodity").toString());//套餐或优惠券
		listItemView.tv_item_home_address.setText(listItems.get(position).get("tv_item_home_address").toString());//地址
		// The a text is shown only when its string is non-empty. An empty string hides the view
		// with GONE so it takes no space, and this branch also resets a recycled row that showed
		// it before.
		if (listItems.get(position).get("tv_item_home_a").toString()!=null && 
				!listItems.get(position).get("tv_item_home_a").toString().equals("")) {
			listItemView.tv_item_home_a.setVisibility(View.VISIBLE);
			listItemView.tv_item_home_a.setText(listItems.get(position).get("tv_item_home_a").toString());//极差
		}else {
			listItemView.tv_item_home_a.setVisibility(View.GONE);
		}
		listItemView.tv_item_home_b.setText(listItems.get(position).get("tv_item_home_b").toString());//商圈
		listItemView.tv_distance.setText(listItems.get(position).get("tv_distance").toString());//距离
		// Each price case sets the visibility of the layout and of every price view it uses,
		// because a recycled row keeps whatever a previous position left. With neither price
		// present, the whole price layout is GONE.
		if (listItems.get(position).get("app_price")==null &&listItems.get(position).get("original_price")==null) {//APP优惠价格 和原价都没有
			listItemView.ll_home_price_layout.setVisibility(View.GONE);
		}else if (listItems.get(position).get("app_price")!=null 
				&& listItems.get(position).get("original_price")!=null) {//APP优惠价格 和原价都有
			listItemView.ll_home_price_layout.setVisibility(View.VISIBLE);
			listItemView.tv_home_app_price.setVisibility(View.VISIBLE);
			listItemView.tv_home_original_price.setVisibility(View.VISIBLE);
			// Strike-through marks the original price as the crossed-out one while the discounted
			// app price is shown beside it.
			listItemView.tv_home_original_price.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG );//删除线
			// Only the part before the first '.' is shown, with no rounding: "128.00" gives
			// "￥128", "99.90" gives "￥99", and "128" is shown whole.
			listItemView.tv_home_app_price.setText("￥"+listItems.get(position).get("app_price").toString().split("\\.")[0]);
			listItemView.tv_home_original_price.setText("￥"+listItems.get(position).get("original_price").toString().split("\\.")[0]);
		}else {//只有原价或者只有APP优惠价格
			// The two branches above take the both-null and both-present cases, so here exactly
			// one of these two ifs holds: only app_price shows just the app price, and only
			// original_price shows just the original price.
			if (listItems.get(position).get("app_price")!=null &&listItems.get(position).get("original_price")==null) {//有优惠价
				listItemView.ll_home_price_layout.setVisibility(View.VISIBLE);
				listItemView.tv_home_app_price.setVisibility(View.VISIBLE);
				listItemView.tv_home_original_price.setVisibility(View.GONE);
				listItemView.tv_home_app_price.setText("￥"+listItems.get(position).get("app_price").toString().split("\\.")[0]);
			}
			if (listItems.get(position).get("app_price")==null &&listItems.get(position).get("original_price")!=null) {//有原价
				listItemView.ll_home_price_layout.setVisibility(View.VISIBLE);
				listItemView.tv_home_app_price.setVisibility(View.GONE);
				listItemView.tv_home_original_price.setVisibility(View.VISIBLE);
				listItemView.tv_home_original_price.setText("￥"+listItems.get(position).get("original_price").toString().split("\\.")[0]);
			}
		}
		
		
		
		// The listener is set again on every bind, so its captured position is this call's
		// position even when the view was recycled from another row.
		listItemView.rl_item_home_all.setOnClickListener(new View.OnClickListener() {//整item整合布局
			
			@Override
			public void onClick(View v) {
				// gym_sale_type chooses the screen. C001 and C002 run the same steps into
				// VenueListDetailsActivity, and C003 opens VenueListDetailsTicketActivity with the
				// same extras and stored values. Any other value makes the click do nothing.
				if (listItems.get(position).get("gym_sale_type").toString()!=null 
						&&listItems.get(position).get("gym_sale_type").toString().equals("C001")) {//普通
					Intent intent=new Intent(context, VenueListDetailsActivity.class);
					intent.putExtra("venue_name", listItems.get(position).get("tv_home_item_venue_name").toString());
					intent.putExtra("gym_id", listItems.get(position).get("gym_id").toString().trim());
					// These values go to the preference store rather than the intent, and are
					// written before startActivity, so they are in place when the opened screen's
					// booking step runs.
					psp.putString("tv_item_home_commodity", listItems.get(position).get("tv_item_home_commodity").toString());//预定时用 单纯体验卡或套餐名称
					psp.putString("tv_item_home_address", listItems.get(position).get("tv_item_home_address").toString());//预定时用 单纯体验卡或套餐卡详细信息
					psp.putString("tv_item_home_b", listItems.get(position).get("tv_item_home_b").toString());//预定时用 商圈
					psp.putString("gym_sale_type", listItems.get(position).get("gym_sale_type").toString());//预定跳转区分开关 1为正常的 2为优惠券 3为团购票
					
					// The gym_item_name extra takes the value under tv_item_home_address, the same
					// value saved to the preference store above.
					intent.putExtra("gym_item_name", listItems.get(position).get("tv_item_home_address").toString());//详情体验卡或套餐名称
					context.startActivity(intent);
				}else if (listItems.get(position).get("gym_sale_type").toString()!=null 
						&&listItems.get(position).get("gym_sale_type").toString().equals("C002")) {//优惠券
					Intent intent=new Intent(context, VenueListDetailsActivity.class);
					intent.putExtra("venue_name", listItems.get(position).get("tv_home_item_venue_name").toString());
					intent.putExtra("gym_id", listItems.get(position).get("gym_id").toString().trim());
					psp.putString("tv_item_home_commodity", listItems.get(position).get("tv_item_home_commodity").toString());//预定时用 单纯体验卡或套餐名称
					psp.putString("tv_item_home_address", listItems.get(position).get("tv_item_home_address").toString());//预定时用 单纯体验卡或套餐卡详细信息
					psp.putString("tv_item_home_b", listItems.get(position).get("tv_item_home_b").toString());//预定时用 商圈
					psp.putString("gym_sale_type", listItems.get(position).get("gym_sale_type").toString());//预定跳转区分开关 1为正常的 2为优惠券 3为团购票
					
					intent.putExtra("gym_item_name", listItems.get(position).get("tv_item_home_address").toString());//详情体验卡或套餐名称
					context.startActivity(intent);
				}else if (listItems.get(position).get("gym_sale_type").toString()!=null 
						&&listItems.get(position).get("gym_sale_type").toString().equals("C003")) {//团购票
					Intent intent=new Intent(context, VenueListDetailsTicketActivity.class);
					intent.putExtra("venue_name", listItems.get(position).get("tv_home_item_venue_name").toString());
					intent.putExtra("gym_id", listItems.get(position).get("gym_id").toString().trim());
					psp.putString("tv_item_home_commodity", listItems.get(position).get("tv_item_home_commodity").toString());//预定时用 单纯体验卡或套餐名称
					psp.putString("tv_item_home_address", listItems.get(position).get("tv_item_home_address").toString());//预定时用 单纯体验卡或套餐卡详细信息
					psp.putString("tv_item_home_b", listItems.get(position).get("tv_item_home_b").toString());//预定时用 商圈
					psp.putString("gym_sale_type", listItems.get(position).get("gym_sale_type").toString());//预定跳转区分开关 1为正常的 2为优惠券 3为团购票
					intent.putExtra("gym_item_name", listItems.get(position).get("tv_item_home_address").toString());//详情体验卡或套餐名称
					context.startActivity(intent);
				}
				
			}
		});
		
		return convertView;
	}
	
	/**
	 * View holder kept as each row's tag; its private fields are reachable from the adapter
	 * because it is an inner class.
	 */
	public class ListItemView {
		private TextView tv_home_item_venue_name;//场馆名字
		private ImageView iv_item_home_picture;//场馆证件照或图片
		private TextView tv_item_home_commodity;//立即购买 的体验卡或套餐
		private TextView tv_item_home_address;//体验卡或套餐详细信息
		private TextView tv_item_home_a;//极差
		private TextView tv_item_home_b;//商圈
		private TextView tv_distance;//距离
		private TextView tv_home_app_price;//APP优惠最低价格
		private TextView tv_home_original_price;//原价最低价
		private LinearLayout ll_home_price_layout;
		private RelativeLayout rl_item_home_all;	
	}

}
