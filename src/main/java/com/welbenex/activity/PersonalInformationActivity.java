/*
 * Shows the signed-in member's profile: avatar, alias, phone, sex, birth date, real name, email,
 * occupation and hobbies. It also sends each edit to the server. Every server call runs on a new
 * background thread through Operation, and its DTO result is posted to one of the Handler fields.
 * Each handler runs on the main thread and either toasts the first error or updates its own view.
 * onCreate needs four string lists in its Intent extras, which feed the occupation single-choice
 * dialog and the hobby multi-choice dialog; avatar changes go through gallery or camera, a 150x150
 * crop, a local JPEG file and an upload, and logout ends the session and opens the login screen.
 */
package com.welbenex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welbenex.constants.Constants;
import com.welbenex.utils.DTO;
import com.welbenex.utils.Operation;
import com.welbenex.utils.PrivateShardedPreference;
import com.welbenex.utils.SuperUtils;
import com.welbenex.utils.Tools;
import com.welbenex.widget.CustomDialog;
import com.welbenex.widget.ImageUtilOther;
import com.welbenex.widget.MultiChoicDialog;
import com.welbenex.widget.ProgressDialogAnim;
import com.welbenex.widget.RoundedImageView;
import com.welbenex.widget.SingleChoiceDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import net.arnx.jsonic.JSONException;

/**
 * 功能：个人信息
 */
public class PersonalInformationActivity extends Activity {
	
	/**个人信息界面   工作 爱好 */
	private TextView  tv_personal_industry , tv_personal_hobby;
	
	/**
	 * Comma-terminated list of checked hobby codes. It is built by the multi-choice OK listener on
	 * the main thread and read by the upload thread that listener then starts.
	 */
	private StringBuffer stringBuffer;
	
	//返回键
	private LinearLayout ll_titlebar_back;

	private TextView tv_titlebar_name;
	
	/**注销*/
	private TextView tv_titlebar_register;
	
	/**加载进度对话框*/
	Dialog dialogPersonal = null;
	
	/** 头像*/
	private RoundedImageView iv_activity_member_center_picture;
	private RelativeLayout rl_activity_personal_picture;
	
	//昵称
	private TextView tv_personal_info_alias;
	
	//手机号
	private TextView tv_personal_info_phone_num;
	private RelativeLayout rl_activity_personal_info_amended_pwd;
	
	private Intent intent ;
	private RelativeLayout ll_activity_personal_info_sex;
	
	//个人信息   性别 出生日期 真实姓名 电子邮箱
	private TextView tv_personal_info_sex,tv_personal_info_date_birth , tv_personal_really_name,
	tv_personal_mailboxes;

	/**真实姓名 电子邮箱 行业 爱好*/
	private RelativeLayout rl_activity_personal_really_name , rl_activity_personal_mailboxes,rl_activity_personal_industry,
	rl_activity_personal_hobby;
	
	/**
	 * Occupation names and codes, matched by index. onCreate replaces them with the
	 * "occupationItems" and "occupationNum" extras. initDialog reads occupationNum at every index
	 * of occupationItems, so it must be at least as long.
	 */
	ArrayList<String> occupationItems = new ArrayList<String>();
	ArrayList<String> occupationNum = new ArrayList<String>();
	private String occupationText = "";
	private String occupationNumber = "";
	
	
	/**
	 * Hobby names and codes from the "clientLikeInfoItems" and "clientLikeInfoNum" extras. The
	 * multi-choice listener maps a checked index i to clientLikeInfoNum.get(i).
	 */
	ArrayList<String> clientLikeInfoItems = new ArrayList<String>();
	ArrayList<String> clientLikeInfoNum = new ArrayList<String>();
	/**
	 * Both lists are cleared after each successful hobby update.
	 */
	ArrayList<String> clientLikeInfoItemsCheckCount = new ArrayList<String>();
	ArrayList<String> clientLikeInfoNumCheckCount = new ArrayList<String>();
	private String clientLikeInfoText = "";
	private String clientLikeInfoNumber = "";
	
	/**单选操作类*/
	private SingleChoiceDialog mSingleChoiceDialog;
	
	/**多选操作类*/
	private MultiChoicDialog mMultiChoicDialog;
	
	
	
	//注销接口
	Handler handlerLogout= new Handler() {
		// Receives the logout.action result. Only an error is shown here; the success path
		// continues in handlerGetSid, which gets the sessionHold call made right after on the same
		// thread.
		public void handleMessage(android.os.Message msg) {
			DTO data = (DTO) msg.obj;
			if (data != null) {
				if (data.hasError()) {
					Toast.makeText(PersonalInformationActivity.this.getApplicationContext(), data.getErrors()[0], Toast.LENGTH_SHORT)
					.show();
				}
			}
			super.handleMessage(msg);
		}
	};
	
	Handler handlerGetSid = new Handler() {
		// Receives the sessionHold.action result. On success it drops the stored user name,
		// password, user id and old session id, then stores the new session_id from the result,
		// opens LoginActivity and closes this screen. On error the user stays on this screen.
		public void handleMessage(android.os.Message msg) {
			DTO data = (DTO) msg.obj;
			if (data != null) {
				if (data.hasError()) {
					Toast.makeText(PersonalInformationActivity.this.getApplicationContext(), data.getErrors()[0], Toast.LENGTH_SHORT)
					.show();
				} else {
					psp.remove("userName");
					psp.remove("password");
					psp.remove("current_user_id");
					psp.remove("session_id");
					psp.putString("session_id", (String) data.getResult().get("session_id"));
					intent = new Intent(PersonalInformationActivity.this , LoginActivity.class);
					startActivity(intent);
					finish();
				}
			}
			super.handleMessage(msg);
		}
	};
	
	
	/**获得单一选择 行业*/
	Handler handlerOccupationUpdate= new Handler() {
		// Runs after an occupation update. The label is taken from the "ItemText" preference
		// rather than from the result, so it shows an empty string when that key is absent;
		// onDestroy removes the key.
		public void handleMessage(android.os.Message msg) {
			DTO data = (DTO) msg.obj;
			if (data != null) {
				if (data.hasError()) {
					Toast.makeText(PersonalInformationActivity.this.getApplicationContext(), data.getErrors()[0], Toast.LENGTH_SHORT)
					.show();
				} else {
					tv_personal_industry.setText(PrivateShardedPreference.getInstance(PersonalInformationActivity.this)
							.getString("ItemText", ""));
				}
			}
			super.handleMessage(msg);
		}
	};
	
	/**设置昵称*/
	Handler handlerAlias= new Handler() {
		// Fed by the initial load in initUI and by getAlias on restart. The alias view is looked
		// up here because initUI never assigns it, and the value is also cached in preferences
		// under "alias".
		public void handleMessage(android.os.Message msg) {
			DTO data = (DTO) msg.obj;
			if (data != null) {
				if (data.hasError()) {
					Toast.makeText(PersonalInformationActivity.this, data.getErrors()[0], Toast.LENGTH_SHORT)
					.show();
				} else {
					tv_personal_info_alias = (TextView)findViewById(R.id.tv_personal_info_alias);
					tv_personal_info_alias.setText((CharSequence)data.getResult().get("alias"));
					psp.putString("alias",  (String) data.getResult().get("alias"));
				}
			}
			super.handleMessage(msg);
		}
	};
	
	/**获得当前用户的性别*/
	Handler handlerSex= new Handler() {
		// Shared by the initial clientDetailInfo load and by the update from the sex dialog. Code
		// "1" shows 男 and code "0" shows 女. Any other non-null code leaves the label as it was,
		// and a missing key clears it.
		public void handleMessage(android.os.Message msg) {
			DTO data = (DTO) msg.obj;
			if (data != null) {
				if (data.hasError()) {
					Toast.makeText(PersonalInformationActivity.this, data.getErrors()[0], Toast.LENGTH_SHORT)
					.show();
				} else {
					if (data.getResult().get("sex") != null) {
						if (((String) data.getResult().get("sex")).equals("1")) {
							tv_personal_info_sex.setText("男");
						} else if (((String) data.getResult().get("sex")).equals("0")) {
							tv_personal_info_sex.setText("女");
						}
					} else {
						// 获取性别为空
						tv_personal_info_sex.setText("");
					}
				}
			}
			super.handleMessage(msg);
		}
	};
	

	
	/**
	 * Year, zero-based month and day that seed the DatePickerDialog. All three start at 0 until
	 * handlerBirthday parses a stored date or the user picks one.
	 */
	private int yearL = 0;
	private int month = 0;
	private int day = 0;
	
	/**出生日期*/
	Handler handlerBirthday= new Handler() {
		// Handles both the initial load and the update reply. birthDay is split on "-" into year,
		// month and day, and the month is converted to the picker's zero-based form: "1990-05-20"
		// gives yearL 1990, month 4, day 20. A value without three numeric parts throws here, on
		// the main thread.
		public void handleMessage(android.os.Message msg) {
			DTO data = (DTO) msg.obj;
			if (data != null) {
				if (data.hasError()) {
					Toast.makeText(PersonalInformationActivity.this, data.getErrors()[0], Toast.LENGTH_SHORT)
					.show();
				} else {
					if (data.getResult().get("birthDay") != null) {
						tv_personal_info_date_birth.setText((CharSequence)data.getResult().get("birthDay"));
						String date[] = ((String) data.getResult().get("birthDay")).split("-");
						if (Integer.parseInt(date[1]) == 1) {
							yearL = Integer.parseInt(date[0]) - 1;
							month = 12;
						} else {
							yearL = Integer.parseInt(date[0]);
							month = Integer.parseInt(date[1]) - 1;
						}
						day = Integer.parseInt(date[2]);
					} else {
						tv_personal_info_date_birth.setText("");
					}
				}
			}
			super.handleMessage(msg);
		}
	};
	
	/**变更真实姓名*/
	Handler handlerReallyName= new Handler() {
		// Same load-and-update pattern as the other handlers, for nameReal; a null value clears
		// the label.
		public void handleMessage(android.os.Message msg) {
			DTO data = (DTO) msg.obj;
			if (data != null) {
				if (data.hasError()) {
					Toast.makeText(PersonalInformationActivity.this, data.getErrors()[0], Toast.LENGTH_SHORT)
					.show();
				} else {
					if (data.getResult().get("nameReal") != null) {
						tv_personal_really_name.setText((CharSequence) data.getResult().get("nameReal"));
					} else {
						tv_personal_really_name.setText("");
					}
				}
			}
			super.handleMessage(msg);
		}
	};
	
	/**电子邮箱*/
	Handler handlerMail= new Handler() {
		// Same load-and-update pattern, for mail; a null value clears the label.
		public void handleMessage(android.os.Message msg) {
			DTO data = (DTO) msg.obj;
			if (data != null) {
				if (data.hasError()) {
					Toast.makeText(PersonalInformationActivity.this, data.getErrors()[0], Toast.LENGTH_SHORT)
					.show();
				} else {
					if (data.getResult().get("mail") != null) {
						tv_personal_mailboxes.setText((CharSequence) data.getResult().get("mail"));
					} else {
						tv_personal_mailboxes.setText("");
					}
				}
			}
			super.handleMessage(msg);
		}
	};
	
	/**行业*/
	Handler handlerOccupation= new Handler() {
		// Shows occupationName from the clientDetailInfo result; a null value clears the label.
		public void handleMessage(android.os.Message msg) {
			DTO data = (DTO) msg.obj;
			if (data != null) {
				if (data.hasError()) {
					Toast.makeText(PersonalInformationActivity.this, data.getErrors()[0], Toast.LENGTH_SHORT)
					.show();
				} else {
					if (data.getResult().get("occupationName") != null) {
						tv_personal_industry.setText(((String) data.getResult().get("occupationName")).toString());
					} else {
						tv_personal_industry.setText("");
					}
				}
			}
			super.handleMessage(msg);
		}
	};
	
	/**爱好*/
	Handler handlerLike= new Handler() {
		// Shows likeName from the clientDetailInfo result; a null value clears the label.
		public void handleMessage(android.os.Message msg) {
			DTO data = (DTO) msg.obj;
			if (data != null) {
				if (data.hasError()) {
					Toast.makeText(PersonalInformationActivity.this, data.getErrors()[0], Toast.LENGTH_SHORT)
					.show();
				} else {
					if (data.getResult().get("likeName") != null) {
						tv_personal_hobby.setText(((String) data.getResult().get("likeName")).toString());
					} else {
						tv_personal_hobby.setText("");
					}
				}
			}
			super.handleMessage(msg);
		}
	};
	
	/**点击爱好按次数存放到本地Share*/
	Handler handlerLikeOther= new Handler() {
		// Runs after a hobby update. The label text comes from the "multiChoicCountList"
		// preference array, not from the result: ["A","B"] joins to "A,B," and the final comma is
		// cut, leaving "A,B". With an empty array the label and both count lists are left
		// unchanged.
		public void handleMessage(android.os.Message msg) {
			DTO data = (DTO) msg.obj;
			if (data != null) {
				if (data.hasError()) {
					Toast.makeText(PersonalInformationActivity.this.getApplicationContext(), data.getErrors()[0], Toast.LENGTH_SHORT)
					.show();
				} else {
					String hobbyText = "";
					List<String> positionCountList = Arrays.asList(PrivateShardedPreference.getInstance(PersonalInformationActivity.this).getSharedPreference("multiChoicCountList"));
					if(positionCountList.size()>0){
					
						for (int i = 0; i < positionCountList.size(); i++) {
							hobbyText = hobbyText + positionCountList.get(i) + ",";
						}
						tv_personal_hobby.setText(hobbyText.substring(0, hobbyText.length() - 1));
						clientLikeInfoItemsCheckCount.clear();
						clientLikeInfoNumCheckCount.clear();
					}
				}
			}
			super.handleMessage(msg);
		}
	};
	
	/**获得头像*/
	Handler handlerPictiure= new Handler() {
		// Result of the head-image query started by getPicture. The loading dialog is dismissed
		// first, so it closes even when data is null. A null picUrl shows the default round head;
		// otherwise the background is cleared and the image is loaded from SERVER_URL followed by
		// picUrl.
		public void handleMessage(android.os.Message msg) {
			DTO data = (DTO) msg.obj;
			dialogPersonal.dismiss();
			if (data != null) {
				if (data.hasError()) {
					Toast.makeText(PersonalInformationActivity.this, data.getErrors()[0], Toast.LENGTH_SHORT)
					.show();
				} else {
					if( data.getResult().get("picUrl") == null){
						iv_activity_member_center_picture.setBackgroundResource(R.drawable.default_round_head);
					}else{
						iv_activity_member_center_picture.setBackgroundResource(0);
						ImageUtilOther.loadImage(Constants.SERVER_URL + (String) data.getResult().get("picUrl"), iv_activity_member_center_picture);
					}
					
				}
			}
			super.handleMessage(msg);
		}
	};
	
	/**向服务器端上传图片*/
	Handler handlerCenter= new Handler() {
		// Result of the avatar upload from setPicToView, which also attached the crop's extras to
		// the message. On success the "data" bitmap in them is rounded again and set as the avatar
		// background. The dialog dismissed here is the one setPicToView created.
		public void handleMessage(android.os.Message msg) {
			DTO data = (DTO) msg.obj;
			dialogPersonal.dismiss();
			if (data != null) {
				if (data.hasError()) {
					Toast.makeText(PersonalInformationActivity.this, data.getErrors()[0], Toast.LENGTH_SHORT)
					.show();
				} else {
					// the cropped picture that was uploaded (setPicToView)
					Bundle extras = msg.getData();
					if (extras != null) {
						Bitmap photo = extras.getParcelable("data");
						Drawable drawable = new BitmapDrawable(
								getRoundedCornerBitmap(photo));
						iv_activity_member_center_picture = (RoundedImageView) findViewById(R.id.iv_activity_member_center_picture);
						iv_activity_member_center_picture.setBackground(drawable);
					}
				}
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Preferences store used by several handlers. It is assigned first thing in onCreate, before
	 * any thread that posts to those handlers is started.
	 */
	private PrivateShardedPreference psp;
	
	/**
	 * Order matters here. psp and the four lists must exist before initUI and initDialogData read
	 * them, and getPicture creates dialogPersonal, which getBackKey then uses.
	 * getIntent().getExtras() is dereferenced directly, so starting this screen without extras
	 * throws.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_information);
		// The thread policy only logs disk and network access on the main thread. The VM policy
		// uses penaltyDeath, so any leaked SQLite object or unclosed Closeable it detects ends the
		// process.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().detectLeakedClosableObjects()
				.penaltyLog().penaltyDeath().build());
		psp = PrivateShardedPreference.getInstance(this);
		// A missing list leaves its field null and makes initDialogData or initDialog throw.
		occupationItems = this.getIntent().getExtras().getStringArrayList("occupationItems");
		occupationNum = this.getIntent().getExtras().getStringArrayList("occupationNum");
		clientLikeInfoItems = this.getIntent().getExtras().getStringArrayList("clientLikeInfoItems");
		clientLikeInfoNum = this.getIntent().getExtras().getStringArrayList("clientLikeInfoNum");
		initUI();
		getPicture();
		initDialogData();
		getBackKey();
	}
	
	/**
	 * Reloads the alias when the user comes back, for example from AmendAliasActivity, which the
	 * alias row starts without finishing this screen.
	 */
	protected void onRestart() {
		super.onRestart();
		getAlias();
	}
	
	/**
	 * Clears the preference keys that the choice dialogs and update handlers read, so a later
	 * visit starts without the previous selections.
	 */
	protected void onDestroy() {
		super.onDestroy();
		psp.remove("booleanCountList");
		psp.remove("multiChoicCountList");
		psp.remove("ItemText");
		finish();
	};
	
	/**
	 * Makes the loading dialog cancellable with the back key. It must run after getPicture has
	 * assigned dialogPersonal, or the thread throws a NullPointerException.
	 */
	public  void getBackKey(){
		Thread getBackKey = new Thread(new Runnable() {
	       public void run() {
	    	   dialogPersonal.setCancelable(true);
	       }
	    });
		getBackKey.start();
	}
	
	/**
	 * 返回键返回
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back starts MemberCenterActivity and finishes this screen, the same as the title-bar
		// back button. Other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			intent = new Intent(this, MemberCenterActivity.class);
			startActivity(intent);
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}
	
	/**
	 * Binds every row and starts the initial loads. Six separate threads each post
	 * clientDetailInfo.action and hand the result to a different handler, which reads its own key.
	 */
	private void initUI() {
		tv_titlebar_name = (TextView)findViewById(R.id.tv_titlebar_name);
		tv_titlebar_name.setText("个人信息");
		
		//返回键返回
		ll_titlebar_back = (LinearLayout)findViewById(R.id.ll_titlebar_back);
		ll_titlebar_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intent = new Intent(PersonalInformationActivity.this , MemberCenterActivity.class);
				startActivity(intent);
				finish();
			}
		});
		
		//注销按钮
		tv_titlebar_register = (TextView)findViewById(R.id.tv_titlebar_register);
		tv_titlebar_register.setVisibility(View.VISIBLE);
		tv_titlebar_register.setTextColor(Color.WHITE);
		tv_titlebar_register.setText("注销");
		tv_titlebar_register.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Logout and sessionHold run one after the other on a single thread, so the new
				// session id is requested only after logout has returned. Both results are posted
				// even when a call failed and data is null, which each handler ignores.
				Thread registerThread = new Thread(new Runnable() {
					@Override
					public void run() {
						DTO data = null;
						try {
							data = Operation.getData("login/logout.action", "POST", null, null);
						} catch (JSONException e) {
							e.printStackTrace();
						}catch (Exception e) {
							e.printStackTrace();
						}
						Message msgLogout = new Message();
						msgLogout.obj = data;
						handlerLogout.sendMessage(msgLogout);
						
						Map<String, String> params = SuperUtils.getMap();
						try {
							data = Operation.getData("login/sessionHold.action",
									"POST", params, null);
						} catch (JSONException e) {
							e.printStackTrace();
						}catch (Exception e) {
							e.printStackTrace();
						}
						Message msg = new Message();
						msg.obj = data;
						handlerGetSid.sendMessage(msg);
					}
				});

				registerThread.start();
			}
		});

		//头像开始
		iv_activity_member_center_picture = (RoundedImageView)findViewById(R.id.iv_activity_member_center_picture);
		rl_activity_personal_picture = (RelativeLayout)findViewById(R.id.rl_activity_personal_picture);
		rl_activity_personal_picture.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ShowPickDialog();
			}
		});
		//头像结束
		
		//昵称修改（开始）
		View ll_activity_personal_info_alias = findViewById(R.id.ll_activity_personal_info_alias);
		ll_activity_personal_info_alias.setOnClickListener(new View.OnClickListener() {//会员昵称
			
			@Override
			public void onClick(View v) {
				intent = new Intent(PersonalInformationActivity.this , AmendAliasActivity.class);
				startActivity(intent);
			}
		});
		// Fetches the current alias. updateSelfInfoByApp with empty parameters is used as a read
		// here; getAlias repeats the same call in onRestart.
		Thread threadAlias = new Thread(new Runnable() {
			public void run() {
				Map<String, String> params = SuperUtils
						.getMap();
				DTO data = null;
				try {
					data = Operation.getData("maintenance/otherUser_updateSelfInfoByApp.action", "POST",
							params, null);
				} catch (JSONException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
				Message msg = new Message();
				msg.obj = data;
				handlerAlias.sendMessage(msg);
			}
		});
		threadAlias.start();
		//昵称修改（结束）
		
		View ll_activity_personal_info_phone_num = findViewById(R.id.ll_activity_personal_info_phone_num);
		// Unlike the alias and password rows, this row finishes the screen after starting the next
		// one.
		ll_activity_personal_info_phone_num.setOnClickListener(new View.OnClickListener() {//绑定旧手机
			@Override
			public void onClick(View v) {
				intent = new Intent(PersonalInformationActivity.this , BindingOldPhoneActivity.class);
				startActivity(intent);
				finish();
			}
		});
		
		//修改密码
		rl_activity_personal_info_amended_pwd = (RelativeLayout)findViewById(R.id.rl_activity_personal_info_amended_pwd);
		rl_activity_personal_info_amended_pwd.setOnClickListener(new View.OnClickListener() {//变更密码
			
			@Override
			public void onClick(View v) {
				intent = new Intent(PersonalInformationActivity.this , AmendPasswordActivity.class);
				startActivity(intent);
			}
		});
		
		//性别
		tv_personal_info_sex = (TextView)findViewById(R.id.tv_personal_info_sex);
		ll_activity_personal_info_sex = (RelativeLayout)findViewById(R.id.ll_activity_personal_info_sex);
		ll_activity_personal_info_sex.setOnClickListener(new View.OnClickListener() {//性别
			@Override
			public void onClick(View v) {
				// Labels and server codes are matched by index, so the index chosen in the dialog
				// selects the code sent as "sex".
				final String[] sexItems = { "男", "女" };
				final String[] sexNum = { "1", "0" };
				AlertDialog.Builder builder = new AlertDialog.Builder(PersonalInformationActivity.this);
				builder.setCancelable(true);
				builder.setTitle("请选择性别");
				// No item is preselected (-1). Each tap sends an update at once, so tapping
				// several items sends several requests; the OK button only closes the dialog.
				builder.setSingleChoiceItems(sexItems, -1,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, final int which) {
								Thread threadSex = new Thread(new Runnable() {
									public void run() {
										Map<String, String> params = SuperUtils
												.getMap(
														"sex",
														sexNum[which]);
										DTO data = null;
										try {
											data = Operation
													.getData(
															"clientdetail/clientDetail/updataClientInfo.action",
															"POST", params,
															null);
										} catch (JSONException e) {
											e.printStackTrace();
										}catch (Exception e) {
											e.printStackTrace();
										}
										Message msg = new Message();
										msg.obj = data;
										handlerSex.sendMessage(msg);
									}
								});
								
								threadSex.start();
								
							}
						});
				builder.setPositiveButton("确定", null);
				builder.create().show();
			}
		});
		
		Thread threadSex = new Thread(new Runnable() {
			public void run() {
				Map<String, String> params = SuperUtils.getMap();
				DTO data = null;
				try {
					data = Operation.getData("clientdetail/clientDetail/clientDetailInfo.action", "POST", params, null);
				} catch (JSONException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
				Message msg = new Message();
				msg.obj = data;
				handlerSex.sendMessage(msg);
			}
		});
		threadSex.start();
		
		//出生日期
		tv_personal_info_date_birth = (TextView)findViewById(R.id.tv_personal_info_date_birth);
		RelativeLayout ll_activity_personal_info_date_birth = (RelativeLayout)findViewById(R.id.ll_activity_personal_info_date_birth);
		// One Calendar is shared by every date pick. It is set on the main thread and formatted as
		// yyyy-MM-dd inside the upload thread.
		final Calendar calendar = Calendar.getInstance();
		ll_activity_personal_info_date_birth.setOnClickListener( new View.OnClickListener() {//出生日期
			public void onClick(View v) {
				DatePickerDialog dialog = new DatePickerDialog(PersonalInformationActivity.this,
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								// The picked values are also kept in yearL, month and day, so the
								// next picker opens on this date even before the reply arrives.
								calendar.set(year, monthOfYear, dayOfMonth);
								yearL = year;
								month = monthOfYear;
								day = dayOfMonth;
								Thread threadBirthday = new Thread(new Runnable() {
									public void run() {
										Map<String, String> params = SuperUtils.getMap("birthday", 
												DateFormat.format("yyyy-MM-dd", calendar).toString());
										DTO data = null;
										try {
											data = Operation
													.getData(
															"clientdetail/clientDetail/updataClientInfo.action",
															"POST", params,
															null);
										} catch (JSONException e) {
											e.printStackTrace();
										}catch (Exception e) {
											e.printStackTrace();
										}
										Message msg = new Message();
										msg.obj = data;
										handlerBirthday.sendMessage(msg);
									}
								});
								
								threadBirthday.start();
							}
						}, yearL, month, day);
				dialog.show();
			}
		});
		
		Thread threadBirthday = new Thread(new Runnable() {
			public void run() {
				Map<String, String> params = SuperUtils.getMap();
				DTO data = null;
				try {
					data = Operation.getData("clientdetail/clientDetail/clientDetailInfo.action", "POST", params, null);
				} catch (JSONException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
				Message msg = new Message();
				msg.obj = data;
				handlerBirthday.sendMessage(msg);
			}
		});
		threadBirthday.start();
		
		//电话号码
		tv_personal_info_phone_num = (TextView)findViewById(R.id.tv_personal_info_phone_num);
		// The phone row shows the stored login name only when it is numeric and passes
		// Tools.isPhoneNO; otherwise the row stays blank.
		String user_name = psp.getString("userName", "");
		if (Tools.isNumeric(user_name) && Tools.isPhoneNO(user_name)) {
			tv_personal_info_phone_num.setText(user_name);
		}else{
			tv_personal_info_phone_num.setText("");
		}
		
		//真实姓名
		rl_activity_personal_really_name = (RelativeLayout)findViewById(R.id.rl_activity_personal_really_name);
		tv_personal_really_name = (TextView)findViewById(R.id.tv_personal_really_name);
		rl_activity_personal_really_name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Inflated with the application context. The EditText value is read and trimmed on
				// the upload thread after OK, then sent as "name_real".
				View viewPersonal = View.inflate(
						PersonalInformationActivity.this.getApplicationContext(),
						R.layout.personal_edittext_really_name, null);
				final EditText et_personal_really_name = (EditText) viewPersonal
						.findViewById(R.id.et_personal_really_name);
				CustomDialog.Builder alertbBuilder = new CustomDialog.Builder(
						PersonalInformationActivity.this);
				alertbBuilder
				.setTitle("填写真实姓名")
				.setContentView(viewPersonal)
				.setPositiveButton("确定",
								new android.content.DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										Thread reallyNameThread = new Thread(new Runnable() {
											public void run() {
												Map<String, String> params = SuperUtils.getMap("name_real", 
														et_personal_really_name.getText().toString().trim());
												DTO data = null;
												try {
													data = Operation.getData("clientdetail/clientDetail/updataClientInfo.action", "POST", params, null);
												} catch (JSONException e) {
													e.printStackTrace();
												}catch (Exception e) {
													e.printStackTrace();
												}
												Message msg = new Message();
												msg.obj = data;
												handlerReallyName.sendMessage(msg);
											}
										});
										reallyNameThread.start();
										// The dialog is dismissed right after the thread starts.
										// The label changes only when handlerReallyName gets the
										// reply.
										dialog.dismiss();
									}
								})
						.setNegativeButton("取消",
								new android.content.DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										dialog.cancel();
									}
								});
				Dialog noticeDialog = alertbBuilder.create();
				noticeDialog.show();
			}
		});
		Thread threadReallyName = new Thread(new Runnable() {
			public void run() {
				Map<String, String> params = SuperUtils.getMap();
				DTO data = null;
				try {
					data = Operation.getData("clientdetail/clientDetail/clientDetailInfo.action", "POST", params, null);
				} catch (JSONException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
				Message msg = new Message();
				msg.obj = data;
				handlerReallyName.sendMessage(msg);
			}
		});
		threadReallyName.start();
		
		
		//电子邮箱
		rl_activity_personal_mailboxes = (RelativeLayout)findViewById(R.id.rl_activity_personal_mailboxes);
		tv_personal_mailboxes = (TextView)findViewById(R.id.tv_personal_mailboxes);
		rl_activity_personal_mailboxes.setOnClickListener(new View.OnClickListener() {//电子邮箱
			@Override
			public void onClick(View v) {
				// Reuses the real-name layout and its EditText. The trimmed text is sent as
				// "mail", and the reply is shown by handlerMail.
				View viewPersonal = View.inflate(
						PersonalInformationActivity.this.getApplicationContext(),
						R.layout.personal_edittext_really_name, null);
				final EditText et_personal_really_name = (EditText) viewPersonal
						.findViewById(R.id.et_personal_really_name);
				CustomDialog.Builder alertbBuilder = new CustomDialog.Builder(
						PersonalInformationActivity.this);
				alertbBuilder
				.setTitle("填写填写电子邮箱")
				.setContentView(viewPersonal)
				.setPositiveButton("确定",
								new android.content.DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										Thread mailThread = new Thread(new Runnable() {
											public void run() {
												Map<String, String> params = SuperUtils.getMap("mail", 
														et_personal_really_name.getText().toString().trim());
												DTO data = null;
												try {
													data = Operation.getData("clientdetail/clientDetail/updataClientInfo.action", "POST", params, null);
												} catch (JSONException e) {
													e.printStackTrace();
												}catch (Exception e) {
													e.printStackTrace();
												}
												Message msg = new Message();
												msg.obj = data;
												handlerMail.sendMessage(msg);
											}

										});
										
										mailThread.start();
										dialog.dismiss();
									}
								})
						.setNegativeButton("取消",
								new android.content.DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										dialog.cancel();
									}
								});
				Dialog noticeDialog = alertbBuilder.create();
				noticeDialog.show();
			}
		});
		Thread threadMail = new Thread(new Runnable() {
			public void run() {
				Map<String, String> params = SuperUtils.getMap();
				DTO data = null;
				try {
					data = Operation.getData("clientdetail/clientDetail/clientDetailInfo.action", "POST", params, null);
				} catch (JSONException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
				Message msg = new Message();
				msg.obj = data;
				handlerMail.sendMessage(msg);
			}
		});
		threadMail.start();
		
		
		//行业
		rl_activity_personal_industry = (RelativeLayout)findViewById(R.id.rl_activity_personal_industry);
		tv_personal_industry = (TextView)findViewById(R.id.tv_personal_industry);
		rl_activity_personal_industry.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the occupation dialog, which initDialog built once during onCreate.
				showSingleChoiceDialog();
				
			}
		});
		Thread threadOccupation = new Thread(new Runnable() {
			public void run() {
				Map<String, String> params = SuperUtils.getMap();
				DTO data = null;
				try {
					data = Operation.getData("clientdetail/clientDetail/clientDetailInfo.action", "POST", params, null);
				} catch (JSONException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
				Message msg = new Message();
				msg.obj = data;
				handlerOccupation.sendMessage(msg);
			}
		});
		threadOccupation.start();
		
		//爱好
		rl_activity_personal_hobby = (RelativeLayout)findViewById(R.id.rl_activity_personal_hobby);
		tv_personal_hobby = (TextView)findViewById(R.id.tv_personal_hobby);
		rl_activity_personal_hobby.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showMultiChoiceDialog();
			}
		});
		Thread threadHobby = new Thread(new Runnable() {
			public void run() {
				DTO data = null;
				try {
					// Unlike the other loads, this call passes null parameters instead of
					// SuperUtils.getMap().
					data = Operation.getData("clientdetail/clientDetail/clientDetailInfo.action", "POST", null, null);
				} catch (JSONException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
				Message msg = new Message();
				msg.obj = data;
				handlerLike.sendMessage(msg);
			}
		});
		threadHobby.start();
		
	}
	
	/**
	 * Sends the same request to the same handler as the alias load in initUI.
	 */
	public void getAlias() {
		Thread getAlias = new Thread(new Runnable() {
			public void run() {
				Map<String, String> params = SuperUtils
						.getMap();
				DTO data = null;
				try {
					data = Operation.getData(
							"maintenance/otherUser_updateSelfInfoByApp.action", "POST",
							params, null);
				} catch (JSONException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
				Message msg = new Message();
				msg.obj = data;
				handlerAlias.sendMessage(msg);
			}
		});
		getAlias.start();
	}
	
	/**
	 * Creates and shows the loading dialog that handlerPictiure dismisses. The customer id comes
	 * from the "current_user_id" preference, or is an empty string when that key is absent.
	 */
	public void getPicture() {
		dialogPersonal = ProgressDialogAnim.createLoadingDialog(PersonalInformationActivity.this);
		dialogPersonal.show();
		Thread myThread = new Thread(new Runnable() {
			public void run() {
				Map<String, String> params = SuperUtils.getMap("customerId", 
						PrivateShardedPreference.getInstance(getApplicationContext()).getString("current_user_id", ""));
				DTO data = null;
				try {
					data = Operation.getData("maintenance/otherUser_getCustomerHeadImg.action", "POST", params, null);
				} catch (Exception e) {
					e.printStackTrace();
				}

				Message msg = new Message();
				msg.obj = data;
				handlerPictiure.sendMessage(msg);

			}
		});
		myThread.start();
	}
	
	/**
	 * Clips a bitmap to a rounded shape on a transparent ARGB_8888 canvas of the same size. w is
	 * the shorter side, and deltaX or deltaY is how much longer the other side is.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int w;
		int deltaX = 0;
		int deltaY = 0;
		if (width <= height) {
			w = width;
			deltaY = height - w;
		} else {
			w = height;
			deltaX = width - w;
		}
		// For a square bitmap both deltas are 0, so rect covers the whole image; it is used as
		// both source and destination.
		Rect rect = new Rect(0 + deltaX, 0 + deltaY, w, w);
		RectF rectF = new RectF(rect);

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		// The radius is half the square's diagonal, truncated. For the 150x150 crop,
		// sqrt(2*150*150) is 212.13, and halved and truncated it is 106, more than half of the 150
		// side.
		int radius = (int) (Math.sqrt(w * w * 2.0d) / 2);
		canvas.drawRoundRect(rectF, radius, radius, paint);

		// SRC_IN keeps the bitmap's pixels only where the rounded shape was drawn. Everywhere else
		// the canvas stays transparent from drawARGB(0,0,0,0).
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
	
	
	/**
	 * Request code 1 picks an image from the gallery. Code 2 asks the camera to write a full image
	 * to image_intance.jpg in external storage, which onActivityResult reads back by the same
	 * path.
	 */
	private void ShowPickDialog() {
		new CustomDialog.Builder(PersonalInformationActivity.this).setTitle("选择图片")
				.setMessage("拍照或是相册选取").setNegativeButton("相册",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								Intent intent = new Intent(Intent.ACTION_PICK,
										null);
								intent.setDataAndType(
										MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
										"image/*");
								startActivityForResult(intent, 1);
							}
						}).setPositiveButton("拍照", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
						Intent intent = new Intent(
								"android.media.action.IMAGE_CAPTURE");
						intent.putExtra(MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(new File(Environment
										.getExternalStorageDirectory(),
										"image_intance.jpg")));
						startActivityForResult(intent, 2);
					}
				}).create().show();
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The branch is chosen by requestCode alone. Codes 1 and 2 both lead into startPhotoZoom,
		// whose crop result comes back as code 3.
		switch (requestCode) {
		case 1:
			try {
				// A null Intent throws here; the exception is caught, and no crop is started.
				final Uri uri = data.getData();
				startPhotoZoom(uri);
			} catch (Exception e) {
				e.getStackTrace();
			}

			break;
		case 2:
			File temp = new File(Environment.getExternalStorageDirectory()
					+ "/image_intance.jpg");
			startPhotoZoom(Uri.fromFile(temp));

			break;
		case 3:
			// The crop result is handled only when an Intent came back.
			if (data != null) {
				setPicToView(data);
			}

			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Requests a square 1:1 crop scaled to 150x150. Because of return-data, the result comes back
	 * inline as a Bitmap under the "data" extra, with request code 3.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}
	
	/* 将图片存储到sdCard中 */
	private void setPicToView(final Intent picdata) {
		// The crop's "data" bitmap is saved as JPEG at quality 100 to image.jpg in external
		// storage, which is the file the upload thread sends. If the file cannot be opened, the
		// method returns before showing or uploading anything.
		Bundle extras = picdata.getExtras();
		if (extras != null) {
		
			Bitmap photo = extras.getParcelable("data");
			File preparedUploadFile = new File(Environment
					.getExternalStorageDirectory().getAbsolutePath()
					+ "/"
					+ "image.jpg");
			FileOutputStream fOut = null;
			try {
				fOut = new FileOutputStream(preparedUploadFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return;
			}

			photo.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			// flush and close each have their own try, so a failed flush still closes the stream.
			try {
				fOut.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				fOut.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// The rounded preview is shown at once, before the upload finishes.
			Drawable drawable = new BitmapDrawable(getRoundedCornerBitmap(photo));
			iv_activity_member_center_picture = (RoundedImageView) findViewById(R.id.iv_activity_member_center_picture);
			if (String.valueOf(drawable).equals("")) {
				iv_activity_member_center_picture.setImageResource(R.drawable.default_round_head);
			} else {
				iv_activity_member_center_picture.setBackground(drawable);
			}
			//将返回来的Bitmap图片保存到正确的文件夹下，然后把File文件的路径赋值给上传服务器的路径
			dialogPersonal = ProgressDialogAnim.createLoadingDialog(PersonalInformationActivity.this);
			dialogPersonal.show();
			Thread centerThread = new Thread(new Runnable() {
				public void run() {
					String fileName = "image_intance.jpg";
					File uploadFile = new File(Environment
							.getExternalStorageDirectory().getAbsolutePath()
							+ "/"
							+ "image.jpg");
					Map<String, Object> paramsHeavy = SuperUtils
							.getMapHeavy("contentType",
									"image/png");
					paramsHeavy.put("extension", ".bmp");
					paramsHeavy.put("fileName", fileName);
					Map<String, String> params = SuperUtils
							.getMap(
									"id",
									PrivateShardedPreference
											.getInstance(getApplicationContext())
											.getString("current_user_id", ""),
									"type",
									"head_portrait");
					DTO data = null;
					try {
						// Uploads image.jpg as the "head_portrait" part, with the user id and type
						// "head_portrait" as form fields.
						data = Operation.post(
								"maintenance/otherUser_preView.action", params,
								SuperUtils.getMapHeavy("head_portrait",
										uploadFile));

					} catch (Exception e) {
						e.printStackTrace();
					}
					Message msg = new Message();
					msg.obj = data;
					// Attaches the crop extras so that handlerCenter can redraw the same bitmap
					// after a successful upload.
					msg.setData(picdata.getExtras());
					handlerCenter.sendMessage(msg);
				}
			});
			centerThread.start();
		}
	}


	/**
	 * 弹出单选对话框
	 */
	public void showSingleChoiceDialog() {
		mSingleChoiceDialog.show();
	}

	/**
	 * 弹出多选对话框
	 */
	public void showMultiChoiceDialog() {
		mMultiChoicDialog.show();
	}


	/**
	 * 初始multiChoicDialog话数据
	 */
	public void initDialogData() {
		
		// All hobby boxes start unchecked, with one flag per hobby name.
		boolean[] booleans = new boolean[clientLikeInfoItems.size()];

		initDialog(booleans);
	}

	/**
	 * 初始化Dialog
	 */
	public void initDialog(boolean[] booleans) {
		// Copies the occupation lists into final arrays that the OK listener's thread can index.
		// occupationNum needs at least as many entries as occupationItems.
		final String[] occupationItemsOther = new String[occupationItems.size()];
		final String[] occupationNumOther = new String[occupationItems.size()];
		for (int z = 0; z < occupationItems.size(); z++) {
			occupationItemsOther[z]= occupationItems.get(z);
			occupationNumOther[z]= occupationNum.get(z);
		}
		// 单选框
		mSingleChoiceDialog = new SingleChoiceDialog<String>(
				PersonalInformationActivity.this, occupationItems);
		mSingleChoiceDialog.setTitle("请选择行业");
		mSingleChoiceDialog
				.setOnOKButtonListener(new DialogInterface.OnClickListener() {
					// which is used as the selected index into the copied arrays; the return value
					// of getSelectItem is not used.
					public void onClick(DialogInterface dialog, final int which) {
						mSingleChoiceDialog.getSelectItem();
						Thread occupationDialog = new Thread(new Runnable() {
							public void run() {
								// With no occupations, the "ItemText" preference is removed
								// instead of sending an update.
								if(occupationNumOther.length > 0){
									Map<String, String> params = SuperUtils.getMap("occupation", occupationNumOther[which]);
									occupationText = occupationItemsOther[which];
									occupationNumber = occupationNumOther[which];
									DTO data = null;
									try {
										data = Operation.getData("clientdetail/clientDetail/updataClientInfo.action", "POST", params, null);
									} catch (JSONException e) {
										e.printStackTrace();
									}catch (Exception e) {
										e.printStackTrace();
									}
									Message msg = new Message();
									msg.obj = data;
									handlerOccupationUpdate.sendMessage(msg);
								}else{
									PrivateShardedPreference.getInstance(PersonalInformationActivity.this)
									.remove("ItemText");
								}
							}
						});
						occupationDialog.start();
					}
				});

		// 多选框
		mMultiChoicDialog = new MultiChoicDialog(PersonalInformationActivity.this,
				clientLikeInfoItems, booleans);
		mMultiChoicDialog.setTitle("请选择爱好(可多选)");
		mMultiChoicDialog
				.setOnOKButtonListener(new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						boolean[] selItems = mMultiChoicDialog
								.getSelectItem();
						stringBuffer = new StringBuffer();
						// Collects the codes of checked hobbies. With indices 0 and 2 checked and
						// codes ["3","7","9"], the buffer holds "3,9,"; the thread cuts the last
						// comma and sends "client_like_info" as "3,9".
						for (int i = 0; i < selItems.length; i++) {
							if (selItems[i]) {
								stringBuffer
										.append(clientLikeInfoNum.get(i)
												+ ",");
							}
						}
						Thread clientLikeThread = new Thread(new Runnable() {
							 
							public  void run() {
								// If nothing is checked the buffer is empty, so no request is sent
								// and "multiChoicCountList" is removed.
								if(stringBuffer != null && !stringBuffer.toString().equals("")){
									
									Map<String, String> params = SuperUtils.getMap("client_like_info", stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1));
									 DTO data = null;
									try {
										data = Operation.getData("clientdetail/clientDetail/updataClientInfo.action", "POST", params ,null);
									} catch (JSONException e) {
										e.printStackTrace();
									}catch (Exception e) {
										e.printStackTrace();
									}
									 Message msg= new Message();
									msg.obj = data;
									handlerLikeOther.sendMessage(msg);
								}else{
									PrivateShardedPreference.getInstance(PersonalInformationActivity.this)
									.remove("multiChoicCountList");
								}
							}
						});
						clientLikeThread.start();
					}
				});
	}
}
