/*
 * Carries a verification-code request: the mobile number and codeType with the app, channel,
 * sversion and token keys, each set through its setter and written by Gson under its annotated
 * key.
 */
package com.meltavio.sdk.v3.bean.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestVificationCodeBody extends BaseRequest {

    @Expose
    @SerializedName("appId")
    private String appId;

    @Expose
    @SerializedName("channelId")
    private String channelId;

    @Expose
    @SerializedName("sversion")
    private String sversion;

    @Expose
    @SerializedName("mobile")
    private String mobile;

    /**
     * A String, so a type number must be passed as text, for example "1", and goes out in quotes.
     */
    @Expose
    @SerializedName("codeType")
    private String codeType;

    @Expose
    @SerializedName("token")
    private String token;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setSversion(String sversion) {
        this.sversion = sversion;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
