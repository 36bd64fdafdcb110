package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Tencent GDT's action SDK (not served by any registry): logs each action with the
 * device id the privacy controller supplies, sends nothing.
 */
public class GDTAction {
    static final String TAG = "GDTActionStandIn";
    private static PrivateController sController;

    public static void init(Context context, String userActionSetId, String secretKey, String channelId) {
        Log.i(TAG, "init actionSet=" + userActionSetId + " channel=" + channelId);
    }

    public static void logAction(String action) {
        Log.i(TAG, action + " device=" + (sController == null ? "" : sController.getDevImei()));
    }

    public static void setPrivateController(PrivateController controller) {
        sController = controller;
    }
}
