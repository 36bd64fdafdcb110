package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.CheckBox;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

/**
 * Stand-in for Chuanglan Shanyan one-key login (not served by any registry; there is no carrier
 * gateway here). Every listener is answered at once, on the caller's thread.
 * <ul>
 * <li>init: {@link #CODE_READY} when an app id is given, else {@link #CODE_INIT_FAILED};</li>
 * <li>getPhoneInfo (number prefetch): always {@link #CODE_PREFETCH_FAILED}, with the reason read
 * from the device (no telephony, the SIM state, or the carrier whose gateway cannot be
 * reached);</li>
 * <li>openLoginAuth: as no number was prefetched, {@link #CODE_OPEN_FAILED}; no authorization
 * page opens, so the one-key login listener is never called and getPrivacyCheckBox (the box of
 * the open page) is null.</li>
 * </ul>
 */
public class OneKeyLoginManager {
    private static final String TAG = "ShanyanStandIn";
    static final int CODE_READY = 1022;
    static final int CODE_INIT_FAILED = 1001;
    static final int CODE_PREFETCH_FAILED = 1023;
    static final int CODE_OPEN_FAILED = 1031;
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private Context context;
    private String appId;
    private String lastPrefetchFailure = "no prefetch yet";

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitListener listener) {
        this.context = context == null ? null : context.getApplicationContext();
        if (TextUtils.isEmpty(appId)) {
            this.appId = null;
            listener.getInitStatus(CODE_INIT_FAILED, "app id is empty");
        } else {
            this.appId = appId;
            listener.getInitStatus(CODE_READY, "init ready for app " + appId);
        }
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        String reason;
        TelephonyManager telephony = context == null ? null
                : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (appId == null) {
            reason = "not initialised";
        } else if (telephony == null) {
            reason = "no telephony on this device";
        } else if (telephony.getSimState() != TelephonyManager.SIM_STATE_READY) {
            reason = "no SIM card ready (SIM state " + telephony.getSimState() + ")";
        } else {
            reason = "carrier " + telephony.getNetworkOperatorName() + " (" + telephony.getNetworkOperator()
                    + "): no one-key login gateway reachable from here";
        }
        lastPrefetchFailure = reason;
        Log.i(TAG, "getPhoneInfo failed: " + reason);
        listener.getPhoneInfoStatus(CODE_PREFETCH_FAILED, reason);
    }

    public void setAuthThemeConfig(ShanYanUIConfig config) {
        Log.i(TAG, "theme " + config);
    }

    public void openLoginAuth(boolean finishOnLogin, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        Log.i(TAG, "openLoginAuth: no number prefetched");
        openListener.getOpenLoginAuthStatus(CODE_OPEN_FAILED, "no number prefetched: " + lastPrefetchFailure);
    }

    public void finishAuthActivity() {
    }

    /** The privacy box of the open authorization page: null, as no page opens here. */
    public CheckBox getPrivacyCheckBox() {
        return null;
    }
}
