package com.meltavio.sdk.v3.library.network.base;

public interface INetworkRequiredInfo {
    /**
     * app version code
     */
    String getAppVersionCode();

    /**
     * app version name
     */
    String getAppVersionName();

    /**
     * is debug
     */
    boolean isDebug();

}
