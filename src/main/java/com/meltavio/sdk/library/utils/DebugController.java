/*
 * Holds process-wide test switches as public static boolean fields that are not final, so any code
 * can read them through the class name and reassign them at runtime. Each starts at the value
 * written here, and a change is seen by every later reader in the process.
 */
package com.meltavio.sdk.library.utils;

/**
 * No constructor or methods are declared; the class serves only as a holder for these static
 * fields.
 */
public class DebugController {

    //测试支付宝
    public static boolean testAlipay = false;

    public static boolean testLogger = false;

    public static boolean testDeviceIdSDK = true;

    public static boolean testJsIpaynowWxH5Pay = false;

    /**
     * 今日头条
     */
    public static boolean testJinRiTouTiao2 = true;

    public static boolean testMuMuEmulator = false;

    public static boolean testLogNotAutoLogin = false;

    public static boolean testSetLoginTypeWhenNoUseLoginDialogAndAutoLogin = false;


    public static boolean testIsHaiWangBuYuPackage = false;

    public static boolean testCancelCertAutoTouristLogin = false;

    public static boolean testStroge = true;

    public static boolean testTouristBingingWechat = true;

    public static boolean testChannelSdkClass = true;

    public static boolean testIngameFailAutoCall = true;

    public static boolean testDownloadByBrower = true;

    public static boolean testDownloadByBrowerNew = true;

    public static boolean testDownloadCloseLogin = true;

    public static boolean testPhoneLoginMengqu = true;

    public static boolean testIsWxH5PayEnterShouldOverrideUrlLoading = true;

    public static boolean testMengquAddSdkVersion = true;

    public static boolean testIngameFailNotShowDialog = true;

    public static boolean testPayController = false;

    public static boolean testDeviceIdLogTxt = true;

}
