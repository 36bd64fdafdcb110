/*
 * Carries a real-name status query under the JSON keys appId, channelId, sysVersion and userId;
 * each value is only written through its setter and read back by Gson through the annotations.
 */
package com.meltavio.sdk.v3.bean.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestIsJustRealNameBody extends BaseRequest {

    @Expose
    @SerializedName("appId")
    private String appId;

    @Expose
    @SerializedName("channelId")
    private String channelId;

    /**
     * The key here is sysVersion, while the login bodies spell it sversion, so a value copied
     * between them must keep its own key.
     */
    @Expose
    @SerializedName("sysVersion")
    private String sysVersion;

    @Expose
    @SerializedName("userId")
    private String userId;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
