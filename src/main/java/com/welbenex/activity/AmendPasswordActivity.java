/*
 * Lets a signed-in user change their password through two server calls. One button posts to the
 * SMS endpoint to get a verification code; after a successful send, the 60-second TimeCount locks
 * that button. The submit button checks the four fields locally, then posts the MD5 hex digests of
 * the three passwords plus the trimmed code. Each request runs on a new worker thread and hands
 * its DTO, or null on any exception, to a Handler that dismisses the shared loading dialog and
 * shows a toast. On success the new password's digest is saved to PrivateShardedPreference and the
 * screen finishes.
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
import com.welbenex.utils.SuperValidate;
import com.welbenex.widget.ProgressDialogAnim;

import java.security.MessageDigest;
import java.util.Map;

import net.arnx.jsonic.JSONException;

public class AmendPasswordActivity extends Activity {
	private TextView tv_titlebar_name;
	private Button amend_password_validate,bt_amend_password;
	private EditText et_amend_old_password,et_amend_new_password,et_amend_new_repassword,et_amend_pwd_validateMsgCode;
	private Intent intent;
	/**
	 * Countdown for the SMS button, built once in onCreate and started only by handlerSendSMS
	 * after a successful send, so a failed send leaves the button usable.
	 */
	private TimeCount time;
	/**
	 * Loading dialog shared by both requests; each click replaces it, and the matching handler
	 * dismisses whichever instance the field holds when the reply arrives.
	 */
	Dialog dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_amend_password);
		initUI();
		// 60000 ms in total with a tick every 1000 ms, so the button counts down in whole seconds
		// until onFinish makes it clickable again.
		time = new TimeCount(60000, 1000);
	}

	private void initUI() {

		tv_titlebar_name = (TextView) findViewById(R.id.tv_titlebar_name);
		tv_titlebar_name.setText("修改密码");
		findViewById(R.id.ll_titlebar_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// intent stays null unless handlerAmendPwd has assigned it after a successful
				// change, so the caller usually gets RESULT_OK with no data.
				AmendPasswordActivity.this.setResult(RESULT_OK, intent);
				AmendPasswordActivity.this.finish();
			}
		});
		amend_password_validate=(Button) findViewById(R.id.amend_password_validate);
		amend_password_validate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shown on the UI thread before the worker starts, so it covers the whole request;
				// handlerSendSMS dismisses it.
				dialog = ProgressDialogAnim.createLoadingDialog(AmendPasswordActivity.this);
				dialog.show();
				new Thread(new Runnable() {
					@Override
					public void run() {
						// No field of this screen is sent; the request carries only what
						// SuperUtils.getMap() builds with no arguments.
						Map<String, String> params = SuperUtils.getMap();
						DTO data = null;
						try {
							// Any exception leaves data null, and handlerSendSMS reports that as a
							// network failure.
							data = Operation.getData("maintenance/otherUser_sendSMS.action", "POST", params, null);
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The DTO goes back through the Handler because the toast, the dialog and
						// the timer have to be touched on the main thread.
						Message msg = new Message();
						msg.obj = data;
						handlerSendSMS.sendMessage(msg);
					}
				}).start();
			}
		});
		et_amend_old_password=(EditText) findViewById(R.id.et_amend_old_password);
		et_amend_new_password=(EditText) findViewById(R.id.et_amend_new_password);
		et_amend_new_repassword=(EditText) findViewById(R.id.et_amend_new_repassword);
		et_amend_pwd_validateMsgCode=(EditText) findViewById(R.id.et_amend_pwd_validateMsgCode);

		bt_amend_password=(Button) findViewById(R.id.bt_amend_password);
		bt_amend_password.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing is sent and no dialog appears unless every local check passes; the
				// failing check has already shown its own toast.
				if (checkAmendEdit()) {
					dialog = ProgressDialogAnim.createLoadingDialog(AmendPasswordActivity.this);
					dialog.show();
					new Thread(new Runnable() {
						@Override
						public void run() {
							// The three password fields are hashed with MD5 before sending, while
							// the SMS code is sent as typed after trimming; the EditTexts are read
							// from this worker thread.
							Map<String, String> params = SuperUtils.getMap(
									"oldPassWord", MD5(et_amend_old_password.getText().toString().trim()),
									"password", MD5(et_amend_new_password.getText().toString().trim()),
									"passwordRep", MD5(et_amend_new_repassword.getText().toString().trim()),
									"validateMsgCode",et_amend_pwd_validateMsgCode.getText().toString().trim());
							DTO data = null;
							try {
								data = Operation.getData("maintenance/otherUser_updateSelfInfoByApp.action", "POST",params, null);
							} catch (JSONException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
							Message msg = new Message();
							msg.obj = data;
							handlerAmendPwd.sendMessage(msg);
						}
					}).start();
				}
			}
		});
	}

	/***
	 *
	 * @desc  验证()
	 */
	private boolean checkAmendEdit() {
		// Checks run in a fixed order and only the first failure is reported, so an empty old
		// password hides a too-short new one; the SMS code field is not checked here.
		boolean flag = false;
		if (!SuperValidate.isNotEmpty(et_amend_old_password.getText().toString().trim())) {
			Toast.makeText(AmendPasswordActivity.this, "原密码不能为空", Toast.LENGTH_SHORT).show();
		} else if (!SuperValidate.isNotEmpty(et_amend_new_password.getText().toString().trim())) {
			Toast.makeText(AmendPasswordActivity.this, "新密码不能为空", Toast.LENGTH_SHORT).show();
		} else if (!SuperValidate.isNotEmpty(et_amend_new_repassword.getText().toString().trim())) {
			Toast.makeText(AmendPasswordActivity.this, "新密码确认不能为空", Toast.LENGTH_SHORT).show();
		} else if (et_amend_old_password.getText().toString().trim().length() < 6) {
			// Lengths are measured after trim, so "  abc12  " counts as 5 characters and is
			// rejected here.
			Toast.makeText(AmendPasswordActivity.this, "原密码不能小于6个字符", Toast.LENGTH_SHORT).show();
		} else if (et_amend_new_password.getText().toString().trim().length() < 6) {
			Toast.makeText(AmendPasswordActivity.this, "新密码不能小于6个字符", Toast.LENGTH_SHORT).show();
		} else if (et_amend_new_repassword.getText().toString().trim().length() < 6) {
			Toast.makeText(AmendPasswordActivity.this, "确认密码不能小于6个字符", Toast.LENGTH_SHORT).show();
		} else if (!et_amend_new_password.getText().toString().trim().equals(et_amend_new_repassword.getText().toString().trim())) {
			Toast.makeText(AmendPasswordActivity.this, "两次新密码输入不一致", Toast.LENGTH_SHORT).show();
		} else {
			// Reached only when all three passwords have at least 6 characters and the two new
			// ones match exactly after trimming.
			flag = true;
		}
		return flag;
	}
	/***
	 *
	 * @desc  MD5加密()
	 */
	public String MD5(String text) {
		// Returns the lowercase 32-character hex MD5 of text, or an empty string if the MD5
		// algorithm cannot be obtained.
		MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		char[] chars = text.toCharArray();
		// Each char is narrowed to its low 8 bits rather than encoded, so ASCII text hashes the
		// same as its UTF-8 bytes, while a char above U+00FF keeps only its low byte.
		byte[] bytes = new byte[chars.length];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) chars[i];
		}
		byte[] md5ByteArray = md5.digest(bytes);
		StringBuffer md5StrBuff = new StringBuffer();
		for (int i = 0; i < md5ByteArray.length; i++) {
			int tmpInt = md5ByteArray[i] & 0xFF;
			// Integer.toHexString drops leading zeros, so byte 0x0A alone would give "a"; the
			// extra "0" keeps every byte at two digits, "0a".
			if (tmpInt < 0x10) {
				md5StrBuff.append("0");
			}
			md5StrBuff.append(Integer.toHexString(tmpInt));
		}
		return md5StrBuff.toString();
	}
	/***
	 *
	 * @desc  每个字符与0x31异或()
	 */
	public String encryptionMD5(String text){
		// XORs every char with 0x31, so 'a' (0x61) becomes 'P' (0x50); applying it a second time
		// restores the input.
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			chars[i] ^= 0x31;
		}
		return new String(chars);
	}
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch views; it handles the password-change reply.
	 */
	Handler handlerAmendPwd = new Handler() {
		public void handleMessage(android.os.Message msg) {
			DTO data = (DTO) msg.obj;
			dialog.dismiss();
			if (data == null) {
				Toast.makeText(AmendPasswordActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
			} else if (data.hasError()) {
				Toast.makeText(AmendPasswordActivity.this, data.getErrors()[0], Toast.LENGTH_SHORT).show();
			} else {
				// A DTO without errors can still carry an "error" entry in its result map; only a
				// missing entry counts as success, and otherwise that value becomes the toast
				// text.
				if (data.getResult().get("error") == null) {
					Toast.makeText(AmendPasswordActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
					// Stores the digest of the new password under "password", using the same
					// hashing as the request.
					PrivateShardedPreference.getInstance(getApplicationContext()).putString("password", MD5(et_amend_new_password.getText().toString().trim()));
					intent = new Intent();
					intent.setClass(getApplicationContext(), PersonalInformationActivity.class);
					AmendPasswordActivity.this.finish();
				} else {
					Toast.makeText(getApplicationContext(), (CharSequence) data.getResult().get("error"), Toast.LENGTH_SHORT).show();

				}
			}
			super.handleMessage(msg);
		};
	};
	/**
	 * Handles the SMS-send reply; only a non-null DTO with no errors starts the countdown.
	 */
	Handler handlerSendSMS = new Handler() {
		public void handleMessage(android.os.Message msg) {
			DTO data = (DTO) msg.obj;
			dialog.dismiss();
			if (data == null) {
				Toast.makeText(AmendPasswordActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
			} else if (data.hasError()) {
				Toast.makeText(AmendPasswordActivity.this, data.getErrors()[0], Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(AmendPasswordActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
				// The button becomes unclickable from the first onTick, which keeps it from
				// sending again until onFinish.
				time.start();
			}
			super.handleMessage(msg);
		};
	};
/***
 * 
 * @desc 时间计数器()
 */
	public class TimeCount extends CountDownTimer {
		/**
		 * @param millisInFuture    如果调用start()方法，则会在此时间后finish
		 * @param countDownInterval 接收onTick(long millisUntilFinished)回调的时间间隔
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() {// 计时完毕时触发
			// Runs once the 60 seconds have elapsed, relabelling the button and letting it send a
			// new code.
			amend_password_validate.setText("重新验证");
			amend_password_validate.setClickable(true);
		}
		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			amend_password_validate.setClickable(false);
			amend_password_validate.setTextColor(Color.GRAY);
			// Integer division floors the remaining time, so 59400 ms shows "59秒".
			amend_password_validate.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}
