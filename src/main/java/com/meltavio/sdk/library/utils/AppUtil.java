/*
 * Static store of the SDK's settings, ids and login state, plus a few helpers. Every setter that
 * takes a Context writes one key of the private "hand_sdk_config" preferences with apply(), and
 * its getter reads the same key with a fixed default: "" for strings, false for booleans and a
 * per-key number for ints. The key strings are the link between writer and reader, so renaming one
 * leaves stored values behind. The helpers read the APK's channel entry, post forms over OkHttp
 * with the answer sent to a Handler, and hash with MD5.
 */
package com.meltavio.sdk.library.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import com.meltavio.mutisdk.library.game.SdkPrivacy;
import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.meltavio.sdk.library.config.DeviceConfig;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Settings, ids and login state of the SDK. Values with a Context are kept in the app's
 * SharedPreferences, so they survive a restart; the three without a Context are process statics.
 */
public class AppUtil {

    /**
     * All Context-based values live in this one preferences file; clearing the app's data resets
     * every getter to its default.
     */
    private static final String PREFS = "hand_sdk_config";
    /**
     * Prefix looked for in APK entry names; the channel id is whatever follows it.
     */
    private static final String CHANNEL_ENTRY = "META-INF/channel_";

    /**
     * Unlike the preference values, these are reset to "" on every process start.
     */
    private static String phoneAuthAppId = "";
    private static String ytAppKey = "";
    /**
     * Created lazily by client() and then shared by every post, so all calls use one client and
     * its connection pool.
     */
    private static OkHttpClient httpClient;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void putString(Context context, String key, String value) {
        // apply() updates the in-memory values at once, so a getter right after sees the new
        // value, while the write to disk happens in the background.
        prefs(context).edit().putString(key, value).apply();
    }

    private static String getString(Context context, String key) {
        // A missing string key reads as "", so callers cannot tell an unset value from one set to
        // "".
        return prefs(context).getString(key, "");
    }

    private static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    private static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    private static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * A missing boolean key reads as false.
     */
    private static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    // ---- settings from config/multiproperty.properties ----

    public static void setGameUseSdk(Context context, int gameUseSdk) {
        putInt(context, "usesdk", gameUseSdk);
    }

    public static int getGameUseSdk(Context context) {
        // -1 when never set; MultiSdkInterfaceUtil uses this value as the key into
        // MultiSdkReflConfig.multiSdkMap, and a value with no entry there ends in NullSdk.
        return getInt(context, "usesdk", -1);
    }

    public static void setGamePublishChannel(Context context, int publishChannel) {
        putInt(context, "publish_channel", publishChannel);
    }

    public static String getGamePublishChannel(Context context) {
        // Stored as an int but returned as text, so an unset value reads "-1", not "".
        return String.valueOf(getInt(context, "publish_channel", -1));
    }

    public static void setAppid(Context context, String appid) {
        // Stored under "hmappid", not under a key named like the method; any other reader of these
        // preferences must use "hmappid".
        putString(context, "hmappid", appid);
    }

    public static String getAppid(Context context) {
        return getString(context, "hmappid");
    }

    public static void setAppkey(Context context, String appkey) {
        // Stored under "hmappkey", like the appid above.
        putString(context, "hmappkey", appkey);
    }

    public static String getAppkey(Context context) {
        return getString(context, "hmappkey");
    }

    public static void setChannelAppid(Context context, String appid) {
        putString(context, "channel_appid", appid);
    }

    public static String getChannelAppid(Context context) {
        return getString(context, "channel_appid");
    }

    public static void setChannelAppKey(Context context, String appkey) {
        putString(context, "channel_appkey", appkey);
    }

    public static String getChannelAppKey(Context context) {
        return getString(context, "channel_appkey");
    }

    public static void setIsDebug(Context context, boolean isDebug) {
        putBoolean(context, "isdebug", isDebug);
    }

    public static boolean getIsDebug(Context context) {
        return getBoolean(context, "isdebug");
    }

    public static void setDataeyeId(Context context, String dataeyeId) {
        putString(context, "dataeyeid", dataeyeId);
    }

    public static String getDataeyeId(Context context) {
        return getString(context, "dataeyeid");
    }

    public static void setDataeyeAd(Context context, String dataeyeAd) {
        putString(context, "dataeyead", dataeyeAd);
    }

    public static void setWxid(Context context, String wxid) {
        putString(context, "wxid", wxid);
    }

    public static String getWxid(Context context) {
        return getString(context, "wxid");
    }

    public static void setWxKey(Context context, String wxKey) {
        putString(context, "wxkey", wxKey);
    }

    public static String getWxKey(Context context) {
        return getString(context, "wxkey");
    }

    public static void setIsUseWxSdk(Context context, String isUseWxSdk) {
        // Kept as a String under "isusewsdk", while most other switches here are ints.
        putString(context, "isusewsdk", isUseWxSdk);
    }

    public static String getIsUseWxSdk(Context context) {
        return getString(context, "isusewsdk");
    }

    public static void setHasAlipay(Context context, int hasAlipay) {
        putInt(context, "hasali", hasAlipay);
    }

    public static void setIsLandscape(Context context, int isLandscape) {
        putInt(context, "islandscape", isLandscape);
    }

    /**
     * Defaults to 1 when never set, whereas getIsDoPortrait below defaults to 0.
     */
    public static int getIsLandscape(Context context) {
        return getInt(context, "islandscape", 1);
    }

    public static void setDoOpenKefu(Context context, int kefu) {
        putInt(context, "kefu", kefu);
    }

    public static int getDoOpenKefu(Context context) {
        return getInt(context, "kefu", 0);
    }

    public static void setDoOpenVoice(Context context, int voice) {
        putInt(context, "voice", voice);
    }

    public static int getDoOpenVoice(Context context) {
        return getInt(context, "voice", 0);
    }

    public static void setBaseUrlMode(Context context, int mode) {
        putInt(context, "baseurlmode", mode);
    }

    public static int getBaseUrlMode(Context context) {
        // Defaults to 0 when never set.
        return getInt(context, "baseurlmode", 0);
    }

    public static void setIsDoYsdkWxCallback(Context context, int isYsdk) {
        putInt(context, "isysdk", isYsdk);
    }

    public static void setDataRecordTrackingAppid(Context context, String trackingId) {
        putString(context, "trackingid", trackingId);
    }

    public static String getDataRecordTrackingAppid(Context context) {
        return getString(context, "trackingid");
    }

    public static void setMainActName(Context context, String name) {
        putString(context, "mactname", name);
    }

    public static String getMainActName(Context context) {
        return getString(context, "mactname");
    }

    public static void setIsDoPortrait(Context context, int isPortrait) {
        putInt(context, "isportrait", isPortrait);
    }

    public static int getIsDoPortrait(Context context) {
        return getInt(context, "isportrait", 0);
    }

    public static void setIsNextDayLogin(Context context, int isNextDayLogin) {
        putInt(context, "isnextdaylogin", isNextDayLogin);
    }

    public static void setJrttAppid(Context context, String appid) {
        putString(context, "jrtt_appid", appid);
    }

    public static String getJrttAppid(Context context) {
        return getString(context, "jrtt_appid");
    }

    public static void setJrttAppname(Context context, String appname) {
        putString(context, "jrtt_appname", appname);
    }

    public static String getJrttAppname(Context context) {
        return getString(context, "jrtt_appname");
    }

    public static void setJrttAppChannel(Context context, String channel) {
        putString(context, "jrtt_channel", channel);
    }

    public static String getJrttAppChannel(Context context) {
        return getString(context, "jrtt_channel");
    }

    public static void setJPUSH_Appkey(Context context, String appkey) {
        putString(context, "isjpush", appkey);
    }

    public static void setPush_UMENG_Appsecret(Context context, String secret) {
        putString(context, "push_secret", secret);
    }

    public static void setIsOnlineGame(Context context, int isOnline) {
        putInt(context, "isonline", isOnline);
    }

    public static int getIsOnlineGame(Context context) {
        return getInt(context, "isonline", 0);
    }

    public static void setIsNotLoginToPay(Context context, int isNotLogin) {
        putInt(context, "isnotlogin", isNotLogin);
    }

    public static void setIsUseSdkLoginPage(Context context, int isUseLoginPage) {
        putInt(context, "isuseloginpage", isUseLoginPage);
    }

    public static int getIsUseSdkLoginPage(Context context) {
        // Defaults to 1, so this reads 1 until another value is stored.
        return getInt(context, "isuseloginpage", 1);
    }

    public static void setPhoneAuthAppId(String appId) {
        // Process static, so it must be set again after each process start.
        phoneAuthAppId = appId;
    }

    public static String getPhoneAuthAppId() {
        return phoneAuthAppId;
    }

    public static void setIsGameRealname(Context context, int isRealname) {
        putInt(context, "isrealname", isRealname);
    }

    public static int getIsGameRealname(Context context) {
        return getInt(context, "isrealname", 0);
    }

    public static void setYtAppKey(String appKey) {
        ytAppKey = appKey;
    }

    public static String getYtAppKey() {
        return ytAppKey;
    }

    public static void setChannelId(Context context, String channelId) {
        putString(context, "channelId", channelId);
    }

    public static String getChannelId(Context context) {
        return getString(context, "channelId");
    }

    /**
     * Channel of a plain package: the name of a "META-INF/channel_&lt;id&gt;" entry in the APK,
     * "" when the APK has none.
     */
    public static String readChannelId(Context context) {
        // Opens the installed APK at sourceDir as a zip and returns the suffix of the first
        // matching entry in zip order, e.g. an entry "META-INF/channel_1024" gives "1024", and an
        // entry named just the prefix gives "". try-with-resources closes the zip on every path;
        // any error is logged and gives "".
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            Enumeration<? extends ZipEntry> entries = apk.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(CHANNEL_ENTRY)) {
                    return name.substring(CHANNEL_ENTRY.length());
                }
            }
        } catch (Exception e) {
            LogUtil.i("AppUtil", "readChannelId: " + e.getMessage());
        }
        return "";
    }

    // ---- device and identity ids ----

    public static void setHandAndroidId(Context context) {
        try {
            // ANDROID_ID is read once and stored; getHandAndroidId then returns the stored copy.
            // If getString returns null, putString with null removes the key, so the getter gives
            // ""; an exception leaves the previous stored value.
            putString(context, "hand_android_id",
                    Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Exception e) {
            LogUtil.i("AppUtil", "setHandAndroidId: " + e.getMessage());
        }
    }

    public static String getHandAndroidId(Context context) {
        return getString(context, "hand_android_id");
    }

    public static void setDeviceId(Context context) {
        // Stores whatever DeviceConfig returns at this moment; a null value removes the key, so
        // the getter then gives "".
        putString(context, "deviceId", DeviceConfig.getDeviceId(context));
    }

    public static String getDeviceId(Context context) {
        return getString(context, "deviceId");
    }

    public static void setNewDeviceId(Context context) {
        String id = DeviceConfig.getActiveUnique(context);
        // null is mapped to "" here before storing.
        putString(context, "new_deviceId", id == null ? "" : id);
    }

    public static String getNewDeviceId(Context context) {
        return getString(context, "new_deviceId");
    }

    public static void setUniqueid(Context context, String oaid) {
        putString(context, "uniqueid", oaid);
    }

    public static String getUniqueid(Context context) {
        return getString(context, "uniqueid");
    }

    public static void setActiveUniqueId(Context context, String id) {
        putString(context, "active_unique_id", id);
    }

    public static String getActiveUniqueId(Context context) {
        return getString(context, "active_unique_id");
    }

    public static void setTouristUniqueId(Context context, String id) {
        putString(context, "tourist_unique_id", id);
    }

    public static String getTouristUniqueId(Context context) {
        return getString(context, "tourist_unique_id");
    }

    public static String getIMEI(Context context) {
        // Both getIMEI and getIMSI return the stored deviceId; neither has a key of its own.
        return getDeviceId(context);
    }

    public static String getIMSI(Context context) {
        return getDeviceId(context);
    }

    public static String getNetworkType(Context context) {
        // Type name of the active connected network, such as "WIFI" or "MOBILE"; "unknown" when
        // none is connected or the lookup throws, for example without the network-state
        // permission.
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                return info.getTypeName();
            }
        } catch (Exception e) {
            LogUtil.i("AppUtil", "getNetworkType: " + e.getMessage());
        }
        return "unknown";
    }

    // ---- login and UI state ----

    public static void setToken(Context context, String token) {
        putString(context, "token", token);
    }

    public static String getToken(Context context) {
        return getString(context, "token");
    }

    public static void setUserid(Context context, String userid) {
        putString(context, "userid", userid);
    }

    public static void setLastSelectLoginType(Context context, int loginType) {
        putInt(context, "last_select_login_type", loginType);
    }

    public static String getSelectLoginTypeNum_firstkind(Context context) {
        return getString(context, "select_login_type_firstkind");
    }

    public static boolean getIsFirst(Context context) {
        // false until setIsFirst(true) is stored, so a fresh install reads false.
        return getBoolean(context, "isFirst");
    }

    public static void setIsFirst(Context context, boolean isFirst) {
        putBoolean(context, "isFirst", isFirst);
    }

    public static int getDataTime(Context context) {
        // Defaults to 1 when no day has been stored.
        return getInt(context, "notice_day", 1);
    }

    public static void setDataTime(Context context, int day) {
        putInt(context, "notice_day", day);
    }

    public static int getCouponData(Context context) {
        return getInt(context, "coupon_day", 1);
    }

    public static void setCouponData(Context context, int day) {
        putInt(context, "coupon_day", day);
    }

    /**
     * Today as yyyyMMdd, e.g. 20261217.
     */
    public static int getThisDataTime() {
        // Built from the device clock and time zone; as an int it compares in calendar order, e.g.
        // 20261217 < 20261218, and the default 1 of getDataTime and getCouponData is below any
        // such date.
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
    }

    public static void setIsOpenJrttData(Context context, int isOpen) {
        putInt(context, "is_open_jrtt_data", isOpen);
    }

    public static int getIsOpenJrttData(Context context) {
        return getInt(context, "is_open_jrtt_data", 0);
    }

    public static void setIsDoOpenDataRecord(Context context, int isOpen) {
        putInt(context, "is_do_open_data_record", isOpen);
    }

    public static int getIsDoOpenDataRecord(Context context) {
        return getInt(context, "is_do_open_data_record", 0);
    }

    public static void setIsDoAppUpdate(Context context, int isDo) {
        putInt(context, "is_do_app_update", isDo);
    }

    public static int getIsDoAppUpdate(Context context) {
        return getInt(context, "is_do_app_update", 0);
    }

    public static int getCurVersionCode(Context context) {
        return getInt(context, "cur_version_code", 0);
    }

    public static void setCurVersionCode(Context context, int versionCode) {
        putInt(context, "cur_version_code", versionCode);
    }

    public static void setYsdkUserLoginType(Context context, String value) {
        putString(context, "ysdk_user_login_type", value);
    }

    public static String getYsdkUserLoginType(Context context) {
        return getString(context, "ysdk_user_login_type");
    }

    public static void setYsdkUserNickName(Context context, String value) {
        putString(context, "ysdk_user_nick_name", value);
    }

    public static String getYsdkUserNickName(Context context) {
        return getString(context, "ysdk_user_nick_name");
    }

    public static void setYsdkUserGender(Context context, String value) {
        putString(context, "ysdk_user_gender", value);
    }

    public static String getYsdkUserGender(Context context) {
        return getString(context, "ysdk_user_gender");
    }

    public static void setYsdkUserPictureMiddle(Context context, String value) {
        putString(context, "ysdk_user_picture_middle", value);
    }

    public static String getYsdkUserPictureMiddle(Context context) {
        return getString(context, "ysdk_user_picture_middle");
    }

    public static void setYsdkLastLoginType(Context context, int value) {
        putInt(context, "ysdk_last_login_type", value);
    }

    public static int getYsdkLastLoginType(Context context) {
        return getInt(context, "ysdk_last_login_type", 0);
    }

    public static void setIsTestdemoDebug(Context context, boolean value) {
        putBoolean(context, "is_testdemo_debug", value);
    }

    public static boolean getIsTestdemoDebug(Context context) {
        return getBoolean(context, "is_testdemo_debug");
    }

    public static void setDoOpenTxLive(Context context, int value) {
        putInt(context, "do_open_tx_live", value);
    }

    public static int getDoOpenTxLive(Context context) {
        return getInt(context, "do_open_tx_live", 0);
    }

    // ---- utilities ----

    /**
     * Loads an asset as UTF-8 properties; null when it cannot be read (as SdkPrivacy does).
     */
    public static Properties readPropertites(Context context, String assetPath) {
        // Delegates to SdkPrivacy, so both read assets the same way.
        return SdkPrivacy.readPropertites(context, assetPath);
    }

    /**
     * Hands its argument back as it is: a configuration carries its values in plain form.
     */
    public static String getZipString2Json(String string) {
        return string;
    }

    public static int getIdByName(String name, String type, String packageName, Context context) {
        return AppUtil_OuterAccess.getIdByName(name, type, packageName, context);
    }

    public static String getSdkVersion(Context context) {
        return DeviceConfig.getSdkVersion();
    }

    public static int getVersionCode(Context context) {
        try {
            // versionCode of the installed package, or 0 when the package manager does not know
            // the package name.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Asynchronous form POST. The handler, when given, gets what=1 with the reply text, or what=-1
     * with the error message.
     */
    public static void doAppHttpClientPost(String url, RequestParams params, final Handler handler) {
        // Fields are added in the params' insertion order, and a null value is sent as an empty
        // field.
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        // enqueue runs the call on OkHttp's own threads, and the callbacks run there as well; the
        // Handler is what carries the result to its Looper's thread.
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures such as no connection or a timeout give what=-1 with the
                // exception message, or "null" when the exception has none.
                send(handler, -1, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A non-2xx status still passes its body text, but as what=-1; the body is
                    // read fully before the response is closed in finally.
                    send(handler, response.isSuccessful() ? 1 : -1, response.body().string());
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * synchronized, so two posts arriving together before the first client exists still create
     * only one.
     */
    private static synchronized OkHttpClient client() {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        return httpClient;
    }

    private static void send(Handler handler, int what, String text) {
        if (handler != null) {
            // The reply text travels as msg.obj; without a handler the result is dropped.
            Message message = handler.obtainMessage(what, text);
            handler.sendMessage(message);
        }
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes.
     */
    public static String Md5(String string) {
        try {
            // BigInteger(1, digest) reads the 16 bytes as a positive number, and %032x pads it
            // with leading zeros to 32 hex digits, so a digest starting with a zero byte still
            // gives 32 characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(string.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // A null argument throws inside the try and so also gives "".
            return "";
        }
    }

    public static void initHmApplication(Application application) {
        // Only logs the package name; it changes no state.
        LogUtil.i("AppUtil", "initHmApplication " + application.getPackageName());
    }
}
