/*
 * Holds feature switches as public static boolean fields read through the class name. Most are
 * static final constants with literal values, so the compiler inlines them into code that reads
 * them, and changing one means recompiling those callers. ISEFFECT_KEFU and ISEFFECT_TXVOICE are
 * not final and can be reassigned at runtime, a change seen process-wide.
 */
package com.meltavio.sdk.library.utils;

public class FunctionEffectHandlerUtil {


    public static final boolean ISEFFECT_NEWGETTASKS = true;

    /**
     * 读取SDK参数
     */
    public static final boolean ISEFFECT_READ_SDKPARAMS = true;

    /**
     * 游戏内部功能开关
     */
    public static final boolean ISEFFECT_INGAME_OPEN = true;

    /**
     * 全部权限开关
     */
    public static final boolean ISEFFECT_PERMISSION_ALL_OPEN = false;
    /**
     * 定位权限开关
     */
    public static final boolean ISEFFECT_LOCATION_PERMISSON_OPEN = true;

    /**
     * @Description 海旺提示开关
     */
    public static final boolean ISEFFECT_HAIWANG_TOAST_OPEN = false;

    public static final boolean ISEFFECT_DISMISS_PERMISSON_OPEN = true;

    /**
     * 客服开关
     */
    public static boolean ISEFFECT_KEFU = false;

    /**
     * 语音客服开关
     */
    public static boolean ISEFFECT_TXVOICE = false;

    /**
     * 腾讯直播开关
     */
    public static final boolean ISEFFECT_TXLIVE = false;

    public static final boolean ISEFFECT_HM_PAYWEB_ALIPAYWAP_P = false;

    public static final boolean ISEFFECT_COMMON_DEBUG = false;

    public static final boolean ISEFFECT_COMMON_LOG_UPLOAD = true;

}
