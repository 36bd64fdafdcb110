/*
 * Reports one pay event for a user: the pay way and the two states prePayState and payState, next
 * to the app, channel and user keys. All six values are strings, so a numeric state is sent as
 * JSON text, for example "1" rather than 1.
 */
package com.meltavio.sdk.v3.bean.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestLogPayBody extends BaseRequest {

    @Expose
    @SerializedName("appId")
    private String appId;

    @Expose
    @SerializedName("channelId")
    private String channelId;

    @Expose
    @SerializedName("userId")
    private String userId;

    @Expose
    @SerializedName("payWay")
    private String payWay;

    @Expose
    @SerializedName("payState")
    private String payState;

    @Expose
    @SerializedName("prePayState")
    private String prePayState;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

    public void setPrePayState(String prePayState) {
        this.prePayState = prePayState;
    }
}
