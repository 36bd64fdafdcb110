/*
 * Gson envelope for log endpoints, with a message, an integer status under "code" and a payload of
 * type T. HandGsonResponseLogBodyConcerter reads it raw to check that status before parsing the
 * full reply.
 */
package com.meltavio.sdk.v3.library.network.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseLogResponse<T> {

    @Expose
    @SerializedName("msg")
    public String msg;

    /**
     * A boxed Integer, so it stays null when the JSON has no "code" field.
     */
    @Expose
    @SerializedName("code")
    public Integer code;

    @Expose
    @SerializedName("data")
    public T data;


    @Override
    public String toString() {
        return "BaseResponse{" +
                "msg='" + msg + '\'' +
                ", code=" + code +
                ", data=" + data +
                '}';
    }


}
