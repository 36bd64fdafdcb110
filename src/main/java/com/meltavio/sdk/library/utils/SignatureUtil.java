/*
 * Verifies at runtime that the running app is signed with an expected certificate, and ends the
 * process if it is not. doCheck hashes each signing certificate with MD5 and turns the digest into
 * hex through bytesToHexString. It then compares three slices of that hex with values produced
 * from the stored segment strings by AppUtil.getZipString2Json. Two ConfigController flags can
 * switch the whole check off.
 */
package com.meltavio.sdk.library.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.meltavio.mutisdk.library.utils.MultiLogUtil;

import java.security.MessageDigest;

/**
 * Signature 校验
 */

public class SignatureUtil {
    private static final boolean isCheck = true;
    //segment 是分段截取的
    private static final String SIGNATURE_SEGMENT_1 = "UEsDBBQACAgIANxcH08AAAAAAAAAAAAAAAABAAAAMHMztjR2AQBQSwcIHTNvXQcAAAAFAAAA";//0-5
    private static final String SIGNATURE_SEGMENT_2 = "UEsDBBQACAgIAPNcH08AAAAAAAAAAAAAAAABAAAAMLN0MXF0cjJycTM0tDAwN3AyMnC2tAQAUEsHCIcojYoXAAAAFQAAAA==";//5-26
    private static final String SIGNATURE_SEGMENT_3 = "UEsDBBQACAgIAPxcH08AAAAAAAAAAAAAAAABAAAAMDN3NTdycQYAUEsHCEIqfQkIAAAABgAAAA==";//26-32


    private static final String SIGNATURE_SEGMENT_4 = "UEsDBBQACAgIANxcH08AAAAAAAAAAAAAAAABAAAAMHMztjR2AQBQSwcIHTNvXQcAAAAFAAAAUEsDBBQACAgIAPNcH08AAAAAAAAAAAAAAAABAAAAMLN0MXF0cjJycTM0tDAwN3AyMnC2tAQAUEsHCIcojYoXAAAAFQAAAA==UEsDBBQACAgIAPxcH08AAAAAAAAAAAAAAAABAAAAMDN3NTdycQYAUEsHCEIqfQkIAAAABgAAAA==";


    /**
     * Any failure inside the try, such as the package lookup throwing, is only printed and the app
     * keeps running; only a slice mismatch ends the process.
     */
    public static void doCheck(Context context) {

        if (ConfigController.GAME_ISONLYSINGLE == 0)
            return;
        if (ConfigController.GAME_ISONLYSINGLE_SIGN == 1)
            return;
        //签名认证验证
        try {
            // A context that is not an Activity skips the check entirely, because the package
            // lookup below goes through the Activity.
            if (!(context instanceof Activity))
                return;

            Activity activity = (Activity) context;
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (packageInfo.signatures != null) {
                for (Signature signature : packageInfo.signatures) {
                    MessageDigest md = MessageDigest.getInstance("MD5");
                    md.update(signature.toByteArray());
                    // A 16-byte MD5 digest always yields 32 hex characters, so the slices 0-5,
                    // 5-26 and 26-32 used below cover the whole string and stay in range.
                    String str = bytesToHexString(md.digest()).toUpperCase();
                    MultiLogUtil.i("signatue", str);
                    // Each of these logs prints true when the slice does not match.
                    MultiLogUtil.i("signatue", !AppUtil.getZipString2Json(SIGNATURE_SEGMENT_1).equalsIgnoreCase(str.substring(0, 5)) + "");
                    MultiLogUtil.i("signatue", !AppUtil.getZipString2Json(SIGNATURE_SEGMENT_2).equalsIgnoreCase(str.substring(5, 26)) + "");

                    // Each signature is checked on its own, so when there are several signers, any
                    // one mismatching slice ends the process through System.exit(0).
                    if (!AppUtil.getZipString2Json(SIGNATURE_SEGMENT_1).equalsIgnoreCase(str.substring(0, 5)) ||
                            !AppUtil.getZipString2Json(SIGNATURE_SEGMENT_2).equalsIgnoreCase(str.substring(5, 26)) ||
                            !AppUtil.getZipString2Json(SIGNATURE_SEGMENT_3).equalsIgnoreCase(str.substring(26, 32))) {
                        System.exit(0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return;

    }

    /**
     * Masks each byte to 0-255 and left-pads single digits with a zero, giving two lowercase
     * characters per byte: -1 becomes ff and 10 becomes 0a. Null or empty input gives an empty
     * string.
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder();
        if (src == null || src.length <= 0) {
            return "";
        }
        for (byte b : src) {
            int v = b & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);

            }
            stringBuilder.append(hv);

        }
        return stringBuilder.toString();

    }
}
