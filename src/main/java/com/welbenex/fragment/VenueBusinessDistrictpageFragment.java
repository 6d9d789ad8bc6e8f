/*
 * Shows a paged list of venues from the gym/gym_list.action endpoint, filtered by the sort, free
 * and bargain values read from shared preferences when the view is created. getsortlist shows a
 * progress dialog and fetches one page on a background thread. It stores the reply in the shared
 * data field and posts it to handlerVenueSystemRecommendation, which appends the rows to listView
 * and rebinds the list. When scrolling stops with the footer visible, the scroll listener checks
 * the pager total in data and, if rows remain, bumps pageIndex and starts MyThread, which calls
 * getsortlist on its own Looper.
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
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welbenex.activity.R;
import com.welbenex.adapter.VenueSystemRecommendationAdapter;
import com.welbenex.constants.Constants;
import com.welbenex.utils.DTO;
import com.welbenex.utils.Operation;
import com.welbenex.utils.PrivateShardedPreference;
import com.welbenex.utils.SuperUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VenueBusinessDistrictpageFragment extends Fragment {

	/**
	 * Preference store: read for filters and location, and stripped of filter keys after each
	 * request.
	 */
	private PrivateShardedPreference psp;

	private VenueSystemRecommendationAdapter venueSystemRecommendationAdapter;
	ProgressDialog dialog = null;
	private ListView venue_system_recomm_list_view;
	/**
	 * Rows of every page loaded so far, each a map keyed by item view ids; rows are appended in
	 * handlerVenueSystemRecommendation, and the list is only cleared in onCreateView.
	 */
	private List<Map<String, Object>> listView;
	private View view;
	private TextView tv_venue_systemrecomm;
	/**
	 * Reply to the latest request, written by the request thread in getsortlist and read by the
	 * scroll listener for the pager total; null until a reply arrives, and again after a failed
	 * call.
	 */
	DTO data;
	/**
	 * Status of the last handled reply, "0" for success and "1" for a server error; a null reply
	 * leaves it unchanged, and getsortlist returns it.
	 */
	private String re;
	private View footer;//底部加载更多
	private int totalCount;
	/**
	 * Adapter position of the last visible row, footer included, kept up to date by onScroll.
	 */
	private int lastitem = 0;
	private String bysort, free, bargain;//筛选条件: 打开时读取一次, 每一页都用
	/**
	 * Page number held as a string; the scroll listener adds one before each further request, e.g.
	 * "1" becomes "2".
	 */
	private String pageIndex="1";//第一次加载
	/**
	 * Receives the status string that MyThread got from getsortlist; "0" only refreshes the
	 * adapter, and anything else shows the load failure toast.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.obj.toString().equals("0")) {
				venueSystemRecommendationAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(getActivity(), "加载数据失败", Toast.LENGTH_SHORT)
						.show();
			}
		}
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		view = inflater.inflate(R.layout.venue_system_recommendation_page, null);
		psp = PrivateShardedPreference.getInstance(getActivity());
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		venue_system_recomm_list_view = (ListView) view
				.findViewById(R.id.venue_system_recomm_list_view);
		tv_venue_systemrecomm = (TextView) view
				.findViewById(R.id.tv_venue_systemrecomm);

		listView = new ArrayList<Map<String, Object>>();
		bysort = psp.getString("bysort", ""); free = psp.getString("free", ""); bargain = psp.getString("bargain", "");

		venue_system_recomm_list_view.setAdapter(venueSystemRecommendationAdapter);
		venue_system_recomm_list_view.setOnScrollListener(scrollListener);
		
		// Starts page 1 on a background thread and returns at once; the reply is handled later by
		// handlerVenueSystemRecommendation.
		getsortlist(pageIndex);//加载数据
		
		footer = getActivity().getLayoutInflater().inflate(R.layout.load_more, null);
		venueSystemRecommendationAdapter = new VenueSystemRecommendationAdapter(getActivity(), listView);
		venue_system_recomm_list_view.addFooterView(footer);
		listView.clear();
		venue_system_recomm_list_view.setAdapter(venueSystemRecommendationAdapter);
		
		return view;
	}
	/**
	 * 滚动条监听器
	 */
	private OnScrollListener scrollListener = new OnScrollListener() {
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// The footer sits at position getCount(), so this holds only when the footer is the
			// last visible row and scrolling has stopped; e.g. 10 rows, first 3, 8 visible: 3 + 8
			// - 1 = 10. Once the footer is removed, the last position is at most getCount() - 1,
			// and no further page is requested.
			if (lastitem == venueSystemRecommendationAdapter.getCount()
					&& scrollState == OnScrollListener.SCROLL_STATE_IDLE && data != null) {
				Map<String, Object> pager = data.getResultHeavy();
				pager = (Map<String, Object>) pager.get("pager");
				// total in the reply's pager map is the row count across all pages.
				totalCount = Integer.parseInt(String.valueOf(pager.get("total")));
				// E.g. 20 rows loaded and total 20: the footer goes and the end toast shows; with
				// total 25, pageIndex moves from "2" to "3" instead.
				if (lastitem >= totalCount) {
					venue_system_recomm_list_view.removeFooterView(footer);
					Toast.makeText(getActivity(), "全部数据加载完成", Toast.LENGTH_SHORT).show();
				} else {
					pageIndex=String.valueOf(Integer.parseInt(pageIndex)+1);
					// MyThread runs getsortlist off the main thread; the new rows arrive through
					// handlerVenueSystemRecommendation.
					new MyThread().start();
				}
			}
			venueSystemRecommendationAdapter.notifyDataSetChanged();
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			lastitem = firstVisibleItem + visibleItemCount - 1; // 减1是减掉FootView
		}
	};

	/**
	 * 清空筛选条件数据
	 */
	public void cleanData() {
		// Runs on the request thread after each request; category_num, longitude and latitude,
		// which getsortlist also reads, are not among the removed keys.
		psp.remove("bysort");
		psp.remove("addr");
		psp.remove("category");
		psp.remove("type_shunxu");
	}
	
	/**
	 * 刷新
	 */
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

	Handler handlerVenueSystemRecommendation = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// This local data shadows the field of the same name, which the request thread has
			// already set.
			DTO data = (DTO) msg.obj;
			dialog.dismiss();// 取消对话框
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			if (data != null) {
				if (data.hasError()) {
					// Only the first error message is shown; re becomes "1" and listView keeps its
					// rows.
					Toast.makeText(getActivity(), data.getErrors()[0], Toast.LENGTH_SHORT).show();
					re = "1";
				} else {
					// 解析出pager的相关信息值
					list = SuperUtils.getPagerRows(data);
					if (list.size() > 0) {

						Toast.makeText(getActivity(), "获取成功", Toast.LENGTH_SHORT).show();
						for (int i = 0; i < list.size(); i++) {
							HashMap<String, Object> map = new HashMap<String, Object>();
							// gym_name must be present because it is trimmed; a missing distance
							// is shown as "-".
							map.put("tv_item_systemrecommendation_name",list.get(i).get("gym_name").toString().trim());// 场馆名称

							map.put("tv_item_systemrecommendation_range", list.get(i).get("distance") == null ? "-": list.get(i).get("distance").toString());// 距离

							map.put("iv_item_venue_systemrecommendation_picture",
									Constants.SERVER_URL+ list.get(i).get("gym_pic"));// 场馆图片

							map.put("tv_venue_systemrecommendation_address",list.get(i).get("gym_address"));// 场馆地址

							map.put("tv_systemrecommendation_ball_name", list.get(i).get("content_name"));// 场馆主营的球类，以及分店
							map.put("score", list.get(i).get("score"));
							map.put("gym_id", list.get(i).get("gym_id"));
							listView.add(map);
							// A page with fewer than 10 rows is taken as the last one, so the
							// footer is removed and no further page is requested; e.g. a 7-row
							// page ends paging.
							if(list.size()<10){
								venue_system_recomm_list_view.removeFooterView(footer);
							}
						}
						// listView keeps the rows of every page loaded so far; the new adapter shows
						// them all.
						venueSystemRecommendationAdapter = new VenueSystemRecommendationAdapter(getActivity(), listView);
						venue_system_recomm_list_view.setAdapter(venueSystemRecommendationAdapter);
					} else {
						// An empty page removes the footer and shows the empty-state text, even
						// when earlier pages were loaded.
						venue_system_recomm_list_view.removeFooterView(footer);
						tv_venue_systemrecomm.setVisibility(View.VISIBLE);
					}
					venueSystemRecommendationAdapter.notifyDataSetChanged();
					re = "0";
				}
			} else {
				// A null reply comes from an exception in Operation.getData.
				Toast.makeText(getActivity(), "加载数据失败", Toast.LENGTH_SHORT).show();
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 获取附近场馆数据
	 * 
	 * @return
	 */
	public String getsortlist(final String pageIndex) {
		// Shown on the calling thread: the main thread for page 1, and MyThread's own Looper for
		// later pages.
		dialog = ProgressDialog.show(getActivity(), "获取中", "请稍后...", true);
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				String category = PrivateShardedPreference.getInstance(getActivity()).getString("category_num", "");

				// 获取经纬度作为参数
				Map<String, String> params = SuperUtils.getMap("applng", PrivateShardedPreference.getInstance(getActivity()).getString("longitude", ""),
				                            "applat", PrivateShardedPreference.getInstance(getActivity()).getString("latitude", ""));
				Map<String, Object> paramsh = SuperUtils.getMapHeavy("page", Integer.parseInt(pageIndex));
				paramsh.put("bysort", bysort);
				paramsh.put("category", category);
				if(PrivateShardedPreference.getInstance(getActivity()).getString("free", "")!=null){
					paramsh.put("free", free);
					// The filters were read in onCreateView and hold for every page; their keys are
					// removed so that they don't carry over to the next opening.
					psp.remove("free");
				}
				if(PrivateShardedPreference.getInstance(getActivity()).getString("bargain", "")!=null){
					paramsh.put("bargain", bargain);
					psp.remove("bargain");
				}
				// 根据经纬度和筛选条件获取数据
				try {
					// Any exception leaves data null, which the handler reports as a load failure.
					data = Operation.getData("gym/gym_list.action", "POST", params, paramsh);
				} catch (Exception e1) {
					e1.printStackTrace();
					data = null;
				}
				Message msg = new Message();
				msg.obj = data;
				// The UI work runs in the handler, while cleanData runs here on the request thread
				// after the message is sent.
				handlerVenueSystemRecommendation.sendMessage(msg);
				cleanData();
			}
		}).start();
		// The request is still running, so this returns re from the previous reply, or null before
		// any reply.
		return re;
	}
	//开起线程
	class MyThread extends Thread{
		@Override
		public void run() {
			// getsortlist shows a ProgressDialog, which needs a Looper on the calling thread.
			// loop() then runs this thread's message queue until that dialog is dismissed.
			Looper.prepare();
			// re here is the previous reply's status, so myHandler reports on that, not on the
			// page just requested.
			String re = getsortlist(pageIndex);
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
}
