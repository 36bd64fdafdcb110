package com.huawei.hms.support.hwid;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

/**
 * Stand-in for HMS HUAWEI ID sign-in (not served by any registry; there is no HMS app here).
 * The sign-in Intent has action {@link #ACTION_SIGN_IN} and finds no activity on a plain device.
 * The RESULT Intent of that step is parsed from these extras:
 * <ul>
 * <li>{@link #EXTRA_OPEN_ID} (String): the account; without it (null or empty) sign-in fails;</li>
 * <li>{@link #EXTRA_DISPLAY_NAME} (String, default ""), {@link #EXTRA_UNION_ID} (String, default
 * null);</li>
 * <li>{@link #EXTRA_PLAYER_LEVEL} (int, default 1) and {@link #EXTRA_ADULT} (boolean, default
 * true), kept for the game's player;</li>
 * <li>{@link #EXTRA_STATUS_CODE} (int): status code of a failed sign-in, read only when there is
 * no account; when it is absent the failure code is {@link #STATUS_CANCELLED}.</li>
 * </ul>
 * A parsed account becomes the signed-in one ({@link #getAuthResult()}); a failed sign-in leaves
 * none.
 */
public class HuaweiIdAuthManager {
    private static final String TAG = "HmsHwIdStandIn";
    public static final String ACTION_SIGN_IN = "com.huawei.hms.support.hwid.standin.SIGN_IN";
    public static final String EXTRA_OPEN_ID = "openId";
    public static final String EXTRA_DISPLAY_NAME = "displayName";
    public static final String EXTRA_UNION_ID = "unionId";
    public static final String EXTRA_PLAYER_LEVEL = "playerLevel";
    public static final String EXTRA_ADULT = "adult";
    public static final String EXTRA_STATUS_CODE = "statusCode";
    /** Status code of a sign-in left without an account and without a status code. */
    public static final int STATUS_CANCELLED = 2012;

    private static volatile AuthHuaweiId signedIn;

    public static HuaweiIdAuthService getService(final Activity activity, final HuaweiIdAuthParams params) {
        return new HuaweiIdAuthService() {
            @Override
            public Intent getSignInIntent() {
                Log.i(TAG, "sign-in intent for " + activity.getPackageName() + " " + params);
                return new Intent(ACTION_SIGN_IN);
            }
        };
    }

    public static Task<AuthHuaweiId> parseAuthResultFromIntent(Intent data) {
        String openId = data == null ? null : data.getStringExtra(EXTRA_OPEN_ID);
        if (TextUtils.isEmpty(openId)) {
            int code = data == null ? STATUS_CANCELLED : data.getIntExtra(EXTRA_STATUS_CODE, STATUS_CANCELLED);
            Log.i(TAG, "sign-in result without an account, status " + code);
            signedIn = null;
            return Task.failure(new ApiException(code, "sign-in gave no account"));
        }
        String displayName = data.getStringExtra(EXTRA_DISPLAY_NAME);
        AuthHuaweiId account = new AuthHuaweiId(openId, displayName == null ? "" : displayName,
                data.getStringExtra(EXTRA_UNION_ID), data.getIntExtra(EXTRA_PLAYER_LEVEL, 1),
                data.getBooleanExtra(EXTRA_ADULT, true), System.currentTimeMillis());
        signedIn = account;
        Log.i(TAG, "signed in " + account);
        return Task.success(account);
    }

    /** The account of the last sign-in, or null when there was none or it failed. */
    public static AuthHuaweiId getAuthResult() {
        return signedIn;
    }
}
