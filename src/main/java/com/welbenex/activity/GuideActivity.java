/*
 * Shows a first-run guide as a swipeable Gallery of the images in Constants.GUIDE_ARRY, with a row
 * of three dot indicators under it. Selecting a page moves the highlight from the previously
 * selected dot, tracked in nowPos, to the new one. On the third page a start button appears;
 * pressing it records key_guide = true in PrivateShardedPreference, opens HomeActivity and closes
 * the guide.
 */
package com.welbenex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welbenex.adapter.GalleryAdapter;
import com.welbenex.constants.Constants;
import com.welbenex.utils.PrivateShardedPreference;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 欢迎引导界面Activity
 */
 public class GuideActivity extends Activity {
		
		@ViewInject(id=R.id.guide_gallery)
		Gallery guide_gallery;
		
		@ViewInject(id=R.id.btn_guide_start,click="onClick")
		Button btn_guide_start;
		
	    /**
	     * Index of the currently highlighted dot, used as the old position on the next selection.
	     */
	    private int nowPos = 0;
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			
			setContentView(R.layout.activity_guide);
			btn_guide_start = (Button)findViewById(R.id.btn_guide_start);
			initData();
		}
		
		private void initData() {
			guide_gallery = (Gallery)findViewById(R.id.guide_gallery);
			GalleryAdapter adapter = new GalleryAdapter(GuideActivity.this, Constants.GUIDE_ARRY);
			// Tag 1 is passed to the adapter as given.
			adapter.setTag(1);
			guide_gallery.setAdapter(adapter);
			guide_gallery.setOnItemSelectedListener(new GuideGallerySelectedListener());
			addPointView();
		}
		
		public void addPointView(){
			LinearLayout pointLinear = (LinearLayout) findViewById(R.id.exhibition_gallery_point_linear);
			pointLinear.setBackgroundColor(getResources().getColor(android.R.color.transparent));
			// Exactly three dots are built; the first is highlighted because the gallery starts at
			// position 0.
			for (int i = 0; i < 3; i++) {
				ImageView pointView = new ImageView(GuideActivity.this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.rightMargin = 5; // 点间的间距
				pointView.setLayoutParams(params);
				if (i == 0) {
					pointView.setBackgroundResource(R.drawable.feature_point_cur_xc);
				} else {
					pointView.setBackgroundResource(R.drawable.feature_point);
				}
				pointLinear.addView(pointView);
			}
		}
		
		/**
		 * getChildAt returns null for an index outside the three dots, in which case no highlight
		 * changes, but nowPos is still updated.
		 */
		public void changePointView2(int oldposition,int currposition) {
			LinearLayout pointLinear = (LinearLayout) findViewById(R.id.exhibition_gallery_point_linear);
			View oldview = pointLinear.getChildAt(oldposition);
			View currview = pointLinear.getChildAt(currposition);
			if (oldview != null && currview != null) {
				ImageView pointView = (ImageView) oldview;
				ImageView currView = (ImageView) currview;
				pointView.setBackgroundResource(R.drawable.feature_point);
				currView.setBackgroundResource(R.drawable.feature_point_cur_xc);
			}
			nowPos = currposition;
		}
	
		/**
		 * 主题点击事件ITEM监听器
		 *
		 */
		private class GuideGallerySelectedListener implements AdapterView.OnItemSelectedListener{

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
				GuideActivity.this.changePointView2(nowPos,position);
				
				// Position 2 is the third page; the click listener is set again each time that
				// page is selected.
				if (position == 2) {
					btn_guide_start.setVisibility(View.VISIBLE);
					btn_guide_start.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Stores the flag as true.
							PrivateShardedPreference.getInstance(
									GuideActivity.this.getApplicationContext())
									.putBoolean("key_guide", true);
							startActivity(new Intent(GuideActivity.this, HomeActivity.class));
							GuideActivity.this.finish();
						}
					});
				} else {
					btn_guide_start.setVisibility(View.GONE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
			
		}
	    MotionEvent eventGuide;
	    
}
