/*
 * Request body for Gson with eight fields: identity and device strings, channel and version
 * strings, a flag string and a nested TrackData. All fields have getters and setters and no
 * constructor is declared, so each instance starts with every field null.
 */
package com.meltavio.sdk.v3.bean.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestRouristLoginBody extends BaseRequest {

    /**
     * Sent under the key uniqueId; it is not part of the toString output below.
     */
    @Expose
    @SerializedName("uniqueId")
    private String uniqueId;

    @Expose
    @SerializedName("appId")
    private String appId;

    @Expose
    @SerializedName("deviceId")
    private String deviceId;

    /**
     * Separate from deviceId, with its own key new_deviceId; also left out of toString.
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

    /**
     * Nested as a JSON object with TrackData's keys; Gson omits it when null unless null
     * serialization is enabled.
     */
    @Expose
    @SerializedName("track_data")
    private TrackData track_data;

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getNew_deviceId() {
        return new_deviceId;
    }

    public void setNew_deviceId(String new_deviceId) {
        this.new_deviceId = new_deviceId;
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

    public TrackData getTrack_data() {
        return track_data;
    }

    public void setTrack_data(TrackData track_data) {
        this.track_data = track_data;
    }

    /**
     * Labels its output ResultTouristLoginBody and prints six fields, skipping uniqueId and
     * new_deviceId; track_data is printed through TrackData.toString, or as null when unset.
     */
    @Override
    public String toString() {
        return "ResultTouristLoginBody{" +
                "appId='" + appId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", channelId='" + channelId + '\'' +
                ", sversion='" + sversion + '\'' +
                ", integrateWx='" + integrateWx + '\'' +
                ", track_data=" + track_data +
                '}';
    }

}
