package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for ByteDance AppLog (not served by any registry): no data leaves the device; each
 * call is written to the log, and to the configured ILogger when logging is on.
 */
public class AppLog {
    private static final String TAG = "AppLogStandIn";
    private static InitConfig sConfig;

    public static void setEncryptAndCompress(boolean enable) {
        Log.i(TAG, "setEncryptAndCompress " + enable);
    }

    public static void init(Context context, InitConfig config, Activity activity) {
        sConfig = config;
        log("init appId=" + config.appId + " channel=" + config.channel + " appName=" + config.appName);
    }

    public static String getSdkVersion() {
        return "stand-in";
    }

    public static void setUserUniqueID(String id) {
        log("setUserUniqueID " + id);
    }

    static void log(String msg) {
        Log.i(TAG, msg);
        if (sConfig != null && sConfig.logEnable && sConfig.logger != null) {
            sConfig.logger.log(msg, null);
        }
    }
}
