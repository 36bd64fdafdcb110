/*
 * Sends a game role's details (its id, level and name, and the realm id and name) together with
 * appId, noLogin and token. Every field is a String, so a numeric level such as 30 must be passed
 * as "30" and reaches the JSON as text.
 */
package com.meltavio.sdk.v3.bean.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestRoleInfoBody extends BaseRequest {

    @Expose
    @SerializedName("appId")
    private String appId;

    /**
     * noLogin and token are independent keys with no default; any one left unset stays null.
     */
    @Expose
    @SerializedName("noLogin")
    private String noLogin;

    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("roleId")
    private String roleId;

    @Expose
    @SerializedName("roleLevel")
    private String roleLevel;

    @Expose
    @SerializedName("roleName")
    private String roleName;

    @Expose
    @SerializedName("realmId")
    private String realmId;

    @Expose
    @SerializedName("realmName")
    private String realmName;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setNoLogin(String noLogin) {
        this.noLogin = noLogin;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRealmId(String realmId) {
        this.realmId = realmId;
    }

    public void setRealmName(String realmName) {
        this.realmName = realmName;
    }
}
