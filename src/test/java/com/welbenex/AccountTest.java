/*
 * Robolectric tests of the account screens, run against the backend from AppTestCase. Assertions
 * read the backend's user store, SMS codes and sessions directly. Helpers type into fields and
 * click views, read activities' private fields by reflection to learn when background loads have
 * returned, and check which activity each step starts next. Each test follows one journey,
 * labelled J1 to J8 where it has a label, or checks one kind of refusal, including requests made
 * while the server is down.
 */
package com.welbenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.welbenex.activity.ActivateCardCouponsActivity;
import com.welbenex.activity.AmendAliasActivity;
import com.welbenex.activity.AmendPasswordActivity;
import com.welbenex.activity.BindingOldPhoneActivity;
import com.welbenex.activity.BindingPhoneActivity;
import com.welbenex.activity.ForgotPasswordActivity;
import com.welbenex.activity.HomeActivity;
import com.welbenex.activity.LoginActivity;
import com.welbenex.activity.MYCardCouponsActivity;
import com.welbenex.activity.MemberCenterActivity;
import com.welbenex.activity.MyOrderFormActivity;
import com.welbenex.activity.MyTicketActivity;
import com.welbenex.activity.PersonalInformationActivity;
import com.welbenex.activity.R;
import com.welbenex.activity.RegisterActivity;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class AccountTest extends AppTestCase {
	/**
	 * A phone number used for registration and phone change. The tests expect no user to have it
	 * until one of them creates it.
	 */
	static final String NEW_PHONE = "13700000003";

	/**
	 * The view must be an EditText, or the cast throws ClassCastException.
	 */
	static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	static void waitToast(final String expected) {
		// Writing expected.equals(toast()) keeps a null from toast() from throwing, so the
		// condition simply stays false.
		waitFor("toast " + expected, () -> expected.equals(toast()));
	}

	static Map<String, Object> user(String userName) {
		// Returns the user row as a map looked up by user_name, or null when none matches, which
		// several tests assert.
		return backend.store().find("users", "user_name", userName);
	}

	/** the member centre once its loads have come back: both lists (each its own request) and the picture */
	static MemberCenterActivity loaded(final MemberCenterActivity m) {
		// Both lists are read from private fields by reflection, so renaming either field in
		// MemberCenterActivity breaks this helper at run time.
		waitFor("member centre", () -> list(m, "occupationItems").size() == 6 && list(m, "clientLikeInfoItems").size() == 5
				&& !dialogShowing(m, "dialog"));
		return m;
	}

	/** the member centre's "mine" button once it has its lists: the profile, not yet started */
	static ActivityController<PersonalInformationActivity> profile() {
		MemberCenterActivity m = loaded(start(MemberCenterActivity.class));
		// The mine button must finish the member centre and start the profile. The started intent
		// is captured so the profile runs with exactly what the button sent.
		click(m, R.id.ib_activity_member_center_mine);
		assertTrue(m.isFinishing());
		Intent i = shadowOf(app()).getNextStartedActivity();
		assertEquals(PersonalInformationActivity.class.getName(), i.getComponent().getClassName());
		// The controller is returned unbuilt so callers choose the lifecycle; nicknameChange needs
		// it to pause and resume the profile.
		return Robolectric.buildActivity(PersonalInformationActivity.class, i);
	}

	static PersonalInformationActivity openProfile() {
		// setup() creates, starts and resumes the activity before its loads are awaited.
		return loaded(profile().setup().get());
	}

	/** the profile once each of its loads has come back: every field (each its own request) and the picture */
	static PersonalInformationActivity loaded(final PersonalInformationActivity p) {
		final int[] fields = { R.id.tv_personal_info_alias, R.id.tv_personal_info_sex, R.id.tv_personal_info_date_birth,
				R.id.tv_personal_really_name, R.id.tv_personal_mailboxes, R.id.tv_personal_industry, R.id.tv_personal_hobby };
		// Every field must show non-empty text, so a field the server leaves empty would make this
		// wait fail.
		waitFor("profile", () -> !dialogShowing(p, "dialogPersonal") && Arrays.stream(fields).allMatch(id -> text(p, id).length() > 0));
		return p;
	}

	static Object field(Object o, String name) {
		try {
			// getDeclaredField searches only the object's own class, not its superclasses. Any
			// failure is rethrown unchecked so the test fails with its cause.
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@SuppressWarnings("unchecked")
	static List<String> list(Object o, String name) {
		return (List<String>) field(o, name);
	}

	/** whether the screen's loading dialog (in the named field) still shows */
	static boolean dialogShowing(Activity a, String name) {
		// The field must hold a Dialog; a null field throws NullPointerException.
		return ((Dialog) field(a, name)).isShowing();
	}

	/** J1 Home's "mine" asked for the login: the user is stored and the member centre opens */
	@Test
	public void loginOpensMemberCentre() {
		// This flag is set before logging in so that the login screen goes on to the member
		// centre, which the test then follows.
		psp().putString("loginFlagIndex", "homeIndex");
		final LoginActivity a = start(LoginActivity.class);
		type(a, R.id.et_user_name, CUSTOMER);
		type(a, R.id.et_user_pwd, PASSWORD);
		click(a, R.id.bt_login);
		waitFor("login", () -> a.isFinishing());
		assertEquals("登录成功", toast());
		assertEquals("2", psp().getString("current_user_id", ""));
		assertEquals(CUSTOMER, psp().getString("userName", ""));
		assertEquals("小明", psp().getString("alias", ""));
		MemberCenterActivity m = loaded(follow(MemberCenterActivity.class));
		assertEquals("小明", text(m, R.id.tv_activity_member_center_name));
		assertEquals(CUSTOMER, text(m, R.id.tv_activity_member_center_number));
	}

	@Test
	public void loginRefusesEmptyFieldsAndWrongPassword() {
		LoginActivity a = start(LoginActivity.class);
		// Both empty-field messages are asserted without waiting, so they must appear before any
		// request is made. Only the wrong-password reply is awaited.
		click(a, R.id.bt_login);
		assertEquals("用户不能为空", toast());
		type(a, R.id.et_user_name, CUSTOMER);
		click(a, R.id.bt_login);
		assertEquals("密码不能为空", toast());
		type(a, R.id.et_user_pwd, "654321");
		click(a, R.id.bt_login);
		waitToast("登录失败");
		assertEquals("", text(a, R.id.et_user_name));
		assertEquals("", text(a, R.id.et_user_pwd));
		assertFalse(a.isFinishing());
		assertEquals("", psp().getString("current_user_id", ""));
	}

	/** J2 register with the code sent to the phone, then log in with it */
	@Test
	public void registerThenLogIn() {
		RegisterActivity r = start(RegisterActivity.class);
		type(r, R.id.et_register_tel, NEW_PHONE);
		click(r, R.id.tv_send_checkcode);
		waitToast("消息已发送，请注意查收！");
		// The code is read straight from the backend, not from any message on the device.
		type(r, R.id.et_register_check_code, backend.smsCode(NEW_PHONE));
		type(r, R.id.et_register_password, "abcdef");
		type(r, R.id.et_register_re_password, "abcdef");
		click(r, R.id.bt_register);
		waitToast("注册成功,请登录！");
		final LoginActivity a = follow(LoginActivity.class);
		type(a, R.id.et_user_name, NEW_PHONE);
		type(a, R.id.et_user_pwd, "abcdef");
		click(a, R.id.bt_login);
		waitFor("login", () -> a.isFinishing());
		// The expected id is read from the store rather than fixed, unlike the id 2 that CUSTOMER
		// has.
		assertEquals(user(NEW_PHONE).get("user_id"), psp().getString("current_user_id", ""));
	}

	@Test
	public void registrationRefusesExistingPhoneAndWrongCode() {
		RegisterActivity r = start(RegisterActivity.class);
		type(r, R.id.et_register_tel, CUSTOMER);
		click(r, R.id.tv_send_checkcode);
		waitToast("手机号已存在，若您使用过运动汇，请在登录页点击《忘记密码》来重设密码！");
		// An existing phone gets no code at all.
		assertNull(backend.smsCode(CUSTOMER));

		type(r, R.id.et_register_tel, NEW_PHONE);
		click(r, R.id.tv_send_checkcode);
		waitToast("消息已发送，请注意查收！");
		type(r, R.id.et_register_check_code, wrong(backend.smsCode(NEW_PHONE)));
		type(r, R.id.et_register_password, "abcdef");
		type(r, R.id.et_register_re_password, "abcdef");
		click(r, R.id.bt_register);
		waitToast("验证码错误");
		// A wrong code must leave no user created.
		assertNull(user(NEW_PHONE));
	}

	/** J3 reset a forgotten password with the code, then log in with the new one */
	@Test
	public void forgottenPasswordReset() {
		ForgotPasswordActivity f = start(ForgotPasswordActivity.class);
		type(f, R.id.et_forgot_password_phone_num, CUSTOMER);
		click(f, R.id.bt_forgot_password_code_num);
		waitToast("发送成功");
		type(f, R.id.et_forgot_password_code_num, backend.smsCode(CUSTOMER));
		type(f, R.id.et_forgot_password_new_pwd, "abcdef");
		type(f, R.id.et_forgot_password_new_repwd, "abcdef");
		click(f, R.id.bt_forgot_password_sure);
		waitToast("重置成功");
		follow(LoginActivity.class);
		// Logging in with the new password shows the reset reached the store.
		login(CUSTOMER, "abcdef");
		assertEquals("2", psp().getString("current_user_id", ""));
	}

	/** J4 the member centre's buttons */
	@Test
	public void memberCentreButtons() {
		login(CUSTOMER, PASSWORD);
		MemberCenterActivity m = loaded(start(MemberCenterActivity.class));
		assertEquals("小明", text(m, R.id.tv_activity_member_center_name));
		assertEquals(CUSTOMER, text(m, R.id.tv_activity_member_center_number));
		// buttons and screens are parallel arrays: clicking buttons[i] must start screens[i]. Each
		// getNextStartedActivity call consumes one started intent, so the order matters.
		int[] buttons = { R.id.ib_activity_member_center_my_order, R.id.ib_activity_member_center_my_card,
				R.id.ib_activity_member_center_action_my_card, R.id.ib_activity_member_center_action_my_ticket, R.id.ll_tab_home };
		Class<?>[] screens = { MyOrderFormActivity.class, MYCardCouponsActivity.class, ActivateCardCouponsActivity.class,
				MyTicketActivity.class, HomeActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			click(m, buttons[i]);
			assertEquals(screens[i].getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		}
		// The flag is checked only after every button has been clicked, so any of them may have
		// set it.
		assertEquals("member", psp().getString("ActivateCardFlag", ""));
		click(m, R.id.ib_activity_member_center_phone_number);
		Intent dial = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:01000000000", dial.getDataString());
	}

	/** J5 the profile shows the user's details and edits each; a new profile reads the edits back */
	@Test
	public void profileEdits() {
		login(CUSTOMER, PASSWORD);
		final PersonalInformationActivity p = openProfile();
		assertEquals("男", text(p, R.id.tv_personal_info_sex));
		assertEquals("1990-05-20", text(p, R.id.tv_personal_info_date_birth));
		assertEquals("王小明", text(p, R.id.tv_personal_really_name));
		assertEquals("xiaoming@example.com", text(p, R.id.tv_personal_mailboxes));
		assertEquals("金融", text(p, R.id.tv_personal_industry));
		assertEquals("羽毛球,游泳", text(p, R.id.tv_personal_hobby));
		assertEquals(CUSTOMER, text(p, R.id.tv_personal_info_phone_num));

		click(p, R.id.ll_activity_personal_info_sex);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		waitFor("sex", () -> text(p, R.id.tv_personal_info_sex).equals("女"));

		click(p, R.id.ll_activity_personal_info_date_birth);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so the month argument 2 shows as 03 in the field.
		date.updateDate(2001, 2, 4);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("birthday", () -> text(p, R.id.tv_personal_info_date_birth).equals("2001-03-04"));

		editInDialog(p, R.id.rl_activity_personal_really_name, "李 四");
		waitFor("real name", () -> text(p, R.id.tv_personal_really_name).equals("李 四"));
		editInDialog(p, R.id.rl_activity_personal_mailboxes, "li+si@example.com");
		waitFor("mail", () -> text(p, R.id.tv_personal_mailboxes).equals("li+si@example.com"));

		click(p, R.id.rl_activity_personal_industry);
		AlertDialog industry = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(industry).clickOnItem(0);
		industry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("industry", () -> text(p, R.id.tv_personal_industry).equals("IT/互联网"));

		click(p, R.id.rl_activity_personal_hobby);
		AlertDialog hobbies = ShadowAlertDialog.getLatestAlertDialog();
		// Two hobbies are checked, and the field is expected to join them with a comma in list
		// order.
		shadowOf(hobbies).clickOnItem(1);
		shadowOf(hobbies).clickOnItem(4);
		hobbies.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("hobbies", () -> text(p, R.id.tv_personal_hobby).equals("篮球,健身"));

		p.finish();
		// A fresh profile loads everything from the server again, so matching values show the
		// edits were saved there and not only on screen.
		PersonalInformationActivity again = openProfile();
		assertEquals("女", text(again, R.id.tv_personal_info_sex));
		assertEquals("2001-03-04", text(again, R.id.tv_personal_info_date_birth));
		assertEquals("李 四", text(again, R.id.tv_personal_really_name));
		assertEquals("li+si@example.com", text(again, R.id.tv_personal_mailboxes));
		assertEquals("IT/互联网", text(again, R.id.tv_personal_industry));
		assertEquals("篮球,健身", text(again, R.id.tv_personal_hobby));
	}

	/**
	 * Both the real-name and the mail rows are edited through this helper, so both dialogs must
	 * use the et_personal_really_name field and a positiveButton view. The latest dialog is taken
	 * to be the one the row opened.
	 */
	static void editInDialog(Activity p, int row, String value) {
		click(p, row);
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.et_personal_really_name)).setText(value);
		d.findViewById(R.id.positiveButton).performClick();
	}

	/** J5 a picture from the gallery, cropped, shown and uploaded; the member centre then loads it from the server */
	@Test
	public void avatarUpload() {
		login(CUSTOMER, PASSWORD);
		final PersonalInformationActivity p = openProfile();
		click(p, R.id.rl_activity_personal_picture);
		// The dialog's negative button leads to the gallery pick asserted next.
		ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
		ShadowActivity sp = shadowOf(p);
		ShadowActivity.IntentForResult pick = sp.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		sp.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		// The gallery result's URI must be handed on unchanged to the crop request.
		ShadowActivity.IntentForResult crop = sp.getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(Uri.parse("content://media/external/images/media/7"), crop.intent.getData());
		Bitmap picture = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		// The cropped bitmap comes back under the data extra, which the profile is expected to
		// read.
		sp.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));
		// The condition covers both the stored picture URL and the closed loading dialog, so the
		// view check below sees the finished upload.
		waitFor("upload", () -> user(CUSTOMER).get("picUrl") != null && !dialogShowing(p, "dialogPersonal"));
		assertTrue(p.findViewById(R.id.iv_activity_member_center_picture).getBackground() instanceof BitmapDrawable);

		final MemberCenterActivity m = loaded(start(MemberCenterActivity.class));
		// A newly started member centre must show the uploaded picture as a BitmapDrawable once
		// its download returns.
		waitFor("picture", () -> m.findViewById(R.id.iv_activity_member_center_picture).getBackground() instanceof BitmapDrawable);
	}

	/** J5 logout: back to the login screen with the local login cleared and a session of nobody; a login there
	 * after Home's "mine" opens the member centre again */
	@Test
	public void logout() {
		psp().putString("loginFlagIndex", "homeIndex");
		login(CUSTOMER, PASSWORD);
		// Reading the member centre's start intent here removes it, so it cannot confuse later
		// checks of started activities.
		assertEquals(MemberCenterActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		final PersonalInformationActivity p = openProfile();
		// The session id from before logout is kept, to check that the server dropped its user and
		// that a new id was stored.
		String before = psp().getString("session_id", "");
		click(p, R.id.tv_titlebar_register);
		waitFor("logout", () -> p.isFinishing());
		final LoginActivity a = follow(LoginActivity.class);
		assertEquals("", psp().getString("current_user_id", ""));
		assertEquals("", psp().getString("userName", ""));
		String session = psp().getString("session_id", "");
		assertFalse(session.length() == 0 || session.equals(before));
		assertNull(backend.session(before).userId);
		type(a, R.id.et_user_name, CUSTOMER);
		type(a, R.id.et_user_pwd, PASSWORD);
		click(a, R.id.bt_login);
		waitFor("login", () -> a.isFinishing());
		follow(MemberCenterActivity.class);
	}

	/** J6 the new nickname is saved and the profile beneath shows it when it comes back */
	@Test
	public void nicknameChange() {
		login(CUSTOMER, PASSWORD);
		ActivityController<PersonalInformationActivity> pc = profile().setup();
		final PersonalInformationActivity p = loaded(pc.get());
		assertEquals("小明", text(p, R.id.tv_personal_info_alias));
		click(p, R.id.ll_activity_personal_info_alias);
		// The profile is paused and stopped explicitly while the nickname screen is in front,
		// since Robolectric controllers change lifecycle only when told.
		pc.pause().stop();
		final AmendAliasActivity a = follow(AmendAliasActivity.class);
		type(a, R.id.et_amend_alias_new, "大明");
		click(a, R.id.bt_amend_alias_new);
		waitFor("saved", () -> a.isFinishing());
		assertEquals("修改成功", toast());
		// The nickname screen just finishes and starts nothing, so the profile underneath must
		// refresh itself on resume.
		assertNull(shadowOf(app()).getNextStartedActivity());
		pc.restart().start().resume();
		waitFor("alias", () -> text(p, R.id.tv_personal_info_alias).equals("大明"));
		assertEquals("大明", psp().getString("alias", ""));
	}

	/** J7 the password changes with its SMS code once the old one is right */
	@Test
	public void passwordChange() {
		login(CUSTOMER, PASSWORD);
		PersonalInformationActivity p = openProfile();
		click(p, R.id.rl_activity_personal_info_amended_pwd);
		final AmendPasswordActivity a = follow(AmendPasswordActivity.class);
		click(a, R.id.amend_password_validate);
		waitToast("发送成功");
		// A wrong old password is tried first with an otherwise valid form, so that refusal is the
		// only thing this attempt tests.
		type(a, R.id.et_amend_old_password, "111111");
		type(a, R.id.et_amend_new_password, "abcdef");
		type(a, R.id.et_amend_new_repassword, "abcdef");
		type(a, R.id.et_amend_pwd_validateMsgCode, backend.smsCode(CUSTOMER));
		click(a, R.id.bt_amend_password);
		waitToast("原密码错误");
		type(a, R.id.et_amend_old_password, PASSWORD);
		click(a, R.id.bt_amend_password);
		waitFor("changed", () -> a.isFinishing());
		assertEquals("修改成功", toast());
		assertNull(shadowOf(app()).getNextStartedActivity());
		// the stored hash follows, so the silent re-logins keep working
		assertEquals("e8d034891255c3290cfb2a369f7cf5a2", psp().getString("password", ""));
		// Logging in with the new password checks that the change reached the server as well as
		// local storage.
		login(CUSTOMER, "abcdef");
	}

	/** J8 a code to the old phone, then to the new one; then the new phone logs in */
	@Test
	public void phoneChange() {
		login(CUSTOMER, PASSWORD);
		PersonalInformationActivity p = openProfile();
		click(p, R.id.ll_activity_personal_info_phone_num);
		BindingOldPhoneActivity old = follow(BindingOldPhoneActivity.class);
		assertEquals(CUSTOMER, text(old, R.id.tv_binding_old_phone));
		click(old, R.id.bt_binding_old_phone_code);
		waitToast("发送成功");
		type(old, R.id.et_old_validate_mode, backend.smsCode(CUSTOMER));
		click(old, R.id.bt_binding_old_phone);
		final BindingPhoneActivity b = follow(BindingPhoneActivity.class);
		type(b, R.id.et_new_binding_phone_num, NEW_PHONE);
		click(b, R.id.bt_binding_phone_identifying_code);
		// A button label ending in the seconds character is taken as the sign that the code was
		// sent and its countdown started.
		waitFor("code", () -> text(b, R.id.bt_binding_phone_identifying_code).endsWith("秒"));
		type(b, R.id.et_new_validate_mode, backend.smsCode(NEW_PHONE));
		click(b, R.id.bt_binding_phone_num);
		waitFor("changed", () -> b.isFinishing());
		follow(LoginActivity.class);
		assertEquals("", psp().getString("current_user_id", ""));
		login(NEW_PHONE, PASSWORD);
		// The user keeps id 2 under the new phone, and no user is found under the old one.
		assertEquals("2", psp().getString("current_user_id", ""));
		assertNull(user(CUSTOMER));
	}

	/** the old phone's step (its code typed right or wrong), then the new phone given and its code sent */
	static BindingPhoneActivity changePhoneStep2(boolean oldCodeRight) {
		// The old-phone screen is started directly, without the profile, and its code is typed
		// right or wrong without being checked yet. A wrong old code only surfaces at the final
		// step.
		final BindingOldPhoneActivity old = start(BindingOldPhoneActivity.class);
		click(old, R.id.bt_binding_old_phone_code);
		waitFor("old code", () -> text(old, R.id.bt_binding_old_phone_code).endsWith("秒"));
		String code = backend.smsCode(CUSTOMER);
		type(old, R.id.et_old_validate_mode, oldCodeRight ? code : wrong(code));
		click(old, R.id.bt_binding_old_phone);
		final BindingPhoneActivity b = follow(BindingPhoneActivity.class);
		type(b, R.id.et_new_binding_phone_num, NEW_PHONE);
		click(b, R.id.bt_binding_phone_identifying_code);
		waitFor("new code", () -> text(b, R.id.bt_binding_phone_identifying_code).endsWith("秒"));
		return b;
	}

	static String wrong(String code) {
		// Returns a six-character code that differs from the given one: 000000 for any other code,
		// and 111111 when the given code is 000000.
		return code.equals("000000") ? "111111" : "000000";
	}

	/** the forgotten-password, password and phone-change codes, each refused when wrong */
	@Test
	public void wrongSmsCodesAreRefused() {
		ForgotPasswordActivity f = start(ForgotPasswordActivity.class);
		type(f, R.id.et_forgot_password_phone_num, CUSTOMER);
		click(f, R.id.bt_forgot_password_code_num);
		waitToast("发送成功");
		type(f, R.id.et_forgot_password_code_num, wrong(backend.smsCode(CUSTOMER)));
		type(f, R.id.et_forgot_password_new_pwd, "abcdef");
		type(f, R.id.et_forgot_password_new_repwd, "abcdef");
		click(f, R.id.bt_forgot_password_sure);
		waitToast("验证码错误");

		login(CUSTOMER, PASSWORD);
		final AmendPasswordActivity a = start(AmendPasswordActivity.class);
		click(a, R.id.amend_password_validate);
		waitFor("code", () -> text(a, R.id.amend_password_validate).endsWith("秒"));
		type(a, R.id.et_amend_old_password, PASSWORD);
		type(a, R.id.et_amend_new_password, "abcdef");
		type(a, R.id.et_amend_new_repassword, "abcdef");
		type(a, R.id.et_amend_pwd_validateMsgCode, wrong(backend.smsCode(CUSTOMER)));
		click(a, R.id.bt_amend_password);
		waitToast("验证码错误");
		assertFalse(a.isFinishing());

		// false sends a wrong old-phone code and a right new one, and true the reverse, so each
		// refusal is tested alone.
		BindingPhoneActivity b = changePhoneStep2(false);
		type(b, R.id.et_new_validate_mode, backend.smsCode(NEW_PHONE));
		click(b, R.id.bt_binding_phone_num);
		waitToast("原手机验证码错误");
		b = changePhoneStep2(true);
		type(b, R.id.et_new_validate_mode, wrong(backend.smsCode(NEW_PHONE)));
		click(b, R.id.bt_binding_phone_num);
		waitToast("新手机验证码错误");
		// The user still exists under the old phone, so neither refused attempt changed it.
		assertNotNull(user(CUSTOMER));
	}

	/** a request that gets no answer is told on each account screen, which stays open */
	@Test
	public void failedRequestsAreTold() {
		// Every form is filled before serverDown, so each tap gets past the field checks and sends
		// a request.
		RegisterActivity r = start(RegisterActivity.class);
		type(r, R.id.et_register_tel, NEW_PHONE);
		type(r, R.id.et_register_check_code, "123456");
		type(r, R.id.et_register_password, "abcdef");
		type(r, R.id.et_register_re_password, "abcdef");
		AmendPasswordActivity a = start(AmendPasswordActivity.class);
		type(a, R.id.et_amend_old_password, PASSWORD);
		type(a, R.id.et_amend_new_password, "abcdef");
		type(a, R.id.et_amend_new_repassword, "abcdef");
		BindingPhoneActivity b = start(BindingPhoneActivity.class);
		type(b, R.id.et_new_binding_phone_num, NEW_PHONE);
		serverDown();
		Object[][] taps = { { r, R.id.tv_send_checkcode }, { r, R.id.bt_register }, { a, R.id.amend_password_validate },
				{ a, R.id.bt_amend_password }, { b, R.id.bt_binding_phone_identifying_code }, { b, R.id.bt_binding_phone_num } };
		for (Object[] tap : taps) {
			// Toasts are reset before each tap so the wait sees this tap's message and not the
			// previous one.
			org.robolectric.shadows.ShadowToast.reset();
			click((Activity) tap[0], (Integer) tap[1]);
			waitToast("网络连接失败");
		}
		assertFalse(r.isFinishing() || a.isFinishing() || b.isFinishing());
	}

	/** J8 the phone is changed but the new session gets no answer: that is told, and the screen stays */
	@Test
	public void phoneChangeWhoseNewSessionFails() {
		login(CUSTOMER, PASSWORD);
		BindingPhoneActivity b = changePhoneStep2(true);
		type(b, R.id.et_new_validate_mode, backend.smsCode(NEW_PHONE));
		// The original handler is kept so the wrapper can still perform the change.
		final stubserver.Action change = backend.action("maintenance/change_changePhone.action");
		// Replacing the action lets the phone change itself be answered while the server goes down
		// before the next request.
		backend.action("maintenance/change_changePhone.action", c -> {
			stubserver.Reply r = change.handle(c);
			serverDown(); // before the sessionHold that follows
			return r;
		});
		click(b, R.id.bt_binding_phone_num);
		waitToast("网络连接失败");
		// The screen stays open even though the change request itself was answered.
		assertFalse(b.isFinishing());
	}

	/** J3 the fields are checked before anything is sent; a code or a reset that gets no answer is told */
	@Test
	public void forgottenPasswordFieldsAreCheckedBeforeSending() {
		// A one-element array lets the lambda count calls, since captured locals must be
		// effectively final.
		final int[] asked = { 0 };
		final stubserver.Action reset = backend.action("customer/customerInfo/findPassword.action");
		backend.action("customer/customerInfo/findPassword.action", c -> {
			asked[0]++;
			return reset.handle(c);
		});
		ForgotPasswordActivity f = start(ForgotPasswordActivity.class);
		type(f, R.id.et_forgot_password_phone_num, CUSTOMER);
		type(f, R.id.et_forgot_password_code_num, "123456");
		type(f, R.id.et_forgot_password_new_pwd, "abcdef");
		click(f, R.id.bt_forgot_password_sure);
		assertEquals("确认新密码不能为空", toast());
		type(f, R.id.et_forgot_password_new_repwd, "abcdeg");
		click(f, R.id.bt_forgot_password_sure);
		assertEquals("新密码与确认密码不同，请重新认真填写", toast());
		// A count of zero shows both field errors came before any reset request.
		assertEquals(0, asked[0]);

		type(f, R.id.et_forgot_password_new_repwd, "abcdef");
		serverDown();
		click(f, R.id.bt_forgot_password_code_num);
		waitToast("网络连接失败");
		// Toasts are reset so the second wait needs a new toast rather than the one just shown.
		org.robolectric.shadows.ShadowToast.reset();
		click(f, R.id.bt_forgot_password_sure);
		waitToast("网络连接失败");
		assertFalse(f.isFinishing());
	}

	/** J5 a cropped picture whose file can't be written is neither shown nor sent */
	@Test
	public void avatarThatCannotBeSaved() {
		login(CUSTOMER, PASSWORD);
		PersonalInformationActivity p = openProfile();
		// File.mkdirs returns false if the path already exists, so the assertion below also
		// requires that nothing is at this path beforehand.
		java.io.File blocked = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "image.jpg");
		assertTrue(blocked.mkdirs()); // a folder where the picture's file goes
		Object shown = p.findViewById(R.id.iv_activity_member_center_picture).getBackground();
		click(p, R.id.rl_activity_personal_picture);
		ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
		ShadowActivity sp = shadowOf(p);
		sp.receiveResult(sp.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Bitmap picture = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		sp.receiveResult(sp.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));
		assertFalse(dialogShowing(p, "dialogPersonal"));
		// assertSame requires the very same drawable object, so any new background, even an equal
		// one, fails.
		org.junit.Assert.assertSame(shown, p.findViewById(R.id.iv_activity_member_center_picture).getBackground());
		// delete only succeeds on an empty directory, so this also shows nothing was written
		// inside it.
		assertTrue(blocked.delete());
	}
}
