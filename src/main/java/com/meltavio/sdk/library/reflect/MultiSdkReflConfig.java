/*
 * Fixed lookup table from integer channel codes to fully qualified class-name strings, filled once
 * in a static initializer when the class is first used. Each constant names one class in a single
 * shared package, and multiSdkMap binds a numeric code to each, so code holding only a number can
 * find the matching name. The map is public, static and mutable, so every reader shares one table
 * and any change to it is seen everywhere.
 */
package com.meltavio.sdk.library.reflect;

import java.util.HashMap;
import java.util.Map;

public class MultiSdkReflConfig {

    /**
     * These are plain strings, so the compiler does not check that a class with each name exists.
     * A typo or a case mismatch in a simple name is not caught at build time.
     */
    public static final String CLASS_SDK_NULL = "com.meltavio.mutisdk.library.api.sdk.NullSdk";
    public static final String CLASS_SDK_MELTAVIO = "com.meltavio.mutisdk.library.api.sdk.MeltaVioSdk";
    public static final String CLASS_SDK_UC = "com.meltavio.mutisdk.library.api.sdk.UCsdk";
    public static final String CLASS_SDK_YSDK = "com.meltavio.mutisdk.library.api.sdk.YingYongBaoSdk";
    public static final String CLASS_SDK_OPPO = "com.meltavio.mutisdk.library.api.sdk.OppoSdk";
    public static final String CLASS_SDK_VIVO = "com.meltavio.mutisdk.library.api.sdk.VivoSdk";
    public static final String CLASS_SDK_HUAWEI = "com.meltavio.mutisdk.library.api.sdk.HUAWEISdk";
    public static final String CLASS_SDK_MEIZU = "com.meltavio.mutisdk.library.api.sdk.MeizuSdk";
    public static final String CLASS_SDK__360 = "com.meltavio.mutisdk.library.api.sdk._360";
    public static final String CLASS_SDK_BAIDU = "com.meltavio.mutisdk.library.api.sdk.BaiduSdk";
    public static final String CLASS_SDK_XIAOMI = "com.meltavio.mutisdk.library.api.sdk.XiaoMISdk";
    public static final String CLASS_SDK_SAMSUNG = "com.meltavio.mutisdk.library.api.sdk.SumsungSdk";
    public static final String CLASS_SDK_JINLI = "com.meltavio.mutisdk.library.api.sdk.JinliSdk";
    public static final String CLASS_SDK_SOGOU = "com.meltavio.mutisdk.library.api.sdk.SogouSdk";
    public static final String CLASS_SDK_NUBIA = "com.meltavio.mutisdk.library.api.sdk.NubiaSdk";
    public static final String CLASS_SDK_PPTV = "com.meltavio.mutisdk.library.api.sdk.PPTVSdk";
    public static final String CLASS_SDK_YOUYI = "com.meltavio.mutisdk.library.api.sdk.YouyiSdk";
    public static final String CLASS_SDK_COOLPAD = "com.meltavio.mutisdk.library.api.sdk.CoolpadSdk";
    public static final String CLASS_SDK_YESHEN = "com.meltavio.mutisdk.library.api.sdk.YeShenSdk";
    public static final String CLASS_SDK_4399 = "com.meltavio.mutisdk.library.api.sdk.M4399Sdk";
    public static final String CLASS_SDK_MUMAYI = "com.meltavio.mutisdk.library.api.sdk.MuMaYiSdk";
    public static final String CLASS_SDK_LENOVO = "com.meltavio.mutisdk.library.api.sdk.LenovoSdk";
    public static final String CLASS_SDK_GAMEFAN = "com.meltavio.mutisdk.library.api.sdk.GameFanSdk";
    public static final String CLASS_SDK_BILIBILI = "com.meltavio.mutisdk.library.api.sdk.BibiSdk";
    public static final String CLASS_SDK_XINLANG = "com.meltavio.mutisdk.library.api.sdk.XinLangSdk";
    public static final String CLASS_SDK_AIQIYI = "com.meltavio.mutisdk.library.api.sdk.AiQiYiSdk";
    public static final String CLASS_SDK_LEIDIAN = "com.meltavio.mutisdk.library.api.sdk.LeiDianSdk";
    public static final String CLASS_SDK_XIAO7 = "com.meltavio.mutisdk.library.api.sdk.Xiao7Sdk";
    public static final String CLASS_SDK_ZHONGQINGBAO = "com.meltavio.mutisdk.library.api.sdk.ZhongQingBaoSdk";
    public static final String CLASS_SDK_XIAGAI = "com.meltavio.mutisdk.library.api.sdk.XiaGaiSdk";
    public static final String CLASS_SDK_SY233 = "com.meltavio.mutisdk.library.api.sdk.Sy233Sdk";
    public static final String CLASS_SDK_QUICKSDK = "com.meltavio.mutisdk.library.api.sdk.QuickSdk";
    public static final String CLASS_SDK_LIZHI = "com.meltavio.mutisdk.library.api.sdk.LizhiSdk";
    public static final String CLASS_SDK_YDMM = "com.meltavio.mutisdk.library.api.sdk.YdmmSDK";

    /**
     * Keyed by boxed Integer: get(14) works because the int is autoboxed, but get(14L) returns
     * null because a Long never equals an Integer. Codes with no entry, such as 1 or 9 through 12,
     * also yield null, so callers must handle a missing class name.
     */
    public static Map<Integer, String> multiSdkMap = new HashMap<Integer, String>();

    static {
        // Code -1 is the only negative key and maps to the CLASS_SDK_NULL name.
        multiSdkMap.put(-1, CLASS_SDK_NULL);
        multiSdkMap.put(0, CLASS_SDK_MELTAVIO);
        // Keys jump from 0 to 2 and from 8 to 13; the gaps are absent keys, not null values.
        multiSdkMap.put(2, CLASS_SDK_UC);
        multiSdkMap.put(3, CLASS_SDK_YSDK);
        multiSdkMap.put(4, CLASS_SDK_OPPO);
        multiSdkMap.put(5, CLASS_SDK_VIVO);
        multiSdkMap.put(6, CLASS_SDK_HUAWEI);
        multiSdkMap.put(7, CLASS_SDK_MEIZU);
        multiSdkMap.put(8, CLASS_SDK__360);
        // From 13 upward the codes run without gaps to 37, so the table holds 34 entries, one per
        // constant.
        multiSdkMap.put(13, CLASS_SDK_BAIDU);
        multiSdkMap.put(14, CLASS_SDK_XIAOMI);
        multiSdkMap.put(15, CLASS_SDK_SAMSUNG);
        multiSdkMap.put(16, CLASS_SDK_JINLI);
        multiSdkMap.put(17, CLASS_SDK_SOGOU);
        multiSdkMap.put(18, CLASS_SDK_NUBIA);
        multiSdkMap.put(19, CLASS_SDK_PPTV);
        multiSdkMap.put(20, CLASS_SDK_YOUYI);
        multiSdkMap.put(21, CLASS_SDK_COOLPAD);
        multiSdkMap.put(22, CLASS_SDK_YESHEN);
        multiSdkMap.put(23, CLASS_SDK_4399);
        multiSdkMap.put(24, CLASS_SDK_MUMAYI);
        multiSdkMap.put(25, CLASS_SDK_LENOVO);
        multiSdkMap.put(26, CLASS_SDK_GAMEFAN);
        multiSdkMap.put(27, CLASS_SDK_BILIBILI);
        multiSdkMap.put(28, CLASS_SDK_XINLANG);
        multiSdkMap.put(29, CLASS_SDK_AIQIYI);
        multiSdkMap.put(30, CLASS_SDK_LEIDIAN);
        multiSdkMap.put(31, CLASS_SDK_XIAO7);
        multiSdkMap.put(32, CLASS_SDK_ZHONGQINGBAO);
        multiSdkMap.put(33, CLASS_SDK_XIAGAI);
        multiSdkMap.put(34, CLASS_SDK_SY233);
        multiSdkMap.put(35, CLASS_SDK_QUICKSDK);
        multiSdkMap.put(36, CLASS_SDK_LIZHI);
        // Each constant appears under exactly one key. Putting an existing key again would
        // silently replace the earlier class name.
        multiSdkMap.put(37, CLASS_SDK_YDMM);
    }
}
