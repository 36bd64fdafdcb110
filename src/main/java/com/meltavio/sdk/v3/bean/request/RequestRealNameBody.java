/*
 * Submits a real-name check: the holder's name and ID card number together with the app, channel,
 * sysVersion, token and device keys, each written by Gson under its annotated key.
 */
package com.meltavio.sdk.v3.bean.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestRealNameBody extends BaseRequest {

    @Expose
    @SerializedName("appId")
    private String appId;

    @Expose
    @SerializedName("channelId")
    private String channelId;

    /**
     * Keyed sysVersion, as in RequestIsJustRealNameBody, not sversion as in the login bodies; a
     * setter copied between them must keep its own key.
     */
    @Expose
    @SerializedName("sysVersion")
    private String sysVersion;

    /**
     * idCard and name go out exactly as set; no format check is made here.
     */
    @Expose
    @SerializedName("idCard")
    private String idCard;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("deviceId")
    private String deviceId;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
