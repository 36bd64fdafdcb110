package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Alipay's PayTask (not served by any registry; there is no Alipay service here).
 * payV2 ANSWERS UNPAID: resultStatus "6001" (the user left the payment), a memo saying so and an
 * empty result. Only a helper among the tests may set {@link #paid}; then it answers "9000" with
 * {"alipay_trade_app_pay_response":{"out_trade_no":..,"total_amount":..}} taken from the
 * order string's out_trade_no and total_amount pairs.
 */
public class PayTask {
    private static final String TAG = "AlipayStandIn";

    /** Billing switch: false (unpaid) unless a helper among the tests sets it. */
    static boolean paid;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Log.i(TAG, "payV2 from " + activity + ": " + orderInfo);
        Map<String, String> result = new HashMap<>();
        if (!paid) {
            result.put("resultStatus", "6001");
            result.put("memo", "user left the payment: no Alipay service here");
            result.put("result", "");
            return result;
        }
        Map<String, String> order = parse(orderInfo);
        try {
            JSONObject response = new JSONObject()
                    .put("out_trade_no", order.get("out_trade_no"))
                    .put("total_amount", order.get("total_amount"));
            result.put("result", new JSONObject().put("alipay_trade_app_pay_response", response).toString());
        } catch (JSONException e) {
            result.put("result", "");
        }
        result.put("resultStatus", "9000");
        result.put("memo", "");
        return result;
    }

    /** The key=value pairs of an order string, values URL-decoded. */
    private static Map<String, String> parse(String orderInfo) {
        Map<String, String> pairs = new HashMap<>();
        if (orderInfo == null) {
            return pairs;
        }
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    pairs.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    pairs.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return pairs;
    }
}
