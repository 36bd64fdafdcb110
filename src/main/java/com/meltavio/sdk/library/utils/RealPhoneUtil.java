/*
 * Decides whether the app runs on a physical device by lowering several android.os.Build strings
 * and matching them against emulator markers; isRealPhone returns the negation of that match.
 */
package com.meltavio.sdk.library.utils;

import android.content.Context;
import android.os.Build;

/**
 * Tells a real device from an emulator by its build fields.
 */
public class RealPhoneUtil {

    public static boolean isRealPhone(Context context) {
        // lower maps a null Build field to an empty string, so every test below runs without a
        // null check and ignores case.
        String fingerprint = lower(Build.FINGERPRINT);
        String model = lower(Build.MODEL);
        String product = lower(Build.PRODUCT);
        String hardware = lower(Build.HARDWARE);
        // One hit is enough to flag an emulator; brand and device count only together, e.g. brand
        // "generic" with device "generic_x86" matches, but a "generic" brand alone does not.
        boolean emulator = fingerprint.startsWith("generic")
                || fingerprint.startsWith("unknown")
                || fingerprint.contains("emulator")
                || model.contains("google_sdk")
                || model.contains("emulator")
                || model.contains("android sdk built for")
                || lower(Build.MANUFACTURER).contains("genymotion")
                || (lower(Build.BRAND).startsWith("generic") && lower(Build.DEVICE).startsWith("generic"))
                || product.equals("sdk") || product.startsWith("sdk_") || product.contains("_sdk")
                || product.contains("emulator") || product.contains("simulator")
                || hardware.equals("goldfish") || hardware.equals("ranchu") || hardware.contains("vbox");
        return !emulator;
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase();
    }
}
