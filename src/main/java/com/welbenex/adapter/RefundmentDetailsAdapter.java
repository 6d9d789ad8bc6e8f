/*
 * Shows one row per refund line item and lets the user request a return for a row. getView fills
 * the rows from the shared listItems maps and sets the refund button and the status text from the
 * "itemStatu" code. Tapping the button starts a worker thread that posts the order, item and
 * customer ids to the server. The result comes back through handlerRefundmentDetailada, which runs
 * on its own looper, shows a Toast and, on success, asks RefundmentDetailsActivity to reload its
 * list.
 */
package com.welbenex.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welbenex.activity.R;
import com.welbenex.activity.RefundmentDetailsActivity;
import com.welbenex.utils.DTO;
import com.welbenex.utils.Operation;
import com.welbenex.utils.PrivateShardedPreference;
import com.welbenex.utils.SuperUtils;

import java.util.List;
import java.util.Map;

/**
 * 退款详情适配器
 * 
 */
public class RefundmentDetailsAdapter extends BaseAdapter {
	Context context;
	private LayoutInflater listContainer;// 视图容器
	/**
	 * Row data, one map per row, read by position; each map needs the keys read below (with
	 * "itemStatus" needed only for codes 5 to 7), or toString() throws NullPointerException.
	 */
	private List<Map<String, Object>> listItems;
	/**
	 * Holder that caches the row's child views, stored as the row view's tag so recycled rows skip
	 * findViewById.
	 */
	public class ListItemView {
		private TextView tv_item_refundment_details_time;
		private TextView tv_item_refundment_details_num;
		private TextView tv_item_refundment_details_price;
		private Button bt_refundment_details;
		private TextView tv_refundment_details;
	}
	private ListItemView listItemView = null;
	Dialog dialog = null;

	private PrivateShardedPreference psp;
	public RefundmentDetailsAdapter(Context context, List<Map<String, Object>> listItems) {
		this.context = context;
		listContainer = LayoutInflater.from(context);// 创建视图容器并设置初始化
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
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	    // A fresh holder is made on every call; for a recycled row it is replaced by the holder
	    // already tagged on that view.
	    listItemView = new ListItemView();
	    	getItemViewType(position);
	    if (convertView == null) {
			 // Inflating with parent and attachToRoot false keeps the layout params from the row's
			 // root without adding the row to the list itself.
			 convertView = LayoutInflater.from(context).inflate(R.layout.item_refundment_details, parent, false);
			// 根据自定义的item布局加载布局
			// 根据自定义布局来实例化视图对象
			listItemView.tv_item_refundment_details_time =(TextView) convertView.findViewById(R.id.tv_item_refundment_details_time);
			listItemView.tv_item_refundment_details_num =(TextView) convertView.findViewById(R.id.tv_item_refundment_details_num);
			listItemView.tv_item_refundment_details_price =(TextView) convertView.findViewById(R.id.tv_item_refundment_details_price);
			listItemView.bt_refundment_details = (Button)convertView.findViewById(R.id.bt_refundment_details);
			listItemView.tv_refundment_details = (TextView)convertView.findViewById(R.id.tv_refundment_details);
			convertView.setTag(listItemView);
		}else{
			listItemView = (ListItemView)convertView.getTag();
		}
		// Text is set on every call, recycled or not, so a reused row never keeps another row's
		// values.
		listItemView.tv_item_refundment_details_time.setText(listItems.get(position).get("tv_item_refundment_details_time").toString());
		listItemView.tv_item_refundment_details_num.setText(listItems.get(position).get("tv_item_refundment_details_num").toString());
		listItemView.tv_item_refundment_details_price.setText(listItems.get(position).get("tv_item_refundment_details_price").toString());					
		// Maps the status code to what is shown: "1", "3" and "4" show the refund button; "5", "6"
		// and "7" hide it and show the "itemStatus" text; "0" and "2" hide both. Any other code
		// leaves both views as the recycled row last had them.
		if(listItems.get(position).get("itemStatu").toString().equals("0")){
			listItemView.bt_refundment_details.setVisibility(View.GONE);
			listItemView.tv_refundment_details.setVisibility(View.GONE);
		}else if(listItems.get(position).get("itemStatu").toString().equals("1")){
			listItemView.bt_refundment_details.setVisibility(View.VISIBLE);
			listItemView.tv_refundment_details.setVisibility(View.GONE);
		}else if(listItems.get(position).get("itemStatu").toString().equals("2")){
			listItemView.bt_refundment_details.setVisibility(View.GONE);
			listItemView.tv_refundment_details.setVisibility(View.GONE);
		}else if(listItems.get(position).get("itemStatu").toString().equals("3")){
			listItemView.bt_refundment_details.setVisibility(View.VISIBLE);
			listItemView.tv_refundment_details.setVisibility(View.GONE);
		}else if(listItems.get(position).get("itemStatu").toString().equals("4")){
			listItemView.bt_refundment_details.setVisibility(View.VISIBLE);
			listItemView.tv_refundment_details.setVisibility(View.GONE);
		}else if(listItems.get(position).get("itemStatu").toString().equals("5")){
			listItemView.bt_refundment_details.setVisibility(View.GONE);
			listItemView.tv_refundment_details.setVisibility(View.VISIBLE);
			listItemView.tv_refundment_details.setText(listItems.get(position).get("itemStatus").toString());
		}else if(listItems.get(position).get("itemStatu").toString().equals("6")){
			listItemView.bt_refundment_details.setVisibility(View.GONE);
			listItemView.tv_refundment_details.setVisibility(View.VISIBLE);
			listItemView.tv_refundment_details.setText(listItems.get(position).get("itemStatus").toString());
		}else if(listItems.get(position).get("itemStatu").toString().equals("7")){
			listItemView.bt_refundment_details.setVisibility(View.GONE);
			listItemView.tv_refundment_details.setVisibility(View.VISIBLE);
			listItemView.tv_refundment_details.setText(listItems.get(position).get("itemStatus").toString());
		}
                                 
		// The listener is set again on each bind, so the captured position always matches the
		// row's current data.
		listItemView.bt_refundment_details.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				
					// The network call runs on a new thread because it blocks, and the reply is
					// handed back to the handler as a Message.
					new Thread(new Runnable() {
						DTO data = null;
							
						@Override
						public void run() {
							// The customer id comes from preferences and is "" when no user id has
							// been stored.
							String customerId = PrivateShardedPreference.getInstance(context).getString("current_user_id", "");
							
							Map<String, String> params = SuperUtils.getMap(
								"orderId",listItems.get(position).get("orderId").toString(),
								"itemId",listItems.get(position).get("itemId").toString().trim(),
								"customerId", customerId);
								
							try {
							
								// If the request throws, the trace is printed and data stays null.
								data = Operation.getData("order/orderReturn/requestReturnOrderItem.action",
										"POST", params, null);
							
							} catch (Exception e) {
							
								e.printStackTrace();
							}
					
							// A message is sent even when data is null; the handler then shows
							// nothing.
							Message msg = new Message();
							msg.obj = data;
							handlerRefundmentDetailada.sendMessage(msg);
						
						}
				}).start();
			}
		});
		
		
		return convertView;
	}
	/**
	 * Built with no Looper argument, so it binds to the looper of the thread that constructs the
	 * adapter, and the Toasts run there rather than on the worker thread.
	 */
	Handler handlerRefundmentDetailada = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			DTO data = (DTO)msg.obj;
			
			if (data != null) {
				
				if(data.hasError()){
					// Only the first error string is shown.
					Toast.makeText(context, data.getErrors()[0], Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, "退款成功！", Toast.LENGTH_SHORT).show();
					// Goes through the activity's static instance, so that instance must be set
					// while this adapter is in use.
					RefundmentDetailsActivity.instance.getRefundmentList();
				}
			
			}
			
			super.handleMessage(msg);
		}
		
	};
	
	
	/**
	 * Touches the dialog field, which is null unless something assigns it first.
	 */
	public void getBackKey(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				dialog.setCancelable(true);
			}
		}).start();
	}

}
