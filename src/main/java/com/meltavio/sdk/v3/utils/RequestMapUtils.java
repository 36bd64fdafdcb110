/*
 * Builds the parameter sets for the SDK's HTTP calls. Each public method fills one request bean
 * from app config (AppUtil), device info (DeviceConfig, DeviceUtils) and session state in
 * HandV3AppConfig. It then flattens the bean with Gson into a String-to-String HashMap, or, for
 * two calls, into a JSON okhttp RequestBody. Several builders also attach tracking blocks under
 * track_data and yitian_data, when AppUtil.getIsDoOpenDataRecord returns 1 or YiTianUtils.isUpload
 * is true. Most builders re-resolve the device id through verdictDevice and keep it in the shared
 * static NEW_DEVICEID, while token and user id are read from HandV3AppConfig at call time.
 */
package com.meltavio.sdk.v3.utils;

import android.text.TextUtils;

import com.meltavio.sdk.library.app.GameApplication;
import com.meltavio.sdk.library.config.DeviceConfig;
import com.meltavio.sdk.library.data.YiTianUtils;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.v3.bean.pay.HandPayInfo;
import com.meltavio.sdk.v3.bean.request.BaseRequest;
import com.meltavio.sdk.v3.bean.request.RequestActiveBody;
import com.meltavio.sdk.v3.bean.request.RequestBindPhoneBody;
import com.meltavio.sdk.v3.bean.request.RequestBindStatusBody;
import com.meltavio.sdk.v3.bean.request.RequestCheckOrderBody;
import com.meltavio.sdk.v3.bean.request.RequestForgetPasswrodBody;
import com.meltavio.sdk.v3.bean.request.RequestGameLognewBody;
import com.meltavio.sdk.v3.bean.request.RequestGetPayParamsBody;
import com.meltavio.sdk.v3.bean.request.RequestInGameBody;
import com.meltavio.sdk.v3.bean.request.RequestIsJustRealNameBody;
import com.meltavio.sdk.v3.bean.request.RequestLaunchloginBody;
import com.meltavio.sdk.v3.bean.request.RequestLogPayBody;
import com.meltavio.sdk.v3.bean.request.RequestLoginPasswordBody;
import com.meltavio.sdk.v3.bean.request.RequestLoginfailBody;
import com.meltavio.sdk.v3.bean.request.RequestNoticeStatusBody;
import com.meltavio.sdk.v3.bean.request.RequestPhoneAuthBody;
import com.meltavio.sdk.v3.bean.request.RequestPhoneLoginBody;
import com.meltavio.sdk.v3.bean.request.RequestRealNameBody;
import com.meltavio.sdk.v3.bean.request.RequestRemainPlayTimeBody;
import com.meltavio.sdk.v3.bean.request.RequestRoleInfoBody;
import com.meltavio.sdk.v3.bean.request.RequestTokenLoginBody;
import com.meltavio.sdk.v3.bean.request.RequestUpApkVsersionBody;
import com.meltavio.sdk.v3.bean.request.RequestVificationCodeBody;
import com.meltavio.sdk.v3.bean.request.RequestWxLoginBody;
import com.meltavio.sdk.v3.bean.request.TrackData;
import com.meltavio.sdk.v3.bean.request.YiTianData;
import com.meltavio.sdk.v3.config.HandV3AppConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * Holds no per-instance state; everything shared lives in the static fields, and callers reach the
 * builders through getInstance.
 */
public class RequestMapUtils {
    /**
     * Created eagerly when the class loads; the private constructor below keeps it the only
     * instance.
     */
    private static RequestMapUtils mInstance = new RequestMapUtils();

    private static final String TRACK_DATA = "track_data";
    private static final String YITIAN_DATA = "yitian_data";
    /**
     * Evaluated once at class load, so every init request made in the same process sends the same
     * timestamp, not the time of the call.
     */
    private static final String SYSTEM_TIME = System.currentTimeMillis() + "";
    /**
     * Shared by all builders: each one that needs the device id overwrites it through
     * verdictDevice right before reading it, so it holds the id computed by the most recent
     * builder.
     */
    private static String NEW_DEVICEID;

    private RequestMapUtils() {
    }

    public static RequestMapUtils getInstance() {
        return mInstance;
    }


    /**
     * activityinit
     *
     * @return return
     */
    public HashMap<String, String> getInitParams() {
        // Resolved again on every call rather than cached, so a change in the id stored by AppUtil
        // is picked up by the next request.
        NEW_DEVICEID = verdictDevice();
        RequestActiveBody mRequestActiveBody = new RequestActiveBody();
        mRequestActiveBody.setDeviceId(NEW_DEVICEID);
        mRequestActiveBody.setVersion(DeviceConfig.getSdkVersion());
        mRequestActiveBody.setAppid(AppUtil.getAppid(Utils.getContext()));
        mRequestActiveBody.setChannelId(AppUtil.getChannelId(Utils.getContext()));
        mRequestActiveBody.setBrand(DeviceUtils.getBrand());
        mRequestActiveBody.setModel(DeviceUtils.getModel());
        mRequestActiveBody.setOs(Utils.getString(Utils.getIdentifier("hand_v3_key_request_params_key_android", "string")));
        mRequestActiveBody.setWpi(String.valueOf(DeviceUtils.getScreenWidth()));
        mRequestActiveBody.setHpi(String.valueOf(DeviceUtils.getScreenHeight()));
        // The same resolved id fills deviceId, imei and imsi alike.
        mRequestActiveBody.setImei(NEW_DEVICEID);
        mRequestActiveBody.setImsi(NEW_DEVICEID);
        mRequestActiveBody.setSysversion(String.valueOf(DeviceConfig.getSysversion()));
        // The class-load timestamp, identical across repeated init calls.
        mRequestActiveBody.setTime(SYSTEM_TIME);
        mRequestActiveBody.setAndroidId(DeviceConfig.getAndroidId(Utils.getContext()));
        // OAID taken from DeviceConfig here; getAsyncInitParams is otherwise identical but uses
        // the OAID passed in.
        mRequestActiveBody.setOaid(DeviceConfig.getUnionDeviceId());
        HashMap<String, String> map = null;
        // The next three blocks pick one of four map shapes. Example: record flag 1 and isUpload
        // true gives body fields plus track_data plus yitian_data from YiTianUtils.ytData(). Flag
        // not 1 and isUpload true gives body fields plus yitian_data serialized from
        // getYiTianData(). Flag 1 with isUpload false gives body fields plus track_data. Neither
        // gives the body fields alone.
        if (AppUtil.getIsDoOpenDataRecord(Utils.getContext()) == 1) {
            map = jsonToMap(mRequestActiveBody, TRACK_DATA, getTrackData());
        }
        if (YiTianUtils.isUpload()) {
            if (map != null) {
                // With track_data already in the map, the YiTian value is the string returned by
                // YiTianUtils.ytData(), not the serialized getYiTianData bean.
                map.put(YITIAN_DATA, YiTianUtils.ytData());
            } else {
                map = jsonToMap(mRequestActiveBody, YITIAN_DATA, getYiTianData());
            }
            // Returning here skips the fallback below, which only runs when YiTian upload is off.
            return map;
        }
        // Without YiTian upload, a map already built with track_data is returned; otherwise the
        // plain body is flattened.
        if (map != null) {
            return map;
        } else {
            return jsonToMap(mRequestActiveBody);
        }
    }

    /**
     * oaid
     *
     * @return return
     */
    public HashMap<String, String> getAsyncInitParams(String sOaid) {
        // Same device-id refresh as getInitParams, again overwriting the shared NEW_DEVICEID.
        NEW_DEVICEID = verdictDevice();
        RequestActiveBody mRequestActiveBody = new RequestActiveBody();
        mRequestActiveBody.setDeviceId(NEW_DEVICEID);
        mRequestActiveBody.setVersion(DeviceConfig.getSdkVersion());
        mRequestActiveBody.setAppid(AppUtil.getAppid(Utils.getContext()));
        mRequestActiveBody.setChannelId(AppUtil.getChannelId(Utils.getContext()));
        mRequestActiveBody.setBrand(DeviceUtils.getBrand());
        mRequestActiveBody.setModel(DeviceUtils.getModel());
        mRequestActiveBody.setOs(Utils.getString(Utils.getIdentifier("hand_v3_key_request_params_key_android", "string")));
        mRequestActiveBody.setWpi(String.valueOf(DeviceUtils.getScreenWidth()));
        mRequestActiveBody.setHpi(String.valueOf(DeviceUtils.getScreenHeight()));
        mRequestActiveBody.setImei(NEW_DEVICEID);
        mRequestActiveBody.setImsi(NEW_DEVICEID);
        mRequestActiveBody.setSysversion(String.valueOf(DeviceConfig.getSysversion()));
        mRequestActiveBody.setTime(SYSTEM_TIME);
        mRequestActiveBody.setAndroidId(DeviceConfig.getAndroidId(Utils.getContext()));
        // The only difference from getInitParams: the caller's OAID is sent instead of
        // DeviceConfig.getUnionDeviceId().
        mRequestActiveBody.setOaid(sOaid);
        HashMap<String, String> map = null;
        // Same track/YiTian selection as in getInitParams, traced there.
        if (AppUtil.getIsDoOpenDataRecord(Utils.getContext()) == 1) {
            map = jsonToMap(mRequestActiveBody, TRACK_DATA, getTrackData());
        }
        if (YiTianUtils.isUpload()) {
            if (map != null) {
                map.put(YITIAN_DATA, YiTianUtils.ytData());
            } else {
                map = jsonToMap(mRequestActiveBody, YITIAN_DATA, getYiTianData());
            }
            return map;
        }
        if (map != null) {
            return map;
        } else {
            return jsonToMap(mRequestActiveBody);
        }
    }

    /**
     * Submit Role Information
     *
     * @param roleInfo Parameters
     * @return return
     */
    public HashMap<String, String> submitRoleInfo(HashMap<String, Object> roleInfo) {
        // No device id or tracking blocks are attached to role reports; the body carries app id,
        // session token and role fields only.
        RequestRoleInfoBody mRequestRoleInfoBody = new RequestRoleInfoBody();
        mRequestRoleInfoBody.setAppId(AppUtil.getAppid(Utils.getContext()));
        // "1" when there is no session token (null or empty), "0" otherwise, so role info can be
        // reported before login.
        mRequestRoleInfoBody.setNoLogin(TextUtils.isEmpty(HandV3AppConfig.sToken) ? "1" : "0");
        mRequestRoleInfoBody.setToken(HandV3AppConfig.sToken);
        // String.valueOf on a missing key gives the text "null", so a map without "rolelevel"
        // sends roleLevel "null". Values of other types are stringified, so an Integer 12 becomes
        // "12".
        mRequestRoleInfoBody.setRoleId(String.valueOf(roleInfo.get("roleid")));
        mRequestRoleInfoBody.setRoleLevel(String.valueOf(roleInfo.get("rolelevel")));
        mRequestRoleInfoBody.setRoleName(String.valueOf(roleInfo.get("rolename")));
        // The caller's zone keys fill the realm fields.
        mRequestRoleInfoBody.setRealmId(String.valueOf(roleInfo.get("zoneid")));
        mRequestRoleInfoBody.setRealmName(String.valueOf(roleInfo.get("zonename")));
        return jsonToMap(mRequestRoleInfoBody);
    }


    /**
     * Wx Login
     *
     * @param wxAppId
     * @param wxAppSecret
     * @param code
     * @param refToken
     * @return return
     */
    public HashMap<String, String> wxLoginParams(String wxAppId, String wxAppSecret, String code, String refToken) {
        NEW_DEVICEID = verdictDevice();
        RequestWxLoginBody requestWxLoginBody = new RequestWxLoginBody();
        requestWxLoginBody.setAppid(AppUtil.getAppid(Utils.getContext()));
        requestWxLoginBody.setChannelId(AppUtil.getChannelId(Utils.getContext()));
        requestWxLoginBody.setDeviceId(NEW_DEVICEID);
        requestWxLoginBody.setSversion(DeviceConfig.getSdkVersion());
        requestWxLoginBody.setWxAppId(wxAppId);
        requestWxLoginBody.setWxAppSecret(wxAppSecret);
        requestWxLoginBody.setCode(code);
        requestWxLoginBody.setRefToken(refToken);
        HashMap<String, String> map = null;
        // Same track/YiTian selection as in getInitParams.
        if (AppUtil.getIsDoOpenDataRecord(Utils.getContext()) == 1) {
            map = jsonToMap(requestWxLoginBody, TRACK_DATA, getTrackData());
        }
        if (YiTianUtils.isUpload()) {
            if (map != null) {
                map.put(YITIAN_DATA, YiTianUtils.ytData());
            } else {
                map = jsonToMap(requestWxLoginBody, YITIAN_DATA, getYiTianData());
            }
            return map;
        }
        if (map != null) {
            return map;
        } else {
            return jsonToMap(requestWxLoginBody);
        }
    }

    /**
     * Phone Login
     *
     * @param username
     * @param password
     * @return return
     */
    public HashMap<String, String> phoneLoginParams(String username, String password, int loginType) {
        NEW_DEVICEID = verdictDevice();
        RequestPhoneLoginBody requestLoginBody = new RequestPhoneLoginBody();
        requestLoginBody.setAppId(AppUtil.getAppid(Utils.getContext()));
        requestLoginBody.setChannelId(AppUtil.getChannelId(Utils.getContext()));
        requestLoginBody.setDeviceId(NEW_DEVICEID);
        requestLoginBody.setSversion(DeviceConfig.getSdkVersion());
        requestLoginBody.setIntegrateWx(AppUtil.getIsUseWxSdk(Utils.getContext()));
        requestLoginBody.setMobile(username);
        // The second argument fills the code field. loginType is an int on the bean and comes out
        // of jsonToMap as its decimal text.
        requestLoginBody.setCode(password);
        requestLoginBody.setLoginType(loginType);
        HashMap<String, String> map = null;
        if (AppUtil.getIsDoOpenDataRecord(Utils.getContext()) == 1) {
            map = jsonToMap(requestLoginBody, TRACK_DATA, getTrackData());
        }
        if (YiTianUtils.isUpload()) {
            if (map != null) {
                map.put(YITIAN_DATA, YiTianUtils.ytData());
            } else {
                map = jsonToMap(requestLoginBody, YITIAN_DATA, getYiTianData());
            }
            return map;
        }
        if (map != null) {
            return map;
        } else {
            return jsonToMap(requestLoginBody);
        }
    }

    /**
     * tokenLoginParms
     *
     * @param appId
     * @param oldToken
     * @return return
     */
    public HashMap<String, String> tokenLoginParams(String appId, String oldToken) {
        // Only appId and the old token are sent: no device id, tracking or YiTian data is added,
        // and NEW_DEVICEID is left as it was.
        RequestTokenLoginBody requestTokenLoginBody = new RequestTokenLoginBody(appId, oldToken);
        return jsonToMap(requestTokenLoginBody);
    }

    /**
     * remainPlayTime
     *
     * @param remainPlayTime
     * @param reqType
     * @return
     */
    public HashMap<String, String> remainPlayTime(long remainPlayTime, int reqType) {
        NEW_DEVICEID = verdictDevice();
        RequestRemainPlayTimeBody remainPlayTimeBody = new RequestRemainPlayTimeBody();
        // Reads app and channel ids through GameApplication's context rather than
        // Utils.getContext() as the other builders do.
        remainPlayTimeBody.setAppId(AppUtil.getAppid(GameApplication.getContext()));
        remainPlayTimeBody.setChannelId(AppUtil.getChannelId(GameApplication.getContext()));
        remainPlayTimeBody.setDeviceId(NEW_DEVICEID);
        // The long comes back from jsonToMap as text, so 3600 is sent as "3600".
        remainPlayTimeBody.setRemainPlayTime(remainPlayTime);
        remainPlayTimeBody.setSdkVersion(DeviceConfig.getSdkVersion());
        remainPlayTimeBody.setToken(HandV3AppConfig.sToken);
        remainPlayTimeBody.setReqType(reqType);
        return jsonToMap(remainPlayTimeBody);
    }

    /**
     * phoneAuthLoginParams
     *
     * @param token
     * @return return
     */
    public HashMap<String, String> phoneAuthLoginParams(String token) {
        NEW_DEVICEID = verdictDevice();
        RequestPhoneAuthBody mRequestPhoneAuthBody = new RequestPhoneAuthBody(token);
        mRequestPhoneAuthBody.setAppId(AppUtil.getAppid(Utils.getContext()));
        mRequestPhoneAuthBody.setChannelId(AppUtil.getChannelId(Utils.getContext()));
        mRequestPhoneAuthBody.setDeviceId(NEW_DEVICEID);
        mRequestPhoneAuthBody.setSversion(DeviceConfig.getSdkVersion());
        mRequestPhoneAuthBody.setIntegrateWx(AppUtil.getIsUseWxSdk(Utils.getContext()));
        // new_deviceId is the raw AppUtil id without the verdicOAID check, while deviceId above is
        // the checked value. The two differ only when the raw id matches one of the listed
        // placeholder strings.
        mRequestPhoneAuthBody.setNew_deviceId(AppUtil.getNewDeviceId(Utils.getContext()));
        HashMap<String, String> map = null;
        if (AppUtil.getIsDoOpenDataRecord(Utils.getContext()) == 1) {
            map = jsonToMap(mRequestPhoneAuthBody, TRACK_DATA, getTrackData());
        }
        if (YiTianUtils.isUpload()) {
            if (map != null) {
                map.put(YITIAN_DATA, YiTianUtils.ytData());
            } else {
                map = jsonToMap(mRequestPhoneAuthBody, YITIAN_DATA, getYiTianData());
            }
            return map;
        }
        if (map != null) {
            return map;
        } else {
            return jsonToMap(mRequestPhoneAuthBody);
        }
    }

    /**
     * Get the verification code
     *
     * @param phone
     * @param type
     * @return return
     */
    public HashMap<String, String> getVificationParams(String phone, String type) {
        // No device id is set for verification-code requests.
        RequestVificationCodeBody requestVificationCodeBody = new RequestVificationCodeBody();
        requestVificationCodeBody.setAppId(AppUtil.getAppid(Utils.getContext()));
        requestVificationCodeBody.setChannelId(AppUtil.getChannelId(Utils.getContext()));
        requestVificationCodeBody.setSversion(DeviceConfig.getSdkVersion());
        requestVificationCodeBody.setMobile(phone);
        requestVificationCodeBody.setCodeType(type);
        // The token may be null before login. Default Gson skips null fields, so the map then has
        // no token key at all rather than an empty value.
        requestVificationCodeBody.setToken(HandV3AppConfig.sToken);
        return jsonToMap(requestVificationCodeBody);
    }

    /**
     * Bind mobile phone number
     *
     * @return return
     */
    public HashMap<String, String> getBindPhone(String phone, String vificationCode) {
        // Relies on the current session token to identify the account being bound.
        RequestBindPhoneBody requestBindPhoneBody = new RequestBindPhoneBody();
        requestBindPhoneBody.setAppId(AppUtil.getAppid(Utils.getContext()));
        requestBindPhoneBody.setSversion(DeviceConfig.getSdkVersion());
        requestBindPhoneBody.setMobile(phone);
        requestBindPhoneBody.setCode(vificationCode);
        requestBindPhoneBody.setToken(HandV3AppConfig.sToken);
        return jsonToMap(requestBindPhoneBody);
    }

    /**
     * real name
     *
     * @return return
     */
    public HashMap<String, String> realName(String cardId, String credName) {
        NEW_DEVICEID = verdictDevice();
        RequestRealNameBody userCertificationBody = new RequestRealNameBody();
        userCertificationBody.setAppId(AppUtil.getAppid(Utils.getContext()));
        userCertificationBody.setChannelId(AppUtil.getChannelId(Utils.getContext()));
        // The sysVersion field is filled with the SDK version here, not the OS version.
        userCertificationBody.setSysVersion(DeviceConfig.getSdkVersion());
        userCertificationBody.setIdCard(cardId);
        userCertificationBody.setName(credName);
        userCertificationBody.setToken(HandV3AppConfig.sToken);
        userCertificationBody.setDeviceId(NEW_DEVICEID);
        return jsonToMap(userCertificationBody);
    }

    /**
     * Get the payment parameters request
     *
     * @return
     */
    public HashMap<String, String> getPayParams(HandPayInfo sdkParams) {
        NEW_DEVICEID = verdictDevice();
        RequestGetPayParamsBody payParamsBody = new RequestGetPayParamsBody();
        payParamsBody.setAppId(AppUtil.getAppid(Utils.getContext()));
        payParamsBody.setDeviceId(NEW_DEVICEID);
        payParamsBody.setToken(HandV3AppConfig.sToken);
        payParamsBody.setChannelId(AppUtil.getChannelId(Utils.getContext()));
        payParamsBody.setSversion(DeviceConfig.getSdkVersion());
        payParamsBody.setSid(sdkParams.getServerId());
        payParamsBody.setMoney(String.valueOf(sdkParams.getMoney()));
        // Numeric values from HandPayInfo are converted with String.valueOf before going on the
        // bean.
        payParamsBody.setNoLogin(String.valueOf(sdkParams.getNoLogin()));
        payParamsBody.setProName(sdkParams.getGoodName());
        payParamsBody.setPayType(String.valueOf(sdkParams.getPayType()));
        payParamsBody.setObject(sdkParams.getObject());
        // The sign joins the app key, an underscore and the app id and passes them through
        // AppUtil_OuterAccess.Md5. It depends only on app configuration, so it is the same for
        // every pay request of the app.
        payParamsBody.setSign(AppUtil_OuterAccess.Md5(AppUtil_OuterAccess.getHmAppKey(Utils.getContext()) + "_" + AppUtil_OuterAccess.getHmAppid(Utils.getContext())));
        HashMap<String, String> map = null;
        if (AppUtil.getIsDoOpenDataRecord(Utils.getContext()) == 1) {
            // Same track/YiTian selection as in getInitParams.
            map = jsonToMap(payParamsBody, TRACK_DATA, getTrackData());
        }
        if (YiTianUtils.isUpload()) {
            if (map != null) {
                map.put(YITIAN_DATA, YiTianUtils.ytData());
            } else {
                map = jsonToMap(payParamsBody, YITIAN_DATA, getYiTianData());
            }
            return map;
        }
        if (map != null) {
            return map;
        } else {
            return jsonToMap(payParamsBody);
        }
    }

    /**
     * In-game request parameters
     *
     * @return
     */
    public HashMap<String, String> inGame() {
        NEW_DEVICEID = verdictDevice();
        RequestInGameBody inGameBody = new RequestInGameBody();
        inGameBody.setAppid(AppUtil.getAppid(Utils.getContext()));
        inGameBody.setDeviceId(NEW_DEVICEID);
        inGameBody.setChannelId(AppUtil.getChannelId(Utils.getContext()));
        inGameBody.setSversion(DeviceConfig.getSdkVersion());
        // pver is the host app's version code as text.
        inGameBody.setPver(String.valueOf(AppUtil.getVersionCode(Utils.getContext())));
        HashMap<String, String> map = null;
        if (AppUtil.getIsDoOpenDataRecord(Utils.getContext()) == 1) {
            // Same track/YiTian selection as in getInitParams.
            map = jsonToMap(inGameBody, TRACK_DATA, getTrackData());
        }
        if (YiTianUtils.isUpload()) {
            if (map != null) {
                map.put(YITIAN_DATA, YiTianUtils.ytData());
            } else {
                map = jsonToMap(inGameBody, YITIAN_DATA, getYiTianData());
            }
            return map;
        }
        if (map != null) {
            return map;
        } else {
            return jsonToMap(inGameBody);
        }
    }

    /**
     * Real name authentication check
     *
     * @param userCenterId
     * @return return
     */
    public HashMap<String, String> isRealName(String userCenterId) {
        RequestIsJustRealNameBody newIsJustRealNameBody = new RequestIsJustRealNameBody();
        newIsJustRealNameBody.setAppId(AppUtil.getAppid(Utils.getContext()));
        newIsJustRealNameBody.setChannelId(AppUtil.getChannelId(Utils.getContext()));
        newIsJustRealNameBody.setSysVersion(DeviceConfig.getSdkVersion());
        // Identifies the user by the caller's user-center id rather than the session token.
        newIsJustRealNameBody.setUserId(userCenterId);
        return jsonToMap(newIsJustRealNameBody);
    }

    /**
     * bindstatus
     *
     * @return return
     */
    public HashMap<String, String> queryBindStatus() {
        // Token comes from HandV3AppConfig; without a session it is omitted from the map.
        RequestBindStatusBody bindstatusBodyParmas = new RequestBindStatusBody();
        bindstatusBodyParmas.setAppId(AppUtil.getAppid(Utils.getContext()));
        bindstatusBodyParmas.setSversion(DeviceConfig.getSdkVersion());
        bindstatusBodyParmas.setToken(HandV3AppConfig.sToken);
        bindstatusBodyParmas.setChannelId(AppUtil.getChannelId(Utils.getContext()));
        return jsonToMap(bindstatusBodyParmas);
    }

    /**
     * Reset password
     *
     * @param phone      phone
     * @param passwrod   new password
     * @param vification verification code
     * @return return
     */
    public HashMap<String, String> setPasswrod(String phone, String passwrod, String vification) {
        // Sends no token or device id: the account is identified by phone number and verification
        // code.
        RequestForgetPasswrodBody forgetPasswrodBodyBodyParmas = new RequestForgetPasswrodBody();
        forgetPasswrodBodyBodyParmas.setAppId(AppUtil.getAppid(Utils.getContext()));
        forgetPasswrodBodyBodyParmas.setChannelId(AppUtil.getChannelId(Utils.getContext()));
        forgetPasswrodBodyBodyParmas.setSversion(DeviceConfig.getSdkVersion());
        forgetPasswrodBodyBodyParmas.setMobile(phone);
        forgetPasswrodBodyBodyParmas.setNewPassword(passwrod);
        forgetPasswrodBodyBodyParmas.setCode(vification);
        return jsonToMap(forgetPasswrodBodyBodyParmas);
    }

    /**
     * setloginPasswrod
     *
     * @param passWord
     * @return
     */
    public HashMap<String, String> setLoginPasswrod(String passWord) {
        NEW_DEVICEID = verdictDevice();
        RequestLoginPasswordBody loginpasswordBodyParmas = new RequestLoginPasswordBody();
        loginpasswordBodyParmas.setAppId(AppUtil.getAppid(Utils.getContext()));
        loginpasswordBodyParmas.setChannelId(AppUtil.getChannelId(Utils.getContext()));
        loginpasswordBodyParmas.setSversion(DeviceConfig.getSdkVersion());
        loginpasswordBodyParmas.setDeviceId(NEW_DEVICEID);
        loginpasswordBodyParmas.setToken(HandV3AppConfig.sToken);
        // Both user id and token come from HandV3AppConfig; if either is null, Gson drops it from
        // the map.
        loginpasswordBodyParmas.setUserId(HandV3AppConfig.sUserId);
        loginpasswordBodyParmas.setPassword(passWord);
        return jsonToMap(loginpasswordBodyParmas);
    }

    /**
     * userapkversion
     *
     * @return
     */
    public HashMap<String, String> userapkversionMap() {
        NEW_DEVICEID = verdictDevice();
        RequestUpApkVsersionBody mUpApkVsersionBody = new RequestUpApkVsersionBody();
        mUpApkVsersionBody.setAppId(AppUtil.getAppid(Utils.getContext()));
        // Version code as text, e.g. 12 becomes "12".
        mUpApkVsersionBody.setApkVersion(String.valueOf(AppUtil.getVersionCode(Utils.getContext())));
        mUpApkVsersionBody.setChannelId(AppUtil.getChannelId(Utils.getContext()));
        mUpApkVsersionBody.setDeviceId(NEW_DEVICEID);
        mUpApkVsersionBody.setUserId(HandV3AppConfig.sUserId);
        mUpApkVsersionBody.setSdkVersion(DeviceConfig.getSdkVersion());
        return jsonToMap(mUpApkVsersionBody);

    }


    /**
     * checkOrderForm
     *
     * @param isCancel order id
     * @return checkOrderformbody
     */
    public RequestBody checkOrderForm(String isCancel) {
        RequestCheckOrderBody newCheckOrderBody = new RequestCheckOrderBody();
        newCheckOrderBody.setChangeOrderId(isCancel);
        Gson gsonBuilder = new GsonBuilder().disableHtmlEscaping().create();
        String checkOrderJson = gsonBuilder.toJson(newCheckOrderBody);
        // Sent as a JSON body rather than a form map, unlike most builders here.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), checkOrderJson);
    }

    /**
     * paylogbody
     *
     * @return
     */
    public HashMap<String, String> payLogMap() {
        RequestLogPayBody payLogBody = new RequestLogPayBody();
        payLogBody.setAppId(AppUtil.getAppid(Utils.getContext()));
        payLogBody.setChannelId(AppUtil.getChannelId(Utils.getContext()));
        payLogBody.setUserId(HandV3AppConfig.sUserId);
        payLogBody.setPayWay(HandV3AppConfig.payWay);
        // Both pay states are fixed at "1"; the pay way comes from HandV3AppConfig.payWay.
        payLogBody.setPayState("1");
        payLogBody.setPrePayState("1");
        return jsonToMap(payLogBody);

    }


    /**
     * Log collector
     *
     * @return
     */
    public HashMap<String, String> gameLogNew(String tag, String content) {
        // Carries ids plus the caller's tag and content only; no tracking blocks are added.
        NEW_DEVICEID = verdictDevice();
        RequestGameLognewBody gameLogNewBody = new RequestGameLognewBody();
        gameLogNewBody.setAppId(AppUtil.getAppid(Utils.getContext()));
        gameLogNewBody.setChannelId(AppUtil.getChannelId(Utils.getContext()));
        gameLogNewBody.setDeviceId(NEW_DEVICEID);
        gameLogNewBody.setTag(tag);
        gameLogNewBody.setContent(content);
        return jsonToMap(gameLogNewBody);
    }


    /**
     * launchlogin
     *
     * @return
     */
    public RequestBody launchLoginBody() {
        NEW_DEVICEID = verdictDevice();
        RequestLaunchloginBody mLaunchloginBody = new RequestLaunchloginBody();
        mLaunchloginBody.setAppId(AppUtil.getAppid(Utils.getContext()));
        mLaunchloginBody.setChannelId(AppUtil.getChannelId(Utils.getContext()));
        mLaunchloginBody.setDeviceId(NEW_DEVICEID);
        mLaunchloginBody.setSversion(DeviceConfig.getSdkVersion());
        // Same JSON-body path as checkOrderForm, with HTML escaping disabled.
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String launchLoginJson = gson.toJson(mLaunchloginBody);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), launchLoginJson);
    }


    /**
     * Login failure report
     *
     * @return
     */
    public HashMap<String, String> LoginFailBody(String msg) {
        NEW_DEVICEID = verdictDevice();
        RequestLoginfailBody loginfailbody = new RequestLoginfailBody();
        loginfailbody.setAppId(AppUtil.getAppid(Utils.getContext()));
        loginfailbody.setChannelId(AppUtil.getChannelId(Utils.getContext()));
        loginfailbody.setDeviceId(NEW_DEVICEID);
        loginfailbody.setSversion(DeviceConfig.getSdkVersion());
        // The failure message is passed through as given.
        loginfailbody.setMsg(msg);
        return jsonToMap(loginfailbody);

    }

    /**
     * Login Notice
     *
     * @return
     */
    public HashMap<String, String> queryNotice() {
        RequestNoticeStatusBody mRequestNoticeStatusBody = new RequestNoticeStatusBody();
        mRequestNoticeStatusBody.setAppId(AppUtil.getAppid(Utils.getContext()));
        mRequestNoticeStatusBody.setSversion(DeviceConfig.getSdkVersion());
        // User id from HandV3AppConfig; null before login, in which case Gson leaves the key out.
        mRequestNoticeStatusBody.setUserId(HandV3AppConfig.sUserId);
        return jsonToMap(mRequestNoticeStatusBody);
    }


    private TrackData getTrackData() {
        // Resolves the id through its own verdictDevice call, so building track data does not
        // change NEW_DEVICEID.
        String newImei = verdictDevice();
        TrackData trackData = new TrackData();
        trackData.setTrack_appid(AppUtil.getDataRecordTrackingAppid(Utils.getContext()));
        // idfa is filled from the string resource named hand_v3_key_request_params_key_unknown,
        // looked up by name through Utils.getIdentifier.
        trackData.setTrack_idfa(Utils.getString(Utils.getIdentifier("hand_v3_key_request_params_key_unknown", "string")));
        trackData.setTrack_imei(newImei);
        trackData.setTrack_androidid(DeviceConfig.getAndroidId(Utils.getContext()));
        trackData.setTrack_network(DeviceUtils.getNetworkType());
        trackData.setTrack_op(DeviceUtils.getSubscriptionOperatorType());
        trackData.setTrack_ryos(Utils.getString(Utils.getIdentifier("hand_v3_key_request_params_key_android", "string")));
        return trackData;
    }

    private YiTianData getYiTianData() {
        String newImei = verdictDevice();
        YiTianData yiTianData = new YiTianData();
        yiTianData.setAppKey(AppUtil.getYtAppKey());
        // osType and mac are fixed values; only the ids and app key vary between calls.
        yiTianData.setOsType(1);
        yiTianData.setImei(newImei);
        yiTianData.setOaid(DeviceConfig.getUnionDeviceId());
        yiTianData.setAndroidId(DeviceConfig.getAndroidId(Utils.getContext()));
        yiTianData.setMac("0:0:0:0");
        return yiTianData;
    }


    private HashMap<String, String> jsonToMap(BaseRequest requestBody) {
        // Flattening goes object to JSON to HashMap<String,String>. Default Gson omits null
        // fields, and numbers or booleans are read back as their text ("2", "true"). A field
        // holding a nested object or array would make fromJson throw, since its value cannot be
        // read as a String.
        Gson gson = new Gson();
        String json = gson.toJson(requestBody);
        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();

        return gson.fromJson(json, type);

    }

    /**
     * Flattens the body as above, then adds one entry whose value is extraData serialized to JSON.
     */
    private <T> HashMap<String, String> jsonToMap(BaseRequest requestBody, String tag, T extraData) {
        Gson gson = new Gson();
        String json = gson.toJson(requestBody);
        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();

        HashMap<String, String> baseParams = gson.fromJson(json, type);
        baseParams.put(tag, gson.toJson(extraData));
        return baseParams;
    }

    public static String verdictDevice() {
        // Raw id stored by AppUtil; verdicOAID may replace it with the Android ID.
        String deviceId = AppUtil.getNewDeviceId(Utils.getContext());
        return verdicOAID(deviceId);
    }

    /**
     * Falls back to the Android ID when the given id is an all-zero placeholder.
     */
    public static String verdicOAID(String deviceId) {
        // A switch on a String compares with equals, so only exact matches of the listed values
        // are replaced and any other id is returned unchanged. A null id throws
        // NullPointerException here.
        switch (deviceId) {
            case "00000000":
            case "000000000000":
            case "00000000000000":
            case "000000000000000":
            case "0000000000000000":
            case "00000000000000000000000000000000":
            case "00000000-0000-0000-0000-000000000000":
                // The replacement is the Android ID from DeviceConfig, returned without going
                // through this check again.
                deviceId = DeviceConfig.getAndroidId(Utils.getContext());
                break;
            default:
                break;
        }
        return deviceId;
    }


}
