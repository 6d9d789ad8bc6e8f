/*
 * Lists six fixed sports challenges, each with a picture, title, venue and time, in a
 * ListViewInScollView, and offers a static helper that crops a bitmap to a circle. onCreateView
 * inflates the layout and finds the list, then getYuezhanList turns four parallel arrays into one
 * map per row for RecentlyYuezhanAdapter. getRoundedCornerBitmap uses no fragment state.
 */
package com.welbenex.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.welbenex.activity.R;
import com.welbenex.adapter.RecentlyYuezhanAdapter;
import com.welbenex.utils.ListViewInScollView;

import java.util.ArrayList;
import java.util.HashMap;

public class RecentlyYuezhanFragment extends Fragment{
	private View view;
	private ListViewInScollView lvsl_recently_yuezhan;
	private RecentlyYuezhanAdapter recentlyYuezhanAdapter;
	private ArrayList<HashMap<String, Object>> listView;
	
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			view = inflater.inflate(R.layout.recently_yuezhan, null);
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//隐藏软键盘
			
			lvsl_recently_yuezhan = (ListViewInScollView)view.findViewById(R.id.lvsl_recently_yuezhan);
			// Runs after the list is found, because it sets the adapter on that view.
			getYuezhanList();
			return view;
		}
		 
		
		/**
		 * 
		 * 近期约战的数组的listview
		 */
	    public void getYuezhanList() {
		    		//获取约战的图片
		    		int[] iv_item_recently_yuezhan_picture= {R.drawable.bangqiu,
		    				R.drawable.youyong, R.drawable.zuqiu, R.drawable.pingpang, 
		    				R.drawable.lanqiu, R.drawable.paiqiu};
					//获取约战名称
		    		String[] tv_item_recently_yuezhan_commodity= { "user_10001的棒球", 
							"user_10001的游泳", "user_10001的足球", "user_10001的乒乓球", 
					"user_10001的篮球", "user_10001的排球"};
					//获取场馆地址
					String[] tv_item_recently_yuezhan_address = { "沈阳市和平区东北大学体育馆", 
							"沈阳市和平区东北大学体育馆", "沈阳市和平区东北大学体育馆", "沈阳市和平区东北大学体育馆", 
							"沈阳市和平区东北大学体育馆", "沈阳市和平区东北大学体育馆"};
					//获取约战时间
					String[] tv_item_recently_yuezhan_time = { "2015-06-06 14:20",
							"2015-06-06 15:20", "2015-06-06 16:20", "2015-06-06 17:20",
							"2015-06-06 18:20", "2015-06-06 19:20", };
					ArrayList<HashMap<String, Object>> listView = new ArrayList<HashMap<String, Object>>();
					if (tv_item_recently_yuezhan_commodity.length > 0) {
						// The guard checks the title array but the loop runs to the time array's
						// length, so all four arrays must hold at least that many entries; each
						// holds six here.
						for (int i = 0; i < tv_item_recently_yuezhan_time.length; i++) {
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("iv_item_recently_yuezhan_picture", iv_item_recently_yuezhan_picture[i]);
							map.put("tv_item_recently_yuezhan_commodity", tv_item_recently_yuezhan_commodity[i]);
							map.put("tv_item_recently_yuezhan_address", tv_item_recently_yuezhan_address[i]);
							map.put("tv_item_recently_yuezhan_time", tv_item_recently_yuezhan_time[i]);
							listView.add(map);

						}
					}
					recentlyYuezhanAdapter = new RecentlyYuezhanAdapter(getActivity(), listView);
					lvsl_recently_yuezhan.setAdapter(recentlyYuezhanAdapter);

			}

		/**
		 * Takes the largest square whose side is the shorter edge and masks it to a circle; the
		 * result keeps the source's full size, with everything outside the circle transparent.
		 */
		public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
	         Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
	         Canvas canvas = new Canvas(output);
	         
	         Paint paint = new Paint();
	         
	         int widthe = bitmap.getWidth();
	         int heighte = bitmap.getHeight();
	         int x = 0;
	         int y = 0;
	         // 取宽高中较小的边作为正方形边长
	         if(widthe <= heighte){
	        	 heighte = widthe;
	        	 y = bitmap.getHeight()-heighte;
	         }else{
	        	 widthe = heighte;
	        	 x = bitmap.getWidth()-widthe;
	         }
	        
	         Rect rect = new Rect(x,y,x+widthe,y+heighte);  
	         RectF rectF = new RectF(rect);
	         paint.setAntiAlias(true);
	         canvas.drawARGB(0, 0, 0, 0);
	         // r is side / √2, about 70 for side 100, more than half the side, so the rounded
	         // rectangle drawn with it becomes a full circle.
	         int r = (int) (Math.sqrt(widthe*widthe*2.0)/2.0);
	         canvas.drawRoundRect(rectF, r, r, paint);

	         // SRC_IN keeps the bitmap's pixels only where the circle was drawn opaque, which is
	         // why the circle must be painted first.
	         paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	         
	         // Source and destination rects are the same, so the square is drawn in place without
	         // scaling.
	         canvas.drawBitmap(bitmap, rect, rect, paint);
	         return output;
	    }
}
