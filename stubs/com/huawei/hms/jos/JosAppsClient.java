package com.huawei.hms.jos;

/**
 * Stand-in for HMS JOS's apps client (not served by any registry).
 */
public interface JosAppsClient {
    void init(AppParams params);
}
