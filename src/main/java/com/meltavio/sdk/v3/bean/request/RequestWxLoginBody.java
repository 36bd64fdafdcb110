/*
 * Carries a WeChat login: the WeChat app id and secret, an auth code and a refToken, next to the
 * game's app id, channel, device and sversion keys.
 */
package com.meltavio.sdk.v3.bean.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestWxLoginBody extends BaseRequest {

    /**
     * The key is appid, all lower case, unlike the appId key of the other request bodies; the
     * setter is named setAppid to match.
     */
    @Expose
    @SerializedName("appid")
    private String appid;

    @Expose
    @SerializedName("channelId")
    private String channelId;

    @Expose
    @SerializedName("deviceId")
    private String deviceId;

    @Expose
    @SerializedName("sversion")
    private String sversion;

    @Expose
    @SerializedName("wxAppId")
    private String wxAppId;

    @Expose
    @SerializedName("wxAppSecret")
    private String wxAppSecret;

    /**
     * code and refToken are both sent as set; choosing between a fresh code and a saved refToken
     * is left to the caller.
     */
    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("refToken")
    private String refToken;

    public void setAppid(String appid) {
        this.appid = appid;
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

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public void setWxAppSecret(String wxAppSecret) {
        this.wxAppSecret = wxAppSecret;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setRefToken(String refToken) {
        this.refToken = refToken;
    }
}
