/*
 * Gathers the order fields from AppUtil_OuterAccess, the call's arguments and the package version
 * into a key-sorted map, then signs them and returns them as a RequestParams form with one extra
 * "sign" entry. The sign covers every field except itself, so a field put into the form after
 * signing would not be covered by it.
 */
package com.meltavio.sdk.library.common;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the form of a pre-pay (order) request, signed like the channel order of HUAWEISdk:
 * Md5 of the fields sorted by key as key=value joined with "&", then "&" and the app key.
 */
public class SdkRequest_prepay {

    private static final SdkRequest_prepay INSTANCE = new SdkRequest_prepay();

    public static SdkRequest_prepay getInstance() {
        return INSTANCE;
    }

    public RequestParams getRequestParams(Activity activity, String goodsId, String goodName, double money,
                                          String object, String sidname, String sname, int payType,
                                          int isJustgoodsId, SdkResultCallBack sdkResultCallBack, String tag)
            throws PackageManager.NameNotFoundException, JSONException {
        // A TreeMap keeps keys in String order, so the signed text always starts
        // appid=…&aversion=…&channelId=… whatever order the puts are in; the copy into
        // RequestParams keeps that order because RequestParams is a LinkedHashMap.
        Map<String, String> fields = new TreeMap<>();
        fields.put("appid", AppUtil_OuterAccess.getHmAppid(activity));
        fields.put("token", AppUtil_OuterAccess.getToken(activity));
        fields.put("deviceId", AppUtil_OuterAccess.getDeviceId(activity));
        fields.put("channelId", AppUtil_OuterAccess.getChannelId(activity));
        fields.put("sversion", AppUtil_OuterAccess.getSdkVersion(activity));
        // money + "" uses Double.toString, so 6.0 gives "6.0", while amount in customStr below is
        // formatted with two decimals, giving "6.00".
        fields.put("money", money + "");
        fields.put("object", object);
        fields.put("sid", sidname);
        fields.put("sname", sname);
        fields.put("goodsId", goodsId);
        fields.put("isJustgoodsId", isJustgoodsId + "");
        fields.put("ptype", payType + "");
        JSONObject customStr = new JSONObject();
        customStr.put("amount", String.format("%.2f", money));
        customStr.put("productName", goodName);
        customStr.put("productDesc", goodName + "×1");
        // customStr is stored as JSON text and is signed exactly as that text.
        fields.put("customStr", customStr.toString());
        // aversion is the app's versionCode; a NameNotFoundException from getPackageInfo is passed
        // on to the caller.
        fields.put("aversion", activity.getPackageManager()
                .getPackageInfo(activity.getPackageName(), 0).versionCode + "");

        // Each field is written as key=value followed by "&", the last one too, so the app key
        // comes directly after a final "&".
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            signed.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        signed.append(AppUtil_OuterAccess.getHmAppKey(activity));

        RequestParams params = new RequestParams();
        params.putAll(fields);
        // sign is added after the copy, so it is never part of its own signed text; only the key
        // set is logged, never the values.
        params.put("sign", AppUtil_OuterAccess.Md5(signed.toString()));
        LogUtil.i(tag, "prepay params: " + params.keySet());
        return params;
    }
}
