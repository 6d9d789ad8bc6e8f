/*
 * Builds GET requests against the app server by prefixing SERVER_URL to a path and appending an
 * optional query string.
 */
package com.welbenex.utils;

import com.welbenex.constants.Constants;

import org.apache.http.client.methods.HttpGet;

/**
 * 网络连接
 */
public class ConnNet {

	/** 生成访问服务器的GET请求 */
	public HttpGet gethttGet(String uripath, String params) {
		String url = Constants.SERVER_URL + uripath;
		// Null or empty params add nothing; with path "a" and params "x=1" the URL is SERVER_URL +
		// "a?x=1".
		if (params != null && params.length() > 0) {
			url += "?" + params;
		}
		return new HttpGet(url);
	}
}
