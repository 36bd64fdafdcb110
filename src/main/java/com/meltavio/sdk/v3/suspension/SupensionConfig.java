/*
 * Shared constants for the floating menu pages, plus a process-wide click throttle.
 */
package com.meltavio.sdk.v3.suspension;

public class SupensionConfig {
    public static String FLOATURL = "https://web.sdkvendor.example/cashier-3/";

    /**
     * Intent action values that SuspensionActivityWeb maps to the page path segments declared
     * below; those segments are appended to FLOATURL.
     */
    public static String ACCOUNT = "account";
    public static String FULI = "fuli";
    public static String KEFU = "kefu";
    public static String ZHUXIAO = "zhuxiao";

    public static String ONLINE_SERVICE = "online_service";
    // 客服
    public static String SERVICE = "service";
    // 福利
    public static String WELFARE = "welfare";
    // 用户中心
    public static String USERINFO = "userinfo";
    // 注销账号
    public static String ACCOUNTSHOWDOWN = "logout";
    public static int IS_REGISTER = 0;

    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * 防止快速点击，距上次点击超过 MIN_CLICK_DELAY_TIME 时返回 true
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        // The time is stored on every call, even a rejected one, so calls at 0, 500 and 1400 ms
        // return true, false, false: 1400 is only 900 ms after 500.
        lastClickTime = curClickTime;
        return flag;
    }
}
