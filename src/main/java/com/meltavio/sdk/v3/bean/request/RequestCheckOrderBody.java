/*
 * Request body carrying one order id, sent under the JSON key changeOrderId.
 */
package com.meltavio.sdk.v3.bean.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestCheckOrderBody extends BaseRequest {

    @Expose
    @SerializedName("changeOrderId")
    private String changeOrderId;


    public String getChangeOrderId() {
        return changeOrderId;
    }

    public void setChangeOrderId(String changeOrderId) {
        this.changeOrderId = changeOrderId;
    }

}
