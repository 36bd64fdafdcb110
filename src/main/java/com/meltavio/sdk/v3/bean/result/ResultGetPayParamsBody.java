package com.meltavio.sdk.v3.bean.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * data of api/getPayParams: the SDK order number and the order string handed to Alipay's PayTask.payV2.
 */
public class ResultGetPayParamsBody {

    @Expose
    @SerializedName("orderId")
    private String orderId;

    @Expose
    @SerializedName("payInfo")
    private String payInfo;

    public String getOrderId() {
        return orderId;
    }

    public String getPayInfo() {
        return payInfo;
    }
}
