/*
 * Gson envelope for API replies, with a message, a status under "errCode" and a payload of type T.
 * HandGsonResponseBodyConcerter reads it raw to check errCode before parsing the full reply.
 */
package com.meltavio.sdk.v3.library.network.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseResponse<T> {

    @Expose
    @SerializedName("msg")
    public String msg;

    /**
     * A boxed Integer, so it stays null when the JSON has no "errCode" field.
     */
    @Expose
    @SerializedName("errCode")
    public Integer errCode;

    @Expose
    @SerializedName("data")
    public T data;


    @Override
    public String toString() {
        return "BaseResponse{" +
                "msg='" + msg + '\'' +
                ", errCode=" + errCode +
                ", data=" + data +
                '}';
    }


}
