/*
 * Gives code outside this package one public static entry point to SDK settings, device facts and
 * network helpers. Most methods pass their arguments unchanged to AppUtil and return its result.
 * The rest read android.os.Build, WindowManager or TelephonyManager themselves, or hand the call
 * to singletons such as HttpRepeatUtil, DataRecordWorker, SdkRequest_prepay, HmLoginTraceImpl and
 * LogFileUtil. The class holds no state except the static singlePayOrderListener slot, and the pay
 * type lives in the static ConfigController.PAY_PAYTYPE, so what one caller sets is what every
 * later caller reads, whichever Context it passes. LogServerUtil uses doAppHttpClientPost here for
 * all of its posts.
 */
package com.meltavio.sdk.library.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.meltavio.sdk.library.common.SdkRequest_prepay;
import com.meltavio.sdk.library.data.DataRecordWorker;
import com.meltavio.sdk.library.hmdatatrace.HmLoginTraceImpl;
import com.meltavio.sdk.library.hmdatatrace.IHmLoginTrace;
import com.meltavio.sdk.library.utils.repeat.http.HttpRepeatUtil;

import java.sql.Timestamp;
import java.util.Properties;

import org.json.JSONException;

/**
 * @类描述：(外部可访问)
 */
public class AppUtil_OuterAccess {

    /**
     * Static, so one listener is shared by the whole process; assigning it replaces any earlier
     * one.
     */
    public static SdkResultCallBack singlePayOrderListener;

    public static void setToken(Context mContext, String token) {
        AppUtil.setToken(mContext, token);
    }

    public static String getToken(Context mContext) {
        return AppUtil.getToken(mContext);
    }

    public static void setHmAppid(Context mContext, String appid) {
        AppUtil.setAppid(mContext, appid);
    }

    public static String getHmAppid(Context mContext) {
        return AppUtil.getAppid(mContext);
    }

    public static void setHmAppKey(Context mContext, String appkey) {
        AppUtil.setAppkey(mContext, appkey);
    }

    public static String getHmAppKey(Context mContext) {
        return AppUtil.getAppkey(mContext);
    }

    public static void setDataeyeId(Context mContext, String appid) {
        AppUtil.setDataeyeId(mContext, appid);
    }


    public static String getChannelAppid(Context mContext) {
        return AppUtil.getChannelAppid(mContext);
    }

    public static String getChannelAppKey(Context mContext) {
        return AppUtil.getChannelAppKey(mContext);
    }

    public static String getDeviceId(Context mContext) {
        return AppUtil.getDeviceId(mContext);
    }

    public static String getSdkVersion(Context mContext) {
        return AppUtil.getSdkVersion(mContext);
    }

    public static void setChannelId(Context mContext, String channelId) {
        AppUtil.setChannelId(mContext, channelId);
    }

    public static String getChannelId(Context mContext) {
        return AppUtil.getChannelId(mContext);
    }

    /**
     * Looks the resource up by name through Resources.getIdentifier, which returns 0 when nothing
     * matches. For example, name "ic_launcher", type "mipmap" and the app's package give that
     * icon's id, while a misspelled name gives 0, so check the result before using it.
     */
    public static int getIdByName(String name, String type, String packageName, Context context) {
        return context.getResources().getIdentifier(name, type, packageName);
    }

    public static String getDataeyeId(Context mContext) {
        return AppUtil.getDataeyeId(mContext);
    }

    public static String getIsUseWxSdk(Context mContext) {
        return AppUtil.getIsUseWxSdk(mContext);
    }

    public static void setIsDebug(Context mContext, boolean value) {
        AppUtil.setIsDebug(mContext, value);
    }

    public static boolean getIsDebug(Context mContext) {
        return AppUtil.getIsDebug(mContext);
    }

    /**
     * Both getBrand and getModel read the android.os.Build constants for the device, so they need
     * no Context and do not change while the process runs.
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * @return 手机型号
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Returns "windows" only when RealPhoneUtil.isRealPhone reports false; a true result and any
     * exception from that check both end in "1".
     */
    public static String getOs(Activity context) {
        try {
            if (RealPhoneUtil.isRealPhone(context)) {
                return "1";
            } else {
                return "windows";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "1";
    }

    /**
     * Width in pixels of the default display from the system WindowManager, as reported for the
     * current orientation; getHpi below is the same lookup for the height.
     */
    public static int getWpi(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getWidth();
    }

    public static int getHpi(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getHeight();
    }

    /**
     * The device's API level as a plain int, such as 29; no Context is needed.
     */
    public static int getSysversion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    /**
     * 获得时间戳
     *
     * @return
     */
    public static String getTimestamp() {
        // Timestamp.toString formats the current time in the default time zone as yyyy-mm-dd
        // hh:mm:ss.f and drops trailing zeros from the fraction, so 120 ms past a second ends in
        // .12 and an exact second ends in .0.
        Timestamp ts = new Timestamp(System.currentTimeMillis());
        return ts.toString();
    }

    public static String getIMEI(Context context) {
        return AppUtil.getIMEI(context);
    }

    /**
     * 获取Sim卡序列号
     *
     * @param context
     * @return
     */
    private static String getSIM(Context context) {
        // getSimSerialNumber may return null, which this maps to an empty string so callers always
        // get a non-null value.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getSimSerialNumber() != null ? telephonyManager.getSimSerialNumber() : "";
    }

    public static String getIMSI(Context context) {

        return AppUtil.getIMSI(context);
    }

    /**
     * post请求方法
     *
     * @param url
     * @param params
     * @param handler
     */
    public static void doAppHttpClientPost(String url, RequestParams params, Handler handler) {
        // The reply goes to the given Handler; LogServerUtil passes either a main-looper Handler
        // whose handleMessage reads msg.what and msg.obj, or null when it ignores the reply.
        AppUtil.doAppHttpClientPost(url, params, handler);
    }

    public static String Md5(String string) {
        return AppUtil.Md5(string);
    }

    public static void setYsdkUserLoginType(Context context, String loginType) {
        AppUtil.setYsdkUserLoginType(context, loginType);
    }

    public static String getYsdkUserLoginType(Context context) {
        return AppUtil.getYsdkUserLoginType(context);
    }

    public static void setYsdkUserNickName(Context context, String nickName) {

        AppUtil.setYsdkUserNickName(context, nickName);
    }

    public static String getYsdkUserNickName(Context context) {
        return AppUtil.getYsdkUserNickName(context);
    }

    public static void setYsdkUserGender(Context context, String gender) {
        AppUtil.setYsdkUserGender(context, gender);
    }

    public static String getYsdkUserGender(Context context) {
        return AppUtil.getYsdkUserGender(context);
    }

    public static void setYsdkUserPictureMiddle(Context context, String pictureMiddle) {
        AppUtil.setYsdkUserPictureMiddle(context, pictureMiddle);
    }

    public static String getYsdkUserPictureMiddle(Context context) {
        return AppUtil.getYsdkUserPictureMiddle(context);
    }

    public static void setIsTestdemoDebug(Context context, boolean dodebug) {
        AppUtil.setIsTestdemoDebug(context, dodebug);
    }

    public static boolean getIsTestdemoDebug(Context context) {
        return AppUtil.getIsTestdemoDebug(context);
    }

    public static void setHasAlipay(Context context, int hasAlipay) {
        AppUtil.setHasAlipay(context, hasAlipay);
    }

    public static void setDoOpenTxLive(Context context, int dotxLive) {
        AppUtil.setDoOpenTxLive(context, dotxLive);
    }

    public static int getDoOpenTxLive(Context context) {
        return AppUtil.getDoOpenTxLive(context);
    }

    /**
     * Forwards to the HttpRepeatUtil singleton with the repeat count and no Handler, so the caller
     * gets no result back; httpRepeat_single below takes a Handler as well.
     */
    public static void httpRepeat(String url, RequestParams requestParams, int repeatNum) {
        HttpRepeatUtil.getInstance().sendRepeat(url, requestParams, repeatNum);
    }

    public static void httpRepeat_single(String url, RequestParams requestParams, int repeatNum, Handler handler) {
        HttpRepeatUtil.getInstance().sendRepeat_single(url, requestParams, repeatNum, handler);
    }

    public static int getVersionCode(Context context) {
        return AppUtil.getVersionCode(context);
    }

    public static int getCurVersionCode(Context context) {
        return AppUtil.getCurVersionCode(context);
    }

    public static void setCurVersionCode(Context context, int vcode) {
        AppUtil.setCurVersionCode(context, vcode);
    }

    public static void setGamePublishChannel(Context context, int publish_channel) {
        AppUtil.setGamePublishChannel(context, publish_channel);
    }

    public static String getGamePublishChannel(Context mContext) {
        return AppUtil.getGamePublishChannel(mContext);
    }

    public static void setIsLandscape(Context context, int isLand) {
        AppUtil.setIsLandscape(context, isLand);
    }

    public static int getIsLandscape(Context context) {
        return AppUtil.getIsLandscape(context);
    }

    public static void setGameUseSdk(Context context, int gameuse) {
        AppUtil.setGameUseSdk(context, gameuse);
    }

    public static int getGameUseSdk(Context context) {
        return AppUtil.getGameUseSdk(context);
    }

    /**
     * Forwards the Context and file name to AppUtil.readPropertites and returns the Properties
     * object it gives back.
     */
    public static Properties readPropertites(Context context, String filename) {
        return AppUtil.readPropertites(context, filename);
    }

    /**
     * zip string 转 json
     *
     * @param string
     * @return
     */
    public static String getZipString2Json(String string) {
        return AppUtil.getZipString2Json(string);
    }

    public static int getIsDoAppUpdate(Context context) {
        return AppUtil.getIsDoAppUpdate(context);
    }

    public static int getIsDoOpenDataRecord(Context context) {
        return AppUtil.getIsDoOpenDataRecord(context);
    }


    /**
     * Returns the String that the DataRecordWorker singleton builds for this context; the _pay
     * variant below asks the same worker through its pay method.
     */
    public static String getTrackingioJSONObject(Context mContext) {

        return DataRecordWorker.getInstance().getTrackingioJSONObject(mContext);

    }

    public static String getTrackingioJSONObject_pay(Context mContext) {

        return DataRecordWorker.getInstance().getTrackingioJSONObject_pay(mContext);

    }

    /**
     * Passes all eleven arguments unchanged to the SdkRequest_prepay singleton.
     * NameNotFoundException and JSONException from building the parameters reach the caller, who
     * must handle them.
     */
    public static RequestParams getRequestParams_prepay(final Activity mContext, String goodsId, final String goodName, final double money,
                                                        final String object, String sidname, final String sname, final int payType,
                                                        int isJustgoodsId, SdkResultCallBack sdkResultCallBack, String TAG) throws PackageManager.NameNotFoundException, JSONException {

        return SdkRequest_prepay.getInstance().getRequestParams(mContext, goodsId, goodName, money, object, sidname, sname, payType, isJustgoodsId, sdkResultCallBack, TAG);

    }

    public static void executeChannelSxpay(final Activity mContext, String goodsId, final String goodName, final double money,
                                           final String object, String sidname, final String sname, final int payType,
                                           int isJustgoodsId, SdkResultCallBack sdkResultCallBack, String TAG) {

    }

    /**
     * Hands out the HmLoginTraceImpl singleton typed as IHmLoginTrace, so callers see only the
     * interface.
     */
    public static IHmLoginTrace getHmLoginTrace() {
        return HmLoginTraceImpl.getInstance();
    }

    /**
     * Goes through the LogFileUtil singleton, whose write2File is synchronized, so writes from
     * several threads run one at a time.
     */
    public static void writeLog2File(String msg, int code) {
        LogFileUtil.getInstance().write2File(msg, code);
    }

    /**
     * Private, so only code in this class can reach AppUtil.initHmApplication through it.
     */
    private static void initHmApplication(Application mContext) {
        AppUtil.initHmApplication(mContext);
    }

    public static String getMActName(Context context) {
        return AppUtil.getMainActName(context);
    }

    public static void setYsdkLastLoginType(Context mContext, int ysdkLastLoginType) {
        AppUtil.setYsdkLastLoginType(mContext, ysdkLastLoginType);
    }

    public static int getYsdkLastLoginType(Context mContext) {
        return AppUtil.getYsdkLastLoginType(mContext);
    }

    /**
     * mContext is not used. The value goes to the static ConfigController.PAY_PAYTYPE, which
     * getPayType reads back, so the last set in the process wins.
     */
    public static void setPayType(Context mContext, int payType) {
        ConfigController.PAY_PAYTYPE = payType;
    }

    public static int getPayType(Context mContext) {
        return ConfigController.PAY_PAYTYPE;
    }

    public static String getSelectLoginTypeNum_firstkind(Context mContext) {
        return AppUtil.getSelectLoginTypeNum_firstkind(mContext);
    }

}
