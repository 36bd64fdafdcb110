/*
 * Request body with app, device, token, channel and payment fields, each a string under its
 * @SerializedName key. Callers fill it through setters, and serialization reads the private
 * fields.
 */
package com.meltavio.sdk.v3.bean.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * sign is Md5(app key + "_" + app id).
 */
public class RequestGetPayParamsBody extends BaseRequest {

    @Expose
    @SerializedName("appId")
    private String appId;

    @Expose
    @SerializedName("deviceId")
    private String deviceId;

    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("channelId")
    private String channelId;

    @Expose
    @SerializedName("sversion")
    private String sversion;

    @Expose
    @SerializedName("sid")
    private String sid;

    /**
     * money is a String, so the amount's unit and format are whatever the caller writes; nothing
     * here parses it.
     */
    @Expose
    @SerializedName("money")
    private String money;

    /**
     * noLogin is also a string, not a boolean, so its exact value is up to the caller.
     */
    @Expose
    @SerializedName("noLogin")
    private String noLogin;

    @Expose
    @SerializedName("proName")
    private String proName;

    @Expose
    @SerializedName("payType")
    private String payType;

    @Expose
    @SerializedName("object")
    private String object;

    @Expose
    @SerializedName("sign")
    private String sign;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setSversion(String sversion) {
        this.sversion = sversion;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setNoLogin(String noLogin) {
        this.noLogin = noLogin;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setObject(String object) {
        this.object = object;
    }

    /**
     * The class does not compute sign: setSign stores whatever the caller derived, and no other
     * setter updates it, so changing appId afterwards leaves sign built from the old id.
     */
    public void setSign(String sign) {
        this.sign = sign;
    }
}
