package com.meltavio.sdk.library.utils;

/**
 * In-memory copy of the logged-in user's id.
 */
public class SdkCache {

    /**
     * Key of the user id in the login result Bundle.
     */
    public static final String USERID = "userid";

    private static final SdkCache INSTANCE = new SdkCache();

    private volatile String userId;

    private SdkCache() {
    }

    public static SdkCache getInstance() {
        return INSTANCE;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
