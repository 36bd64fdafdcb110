/*
 * Lazily created singleton that sets up logging, crash handling, data-record switching and the
 * server base URL from values read through AppUtil. startInit wires the log server and crash
 * handler to the context, then copies the debug flag into both log utilities and turns data
 * recording on or off. initBaseUrl is separate and only chooses BaseUrl.
 */
package com.meltavio.sdk.library.application;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.meltavio.mutisdk.library.game.SdkHandler;
import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.config.BaseUrl;
import com.meltavio.sdk.library.config.DebugUrl;
import com.meltavio.sdk.library.crash.CrashHandler;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.library.utils.FunctionEffectHandlerUtil;
import com.meltavio.sdk.library.utils.LogFileUtil;
import com.meltavio.sdk.library.utils.LogServerUtil;
import com.meltavio.sdk.library.utils.LogUtil;

public class ApplicationInitUtil {

    private static final String TAG = "ApplicationInitUtil";

    private static volatile ApplicationInitUtil instance = null;

    public static ApplicationInitUtil getInstance() {
        if (instance == null) {
            synchronized (ApplicationInitUtil.class) {
                if (instance == null) {
                    instance = new ApplicationInitUtil();
                }
            }
        }
        return instance;
    }

    private ApplicationInitUtil() {

    }

    public void startInit(Context context) {

        LogServerUtil.getInstance().setApplication(context);

        // A failure in the game logger is caught and logged, so the rest of startInit still runs,
        // including the crash handler setup.
        try {
            SdkHandler.getInstance().gameLogger("Hand", "GameApplication onCreate");
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
        }

        //初始化 CrashHandler
        CrashHandler.getInstance().init(context);

        LogFileUtil.getInstance().write2File("hm ApplicationInitUtil  startInit  1", 0);

        //读取debug
        initLogDebug(context);
        initDataRecord(context);
    }

    public void initDataeye(Context context) {
        LogFileUtil.getInstance().write2File("hm ApplicationInitUtil  startInit  5", 0);
    }

    private void initDataRecord(Context context) {
        // 配置了数据上报 appid 才开启数据上报
        if (TextUtils.isEmpty(AppUtil.getDataRecordTrackingAppid(context))) {
            AppUtil.setIsDoOpenDataRecord(context, 0);
        } else {
            AppUtil.setIsDoOpenDataRecord(context, 1);
        }
    }

    private void initDataRecord_aiqiyi(Context context) {
    }

    private void initPush(Context context) {
    }

    public void initBaseUrl(Context context) {
        LogUtil.i(TAG, "当前使用的url模式是：" + AppUtil.getBaseUrlMode(context));

        //如果设置了全局URL
        if (!TextUtils.isEmpty(DebugUrl.getUrl())) {
            BaseUrl.setBASE_URL(DebugUrl.getUrl());
            return;
        }

        // Mode 1 and mode 2 pick the two fixed addresses. Any other value, including 0 or an unset
        // mode, falls through to the default HTTPS host. For example, mode 2 sets the address on
        // port 10164.
        if (AppUtil.getBaseUrlMode(context) == 1) {
            BaseUrl.setBASE_URL("http://192.168.1.113");
        } else if (AppUtil.getBaseUrlMode(context) == 2) {
            BaseUrl.setBASE_URL("http://203.0.113.10:10164");
        } else {
            BaseUrl.setBASE_URL("https://api.example");
        }
        LogUtil.i(TAG, "当前使用的url模式是：" + AppUtil.getBaseUrlMode(context) + "==" + BaseUrl.getBASE_URL());

        LogFileUtil.getInstance().write2File("hm ApplicationInitUtil  startInit  9  " + AppUtil.getBaseUrlMode(context), 0);
    }

    private void initVoice(Context context) {
        LogFileUtil.getInstance().write2File("hm ApplicationInitUtil  startInit  8  " + AppUtil.getDoOpenVoice(context), 0);
        // Only the value 1 enables the flag. Every other value, such as 0 or 2, clears it, so the
        // static flag is rewritten on each call.
        if (AppUtil.getDoOpenVoice(context) == 1) {
            FunctionEffectHandlerUtil.ISEFFECT_TXVOICE = true;
        } else {
            FunctionEffectHandlerUtil.ISEFFECT_TXVOICE = false;
        }
    }

    private void initKefu(Context context) {
        LogFileUtil.getInstance().write2File("hm ApplicationInitUtil  startInit  7  " + AppUtil.getDoOpenKefu(context), 0);
        if (AppUtil.getDoOpenKefu(context) == 1) {
            FunctionEffectHandlerUtil.ISEFFECT_KEFU = true;
        } else {
            FunctionEffectHandlerUtil.ISEFFECT_KEFU = false;
        }
    }

    private void initLogDebug(Context context) {
        LogFileUtil.getInstance().write2File("hm ApplicationInitUtil  startInit  6  " + AppUtil.getIsDebug(context), 0);
        // Both loggers get the same value, so MultiLogUtil and LogUtil stay in step after every
        // call.
        if (AppUtil.getIsDebug(context)) {
            MultiLogUtil.isDebug = true;
            LogUtil.isDebug = true;
        } else {
            MultiLogUtil.isDebug = false;
            LogUtil.isDebug = false;
        }
    }
}
