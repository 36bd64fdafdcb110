/*
 * Receives a WeChat login reply: the refToken and the account's appid, token, user name and id,
 * nickname, head image URL, login way and registration flag, each filled by Gson from its
 * annotated key.
 */
package com.meltavio.sdk.v3.bean.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * data of api/wxlogin. refToken logs the WeChat account in again without a new auth code.
 */
public class ResultWxLoginBody {

    @Expose
    @SerializedName("refToken")
    private String refToken;

    /**
     * The key is appid, all lower case, matching the appid key of RequestWxLoginBody.
     */
    @Expose
    @SerializedName("appid")
    private String appid;

    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("username")
    private String username;

    @Expose
    @SerializedName("userid")
    private String userid;

    @Expose
    @SerializedName("nickName")
    private String nickName;

    /**
     * Mapped from headUrl, the same key that ResultPhoneLoginBody reads into its own wxHeadUrl.
     */
    @Expose
    @SerializedName("headUrl")
    private String wxHeadUrl;

    @Expose
    @SerializedName("loginWay")
    private int loginWay;

    /**
     * A string flag, so it is compared as text, for example against "0".
     */
    @Expose
    @SerializedName("hasRegistered")
    private String hasRegistered;

    public String getRefToken() {
        return refToken;
    }

    public String getAppid() {
        return appid;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public String getUserid() {
        return userid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getWxHeadUrl() {
        return wxHeadUrl;
    }

    public int getLoginWay() {
        return loginWay;
    }

    public String getHasRegistered() {
        return hasRegistered;
    }
}
