package com.huawei.hms.iap.entity;

/**
 * Stand-in for HMS IAP's consume request (not served by any registry).
 */
public class ConsumeOwnedPurchaseReq {
    private String purchaseToken;
    private String developerChallenge;

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public void setDeveloperChallenge(String developerChallenge) {
        this.developerChallenge = developerChallenge;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getDeveloperChallenge() {
        return developerChallenge;
    }
}
