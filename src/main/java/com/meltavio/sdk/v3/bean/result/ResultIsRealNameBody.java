/*
 * Gson fills both fields from the reply; the class offers getters and no setters.
 */
package com.meltavio.sdk.v3.bean.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * data of api/judgeRealNameAuth: realNameAuth is "1" or "0".
 */
public class ResultIsRealNameBody {

    @Expose
    @SerializedName("realNameAuth")
    private String realNameAuth;

    /**
     * A reply without an age key leaves this at 0.
     */
    @Expose
    @SerializedName("age")
    private int age;

    public String getRealNameAuth() {
        return realNameAuth;
    }

    public int getAge() {
        return age;
    }
}
