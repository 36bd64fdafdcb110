/*
 * Request body of three string fields serialized by Gson under appId, sversion and userId; the key
 * here is appId with a capital I, unlike appid in RequestInGameBody.
 */
package com.meltavio.sdk.v3.bean.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestNoticeStatusBody extends BaseRequest {

    @Expose
    @SerializedName("appId")
    private String appId;

    @Expose
    @SerializedName("sversion")
    private String sversion;

    /**
     * Left null until setUserId is called, since no constructor sets it.
     */
    @Expose
    @SerializedName("userId")
    private String userId;


    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSversion() {
        return sversion;
    }

    public void setSversion(String sversion) {
        this.sversion = sversion;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
