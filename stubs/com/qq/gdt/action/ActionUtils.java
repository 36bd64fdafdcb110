package com.qq.gdt.action;

import android.util.Log;

/**
 * Stand-in for Tencent GDT's event helpers (not served by any registry): logs each event.
 */
public class ActionUtils {

    public static void onRegister(String method, boolean isSuccess) {
        Log.i(GDTAction.TAG, "register method=" + method + " success=" + isSuccess);
    }

    public static void onPurchase(String type, String name, String id, int num, String channel,
                                  String currency, int value, boolean isSuccess) {
        Log.i(GDTAction.TAG, "purchase " + name + " id=" + id + " x" + num + " " + value + " success=" + isSuccess);
    }
}
