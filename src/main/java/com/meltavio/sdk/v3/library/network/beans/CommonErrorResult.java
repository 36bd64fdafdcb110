/*
 * Carries an error state number and message, which Gson maps to the JSON names "state" and "msg".
 * The constructor takes a primitive int, which is boxed into state.
 */
package com.meltavio.sdk.v3.library.network.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommonErrorResult {

    @Expose
    @SerializedName("state")
    public Integer state;
    @SerializedName("msg")
    @Expose
    public String msg;


    public CommonErrorResult(int state, String msg) {
        this.state = state;
        this.msg = msg;


    }

}
