/*
 * Reports the installed app and SDK versions for a user and device, with appId and channelId.
 * apkVersion and sdkVersion are distinct keys, so the two version strings are sent side by side.
 */
package com.meltavio.sdk.v3.bean.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestUpApkVsersionBody extends BaseRequest {

    @Expose
    @SerializedName("appId")
    private String appId;

    /**
     * A String, so a value such as "1.2.0" keeps its dots and any leading zeros.
     */
    @Expose
    @SerializedName("apkVersion")
    private String apkVersion;

    @Expose
    @SerializedName("channelId")
    private String channelId;

    @Expose
    @SerializedName("deviceId")
    private String deviceId;

    @Expose
    @SerializedName("userId")
    private String userId;

    @Expose
    @SerializedName("sdkVersion")
    private String sdkVersion;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }
}
