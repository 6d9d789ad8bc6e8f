/*
 * Shows a paged venue list from the gym/gym_list.action endpoint, filtered by the address, free
 * and bargain values read from shared preferences when the view is created. Each call to
 * getsortlist shows a progress dialog, requests one page on a background thread with the location
 * and category from preferences, and posts the reply to handlerVenueClassfication. That handler
 * appends the rows to listView and binds a new adapter over it. Scrolling to the footer while idle
 * checks the pager total in the shared data field and, if rows remain, requests the next page
 * through MyThread.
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
import com.welbenex.adapter.VenueClassificationAdapter;
import com.welbenex.constants.Constants;
import com.welbenex.utils.DTO;
import com.welbenex.utils.Operation;
import com.welbenex.utils.PrivateShardedPreference;
import com.welbenex.utils.SuperUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VenueClassificationFragment extends Fragment {

	private PrivateShardedPreference psp;//共享首选项
	private VenueClassificationAdapter venueClassificationAdapter;
	/**
	 * Set through setData and returned by getData; no other method in this class reads it.
	 */
	private String addr_a;
	ProgressDialog dialog = null;
	private ListView venue_classifiaction_list;
	/**
	 * Holds the rows of all loaded pages as maps keyed by item view ids; rows are only appended
	 * after onCreateView.
	 */
	private List<Map<String, Object>> listView;
	private View view;
	private TextView tv_venue_classification;
	/**
	 * Written by the request thread and read by the scroll listener; null before the first reply
	 * or after a failed call.
	 */
	DTO data;
	/**
	 * "0" after a successful reply, "1" after a server error; unchanged by a null reply.
	 * getsortlist returns it.
	 */
	private String re;
	private View footer;//底部加载更多
	private int totalCount;
	/**
	 * Position of the last visible row, counting the footer, as set in onScroll.
	 */
	private int lastitem=0;
	private String addr, free, bargain;//筛选条件: 打开时读取一次, 每一页都用
	/**
	 * Incremented as text by the scroll listener before each further page.
	 */
	private String pageIndex="1";//第一次加载
	/**
	 * Gets the status string from MyThread; only "0" refreshes, and any other value shows the
	 * failure toast.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.obj.toString().equals("0")) {
				venueClassificationAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(getActivity(), "加载数据失败", Toast.LENGTH_SHORT)
						.show();
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.venue_classification_page, null);
		psp = PrivateShardedPreference.getInstance(getActivity());
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		venue_classifiaction_list = (ListView) view
				.findViewById(R.id.venue_classifiaction_list);
		tv_venue_classification = (TextView) view
				.findViewById(R.id.tv_venue_classification);

		listView = new ArrayList<Map<String, Object>>();
		listView.clear();
		addr = psp.getString("addr", ""); free = psp.getString("free", ""); bargain = psp.getString("bargain", "");
		venue_classifiaction_list.setAdapter(venueClassificationAdapter);
		venue_classifiaction_list.setOnScrollListener(scrollListener);
		
		// Asynchronous: it returns at once, and page 1 is handled later by
		// handlerVenueClassfication.
		getsortlist(pageIndex);
		
		footer = getActivity().getLayoutInflater().inflate(R.layout.load_more, null);
		venueClassificationAdapter = new VenueClassificationAdapter(getActivity(), listView);
		venue_classifiaction_list.addFooterView(footer);
		listView.clear();
		venue_classifiaction_list.setAdapter(venueClassificationAdapter);
		venueClassificationAdapter.notifyDataSetChanged();
		
		return view;
	}
	/**
	 * 滚动条监听器
	 */
	private OnScrollListener scrollListener = new OnScrollListener() {
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// True only when the footer, at position getCount(), is the last visible row and
			// scrolling is idle; e.g. 10 rows, first 2, 9 visible: 2 + 9 - 1 = 10. Without the
			// footer, lastitem cannot reach getCount().
			if (lastitem == venueClassificationAdapter.getCount()
					&& scrollState == OnScrollListener.SCROLL_STATE_IDLE && data != null) {
				Map<String, Object> pager = data.getResultHeavy();
				pager = (Map<String, Object>) pager.get("pager");
				totalCount = Integer.parseInt(String.valueOf(pager.get("total")));
				// E.g. 30 rows loaded and total 30: the footer is removed and the end toast shows;
				// with total 35, the next page is requested instead.
				if (lastitem >= totalCount) {
					venue_classifiaction_list.removeFooterView(footer);
					Toast.makeText(getActivity(), "全部数据加载完成", Toast.LENGTH_SHORT).show();
				} else {
					pageIndex=String.valueOf(Integer.parseInt(pageIndex)+1);
					// The new page reaches the list through handlerVenueClassfication, not through
					// myHandler.
					new MyThread().start();
				}
			}
			venueClassificationAdapter.notifyDataSetChanged();
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			lastitem = firstVisibleItem + visibleItemCount - 1; // 减1是减掉FootView
		}
	};
	//Handler 返回主页面
	Handler handlerVenueClassfication = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Shadows the data field, which the request thread already set to the same reply.
			DTO data = (DTO) msg.obj;
			dialog.dismiss();// 取消对话框
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			if (data != null) {
				if (data.hasError()) {
					Toast.makeText(getActivity(), data.getErrors()[0],
							Toast.LENGTH_SHORT).show();
					// Shows only the first error; listView is left as it was.
					re = "1";
				} else {
					// 解析出pager的相关信息值
					list = SuperUtils.getPagerRows(data);
					// listView keeps the rows of every page loaded so far, so the adapter built
					// below shows them all.
					if (list.size() > 0) {
						Toast.makeText(getActivity(), "获取成功", Toast.LENGTH_SHORT).show();
						for (int i = 0; i < list.size(); i++) {
							HashMap<String, Object> map = new HashMap<String, Object>();
							// gym_name is required since it is trimmed; a null distance becomes
							// "-".
							map.put("tv_item_classification_name", list.get(i).get("gym_name").toString().trim());// 场馆名称
							map.put("tv_item_classification_range",list.get(i).get("distance") == null ? "-" : list.get(i).get("distance").toString());// 距离
							
							map.put("iv_item_venue_classification_picture",
									Constants.SERVER_URL
									+ list.get(i).get("gym_pic"));// 场馆图片
							map.put("tv_venue_classification_address",
									list.get(i).get("gym_address"));// 场馆地址
							map.put("tv_classification_ball_name",
									list.get(i).get("content_name"));// 场馆主营的球类，以及分店
							map.put("score", list.get(i).get("score"));
							map.put("gym_id", list.get(i).get("gym_id"));
							listView.add(map);
							// Fewer than 10 rows marks the last page: e.g. a 4-row page removes
							// the footer, which stops further page requests.
							if(list.size()<10){
								venue_classifiaction_list.removeFooterView(footer);
							}
						}
						venueClassificationAdapter = new VenueClassificationAdapter(getActivity(), listView);
						venue_classifiaction_list.setAdapter(venueClassificationAdapter);
					} else {
						venue_classifiaction_list.removeFooterView(footer);
						// An empty page hides the list itself and shows the empty text instead;
						// nothing in this class makes the list visible again.
						venue_classifiaction_list.setVisibility(venue_classifiaction_list.GONE);
						tv_venue_classification.setVisibility(View.VISIBLE);
					}
					venueClassificationAdapter.notifyDataSetChanged();
					re = "0";
				}
			} else {
				// Reached when Operation.getData threw, so data is null; re keeps its earlier
				// value.
				Toast.makeText(getActivity(), "加载数据失败", Toast.LENGTH_SHORT).show();
			}
			super.handleMessage(msg);
		}
	};

	public void setData(String addr_a) {
		this.addr_a = addr_a;
	}

	public String getData() {
		return addr_a;
	}
	/**
	 * 清空筛选条件数据
	 */
	public void cleanData(){
		// Called on the request thread after every request; category_num and the location keys
		// read by getsortlist stay in place.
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

	public String getsortlist(final String pageIndex) {
		// Needs a Looper on the calling thread: the main thread for page 1, and MyThread's
		// prepared Looper afterwards.
		dialog = ProgressDialog.show(getActivity(), "获取中", "请稍后...", true);
		new Thread(new Runnable() {

			@Override
			public void run() {
				String category = PrivateShardedPreference.getInstance(getActivity()).getString("category_num", "");
				// 获取经纬度作为参数
				Map<String, String> params = SuperUtils.getMap("applng", PrivateShardedPreference.getInstance(getActivity()).getString("longitude", ""),
						"applat", PrivateShardedPreference.getInstance(getActivity()).getString("latitude", ""));
				
				// The page comes from the pageIndex parameter, which shadows the field; MyThread
				// passes the field's current value.
				Map<String, Object> paramsHeavy = SuperUtils.getMapHeavy("page", Integer.parseInt(pageIndex));
				paramsHeavy.put("addr", addr);
				paramsHeavy.put("category", category);
				if(PrivateShardedPreference.getInstance(getActivity()).getString("free", "")!=null){
					paramsHeavy.put("free", free);
					// The filters were read in onCreateView and hold for every page; their keys are
					// removed so that they don't carry over to the next opening.
					psp.remove("free");
				}
				if(PrivateShardedPreference.getInstance(getActivity()).getString("bargain", "")!=null){
					paramsHeavy.put("bargain", bargain);
					psp.remove("bargain");
				}
				
				try {
					// On any exception, data becomes null, and the handler shows the load failure
					// toast.
					data = Operation.getData("gym/gym_list.action", "POST", params, paramsHeavy);
				} catch (Exception e1) {
					e1.printStackTrace();
					data = null;
				}
				Message msg = new Message();
				msg.obj = data;
				// The UI work runs in the handler, while cleanData runs after it on this
				// background thread.
				handlerVenueClassfication.sendMessage(msg);
				cleanData();//清空shared preferences中的筛选条件数据
			}
		}).start();
		// Returns before the request finishes, so this is the previous reply's status, or null if
		// none has arrived.
		return re;
	}
	//开起线程
		class MyThread extends Thread{
			@Override
			public void run() {
				// The ProgressDialog created in getsortlist needs a Looper on this thread. loop()
				// then blocks here, handling that thread's messages until the dialog is dismissed.
				Looper.prepare();
				// re is the status of the previous reply, so myHandler's toast or refresh reflects
				// that reply, not this page.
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
