package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for HMS IAP's purchase data parser (not served by any registry).
 */
public class InAppPurchaseData {
    private final JSONObject json;

    /** Throws JSONException when the text is not a JSON object. */
    public InAppPurchaseData(String json) throws JSONException {
        this.json = new JSONObject(json);
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken", null);
    }
}
