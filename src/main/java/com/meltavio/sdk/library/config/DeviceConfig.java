/*
 * Gathers device and environment values for the SDK: version, brand, model, OS code, screen size,
 * API level, carrier name, timestamps and several kinds of device identifier. The identifier
 * methods form fallback chains. getDeviceId tries the telephony device id, then a pseudo ID built
 * from Build fields. getActiveUnique tries the telephony id, then the OAID in the shared static
 * devOaid, then the Android ID, then a value generated once and kept through AppUtil. devOaid
 * stays empty until setUnionDeviceId is called, so getActiveUnique calls made before that skip the
 * OAID step.
 */
package com.meltavio.sdk.library.config;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.Timestamp;
import java.util.UUID;

public class DeviceConfig {

    // sdk版本号
    public static String getSdkVersion() {
        // A fixed string, not read from the build or the manifest.
        return "216";
    }

    // 手机厂商
    public static String getBrand() {
        return android.os.Build.BRAND;
    }

    // 手机型号
    public static String getModel() {

        return android.os.Build.MODEL;
    }

    // 手机平台
    public static int getOs() {
        // android
        return 1;
    }

    // 获取面板的宽与高
    public static int getWpi(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Width in pixels of the default display, from the deprecated Display.getWidth(); getHpi
        // does the same for height.
        return display.getWidth();
    }

    public static int getHpi(Context context) {
        // 获取面板的宽与高
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getHeight();
    }

    // 获取IMEI号
    public static String getIMEI(Context context) {
        // getIMEI and getIMSI both delegate to AppUtil.getNewDeviceId, and neither reads the
        // telephony service.
        return AppUtil.getNewDeviceId(context);
    }

    // 获取IMSI号
    public static String getIMSI(Context context) {
        return AppUtil.getNewDeviceId(context);
    }

    // 获取运营商
    public static String getProvidersName(Context context) {
        String ProvidersName = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getSubscriberId can throw SecurityException without the phone-state permission; the
            // catch below turns any exception into "unknown".
            String IMSI = telephonyManager.getSubscriberId();
            if (IMSI == null)
                return "unknown";
            // IMSI前缀: 46000/46002 移动, 46001 联通, 46003 电信
            if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
                ProvidersName = "中国移动";
            } else if (IMSI.startsWith("46001")) {
                ProvidersName = "中国联通";
            } else if (IMSI.startsWith("46003")) {
                ProvidersName = "中国电信";
            }


        } catch (Exception e) {
            AppUtil_OuterAccess.writeLog2File("DeviceConfig   获取手机运营商名称不被允许:" + e.getMessage(), 0);
            return "unknown";
        }

        try {
            // URL-encodes the name as UTF-8 so the non-ASCII names can go into a request. A prefix
            // that matches none of the branches leaves ProvidersName null, and + "" then turns it
            // into the text "null" before encoding.
            ProvidersName = URLEncoder.encode(ProvidersName + "", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return ProvidersName;
    }

    // 获取手机的系统版本
    public static int getSysversion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    // 获取当前时间
    @SuppressWarnings("deprecation")
    public static String getTimestamp() {
        // Timestamp.toString() gives the default-time-zone form yyyy-mm-dd hh:mm:ss with a
        // fractional-seconds part.
        Timestamp currtime = new Timestamp(System.currentTimeMillis());
        return currtime.toString();
    }

    public static String getAndroidId(final Context context) {
        // A value supplied through AppUtil wins. The system setting is read only when that value
        // is null or empty.
        String adnroidIds = AppUtil.getHandAndroidId(context);
        if (!TextUtils.isEmpty(adnroidIds)) {
            return adnroidIds;
        } else {


            return Settings.System.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);

        }
    }

    public static String getUniqueKey() {
        // Builds "10" + epoch milliseconds + a four-digit number. Math.random() is in [0,1), so (r
        // × 9 + 1) × 1000 is in [1000, 10000) and the cast gives 1000–9999. With a 13-digit time,
        // the key is 2 + 13 + 4 = 19 digits.
        return "10" + System.currentTimeMillis() + (int) ((Math.random() * 9 + 1) * 1000);
    }

    /**
     * 功能：得到设备的唯一标识
     */
    public static String getUniquePsuedoID() {
        // ID built from the Android device information
        String m_szDevIDShort = "35" + (Build.BOARD.length() % 10)
                + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10)
                + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10)
                + (Build.HOST.length() % 10) + (Build.ID.length() % 10)
                + (Build.MANUFACTURER.length() % 10)
                + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10)
                + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10)
                + (Build.USER.length() % 10); // 13 digits

        // m_szDevIDShort is "35" plus 13 digits. Each digit is a Build field's length mod 10; for
        // example, a BRAND of "google" contributes 6. Devices whose fields have equal lengths
        // therefore share this part.
        String serial = null;
        try {
            // Reads Build.SERIAL by reflection. Any failure, including a missing field or a null
            // value, lands in the catch, which substitutes the literal "serial".
            serial = android.os.Build.class.getField("SERIAL").get(null)
                    .toString();

            // The two int hash codes become the UUID's high and low 64-bit halves, each
            // sign-extended. Dropping the dashes leaves 32 hex digits, and the same inputs always
            // give the same string.
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode())
                    .toString().replace("-", "");
        } catch (Exception e) {
            // String needs to be initialized
            serial = "serial"; // some value
        }

        // Combine the values using the UUID class to create a unique identifier
        return new UUID(m_szDevIDShort.hashCode(), serial.hashCode())
                .toString().replace("-", "");
    }

    /**
     * OAID read by getUnionDeviceId and getActiveUnique. It is held only in this static field, so
     * it starts empty in each process until setUnionDeviceId stores a value.
     */
    static String devOaid = "";

    public static String getUnionDeviceId() {
        return devOaid;
    }

    public static void setUnionDeviceId(String oaid) {
        devOaid = oaid;
    }

    /*
    @brief 此方法只用作活跃使用，处理优先级如下
    第一优先级：手机设备端imei
    第二优先级：oaid
    第三优先级：androidid
    第四优先级：本地保存的随机机器码
    */
    public static String getActiveUnique(Context context) {

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = "";

        try {
            // A 15-zero id counts as unusable, just like an empty one. getDeviceId() is called up
            // to three times here, and a throw from any call jumps to the catch. The catch repeats
            // the OAID, Android ID and generated-ID steps without the telephony step.
            if (!TextUtils.isEmpty(tm.getDeviceId()) && !tm.getDeviceId().equals("000000000000000")) {
                imei = tm.getDeviceId();
            } else {
                if (!TextUtils.isEmpty(devOaid)) {
                    imei = devOaid;
                } else {
                    if (!TextUtils.isEmpty(getAndroidId(context))) {
                        imei = getAndroidId(context);
                    } else {
                        imei = getUniquePsuedoIDFixRandom6(context);
                    }
                }
            }
            MultiLogUtil.e("====", "getActiveUnique: " + imei);
        } catch (Exception e) {
            e.printStackTrace();
            MultiLogUtil.e("====", "getActiveUnique Exception: " + e.getMessage());
            try {
                if (!TextUtils.isEmpty(devOaid)) {
                    imei = devOaid;
                } else {
                    if (!TextUtils.isEmpty(getAndroidId(context))) {
                        imei = getAndroidId(context);
                    } else {
                        imei = getUniquePsuedoIDFixRandom6(context);
                    }
                }
                MultiLogUtil.e("====", "getActiveUnique1: " + imei);
            } catch (Exception ex) {
                ex.printStackTrace();
                MultiLogUtil.e("====", "getActiveUnique1 Exception: " + ex.getMessage());
                MultiLogUtil.e("====", "getActiveUnique AndroidId: " + getAndroidId(context));
                // Last resort when the fallback chain itself threw. An exception from this call is
                // not caught and reaches the caller.
                imei = getAndroidId(context);
            }
        }

        return imei;
    }

    public static String getDeviceId(Context context) {
        try {

            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Unlike getActiveUnique, this skips the OAID and Android ID. It goes straight to the
            // pseudo ID when the telephony id is empty, all zeros or unavailable.
            if (!TextUtils.isEmpty(tm.getDeviceId()) && !tm.getDeviceId().equals("000000000000000")) {
                return tm.getDeviceId();
            } else {
                return getUniquePsuedoID();
            }
        } catch (Exception e) {
            MultiLogUtil.i("DeviceConfig", "getDeviceId:hell");
            e.printStackTrace();
            return getUniquePsuedoID();
        }
    }

    public static String getUniquePsuedoIDFixRandom6(Context context) {


        // A stored value is returned as is, so a new random prefix is generated only while AppUtil
        // holds nothing.
        String imei6 = AppUtil.getActiveUniqueId(context);
        if (!TextUtils.isEmpty(imei6)) {
            return imei6;
        } else {

            try {
                // 6位随机数加设备标识的后段
                int random6 = (int) ((Math.random() * 9 + 1) * 100000);


                // Stores a 6-digit number (100000–999999) followed by the pseudo ID without its
                // first 6 hex digits, for 6 + (32 − 6) = 32 characters in all. A failure is only
                // printed, and the read below then returns whatever AppUtil holds.
                AppUtil.setActiveUniqueId(context, random6 + getUniquePsuedoID().substring(6));


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reads back through AppUtil rather than keeping a local copy, so the caller gets exactly
        // the stored value.
        return AppUtil.getActiveUniqueId(context);
    }

    public static String getDeviceIdNew(Context context) {
        // Always returns an empty string.
        return "";
    }

}
