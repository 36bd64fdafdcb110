package com.huawei.hms.ads.identifier;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for HMS's advertising id (OAID) client (not served by any registry). There is no HMS
 * Core here to hand out an id, so getAdvertisingIdInfo returns null and the caller falls back to
 * its stored id or the Android id.
 */
public class AdvertisingIdClient {

    public static Info getAdvertisingIdInfo(Context context) {
        Log.i("HmsAdsIdStandIn", "no HMS Core on this device: no advertising id for " + context.getPackageName());
        return null;
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTrackingEnabled;

        Info(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }
}
