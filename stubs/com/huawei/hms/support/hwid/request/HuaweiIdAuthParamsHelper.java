package com.huawei.hms.support.hwid.request;

/**
 * Stand-in for HMS HUAWEI ID sign-in parameter builder (not served by any registry).
 */
public class HuaweiIdAuthParamsHelper {
    private boolean idRequested;

    public HuaweiIdAuthParamsHelper setId() {
        idRequested = true;
        return this;
    }

    public HuaweiIdAuthParams createParams() {
        return new HuaweiIdAuthParams(idRequested);
    }
}
