/*
 * Reports a failed login: the same app, channel, device and sversion keys as the login bodies,
 * plus msg, a free text describing the failure.
 */
package com.meltavio.sdk.v3.bean.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestLoginfailBody extends BaseRequest {

    @Expose
    @SerializedName("appId")
    private String appId;

    @Expose
    @SerializedName("channelId")
    private String channelId;

    @Expose
    @SerializedName("deviceId")
    private String deviceId;

    @Expose
    @SerializedName("sversion")
    private String sversion;

    /**
     * Sent exactly as given; nothing here trims it or limits its length.
     */
    @Expose
    @SerializedName("msg")
    private String msg;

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

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
