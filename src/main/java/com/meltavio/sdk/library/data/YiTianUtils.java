/*
 * Builds a JSON string of app key, OS type, device ids and a fixed MAC value under the key names
 * below. isUpload reports whether an app key is configured at all; ytData returns the string, or
 * null when building it fails.
 */
package com.meltavio.sdk.library.data;

import android.text.TextUtils;

import com.meltavio.sdk.library.app.GameApplication;
import com.meltavio.sdk.library.config.DeviceConfig;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.v3.utils.RequestMapUtils;

import org.json.JSONObject;

public class YiTianUtils {

    public static final String KEY = "yitian_data";

    private static final String APP_KEY = "appKey";
    private static final String OS_TYPE = "osType";
    private static final String IMEI = "imei";
    private static final String OAID = "oaid";
    private static final String ANDROID_ID = "androidId";
    private static final String MAC = "mac";

    public static boolean isUpload() {
        // A null or empty app key from AppUtil.getYtAppKey makes this false.
        return !TextUtils.isEmpty(AppUtil.getYtAppKey());
    }

    public static String ytData() {
        String imei = RequestMapUtils.verdictDevice();
        // The union device id goes through RequestMapUtils.verdicOAID before it is stored.
        String oaid = RequestMapUtils.verdicOAID(DeviceConfig.getUnionDeviceId());
        try {
            JSONObject jo = new JSONObject();
            jo.put(APP_KEY, AppUtil.getYtAppKey());
            jo.put(OS_TYPE, 1);
            jo.put(IMEI, imei);
            jo.put(OAID, oaid);
            jo.put(ANDROID_ID, DeviceConfig.getAndroidId(GameApplication.getContext()));
            // The MAC field is a fixed literal and is not read from the device.
            jo.put(MAC, "0:0:0:0");
            return jo.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
