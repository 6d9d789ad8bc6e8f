/*
 * This is a process-wide singleton over the private SharedPreferences file "shared". getInstance
 * stores each caller's context, but only the first instance creation opens the file. Every put
 * goes through one static Editor and commits synchronously right away, so the value is on disk
 * before the call returns.
 */
package com.welbenex.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 封装了SharedPerences
 * 
 */

public class PrivateShardedPreference {
	private static SharedPreferences sp;
	private static SharedPreferences.Editor editor;
	private static Context mContext;
	private static PrivateShardedPreference pSp;

	private PrivateShardedPreference() {
		if (sp == null) {
			// The file is opened once per process, since sp is static and is set only while it is
			// still null.
			sp = mContext.getSharedPreferences("shared", Context.MODE_PRIVATE);
		}
		if (editor == null) {
			editor = sp.edit();
		}
	}

	public static final PrivateShardedPreference getInstance(Context context) {
		mContext = context;
		if (pSp == null) {
			pSp = new PrivateShardedPreference();
		}
		return pSp;
	}

	/** 插入string数据 */
	public void putString(String key, String value) {
		editor.putString(key, value);
		commit();
	}

	/** 插入布尔数据 */
	public void putBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
		commit();
	}

	/** 插入Integer数据 */
	public void putInteger(String key, int value) {
		editor.putInt(key, value);
		commit();
	}

	/** 将String数组转化成以，分割的字符串存储在SharedPreference中 */
	public void putSharedPreference(String key, String[] values) {
		String regularEx = ",";
		String str = "";
		if (values != null && values.length > 0) {
			for (String value : values) {
				// Each value is followed by a comma, e.g. {"a","b"} is stored as "a,b,". A null or
				// empty array writes nothing.
				str += value;
				str += regularEx;
			}
			editor = sp.edit();
			editor.putString(key, str);
			editor.commit();
		}
	}

	/** 移除sp文件中的数据 */
	public void remove(String key) {
		// The remove is queued only when the key exists, so a missing key causes no commit.
		if (sp.contains(key)) {
			editor.remove(key);
			commit();
		}
	}

	/** 获取保存在sp文件中的String数据 */
	public String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	/** 获取保存在sp文件中的boolean数据 */
	public boolean getBoolean(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public int getInteger(String key, int defValue) {
		return sp.getInt(key, defValue);
	}

	/** 获取到sp文件中的String数组 */
	public String[] getSharedPreference(String key) {
		String regularEx = ",";
		String str = "";
		String[] values; // 定义返回字符串数组
		str = sp.getString(key, "");
		// String.split drops trailing empty strings, so "a,b," gives ["a","b"]. A missing key
		// reads as "", which gives one empty string.
		values = str.split(regularEx);
		return values;
	}

	/** 将数据写入到文件中 */
	private void commit() {
		if (editor != null) {
			// commit() writes synchronously, and its boolean result is ignored here.
			editor.commit();
		}
	}
}
