package com.huawei.hms.jos;

import com.huawei.hms.support.account.request.AccountAuthParams;

/**
 * Stand-in for HMS JOS's init parameters (not served by any registry).
 */
public class AppParams {
    AccountAuthParams authScope;
    AntiAddictionCallback antiAddictionCallback;

    public void setAuthScope(AccountAuthParams authScope) {
        this.authScope = authScope;
    }

    public void setAntiAddictionCallback(AntiAddictionCallback antiAddictionCallback) {
        this.antiAddictionCallback = antiAddictionCallback;
    }
}
