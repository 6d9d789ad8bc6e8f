/*
 * Static helpers used across the app: building string maps, saving and reading the logged-in
 * user's id, name and session in the private "preferences" store, pulling lists out of a DTO's
 * heavy result map, gzip compressing text and inflating a gzip HTTP body, and taking a file
 * extension. setUserInfo and getUserInfo share one file name and the same three keys, so a bean
 * written by one is read back by the other. The DTO getters all depend on DTO.getResultHeavy
 * returning a map whose entries hold nested maps or lists.
 */
package com.welbenex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.welbenex.bean.LoginBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** * 一些常用的方法,静态方法便于使用,一些不常用的可以实例化方法使用 */
public class SuperUtils {
	
	/**
	 * 获取一个map,参数按 key,value 交替传入
	 * 
	 * @return
	 */
	public static Map<String, String> getMap(String... strings) {
		// Arguments are read in pairs, key then value, so getMap("a","1","b","2") gives {a=1,
		// b=2}. A repeated key keeps the later value, and an odd count throws
		// ArrayIndexOutOfBoundsException when strings[i + 1] runs past the end.
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < strings.length; i += 2) {
			map.put(strings[i], strings[i + 1]);
		}
		return map;
	}

	public static Map<String, Object> getMapHeavy(String key, Object vlaue) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(key, vlaue);
		return map;
	}

	/**
	 * 从一个含有Map的List中获取数据
	 * 
	 * @param listMap
	 * @param key
	 * @return
	 */
	public static String ListMapToString(List<Map<String, String>> listMap, String key) {
		// Only the first map in the list is consulted. A null or empty list, or a key that first
		// map lacks, gives the empty string, while a key present with a null value returns null.
		if (listMap != null && listMap.size() != 0) {
			Map<String, String> map = listMap.get(0);
			if (map.containsKey(key)) {
				return map.get(key);
			}
		}
		return "";
	}

	/**
	 * 从xml文件获取map数据
	 * 
	 * @param path
	 * @return
	 */
	public static String getMapFromXml(String path) {
		return null;
	}

	/**
	 * 获取当前用户信息
	 * 
	 * @param activity
	 * @return
	 */
	public static LoginBean getUserInfo(Context activity) {
		// Reads the same private file and keys that setUserInfo writes; a key never stored comes
		// back as an empty string, so before any save the bean has three empty fields.
		SharedPreferences settings = activity.getSharedPreferences("preferences", Context.MODE_PRIVATE);
		LoginBean bean = new LoginBean();
		bean.setUserId(settings.getString("current_user_id", ""));
		bean.setUserName(settings.getString("userName", ""));
		bean.setSessionId(settings.getString("session_id", ""));
		return bean;
	}

	/**
	 * 设置用户信息
	 * 
	 * @param activity
	 */
	public static void setUserInfo(LoginBean bean, Context activity) {
		SharedPreferences settings = activity.getSharedPreferences("preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = settings.edit();
		edit.putString("current_user_id", bean.getUserId());
		edit.putString("userName", bean.getUserName());
		edit.putString("session_id", bean.getSessionId());
		// commit blocks until the values are written and returns whether it succeeded; that result
		// is not checked here.
		edit.commit();
	}

	// 是否登录
	public static boolean isLogin(Context activity) {
		// Login state rests only on the stored "current_user_id" being non-empty as
		// SuperValidate.isNotEmpty decides; userName and session_id are not looked at.
		PrivateShardedPreference settings = PrivateShardedPreference.getInstance(activity);
		String current_user_id = settings.getString("current_user_id", "");
		return SuperValidate.isNotEmpty(current_user_id);
	}

	/**
	 * {"detail":{"detailItem":[],"detailDescribe":[],"isCollect":true,
	 * "detailEvaluation":[],"detailG":{},"detailItemCount":[],"detailPic":[]}}
	 */
	// 详情
	// 场馆图片
	@SuppressWarnings("unchecked")
	public static List<Map<String, Object>> getVenueDetails(DTO result) {
		// Each detail getter follows this pattern: take "detail" from the heavy result, treat it
		// as a map of lists and return one entry. The generic cast is unchecked, so a missing
		// "detail" throws NullPointerException on the next line, an entry of another shape fails
		// with ClassCastException only where the caller uses it, and a missing inner key returns
		// null.
		Map<String, List<Map<String, Object>>> mapList = (Map<String, List<Map<String, Object>>>) result
				.getResultHeavy().get("detail");
		return mapList.get("detailPic");
	}

	// 评价
	@SuppressWarnings("unchecked")
	public static List<Map<String, Object>> getAssessDetails(DTO result) {
		Map<String, List<Map<String, Object>>> mapList = (Map<String, List<Map<String, Object>>>) result
				.getResultHeavy().get("detail");
		return mapList.get("detailEvaluation");
	}

	// 项目
	@SuppressWarnings("unchecked")
	public static List<Map<String, Object>> getProjact(DTO result) {
		Map<String, List<Map<String, Object>>> mapList = (Map<String, List<Map<String, Object>>>) result
				.getResultHeavy().get("detail");
		return mapList.get("detailItem");
	}

	// 场地
	@SuppressWarnings("unchecked")
	public static List<Map<String, Object>> getSpace(DTO result) {
		Map<String, List<Map<String, Object>>> mapList = (Map<String, List<Map<String, Object>>>) result
				.getResultHeavy().get("detail");
		return mapList.get("detailItemCount");
	}

	// 优惠券信息
	@SuppressWarnings("unchecked")
	public static List<Map<String, Object>> getCardTicket(DTO result) {
		Map<String, List<Map<String, Object>>> mapList = (Map<String, List<Map<String, Object>>>) result
				.getResultHeavy().get("detail");
		return mapList.get("cardTicketList");
	}

	// 获取优惠券信息
	@SuppressWarnings("unchecked")
	public static List<Map<String, Object>> getCardTicketKeyList(DTO result) {
		Map<String, List<Map<String, Object>>> mapList = (Map<String, List<Map<String, Object>>>) result
				.getResultHeavy().get("detail");
		return mapList.get("cardTicketKeyList");
	}

	// 获取优惠券注意事项
	@SuppressWarnings("unchecked")
	public static List<Map<String, Object>> getCardTicketRemarkList(DTO result) {
		Map<String, List<Map<String, Object>>> mapList = (Map<String, List<Map<String, Object>>>) result
				.getResultHeavy().get("detail");
		return mapList.get("cardTicketRemarkList");
	}

	// 获取优惠券补充信息
	@SuppressWarnings("unchecked")
	public static List<Map<String, Object>> getCardTicketSupplementInfo(
			DTO result) {
		Map<String, List<Map<String, Object>>> mapList = (Map<String, List<Map<String, Object>>>) result
				.getResultHeavy().get("detail");
		return mapList.get("cardTicketRemarkList");
	}

	// 开馆时间
	@SuppressWarnings("unchecked")
	public static List<Map<String, Object>> getDetailConfig(DTO result) {
		Map<String, List<Map<String, Object>>> mapList = (Map<String, List<Map<String, Object>>>) result
				.getResultHeavy().get("detail");
		return mapList.get("detailConfig");
	}

	// 基本信息
	@SuppressWarnings("unchecked")
	public static List<Map<String, Object>> getBasicInfo(DTO result) {
		Map<String, List<Map<String, Object>>> mapList = (Map<String, List<Map<String, Object>>>) result
				.getResultHeavy().get("detail");
		return mapList.get("detailG");
	}

	// 职业列表
	@SuppressWarnings("unchecked")
	public static List<Map<String, Object>> getOccupationList(DTO result) {
		Map<String, List<Map<String, Object>>> mapList = (Map<String, List<Map<String, Object>>>) result
				.getResultHeavy().get("detail");
		return mapList.get("occupationList");
	}

	// 您可能感兴趣的服务
	@SuppressWarnings("unchecked")
	public static List<Map<String, Object>> getLikeList(DTO result) {
		Map<String, List<Map<String, Object>>> mapList = (Map<String, List<Map<String, Object>>>) result
				.getResultHeavy().get("detail");
		return mapList.get("likeList");
	}

	// 获取收银台所有信息列表
	@SuppressWarnings("unchecked")
	public static Map<String, Object> getPayPlanInfoList(DTO result) {
		// The whole "payPlanInfo" map is returned so the caller can read its entries;
		// getCouponsListInConfirmation reads the "giftCards" list from the same node.
		return (Map<String, Object>) result.getResultHeavy().get("payPlanInfo");
	}

	// 收银台获取优惠券
	@SuppressWarnings("unchecked")
	public static List<Map<String, Object>> getCouponsListInConfirmation(
			DTO result) {
		Map<String, List<Map<String, Object>>> mapList = (Map<String, List<Map<String, Object>>>) result
				.getResultHeavy().get("payPlanInfo");
		return mapList.get("giftCards");
	}

	// 获取档期
	@SuppressWarnings("unchecked")
	public static List<Map<String, Object>> getScheduledDate(DTO result) {
		// The schedule and order getters cast a top-level entry of the heavy result straight to a
		// list and return null when the key is absent.
		return (List<Map<String, Object>>) result.getResultHeavy().get(
				"service_array");
	}

	// 获取场馆档期
	@SuppressWarnings("unchecked")
	public static List<Map<String, Object>> getScheduledDateOther(DTO result) {
		return (List<Map<String, Object>>) result.getResultHeavy().get(
				"gym_info");
	}

	// 获取消费详情
	@SuppressWarnings("unchecked")
	public static List<Map<String, Object>> getOrderItemDetails(DTO result) {

		return (List<Map<String, Object>>) result.getResultHeavy().get(
				"orderItemDetailList");
	}

	// 获取付款方式
	@SuppressWarnings("unchecked")
	public static List<Map<String, Object>> getOrderItemPayTypeDetails(
			DTO result) {

		return (List<Map<String, Object>>) result.getResultHeavy().get(
				"orderBillDetailList");
	}

	/**
	 * 获取pager对象 pager结构 pager.get("rows")获取List<Map<String, Object>> , 一般用于分型数据
	 */
	@SuppressWarnings("unchecked")
	public static List<Map<String, Object>> getPagerRows(DTO result) {
		// Paged responses nest their records under "pager" and then "rows"; a response without
		// "pager" throws NullPointerException here.
		Map<String, List<Map<String, Object>>> mapList = (Map<String, List<Map<String, Object>>>) result
				.getResultHeavy().get("pager");
		return mapList.get("rows");
	}

	public SuperUtils() {

	}

	/** * 压缩 ,对于有中文的字符，要转成uTF-8 * * @param str 待压缩的字符串 * @return 压缩后的字节数组 */
	public static byte[] gzip(String str) {
		byte[] compressed = null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gzip = null;
		try {
			gzip = new GZIPOutputStream(out);
			// Text is encoded as UTF-8 before compression so Chinese characters survive, and the
			// reader must decode with UTF-8 after inflating; a null str throws
			// NullPointerException.
			gzip.write(str.getBytes("UTF-8"));
			gzip.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closing the GZIPOutputStream writes the gzip trailer, which flush does not, so out
			// is read only after close. On an IOException the stack trace is printed and whatever
			// bytes were written are still returned.
			if (gzip != null) {
				try {
					gzip.close();
				} catch (IOException e) {
				}
			}
		}
		compressed = out.toByteArray();
		return compressed;
	}

	public static String gzip2String(HttpURLConnection conn) throws IOException {

		// GZIPInputStream reads the gzip header as soon as it is built, so a body that is not gzip
		// throws IOException here, before the loop starts.
		GZIPInputStream gzip = new GZIPInputStream(conn.getInputStream());
		byte[] buffer = new byte[1024];
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int len = 0;
		// Copies the inflated body 1024 bytes at a time until read returns -1, then decodes all
		// collected bytes as UTF-8.
		do {
			len = gzip.read(buffer, 0, buffer.length);
			if (len == -1) {
				break;
			}
			out.write(buffer, 0, len);
		} while (len != -1);
		out.flush();
		gzip.close();
		out.close();
		return out.toString("UTF-8");

	}

	/**
	 * 解析特殊图片后缀名
	 */
	public static String getExtention(String fileName) {
		// Takes the text after the last dot: "a.b.png" gives "png". With no dot, lastIndexOf
		// returns -1 and substring(0) returns the whole name, so "readme" stays "readme".
		int pos = fileName.lastIndexOf(".");
		return fileName.substring(pos + 1);
	}
}
