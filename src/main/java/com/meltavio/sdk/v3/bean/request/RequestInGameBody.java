/*
 * Request body of five string fields, each mapped by @SerializedName to a JSON key spelled like
 * the field and marked @Expose for Gson. It has only the implicit no-argument constructor, so
 * callers fill it through the setters; any field left unset stays null.
 */
package com.meltavio.sdk.v3.bean.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestInGameBody extends BaseRequest {

    @Expose
    @SerializedName("appid")
    private String appid;

    @Expose
    @SerializedName("channelId")
    private String channelId;

    @Expose
    @SerializedName("sversion")
    private String sversion;

    @Expose
    @SerializedName("deviceId")
    private String deviceId;

    /**
     * The JSON key is pver, separate from sversion above; both are plain strings.
     */
    @Expose
    @SerializedName("pver")
    private String pver;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getSversion() {
        return sversion;
    }

    public void setSversion(String sversion) {
        this.sversion = sversion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPver() {
        return pver;
    }

    public void setPver(String pver) {
        this.pver = pver;
    }
}
