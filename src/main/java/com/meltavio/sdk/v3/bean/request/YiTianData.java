/*
 * Collects a device's identifiers (IMEI, OAID, Android ID and MAC address) together with an app
 * key and an OS type, for Gson to write under the annotated keys. Unlike the request bodies, it
 * extends no base class.
 */
package com.meltavio.sdk.v3.bean.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Sent as the JSON string of the "yitian_data" form field; the keys match YiTianUtils.ytData().
 */
public class YiTianData {

    @Expose
    @SerializedName("appKey")
    private String appKey;

    /**
     * A primitive int, so a body whose setOsType was never called sends 0.
     */
    @Expose
    @SerializedName("osType")
    private int osType;

    @Expose
    @SerializedName("imei")
    private String imei;

    @Expose
    @SerializedName("oaid")
    private String oaid;

    @Expose
    @SerializedName("androidId")
    private String androidId;

    @Expose
    @SerializedName("mac")
    private String mac;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
