/*
 * Gson fills age, remainPlayTime and gender from a response into primitive ints, so a missing key
 * reads as 0 and cannot be told apart from an explicit 0.
 */
package com.meltavio.sdk.v3.bean.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultRemaStatusBody {



    @Expose
    @SerializedName("age")
    private int age;


    /**
     * Stored as int here, unlike the long in ResultRemainPlayTimeBody.
     */
    @Expose
    @SerializedName("remainPlayTime")
    private int remainPlayTime;

    @Expose
    @SerializedName("gender")
    private int gender;


    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getRemainPlayTime() {
        return remainPlayTime;
    }

    public void setRemainPlayTime(int remainPlayTime) {
        this.remainPlayTime = remainPlayTime;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
