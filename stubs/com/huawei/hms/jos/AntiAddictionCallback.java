package com.huawei.hms.jos;

/**
 * Stand-in for HMS JOS's anti-addiction callback (not served by any registry). No
 * anti-addiction service runs here, so nothing calls it.
 */
public interface AntiAddictionCallback {
    void onExit();
}
