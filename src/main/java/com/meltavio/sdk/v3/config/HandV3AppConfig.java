/*
 * Holds process-wide login, account and feature-switch state as public static fields with no
 * methods. Other code reads and writes these fields directly, so a value set here is shared by all
 * code in the process until something overwrites it.
 */
package com.meltavio.sdk.v3.config;

public class HandV3AppConfig {
    /**
     * Login-type codes are strings numbered 1 to 6, while the game login types below are ints
     * starting at 101.
     */
    public static final String LOGIN_TYPE_CODE = "1";
    public static final String LOGIN_TYPE_PASSWORD = "2";
    public static final String LOGIN_TYPE_TOURIST = "3";
    public static final String LOGIN_TYPE_WECHAT = "4";
    public static final String LOGIN_TYPE_PHONE_AUTH = "5";
    public static final String LOGIN_TYPE_PHONE_LOGIN = "6";

    /**
     * Unlike its two neighbours this field is not final, so it can be reassigned at run time.
     */
    public static int GAME_LOGIN_TYPE_PRESENT = 101;
    public static final int GAME_LOGIN_TYPE_PHONE = 102;
    public static final int GAME_LOGIN_TYPE_WECHAT = 103;

    /**
     * Session strings start as null until assigned, while the string flags below start as "0" and
     * the int switches at their listed defaults.
     */
    public static String sToken;
    public static String sAppId;
    public static String sUserName;
    public static String sRefToken;
    public static String sThirdHeadUrl;
    public static String sThirdName;
    public static String sUserId;
    public static String sSVersion;
    public static String sHasBindMobile;
    public static boolean sIsUseV3 = true;
    public static boolean sIsChangeAccount = false;
    public static String sQQContent = "";
    public static String sPhoneContent = "";
    public static int sOneClickLoginSwitch = 1;
    public static int sGetPhoneInfoSatus = 20;
    public static int sOpenWechar = 1;
    public static int sOpenTourist = 0;

    public static int isRealNameAuth = 0;
    public static int isWhetherRechargeActive = 0;

    public static String sIsShowFloat = "0";
    public static String isResultStatus = "0";

    public static String payWay = "1";

    public static String handPayOrder = "";

    public static int forcedUpdate = 0;

    public static final String TAG = "==============";
}
