/*
 * Holds fixed merchant number, key and app identifier strings as shared public constants.
 */
package net.sourceforge.gallarel;

public class ConstantsWx {
	
	/**商户号*/ 
	public static final String MCH_ID = "YOUR_MCH_ID";
	
	/**
	 * Key string kept alongside the merchant number above.
	 */
	public static final String API_KEY = "YOUR_API_KEY";
	
	//微信开放平台申请到的app
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	
}
