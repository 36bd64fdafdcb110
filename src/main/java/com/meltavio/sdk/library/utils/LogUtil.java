package com.meltavio.sdk.library.utils;

import android.util.Log;

/**
 * Debug log of the library; logs only while isDebug is set (property "isdebug").
 */
public class LogUtil {

    public static boolean isDebug = false;

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
