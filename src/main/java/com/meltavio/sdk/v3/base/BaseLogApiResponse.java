/*
 * Gson envelope for a reply made of a message, an Integer errCode (null when absent) and a payload
 * of type T. Its toString labels itself BaseResponse.
 */
package com.meltavio.sdk.v3.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseLogApiResponse<T> {

    @Expose
    @SerializedName("msg")
    public String msg;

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
