package com.meltavio.mutisdk.library.api.sdk;

/**
 * Request codes of the channel adapters.
 */
public class Constants {

    /**
     * HMS sign-in started to bind the SDK user id; handled like the login sign-in (3000).
     */
    public static final int BIND_SDK_USERID = 3001;
}
