/*
 * Holds the single isBind integer that Gson reads from a bind-status response; a missing key
 * leaves it 0.
 */
package com.meltavio.sdk.v3.bean.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultBindStatusBody {

    @Expose
    @SerializedName("isBind")
    private int isBind;

    public int getIsBind() {
        return isBind;
    }

    public void setIsBind(int isBind) {
        this.isBind = isBind;
    }
}
