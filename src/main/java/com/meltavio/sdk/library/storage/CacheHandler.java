/*
 * Process-wide in-memory store for values passed in at initialization and during login. It is an
 * eagerly created singleton whose plain fields are read and written through getters and setters.
 * The wodebuyu, portrait and megnQu setters take an int flag and keep a boolean, while
 * getUniqueIdTourist falls back to AppUtil when memory holds nothing. Booleans start false and
 * strings start null until set, and only the tourist id is also handed to AppUtil for storage
 * outside these fields.
 */
package com.meltavio.sdk.library.storage;

import android.content.Context;
import android.text.TextUtils;

import com.meltavio.sdk.library.utils.AppUtil;

/**
 * 初始化传参的内存缓存数据
 */
public class CacheHandler {
    /**
     * Created during class initialization, so getInstance needs no lock and always returns this
     * same object; the fields themselves are read and written without synchronization.
     */
    private static CacheHandler INSTANCE = new CacheHandler();
    private String TAG = CacheHandler.class.getSimpleName();

    /**
     * Set to false explicitly; every other boolean here relies on Java's default of false.
     */
    private boolean loginFailAfterChangeAccount = false;
    private String uniqueIdTourist;

    private String wechatLoginCode;

    private String deviceId;
    private String newDeviceId;
    private String aiqiyiAppid;
    private String kuaishouAppid;
    private String kuaishouAppName;
    private String kuaishouAppChannel;
    private String gismAppId;
    private String gismAppName;
    private String gismAppChannel;
    /**
     * These three fields are public as well as having accessors, so code may write them directly
     * and bypass the setters.
     */
    public String TAAppid;
    public String TAA_debug_mode;

    public String ThinkingAnalytiupload;

    private String baiduAppId;
    private String baiduAppKey;
    private String channelSdkClass;
    private boolean isShowChannelRealNameAuth;
    private boolean isChannelCloseTourist;
    private boolean downloadCloseLogin;
    private String gdtUserActionSetID;
    private String gdtAppSecretKey;
    private String gdtChannelId;

    private boolean wodebuyu;
    private boolean portrait;
    private boolean megnQu;
    private boolean isTouristBindPhone;

    private CacheHandler() {

    }

    public static CacheHandler getInstance() {
        return INSTANCE;
    }

    public String getBaiduAppId() {
        return baiduAppId;
    }

    public void setBaiduAppId(String baiduAppId) {
        this.baiduAppId = baiduAppId;
    }

    public String getBaiduAppKey() {
        return baiduAppKey;
    }

    public void setBaiduAppKey(String baiduAppKey) {
        this.baiduAppKey = baiduAppKey;
    }

    public boolean isShowChannelRealNameAuth() {
        return isShowChannelRealNameAuth;
    }

    public void setShowChannelRealNameAuth(boolean showChannelRealNameAuth) {
        isShowChannelRealNameAuth = showChannelRealNameAuth;
    }

    public boolean isLoginFailAfterChangeAccount() {
        return loginFailAfterChangeAccount;
    }

    public void setLoginFailAfterChangeAccount(boolean loginFailAfterChangeAccount) {
        this.loginFailAfterChangeAccount = loginFailAfterChangeAccount;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getNewDeviceId() {
        return newDeviceId;
    }

    public void setNewDeviceId(String newDeviceId) {
        this.newDeviceId = newDeviceId;
    }

    public boolean isChannelCloseTourist() {
        return isChannelCloseTourist;
    }

    public void setChannelCloseTourist(boolean channelCloseTourist) {
        isChannelCloseTourist = channelCloseTourist;
    }

    public boolean isDownloadCloseLogin() {
        return downloadCloseLogin;
    }

    public void setDownloadCloseLogin(boolean downloadCloseLogin) {
        this.downloadCloseLogin = downloadCloseLogin;
    }

    public String getKuaishouAppid() {
        return kuaishouAppid;
    }

    public void setKuaishouAppid(String kuaishouAppid) {
        this.kuaishouAppid = kuaishouAppid;
    }

    public String getKuaishouAppName() {
        return kuaishouAppName;
    }

    public void setKuaishouAppName(String kuaishouAppName) {
        this.kuaishouAppName = kuaishouAppName;
    }

    public String getKuaishouAppChannel() {
        return kuaishouAppChannel;
    }

    public void setKuaishouAppChannel(String kuaishouAppChannel) {
        this.kuaishouAppChannel = kuaishouAppChannel;
    }

    public String getGdtUserActionSetID() {
        return gdtUserActionSetID;
    }

    public void setGdtUserActionSetID(String gdtUserActionSetID) {
        this.gdtUserActionSetID = gdtUserActionSetID;
    }

    public String getGdtAppSecretKey() {
        return gdtAppSecretKey;
    }

    public void setGdtAppSecretKey(String gdtAppSecretKey) {
        this.gdtAppSecretKey = gdtAppSecretKey;
    }

    public String getGdtChannelId() {
        return gdtChannelId;
    }

    public void setGdtChannelId(String gdtChannelId) {
        this.gdtChannelId = gdtChannelId;
    }

    public boolean isWodebuyu() {
        return wodebuyu;
    }

    /**
     * Only the value 1 means true; 0, 2 or -1 all give false. For example, setWodebuyu(1) makes
     * isWodebuyu() true, and a later setWodebuyu(2) makes it false.
     */
    public void setWodebuyu(int wodebuyu) {
        this.wodebuyu = (1 == wodebuyu ? true : false);
    }

    public boolean isTouristBindPhone() {
        return isTouristBindPhone;
    }

    public void setTouristBindPhone(boolean touristBindPhone) {
        isTouristBindPhone = touristBindPhone;
    }

    public boolean isPortrait() {
        return portrait;
    }

    /**
     * Same int-to-boolean rule as setWodebuyu: portrait is true only for exactly 1.
     */
    public void setPortrait(int portrait) {
        this.portrait = (1 == portrait? true: false);
    }

    public boolean getMegnQu() {
        return megnQu;
    }

    /**
     * The parameter is spelled differently from the field, but the value is stored in megnQu, and
     * only 1 gives true.
     */
    public void setMegnQu(int meinQu) {
        this.megnQu = (1 == meinQu? true: false);
    }

    /**
     * 获取游客唯一标识id
     * 内存没有再从磁盘取
     */
    public String getUniqueIdTourist(Context mContext) {
        // TextUtils.isEmpty treats both null and an empty string as missing, so either one
        // triggers the AppUtil read.
        if (TextUtils.isEmpty(uniqueIdTourist)) {
            // The value read here is not stored back into the field, so every call made while
            // memory is empty goes through AppUtil again.
            return AppUtil.getTouristUniqueId(mContext);
        } else {
            return uniqueIdTourist;
        }
    }

    /**
     * Declared to throw Throwable, so callers must catch Throwable itself, not just Exception.
     */
    public void setUniqueIdTourist(Context mContext, String uniqueIdTourist) throws Throwable {
        // Memory is updated before the AppUtil copy. If AppUtil.setTouristUniqueId throws, the
        // in-memory id already holds the new value even though the stored one may not.
        this.uniqueIdTourist = uniqueIdTourist;
        AppUtil.setTouristUniqueId(mContext, uniqueIdTourist);
    }

    public String getWechatLoginCode() {
        return wechatLoginCode;
    }

    public void setWechatLoginCode(String wechatLoginCode) {
        this.wechatLoginCode = wechatLoginCode;
    }

    public String getAiqiyiAppid() {
        return aiqiyiAppid;
    }

    public void setAiqiyiAppid(String aiqiyiAppid) {
        this.aiqiyiAppid = aiqiyiAppid;
    }

    public String getChannelSdkClass() {
        return channelSdkClass;
    }

    public void setChannelSdkClass(String channelSdkClass) {
        this.channelSdkClass = channelSdkClass;
    }

    public String getGismAppId() {
        return gismAppId;
    }

    public void setGismAppId(String gismAppId) {
        this.gismAppId = gismAppId;
    }

    public String getGismAppName() {
        return gismAppName;
    }

    public void setGismAppName(String gismAppName) {
        this.gismAppName = gismAppName;
    }

    public String getGismAppChannel() {
        return gismAppChannel;
    }

    public void setGismAppChannel(String gismAppChannel) {
        this.gismAppChannel = gismAppChannel;
    }

    public String getTAAppid() {
        return TAAppid;
    }

    public void setTAAppid(String TAAppid) {
        this.TAAppid = TAAppid;
    }

    public String getTAA_debug_mode() {
        return TAA_debug_mode;
    }

    public void setTAA_debug_mode(String TAA_debug_mode) {
        this.TAA_debug_mode = TAA_debug_mode;
    }

    public String getThinkingAnalytiupload() {
        return ThinkingAnalytiupload;
    }

    public void setThinkingAnalytiupload(String thinkingAnalytiupload) {
        ThinkingAnalytiupload = thinkingAnalytiupload;
    }
}
