// Stand-in for the WeChat open SDK (a payment and sign-in service that can't be had here):
// the command types that requests and responses carry.
package com.tencent.mm.sdk.constants;

public class ConstantsAPI {
	public static final int COMMAND_SENDAUTH = 1;
	public static final int COMMAND_PAY_BY_WX = 5;
}
