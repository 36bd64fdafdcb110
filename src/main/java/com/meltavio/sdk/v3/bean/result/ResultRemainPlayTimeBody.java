/*
 * Gson fills this class with age, gender, real-name flags, remaining play time, login and binding
 * details, and a reward link. Boxed fields stay null when absent, except that getAge turns a null
 * age into 0; primitive fields read 0.
 */
package com.meltavio.sdk.v3.bean.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultRemainPlayTimeBody {

    @Expose
    @SerializedName("age")
    private Integer age;

    /**
     * Primitive int, so a missing gender reads 0.
     */
    @Expose
    @SerializedName("gender")
    private int gender;


    /**
     * 是否开启方案
     */
    @Expose
    @SerializedName("isOpenRealName")
    private Integer isOpenRealName;

    /**
     * 是否实名认证
     */
    @Expose
    @SerializedName(value = "isRealName")
    private Integer isRealName;

    /**
     * 剩余游戏时长
     */
    @Expose
    @SerializedName(value = "remainPlayTime")
    private long remainPlayTime;

    /**
     * 登录方式
     */
    @Expose
    @SerializedName(value = "loginWay")
    private int loginWay;

    /**
     * 是否绑定手机
     */
    @Expose
    @SerializedName(value = "isBindMobile")
    private int isBindMobile;

    /**
     * 是否奖励渠道新用户
     */
    @Expose
    @SerializedName(value = "isReward")
    private int isReward = 0;

    /**
     * No default: getRewardUrl returns null when the key is missing, whatever isReward holds.
     */
    @Expose
    @SerializedName(value = "rewardUrl")
    private String rewardUrl;


    /**
     * Converts a missing age to 0, so a response without age yields 0 while age 18 yields 18; the
     * field itself remains null.
     */
    public Integer getAge() {
        if (age == null)
            return 0;
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    /**
     * Boxed flag with no default; unboxing a null result throws NullPointerException.
     */
    public Integer getIsOpenRealName() {
        return isOpenRealName;
    }

    public void setIsOpenRealName(Integer isOpenRealName) {
        this.isOpenRealName = isOpenRealName;
    }

    public Integer getIsRealName() {
        return isRealName;
    }

    public void setIsRealName(Integer isRealName) {
        this.isRealName = isRealName;
    }

    /**
     * Held as long, so values beyond the int range pass through unchanged.
     */
    public long getRemainPlayTime() {
        return remainPlayTime;
    }

    public void setRemainPlayTime(long remainPlayTime) {
        this.remainPlayTime = remainPlayTime;
    }

    public int getLoginWay() {
        return loginWay;
    }

    public void setLoginWay(int loginWay) {
        this.loginWay = loginWay;
    }

    public int getIsBindMobile() {
        return isBindMobile;
    }

    public void setIsBindMobile(int isBindMobile) {
        this.isBindMobile = isBindMobile;
    }

    public int getIsReward() {
        return isReward;
    }

    public void setIsReward(int isReward) {
        this.isReward = isReward;
    }

    public String getRewardUrl() {
        return rewardUrl;
    }

    public void setRewardUrl(String rewardUrl) {
        this.rewardUrl = rewardUrl;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
