/*
 * Lists a day's bookable time slots, one row per map in listItems, and lets the user add or remove
 * tickets with each row's two buttons. Each click changes the row's booked and remaining counts as
 * text and keeps a running price total in a TextView owned by the caller. It also records every
 * ticket in serviceIdList (one service id each) and detailInfo (three strings each), which callers
 * read through getServiceList and getDetailInfoList. The ticket total tbCount is mirrored to a
 * count view, to the "ticketNumber" preference and to whether the booking button takes clicks.
 * Tickets may come from only one slot at a time, and clearSelect resets the counts and lists.
 */
package com.welbenex.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welbenex.activity.R;
import com.welbenex.utils.PrivateShardedPreference;
import com.welbenex.widget.CustomDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ItemDayServiceInfoAdapter extends BaseAdapter {
	Context context;
	/**
	 * Formats totals with exactly two decimals, so 35.5 becomes "35.50" and 0 becomes "0.00".
	 */
	static DecimalFormat fnum =   new  DecimalFormat("##0.00"); //保留两位小数
	private List<Map<String, Object>> listItems;
	private  TextView tv_service_price;
	private LayoutInflater listContainer;
	/**
	 * Holders indexed by list position; the array is sized once from listItems in the constructor,
	 * so the list must not grow afterwards or getView and getItem index past its end.
	 */
	private ListItemView[] listItemView;
	/**
	 * Holds one entry per booked ticket, so a slot booked twice appears twice; booking lets only
	 * one distinct id in here at a time.
	 */
	private ArrayList<String> serviceIdList;
	/**
	 * Grows by three strings per ticket, in this order: time range, venue name and price text.
	 */
	private ArrayList<String> detailInfo;
	private TextView tv_ticket_booked;
	private TextView tv_service_list_count;
	/**
	 * Tickets booked across all rows, raised by each book click and lowered by each cancel click.
	 */
	private int tbCount = 0;
	Dialog dialog = null;

	public int getTbCount(){
		return tbCount;
	}

	public class ListItemView {
		private RelativeLayout ll_book;
		private RelativeLayout ll_subBook;
		private TextView day_service_start_time;
		private TextView item_day_service_price;
		private TextView day_service_booked_count;
		private TextView day_service_residue_count;
		private TextView tv_service_venue_name;
	}
	public ItemDayServiceInfoAdapter(Context context, List<Map<String, Object>> listItems, 
			TextView tv_service_price, TextView tv_service_list_count, TextView tv_ticket_booked) {
		this.context = context;
		this.listItems = listItems;
		listItemView = new ListItemView[listItems.size()];
		listContainer = LayoutInflater.from(context);
		this.tv_service_price = tv_service_price;
		serviceIdList = new ArrayList<String>();
		detailInfo = new ArrayList<String>();
		this.tv_ticket_booked = tv_ticket_booked;
		this.tv_service_list_count=tv_service_list_count;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the holder built for this position, or null if that row was never laid out.
		return listItemView[position];
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public ArrayList<String> getServiceList(){
		return serviceIdList;
	}

	public ArrayList<String> getDetailInfoList(){
		return detailInfo;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Built only for a newly inflated row; on a recycled row it stays null, so the venue-name
		// listener set at the end is cleared.
		MyListener myListener = null;
		if (convertView == null) {
			listItemView[position] = new ListItemView(); 
			myListener = new MyListener(position);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_venue_day_service, null);

			listItemView[position].ll_book = (RelativeLayout) convertView.findViewById(R.id.ll_book);
			listItemView[position].ll_subBook = (RelativeLayout) convertView.findViewById(R.id.ll_subBook);

			listItemView[position].day_service_start_time=(TextView)convertView.findViewById(R.id.day_service_start_end_time);
			listItemView[position].item_day_service_price=(TextView)convertView.findViewById(R.id.item_day_service_price);
			listItemView[position].day_service_booked_count=(TextView)convertView.findViewById(R.id.day_service_booked_count);
			listItemView[position].day_service_residue_count=(TextView)convertView.findViewById(R.id.day_service_residue_count);
			listItemView[position].tv_service_venue_name=(TextView)convertView.findViewById(R.id.tv_service_venue_name);

			convertView.setTag(listItemView[position]);
		}else{
			// A recycled row brings the holder of whatever position it showed before, which is now
			// stored under this position as well.
			listItemView[position] = (ListItemView) convertView.getTag();
		}
		listItemView[position].day_service_start_time.setText(
				listItems.get(position).get("start_time").toString() + " - " +
						listItems.get(position).get("end_time").toString());
		// The counts follow this slot's own bookings, not those of the slot a recycled row showed.
		int bookedCount = Collections.frequency(serviceIdList, listItems.get(position).get("service_id").toString());
		listItemView[position].day_service_booked_count.setText(String.valueOf(bookedCount));
		// residue_count must be integer text, or parseInt throws while the row is being bound.
		listItemView[position].day_service_residue_count.setText(String.valueOf(Integer.parseInt(listItems.get(position).get("residue_count").toString()) - bookedCount));
		listItemView[position].item_day_service_price.setText(listItems.get(position).get("price").toString());
		listItemView[position].tv_service_venue_name.setText(listItems.get(position).get("gym_site_abbreviation").toString());
		listItemView[position].ll_book.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String serviceIdStr = listItems.get(position).get("service_id").toString();
				// A click books only when nothing is booked yet or this slot already holds
				// tickets; a click on any other slot shows a toast saying only one time slot can
				// be booked.
				if(serviceIdList.contains(serviceIdStr) || serviceIdList.size() == 0){
					// Counts are read back from the row's text, not from the data map, so these
					// views must hold plain integers.
					int residueCount = Integer.parseInt(listItemView[position].day_service_residue_count.getText().toString());
					if(residueCount > 0){
						residueCount--;
						listItemView[position].day_service_residue_count.setText(String.valueOf(residueCount));
						int bookedCount = Integer.parseInt(listItemView[position].day_service_booked_count.getText().toString());
						bookedCount++;
						//购票的数目不为0时才可点击
						tbCount++;
						if(tbCount > 0){
							tv_ticket_booked.setBackgroundResource(R.color.blue_05b1);
							tv_ticket_booked.setClickable(true);
						}
						tv_service_list_count.setText(String.valueOf(tbCount));
						// Stored as a string under "ticketNumber" after every change, in step with
						// the count view.
						PrivateShardedPreference.getInstance(context).putString("ticketNumber", String.valueOf(tbCount));
						listItemView[position].day_service_booked_count.setText(String.valueOf(bookedCount));
						float price = 0;
						// A null price text or the text "免费" counts as zero; any other text must
						// parse as a float. Example: total "10.00" and price "25" give "35.00".
						if(listItemView[position].item_day_service_price.getText() == null ||
								listItemView[position].item_day_service_price.getText().toString().equals("免费")){
							price = 0;
						}else{
							price = Float.parseFloat(listItemView[position].item_day_service_price.getText().toString());
						}
						float realPrice = Float.parseFloat(tv_service_price.getText().toString());
						String priceWithTwoPoint = fnum.format(price + realPrice);
						tv_service_price.setText(priceWithTwoPoint);
						// The id and the three detail strings are appended only after the counts
						// and total have changed, one set per ticket.
						serviceIdList.add(listItems.get(position).get("service_id").toString());
						detailInfo.add(listItemView[position].day_service_start_time.getText().toString());
						detailInfo.add(listItemView[position].tv_service_venue_name.getText().toString());
						detailInfo.add(listItemView[position].item_day_service_price.getText().toString());
					}
				}else{
					Toast.makeText(context, "只能预订一个时间段的票", Toast.LENGTH_SHORT).show();
				}
			}
		});
		listItemView[position].ll_subBook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int bookedCount = Integer.parseInt(listItemView[position].day_service_booked_count.getText().toString());
				// Cancelling needs at least one ticket on this row; the one-slot rule is not
				// checked here.
				if(bookedCount > 0){
					bookedCount--;
					tbCount--;
					// At zero tickets the booking button turns gray and stops taking clicks,
					// undoing what the book click set.
					if(tbCount == 0){
						tv_ticket_booked.setBackgroundResource(R.color.gray_cc);
						tv_ticket_booked.setClickable(false);
					}
					tv_service_list_count.setText(String.valueOf(tbCount));
					PrivateShardedPreference.getInstance(context).putString("ticketNumber", String.valueOf(tbCount));
					listItemView[position].day_service_booked_count.setText(String.valueOf(bookedCount));
					int residueCount = Integer.parseInt(listItemView[position].day_service_residue_count.getText().toString());
					residueCount++;
					listItemView[position].day_service_residue_count.setText(String.valueOf(residueCount));
					float price = 0;
					if(listItemView[position].item_day_service_price.getText() != null &&
							!listItemView[position].item_day_service_price.getText().toString().equals("免费")){
						price = Float.parseFloat(listItemView[position].item_day_service_price.getText().toString());
					}
					float realPrice = Float.parseFloat(tv_service_price.getText().toString());
					// The price is taken off only while the total is above zero, so a zero total
					// stays as it is. Example: "35.00" minus price "25" gives "10.00".
					if(realPrice > 0){
						String priceWithTwoPoint = fnum.format(realPrice - price);
						tv_service_price.setText(priceWithTwoPoint);
					}
					// List.remove(Object) drops only the first equal entry, so one ticket's id and
					// each of its three detail strings are removed once.
					serviceIdList.remove(listItems.get(position).get("service_id").toString());
					detailInfo.remove(listItemView[position].day_service_start_time.getText().toString());
					detailInfo.remove(listItemView[position].tv_service_venue_name.getText().toString());
					detailInfo.remove(listItemView[position].item_day_service_price.getText().toString());
				}
			}
		});

		listItemView[position].tv_service_venue_name.setOnClickListener(myListener);
		return convertView;
	}

	public void clearSelect(){
		int count = listItems.size();
		// Walks every holder built so far and moves each row's booked tickets back into its
		// remaining count, so booked 2 with remaining 3 becomes 0 and 5.
		for (ListItemView lv : listItemView){
			if(lv == null){
				continue;
			}
			if(lv.day_service_booked_count.getText() == null 
					|| lv.day_service_residue_count.getText() == null){
				continue;
			}
			int bookedCount = Integer.parseInt(lv.day_service_booked_count.getText().toString());
			int residueCount = Integer.parseInt(lv.day_service_residue_count.getText().toString());
			residueCount += bookedCount;
			lv.day_service_booked_count.setText("0");
			lv.day_service_residue_count.setText(String.valueOf(residueCount));
			// The lists and tbCount are reset inside the loop, so they change only when at least
			// one holder passes the checks; the price total, count view, booking button and stored
			// "ticketNumber" are left as they are.
			serviceIdList.clear();
			detailInfo.clear();
			tbCount = 0;
		}
	}

	/** 
	 * 点击事件监听器 
	 */ 
	private class MyListener implements View.OnClickListener{
		int mPosition; 
		public MyListener(int inPosition){ 
			mPosition= inPosition;
		} 
		@Override 
		public void onClick(View v) { 
			// Opens a dialog with a fixed title and a fixed description inflated from
			// venue_yuding_gym_info; its cancel button only dismisses it.
			CustomDialog.Builder customBuilder = new CustomDialog.Builder(context);
			customBuilder
			.setTitle("场地信息介绍")
			.setNegativeButton(R.string.soft_update_cancel,
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			//设置对话框显示的View对象
			View vItem = LayoutInflater.from(context).inflate(R.layout.venue_yuding_gym_info, null);
			TextView tv_venue_yuding_gym_info = (TextView) vItem.findViewById(R.id.tv_venue_yuding_gym_info);
			tv_venue_yuding_gym_info.setText("安防监控莱德斯基阿卡丽发动机萨克冷风机多亏了撒酒疯扣篮大赛叫裸考范德萨放得开了撒酒疯了看电视剧啊来看风景的了刷卡机弗兰克的费劲的快来撒进风口莱德斯基罚款了的撒");
			customBuilder.setContentView(vItem);

			//创建对话框
			dialog = customBuilder.create();
			dialog.show();
		} 
	}
}
