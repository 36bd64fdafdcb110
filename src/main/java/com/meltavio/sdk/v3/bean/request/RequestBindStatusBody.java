/*
 * Request body with appId, sversion, token and channelId as JSON keys. The fields are write-only
 * from Java and are read by the serializer.
 */
package com.meltavio.sdk.v3.bean.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestBindStatusBody extends BaseRequest {

    @Expose
    @SerializedName("appId")
    private String appId;

    @Expose
    @SerializedName("sversion")
    private String sversion;

    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("channelId")
    private String channelId;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSversion(String sversion) {
        this.sversion = sversion;
    }

    /**
     * token is stored as given; nothing here checks it for null or empty.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
