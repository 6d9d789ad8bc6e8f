/*
 * Fills a details screen from the launching Intent's extras, with the string extra "flag" choosing
 * both which extra keys are read and which panels are shown. onCreate inflates the layout and then
 * initUI looks up every view, wires the title-bar back button and binds the data, so initUI
 * depends on setContentView having run first.
 */
package com.welbenex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class YuezhanDetailsActivity extends Activity{

	private TextView tv_titlebar_name;//标题栏
	private Intent intent;
	
	private TextView tv_yuezhan_details_username;//品牌名称
	private TextView tv_yuezhan_details_address;//地址
	private TextView tv_yuanzhan_details_time;//时间
	
	private LinearLayout ll_yuezhan_details_accept_prize;//等待接取赏金
	private LinearLayout ll_yuezhan_details_points;//积分明细
	private TextView tv_yuezhan_details_result;//约战结果
	private TextView tv_yuezhan_details_finished;//约战完成
	private TextView tv_yuezhan_details_team_name;//队名
	
	private Button bt_yuezhan_details;//接受约战
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuezhan_details);
		initUI();
	}
	
	public void initUI(){
		tv_titlebar_name = (TextView) findViewById(R.id.tv_titlebar_name);
		tv_titlebar_name.setText("约战详情");
		
		findViewById(R.id.ll_titlebar_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The caller receives an OK result when the user leaves through the title bar.
				setResult(RESULT_OK,intent);
				YuezhanDetailsActivity.this.finish();
			}
		});
		
		tv_yuezhan_details_username = ((TextView) findViewById(R.id.tv_yuezhan_details_username));
		tv_yuezhan_details_address = ((TextView) findViewById(R.id.tv_yuezhan_details_address));
		tv_yuanzhan_details_time = ((TextView) findViewById(R.id.tv_yuanzhan_details_time));
		
		ll_yuezhan_details_accept_prize = ((LinearLayout) findViewById(R.id.ll_yuezhan_details_accept_prize));
		ll_yuezhan_details_points = ((LinearLayout) findViewById(R.id.ll_yuezhan_details_points));
		tv_yuezhan_details_result = ((TextView) findViewById(R.id.tv_yuezhan_details_result));
		tv_yuezhan_details_finished = ((TextView) findViewById(R.id.tv_yuezhan_details_finished));
		tv_yuezhan_details_team_name = ((TextView) findViewById(R.id.tv_yuezhan_details_team_name));
		bt_yuezhan_details = ((Button) findViewById(R.id.bt_yuezhan_details));
		
		// The launching Intent must carry extras with a non-null "flag"; if either is missing,
		// this line or the equals test below throws.
		String flagDetails = getIntent().getExtras().getString("flag");
		Log.i("1111111111111111111111111111",flagDetails);
		
		
		// Flag "1" reads the three "recently" keys into name, address and time, and leaves every
		// panel at the visibility the layout gives it.
		if(flagDetails.equals("1")){
			String name_a = getIntent().getExtras().getString("tv_item_recently_yuezhan_commodity");
			String address_a = getIntent().getExtras().getString("tv_item_recently_yuezhan_address");
			String time_a = getIntent().getExtras().getString("tv_item_recently_yuezhan_time");
			
			tv_yuezhan_details_username.setText(name_a);
			tv_yuezhan_details_address.setText(address_a);
			tv_yuanzhan_details_time.setText(time_a);
		}else {
			// Flag "2" reads the "winning" keys instead; any other flag value sets no text and
			// changes no visibility.
			if(flagDetails.equals("2")){
				String name_b = getIntent().getExtras().getString("tv_item_winning_yuezhan_commodity");
				String address_b = getIntent().getExtras().getString("tv_item_winning_yuezhan_address");
				String time_b = getIntent().getExtras().getString("tv_item_winning_yuezhan_time");
						
				tv_yuezhan_details_username.setText(name_b);
				tv_yuezhan_details_address.setText(address_b);
				tv_yuanzhan_details_time.setText(time_b);
				
				// For flag "2" the prize and points panels are shown and the accept button is
				// removed from the layout, since GONE also frees its space.
				ll_yuezhan_details_accept_prize.setVisibility(View.VISIBLE);
				ll_yuezhan_details_points.setVisibility(View.VISIBLE);
				bt_yuezhan_details.setVisibility(View.GONE);
				
				// These three texts are fixed strings, not read from the Intent, so every flag "2"
				// screen shows the same result, status and team name.
				tv_yuezhan_details_result.setText("主队胜");
				tv_yuezhan_details_finished.setText("约战完成");
				tv_yuezhan_details_team_name.setText("谁能胜我！！！");
			}
		}
	}

}
