package com.huawei.hms.jos.games;

/**
 * Stand-in for HMS JOS's floating-window client (not served by any registry).
 */
public interface BuoyClient {
    void showFloatWindow();

    void hideFloatWindow();
}
