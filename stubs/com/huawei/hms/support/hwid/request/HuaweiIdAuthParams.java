package com.huawei.hms.support.hwid.request;

/**
 * Stand-in for HMS HUAWEI ID sign-in parameters (not served by any registry).
 */
public class HuaweiIdAuthParams {
    private final boolean idRequested;

    HuaweiIdAuthParams(boolean idRequested) {
        this.idRequested = idRequested;
    }

    @Override
    public String toString() {
        return "HuaweiIdAuthParams{id=" + idRequested + "}";
    }
}
