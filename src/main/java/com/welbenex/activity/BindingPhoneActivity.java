/*
 * Collects a new phone number, requests an SMS code for it, and submits the change together with
 * the old-phone code received as the "oldyanzheng" extra. Each network call runs Operation.getData
 * on its own thread and posts the DTO to a handler: handlerSendNewSMS for the code and
 * handlerNewPhoneNum for the change. After a successful change, handlerNewPhoneNum requests a new
 * session. handlerGetSid then clears the saved credentials, stores the new session_id and opens
 * LoginActivity. The dialog field is replaced on each click and dismissed by the first two
 * handlers.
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

import net.arnx.jsonic.JSONException;

public class BindingPhoneActivity extends Activity {
	private TextView tv_titlebar_name;
	private Button bt_binding_phone_identifying_code;
	private TimeCount time;// 内部类的实例，60000毫秒为总共的时间，1000为间隔时间
	private PrivateShardedPreference psp;
	private EditText et_new_binding_phone_num, et_new_validate_mode;
	private Intent intent;
	Dialog dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_binding_phone);
		psp = PrivateShardedPreference.getInstance(BindingPhoneActivity.this);
		initUI();
		time = new TimeCount(60000, 1000);
	}

	// 实现界面在加载时返回按键可以取消
	public void getBackKey() {
		new Thread(new Runnable() {
			public void run() {
				dialog.setCancelable(true);
			}
		}).start();
	}

	// 界面的实现
	private void initUI() {
		bt_binding_phone_identifying_code = (Button) findViewById(R.id.bt_binding_phone_identifying_code);
		tv_titlebar_name = (TextView) findViewById(R.id.tv_titlebar_name);
		tv_titlebar_name.setText("修改手机号");
		this.findViewById(R.id.ll_titlebar_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
		et_new_binding_phone_num = (EditText) findViewById(R.id.et_new_binding_phone_num);
		et_new_validate_mode = (EditText) findViewById(R.id.et_new_validate_mode);
		/**
		 * 发送验证码
		 */
		this.findViewById(R.id.bt_binding_phone_identifying_code).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The send button checks only for an empty field; the format check with
				// Tools.isPhoneNO runs only on submit.
				if (et_new_binding_phone_num.getText().toString().trim().equals("")) {
					Toast.makeText(getApplicationContext(), "请正确填写手机号码！", 1000).show();
				} else {
					dialog = ProgressDialogAnim.createLoadingDialog(BindingPhoneActivity.this);
					dialog.show();
					getBackKey();
					new Thread(new Runnable() {
						@Override
						public void run() {
							// The number is read from the EditText on the worker thread, so it
							// reflects the field at the moment the request is built.
							Map<String, String> params = SuperUtils.getMap("phone", et_new_binding_phone_num
									.getText().toString().trim());
							DTO data = null;
							try {
								data = Operation.getData("maintenance/change_sendSMSNew.action", "POST", params, null);
							} catch (JSONException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
							Message msg = new Message();
							msg.obj = data;
							handlerSendNewSMS.sendMessage(msg);
						}
					}).start();
				}
			}
		});
		/**
		 * 提交按钮
		 */
		this.findViewById(R.id.bt_binding_phone_num).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the number format is checked; an empty new code is still sent to the
				// server.
				if (Tools.isPhoneNO(et_new_binding_phone_num.getText().toString().trim()) == false) {
					Toast.makeText(getApplicationContext(), "手机号格式不正确,请重新输入", Toast.LENGTH_SHORT).show();
				} else {
					dialog = ProgressDialogAnim.createLoadingDialog(BindingPhoneActivity.this);
					dialog.show();
					getBackKey();
					new Thread(new Runnable() {
						@Override
						public void run() {
							// 得到原手机验证界面传过来的验证码
							intent = getIntent();
							String vali_old = intent.getStringExtra("oldyanzheng");
							// Sends three values, the new number and both SMS codes, so the server
							// can confirm both phones in one call.
							Map<String, String> params = SuperUtils.getMap("phone", et_new_binding_phone_num
									.getText().toString().trim(), "validateMsgCodeOld", vali_old,
									"validateMsgCodeNew", et_new_validate_mode.getText().toString().trim());
							DTO data = null;
							try {
								data = Operation.getData("maintenance/change_changePhone.action", "POST", params, null);
							} catch (JSONException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
							Message msg = new Message();
							msg.obj = data;
							handlerNewPhoneNum.sendMessage(msg);
						}
					}).start();
				}
			}
		});
	}

	/**
	 * 计时函数的实现
	 */
	public class TimeCount extends CountDownTimer {
		/**
		 * Same 60 s total with 1 s ticks as the old-phone screen; onTick shows millisUntilFinished
		 * / 1000, so 12800 ms shows 12秒.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			bt_binding_phone_identifying_code.setText("重新验证");
			bt_binding_phone_identifying_code.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			bt_binding_phone_identifying_code.setClickable(false);
			bt_binding_phone_identifying_code.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	/**
	 * Unlike the old-phone screen, a null DTO here shows a network-failure toast. The countdown
	 * starts only after a send without errors.
	 */
	Handler handlerSendNewSMS = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			DTO data = (DTO) msg.obj;
			dialog.dismiss();
			if (data != null) {
				if (data.hasError()) {
					Toast.makeText(BindingPhoneActivity.this, data.getErrors()[0], Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(BindingPhoneActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
					// 验证码发送成功后计时开始
					time.start();
				}
			} else {
				Toast.makeText(BindingPhoneActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * 更换手机
	 */
	Handler handlerNewPhoneNum = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// On success this handler starts a second request rather than leaving the screen;
			// navigation waits for handlerGetSid.
			DTO data = (DTO) msg.obj;
			dialog.dismiss();
			if (data != null) {
				if (data.hasError()) {
					Toast.makeText(BindingPhoneActivity.this, data.getErrors()[0], Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(BindingPhoneActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
					// 换手机成功，请求sessionHold获取新的session
					new Thread(new Runnable() {
						@Override
						public void run() {
							// The session request sends only the default map; its result, null or
							// not, is always posted to handlerGetSid.
							Map<String, String> params = SuperUtils.getMap();
							DTO data = null;
							try {
								data = Operation.getData("login/sessionHold.action", "POST", params, null);
							} catch (JSONException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
							Message msg = new Message();
							msg.obj = data;
							handlerGetSid.sendMessage(msg);
						}
					}).start();
				}
			} else {
				Toast.makeText(BindingPhoneActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * 得到新的sid以后还要清空psp里之前存入的账号信息、用户id,sid并把新的sid存入psp,再跳转到登陆界面
	 */
	Handler handlerGetSid = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// No dialog is dismissed here, because handlerNewPhoneNum already dismissed it before
			// starting this request.
			DTO data = (DTO) msg.obj;
			// If data is null, the failure is told and the user stays on this screen.
			if (data != null) {
				if (data.hasError()) {
					Toast.makeText(getApplicationContext(), data.getErrors()[0], Toast.LENGTH_SHORT).show();
				} else {
					// 清空psp
					psp.remove("userName");
					psp.remove("password");
					psp.remove("current_user_id");
					psp.remove("session_id");
					// 把得到的sid存入psp
					psp.putString("session_id", (String) data.getResult().get("session_id"));
					// 跳转到登陆界面
					intent = new Intent();
					intent.setClass(getApplicationContext(), LoginActivity.class);
					startActivity(intent);
					// finish drops this screen, so after the stored credentials are cleared the
					// user continues from LoginActivity.
					finish();
				}
			} else {
				Toast.makeText(BindingPhoneActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
			}
			super.handleMessage(msg);
		}
	};
}
