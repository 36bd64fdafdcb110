/*
 * Holds the four keys of a launch-login request, each set through its own setter and written by
 * Gson under its @SerializedName key; unlike the sibling request bodies it extends no base class.
 */
package com.meltavio.sdk.v3.bean.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Sent as a JSON body, not through jsonToMap.
 */
public class RequestLaunchloginBody {

    @Expose
    @SerializedName("appId")
    private String appId;

    @Expose
    @SerializedName("channelId")
    private String channelId;

    @Expose
    @SerializedName("deviceId")
    private String deviceId;

    /**
     * Spelled sversion, like the login bodies; RequestIsJustRealNameBody and RequestRealNameBody
     * use sysVersion instead.
     */
    @Expose
    @SerializedName("sversion")
    private String sversion;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSversion(String sversion) {
        this.sversion = sversion;
    }
}
