package com.meltavio.sdk.v3.pay;

import android.text.TextUtils;

import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.alipay.PayResult;
import com.meltavio.sdk.v3.common.HandV3Sdk;

import java.util.Map;

/**
 * Hands an Alipay payV2 result on to HandV3Sdk. Every outcome goes through
 * sCallback.onFail(CALL_PAY_TYPE, msg): HandV3Sdk then asks the server for the order status, which
 * decides what the game is told.
 */
public class AliPayCheckResultUtils {

    private static final String TAG = "AliPayCheckResultUtils";

    public static void checkAliPayResult(Map<String, String> resultMap) {
        PayResult payResult = new PayResult(resultMap);
        String resultStatus = payResult.getResultStatus();
        MultiLogUtil.e(TAG, "alipay resultStatus=" + resultStatus + " memo=" + payResult.getMemo());
        String msg;
        if (TextUtils.equals(resultStatus, "9000")) {
            msg = "支付宝支付完成,等待订单确认";
        } else if (TextUtils.equals(resultStatus, "6001")) {
            msg = "取消支付";
        } else {
            msg = "支付失败";
            if (!TextUtils.isEmpty(payResult.getMemo())) {
                msg += ":" + payResult.getMemo();
            }
        }
        HandV3Sdk.sCallback.onFail(HandV3Sdk.CALL_PAY_TYPE, msg);
    }
}
