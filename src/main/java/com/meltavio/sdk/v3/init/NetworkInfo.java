/*
 * Fixed network info: version name and version code are both "1", and debug is always reported as
 * true, whatever the build.
 */
package com.meltavio.sdk.v3.init;

import com.meltavio.sdk.v3.library.network.base.INetworkRequiredInfo;

public class NetworkInfo implements INetworkRequiredInfo {
    @Override
    public String getAppVersionName() {
        return "1";
    }

    @Override
    public String getAppVersionCode() {
        return "1";
    }

    @Override
    public boolean isDebug() {
        return true;
    }
}
