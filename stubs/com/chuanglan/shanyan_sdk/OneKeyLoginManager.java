package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.CheckBox;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import java.util.UUID;

/**
 * Stand-in for Chuanglan Shanyan one-key login (not served by any registry; there is no carrier
 * gateway here). Every listener is answered at once, on the caller's thread.
 * <ul>
 * <li>init: {@link #CODE_READY} when an app id is given, else {@link #CODE_INIT_FAILED};</li>
 * <li>getPhoneInfo (number prefetch): {@link #CODE_READY} when the device has a SIM ready and a
 * line-1 number, else {@link #CODE_PREFETCH_FAILED} with the reason;</li>
 * <li>openLoginAuth: after a prefetch, opens the stand-in authorization page
 * ({@link OneKeyAuthActivity}) and answers {@link #CODE_OK}; else {@link #CODE_OPEN_FAILED}.
 * The page's login button answers the one-key login listener with {@link #CODE_OK} and a
 * token that carries the number (a real token is opaque; the stand-in game server reads the number
 * from it), its back key with {@link #CODE_OTHER_WAY}.</li>
 * </ul>
 */
public class OneKeyLoginManager {
    private static final String TAG = "ShanyanStandIn";
    static final int CODE_READY = 1022;
    static final int CODE_INIT_FAILED = 1001;
    static final int CODE_PREFETCH_FAILED = 1023;
    static final int CODE_OPEN_FAILED = 1031;
    static final int CODE_OK = 1000;
    static final int CODE_OTHER_WAY = 1011;
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private Context context;
    private String appId;
    private String lastPrefetchFailure = "no prefetch yet";
    /** The device's number, digits only, once prefetched. */
    String number;
    ShanYanUIConfig config;
    boolean finishOnLogin;
    OneKeyLoginListener loginListener;
    /** The open authorization page, or null. */
    OneKeyAuthActivity page;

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
        number = null;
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
            String line1;
            try {
                line1 = telephony.getLine1Number();
            } catch (SecurityException e) {
                line1 = null;
            }
            String digits = line1 == null ? "" : line1.replaceAll("\\D", "");
            if (digits.length() >= 11) {
                number = digits.substring(digits.length() - 11);
                listener.getPhoneInfoStatus(CODE_READY, "prefetched " + maskedNumber());
                return;
            }
            reason = "the SIM of carrier " + telephony.getNetworkOperatorName() + " gives no number";
        }
        lastPrefetchFailure = reason;
        Log.i(TAG, "getPhoneInfo failed: " + reason);
        listener.getPhoneInfoStatus(CODE_PREFETCH_FAILED, reason);
    }

    String maskedNumber() {
        return number.substring(0, 3) + "****" + number.substring(7);
    }

    public void setAuthThemeConfig(ShanYanUIConfig config) {
        this.config = config;
    }

    public void openLoginAuth(boolean finishOnLogin, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        if (number == null) {
            Log.i(TAG, "openLoginAuth: no number prefetched");
            openListener.getOpenLoginAuthStatus(CODE_OPEN_FAILED, "no number prefetched: " + lastPrefetchFailure);
            return;
        }
        this.finishOnLogin = finishOnLogin;
        this.loginListener = loginListener;
        context.startActivity(new Intent(context, OneKeyAuthActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        openListener.getOpenLoginAuthStatus(CODE_OK, "authorization page opened");
    }

    /** The page's login button, with the privacy box ticked. */
    void login() {
        String token = number + "-" + UUID.randomUUID();
        OneKeyAuthActivity open = page;
        loginListener.getOneKeyLoginStatus(CODE_OK, "{\"token\":\"" + token + "\"}");
        if (finishOnLogin && open != null) {
            open.finish();
        }
    }

    public void finishAuthActivity() {
        if (page != null) {
            page.finish();
        }
    }

    /** The privacy box of the open authorization page, or null when no page is open. */
    public CheckBox getPrivacyCheckBox() {
        return page == null ? null : page.privacy;
    }
}
