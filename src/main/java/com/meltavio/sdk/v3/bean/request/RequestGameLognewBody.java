/*
 * Request body that pairs a tag with a content string, plus appId, channelId and deviceId, all as
 * JSON string keys set through setters.
 */
package com.meltavio.sdk.v3.bean.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestGameLognewBody extends BaseRequest {

    @Expose
    @SerializedName("appId")
    private String appId;

    @Expose
    @SerializedName("channelId")
    private String channelId;

    @Expose
    @SerializedName("deviceId")
    private String deviceId;

    @Expose
    @SerializedName("tag")
    private String tag;

    @Expose
    @SerializedName("content")
    private String content;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * content takes one string, so structured data reaches the server only if the caller encodes
     * it first.
     */
    public void setContent(String content) {
        this.content = content;
    }
}
