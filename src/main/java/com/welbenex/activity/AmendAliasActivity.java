/*
 * Sends a new nickname for the current user to the server and closes the screen once the server
 * accepts it. Tapping save shows a loading dialog and posts the trimmed alias with the stored user
 * ID from a background thread. handlerAlias then takes the DTO on the main thread, dismisses the
 * dialog, and shows either the first server error or a result message before finishing.
 */
package com.welbenex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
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
import com.welbenex.widget.ProgressDialogAnim;

import java.util.Map;

import net.arnx.jsonic.JSONException;

/**
 * 修改昵称界面
 */
public class AmendAliasActivity extends Activity implements View.OnClickListener {
	/**
	 * Preference store read for current_user_id; it is set in onCreate before initUI, so the click
	 * thread can use it.
	 */
	private PrivateShardedPreference psp;
	/*控件*/
	private TextView tv_titlebar_name;
	private EditText et_amend_alias_new;
	private Button bt_amend_alias_new;

	private Intent intent;
	Dialog dialog = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_amend_alias);
		psp = PrivateShardedPreference.getInstance(this);
		initUI();
	}

	private void initUI() {
		/*titlebar*/
		tv_titlebar_name=(TextView) findViewById(R.id.tv_titlebar_name);
		tv_titlebar_name.setText("修改昵称");
		findViewById(R.id.ll_titlebar_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// intent is still null here unless a save has already succeeded.
				setResult(RESULT_OK,intent);
				finish();
			}
		});
		/*输入新昵称*/
		et_amend_alias_new=(EditText) findViewById(R.id.et_amend_alias_new);
		/*保存按钮*/
		bt_amend_alias_new=(Button) findViewById(R.id.bt_amend_alias_new);
		bt_amend_alias_new.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/*点击保存按钮,修改昵称,修改成功跳转到个人资料界面*/
		case R.id.bt_amend_alias_new:
			    // The dialog stays up until handlerAlias runs, which dismisses it whether or not
			    // the request succeeded.
			    dialog = ProgressDialogAnim.createLoadingDialog(AmendAliasActivity.this);
		        dialog.show();
				new Thread(new Runnable() {
					@Override
					public void run() {
						String user_id = psp.getString("current_user_id", "");
						String error_url = "maintenance/otherUser_updateSelfInfoByApp.action";
						// An empty alias is still sent; for example, input "  " goes out as "",
						// and the server's answer decides the outcome.
						Map<String, String> mapParams = SuperUtils.getMap("alias",et_amend_alias_new.getText().toString().trim(),"current_user_id",user_id);
						DTO inputDTO = null;
						try {
							inputDTO = Operation.getData(error_url, "POST",mapParams, null);
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
						Message message = new Message();
						message.obj = inputDTO;
						// inputDTO is null when getData threw; the handler then only dismisses the
						// dialog and shows nothing.
						handlerAlias.sendMessage(message);
					}
				}).start();
			break;
		}
	}
	Handler handlerAlias = new Handler() {
		public void handleMessage(Message message) {
			DTO outputDTO = (DTO) message.obj;
			dialog.dismiss();
			if(outputDTO != null){
			// Only the first server error is shown, and the screen stays open so the user can
			// retry.
			if (outputDTO.hasError()) {// 服务器返回数据是否有错误信息
				Toast.makeText(AmendAliasActivity.this, outputDTO.getErrors()[0], Toast.LENGTH_LONG).show();
			} else {
				// The "not changed" message appears only after the server accepted the request.
				// Both branches finish this one; the profile beneath reloads the alias in onRestart.
				if(et_amend_alias_new.getText().toString().trim().equals("")){
					Toast.makeText(getApplicationContext(), "昵称未修改", Toast.LENGTH_SHORT).show();
					intent = new Intent();
					intent.setClass(getApplicationContext(), PersonalInformationActivity.class);
					finish();
				}else{
					Toast.makeText(AmendAliasActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
					intent = new Intent();
					intent.setClass(getApplicationContext(), PersonalInformationActivity.class);
					finish();
				}
			}
			}
			super.handleMessage(message);
		};
	};
}
