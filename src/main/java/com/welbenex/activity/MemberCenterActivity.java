/*
 * Shows the signed-in member's phone number, alias and avatar, and opens the member screens from
 * its buttons. Server calls run on background threads and hand their DTO result to one Handler
 * each as Message.obj. Those Handlers run on the main thread and update the views or fill the
 * shared lists. The Handlers that dismiss `dialog` rely on it being set by getPicture or
 * setPicToView before their thread is started. A new avatar is picked, cropped to a 150x150
 * square, saved to external storage, shown in rounded form and then uploaded.
 */
package com.welbenex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.welbenex.widget.ProgressDialogAnim;
import com.welbenex.widget.RoundedImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.arnx.jsonic.JSONException;

public class MemberCenterActivity extends Activity {
	private ImageButton ib_activity_member_center_mine;// 我的设置
	private ImageButton ib_activity_member_center_my_order;// 我的订单
	private ImageButton ib_activity_member_center_my_card;// 我的卡券包
	private ImageButton ib_activity_member_center_action_my_card;// 我的活动卡券包
	private ImageButton ib_activity_member_center_action_my_ticket;// 我的演出票
	private ImageButton ib_activity_member_center_phone_number;// 电话
	private RoundedImageView iv_activity_member_center_picture; // 头像
	private TextView tv_activity_member_center_name;// 姓名
	private TextView tv_activity_member_center_number;// 号码
	private TextView tv_titlebar_name;
	private LinearLayout ll_titlebar_back;
	private LinearLayout ll_tab_home;
	private PrivateShardedPreference psp;
	private Intent intent;
	Dialog dialog = null;

	/**
	 * Parallel lists filled by the Handlers below: entry i of an Items list is the content_name
	 * whose content_id is entry i of the matching Num list.
	 */
	ArrayList<String> occupationItems = new ArrayList<String>();
	ArrayList<String> occupationNum = new ArrayList<String>();
	ArrayList<String> clientLikeInfoItems = new ArrayList<String>();
	ArrayList<String> clientLikeInfoNum = new ArrayList<String>();

	/**
	 * Receives the client-detail result and appends the occupation entries to occupationItems and
	 * occupationNum. A null DTO, when the request threw, is skipped without a message.
	 */
	Handler handlerGetOccupation = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			DTO data = (DTO) msg.obj;
			if (data != null) {
				if (data.hasError()) {
					Toast.makeText(MemberCenterActivity.this, data.getErrors()[0], Toast.LENGTH_SHORT).show();
				} else {

					// 输出职业清单
					List<Map<String, Object>> occupationList = SuperUtils.getOccupationList(data);

					// 遍历字典数据进行输出
					if (occupationList != null && occupationList.size() > 0) {
						for (int i = 0; i < occupationList.size(); i++) {
							// Each map must carry both content_name and content_id, since toString
							// is called on each value directly.
							occupationItems.add(occupationList.get(i).get("content_name").toString());
							occupationNum.add(occupationList.get(i).get("content_id").toString());
						}
					}

				}

			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Same flow as handlerGetOccupation, reading the like list from the same client-detail
	 * response into clientLikeInfoItems and clientLikeInfoNum.
	 */
	Handler handlerGetClientLikeInfo = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			DTO data = (DTO) msg.obj;
			if (data != null) {
				if (data.hasError()) {
					Toast.makeText(MemberCenterActivity.this, data.getErrors()[0], Toast.LENGTH_SHORT).show();
				} else {

					// 输出爱好清单
					List<Map<String, Object>> likeList = SuperUtils.getLikeList(data);

					// 遍历字典数据进行输出
					if (likeList != null && likeList.size() > 0) {
						for (int i = 0; i < likeList.size(); i++) {
							clientLikeInfoItems.add(likeList.get(i).get("content_name").toString());
							clientLikeInfoNum.add(likeList.get(i).get("content_id").toString());
						}
					}

				}
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Handles the avatar lookup started in getPicture. It first closes the loading dialog that
	 * getPicture showed, whether the call succeeded or not.
	 */
	Handler handlerPictiure = new Handler() {
		public void handleMessage(Message msg) {
			DTO data = (DTO) msg.obj;
			dialog.dismiss();
			if (data != null) {
				if (data.hasError()) {
					Toast.makeText(MemberCenterActivity.this, data.getErrors()[0], Toast.LENGTH_SHORT).show();
				} else {
					// A missing picUrl shows the default round head. Otherwise the background
					// resource is cleared and the image is loaded from SERVER_URL plus the
					// returned relative path, e.g. a picUrl "a/b.png" becomes SERVER_URL +
					// "a/b.png".
					if (data.getResult().get("picUrl") == null) {
						iv_activity_member_center_picture.setBackgroundResource(R.drawable.default_round_head);
					} else {
						iv_activity_member_center_picture.setBackgroundResource(0);
						ImageUtilOther.loadImage(Constants.SERVER_URL + (String) data.getResult().get("picUrl"), iv_activity_member_center_picture);
					}
				}
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Handles the upload result from setPicToView. On success it redraws the avatar from the
	 * cropped bitmap that travels in the Message's data Bundle.
	 */
	Handler handlerCenter = new Handler() {
		public void handleMessage(Message msg) {
			DTO data = (DTO) msg.obj;
			dialog.dismiss();
			if (data != null) {
				if (data.hasError()) {
					Toast.makeText(MemberCenterActivity.this, data.getErrors()[0], Toast.LENGTH_SHORT).show();
				} else {
					// the cropped picture that was uploaded (setPicToView)
					Bundle extras = msg.getData();
					if (extras != null) {
						Bitmap photo = extras.getParcelable("data");
						Drawable drawable = new BitmapDrawable(getRoundedCornerBitmap(photo));
						iv_activity_member_center_picture = (RoundedImageView) findViewById(R.id.iv_activity_member_center_picture);
						iv_activity_member_center_picture.setBackground(drawable);
					}
				}
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_center);
		psp = PrivateShardedPreference.getInstance(MemberCenterActivity.this);
		initUI();
		// getPicture must run before getBackKey, because getPicture is what assigns `dialog` and
		// getBackKey calls a method on it.
		getPicture();
		getBackKey();

		// With no stored user, the activity referenced by LoginActivity.instance is finished.
		if (!Tools.hasUser(getApplicationContext())) {
			LoginActivity.instance.finish();
		}
	}

	/**
	 * Makes the loading dialog cancelable from a separate thread, so the back key can close it.
	 */
	public void getBackKey() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				dialog.setCancelable(true);
			}
		}).start();
	}

	public void initUI() {
		// The number shown is the stored userName; it is blank when none is stored.
		String phone_num = psp.getString("userName", "");
		tv_activity_member_center_number = (TextView) findViewById(R.id.tv_activity_member_center_number);
		tv_activity_member_center_number.setText(phone_num);

		ll_titlebar_back = (LinearLayout) findViewById(R.id.ll_titlebar_back);
		ll_titlebar_back.setVisibility(View.GONE);
		tv_titlebar_name = (TextView) findViewById(R.id.tv_titlebar_name);
		tv_titlebar_name.setText("会员中心");

		// 我的设置
		ib_activity_member_center_mine = (ImageButton) findViewById(R.id.ib_activity_member_center_mine);
		// Passes the four occupation and like lists to PersonalInformationActivity as Serializable
		// extras, then finishes this screen. If the two fetch threads have not returned yet, the
		// lists may be empty or only partly filled.
		ib_activity_member_center_mine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("occupationItems", occupationItems);
				bundle.putSerializable("occupationNum", occupationNum);
				bundle.putSerializable("clientLikeInfoItems", clientLikeInfoItems);
				bundle.putSerializable("clientLikeInfoNum", clientLikeInfoNum);
				intent = new Intent(MemberCenterActivity.this, PersonalInformationActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			}
		});

		// 我的订单
		ib_activity_member_center_my_order = (ImageButton) findViewById(R.id.ib_activity_member_center_my_order);
		ib_activity_member_center_my_order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(MemberCenterActivity.this, MyOrderFormActivity.class);
				startActivity(intent);
			}
		});

		// 我的卡券包
		ib_activity_member_center_my_card = (ImageButton) findViewById(R.id.ib_activity_member_center_my_card);
		ib_activity_member_center_my_card.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(MemberCenterActivity.this, MYCardCouponsActivity.class);
				startActivity(intent);
			}
		});

		// 我的活动卡券包
		ib_activity_member_center_action_my_card = (ImageButton) findViewById(R.id.ib_activity_member_center_action_my_card);
		ib_activity_member_center_action_my_card.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(MemberCenterActivity.this, ActivateCardCouponsActivity.class);
				// Stores "member" under ActivateCardFlag before the activity starts, so the value
				// is already in preferences when it opens.
				PrivateShardedPreference.getInstance(MemberCenterActivity.this).putString("ActivateCardFlag", "member");
				startActivity(intent);
			}
		});

		// 我的演出票
		ib_activity_member_center_action_my_ticket = (ImageButton) findViewById(R.id.ib_activity_member_center_action_my_ticket);
		ib_activity_member_center_action_my_ticket.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(MemberCenterActivity.this, MyTicketActivity.class);
				startActivity(intent);
			}
		});

		// 电话
		ib_activity_member_center_phone_number = (ImageButton) findViewById(R.id.ib_activity_member_center_phone_number);
		ib_activity_member_center_phone_number.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_DIAL opens the dialer with the fixed number filled in; it does not place
				// the call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "01000000000"));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});

		ll_tab_home = (LinearLayout) findViewById(R.id.ll_tab_home);
		ll_tab_home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent(MemberCenterActivity.this, HomeActivity.class);
				startActivity(intent);
			}
		});

		// 头像
		iv_activity_member_center_picture = (RoundedImageView) findViewById(R.id.iv_activity_member_center_picture);

		// 设置姓名
		tv_activity_member_center_name = (TextView) findViewById(R.id.tv_activity_member_center_name);
		// A missing alias falls back to "" and leaves the name empty.
		String alias = PrivateShardedPreference.getInstance(getApplicationContext()).getString("alias", "");
		if (alias.equals("")) {
			tv_activity_member_center_name.setText("");
		} else {
			tv_activity_member_center_name.setText(alias);
		}

		// 获取基本属性职业（属于个人信息接口）
		new Thread(new Runnable() {

			@Override
			public void run() {
				DTO data = null;
				Map<String, String> params = SuperUtils.getMap();
				try {
					data = Operation.getData("clientdetail/clientDetail/clientDetailInfo.action", "POST", params, null);
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

				Message msg = new Message();
				msg.obj = data;
				handlerGetOccupation.sendMessage(msg);
			}
		}).start();

		// 获取基本属性爱好（属于个人信息接口）
		new Thread(new Runnable() {

			@Override
			public void run() {
				DTO data = null;
				Map<String, String> params = SuperUtils.getMap();
				try {
					data = Operation.getData("clientdetail/clientDetail/clientDetailInfo.action", "POST", params, null);
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

				Message msg = new Message();
				msg.obj = data;
				handlerGetClientLikeInfo.sendMessage(msg);
			}
		}).start();

	}

	/**
	 * Shows the loading dialog and then fetches the head image for current_user_id, or for "" if
	 * none is stored. handlerPictiure dismisses the dialog when the result arrives.
	 */
	public void getPicture() {
		dialog = ProgressDialogAnim.createLoadingDialog(MemberCenterActivity.this);
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				DTO data = null;
				Map<String, String> params = SuperUtils.getMap("customerId", PrivateShardedPreference.getInstance(getApplicationContext()).getString("current_user_id", ""));
				try {
					data = Operation.getData("maintenance/otherUser_getCustomerHeadImg.action", "POST", params, null);
				} catch (Exception e) {
					e.printStackTrace();
				}

				Message msg = new Message();
				msg.obj = data;
				handlerPictiure.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Crops a square from the bitmap and masks it with a rounded rectangle. The mask is drawn
	 * first; SRC_IN then keeps the bitmap's pixels only where the mask was painted, so everything
	 * else stays transparent. The output has the same size as the input, and the same rect is used
	 * as source and destination.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		final int height = bitmap.getHeight();
		final int width = bitmap.getWidth();
		final Rect rect;
		int left = 0;
		int top = 0;
		int right = 0;
		// For a 100x150 image: right=100, top=50, so rect=(0,50,100,100). For a 150x100 image:
		// right=100, left=50, so rect=(50,0,100,100).
		if (width <= height) {// 上下剪
			right = width;
			top = height - right;
			rect = new Rect(left, top, right, right);
		} else {// 左右剪
			right = height;
			left = width - right;
			rect = new Rect(left, top, right, right);
		}

		final RectF rectF = new RectF(rect);
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);

		// The corner radius is half the diagonal of a right x right square. For right=100:
		// sqrt(20000)=141.42, halved to 70.71, truncated to 70.
		int roundAngle = (int) (Math.sqrt(right * right * 2.0) / 2.0);

		canvas.drawRoundRect(rectF, roundAngle, roundAngle, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * 显示选择对话框
	 */
	private void ShowPickDialog() {
		// The gallery choice returns with request code 1 and the camera choice with request code
		// 2. onActivityResult maps both codes to the crop step.
		CustomDialog.Builder builder = new CustomDialog.Builder(this).setTitle("选择图片").setMessage("拍照或是相册选取").setNegativeButton("相册", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intent, 1);
			}
		}).setPositiveButton("拍照", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes to image_intance.jpg in external storage. Case 2 in
				// onActivityResult reads that same path, so the two names must match.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image_intance.jpg")));
				startActivityForResult(intent, 2);
			}
		});
		Dialog noticeDialog = builder.create();
		noticeDialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes 1 and 2 lead to the crop in startPhotoZoom, and 3 is the crop result.
		// resultCode is not read, so a cancelled pick still runs these branches.
		switch (requestCode) {
		case 1:
			Uri uri = null;
			try {
				// A null Intent throws here, and the catch then skips the crop.
				uri = data.getData();
				startPhotoZoom(uri);
			} catch (Exception e) {
				e.getStackTrace();
			}
			break;

		case 2:
			// The captured photo is read from the fixed file rather than from the returned Intent,
			// because EXTRA_OUTPUT sent the image to that file.
			File temp = new File(Environment.getExternalStorageDirectory() + "/image_intance.jpg");
			startPhotoZoom(Uri.fromFile(temp));
			break;
		case 3:
			if (data != null) {
				setPicToView(data);
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * 裁剪图片
	 */
	public void startPhotoZoom(Uri uri) {
		// Requests a 1:1 crop scaled to 150x150. return-data makes the cropped bitmap come back in
		// the result extras under "data", which setPicToView and handlerCenter both read. The
		// result arrives as request code 3.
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

	/*
	 * 提取保存裁剪之后的图片数据
	 */
	@SuppressWarnings("deprecation")
	private void setPicToView(final Intent picdata) {
		// If the crop returned no extras, nothing is saved, shown or uploaded.
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			// The cropped bitmap is written as a JPEG at quality 100 to image.jpg. The upload
			// thread reopens this same path, so it has to be written before the thread starts.
			File preparedUploadFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "image.jpg");
			FileOutputStream fOut = null;
			try {
				fOut = new FileOutputStream(preparedUploadFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// If the file cannot be opened, the method stops here and no preview or upload
				// follows.
				return;
			}
			photo.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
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

			// The rounded preview is shown at once, before the upload finishes; handlerCenter sets
			// it again once the upload succeeds.
			Drawable drawable = new BitmapDrawable(getRoundedCornerBitmap(photo));
			iv_activity_member_center_picture = (RoundedImageView) findViewById(R.id.iv_activity_member_center_picture);
			if (String.valueOf(drawable).equals("")) {
				iv_activity_member_center_picture.setImageResource(R.drawable.default_round_head);
			} else {
				iv_activity_member_center_picture.setBackground(drawable);
			}

			// The new loading dialog replaces the field's value, so handlerCenter dismisses this
			// one.
			dialog = ProgressDialogAnim.createLoadingDialog(MemberCenterActivity.this);
			dialog.show();
			new Thread(new Runnable() {
				@Override
				public void run() {
					String fileName = "image_intance.jpg";
					DTO data = null;
					File uploadFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "image.jpg");
					Map<String, Object> paramsHeavy = SuperUtils.getMapHeavy("contentType", "image/png");
					paramsHeavy.put("extension", ".bmp");
					paramsHeavy.put("fileName", fileName);
					// The upload is keyed by current_user_id with type head_portrait, and the file
					// goes in the multipart field head_portrait.
					Map<String, String> params = SuperUtils.getMap("id", PrivateShardedPreference.getInstance(getApplicationContext()).getString("current_user_id", ""), "type", "head_portrait");
					try {
						data = Operation.post("maintenance/otherUser_preView.action", params, SuperUtils.getMapHeavy("head_portrait", uploadFile));
					} catch (Exception e) {
						e.printStackTrace();
					}

					Message msg = new Message();
					msg.obj = data;
					// The crop extras are attached so handlerCenter can rebuild the avatar from
					// the same bitmap.
					msg.setData(picdata.getExtras());
					handlerCenter.sendMessage(msg);
				}
			}).start();
		}
	}
}
