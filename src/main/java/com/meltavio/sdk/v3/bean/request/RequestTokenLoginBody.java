package com.meltavio.sdk.v3.bean.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Logs in again with a token saved from an earlier login.
 */
public class RequestTokenLoginBody extends BaseRequest {

    @Expose
    @SerializedName("appId")
    private String appId;

    @Expose
    @SerializedName("token")
    private String token;

    public RequestTokenLoginBody(String appId, String token) {
        this.appId = appId;
        this.token = token;
    }
}
