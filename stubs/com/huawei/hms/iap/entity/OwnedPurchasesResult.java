package com.huawei.hms.iap.entity;

import java.util.List;

/**
 * Stand-in for HMS IAP's owned-purchases answer (not served by any registry): purchase data and
 * signatures, indexed in step. All of them come in one page, so there is no continuation token.
 */
public class OwnedPurchasesResult {
    private final List<String> inAppPurchaseDataList;
    private final List<String> inAppSignature;

    public OwnedPurchasesResult(List<String> inAppPurchaseDataList, List<String> inAppSignature) {
        this.inAppPurchaseDataList = inAppPurchaseDataList;
        this.inAppSignature = inAppSignature;
    }

    public String getContinuationToken() {
        return null;
    }

    public List<String> getInAppPurchaseDataList() {
        return inAppPurchaseDataList;
    }

    public List<String> getInAppSignature() {
        return inAppSignature;
    }
}
