/*
 * Lazily created singleton that reports two login stages. onBefore and onAfter each log a line,
 * then build a fresh SdkRequest_Login for the given activity with a stage code and a message, and
 * execute it. onBefore always sends an empty message, while onAfter passes the caller's failure
 * text through unchanged.
 */
package com.meltavio.sdk.library.hmdatatrace;

import android.app.Activity;

import com.meltavio.sdk.library.common.SdkRequest_Login;
import com.meltavio.sdk.library.utils.LogUtil;

/**
 * 登录前后 请求上报
 */
public class HmLoginTraceImpl implements IHmLoginTrace {

    /**
     * The volatile field plus the second null check inside the lock mean that concurrent first
     * callers create only one instance and never see a half-built one.
     */
    private static volatile HmLoginTraceImpl instance = null;
    private static final String TAG = HmLoginTraceImpl.class.getSimpleName();

    private HmLoginTraceImpl() {

    }

    public static HmLoginTraceImpl getInstance() {
        if (null == instance) {
            synchronized (HmLoginTraceImpl.class) {
                if (null == instance) {
                    instance = new HmLoginTraceImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void onBefore(Activity act) {
        LogUtil.i(TAG, "登录前");
        // 1: before login
        new SdkRequest_Login()
                .init(act, 1, "")
                .execute();
    }

    @Override
    public void onAfter(Activity act, String failMsg) {
        LogUtil.i(TAG, "渠道登录后");
        // 2: after channel login
        new SdkRequest_Login()
                .init(act, 2, failMsg)
                .execute();
    }
}
