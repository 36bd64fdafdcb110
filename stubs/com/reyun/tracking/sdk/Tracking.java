package com.reyun.tracking.sdk;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for Reyun Tracking (not served by any registry): logs each call, sends nothing.
 */
public class Tracking {
    private static final String TAG = "ReyunTrackingStandIn";
    private static String appKey;

    public static void initWithKeyAndChannelId(Application application, String key, String channelId) {
        appKey = key;
        Log.i(TAG, "init " + application.getPackageName() + " key=" + key + " channel=" + channelId);
    }

    public static void setRegisterWithAccountID(String accountId) {
        Log.i(TAG, appKey + " register " + accountId);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        Log.i(TAG, appKey + " login " + accountId);
    }

    public static void exitSdk() {
        Log.i(TAG, appKey + " exit");
        appKey = null;
    }
}
