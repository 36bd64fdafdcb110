package com.huawei.hms.iap.entity;

/**
 * Stand-in for HMS IAP's consume answer (not served by any registry): the token consumed.
 */
public class ConsumeOwnedPurchaseResult {
    private final String purchaseToken;

    public ConsumeOwnedPurchaseResult(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    @Override
    public String toString() {
        return "ConsumeOwnedPurchaseResult{" + purchaseToken + "}";
    }
}
