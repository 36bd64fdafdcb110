/*
 * Gson fills the login way, token, username, two status values and user id from a tourist-login
 * response. No getter supplies a default, so each returns null when its key is absent.
 */
package com.meltavio.sdk.v3.bean.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultTouristLoginBody {

    @Expose
    @SerializedName("loginWay")
    private Integer loginWay;

    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("username")
    private String username;

    /**
     * Kept as a String, unlike the Integer binding flags in the other result classes, so compare
     * it as text rather than as a number.
     */
    @Expose
    @SerializedName("hasBindMobile")
    private String hasBindMobile;

    /**
     * Also a String; an absent key leaves it null.
     */
    @Expose
    @SerializedName("hasRegistered")
    private String hasRegistered;

    /**
     * Read from the lowercase key userid, while ResultTokenLoginBody uses userId.
     */
    @Expose
    @SerializedName("userid")
    private String userid;

    public Integer getLoginWay() {
        return loginWay;
    }

    public void setLoginWay(Integer loginWay) {
        this.loginWay = loginWay;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHasBindMobile() {
        return hasBindMobile;
    }

    public void setHasBindMobile(String hasBindMobile) {
        this.hasBindMobile = hasBindMobile;
    }

    public String getHasRegistered() {
        return hasRegistered;
    }

    public void setHasRegistered(String hasRegistered) {
        this.hasRegistered = hasRegistered;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

}
