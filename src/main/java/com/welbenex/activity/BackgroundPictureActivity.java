/*
 * Shows a placeholder screen whose only content is the title "！敬请期待！" and a back button that
 * finishes with RESULT_OK.
 */
package com.welbenex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class BackgroundPictureActivity extends Activity {
	private TextView tv_titlebar_name;
	
	/**
	 * Never assigned here, so setResult always receives null data.
	 */
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_background_picture);
		initUI();

	}

	public void initUI() {
		//标题栏返回按钮
		findViewById(R.id.ll_titlebar_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						BackgroundPictureActivity.this.setResult(RESULT_OK, intent);
						BackgroundPictureActivity.this.finish();
					}
				});

		tv_titlebar_name = (TextView) findViewById(R.id.tv_titlebar_name);
		tv_titlebar_name.setText("！敬请期待！");
	}





}
