/*
 * Gson fills the three fields from the JSON keys named in @SerializedName, and @Expose keeps them
 * when Gson reads only exposed fields. An absent key leaves its getter returning null.
 */
package com.meltavio.mutisdk.library.api.comm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * data of api/check/user.
 */
public class ResultHuaweiLoginBody {

    @Expose
    @SerializedName("appid")
    private String appid;

    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("userid")
    private String userid;

    public String getAppid() {
        return appid;
    }

    public String getToken() {
        return token;
    }

    public String getUserid() {
        return userid;
    }
}
