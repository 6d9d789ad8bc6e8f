/*
 * Runs the password-reset screen: one button asks the server to text a verification code to the
 * entered phone, and a second button submits phone, code and new password. Each request runs on a
 * background thread and posts its DTO reply to a Handler, which dismisses the shared loading
 * dialog and shows the outcome. The send-code reply stores a session_id in
 * PrivateShardedPreference and starts a 60-second countdown on the send button. The reset request
 * reads that session_id back, so the code must be sent before submitting. A successful reset opens
 * LoginActivity.
 */
package com.welbenex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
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

import java.security.MessageDigest;
import java.util.Map;

public class ForgotPasswordActivity extends Activity {

	private TextView tv_titlebar_name;
	private EditText et_forgot_password_phone_num;
	private Button bt_forgot_password_code_num;
	private EditText et_forgot_password_code_num;
	private EditText et_forgot_password_new_pwd;
	private EditText et_forgot_password_new_repwd;

	/**
	 * Shared store that carries session_id from the send-code reply to the later reset request.
	 */
	private PrivateShardedPreference psp;
	/**
	 * Stays null until a reset succeeds, so the back button's setResult normally carries no data.
	 */
	private Intent intent;
	private String phone_num;

	/**
	 * Countdown that locks the send-code button; it is started only by handlerforgotpwd after a
	 * successful send.
	 */
	private TimeCount time;
	/**
	 * Shared by both requests; whichever handler runs dismisses the dialog created by the most
	 * recent click.
	 */
	Dialog dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgot_password);
		psp = PrivateShardedPreference.getInstance(getApplicationContext());
		initUIFP();
		// 60000 ms total with 1000 ms ticks; the single instance is restarted on each later
		// successful send.
		time = new TimeCount(60000, 1000);
	}

	/**
	 * 上一页页面 忘记密码
	 */
	public void initUIFP() {
		findViewById(R.id.ll_titlebar_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						setResult(RESULT_OK, intent);
						finish();
					}
				});
		tv_titlebar_name = (TextView) findViewById(R.id.tv_titlebar_name);
		tv_titlebar_name.setText("密码重置");
		et_forgot_password_phone_num = (EditText) findViewById(R.id.et_forgot_password_phone_num);
		bt_forgot_password_code_num = (Button) findViewById(R.id.bt_forgot_password_code_num);
		bt_forgot_password_code_num.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only emptiness is checked before sending; the phone format is checked only on
				// submit.
				phone_num = et_forgot_password_phone_num.getText().toString()
						.trim();
				if (phone_num.equals("")) {
					Toast.makeText(getApplicationContext(), "手机号不能为空",
							Toast.LENGTH_SHORT).show();
				} else {
					dialog = ProgressDialogAnim
							.createLoadingDialog(ForgotPasswordActivity.this);
					dialog.show();

					// The network call runs off the UI thread; a message is always posted,
					// carrying null if getData threw, which the handler reports as a network
					// failure.
					new Thread(new Runnable() {

						@Override
						public void run() {
							// The phone is read again from the field rather than from phone_num.
							Map<String, String> params = SuperUtils.getMap(
									"phone", et_forgot_password_phone_num
											.getText().toString().trim());
							DTO data = null;

							try {
								data = Operation
										.getData(
												"customer/customerInfo/sendSMS.action",
												"POST", params, null);
							} catch (Exception e) {
								e.printStackTrace();
							}

							Message msg = new Message();
							msg.obj = data;
							handlerforgotpwd.sendMessage(msg);

						}
					}).start();
				}
			}
		});
		et_forgot_password_code_num = (EditText) findViewById(R.id.et_forgot_password_code_num);
		et_forgot_password_new_pwd = (EditText) findViewById(R.id.et_forgot_password_new_pwd);
		et_forgot_password_new_repwd = (EditText) findViewById(R.id.et_forgot_password_new_repwd);
		findViewById(R.id.bt_forgot_password_sure).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Checks run in order and the first failing one shows its toast; only a
						// full pass with matching passwords sends the request, and a mismatch
						// falls to the final else.
						if (et_forgot_password_phone_num.getText().toString().trim()
								.equals("")) {
							Toast.makeText(getApplicationContext(), "手机号码不能为空",
									Toast.LENGTH_SHORT).show();
						} else if (!Tools.isPhoneNO(et_forgot_password_phone_num.getText()
								.toString().trim())) {
							Toast.makeText(getApplicationContext(), "手机号码格式不正确",
									Toast.LENGTH_SHORT).show();
						} else if (et_forgot_password_code_num.getText().toString().trim()
								.equals("")) {
							Toast.makeText(getApplicationContext(), "验证码不能为空",
									Toast.LENGTH_SHORT).show();
						} else if (et_forgot_password_new_pwd.getText().toString().trim()
								.equals("")) {
							Toast.makeText(getApplicationContext(), "新密码不能为空",
									Toast.LENGTH_SHORT).show();
						} else if (et_forgot_password_new_repwd.getText().toString().trim()
								.equals("")) {
							Toast.makeText(getApplicationContext(), "确认新密码不能为空",
									Toast.LENGTH_SHORT).show();
						} else if (et_forgot_password_new_pwd.getText().toString().trim()
								.equals(et_forgot_password_new_repwd.getText().toString()
										.trim())) {
							dialog = ProgressDialogAnim
									.createLoadingDialog(ForgotPasswordActivity.this);
							dialog.show();

							new Thread(new Runnable() {

								@Override
								public void run() {
									// Reads the session_id saved by the send-code reply; it is ""
									// if no code was sent successfully.
									String sid = psp
											.getString("session_id", "");
									// Both the password and its repeat are MD5-hashed before they
									// are sent.
									Map<String, String> params = SuperUtils
											.getMap(
													"phone",
													et_forgot_password_phone_num
															.getText().toString()
															.trim(),
													"validateMsgCode",
													et_forgot_password_code_num
															.getText().toString()
															.trim(),
													"password",
													MD5(et_forgot_password_new_pwd
															.getText().toString()
															.trim()),
													"passwordRep",
													MD5(et_forgot_password_new_repwd
															.getText().toString()
															.trim()),
													"session_id", sid);
									DTO data = null;

									try {
										data = Operation
												.getData(
														"customer/customerInfo/findPassword.action",
														"POST", params,
														null);
									} catch (Exception e) {
										e.printStackTrace();
									}

									Message msg = new Message();
									msg.obj = data;
									handlerfindpwd.sendMessage(msg);

								}
							}).start();
						} else {
							Toast.makeText(getApplicationContext(), "新密码与确认密码不同，请重新认真填写",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * 倒计时
	 * 
	 */
	public class TimeCount extends CountDownTimer {
		/**
		 * 
		 * @param millisInFuture
		 *            总时长
		 * @param countDownInterval
		 *            时间间隔
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {// 计时完毕
			bt_forgot_password_code_num.setText("重新验证");
			bt_forgot_password_code_num.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程
			bt_forgot_password_code_num.setClickable(false);// 防止重复点击
			bt_forgot_password_code_num.setTextColor(Color.GRAY);
			// Shows whole seconds left by integer division, e.g. 45200 ms gives 45200 / 1000 = 45,
			// shown as "45秒".
			bt_forgot_password_code_num.setText(millisUntilFinished / 1000
					+ "秒");
		}
	}

	/**
	 * 发送验证码
	 */
	Handler handlerforgotpwd = new Handler() {
		// Created with the activity on the main thread, so this runs on the UI thread and can
		// touch the dialog and views.
		public void handleMessage(android.os.Message msg) {
			DTO data = (DTO) msg.obj;
			dialog.dismiss();
			if (data != null) {
				if (data.hasError()) {
					Toast.makeText(ForgotPasswordActivity.this,
							data.getErrors()[0], Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(ForgotPasswordActivity.this, "发送成功",
							Toast.LENGTH_SHORT).show();

					/**
					 * 拿sessionid
					 */

					String sessionid = (String) data.getResult().get("session_id");
					psp.putString("session_id", sessionid);
					time.start();
				}
			} else {
				Toast.makeText(ForgotPasswordActivity.this, "网络连接失败",
						Toast.LENGTH_SHORT).show();
			}

			super.handleMessage(msg);
		};
	};

	/**
	 * Handles the reset reply; on success it opens the login screen and closes this one.
	 */
	Handler handlerfindpwd = new Handler() {
		public void handleMessage(android.os.Message msg) {
			DTO data = (DTO) msg.obj;
			dialog.dismiss();
			if (data != null) {
				if (data.hasError()) {
					Toast.makeText(ForgotPasswordActivity.this,
							data.getErrors()[0], Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(ForgotPasswordActivity.this, "重置成功",
							Toast.LENGTH_SHORT).show();
					intent = new Intent(ForgotPasswordActivity.this,
							LoginActivity.class);
					startActivity(intent);
					finish();
				}
			} else {
				Toast.makeText(ForgotPasswordActivity.this, "网络连接失败",
						Toast.LENGTH_SHORT).show();
			}

			super.handleMessage(msg);
		};
	};

	/**
	 * Java代码实现MD5加密
	 * 
	 * @param text
	 * @return
	 */
	public String MD5(String text) {
		MessageDigest md;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (Exception ex) {
			ex.printStackTrace();
			// Returns "" when the MD5 algorithm cannot be obtained.
			return "";
		}
		char[] charArray = text.toCharArray();
		byte[] byteArray = new byte[charArray.length];

		for (int i = 0; i < charArray.length; i++) {
			// Each char is narrowed to its low 8 bits by the cast.
			byteArray[i] = (byte) charArray[i];
		}
		byte[] md5Bytes = md.digest(byteArray);
		StringBuffer hexValue = new StringBuffer();
		for (int i = 0; i < md5Bytes.length; i++) {
			// The mask turns the signed byte into 0–255, e.g. byte -1 becomes 255, giving "ff"; a
			// value of 10 gives "a", padded to "0a", so every byte gives two digits and the result
			// has 32 hex chars.
			int val = ((int) md5Bytes[i]) & 0xff;
			if (val < 16) {
				hexValue.append("0");
			}
			hexValue.append(Integer.toHexString(val));
		}
		return hexValue.toString();
	}

	/**
	 * 每个字符与0x31异或
	 * 
	 * @param text
	 * @return
	 */
	public String encryptionMD5(String text) {
		// XOR with 0x31 is its own inverse, so calling this twice returns the input; e.g. 'a'
		// (0x61) becomes 0x50, 'P'.
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			chars[i] = (char) (chars[i] ^ 0x31);
		}
		return new String(chars);
	}
}
