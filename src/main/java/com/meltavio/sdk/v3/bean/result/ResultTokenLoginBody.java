/*
 * Gson fills the user identity, login way, binding flags, nickname and head image link from a
 * token-login response. The two binding getters return 1 when their key is absent; the other
 * getters pass values through, null included.
 */
package com.meltavio.sdk.v3.bean.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultTokenLoginBody {

    @Expose
    @SerializedName("userId")
    private String userId;

    @Expose
    @SerializedName("username")
    private String username;

    @Expose
    @SerializedName("loginWay")
    private Integer loginWay;

    @Expose
    @SerializedName("isBindMobile")
    private Integer isBindMobile;

    @Expose
    @SerializedName("isBindSdkUserId")
    private Integer isBindSdkUserId;

    @Expose
    @SerializedName("nickName")
    private String nickName;

    /**
     * The JSON key is headUrl, while the field and its accessors use wxHeadUrl; keep the
     * annotation value when renaming.
     */
    @Expose
    @SerializedName("headUrl")
    private String wxHeadUrl;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Integer getLoginWay() {
        return loginWay;
    }

    public void setLoginWay(Integer loginWay) {
        this.loginWay = loginWay;
    }


    /**
     * A missing isBindMobile reads as 1, the same as an explicit 1, so callers cannot tell the two
     * apart; an explicit 0 passes through as 0.
     */
    public Integer getIsBindMobile() {
        if (isBindMobile == null)
            return 1;
        return isBindMobile;
    }

    public void setIsBindMobile(Integer isBindMobile) {
        this.isBindMobile = isBindMobile;
    }


    /**
     * Same rule as getIsBindMobile: null becomes 1.
     */
    public Integer getIsBindSdkUserId() {
        if (isBindSdkUserId == null)
            return 1;
        return isBindSdkUserId;
    }

    public void setIsBindSdkUserId(Integer isBindSdkUserId) {
        this.isBindSdkUserId = isBindSdkUserId;
    }

    public String getWxHeadUrl() {
        return wxHeadUrl;
    }

    public void setWxHeadUrl(String wxHeadUrl) {
        this.wxHeadUrl = wxHeadUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
