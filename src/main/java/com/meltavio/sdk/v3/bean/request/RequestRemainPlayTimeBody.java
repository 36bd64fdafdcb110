/*
 * Request body for Gson holding five identifying strings plus a long remainPlayTime and an int
 * reqType. The five-argument constructor fills the strings in one call; the numeric fields are set
 * only through their setters.
 */
package com.meltavio.sdk.v3.bean.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestRemainPlayTimeBody extends BaseRequest {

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
    @SerializedName("sdkVersion")
    private String sdkVersion;

    @Expose
    @SerializedName("token")
    private String token;

    /**
     * Being a primitive long, this field is never null and is serialized as 0 when no value was
     * set.
     */
    @Expose
    @SerializedName("remainPlayTime")
    private long remainPlayTime;

    /**
     * Like remainPlayTime, a primitive that defaults to 0, so a reqType of 0 is sent whenever
     * setReqType was not called.
     */
    @Expose
    @SerializedName("reqType")
    private int reqType;

    /**
     * Leaves every field at its default: strings null, numbers 0.
     */
    public RequestRemainPlayTimeBody() {
    }

    /**
     * Does not touch remainPlayTime or reqType, which stay 0 until their setters run.
     */
    public RequestRemainPlayTimeBody(String appId, String channelId, String deviceId, String sdkVersion, String token) {
        this.appId = appId;
        this.channelId = channelId;
        this.deviceId = deviceId;
        this.sdkVersion = sdkVersion;
        this.token = token;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getRemainPlayTime() {
        return remainPlayTime;
    }

    public void setRemainPlayTime(long remainPlayTime) {
        this.remainPlayTime = remainPlayTime;
    }

    public int getReqType() {
        return reqType;
    }

    public void setReqType(int reqType) {
        this.reqType = reqType;
    }
}
