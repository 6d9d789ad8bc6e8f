/*
 * Lets the user rate and comment on one order line and sends the review to the server. The order's
 * venue, sport, consumption date, price and order date are read from Intent extras and displayed.
 * The submit button requires non-empty comment text, then shows a loading dialog and posts the
 * customer id, order id, star score and text from a background thread. The worker thread hands the
 * resulting DTO to a main-thread Handler. On success the Handler opens AssessDetailsActivity for
 * the returned gym_id and closes this screen; on error it toasts the first message.
 */
package com.welbenex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welbenex.utils.DTO;
import com.welbenex.utils.Operation;
import com.welbenex.utils.PrivateShardedPreference;
import com.welbenex.utils.SuperUtils;
import com.welbenex.widget.ProgressDialogAnim;

import java.util.Map;

public class PersonalAssessActivity extends Activity implements
		View.OnClickListener {
	private RatingBar rb_personal_assess_bar;
	private EditText et_personal_assess_suggestion;
	private TextView tv_item_assess_sports_venue_name;
	private TextView tv_item_assess_sports;
	private TextView tv_item_assess_consumption_date;
	private TextView tv_item_assess_consumption_price;
	private TextView tv_item_assess_date;
	private Button bt_personal_assess_submit_comments;// 提交评论
	private TextView tv_titlebar_name;
	/**
	 * Null until a successful review replaces it with the Intent for AssessDetailsActivity, so the
	 * back button normally passes null to setResult.
	 */
	private Intent intent;
	Dialog dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_assess);
		initUI();
		// Must follow initUI, since it writes into the TextViews that initUI looks up.
		initData();
	}

	public void initUI() {
		findViewById(R.id.ll_titlebar_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						setResult(RESULT_OK, intent);
						finish();
					}
				});
		tv_titlebar_name=(TextView)findViewById(R.id.tv_titlebar_name);
		tv_titlebar_name.setText("评论");
		rb_personal_assess_bar = (RatingBar) findViewById(R.id.rb_personal_assess_bar);
		// 用setOnRatingBarChangeListener监听器监听拖动事件
		rb_personal_assess_bar.setOnRatingBarChangeListener(new RatingBarChangeListener());
		et_personal_assess_suggestion = (EditText) findViewById(R.id.et_personal_assess_suggestion);
		tv_item_assess_sports_venue_name = (TextView) findViewById(R.id.tv_item_assess_sports_venue_name);
		tv_item_assess_sports = (TextView) findViewById(R.id.tv_item_assess_sports);
		tv_item_assess_consumption_date = (TextView) findViewById(R.id.tv_item_assess_consumption_date);
		tv_item_assess_consumption_price = (TextView) findViewById(R.id.tv_item_assess_consumption_price);
		tv_item_assess_date = (TextView) findViewById(R.id.tv_item_assess_date);
		bt_personal_assess_submit_comments = (Button) findViewById(R.id.bt_personal_assess_submit_comments);
		bt_personal_assess_submit_comments.setOnClickListener(this);
		
	}

	/**
	 * Copies five string extras, keyed by the sending screen's view ids, into the matching
	 * TextViews; a missing extra arrives as null and leaves that field empty.
	 */
	public void initData() {
		String sport_name = getIntent().getStringExtra(
				"tv_item_order_form_sports_venue_name");
		String sport_style = getIntent().getStringExtra(
				"tv_item_order_form_sports");
		String consumption_date = getIntent().getStringExtra(
				"tv_item_my_order_form_consumption_date");
		String consumption_price = getIntent().getStringExtra(
				"tv_item_my_order_form_consumption_price");
		String order_date = getIntent().getStringExtra(
				"tv_item_my_order_form_date");
		tv_item_assess_sports_venue_name.setText(sport_name);
		tv_item_assess_sports.setText(sport_style);
		tv_item_assess_consumption_date.setText(consumption_date);
		tv_item_assess_consumption_price.setText(consumption_price);
		tv_item_assess_date.setText(order_date);
	}

	// 用内部类实现OnRatingBarChangeListener接口
	class RatingBarChangeListener implements RatingBar.OnRatingBarChangeListener {

		@Override
		public void onRatingChanged(RatingBar ratingBar, float rating,
				boolean fromUser) {
			// The rating change is only logged; the score is read from the bar again when the
			// review is submitted.
			Log.i("!!!!", "当前分数=" + rating);
			System.out.println("当前分数=" + rating);
		}

	}

	/*
	 * 
	 * 通过内部类实现OnClickListener接口
	 * 
	 * 每点击一次，rating增加0.5
	 */
	class ClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// 通过RatingBar获取当前评分
			float rating = rb_personal_assess_bar.getRating();
			/**
			 * 通过RatingBar来更新评分的星级
			 * 
			 * 每次更新评分会增加rating
			 */
			rb_personal_assess_bar.setRating(rating + 0.5f);
		}
	}

	/**
	 * Runs on the main thread; it dismisses the dialog first, so a null DTO from a failed request
	 * only closes the spinner.
	 */
	Handler handlerAssess = new Handler() {
		public void handleMessage(Message msg) {
			DTO data = (DTO) msg.obj;
			dialog.dismiss();
			if (data != null) {
				if (data.hasError()) {
					Toast.makeText(PersonalAssessActivity.this,
							data.getErrors()[0], Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(PersonalAssessActivity.this, "评论成功",
							Toast.LENGTH_LONG).show();
					intent = new Intent(PersonalAssessActivity.this,
							AssessDetailsActivity.class);
					// The review response's result map must carry gym_id as a String, or this cast
					// fails; it is forwarded so the details screen can show that gym's reviews.
					intent.putExtra("gym_id", (String) data.getResult().get("gym_id"));
					startActivity(intent);
					finish();
				}
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_personal_assess_submit_comments:
			// 发布评论
			if (String.valueOf(rb_personal_assess_bar.getRating()) == null) {
				Toast.makeText(getApplicationContext(), "评论分数不能为空",
						Toast.LENGTH_SHORT).show();
			} else if (et_personal_assess_suggestion.getText().toString()
					.equals("")) {
				Toast.makeText(getApplicationContext(), "评论内容不能为空",
						Toast.LENGTH_SHORT).show();
			} else {
				// Reached only when the suggestion text is non-empty; the dialog is created here,
				// so the Handler can dismiss it.
				dialog = ProgressDialogAnim
						.createLoadingDialog(PersonalAssessActivity.this);
				dialog.show();
				new Thread(new Runnable() {
					public void run() {
						// Falls back to "" when no user id has been stored, and that empty id is
						// still sent.
						String user_id = PrivateShardedPreference.getInstance(
								PersonalAssessActivity.this).getString(
								"current_user_id", "");
						String order_id = getIntent()
								.getStringExtra("orderId");
						// The score is sent as the float's text, e.g. three and a half stars gives
						// "3.5"; the bar and text box are read on this worker thread at send time.
						Map<String, String> params = SuperUtils.getMap(
								"customerId", user_id, "orderId", order_id,
								"evaluationScore",
								String.valueOf(rb_personal_assess_bar
										.getRating()),
								"evaluationContext",
								et_personal_assess_suggestion.getText()
										.toString());
						DTO data = null;
						try {
							data = Operation
									.getData(
											"order/orderItem/orderItemEstimate.action",
											"POST", params, null);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The DTO, possibly null, goes to handlerAssess so the UI is updated on
						// the main thread.
						Message msg = new Message();
						msg.obj = data;
						handlerAssess.sendMessage(msg);
					}
				}).start();
			}
			break;
		default:
			break;

		}

	}

}
