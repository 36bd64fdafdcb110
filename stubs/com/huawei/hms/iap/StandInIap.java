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
 * here). Product lookups succeed with the ids asked for; a purchase request is remembered as the
 * pending purchase and answered with a Status whose resolution starts {@link #ACTION_PAY}.
 * The purchase page result ANSWERS UNPAID (return code {@link #CODE_CANCELLED}, no purchase data
 * or signature). Only a helper among the tests may set {@link #paid}; then the pending purchase
 * comes back paid, with purchase data JSON ({@code payOrderId}, {@code developerPayload},
 * {@code price} in cents, {@code productId}, {@code purchaseToken}) and a signature, and stays
 * owned until consumed by its purchase token.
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

    private static String pendingProductId;
    private static String pendingPayload;
    private static int pendingPrice;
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
            pendingProductId = productId;
            pendingPayload = req.getDeveloperPayload();
            Integer price = prices.get(productId);
            pendingPrice = price == null ? 0 : price;
        }
        Intent page = new Intent(ACTION_PAY).putExtra("productId", productId);
        return Task.success(new PurchaseIntentResult(new Status(CODE_OK, "purchase page", page)));
    }

    @Override
    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        synchronized (StandInIap.class) {
            String productId = pendingProductId;
            pendingProductId = null;
            if (!paid || productId == null) {
                Log.i(TAG, "purchase result: unpaid (product " + productId + ")");
                return new PurchaseResultInfo(CODE_CANCELLED, "not paid: no billing service here", null, null);
            }
            try {
                String payOrderId = System.currentTimeMillis() + String.format("%04d", ++orders);
                JSONObject json = new JSONObject()
                        .put("payOrderId", payOrderId)
                        .put("productId", productId)
                        .put("developerPayload", pendingPayload)
                        .put("price", pendingPrice)
                        .put("purchaseToken", digest(payOrderId + productId));
                String purchaseData = json.toString();
                String signature = digest("sign" + purchaseData);
                owned.put(json.getString("purchaseToken"), new String[]{purchaseData, signature});
                Log.i(TAG, "purchase result: paid " + purchaseData);
                return new PurchaseResultInfo(CODE_OK, "paid", purchaseData, signature);
            } catch (JSONException e) {
                return new PurchaseResultInfo(CODE_BAD_REQUEST, e.getMessage(), null, null);
            }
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
