/*
 * Gson fills three boxed flags and a list of integer ids from a notice-parameters response. Every
 * field stays null when its key is absent, so callers check before unboxing or iterating.
 */
package com.meltavio.sdk.v3.bean.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultNoticeParamsBody {

    @Expose
    @SerializedName("isAct")
    private Integer isAct;

    @Expose
    @SerializedName("isCoupons")
    private Integer isCoupons;

    @Expose
    @SerializedName("isNotice")
    private Integer isNotice;

    @Expose
    @SerializedName("ids")
    private List<Integer> ids;

    public Integer getIsAct() {
        return isAct;
    }

    public void setIsAct(Integer isAct) {
        this.isAct = isAct;
    }

    public Integer getIsCoupons() {
        return isCoupons;
    }

    public void setIsCoupons(Integer isCoupons) {
        this.isCoupons = isCoupons;
    }

    public Integer getIsNotice() {
        return isNotice;
    }

    public void setIsNotice(Integer isNotice) {
        this.isNotice = isNotice;
    }

    /**
     * Returns the stored list itself, so changes made by a caller show up in this object.
     */
    public List<Integer> getIds() {
        return ids;
    }

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }

    /**
     * Quotes every value, so a missing flag prints as 'null' and the list prints in its own format
     * inside quotes.
     */
    @Override
    public String toString() {
        return "ResultNoticeParamsBody{" +
                "isAct='" + isAct + '\'' +
                ", isCoupons='" + isCoupons + '\'' +
                ", isNotice='" + isNotice + '\'' +
                ", ids='" + ids + '\'' +
                '}';
    }
}
