package com.kwai.monitor.log;

import android.util.Log;

/**
 * Stand-in for Kuaishou TurboAgent (not served by any registry): logs each event, sends nothing.
 */
public class TurboAgent {
    private static final String TAG = "TurboAgentStandIn";

    public static void init(TurboConfig config) {
        Log.i(TAG, "init appId=" + config.appId + " name=" + config.appName + " channel=" + config.appChannel);
    }

    public static void onAppActive() {
        Log.i(TAG, "onAppActive");
    }

    public static void onRegister() {
        Log.i(TAG, "onRegister");
    }

    public static void onPay(double amount) {
        Log.i(TAG, "onPay " + amount);
    }
}
