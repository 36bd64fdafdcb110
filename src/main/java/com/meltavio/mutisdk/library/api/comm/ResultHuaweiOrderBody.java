package com.meltavio.mutisdk.library.api.comm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * data of api/pay/order: changeId is the SDK order id.
 */
public class ResultHuaweiOrderBody {

    @Expose
    @SerializedName("changeId")
    private String changeId;

    public String getChangeId() {
        return changeId;
    }
}
