package com.huawei.hms.iap.entity;

/**
 * Stand-in for HMS IAP's owned-purchases query (not served by any registry).
 */
public class OwnedPurchasesReq {
    private int priceType;
    private String continuationToken;

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public void setContinuationToken(String continuationToken) {
        this.continuationToken = continuationToken;
    }

    @Override
    public String toString() {
        return "OwnedPurchasesReq{priceType=" + priceType + ", continuationToken=" + continuationToken + "}";
    }
}
