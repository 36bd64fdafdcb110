package com.chuanglan.shanyan_sdk.listener;

/**
 * Stand-in for a Chuanglan Shanyan one-key login listener (not served by any registry).
 */
public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
