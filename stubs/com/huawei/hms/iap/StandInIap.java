package com.huawei.hms.iap;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for HMS in-app purchases (not served by any registry; there is no billing service
 * here). Product lookups succeed with the ids asked for; a purchase request is answered with a
 * Status whose resolution starts {@link #ACTION_PAY}, the purchase page.
 * The purchase page result ANSWERS UNPAID (return code {@link #CODE_CANCELLED}, no purchase data
 * or signature). Only a helper among the tests may set {@link #paid}; then the purchase page
 * takes the payment: the purchase is owned from then on until consumed by its purchase token, and
 * the page's result carries its purchase data JSON ({@code payOrderId}, {@code developerPayload},
 * {@code price} in cents, {@code productId}, {@code purchaseToken}) and a signature. A lost result
 * (a null Intent) carries neither; the purchase is then found only among the owned ones.
 */
final class StandInIap implements IapClient {
    private static final String TAG = "HmsIapStandIn";
    static final String ACTION_PAY = "com.huawei.hms.iap.standin.PAY";
    static final int CODE_OK = 0;
    static final int CODE_CANCELLED = 60000;
    static final int CODE_BAD_REQUEST = 60001;
    static final int CODE_NOT_OWNED = 60052;

    /** Billing switch: false (unpaid) unless a helper among the tests sets it. */
    static boolean paid;
    /** Price in cents by product id; a product not listed costs 0 (there is no catalogue here). */
    static final Map<String, Integer> prices = new HashMap<>();

    /** The purchase the last purchase page took, {purchase data, signature}; null when unpaid. */
    private static String[] pending;
    private static int orders;
    /** Owned, unconsumed purchases: purchase token to {purchase data, signature}. */
    static final Map<String, String[]> owned = new LinkedHashMap<>();

    @Override
    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        Log.i(TAG, "obtainProductInfo priceType=" + req.getPriceType() + " ids=" + req.getProductIds());
        if (req.getProductIds() == null || req.getProductIds().isEmpty()) {
            return Task.failure(new IapApiException(CODE_BAD_REQUEST, "no product ids"));
        }
        return Task.success(new ProductInfoResult(CODE_OK, req.getProductIds()));
    }

    @Override
    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        String productId = req.getProductId();
        Log.i(TAG, "createPurchaseIntent product=" + productId + " priceType=" + req.getPriceType()
                + " payload=" + req.getDeveloperPayload());
        if (TextUtils.isEmpty(productId)) {
            return Task.failure(new IapApiException(CODE_BAD_REQUEST, "no product id"));
        }
        synchronized (StandInIap.class) {
            pending = paid ? buy(productId, req.getDeveloperPayload()) : null;
        }
        Intent page = new Intent(ACTION_PAY).putExtra("productId", productId);
        return Task.success(new PurchaseIntentResult(new Status(CODE_OK, "purchase page", page)));
    }

    @Override
    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        synchronized (StandInIap.class) {
            String[] purchase = pending;
            pending = null;
            if (purchase == null) {
                Log.i(TAG, "purchase result: unpaid");
                return new PurchaseResultInfo(CODE_CANCELLED, "not paid: no billing service here", null, null);
            }
            if (data == null) {
                Log.i(TAG, "purchase result lost; the purchase stays owned: " + purchase[0]);
                return new PurchaseResultInfo(CODE_BAD_REQUEST, "no purchase result", null, null);
            }
            Log.i(TAG, "purchase result: paid " + purchase[0]);
            return new PurchaseResultInfo(CODE_OK, "paid", purchase[0], purchase[1]);
        }
    }

    /** The purchase page takes the payment: a new owned purchase, {purchase data, signature}. */
    private static String[] buy(String productId, String payload) {
        try {
            String payOrderId = System.currentTimeMillis() + String.format("%04d", ++orders);
            Integer price = prices.get(productId);
            JSONObject json = new JSONObject()
                    .put("payOrderId", payOrderId)
                    .put("productId", productId)
                    .put("developerPayload", payload)
                    .put("price", price == null ? 0 : price)
                    .put("purchaseToken", digest(payOrderId + productId));
            String purchaseData = json.toString();
            String[] purchase = {purchaseData, digest("sign" + purchaseData)};
            owned.put(json.getString("purchaseToken"), purchase);
            return purchase;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        List<String> data = new ArrayList<>();
        List<String> signatures = new ArrayList<>();
        synchronized (StandInIap.class) {
            for (String[] purchase : owned.values()) {
                data.add(purchase[0]);
                signatures.add(purchase[1]);
            }
        }
        Log.i(TAG, "obtainOwnedPurchases " + req + ": " + data.size() + " owned");
        return Task.success(new OwnedPurchasesResult(data, signatures));
    }

    @Override
    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        String token = req.getPurchaseToken();
        Log.i(TAG, "consumeOwnedPurchase token=" + token + " challenge=" + req.getDeveloperChallenge());
        synchronized (StandInIap.class) {
            if (token == null || owned.remove(token) == null) {
                return Task.failure(new IapApiException(CODE_NOT_OWNED, "not owned: " + token));
            }
        }
        return Task.success(new ConsumeOwnedPurchaseResult(token));
    }

    private static String digest(String text) {
        return UUID.nameUUIDFromBytes(text.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
