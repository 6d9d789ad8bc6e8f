/*
 * Login screen that checks the form locally, then posts the user name and an MD5 hex digest of the
 * password to the login action on a background thread. The thread hands the response DTO to a
 * Handler created with the activity, whose handleMessage runs on the main thread and decides the
 * outcome. On success it passes a LoginBean to SuperUtils.setUserInfo and stores the user name,
 * password digest, session id, alias and role in the shared preference store. It then either opens
 * the member centre or simply closes, depending on the stored loginFlagIndex value. Other links
 * open password recovery or registration.
 */
package com.welbenex.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welbenex.bean.LoginBean;
import com.welbenex.framework.BaseActivity;
import com.welbenex.utils.DTO;
import com.welbenex.utils.Operation;
import com.welbenex.utils.PrivateShardedPreference;
import com.welbenex.utils.SuperUtils;
import com.welbenex.utils.Tools;

import java.security.MessageDigest;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Set to the latest created instance in onCreate and never cleared in this class.
	 */
	public static LoginActivity instance = null;
	Dialog dialog = null;
	private Button bt_login;
	private EditText et_user_name, et_user_pwd;
	private TextView tv_titlebar_name,forgot_password;
	private TextView tv_login_register;
	private Intent intent;
	/**
	 * Created when the activity object is built on the main thread, so its messages are handled
	 * there and may touch views.
	 */
	private RefreshHandler handle_login = new RefreshHandler();
	/**
	 * Assigned after initUI, so it is null until onCreate finishes; the handler uses it only after
	 * a response arrives.
	 */
	private PrivateShardedPreference psp;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		instance = this;
		initUI();
		psp = PrivateShardedPreference.getInstance(this);
	}

	public void initUI()
	{
		findViewById(R.id.ll_titlebar_back).setOnClickListener(this);
		tv_titlebar_name = (TextView) findViewById(R.id.tv_titlebar_name);
		tv_titlebar_name.setText("用户登陆");
		tv_login_register = (TextView) findViewById(R.id.tv_login_register);
		tv_login_register.setOnClickListener(this);
		et_user_name = (EditText) findViewById(R.id.et_user_name);
		et_user_pwd = (EditText) findViewById(R.id.et_user_pwd);
		bt_login = (Button) findViewById(R.id.bt_login);
		bt_login.setOnClickListener(this);
		forgot_password = (TextView) findViewById(R.id.forgot_password);
		forgot_password.setOnClickListener(this);
		forgot_password.setClickable(true);

	}

	/**
	 * Checks run in a fixed order: empty user name, then network availability, then empty
	 * password. The first failure shows its toast and returns false, so at most one message
	 * appears. Both fields are trimmed, so input made only of spaces counts as empty.
	 */
	private boolean verification()
	{
		String username = et_user_name.getText().toString().trim();
		String password = et_user_pwd.getText().toString().trim();
		boolean key = false;
		if (username.equals(""))
		{
			Toast.makeText(this, "用户不能为空", Toast.LENGTH_SHORT).show();
		} else if (!Tools.NetworkDetector(this))
		{
			Toast.makeText(this, "网络不可用，请检查网络设置！", Toast.LENGTH_SHORT).show();
		} else if (password.equals(""))
		{
			Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
		} else
			key = true;
		return key;

	}

	private void submit()
	{
		new Thread(new Runnable() {
			@Override
			public void run()
			{
				// Stays null if getData throws; the null is still sent, and the handler reports it
				// as a failed login.
				DTO data = null;
				// The fields are read again here, on the worker thread, rather than being taken
				// from verification.
				String username = et_user_name.getText().toString().trim();
				String password = et_user_pwd.getText().toString().trim();
				// The password is sent only as its digest; the user name is sent as typed, after
				// trimming.
				Map<String, String> params = SuperUtils.getMap("userName", username, "password", MD5(password));
				try
				{
					data = Operation.getData("login/maintenanceLogin.action", "POST", params, null);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
				Message msg = new Message();
				msg.obj = data;
				handle_login.sendMessage(msg);
			}

		}).start();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.bt_login:
			// The keyboard is hidden only when validation passes; submit returns at once because
			// the request runs on its own thread.
			if (verification())
			{
				submit();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(et_user_name.getWindowToken(), 0); // 强制隐藏键盘
				imm.hideSoftInputFromWindow(et_user_pwd.getWindowToken(), 0); // 强制隐藏键盘
			}
			break;
		case R.id.forgot_password:
			intent = new Intent(this,ForgotPasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_login_register:
			startActivity(new Intent(this, RegisterActivity.class));
			break;
		case R.id.ll_titlebar_back:
			// intent is null unless the forgot-password screen was opened first, in which case
			// that intent is passed back.
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 对字符串文本进行MD5加密
	 * 
	 * @param sourceStr
	 * @return
	 */
	public String MD5(String sourceStr)
	{
	    // Returns an empty string if the MD5 algorithm cannot be obtained.
	    MessageDigest md;
	    try
	    {
	        md = MessageDigest.getInstance("MD5");
	    } catch (Exception e)
	    {
	        e.printStackTrace();
	        return "";
	    }
	    char[] chars = sourceStr.toCharArray();
	    byte[] bytes = new byte[chars.length];
	    // 因为java里的char占两个字节，需要专程byte类型后才能加密
	    for (int i = 0; i < chars.length; i++)
	    {
	        // The cast keeps only the low 8 bits of each char, so ASCII text hashes as its byte
	        // values, while a char above 255 loses its high byte: 0x4E2D becomes 0x2D.
	        bytes[i] = (byte) chars[i];
	    }
	    byte[] result = md.digest(bytes); // MD5 的计算结果是一个128 位的长整数，
	    // 用字节表示就是 16 个字节
	    StringBuffer sb = new StringBuffer();
	    for (int j = 0; j < result.length; j++)
	    { // 把每一个byte 做一个与运算0xff;
	        int value = result[j] & 0xff;

	        // Values below 16 would give a single hex digit, so a 0 is added first: 0x0A becomes
	        // "0a", which keeps the result at 32 characters.
	        if (value < 16)
	        {
	            sb.append("0");
	        }
	        // 把每一个byte 换算成十六进制数
	        sb.append(Integer.toHexString(value));
	    }
	    return sb.toString();
	}
	
	/**
	 * XORs each char with '1' (0x31), so applying it twice returns the input; for example 'a'
	 * (0x61) becomes 'P' (0x50).
	 */
	public String encryptionMD5(String str){
        char[] chars = str.toCharArray();
        for(int i = 0; i < chars.length; i++){
                chars[i] = (char)(chars[i]^'1');
        }
        return new String(chars);
}
	@SuppressLint("HandlerLeak")
	class RefreshHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			// A null obj comes from a failed request in submit, or from a message posted by sleep,
			// which carries none; both cases show the failure toast.
			DTO response = (DTO) msg.obj;
			if (response == null || response.hasError())
			{
				Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
			} else
			{
				// A request can succeed yet still be rejected: a non-null errors entry in the
				// result clears both fields and shows the failure toast.
				String error = (String) response.getResult().get("errors");
				if (error == null)
				{
					Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();

					LoginBean loginBean = new LoginBean();
					String current_user_id = PrivateShardedPreference.getInstance(getApplicationContext()).getString("current_user_id", "");
					// Both branches store the returned user id; only when an id was already stored
					// does it also go into the bean.
					if (current_user_id.equals(""))
						psp.putString("current_user_id", ((String)response.getResult().get("current_user_id")).trim());
					else
					{
						loginBean.setUserId(((String) response.getResult().get("current_user_id")).trim());
						psp.putString("current_user_id", ((String)response.getResult().get("current_user_id")).trim());
					}
					// The user name comes from the request parameters echoed in the DTO, not from
					// the result map.
					loginBean.setUserName(((String) response.getParams().get("userName")).trim());
					String sessionId = PrivateShardedPreference.getInstance(
							LoginActivity.this).getString("session_id", "");
					if (sessionId.equals(""))
					{
						loginBean.setSessionId(((String) response.getResult().get("session_id")).trim());
					} else
					{
						loginBean.setSessionId(sessionId);
					}
					loginBean.setSessionId(((String) response.getResult().get("session_id")).trim());

					SuperUtils.setUserInfo(loginBean, LoginActivity.this);

					// Decides where to go next: the value homeIndex opens the member centre before
					// closing, and any other value, or none, just closes this screen.
					String key = PrivateShardedPreference.getInstance(getApplicationContext()).getString(
							"loginFlagIndex", "");
					if (key != null && key.equals("homeIndex"))
					{
						intent = new Intent(LoginActivity.this, MemberCenterActivity.class);
						String user = et_user_name.getText().toString().trim();
						String pwd = MD5(et_user_pwd.getText().toString().trim());
						// The password is stored as its MD5 digest, the same form that was sent to
						// the server.
						psp.putString("userName", user);
						psp.putString("password", pwd);
						psp.putString("session_id", ((String) response.getResult().get("session_id")).trim());
						psp.putString("alias", ((String) response.getResult().get("alias")).trim());
						psp.putString("userRole", (String)response.getResult().get("userRole"));
						startActivity(intent);
						finish();
					} else
					{
						String user = et_user_name.getText().toString().trim();
						String pwd = MD5(et_user_pwd.getText().toString().trim());
						psp.putString("userName", user);
						psp.putString("password", pwd);
						psp.putString("session_id", ((String) response.getResult().get("session_id")).trim());
						psp.putString("alias", ((String) response.getResult().get("alias")).trim());
						psp.putString("userRole", (String)response.getResult().get("userRole"));
						finish();
					}
				} else
				{
					Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
					et_user_name.setText("");
					et_user_pwd.setText("");
				}
				super.handleMessage(msg);
			}
		}

		/**
		 * Drops any pending message with what 0 and posts a new one after delayMillis; its obj is
		 * null, so handleMessage treats it as a failed response.
		 */
		public void sleep(long delayMillis)
		{
			this.removeMessages(0);
			sendMessageDelayed(obtainMessage(0), delayMillis);
		}
	}
}
