/*
 * Holds device, app and channel details as strings for a JSON request body. Callers fill it
 * through the setters, and the serializer reads the private fields by reflection, since no getters
 * exist. Each @SerializedName gives the exact JSON key.
 */
package com.meltavio.sdk.v3.bean.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestActiveBody extends BaseRequest {

    @Expose
    @SerializedName("deviceId")
    private String deviceId;

    @Expose
    @SerializedName("version")
    private String version;

    /**
     * The key is lowercase "appid" here, while the other request bodies use "appId"; a server
     * matching keys exactly treats them as different.
     */
    @Expose
    @SerializedName("appid")
    private String appid;

    @Expose
    @SerializedName("channelId")
    private String channelId;

    @Expose
    @SerializedName("brand")
    private String brand;

    @Expose
    @SerializedName("model")
    private String model;

    @Expose
    @SerializedName("os")
    private String os;

    @Expose
    @SerializedName("wpi")
    private String wpi;

    @Expose
    @SerializedName("hpi")
    private String hpi;

    @Expose
    @SerializedName("imei")
    private String imei;

    @Expose
    @SerializedName("imsi")
    private String imsi;

    @Expose
    @SerializedName("sysversion")
    private String sysversion;

    /**
     * time is sent as whatever string the caller sets; this class does no formatting or
     * validation.
     */
    @Expose
    @SerializedName("time")
    private String time;

    @Expose
    @SerializedName("androidId")
    private String androidId;

    @Expose
    @SerializedName("oaid")
    private String oaid;

    /**
     * Setters assign without checks; a field left null is left out of the JSON unless the Gson
     * instance serializes nulls.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setWpi(String wpi) {
        this.wpi = wpi;
    }

    public void setHpi(String hpi) {
        this.hpi = hpi;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setSysversion(String sysversion) {
        this.sysversion = sysversion;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }
}
