/*
 * Registers a new account by phone number: the user first requests an SMS code, then submits the
 * phone, the code and a password. Each network call runs on a new thread through
 * Operation.getData. That thread hands the resulting DTO, which is null if the call threw, to one
 * of two main-thread handlers in a Message. The handler closes the shared loading dialog and
 * reacts with a toast or by opening the login screen. A successful code request starts a 60-second
 * countdown that keeps the send button unclickable until it ends.
 */
package com.welbenex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class RegisterActivity extends Activity implements View.OnClickListener{

	private Button bt_register;
	private EditText et_register_tel;
	private TextView et_register_check_code;
	private EditText et_register_password;
	private EditText et_register_re_password;
	private Intent intent;
	private PrivateShardedPreference psp;
	private TextView tv_titlebar_name;
	private TextView tv_send_checkcode;
	private TimeCount time;
	SharedPreferences sp;
	SharedPreferences.Editor edit;
	/**
	 * Shared by both request paths and both handlers. Each click replaces it with a new loading
	 * dialog just before starting its thread, so the handler dismisses the dialog opened by that
	 * click.
	 */
	Dialog dialog = null;
	
	//注册验证的handler
	Handler handlerReguster = new Handler() {
		// 重写处理消息
		public void handleMessage(Message msg) {
			// Runs on the main thread with the register response; a null DTO means the request
			// thread caught an exception.
			DTO data = (DTO) msg.obj;
			dialog.dismiss();
			if (data == null) {
				Toast.makeText(RegisterActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
			} else if (data.hasError()) {
				Toast.makeText(RegisterActivity.this, data.getErrors()[0], Toast.LENGTH_SHORT).show();
			} else {
				// Only an isSuccess value of "1" after trimming counts as success and opens
				// LoginActivity; any other value shows a failure toast.
				if(((String) data.getResult().get("isSuccess")).trim().equals("1")){
					Toast.makeText(RegisterActivity.this, "注册成功,请登录！", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
					intent.setClass(RegisterActivity.this,LoginActivity.class);
					startActivity(intent);
				}else{
					Toast.makeText(RegisterActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
				}
			}
			super.handleMessage(msg);
		}
	};
		// 验证码发送的handler
		Handler handlerSend = new Handler() {
			// 重写处理消息
			public void handleMessage(Message msg) {
				// Runs on the main thread with the SMS-code response and closes the dialog before
				// any branch.
				DTO data = (DTO) msg.obj;
				dialog.dismiss();
				if (data == null) {
					Toast.makeText(RegisterActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
				} else if (data.hasError()) {
					Toast.makeText(RegisterActivity.this, data.getErrors()[0],Toast.LENGTH_SHORT).show();
				} else {
					// An isExist of "true" means the number is already registered, so no code is
					// sent and the countdown is not started; otherwise the timer begins and locks
					// the send button.
					if (((String) data.getResult().get("isExist")).equals("true")) {
						Toast.makeText(RegisterActivity.this,"手机号已存在，若您使用过运动汇，请在登录页点击《忘记密码》来重设密码！", 4000).show();
					} else {
						Toast.makeText(RegisterActivity.this, "消息已发送，请注意查收！",Toast.LENGTH_SHORT).show();
						time.start();// 开始短信计时。
					}
				}
				super.handleMessage(msg);
			}
		};

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		
		psp = PrivateShardedPreference.getInstance(this);
		
		init();
		//第一步：在这里，定义一个SharedPreferences对象
				sp = getPreferences(MODE_PRIVATE);
				//第二步：去获取编辑器
				edit = sp.edit();
		
		// 60秒倒计时，每秒更新一次
		time = new TimeCount(60000, 1000);
	}

	/**
	 * Marks the current loading dialog cancelable, so the back key can close it while a request is
	 * pending.
	 */
	public void getBackKey(){
		new Thread(new Runnable() {
			public void run() {
				dialog.setCancelable(true);
			}
		}).start();

	}
	
	
	
	public void init() {
		findViewById(R.id.ll_titlebar_back).setOnClickListener(this);
		tv_titlebar_name = (TextView) findViewById(R.id.tv_titlebar_name);
		tv_titlebar_name.setText("注册");
		tv_send_checkcode = (TextView) findViewById(R.id.tv_send_checkcode);
		tv_send_checkcode.setOnClickListener(this);
		et_register_tel = (EditText) findViewById(R.id.et_register_tel);
		et_register_check_code = (TextView) findViewById(R.id.et_register_check_code);
		et_register_password = (EditText) findViewById(R.id.et_register_password);
		et_register_re_password = (EditText) findViewById(R.id.et_register_re_password);
		bt_register = (Button) findViewById(R.id.bt_register);
		bt_register.setOnClickListener(this);
	}

	/**
	 * 校验：对注册页面输入的内容进行校验
	 * 
	 * @return 返回的true,即校验成功；返回false即校验失败。
	 */
	private boolean checkEdit() {
		// Checks run in order and stop at the first failure, which shows one toast and returns
		// false; only input passing all six checks reaches the final branch.
		if (!SuperValidate.isNotEmpty(et_register_tel.getText().toString().trim())) { // 校验用户手机，用户名
			Toast.makeText(RegisterActivity.this, "用户名不能为空", Toast.LENGTH_SHORT).show();
		} else if (!SuperValidate.isPhoneNO(et_register_tel.getText().toString().trim())) {
			Toast.makeText(RegisterActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
		}else if (!SuperValidate.isNotEmpty(et_register_check_code.getText().toString().trim())) { // 校验验证码
			Toast.makeText(RegisterActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
		} else if (!SuperValidate.isNotEmpty(et_register_password.getText().toString().trim())) { // 校验密码
			Toast.makeText(RegisterActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
		} else if (et_register_password.getText().toString().trim().length() < 6) {
			Toast.makeText(RegisterActivity.this, "密码不能小于6个字符", Toast.LENGTH_SHORT).show();
		}else if (!et_register_password.getText().toString().trim().equals(et_register_re_password.getText().toString().trim())) {
			Toast.makeText(RegisterActivity.this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
		}else{
			return true;
		}
		return false;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ll_titlebar_back:
			setResult(RESULT_OK, intent);
			finish();
			break;
		// 点击验证码，发送验证码至手机上
		case R.id.tv_send_checkcode:
			
			String phone = et_register_tel.getText().toString().trim();
			if(phone != null){
			// An invalid number clears the field, moves focus back to it and leaves the switch
			// before any dialog or request is created.
			if (!SuperValidate.isPhoneNO(et_register_tel.getText().toString().trim())){
				Toast.makeText(RegisterActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
				et_register_tel.setText("");
				et_register_tel.setFocusable(true);  // 设置获取焦点
				et_register_tel.setFocusableInTouchMode(true);
			    et_register_tel.requestFocus();      //请求获取焦点
			    et_register_tel.requestFocusFromTouch(); //调用手机自身的获取焦点方法
			    break;
			}
			}
			
			dialog = ProgressDialogAnim.createLoadingDialog(RegisterActivity.this);
			dialog.show();
			getBackKey();

			new Thread(new Runnable() {
				public void run() {

					// The phone is sent as typed, without trimming, together with the fixed role
					// "client".
					Map<String, String> params = SuperUtils.getMap("phone",
							et_register_tel.getText().toString(), "register_role_id",
							"client");
					DTO data = null;
					try {
						data = Operation.getData("regist/sendSMS.action", "POST",
								params, null);
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// data is still null here if getData threw, and the handler then reports a
					// network failure.
					Message msg = new Message();
					msg.obj = data;
					handlerSend.sendMessage(msg);
				}
			}).start();
			break;
			
		// 点击注册，注册成功后跳转到登录页面，让用户登录
		case R.id.bt_register:
			if (checkEdit()) {
				
				dialog =ProgressDialogAnim.createLoadingDialog(RegisterActivity.this);
				dialog.show();
				getBackKey();
				
				new Thread(new Runnable() {
					public void run() {
						// Both password fields are sent as MD5 hex digests of their trimmed text,
						// while the check code is sent untrimmed.
						Map<String, String> params = SuperUtils.getMap("phone",
								et_register_tel.getText().toString().trim(),
								"passwordRegist",
								MD5(et_register_password.getText().toString().trim()),
								"passwordRegistRep",MD5(et_register_re_password.getText().toString().trim()),
								"validateMsgCode",et_register_check_code.getText().toString(),
								"register_role_id","client");

						DTO data = null;
						try {
							data = Operation.getData("regist/register.action", "POST",
									params,null);
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
						Message msg = new Message();
						msg.obj = data;
						handlerReguster.sendMessage(msg);
					}
				}).start();
			}
			break;
		default:
			break;
		}
	}

	public class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Restores the button text and makes it clickable again once the 60-second countdown
			// ends.
			tv_send_checkcode.setText("重新验证");
			tv_send_checkcode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Shows whole seconds left, truncated toward zero: 59999 ms displays as "59秒".
			tv_send_checkcode.setClickable(false);
			tv_send_checkcode.setText(millisUntilFinished / 1000 + "秒");
		}
	}
	
	/**
	 * md5加密算法
	 */
	public String MD5(String s) {

		MessageDigest md5;
		try {
			// 创建具有指定算法名称的摘要对象
			md5 = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			// 发生异常时返回空字符串
			e.printStackTrace();
			// On this path the caller receives an empty digest rather than an exception.
			return "";
		}
		char[] charArray = s.toCharArray();// 把一个字符串转化为char数组
		byte[] byteArray = new byte[charArray.length];// 创建一个字节数组

		for (int i = 0; i < charArray.length; i++) { // 对字符数组进行遍历
			// Each char keeps only its low 8 bits, so 'A' (0x41) becomes byte 0x41.
			byteArray[i] = (byte) charArray[i]; // 将字符强制转化为字节类型
		}
		// 计算指定 byte数组的摘要
		byte[] md5Bytes = md5.digest(byteArray);
		StringBuffer hexValue = new StringBuffer(); // 创建一个字符串缓冲区
		for (int i = 0; i < md5Bytes.length; i++) {
			// Masking turns the signed byte into 0..255. Values under 16 get a leading zero, so
			// 0x0a becomes "0a" and each of the 16 digest bytes yields exactly two hex characters,
			// 32 in all.
			int val = md5Bytes[i] & 0xff;
			if (val < 16) { // 如果数值小于16，在其前面加0
				hexValue.append("0");
			}
			hexValue.append(Integer.toHexString(val));
		}
		return hexValue.toString();
	}
	
	public String encryptionMD5(String s) {
		// 声明一个等长的字符数组
		char[] chs = s.toCharArray();
		// Each char is XORed with 0x31, so 'a' (0x61) becomes 'P' (0x50); the output has the same
		// length as the input.
		for (int i = 0; i < chs.length; i++) {
			/**
			 * 异或运算 :如果a、b两个值不相同，则异或结果为1。如果a、b两个值相同，异或结果为0。
			 * 连续异或二次，可还原。
			 */
			chs[i] = (char) (chs[i] ^ 0x31);
		}
		return new String(chs);

	}
}
