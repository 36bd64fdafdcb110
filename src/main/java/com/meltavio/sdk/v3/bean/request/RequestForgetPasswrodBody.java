/*
 * Request body carrying appId, channelId, sversion, mobile, newPassword and code under the same
 * JSON keys. It is filled through setters and read only by serialization.
 */
package com.meltavio.sdk.v3.bean.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestForgetPasswrodBody extends BaseRequest {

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
     * newPassword goes into the JSON exactly as set; this class applies no hashing or encoding.
     */
    @Expose
    @SerializedName("newPassword")
    private String newPassword;

    /**
     * code is an arbitrary string; its pairing with mobile is not checked here.
     */
    @Expose
    @SerializedName("code")
    private String code;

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

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
