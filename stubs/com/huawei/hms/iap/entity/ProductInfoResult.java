package com.huawei.hms.iap.entity;

import java.util.List;

/**
 * Stand-in for HMS IAP's product lookup result (not served by any registry): the product ids
 * that were asked for.
 */
public class ProductInfoResult {
    private final int returnCode;
    private final List<String> productIds;

    public ProductInfoResult(int returnCode, List<String> productIds) {
        this.returnCode = returnCode;
        this.productIds = productIds;
    }

    public int getReturnCode() {
        return returnCode;
    }

    @Override
    public String toString() {
        return "ProductInfoResult{" + returnCode + ", " + productIds + "}";
    }
}
