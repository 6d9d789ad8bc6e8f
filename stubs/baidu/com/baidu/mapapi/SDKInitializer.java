// Stand-in for the Baidu map SDK (a renderer that can't be had here): the SDK start-up call.
// The stand-in needs no set-up, so it does nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static void initialize(Context context) {
	}
}
