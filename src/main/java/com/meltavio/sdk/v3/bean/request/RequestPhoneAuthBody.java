/*
 * Request body for Gson that bundles app, device and channel strings, a token and a nested
 * TrackData object. Its only constructor takes the token, so each instance starts with that field
 * set and the rest null until their setters run.
 */
package com.meltavio.sdk.v3.bean.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestPhoneAuthBody extends BaseRequest {
    @Expose
    @SerializedName("appId")
    private String appId;

    @Expose
    @SerializedName("deviceId")
    private String deviceId;

    /**
     * Kept apart from deviceId and serialized under its own key new_deviceId, so both values can
     * be sent in one body.
     */
    @Expose
    @SerializedName("new_deviceId")
    private String new_deviceId;

    @Expose
    @SerializedName("channelId")
    private String channelId;

    @Expose
    @SerializedName("sversion")
    private String sversion;

    @Expose
    @SerializedName("integrateWx")
    private String integrateWx;

    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("track_data")
    private TrackData track_data;

    /**
     * No no-argument constructor is declared, so code creating this body must supply the token;
     * setToken can still replace it later.
     */
    public RequestPhoneAuthBody(String token) {
        this.token = token;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getNew_deviceId() {
        return new_deviceId;
    }

    public void setNew_deviceId(String new_deviceId) {
        this.new_deviceId = new_deviceId;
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

    public String getIntegrateWx() {
        return integrateWx;
    }

    public void setIntegrateWx(String integrateWx) {
        this.integrateWx = integrateWx;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public TrackData getTrack_data() {
        return track_data;
    }

    public void setTrack_data(TrackData track_data) {
        this.track_data = track_data;
    }
}
