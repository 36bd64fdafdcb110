/*
 * enableClip, setPrintLog and setActivateInterval ignore their arguments here, whereas the library
 * applies these settings.
 */
package com.baidu.mobads.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for Baidu's OCPC action SDK (not served by any registry): logs each action, sends
 * nothing.
 */
public class BaiduAction {
    private static final String TAG = "BaiduActionStandIn";

    public static void enableClip(boolean enable) {
    }

    public static void setPrintLog(boolean print) {
    }

    public static void init(Context context, long appId, String appKey) {
        Log.i(TAG, "init appId=" + appId);
    }

    public static void setActivateInterval(Context context, int days) {
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "permissions result " + requestCode);
    }

    public static void setPrivacyStatus(int status) {
        Log.i(TAG, "privacy status " + status);
    }

    public static void logAction(String type, JSONObject data) {
        Log.i(TAG, type + " " + data);
    }
}
