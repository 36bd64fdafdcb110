/*
 * Gson maps a JSON response onto this class and its three inner classes, which group
 * version-update details (Info), patch-update details (IncrementalUpdate) and switches plus
 * contact fields (SwitchInfo). Callers read the result through getters. Only getVinfo and
 * Info.getUpdateType substitute a default when a value is missing; the other nested getters can
 * return null. The inner classes are non-static, so creating one directly needs an enclosing
 * ResultInGameBody instance, as getVinfo does implicitly with this.
 */
package com.meltavio.sdk.v3.bean.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultInGameBody {

    @Expose
    @SerializedName("sfw")
    private String sfw;

    @Expose
    @SerializedName("vinfo")
    private Info vinfo;

    /**
     * Boxed Integer, so a missing key stays null and callers must check it before unboxing.
     */
    @Expose
    @SerializedName("whetherRechargeActive")
    private Integer whetherRechargeActive;

    @Expose
    @SerializedName("firstkind")
    private String firstkind;

    @Expose
    @SerializedName("secondkind")
    private String secondkind;

    @Expose
    @SerializedName("recommend")
    private String recommend;

    /**
     * The field and getter names keep the underscore so they match the JSON key simple_switch; the
     * getter returns null when the key is absent.
     */
    @Expose
    @SerializedName("simple_switch")
    private SwitchInfo simple_switch;

    /**
     * The JSON key gameIncrementalUpdateConfig differs from the field name, so the field can be
     * renamed but the annotation value must stay.
     */
    @Expose
    @SerializedName("gameIncrementalUpdateConfig")
    private IncrementalUpdate incrementalUpdate;


    public Integer getWhetherRechargeActive() {
        return whetherRechargeActive;
    }

    public void setWhetherRechargeActive(Integer whetherRechargeActive) {
        this.whetherRechargeActive = whetherRechargeActive;
    }

    public String getSfw() {
        return sfw;
    }

    public void setSfw(String sfw) {
        this.sfw = sfw;
    }

    /**
     * Falls back to a new empty Info when the key was missing, so callers need no null check. The
     * fallback is not stored in the field. Each call made while vinfo is null returns a different
     * object, and values set on it are not kept here. Its int fields read 0 and its strings null.
     */
    public Info getVinfo() {
        if (vinfo == null) {
            return new Info();
        }
        return vinfo;
    }

    public void setVinfo(Info vinfo) {
        this.vinfo = vinfo;
    }

    public String getFirstkind() {
        return firstkind;
    }

    public void setFirstkind(String firstkind) {
        this.firstkind = firstkind;
    }

    public String getSecondkind() {
        return secondkind;
    }

    public void setSecondkind(String secondkind) {
        this.secondkind = secondkind;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public SwitchInfo getSimple_switch() {
        return simple_switch;
    }

    public void setSimple_switch(SwitchInfo simple_switch) {
        this.simple_switch = simple_switch;
    }

    public IncrementalUpdate getIncrementalUpdate() {
        return incrementalUpdate;
    }

    public void setIncrementalUpdate(IncrementalUpdate incrementalUpdate) {
        this.incrementalUpdate = incrementalUpdate;
    }

    /**
     * Leaves out whetherRechargeActive, and prints each nested object through its own toString, or
     * as null.
     */
    @Override
    public String toString() {
        return "ResultInGameBody{" +
                "sfw='" + sfw + '\'' +
                ", vinfo=" + vinfo +
                ", incrementalUpdate=" + incrementalUpdate +
                ", firstkind='" + firstkind + '\'' +
                ", secondkind='" + secondkind + '\'' +
                ", recommend='" + recommend + '\'' +
                ", simple_switch=" + simple_switch +
                '}';
    }

    /**
     * Version-update details; lastVer and forcedUpdate are primitive ints, so missing keys read as
     * 0.
     */
    public class Info {

        @Expose
        @SerializedName("lastVer")
        private int lastVer;

        @Expose
        @SerializedName("verName")
        private String verName;

        @Expose
        @SerializedName("forcedUpdate")
        private int forcedUpdate;

        @Expose
        @SerializedName("downUrl")
        private String downUrl;

        /**
         * Boxed, so an absent value stays null in the field, though the getter turns that null
         * into 0.
         */
        @Expose
        @SerializedName("updateType")
        private Integer updateType;

        @Expose
        @SerializedName("updateContent")
        private String updateContent;

        public String getUpdateContent() {
            return updateContent;
        }

        public void setUpdateContent(String updateContent) {
            this.updateContent = updateContent;
        }

        public int getLastVer() {
            return lastVer;
        }

        public void setLastVer(int lastVer) {
            this.lastVer = lastVer;
        }

        public String getVerName() {
            return verName;
        }

        public void setVerName(String verName) {
            this.verName = verName;
        }

        public int getForcedUpdate() {
            return forcedUpdate;
        }

        public void setForcedUpdate(int forcedUpdate) {
            this.forcedUpdate = forcedUpdate;
        }

        public String getDownUrl() {
            return downUrl;
        }

        public void setDownUrl(String downUrl) {
            this.downUrl = downUrl;
        }

        /**
         * Maps a missing updateType to 0. For example, JSON without the key yields 0 rather than
         * null, while an explicit 2 yields 2.
         */
        public Integer getUpdateType() {
            if (updateType == null)
                return 0;
            return updateType;
        }

        public void setUpdateType(Integer updateType) {
            this.updateType = updateType;
        }

        @Override
        public String toString() {
            return "Info{" +
                    "lastVer=" + lastVer +
                    ", verName='" + verName + '\'' +
                    ", forcedUpdate=" + forcedUpdate +
                    ", downUrl='" + downUrl + '\'' +
                    ", updateType=" + updateType +
                    '}';
        }
    }


    /**
     * Describes a patch from oldVersionCode to newVersionCode. Every field is boxed and none of
     * its getters supplies a default, so each getter can return null.
     */
    public class IncrementalUpdate {


        @Expose
        @SerializedName("oldVersionCode")
        private Integer oldVersionCode;

        @Expose
        @SerializedName("newVersionCode")
        private Integer newVersionCode;

        /**
         * Read from the JSON key patchPkgUrl, not url, so the annotation value must stay if the
         * field is renamed.
         */
        @Expose
        @SerializedName("patchPkgUrl")
        private String url;

        /**
         * Separate from Info.forcedUpdate: this one is boxed and stays null when absent.
         */
        @Expose
        @SerializedName("forcedUpdate")
        private Integer forcedUpdate;

        public Integer getOldVersionCode() {
            return oldVersionCode;
        }

        public void setOldVersionCode(Integer oldVersionCode) {
            this.oldVersionCode = oldVersionCode;
        }

        public Integer getNewVersionCode() {
            return newVersionCode;
        }

        public void setNewVersionCode(Integer newVersionCode) {
            this.newVersionCode = newVersionCode;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public Integer getForcedUpdate() {
            return forcedUpdate;
        }

        public void setForcedUpdate(Integer forcedUpdate) {
            this.forcedUpdate = forcedUpdate;
        }

        @Override
        public String toString() {
            return "IncrementalUpdate{" +
                    "oldVersionCode=" + oldVersionCode +
                    ", newVersionCode=" + newVersionCode +
                    ", url='" + url + '\'' +
                    ", forcedUpdate=" + forcedUpdate +
                    '}';
        }
    }

    /**
     * Switches and customer-service contact fields. The two primitive switches read 0 when their
     * keys are missing; the Integer and the strings read null.
     */
    public class SwitchInfo {

        @Expose
        @SerializedName("log_switch")
        private int log_switch;


        @Expose
        @SerializedName("customerServiceTel")
        private String customerServiceTel;

        @Expose
        @SerializedName("customerServiceQQ")
        private String customerServiceQQ;

        @Expose
        @SerializedName("show_qq_switch")
        private int show_qq_switch;

        @Expose
        @SerializedName("oneClickLoginSwitch")
        private Integer oneClickLoginSwitch;

        public int getLog_switch() {
            return log_switch;
        }

        public void setLog_switch(int log_switch) {
            this.log_switch = log_switch;
        }

        public int getShow_qq_switch() {
            return show_qq_switch;
        }

        public void setShow_qq_switch(int show_qq_switch) {
            this.show_qq_switch = show_qq_switch;
        }

        /**
         * No default: returns null when oneClickLoginSwitch was not sent.
         */
        public Integer getOneClickLoginSwitch() {
            return oneClickLoginSwitch;
        }

        public void setOneClickLoginSwitch(Integer oneClickLoginSwitch) {
            this.oneClickLoginSwitch = oneClickLoginSwitch;
        }


        public String getCustomerServiceQQ() {
            return customerServiceQQ;
        }

        public void setCustomerServiceQQ(String customerServiceQQ) {
            this.customerServiceQQ = customerServiceQQ;
        }

        public String getCustomerServiceTel() {
            return customerServiceTel;
        }

        public void setCustomerServiceTel(String customerServiceTel) {
            this.customerServiceTel = customerServiceTel;
        }

        /**
         * Prints only log_switch and show_qq_switch; the contact fields and oneClickLoginSwitch
         * are left out.
         */
        @Override
        public String toString() {
            return "SwitchInfo{" +
                    "log_switch=" + log_switch +
                    ", show_qq_switch=" + show_qq_switch +
                    '}';
        }
    }
}
