/*
 * Carries a phone login: the mobile number and its code next to the app, channel, device and
 * sversion keys and the integrateWx value. loginType is the only field that is not a string, so it
 * goes out as a JSON number.
 */
package com.meltavio.sdk.v3.bean.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * code is the SMS code when loginType is 0 and the password when it is 1.
 */
public class RequestPhoneLoginBody extends BaseRequest {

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
     * A String, so a flag value goes out as JSON text rather than as a boolean.
     */
    @Expose
    @SerializedName("integrateWx")
    private String integrateWx;

    @Expose
    @SerializedName("mobile")
    private String mobile;

    @Expose
    @SerializedName("code")
    private String code;

    /**
     * As a primitive int it defaults to 0, so a body whose setLoginType was never called is sent
     * with loginType 0, the SMS-code case.
     */
    @Expose
    @SerializedName("loginType")
    private int loginType;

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

    public void setIntegrateWx(String integrateWx) {
        this.integrateWx = integrateWx;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
}
