// Part of the stand-in backend (see Backend): accounts (users with MD5 passwords, logged in per session),
// registration, passwords, SMS codes, the profile, the head picture and the phone change.
//
// Table users (data/users.json): user_id, user_name (login name), password (lowercase hex MD5), alias, phone,
//   userRole, and the profile: sex ("1" 男, "0" 女), birthDay (yyyy-MM-dd), nameReal, mail,
//   occupation (a content_id of occupations), hobbies (content_ids of hobbies joined with ","),
//   picUrl (path of the uploaded head picture); a profile field is absent or "" until set.
// Tables occupations and hobbies (data/occupations.json, data/hobbies.json): content_id, content_name.
package stubserver;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

public class AccountActions {
	public static void register(Backend b) {
		// userName, password (MD5 hex as the app sends it); also the app's silent re-login, which Home
		// sends with no name when nobody is logged in. Wrong credentials are told in result.errors,
		// where every login screen looks for them
		b.action("login/maintenanceLogin.action", new Action() {
			public Reply handle(Call c) {
				String name = c.param("userName");
				String password = c.param("password");
				if (name == null || name.length() == 0) {
					return Reply.error("用户名不能为空");
				}
				Map<String, Object> u = c.backend.store().find("users", "user_name", name);
				if (u == null || password == null || !password.equals(u.get("password"))) {
					return Reply.ok().result("errors", "用户名或密码错误");
				}
				c.session.userId = u.get("user_id").toString();
				return Reply.ok().result("current_user_id", u.get("user_id")).result("session_id", c.session.id)
						.result("alias", u.get("alias") == null ? "" : u.get("alias")).result("userRole", u.get("userRole"));
			}
		});
		b.action("login/logout.action", new Action() {
			public Reply handle(Call c) {
				c.session.userId = null;
				return Reply.ok();
			}
		});

		// 注册: the code goes to a phone that no user has yet
		b.action("regist/sendSMS.action", new Action() {
			public Reply handle(Call c) {
				String phone = c.param("phone");
				if (!isPhone(phone)) {
					return Reply.error("请输入正确的手机号");
				}
				if (byPhone(c, phone) != null) {
					return Reply.ok().result("isExist", "true");
				}
				c.backend.sendSms(phone, c.session);
				return Reply.ok().result("isExist", "false");
			}
		});
		b.action("regist/register.action", new Action() {
			public Reply handle(Call c) {
				String phone = c.param("phone");
				String password = c.param("passwordRegist");
				String code = c.param("validateMsgCode");
				if (!isPhone(phone)) {
					return Reply.error("请输入正确的手机号");
				}
				if (byPhone(c, phone) != null) {
					return Reply.error("手机号已存在");
				}
				if (password == null || !password.equals(c.param("passwordRegistRep"))) {
					return Reply.error("两次密码输入不一致");
				}
				if (!sms(c, phone, code)) {
					return Reply.error("验证码错误");
				}
				c.backend.checkSms(phone, code);
				Map<String, Object> u = new LinkedHashMap<String, Object>();
				u.put("user_id", c.backend.store().nextId("users", "user_id"));
				u.put("user_name", phone);
				u.put("password", password);
				u.put("alias", "");
				u.put("phone", phone);
				u.put("userRole", "R1001");
				c.backend.store().table("users").add(u);
				return Reply.ok().result("isSuccess", "1");
			}
		});

		// 忘记密码: the code goes to a registered phone; the reply hands the session on (the app keeps it)
		b.action("customer/customerInfo/sendSMS.action", new Action() {
			public Reply handle(Call c) {
				String phone = c.param("phone");
				if (!isPhone(phone)) {
					return Reply.error("手机号码格式不正确");
				}
				if (byPhone(c, phone) == null) {
					return Reply.error("该手机号未注册");
				}
				c.backend.sendSms(phone, c.session);
				return Reply.ok().result("session_id", c.session.id);
			}
		});
		// the app checks nothing before this call: all checks are here
		b.action("customer/customerInfo/findPassword.action", new Action() {
			public Reply handle(Call c) {
				String phone = c.param("phone");
				String code = c.param("validateMsgCode");
				String password = c.param("password");
				Map<String, Object> u = byPhone(c, phone);
				if (phone == null || phone.length() == 0) {
					return Reply.error("手机号码不能为空");
				} else if (!isPhone(phone)) {
					return Reply.error("手机号码格式不正确");
				} else if (u == null) {
					return Reply.error("该手机号未注册");
				} else if (code == null || code.length() == 0) {
					return Reply.error("验证码不能为空");
				} else if (password == null || EMPTY_MD5.equals(password)) {
					return Reply.error("新密码不能为空");
				} else if (!password.equals(c.param("passwordRep"))) {
					return Reply.error("新密码与确认密码不同，请重新认真填写");
				} else if (!sms(c, phone, code)) {
					return Reply.error("验证码错误");
				}
				c.backend.checkSms(phone, code);
				u.put("password", password);
				return Reply.ok();
			}
		});

		// 个人信息: read, and updated field by field; both answer with the whole profile and the lists
		b.action("clientdetail/clientDetail/clientDetailInfo.action", new Action() {
			public Reply handle(Call c) {
				Map<String, Object> u = c.user();
				return u == null ? Reply.error("请先登录") : profile(c, u);
			}
		});
		b.action("clientdetail/clientDetail/updataClientInfo.action", new Action() {
			public Reply handle(Call c) {
				Map<String, Object> u = c.user();
				if (u == null) {
					return Reply.error("请先登录");
				}
				String birthday = c.param("birthday");
				String occupation = c.param("occupation");
				String hobbies = c.param("client_like_info");
				if (birthday != null) {
					try {
						LocalDate.parse(birthday);
					} catch (Exception e) {
						return Reply.error("出生日期格式不正确");
					}
				}
				if (occupation != null && c.backend.store().find("occupations", "content_id", occupation) == null) {
					return Reply.error("没有这个行业");
				}
				if (hobbies != null && names(c, "hobbies", hobbies) == null) {
					return Reply.error("没有这个爱好");
				}
				if ("1".equals(c.param("sex")) || "0".equals(c.param("sex"))) {
					u.put("sex", c.param("sex"));
				}
				set(u, "birthDay", birthday);
				set(u, "nameReal", c.param("name_real"));
				set(u, "mail", c.param("mail"));
				set(u, "occupation", occupation);
				set(u, "hobbies", hobbies);
				return profile(c, u);
			}
		});

		// 昵称 (read with no params, set by alias; "" changes nothing) and 密码 (oldPassWord, password,
		// passwordRep, validateMsgCode); a refused password change is told in result.error
		b.action("maintenance/otherUser_updateSelfInfoByApp.action", new Action() {
			public Reply handle(Call c) {
				Map<String, Object> u = c.user();
				if (u == null) {
					return Reply.error("请先登录");
				}
				String old = c.param("oldPassWord");
				String password = c.param("password");
				String code = c.param("validateMsgCode");
				String error = null;
				if (old != null) {
					if (!old.equals(u.get("password"))) {
						error = "原密码错误";
					} else if (password == null || !password.equals(c.param("passwordRep"))) {
						error = "两次新密码输入不一致";
					} else if (!sms(c, (String) u.get("phone"), code)) {
						error = "验证码错误";
					} else {
						c.backend.checkSms((String) u.get("phone"), code);
						u.put("password", password);
					}
				}
				String alias = c.param("alias");
				if (error == null && alias != null && alias.length() > 0) {
					u.put("alias", alias);
				}
				return Reply.ok().result("alias", u.get("alias") == null ? "" : u.get("alias")).result("error", error);
			}
		});
		// the code for a password change goes to the user's own phone
		b.action("maintenance/otherUser_sendSMS.action", new Action() {
			public Reply handle(Call c) {
				return sendToUser(c);
			}
		});

		// 头像: picUrl is relative to the server's root, served back by Backend
		b.action("maintenance/otherUser_getCustomerHeadImg.action", new Action() {
			public Reply handle(Call c) {
				Map<String, Object> u = c.backend.store().find("users", "user_id", c.param("customerId"));
				return Reply.ok().result("picUrl", u == null ? null : u.get("picUrl"));
			}
		});
		// multipart: the picture in part head_portrait
		b.action("maintenance/otherUser_preView.action", new Action() {
			public Reply handle(Call c) {
				Map<String, Object> u = c.user();
				byte[] picture = (byte[]) c.heavy("head_portrait");
				if (u == null) {
					return Reply.error("请先登录");
				}
				if (picture == null || picture.length == 0) {
					return Reply.error("请选择图片");
				}
				String path = "upload/head_" + u.get("user_id") + ".jpg";
				c.backend.putFile(path, picture);
				u.put("picUrl", path);
				return Reply.ok().result("picUrl", path);
			}
		});

		// 修改手机号: a code to the old phone, one to the new phone, then both checked; the new phone is
		// the login name from then on
		b.action("maintenance/change_sendSMSOld.action", new Action() {
			public Reply handle(Call c) {
				return sendToUser(c);
			}
		});
		b.action("maintenance/change_sendSMSNew.action", new Action() {
			public Reply handle(Call c) {
				String phone = c.param("phone");
				Reply refused = newPhoneRefused(c, phone);
				if (refused != null) {
					return refused;
				}
				c.backend.sendSms(phone, c.session);
				return Reply.ok();
			}
		});
		b.action("maintenance/change_changePhone.action", new Action() {
			public Reply handle(Call c) {
				String phone = c.param("phone");
				String oldCode = c.param("validateMsgCodeOld");
				String newCode = c.param("validateMsgCodeNew");
				Reply refused = newPhoneRefused(c, phone);
				if (refused != null) {
					return refused;
				}
				Map<String, Object> u = c.user();
				if (!sms(c, (String) u.get("phone"), oldCode)) {
					return Reply.error("原手机验证码错误");
				}
				if (!sms(c, phone, newCode)) {
					return Reply.error("新手机验证码错误");
				}
				c.backend.checkSms((String) u.get("phone"), oldCode);
				c.backend.checkSms(phone, newCode);
				u.put("user_name", phone);
				u.put("phone", phone);
				return Reply.ok();
			}
		});
	}

	/** MD5 of "", what the app sends for an empty password field */
	static final String EMPTY_MD5 = "d41d8cd98f00b204e9800998ecf8427e";

	static boolean isPhone(String phone) {
		return phone != null && phone.matches("1[3-9]\\d{9}");
	}

	static Map<String, Object> byPhone(Call c, String phone) {
		Map<String, Object> u = c.backend.store().find("users", "user_name", phone);
		return u != null ? u : c.backend.store().find("users", "phone", phone);
	}

	/** true if code is the last one sent to phone, and sent in this session (checkSms then uses it up) */
	static boolean sms(Call c, String phone, String code) {
		return code != null && code.equals(c.session.attrs.get("sms_" + phone)) && code.equals(c.backend.smsCode(phone));
	}

	static Reply sendToUser(Call c) {
		Map<String, Object> u = c.user();
		if (u == null) {
			return Reply.error("请先登录");
		}
		c.backend.sendSms((String) u.get("phone"), c.session);
		return Reply.ok();
	}

	static Reply newPhoneRefused(Call c, String phone) {
		if (c.user() == null) {
			return Reply.error("请先登录");
		}
		if (!isPhone(phone)) {
			return Reply.error("请正确填写手机号码！");
		}
		if (byPhone(c, phone) != null) {
			return Reply.error("该手机号已被注册");
		}
		return null;
	}

	static void set(Map<String, Object> u, String field, String value) {
		if (value != null) {
			u.put(field, value);
		}
	}

	/** the names of ids ("1,3") in table occupations or hobbies joined with ","; null if one is unknown */
	static String names(Call c, String table, String ids) {
		StringBuilder sb = new StringBuilder();
		for (String id : ids.split(",")) {
			Map<String, Object> row = c.backend.store().find(table, "content_id", id.trim());
			if (row == null) {
				return null;
			}
			sb.append(sb.length() > 0 ? "," : "").append(row.get("content_name"));
		}
		return sb.toString();
	}

	static Reply profile(Call c, Map<String, Object> u) {
		Object occupation = u.get("occupation");
		Object hobbies = u.get("hobbies");
		Map<String, Object> detail = new LinkedHashMap<String, Object>();
		detail.put("occupationList", c.backend.store().table("occupations"));
		detail.put("likeList", c.backend.store().table("hobbies"));
		return Reply.ok().result("sex", u.get("sex")).result("birthDay", empty(u.get("birthDay")) ? null : u.get("birthDay"))
				.result("nameReal", u.get("nameReal")).result("mail", u.get("mail"))
				.result("occupationName", empty(occupation) ? null : names(c, "occupations", occupation.toString()))
				.result("likeName", empty(hobbies) ? null : names(c, "hobbies", hobbies.toString())).heavy("detail", detail);
	}

	static boolean empty(Object v) {
		return v == null || v.toString().length() == 0;
	}
}
