/*
 * Gson fills orderStatus from the reply; a missing key leaves it at 0, never the paid value.
 */
package com.meltavio.sdk.v3.bean.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * data of api/pay/queryOrderChangeStatus; orderStatus 4 means paid.
 */
public class ResultOrderStatusBody {

    @Expose
    @SerializedName("orderStatus")
    private int orderStatus;

    public int getOrderStatus() {
        return orderStatus;
    }
}
