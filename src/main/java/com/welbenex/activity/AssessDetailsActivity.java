/*
 * Shows the evaluation list for one venue. onCreate builds the title bar and views;
 * getAssessDetails then shows a cancelable loading dialog and posts the "gym_id" extra to the
 * venue-detail endpoint on a worker thread. handlerAssessDetails takes the reply DTO, extracts the
 * evaluations through SuperUtils.getAssessDetails, renames their fields to the keys
 * ItemGuideGalleryAdapter reads, and switches between the list and an empty-state TextView.
 */
package com.welbenex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welbenex.adapter.ItemGuideGalleryAdapter;
import com.welbenex.utils.DTO;
import com.welbenex.utils.Operation;
import com.welbenex.utils.SuperUtils;
import com.welbenex.widget.ProgressDialogAnim;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssessDetailsActivity extends Activity {
	private ListView lv_assess_details_list;
	private TextView tv_titlebar_name,tv_assess_details_list;
	private Intent intent;
	/**
	 * Assigned in getAssessDetails; getBackKey and the handler both rely on it existing by the
	 * time they run.
	 */
	Dialog dialog = null;
	private ItemGuideGalleryAdapter itemGuideGalleryAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_assess_details_list);
		initUI();
		getAssessDetails();

	}
	/**
	 * get返回按钮
	 */
	public void getBackKey() {
		// Lets the back key dismiss the loading dialog; getAssessDetails calls it only after the
		// dialog has been created.
		new Thread(new Runnable() {
			@Override
			public void run() {
				//点击返回键时false:不能返回   true:能返回
				dialog.setCancelable(true);
			}
		}).start();
	}

	/**
	 * 初始化页面
	 */
	public void initUI() {
		tv_titlebar_name = (TextView) findViewById(R.id.tv_titlebar_name);
		tv_titlebar_name.setText("评论列表");
		// 标题栏返回按钮
		findViewById(R.id.ll_titlebar_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AssessDetailsActivity.this.setResult(RESULT_OK, intent);
						AssessDetailsActivity.this.finish();
					}
				});
		lv_assess_details_list=(ListView) findViewById(R.id.lv_assess_details_list);
		tv_assess_details_list=(TextView) findViewById(R.id.tv_assess_details_list);

	}

	/**
	 * 获取场馆详情()
	 */
	public void getAssessDetails() {
		dialog = ProgressDialogAnim.createLoadingDialog(AssessDetailsActivity.this);
		dialog.show();
		getBackKey();
		new Thread(new Runnable() {
			@Override
			public void run() {

				// A missing extra yields null, which is still put into the request parameters.
				String venue_id=getIntent().getStringExtra("gym_id");
				Map<String, String> params = SuperUtils.getMap("gym_id", venue_id);
				DTO data = null;
				try {
					// Any exception leaves data null; the handler then only dismisses the dialog
					// and shows neither the list nor the empty text.
					data = Operation.getData("gym/gym_detail.action", "POST", params, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message msg = new Message();
				msg.obj = data;
				handlerAssessDetails.sendMessage(msg);
			}
		}).start();

	}

	Handler handlerAssessDetails = new Handler() {
		public void handleMessage(Message msg) {
			// Built anew for every reply, so each reply installs a fresh adapter.
			List<Map<String, Object>> listVenueDetails = new ArrayList<Map<String, Object>>();
			DTO data = (DTO) msg.obj;
			dialog.dismiss();
			if (data != null) {
				if (data.hasError()) {
					Toast.makeText(AssessDetailsActivity.this, data.getErrors()[0], Toast.LENGTH_SHORT).show();
				} else {
					List<Map<String, Object>> list = SuperUtils.getAssessDetails(data);
					// A null or empty list shows the empty-state text instead of the ListView.
					if (list != null && list.size() > 0) {
						tv_assess_details_list.setVisibility(View.GONE);
						lv_assess_details_list.setVisibility(View.VISIBLE);
						for (int i = 0; i < list.size(); i++) {
							Map<String, Object> mapVenue = new HashMap<String, Object>();
							// Server field names are mapped to the view names the adapter binds.
							// Every entry must hold all four evaluation fields, since toString is
							// called on each. Name and date are trimmed; comment and score are
							// kept as given.
							mapVenue.put("tv_item_guide_user_name",list.get(i).get("evaluation_name").toString().trim());
							mapVenue.put("tv_item_guide_time",list.get(i).get("evaluation_date").toString().trim());
							mapVenue.put("tv_item_comment",list.get(i).get("evaluation_context").toString());
							mapVenue.put("rb_guide_gallery_bar",list.get(i).get("evaluation_score").toString());
							listVenueDetails.add(mapVenue);
						}
						itemGuideGalleryAdapter=new ItemGuideGalleryAdapter(AssessDetailsActivity.this,listVenueDetails);
						lv_assess_details_list.setAdapter(itemGuideGalleryAdapter);
					} else {
						tv_assess_details_list.setVisibility(View.VISIBLE);
						lv_assess_details_list.setVisibility(View.GONE);
					}
				}
			}
			super.handleMessage(msg);
		};
	};
}
