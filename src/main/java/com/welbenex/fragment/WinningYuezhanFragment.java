/*
 * Lists five fixed entries, each built from the same index of four parallel arrays, in a
 * ListViewInScollView. The static helper takes a square of the bitmap's shorter side from its
 * bottom or right edge and paints the bitmap only inside a rounded shape drawn over that square,
 * leaving every other pixel transparent.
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
import com.welbenex.adapter.WinningYuezhanAdapter;
import com.welbenex.utils.ListViewInScollView;

import java.util.ArrayList;
import java.util.HashMap;

public class WinningYuezhanFragment extends Fragment {
	private View view;
	private ListViewInScollView lvsl_winning_yuezhan;
	private ArrayList<HashMap<String, Object>> listView;
	private WinningYuezhanAdapter winningYuezhanAdapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.winning_yuezhan, null);
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		lvsl_winning_yuezhan = (ListViewInScollView) view.findViewById(R.id.lvsl_winning_yuezhan);
		getYuezhanList();
		return view;
	}
	/**
	 * 获取赢取的约战列表
	 */
	public void getYuezhanList(){
		int[] iv_item_winning_yuezhan_picture={R.drawable.zuqiu,
				R.drawable.lanqiu,R.drawable.paiqiu,R.drawable.bangqiu,
				R.drawable.youyong};
		String[] tv_item_winning_yuezhan_commodity={"demo_user的足球","demo_user的篮球",
				"demo_user的排球","demo_user的棒球","demo_user的游泳"};
		String[] tv_item_winning_yuezhan_address={"沈阳市和平区东北大学体育馆",
				"沈阳市和平区东北大学体育馆","沈阳市和平区东北大学体育馆",
				"沈阳市和平区东北大学体育馆","沈阳市和平区东北大学体育馆"};
		String[] tv_item_winning_yuezhan_time={"2015-06-06 14:20","2015-06-06 15:20",
				"2015-06-06 17:20","2015-06-06 18:20","2015-06-06 19:20"};
		ArrayList<HashMap<String, Object>> listView = new ArrayList<HashMap<String, Object>>();
		if(tv_item_winning_yuezhan_commodity.length>0){
			// The loop bound comes from the commodity array, so the picture, address and time
			// arrays must hold at least five entries each.
			for(int i=0;i<tv_item_winning_yuezhan_commodity.length;i++){
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("iv_item_winning_yuezhan_picture", iv_item_winning_yuezhan_picture[i]);
				map.put("tv_item_winning_yuezhan_commodity", tv_item_winning_yuezhan_commodity[i]);
				map.put("tv_item_winning_yuezhan_address", tv_item_winning_yuezhan_address[i]);
				map.put("tv_item_winning_yuezhan_time", tv_item_winning_yuezhan_time[i]);
				listView.add(map);
			}
		}
		winningYuezhanAdapter=new WinningYuezhanAdapter(getActivity(),listView);
		lvsl_winning_yuezhan.setAdapter(winningYuezhanAdapter);
	}
	/**
	 * 把图片设为圆形
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) { 
		//创建一个与原图宽高一样的bitmap
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), 
				bitmap.getHeight(), Bitmap.Config.ARGB_8888); 
		//创建一个canvas，开始画东西
		Canvas canvas = new Canvas(output); 

		//创建一个画笔
		final Paint paint = new Paint(); 
		// The shorter side sets the drawn square. For a 100x100 bitmap the rect is (0,0,100,100).
		// For 100x150 the shorter side is 100 and top becomes 50, giving the rect (0,50,100,150).
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int right=0;
		int bottom=0;
		int top=0;
		int left=0;
		// A landscape bitmap keeps its right-hand square, so 150x100 gives left 50 and the rect
		// (50,0,150,100).
		if(width<=height){
			right=width;
			bottom=width;
			top=height-right;
		}else{
			right=height;
			bottom=height;
			left=width-right;
		}
		//绘制的区域
		final Rect rect = new Rect(left, top, left+right, top+bottom); 
		//抗锯齿
		paint.setAntiAlias(true);
		//使用一种颜色填充整个画布
		canvas.drawARGB(0, 0, 0, 0); 
		//将画笔转成圆形
		Double diagonal=Math.sqrt(2.0*(right)*(bottom));
		// For a side of 100 the diagonal is sqrt(2*100*100), about 141.42, so the corner radius is
		// 70. That is more than half the side, so the rounded rect is drawn as a circle.
		int radius=(int)(diagonal/2);
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint); 

		//设置paint为相交模式
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN)); 
		//将bitmap绘制到指定的区域
		canvas.drawBitmap(bitmap, rect, rect, paint); 
		// The canvas starts fully transparent, and SRC_IN keeps bitmap pixels only where the shape
		// was drawn, so everything outside the shape stays transparent.
		return output; 
	} 
}
