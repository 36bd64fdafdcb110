package com.meltavio.sdk.v3.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.meltavio.sdk.library.config.DeviceConfig;
import com.meltavio.sdk.library.utils.AppUtil;

/**
 * Device facts sent with the init requests and the tracking data; reads Utils.getContext().
 */
public class DeviceUtils {

    public static String getBrand() {
        return DeviceConfig.getBrand();
    }

    public static String getModel() {
        return DeviceConfig.getModel();
    }

    public static int getScreenWidth() {
        return DeviceConfig.getWpi(Utils.getContext());
    }

    public static int getScreenHeight() {
        return DeviceConfig.getHpi(Utils.getContext());
    }

    public static String getNetworkType() {
        return AppUtil.getNetworkType(Utils.getContext());
    }

    /**
     * Carrier of the SIM by its MCC+MNC (same prefixes as DeviceConfig.getProvidersName, which
     * needs the subscriber id); "unknown" without a SIM or for other carriers.
     */
    public static String getSubscriptionOperatorType() {
        try {
            TelephonyManager tm = (TelephonyManager) Utils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String operator = tm == null ? null : tm.getSimOperator();
            if (operator != null) {
                if (operator.startsWith("46000") || operator.startsWith("46002")) {
                    return "中国移动";
                } else if (operator.startsWith("46001")) {
                    return "中国联通";
                } else if (operator.startsWith("46003")) {
                    return "中国电信";
                }
            }
        } catch (Exception ignore) {
        }
        return "unknown";
    }
}
