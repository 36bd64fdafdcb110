/*
 * Wraps the Tracking library behind one lazily created instance and builds JSON payloads of an app
 * id and device identifiers. init hands the application, key and channel to Tracking, and the
 * register, login and exit methods pass straight through to Tracking's static calls. The three
 * payload builders each make a fresh JSONObject per call. The plain builder returns raw JSON, the
 * pay builder URL-encodes it, and the active builder adds network type and operator name but omits
 * track_ryos. Apart from the instance and the log tag, no state is shared between calls.
 */
package com.meltavio.sdk.library.data;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.meltavio.sdk.library.config.DeviceConfig;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.library.utils.LogUtil;
import com.meltavio.sdk.v3.utils.RequestMapUtils;
import com.reyun.tracking.sdk.Tracking;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class DataRecordWorker {

    /**
     * volatile makes the reference written inside the lock visible to threads that read it in the
     * unlocked first check, so they never see a half-built instance.
     */
    private static volatile DataRecordWorker instance;

    private String TAG = "DataRecordWorker";

    private DataRecordWorker() {}

    public static DataRecordWorker getInstance() {
        // The outer check skips locking once the instance exists, and the inner check stops two
        // threads that both passed the outer one from each creating an instance.
        if (instance == null ) {
            synchronized (DataRecordWorker.class) {
                if (instance == null ) {
                    instance = new DataRecordWorker();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化，渠道号为空时使用 "_default_"
     * @param application
     * @param appkey
     * @param channelId
     */
    public void init(Application application, String appkey, String channelId){
        // TextUtils.isEmpty is true for both null and "", so either one falls back to the literal
        // "_default_" channel.
        Tracking.initWithKeyAndChannelId(application, appkey, TextUtils.isEmpty(channelId) ? "_default_" : channelId);
    }

    /**
     * 注册
     * @param userid
     */
    public void userRegister(String userid){
        Tracking.setRegisterWithAccountID(userid);
    }

    /**
     * 登录
     * @param userid
     */
    public void login(String userid){
        Tracking.setLoginSuccessBusiness(userid);
    }

    /**
     * 退出
     */
    public void exit(){
        Tracking.exitSdk();
    }

    public String getTrackingioJSONObject(Context context) {

        // The device id here comes from RequestMapUtils.verdictDevice, while the pay and active
        // builders call AppUtil.getDeviceId instead.
        String imei = RequestMapUtils.verdictDevice();
        JSONObject data = new JSONObject();
        try {
            data.put("track_appid", AppUtil.getDataRecordTrackingAppid(context));
            data.put("track_imei", imei);
            data.put("track_oaid", DeviceConfig.getUnionDeviceId());
            data.put("track_androidid", DeviceConfig.getAndroidId(context));
            data.put("track_ryos", "android");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.i(TAG, "--" + data.toString());
        return data.toString();
    }

    public String getTrackingioJSONObject_pay(Context context) {

        JSONObject data = new JSONObject();
        try {
            data.put("track_appid", AppUtil.getDataRecordTrackingAppid(context));
            data.put("track_imei", AppUtil.getDeviceId(context));
            data.put("track_oaid", DeviceConfig.getUnionDeviceId());
            data.put("track_androidid", DeviceConfig.getAndroidId(context));
            data.put("track_ryos", "android");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String result = null;
        try {
            // The JSON text is URL-encoded as UTF-8. Every Java platform must support that
            // charset, so the catch below is not expected to run; if it did, result would stay
            // null and null would be returned.
            result = URLEncoder.encode(data.toString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogUtil.i(TAG, "--" + result);
        return result;
    }

    public String getTrackingioJSONObject_active(Context context) {

        JSONObject data = new JSONObject();
        try {
            data.put("track_appid", AppUtil.getDataRecordTrackingAppid(context));
            // track_idfa is always written as an empty string.
            data.put("track_idfa", "");
            data.put("track_imei", AppUtil.getDeviceId(context));
            data.put("track_oaid", DeviceConfig.getUnionDeviceId());
            data.put("track_androidid", DeviceConfig.getAndroidId(context));
            // Network type and operator name appear only in this activation payload.
            data.put("track_network", AppUtil.getNetworkType(context));
            data.put("track_op", DeviceConfig.getProvidersName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.i(TAG, "--" + data.toString());

        return data.toString();
    }
}
