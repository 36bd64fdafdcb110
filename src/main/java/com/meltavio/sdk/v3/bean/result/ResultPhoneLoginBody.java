/*
 * Receives a phone login reply; Gson fills each field from its annotated key, and the getters hand
 * the values out unchanged.
 */
package com.meltavio.sdk.v3.bean.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * data of api/v1/mobileLogin/login and api/v1/mobileLogin/oneClick/login. hasRegistered is "0" for a new account.
 */
public class ResultPhoneLoginBody {

    @Expose
    @SerializedName("userid")
    private String userid;

    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("username")
    private String username;

    @Expose
    @SerializedName("nickName")
    private String nickName;

    /**
     * The JSON key is headUrl, while the field and getter are named wxHeadUrl; renaming the field
     * alone would not change which key is read.
     */
    @Expose
    @SerializedName("headUrl")
    private String wxHeadUrl;

    @Expose
    @SerializedName("hasRegistered")
    private String hasRegistered;

    /**
     * An int, so a reply without loginWay gives 0, whereas the String hasRegistered stays null
     * when absent.
     */
    @Expose
    @SerializedName("loginWay")
    private int loginWay;

    public String getUserid() {
        return userid;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public String getNickName() {
        return nickName;
    }

    public String getWxHeadUrl() {
        return wxHeadUrl;
    }

    public String getHasRegistered() {
        return hasRegistered;
    }

    public int getLoginWay() {
        return loginWay;
    }
}
