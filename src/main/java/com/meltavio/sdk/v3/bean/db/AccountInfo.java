/*
 * Holds one account's login data as a Gson bean whose JSON keys match its field names. It has no
 * no-argument constructor, so Gson fills parsed instances without running the constructor. Keys
 * absent from the JSON leave the Strings null and time_tamp at 0. Objects built in code go through
 * the ten-argument constructor; the rest of the class is plain getters and setters.
 */
package com.meltavio.sdk.v3.bean.db;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountInfo {

    @Expose
    @SerializedName("user_id")
    private String user_id;

    @Expose
    @SerializedName("wx_app_id")
    private String wx_app_id;

    @Expose
    @SerializedName("ref_token")
    private String ref_token;

    @Expose
    @SerializedName("mobile")
    private String mobile;

    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("appid")
    private String appid;

    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("user_name")
    private String user_name;

    @Expose
    @SerializedName("login_type")
    private String login_type;

    /**
     * A primitive long, so a missing key or a JSON null leaves it at 0 rather than null.
     */
    @Expose
    @SerializedName("time_tamp")
    private long time_tamp;

    /**
     * Nine adjacent String parameters mean the compiler cannot catch two swapped arguments.
     * Callers must follow this exact order, which ends with the long time_tamp.
     */
    public AccountInfo(String user_id, String wx_app_id, String ref_token, String mobile, String code, String appid, String token, String user_name, String login_type, long time_tamp) {
        this.user_id = user_id;
        this.wx_app_id = wx_app_id;
        this.ref_token = ref_token;
        this.mobile = mobile;
        this.code = code;
        this.appid = appid;
        this.token = token;
        this.user_name = user_name;
        this.login_type = login_type;
        this.time_tamp = time_tamp;
    }

    public long getTime_tamp() {
        return time_tamp;
    }

    public void setTime_tamp(long time_tamp) {
        this.time_tamp = time_tamp;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getWx_app_id() {
        return wx_app_id;
    }

    public void setWx_app_id(String wx_app_id) {
        this.wx_app_id = wx_app_id;
    }

    public String getRef_token() {
        return ref_token;
    }

    public void setRef_token(String ref_token) {
        this.ref_token = ref_token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getLogin_type() {
        return login_type;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    /**
     * Prints every field in full, including token, ref_token, mobile and code, so any log of this
     * object carries those values.
     */
    @Override
    public String toString() {
        return "AccountInfo{" +
                "user_id='" + user_id + '\'' +
                ", wx_app_id='" + wx_app_id + '\'' +
                ", ref_token='" + ref_token + '\'' +
                ", mobile='" + mobile + '\'' +
                ", code='" + code + '\'' +
                ", appid='" + appid + '\'' +
                ", token='" + token + '\'' +
                ", user_name='" + user_name + '\'' +
                ", login_type='" + login_type + '\'' +
                ", time_tamp=" + time_tamp +
                '}';
    }
}
