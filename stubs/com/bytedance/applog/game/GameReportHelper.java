/*
 * Only logs events, dropping the type, channel and virtual-currency arguments that the library
 * reports with them.
 */
package com.bytedance.applog.game;

import android.util.Log;

/**
 * Stand-in for ByteDance AppLog's game events (not served by any registry): logs each event.
 */
public class GameReportHelper {
    private static final String TAG = "AppLogStandIn";

    public static void onEventRegister(String method, boolean isSuccess) {
        Log.i(TAG, "register method=" + method + " success=" + isSuccess);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean isSuccess, int amount) {
        Log.i(TAG, "purchase " + name + " id=" + id + " x" + num + " " + amount + currency + " success=" + isSuccess);
    }

    public static void onEventCheckOut(String type, String name, String id, int num, boolean isVirtualCurrency,
                                       String virtualCurrency, String currency, boolean isSuccess, int amount) {
        Log.i(TAG, "checkOut " + name + " id=" + id + " x" + num + " " + amount + currency + " success=" + isSuccess);
    }
}
