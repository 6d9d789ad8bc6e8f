/*
 * Shows a paged list of venues fetched from the server and appends each page to the adapter's
 * backing list as the user scrolls to the end. onCreateView reads the filter values, starts the
 * first request and sets up the footer and adapter. getsortBusinesslist shows a progress dialog
 * and runs the request on a worker thread, which posts the resulting DTO to handlerVenueBusiness;
 * that handler maps each row into the keys the adapter reads. The scroll listener records the last
 * visible position, and when scrolling stops at the end it checks the pager total and either
 * removes the footer or loads the next page through MyThread. The worker thread writes data, which
 * the scroll listener later reads for the pager total.
 */
package com.welbenex.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welbenex.activity.R;
import com.welbenex.adapter.VenueBusinessDistrictAdapter;
import com.welbenex.constants.Constants;
import com.welbenex.utils.DTO;
import com.welbenex.utils.Operation;
import com.welbenex.utils.PrivateShardedPreference;
import com.welbenex.utils.SuperUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VenueSystemRecommendationFragment extends Fragment{
	private View view;
	private ListView venue_business_list_view;
	private TextView tv_venue_business;
	private List<Map<String, Object>> listView;
	private View footer;
	private VenueBusinessDistrictAdapter venueBusinessDistrictAdapter;
	ProgressDialog dialog = null;
	private String re;
	DTO data;
	private PrivateShardedPreference psp;
	/**
	 * Position of the last visible row, set by onScroll. With 10 rows plus the footer showing, the
	 * footer's position is 10, which equals the adapter count of 10, so it means the list has
	 * reached its end.
	 */
	private int lastitem = 0;
	/**
	 * Kept as a string; the scroll listener parses it, adds one and stores it back, so "1" becomes
	 * "2".
	 */
	private String pageIndex = "1";
	private int totalCount;
	private String free, bargain;//筛选条件: 打开时读取一次, 每一页都用
	/**
	 * Receives the value that getsortBusinesslist returns on MyThread. "0" only refreshes the
	 * list; the new rows themselves are added by handlerVenueBusiness.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.obj.toString().equals("0")) {
				venueBusinessDistrictAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(getActivity(), "加载数据失败", Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Loads the next page off the main thread. Looper.prepare gives this thread the message queue
	 * that the ProgressDialog shown by getsortBusinesslist needs, and loop() keeps the thread
	 * running until that dialog is dismissed.
	 */
	class MyThread extends Thread {
		public void run() {
			Looper.prepare();
			String re = getsortBusinesslist(pageIndex);
			Message msg = new Message();
			msg.obj = re;
			myHandler.sendMessage(msg);
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface d) {
					Looper.myLooper().quitSafely();
				}
			});
			Looper.loop();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.venue_business_district_page, container, false);
		psp = PrivateShardedPreference.getInstance(getActivity());
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		venue_business_list_view = (ListView) view.findViewById(R.id.venue_business_list_view);
		tv_venue_business = (TextView) view.findViewById(R.id.tv_venue_business);
		
		listView = new ArrayList<Map<String, Object>>();
		listView.clear();
		// Read once here, so every later page is requested with the same free and bargain values.
		free = psp.getString("free", ""); bargain = psp.getString("bargain", "");
		venue_business_list_view.setAdapter(venueBusinessDistrictAdapter);
		venue_business_list_view.setOnScrollListener(scrollListener);
		// The response reaches handlerVenueBusiness as a main-thread message, which runs after
		// onCreateView returns, so the adapter created just below already exists by then.
		getsortBusinesslist(pageIndex);
		footer = getActivity().getLayoutInflater().inflate(R.layout.load_more, null);
		venueBusinessDistrictAdapter = new VenueBusinessDistrictAdapter(getActivity(), listView);
		// The footer is added before the adapter is set below, which is the order older ListView
		// versions require.
		venue_business_list_view.addFooterView(footer);
		// The first page's rows are added later by the handler, so this clear does not remove
		// them.
		listView.clear();
		venue_business_list_view.setAdapter(venueBusinessDistrictAdapter);
		return view;
	}
	public void cleanData() {
		psp.remove("bysort");psp.remove("addr");psp.remove("category");psp.remove("type_shunxu");
	}

	public void refresh() {
	}

	@Override
	public void onPause() {
		super.onPause();
		
	}

	@Override
	public void onResume() {
		super.onResume();
		
	}
	/**
	 * Created on the main thread, so it may touch views. It dismisses the dialog, shows the first
	 * error and sets re to "1" on failure, or appends the page and sets re to "0" on success.
	 */
	Handler handlerVenueBusiness = new Handler() {
		public void handleMessage(Message msg) {
			DTO data = (DTO) msg.obj;
			dialog.dismiss();
			if (data != null) {
				if (data.hasError()) {
					Toast.makeText(getActivity(), data.getErrors()[0],
							Toast.LENGTH_SHORT).show();
					re = "1";
				} else {
					List<Map<String, Object>> list = SuperUtils
							.getPagerRows(data);
					if (list.size() > 0) {
						Toast.makeText(getActivity(), "获取成功",Toast.LENGTH_SHORT).show();
						for (int i = 0; i < list.size(); i++) {
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("tv_item_business_name",list.get(i).get("gym_name").toString().trim());// 名称
							// A missing distance is shown as "-", and the picture path is prefixed
							// with the server URL.
							map.put("tv_item_business_range",list.get(i).get("distance")==null?"-":list.get(i).get("distance").toString());// 距离
							map.put("iv_item_venue_picture",Constants.SERVER_URL+ list.get(i).get("gym_pic"));// 图片
							map.put("tv_venue_address",list.get(i).get("gym_address"));// 地址
							map.put("tv_ball_name",list.get(i).get("content_name"));// 类型
							map.put("score",list.get(i).get("score"));
							map.put("gym_id",list.get(i).get("gym_id"));
							listView.add(map);
							// A page with fewer than 10 rows, for example 7, is treated as the
							// last one, so the load-more footer is removed.
							if(list.size()<10){
								venue_business_list_view.removeFooterView(footer);
							}
						}
						
					}else{
						//如果场馆列表为空，则隐藏footerView(提示正在加载)
						venue_business_list_view.removeFooterView(footer);
						tv_venue_business.setVisibility(View.VISIBLE);
					}
					venueBusinessDistrictAdapter.notifyDataSetChanged();// 动态刷新
					re="0";
				}
			} else {
				// data is null only when Operation.getData threw on the worker thread.
				Toast.makeText(getActivity(), "服务器连接失败",1000).show();
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Returns re as it stands when the worker thread starts, which is the status of the previous
	 * response, not of the request made here.
	 */
	public String getsortBusinesslist(final String pageIndex) {
		dialog = ProgressDialog.show(getActivity(), "获取中","请稍后...", true);
		new Thread(new Runnable() {
				public void run() {
					String category =PrivateShardedPreference.getInstance(getActivity()).getString("category_num","");
					Map<String, String> params = SuperUtils.getMap("applng",
							PrivateShardedPreference.getInstance(getActivity()).getString("longitude", ""),
							"applat",PrivateShardedPreference.getInstance(getActivity()).getString("latitude", ""));
					// The location goes in params, and the page number (for example "2" parsed to
					// 2) and category go in paramsh.
					Map<String, Object> paramsh = SuperUtils.getMapHeavy("page",Integer.parseInt(pageIndex));paramsh.put("category", category);
					// free and bargain were read in onCreateView and hold for every page; their keys
					// are removed so that they don't carry over to the next opening.
					if(PrivateShardedPreference.getInstance(getActivity()).getString("free", "")!=null){
						paramsh.put("free",free);
						psp.remove("free");
					}
					if(PrivateShardedPreference.getInstance(getActivity()).getString("bargain", "")!=null){
						paramsh.put("bargain",bargain);
						psp.remove("bargain");
					}
					try {
						data = Operation.getData("gym/gym_list.action",
								"POST", params, paramsh);
					} catch (Exception e) {
						e.printStackTrace();
						data = null;
					}

					Message msg = new Message();
					msg.obj = data;
					handlerVenueBusiness.sendMessage(msg);
					//清除上次的筛选条件
					cleanData();
				}
			}).start();
		return re;
	}

	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

		public void onScrollStateChanged(AbsListView view, int state) {
			// This needs all three: the list is scrolled to its end, scrolling has stopped, and at
			// least one response has arrived.
			if (lastitem==venueBusinessDistrictAdapter.getCount()
					&& state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && data != null) {
				Map<String, Object> pager = (Map<String, Object>) data.getResultHeavy().get("pager");
				// The total comes from the pager of the most recent response.
				totalCount = Integer.parseInt(String.valueOf(pager.get("total"))); // 获取总行数
				// With a total of 25, the last visible position reaches 25 once every row is
				// shown, so loading stops. Below the total, the next page is requested.
				if (lastitem >= totalCount) {
					 venue_business_list_view.removeFooterView(footer);
					Toast.makeText(getActivity(), "全部数据加载完成",Toast.LENGTH_SHORT).show();
				} else {
					pageIndex = String.valueOf(Integer.parseInt(pageIndex) + 1);
					new MyThread().start();
				}

			}
			venueBusinessDistrictAdapter.notifyDataSetChanged();
		}

		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			lastitem = firstVisibleItem + visibleItemCount - 1;
		}
	};
	

}
