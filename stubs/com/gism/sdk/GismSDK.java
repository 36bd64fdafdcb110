package com.gism.sdk;

import android.util.Log;

/**
 * Stand-in for Alibaba Gism (not served by any registry): logs each event, sends nothing.
 */
public class GismSDK {
    private static final String TAG = "GismStandIn";

    public static void init(GismConfig config) {
        Log.i(TAG, "init appId=" + config.appId + " name=" + config.appName + " channel=" + config.appChannel);
    }

    public static void onLaunchApp() {
        Log.i(TAG, "onLaunchApp");
    }

    public static void onEvent(GismEventBuilder.Event event) {
        Log.i(TAG, event.text);
    }
}
