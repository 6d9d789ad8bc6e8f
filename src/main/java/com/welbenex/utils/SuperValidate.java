/*
 * Static string checks for non-empty input and mainland-style mobile numbers.
 */
package com.welbenex.utils;

import java.util.regex.Pattern;

/**
 * 校验工具
 */
public class SuperValidate {

	/** 非空校验 */
	public static boolean isNotEmpty(String str) {
		// A whitespace-only string counts as empty.
		return str != null && str.trim().length() > 0;
	}

	/** 手机号校验 (11位, 1开头) */
	public static boolean isPhoneNO(String mobiles) {
		if (mobiles == null) {
			return false;
		}
		// Exactly 11 digits: a 1, then a digit from 3 to 9, then nine more digits.
		return Pattern.matches("^1[3-9]\\d{9}$", mobiles);
	}
}
