package com.iqiyi.qilin.trans;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for iQiyi QiLinTrans (not served by any registry): logs each event, sends nothing.
 */
public class QiLinTrans {
    private static final String TAG = "QiLinTransStandIn";

    public static void setDebug(TransParam.LogLevel level, boolean enable, String tag) {
    }

    public static void init(Context context, String appId, String channel, String oaid) {
        Log.i(TAG, "init appId=" + appId + " channel=" + channel);
    }

    public static void uploadTrans(String event) {
        Log.i(TAG, event);
    }

    public static void uploadTrans(String event, JSONObject data) {
        Log.i(TAG, event + " " + data);
    }

    public static void onResume() {
        Log.i(TAG, "onResume");
    }
}
