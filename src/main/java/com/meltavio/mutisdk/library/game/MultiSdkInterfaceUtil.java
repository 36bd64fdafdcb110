package com.meltavio.mutisdk.library.game;

import android.app.Activity;
import android.text.TextUtils;

import com.meltavio.mutisdk.library.api.MultiSdkInterface;
import com.meltavio.mutisdk.library.api.MultiSdkInterfaceImpl;
import com.meltavio.mutisdk.library.api.sdk.NullSdk;
import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.reflect.MultiSdkReflConfig;
import com.meltavio.sdk.library.storage.CacheHandler;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.library.utils.DebugController;

/**
 * Builds the channel adapter for the configured channel and stores it in MultiSdkInterfaceImpl.
 */
public class MultiSdkInterfaceUtil {

    private static final String TAG = "MultiSdkInterfaceUtil";

    /**
     * The adapter class is the one named by the channelSdkClass property when that is set (and
     * DebugController.testChannelSdkClass is on), else the MultiSdkReflConfig entry for the
     * usesdk channel id. It is built with its (Activity) constructor on the calling thread; an
     * unknown id, a missing class or a failing constructor gives NullSdk.
     */
    public static void setMultiSdkInterface(Activity activity, String appid, String appkey) {
        String className = null;
        if (DebugController.testChannelSdkClass) {
            className = CacheHandler.getInstance().getChannelSdkClass();
        }
        if (TextUtils.isEmpty(className)) {
            className = MultiSdkReflConfig.multiSdkMap.get(AppUtil.getGameUseSdk(activity));
        }
        MultiSdkInterface sdk = null;
        if (!TextUtils.isEmpty(className)) {
            try {
                Class<?> clazz = Class.forName(className.trim());
                sdk = (MultiSdkInterface) clazz.getConstructor(Activity.class).newInstance(activity);
            } catch (Exception | LinkageError e) {
                MultiLogUtil.e(TAG, "channel sdk " + className + " not available: " + e);
            }
        }
        if (sdk == null) {
            sdk = new NullSdk(activity);
        }
        MultiLogUtil.i(TAG, "channel sdk: " + sdk.getClass().getName());
        MultiSdkInterfaceImpl.getInstance().setMultiSdkInterface(sdk);
    }
}
