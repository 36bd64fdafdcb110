package com.meltavio.sdk.v3.utils;

import com.meltavio.mutisdk.library.utils.MultiLogUtil;

/**
 * One-argument debug log, gated like MultiLogUtil.
 */
public class L {

    private static final String TAG = "HandV3";

    public static void e(String msg) {
        MultiLogUtil.e(TAG, msg);
    }
}
