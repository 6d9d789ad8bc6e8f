/*
 * These are static helpers for calling the app server. getData JSON-encodes a pageData map,
 * form-posts it through httpRequest and turns the reply text into a DTO. post sends files and
 * fields as multipart/form-data and parses the reply the same way. Both send the session id stored
 * under session_id as a JSESSIONID cookie. isLogin issues a separate Apache HttpClient GET and
 * reads an isLogin flag from the decoded DTO.
 */
package com.welbenex.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.welbenex.constants.Constants;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.arnx.jsonic.JSON;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class Operation {

	private static Context context;
	private static SharedPreferences sp;

	public static DTO getData(String uripath, String requestMethod, Map<String, String> params, Map<String, Object> paramsHeavy) throws Exception {
		String urlStr = Constants.SERVER_URL + uripath;
		// 获取pageDataJson 转化回dto jsonstring
		Map<String, Object> pageData = SuperUtils.getMapHeavy("params", params);
		// paramsHeavy is added even when null, so the encoded JSON then carries a paramsHeavy
		// entry with a null value.
		pageData.put("paramsHeavy", paramsHeavy);
		// Map转换为JSONString
		String result = httpRequest(urlStr, requestMethod, "pageData=" + JSON.encode(pageData));
		DTO dto = new DTO();
		// The server signals an error by embedding the marker string in its reply. The regex takes
		// everything from the marker to the end of that line, and the marker is then removed. For
		// example, the line "<marker>Name required" yields the error "Name required".
		if (result.contains("id_client_exception_flag_OP9J8SW4")) {
			// 正则Pattern
			Pattern p = Pattern.compile("id_client_exception_flag_OP9J8SW4.*$", Pattern.MULTILINE);
			// 现在创建 matcher 对象
			Matcher m1 = p.matcher(result);
			if (m1.find()) {
				// 客户端异常
				String errMsg = m1.group(0).replace("id_client_exception_flag_OP9J8SW4", ""); // 取消CODE只要显示信息
				dto.setErrors(new String[] { errMsg });
			} else {
				// 服务器端异常
				dto.setErrors(new String[] { "服务器端错误" });
			}
		} else {
			// With no marker, a non-empty reply is decoded as DTO JSON. An empty reply becomes the
			// generic server-error message.
			if (SuperValidate.isNotEmpty(result)) {
				dto = JSON.decode(result, DTO.class);
			} else {
				dto.setErrors(new String[] { "服务器端错误" });
			}
		}

		return dto;
	}

	public static String httpRequest(String requestUrl, String requestMethod, String outputStr) throws Exception {
		String result = new String();
		try {
			URL url = new URL(requestUrl);
			HttpURLConnection httpUrlConn = (HttpURLConnection) url.openConnection();

			// 自定义请求头，携带服务器端分配的sessionid
			httpUrlConn.setDoOutput(true);
			httpUrlConn.setDoInput(true);
			httpUrlConn.setUseCaches(false);
			String sessionId = PrivateShardedPreference.getInstance(context).getString("session_id", "");
			httpUrlConn.setRequestProperty("Cookie", "JSESSIONID=" + sessionId);
			httpUrlConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			httpUrlConn.addRequestProperty("user-agent", "app_android");

			// 设置请求方式（GET/POST）
			httpUrlConn.setRequestMethod(requestMethod);

			// Only GET connects explicitly here; for other methods, getOutputStream or
			// getInputStream opens the connection.
			if ("GET".equalsIgnoreCase(requestMethod))
				httpUrlConn.connect();

			// 当有数据需要提交时
			if (outputStr != null) {
				OutputStream outputStream = httpUrlConn.getOutputStream();
				// 注意编码格式，防止中文乱码
				outputStream.write(outputStr.getBytes("UTF-8"));
				outputStream.close();
			}

			// Calling getInputStream sends the request and waits for the response, so the headers
			// read next are available.
			httpUrlConn.getInputStream();

			String cookieval = httpUrlConn.getHeaderField("set-cookie");

			String sessionCookie = null;
			if (cookieval != null && !"".equals(cookieval)) {
				// This keeps the text before the first semicolon, e.g. "JSESSIONID=abc; Path=/"
				// gives "JSESSIONID=abc".
				sessionCookie = cookieval.substring(0, cookieval.indexOf(";"));
			}

			// 将返回的输入流转换成字符串
			result = SuperUtils.gzip2String(httpUrlConn);

			// 释放资源
			httpUrlConn.disconnect();

		} catch (ConnectException ce) {
			Log.e(Operation.class.getName(), "server connection timed out!");
			// Connect failures are rethrown with a timeout message. Any other exception is logged
			// and rethrown unchanged, so callers such as getData see it.
			throw new Exception("server connection timed out!", ce);
		} catch (Exception e) {
			Log.e(Operation.class.getName(), "server connection error!");
			throw e;
		}
		return result;
	}

	/**
	 * <b>description:</b> 判断是否登陆
	 * 
	 * @param uripath
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static boolean isLogin(String uripath) {
		DTO dto = new DTO();
		HttpGet httpGet = new ConnNet().gethttGet(uripath, "");
		HttpClient client = null;
		HttpResponse httpResponse = null;
		try {
			client = new DefaultHttpClient();
			httpGet.addHeader("user-agent", "android");
			httpResponse = client.execute(httpGet);
			// It returns true only on status 200 with the result's isLogin equal to "1". Any other
			// status, any other value and each caught exception give false.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				String result = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
				dto = JSON.decode(result, DTO.class);
				if ("1".equals(dto.getResult().get("isLogin"))) {
					return true;
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/// begin:put as a file
	static String multipart_form_data = "multipart/form-data";
	static String twoHyphens = "--";
	/**
	 * Each part begins with "--" plus this boundary, and the body ends with "--" boundary "--".
	 * The same value is declared in the Content-Type header in post.
	 */
	static String boundary = "****************fD4fH3gL0hK7aI6";
	static String lineEnd = "\r\n";

	private static void addFileContent(Map<String, Object> files, DataOutputStream output) {
		for (Map.Entry<String, Object> file : files.entrySet()) {
			File uploadFile = (File) file.getValue();
			StringBuilder split = new StringBuilder();
			split.append(twoHyphens + boundary + lineEnd);
			split.append("Content-Disposition: form-data; name=\"" + file.getKey() + "\"; filename=\"" + uploadFile.getName() + "\"" + lineEnd);
			// The extension is whatever follows the last dot, matched case-sensitively. "a.JPG"
			// therefore becomes application/octet-stream, and a name with no dot is compared as a
			// whole.
			String fileExt = uploadFile.getName().substring(uploadFile.getName().lastIndexOf(".") + 1);
			String ContentType = "";
			if ("png".equals(fileExt) || "pnz".equals(fileExt)) {
				ContentType = "image/png";
			} else if ("bmp".equals(fileExt)) {
				ContentType = "image/bmp";
			} else if ("gif".equals(fileExt)) {
				ContentType = "image/gif";
			} else if ("ico".equals(fileExt)) {
				ContentType = "image/x-icon";
			} else if ("jpeg".equals(fileExt) || "jpg".equals(fileExt)) {
				ContentType = "image/jpeg";
			} else {
				ContentType = "application/octet-stream";
			}
			split.append("Content-Type: " + ContentType + lineEnd);
			// A blank line separates the part headers from the raw file bytes, which are copied in
			// 1024-byte chunks and followed by CRLF.
			split.append(lineEnd);
			try {
				output.writeBytes(split.toString());
				InputStream is = new FileInputStream(uploadFile);
				byte[] buffer = new byte[1024];
				int len;
				while ((len = is.read(buffer)) != -1) {
					output.write(buffer, 0, len);
				}
				is.close();
				output.writeBytes(lineEnd);
			} catch (IOException e) {
				// I/O failures are wrapped in an unchecked exception, which leaves post through
				// its IOException-free path.
				throw new RuntimeException(e);
			}
		}
	}

	private static void addFormField(Map<String, String> params, DataOutputStream output) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			sb.append(twoHyphens + boundary + lineEnd);
			sb.append("Content-Disposition: form-data; name=\"" + param.getKey() + "\"" + lineEnd);
			sb.append(lineEnd);
			sb.append(param.getValue());
			sb.append(lineEnd);
		}
		try {
			// DataOutputStream.writeBytes writes only the low eight bits of each char, so each
			// character of a field name or value becomes one byte.
			output.writeBytes(sb.toString());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static DTO post(String urlString, Map<String, String> params, Map<String, Object> files) {
		/************** begin:send request **************/
		HttpURLConnection conn = null;
		DataOutputStream output = null;
		BufferedReader input = null;
		try {
			URL url = new URL(Constants.SERVER_URL + urlString);
			// ---------------------自定义请求头 --------------------------
			String sessionId = PrivateShardedPreference.getInstance(context).getString("session_id", "");

			conn = (HttpURLConnection) url.openConnection();
			// The connect timeout is 1000 × 120 ms, which is 120 seconds; no read timeout is set.
			conn.setConnectTimeout(1000 * 120); // set timeout
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Cookie", "JSESSIONID=" + sessionId);
			conn.setRequestProperty("Connection", "keep-alive");
			conn.setRequestProperty("Content-Type", multipart_form_data + "; boundary=" + boundary);
			conn.addRequestProperty("user-agent", "app_android");
			conn.connect();

			output = new DataOutputStream(conn.getOutputStream());
			// File parts are written before plain fields, and the closing delimiter follows both.
			addFileContent(files, output);
			addFormField(params, output);
			output.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
			output.flush();
			// result
			int ret_code = conn.getResponseCode();
			if (ret_code == 200) {
				input = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				String oneLine = null;
				StringBuilder strBuilder = new StringBuilder();
				while ((oneLine = input.readLine()) != null) {
					// Lines are rejoined with CRLF, so the marker regex below still works line by
					// line.
					strBuilder.append(oneLine).append(lineEnd);
				}
				DTO dto = new DTO();
				String result = strBuilder.toString();

				if (result.contains("id_client_exception_flag_OP9J8SW4")) {
					// 正则Pattern
					Pattern p = Pattern.compile("id_client_exception_flag_OP9J8SW4.*$", Pattern.MULTILINE);
					// 现在创建 matcher 对象
					Matcher m1 = p.matcher(result);
					if (m1.find()) {
						// 客户端异常
						String errMsg = m1.group(0);// 取消CODE只要显示信息
						errMsg = errMsg.replace("id_client_exception_flag_OP9J8SW4", "");
						dto.setErrors(new String[] { errMsg });
					} else {
						// 服务器端异常
						dto.setErrors(new String[] { "服务器端错误" });
					}

				} else {
					if (SuperValidate.isNotEmpty(result)) {
						dto = JSON.decode(result, DTO.class);
					} else {
						dto.setErrors(new String[] { "服务器端错误" });
					}
				}

				return dto;

			} else {
				// Any status other than 200 becomes a RuntimeException naming the full URL.
				throw new RuntimeException("请求‘" + (Constants.SERVER_URL + urlString) + "’失败！");
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally {
			// This runs after the return above too: streams are closed before the connection is
			// released.
			try {
				if (output != null) {
					output.close();
				}
				if (input != null) {
					input.close();
				}
			} catch (IOException e) {
				throw new RuntimeException(e);
			}

			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * sp is only read and written through these two accessors.
	 */
	public static SharedPreferences getSp() {
		return sp;
	}

	public static void setSp(SharedPreferences sp) {
		Operation.sp = sp;
	}
}
