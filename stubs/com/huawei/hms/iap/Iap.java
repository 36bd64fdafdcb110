package com.huawei.hms.iap;

import android.app.Activity;

/**
 * Stand-in for HMS IAP's entry point (not served by any registry): every client shares the one
 * stand-in purchase store, see StandInIap.
 */
public class Iap {

    public static IapClient getIapClient(Activity activity) {
        return new StandInIap();
    }
}
