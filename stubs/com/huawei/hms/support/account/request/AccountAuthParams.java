package com.huawei.hms.support.account.request;

/**
 * Stand-in for HMS account sign-in parameters (not served by any registry): a named scope.
 */
public class AccountAuthParams {
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM_GAME = new AccountAuthParams("game");

    private final String scope;

    private AccountAuthParams(String scope) {
        this.scope = scope;
    }

    @Override
    public String toString() {
        return "AccountAuthParams{" + scope + "}";
    }
}
