/*
 * Lets the user redeem a card-coupon activation code, but only after the server confirms the
 * user's profile is complete. On start, initUI fires two background requests whose handlers fill
 * the occupation and hobby name and ID lists. Tapping save first calls the completeness check, and
 * its handler either forwards those lists to the profile editor or starts the activation request.
 * Every request runs on a new thread and hands its DTO, or null after any exception, to a Handler
 * field, so the result is processed on the main thread. The "ActivateCardFlag" preference decides
 * whether leaving returns a result or opens the coupon list.
 */
package com.welbenex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.arnx.jsonic.JSONException;

/**
 * 激活卡券界面
 */
public class ActivateCardCouponsActivity extends Activity {
	/*控件*/
	private TextView tv_titlebar_name;
	private EditText et_activate_card_coupons_code;
	private Button bt_activate_card_coupons_code;

	/*数据*/
	private Intent intent;
	/**
	 * Loading dialog for the activation request; while it is non-null and showing, a request is in
	 * flight, and the completeness handler ignores further taps.
	 */
	Dialog dialogCard = null;
	
	/**
	 * Names and IDs are kept in parallel lists: index i of occupationItems matches index i of
	 * occupationNum, and the same pairing holds for the two hobby lists.
	 */
	ArrayList<String> occupationItems=new ArrayList<String>();//职业
	ArrayList<String> occupationNum=new ArrayList<String>();//职业ID
	
	ArrayList<String> clientLikeInfoItems=new ArrayList<String>();//爱好
	ArrayList<String> clientLikeInfoNum=new ArrayList<String>();//爱好ID
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activate_card_coupons);
		initUI();
	}
	/**
	 * Makes the loading dialog cancellable once shown; it is called only right after
	 * dialogCard.show(), so dialogCard is non-null here.
	 */
	public void getBackKey(){		
		new Thread(new Runnable() {
			@Override
			public void run() {
				dialogCard.setCancelable(true);
			}
		}).start();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here and routed by the flag: "member" returns RESULT_OK to the caller
		// and "mycard" opens the coupon list instead; for any other value nothing happens and
		// false is returned.
		boolean rel = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(PrivateShardedPreference.getInstance(this).getString("ActivateCardFlag", "").equals("member")){
				setResult(RESULT_OK,intent);
				finish();
			}else if(PrivateShardedPreference.getInstance(this).getString("ActivateCardFlag", "").equals("mycard")){
				intent = new Intent(ActivateCardCouponsActivity.this, MYCardCouponsActivity.class);
				startActivity(intent);
				finish();
			}
		} else {
			rel = super.onKeyDown(keyCode, event);
		}
		return rel;
	}

	public void initUI() {
		/*titlebar*/
		tv_titlebar_name=(TextView) findViewById(R.id.tv_titlebar_name);
		tv_titlebar_name.setText("添加卡券");
		// The title-bar back button repeats the flag routing of onKeyDown, so both exits must be
		// changed together.
		findViewById(R.id.ll_titlebar_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(PrivateShardedPreference.getInstance(ActivateCardCouponsActivity.this).getString("ActivateCardFlag", "").equals("member")){
					setResult(RESULT_OK,intent);
					finish();
				}else if(PrivateShardedPreference.getInstance(ActivateCardCouponsActivity.this).getString("ActivateCardFlag", "").equals("mycard")){
					intent = new Intent(ActivateCardCouponsActivity.this, MYCardCouponsActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});
		
		/*激活码编辑框*/
		et_activate_card_coupons_code=(EditText) findViewById(R.id.et_activate_card_coupons_code);

		/*保存按钮*/
		bt_activate_card_coupons_code=(Button) findViewById(R.id.bt_activate_card_coupons_code);
		/* 输入激活码*/
		bt_activate_card_coupons_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
               // The save tap does not activate directly: it first asks the server whether the
               // profile is complete, and handlerHasError picks the next step.
               new Thread(new Runnable() {
					@Override
					public void run() {
						String error_url = "clientdetail/clientDetail/checkClientPerfect.action";
						DTO inputDTO = null;
						try {
							inputDTO = Operation.getData(error_url,
									"POST", null, null);
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
						// inputDTO stays null if getData threw, and a null result is skipped by
						// the handler, so a failed check shows nothing to the user.
						Message message = new Message();
						message.obj = inputDTO;
						handlerHasError.sendMessage(message);
					}
				}).start();
			}
		});
		
		//获取职业信息
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Occupation and hobby data come from the same endpoint with the same parameters;
				// the two handlers pull different lists out of the response through SuperUtils.
				String URL = "clientdetail/clientDetail/clientDetailInfo.action";
				Map<String, String> mapParams = SuperUtils.getMap();
				DTO inputDTO = null;
				try {
					inputDTO = Operation.getData(URL, "POST", mapParams, null);
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message message = new Message();
				message.obj = inputDTO;
				handlerGetOccupation.sendMessage(message);
			}
		}).start();
		
		//获取爱好信息
		new Thread(new Runnable() {
			@Override
			public void run() {
				String URL = "clientdetail/clientDetail/clientDetailInfo.action";
				Map<String, String> mapParams = SuperUtils.getMap();
				DTO inputDTO = null;
				try {
					inputDTO = Operation.getData(URL, "POST", mapParams, null);
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message message = new Message();
				message.obj = inputDTO;
				handlerGetClientLikeInfo.sendMessage(message);
			}
		}).start();
		
		
	}
	
	// 获取职业信息返回Handler
	Handler handlerGetOccupation = new Handler() {
		// Runs on the main thread and appends each entry's content_name and content_id; an entry
		// lacking either key would throw on toString.
		public void handleMessage(Message message) {
			DTO outputDTO = (DTO) message.obj;
			if(outputDTO != null){
			if (outputDTO.hasError()) {// 服务器返回数据是否有错误信息
				// Only the first server error message is shown.
				Toast.makeText(ActivateCardCouponsActivity.this, outputDTO.getErrors()[0], Toast.LENGTH_SHORT).show();
			} else {
				List<Map<String, Object>> occupationlist = SuperUtils.getOccupationList(outputDTO);
				if(occupationlist != null && occupationlist.size() > 0){
					// 职业信息
					for(int i=0;i<occupationlist.size();i++){
						occupationItems.add(occupationlist.get(i).get("content_name").toString());
						occupationNum.add(occupationlist.get(i).get("content_id").toString());
					}
				}
			}
		  }
			super.handleMessage(message);
		};
	};
	// 获取爱好信息返回Handler
	Handler handlerGetClientLikeInfo = new Handler() {
		// Same pattern as the occupation handler, filling the hobby name and ID lists from the
		// like list.
		public void handleMessage(Message message) {
			DTO outputDTO = (DTO) message.obj;
			if(outputDTO != null){
			if (outputDTO.hasError()) {// 服务器返回数据是否有错误信息
				Toast.makeText(ActivateCardCouponsActivity.this, outputDTO.getErrors()[0], Toast.LENGTH_SHORT).show();
			} else {
				List<Map<String, Object>> likeList = SuperUtils.getLikeList(outputDTO);
				if(likeList != null && likeList.size() > 0){
					// 个人爱好信息
					for(int i=0;i<likeList.size();i++){
						clientLikeInfoItems.add(likeList.get(i).get("content_name").toString());
						clientLikeInfoNum.add(likeList.get(i).get("content_id").toString());
					}
				}
			}
			}
			super.handleMessage(message);
		};
	};

	/*判断个人信息是否完善返回Handler*/
	Handler handlerHasError = new Handler() {
		public void handleMessage(Message message) {
			DTO outputDTO = (DTO) message.obj;
			if(outputDTO != null){
			// An error answer here means the profile is incomplete: the message is shown and the
			// profile editor opens with the lists as they stand, so a list whose request has not
			// returned yet arrives empty.
			if (outputDTO.hasError()) {// 服务器返回数据是否有错误信息
				Toast.makeText(ActivateCardCouponsActivity.this, outputDTO.getErrors()[0], Toast.LENGTH_LONG).show();
				Bundle bundle = new Bundle();
				bundle.putSerializable("occupationItems", occupationItems);//职业集合
				bundle.putSerializable("occupationNum", occupationNum);//职业ID集合
				bundle.putSerializable("clientLikeInfoItems", clientLikeInfoItems);//爱好集合
				bundle.putSerializable("clientLikeInfoNum", clientLikeInfoNum);//爱好ID集合
				intent = new Intent(ActivateCardCouponsActivity.this, PersonalInformationActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			} else {// 如果个人信息完善,则调用激活卡券接口
				if (dialogCard != null && dialogCard.isShowing()) {
					// an earlier tap's activation is under way
				} else if(!et_activate_card_coupons_code.getText().toString().equals("")){
					dialogCard = ProgressDialogAnim.createLoadingDialog(ActivateCardCouponsActivity.this);
					dialogCard.show();
					getBackKey();
					new Thread(new Runnable() {
						@Override
						public void run() {
							String URL = "cardGiftApp/activeCard.action";
							String user_id = PrivateShardedPreference.getInstance(getApplicationContext()).getString("current_user_id", "");
							// The code is trimmed before sending, while the emptiness test above
							// uses the raw text; for example "  AB12 " is sent as "AB12".
							Map<String, String> mapParams = SuperUtils.getMap("active_key",et_activate_card_coupons_code.getText().toString().trim(),"current_user_id",user_id);
							DTO inputDTO = null;
							try {
								inputDTO = Operation.getData(URL,"POST", mapParams, null);
							} catch (JSONException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
							Message message = new Message();
							message.obj = inputDTO;
							// handlerAddCardCoupons dismisses dialogCard, which is always assigned
							// before this thread starts.
							handlerAddCardCoupons.sendMessage(message);
						}
					}).start();
				}else{
					Toast.makeText(getApplicationContext(), "激活码不能为空", Toast.LENGTH_SHORT).show();
				}
			}
			}
			super.handleMessage(message);
		};
	};

	/*输入激活码点击保存后接口返回Handler*/
	Handler handlerAddCardCoupons = new Handler() {
		public void handleMessage(Message message) {
			DTO outputDTO = (DTO) message.obj;
			// The dialog is dismissed before the null check, so the spinner closes even when the
			// request threw.
			dialogCard.dismiss();
			if(outputDTO != null){
			if (outputDTO.hasError()) {// 服务器返回数据是否有错误信息
				Toast.makeText(ActivateCardCouponsActivity.this, outputDTO.getErrors()[0], Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(ActivateCardCouponsActivity.this, "恭喜您！获取了新的卡券！", Toast.LENGTH_SHORT).show();
				//添加成功后跳转到我的卡券界面
				intent = new Intent(ActivateCardCouponsActivity.this, MYCardCouponsActivity.class);
				startActivity(intent);
				finish();
			}
			}
			super.handleMessage(message);
		};
	};
	
}
