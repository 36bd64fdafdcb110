/*
 * Groups shared constants: string keys for the app id, push settings and user fields such as
 * userid and token, plus Integer codes 101 to 104 for the login types.
 */
package com.meltavio.mutisdk.library.game;

public class SdkGameParam {

	public static final String appid = "appid";
	public static final String JPUSH_APPKEY = "JPUSH_APPKEY";
	public static final String JPUSH_SECRET = "JPUSH_Secret";
	public static final String hasBindMobile = "hasBindMobile";
	public static final String loginWay = "loginWay";
	public static final String username = "username";
	public static final String thirdName = "thirdName";
	public static final String userid = "userid";
	public static final String token = "token";

	public static final String thirdHeadUrl = "thirdHeadUrl";

	/**
	 * These are boxed Integers, so compare them with equals or after unboxing; == compares
	 * references.
	 */
	public static final Integer LOGIN_DEFAULT = 101;
	public static final Integer LOGIN_PHONE = 102;
	public static final Integer LOGIN_WX = 103;
	public static final Integer LOGIN_QQ = 104;

}
