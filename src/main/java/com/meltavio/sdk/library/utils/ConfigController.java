package com.meltavio.sdk.library.utils;

/**
 * Switches read from the properties file (SdkDataConfig) or set at run time; all default to 0.
 */
public class ConfigController {
    public static int PACKAGE_DONOTUPDATE = 0;
    public static int GAME_ISONLYSINGLE = 0;
    public static int GAME_ISONLYSINGLE_SIGN = 0;
    public static int USE_SINGLE_SDK = 0;
    public static int PAY_PAYTYPE = 0;
    /**
     * Set to 1 when an APK download starts; the next login fails once and resets it.
     */
    public static int LOGIN_FAIL_WHEN_UPDATE = 0;
}
