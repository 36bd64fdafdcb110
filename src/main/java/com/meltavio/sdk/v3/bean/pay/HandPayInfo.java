/*
 * Holds payment details through plain getters and setters and turns them into a query-string
 * fragment via toString. It implements Serializable, so all eight private fields take part in Java
 * serialization.
 */
package com.meltavio.sdk.v3.bean.pay;

import java.io.Serializable;

public class HandPayInfo implements Serializable {
    private double money;
    private String object;
    private String sname;
    private String serverId;
    private String goodName;
    private String goodId;
    private int payType;
    private int noLogin;

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getNoLogin() {
        return noLogin;
    }

    public void setNoLogin(int noLogin) {
        this.noLogin = noLogin;
    }

    /**
     * Each pair starts with '&', so the result can be appended to an existing query; goodName is
     * written as proName and serverId as sid. Values are concatenated as they are: a null field
     * prints as null and money prints as a double, e.g. a money of 6 gives &money=6.0.
     */
    @Override
    public String toString() {
        return "&goodId=" + goodId + "&proName=" + goodName + "&money=" + money
                + "&object=" + object + "&sid=" + serverId + "&sname=" + sname+ "&payType=" + payType+ "&noLogin=" + noLogin;
    }
}
