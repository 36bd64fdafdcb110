/*
 * Process-wide holder of the latest AuthHuaweiId: updateAuthHuaweiId overwrites it and
 * getAuthHuaweiId returns it, null until the first update. The field is volatile, so a result
 * stored on one thread is seen by readers on another.
 */
package com.meltavio.mutisdk.library.api.sdk;

import com.huawei.hms.support.hwid.result.AuthHuaweiId;

/**
 * Keeps the last HUAWEI ID sign-in result.
 */
public class SignInCenter {

    private static final SignInCenter INSTANCE = new SignInCenter();

    private volatile AuthHuaweiId authHuaweiId;

    private SignInCenter() {
    }

    public static SignInCenter get() {
        return INSTANCE;
    }

    public void updateAuthHuaweiId(AuthHuaweiId authHuaweiId) {
        this.authHuaweiId = authHuaweiId;
    }

    public AuthHuaweiId getAuthHuaweiId() {
        return authHuaweiId;
    }
}
