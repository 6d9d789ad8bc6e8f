/*
 * Shows the phone number stored under "userName", lets the user request an SMS code for it, and
 * passes the typed code to BindingPhoneActivity as the "oldyanzheng" extra. If the stored value
 * fails the numeric or phone check, the screen opens BindingPhoneActivity right away and finishes.
 * A code request calls Operation.getData on a worker thread and posts the DTO to
 * handlerSendOldSMS. That handler dismisses the loading dialog and, on success, starts the
 * 60-second TimeCount, which keeps the send button unclickable. The dialog field is shared between
 * the click listener and the handler.
 */
package com.welbenex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welbenex.utils.DTO;
import com.welbenex.utils.Operation;
import com.welbenex.utils.PrivateShardedPreference;
import com.welbenex.utils.SuperUtils;
import com.welbenex.utils.Tools;
import com.welbenex.widget.ProgressDialogAnim;

import java.util.Map;

public class BindingOldPhoneActivity extends Activity {
	private TextView tv_titlebar_name, tv_binding_old_phone;
	private Button bt_binding_old_phone_code, bt_binding_old_phone;
	private EditText et_old_validate_mode;
	private TimeCount time;// 内部类的实例，60000毫秒为总共的时间，1000为间隔时间
	private PrivateShardedPreference psp;
	/**
	 * Stays null unless the redirect or the submit branch assigns it, so the back button can pass
	 * a null intent to setResult.
	 */
	private Intent intent;
	Dialog dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_binding_old_phone);
		psp = PrivateShardedPreference.getInstance(getApplicationContext());
		initUI();
		// The timer is built once and reused, and it exists before any send click can reach
		// handlerSendOldSMS, which starts it.
		time = new TimeCount(60000, 1000);
	}

	// 实现界面在加载时返回按键可以取消
	public void getBackKey() {
		// Lets the back key cancel the loading dialog, so dialog must be assigned before this is
		// called.
		new Thread(new Runnable() {
			@Override
			public void run() {
				dialog.setCancelable(true);
			}
		}).start();
	}

	public void initUI() {
		bt_binding_old_phone_code = (Button) findViewById(R.id.bt_binding_old_phone_code);
		this.findViewById(R.id.ll_titlebar_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
		tv_titlebar_name = (TextView) findViewById(R.id.tv_titlebar_name);
		tv_titlebar_name.setText("修改手机号");
		tv_binding_old_phone = (TextView) findViewById(R.id.tv_binding_old_phone);
		// 从psp里面得到已绑定的手机号并设置
		String old_phone_num = psp.getString("userName", "");
		// If either check fails, BindingPhoneActivity is opened with no "oldyanzheng" extra, and
		// finish removes this screen.
		if (Tools.isNumeric(old_phone_num) == true && Tools.isPhoneNO(old_phone_num) == true) {
			tv_binding_old_phone.setText(old_phone_num);
		} else {
			intent = new Intent(BindingOldPhoneActivity.this, BindingPhoneActivity.class);
			startActivity(intent);
			finish();
		}
		findViewById(R.id.bt_binding_old_phone_code).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点击按钮，发送短信验证码
				dialog = ProgressDialogAnim.createLoadingDialog(BindingOldPhoneActivity.this);
				dialog.show();
				getBackKey();
				new Thread(new Runnable() {
					@Override
					public void run() {
						// The request sends only the map built by getMap with no arguments. An
						// exception leaves data null, but the message is still posted so the
						// dialog is dismissed.
						Map<String, String> params = SuperUtils.getMap();
						DTO data = null;
						try {
							data = Operation.getData("maintenance/change_sendSMSOld.action", "POST", params, null);
						} catch (Exception e) {
							e.printStackTrace();
						}
						Message msg = new Message();
						msg.obj = data;
						handlerSendOldSMS.sendMessage(msg);
					}
				}).start();
			}
		});
		et_old_validate_mode = (EditText) findViewById(R.id.et_old_validate_mode);
		bt_binding_old_phone = (Button) findViewById(R.id.bt_binding_old_phone);
		bt_binding_old_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only emptiness is checked here; the server judges the code later, when
				// BindingPhoneActivity sends it as validateMsgCodeOld.
				if (et_old_validate_mode.getText().toString().trim().equals("")) {
					Toast.makeText(getApplicationContext(), "请输入验证码！", 1000).show();
				} else {
					intent = new Intent(BindingOldPhoneActivity.this, BindingPhoneActivity.class);
					// 用intent把验证码信息传递给下一个界面
					intent.putExtra("oldyanzheng", et_old_validate_mode.getText().toString().trim());
					startActivity(intent);
					finish();
				}
			}
		});
	}

	/**
	 * Shows the seconds left on the send button and keeps it unclickable until the count ends.
	 * Integer division truncates, so 45300 ms left shows as 45秒.
	 */
	public class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			bt_binding_old_phone_code.setText("重新验证");
			bt_binding_old_phone_code.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			bt_binding_old_phone_code.setClickable(false);
			bt_binding_old_phone_code.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	/**
	 * Created on the main thread while the activity is constructed, so its messages run there and
	 * may touch views. A null DTO only dismisses the dialog with no toast. An error shows the
	 * first server error and leaves the button clickable.
	 */
	Handler handlerSendOldSMS = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			DTO data = (DTO) msg.obj;
			dialog.dismiss();
			if (data != null) {
				if (data.hasError()) {
					Toast.makeText(BindingOldPhoneActivity.this, data.getErrors()[0], Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(BindingOldPhoneActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
					time.start();
				}
			}
			super.handleMessage(msg);
		}
	};
}
