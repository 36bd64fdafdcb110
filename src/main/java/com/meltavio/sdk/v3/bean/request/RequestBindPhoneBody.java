/*
 * Carries appId, sversion, mobile, code and token under the same JSON keys. Callers set them one
 * by one, and only serialization reads them back.
 */
package com.meltavio.sdk.v3.bean.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestBindPhoneBody extends BaseRequest {

    @Expose
    @SerializedName("appId")
    private String appId;

    @Expose
    @SerializedName("sversion")
    private String sversion;

    @Expose
    @SerializedName("mobile")
    private String mobile;

    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("token")
    private String token;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSversion(String sversion) {
        this.sversion = sversion;
    }

    /**
     * mobile and code are plain strings, so any formatting or trimming must happen before they are
     * set.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
