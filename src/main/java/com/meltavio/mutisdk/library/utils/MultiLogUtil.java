package com.meltavio.mutisdk.library.utils;

import android.util.Log;

/**
 * Debug log of the channel layer; logs only while isDebug is set (property "isdebug").
 */
public class MultiLogUtil {

    public static boolean isDebug = false;

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
