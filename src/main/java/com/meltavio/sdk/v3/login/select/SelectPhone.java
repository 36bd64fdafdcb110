/*
 * Holds one saved entry in mutable fields: the strings reName and reToken, a login time kept as a
 * String and not parsed, and an int login type. Each field has a getter and setter with no checks,
 * so unset fields read as null or 0.
 */
package com.meltavio.sdk.v3.login.select;

public class SelectPhone{
    private  String reName;
    private  String reToken;
    private  String loginTime;
    private int loginType;

    public String getReName() {
        return reName;
    }

    public void setReName(String reName) {
        this.reName = reName;
    }

    public String getReToken() {
        return reToken;
    }

    public void setReToken(String reToken) {
        this.reToken = reToken;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
}
