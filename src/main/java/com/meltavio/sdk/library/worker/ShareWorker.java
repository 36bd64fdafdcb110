/*
 * Keeps one lazily created ShareWorker, built under double-checked locking. execute takes the
 * share parameters and returns at once when AppUtil.getWxid gives non-empty text and shareBy is
 * not 2.
 */
package com.meltavio.sdk.library.worker;

import android.app.Activity;
import android.text.TextUtils;

import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.sdk.library.utils.AppUtil;

import java.util.HashMap;

public class ShareWorker {

    /**
     * volatile makes the write of a fully built instance visible to threads that read it outside
     * the lock.
     */
    private static volatile ShareWorker instance = null;


    private ShareWorker() {

    }

    public static ShareWorker getInstance() {
        if (instance == null) {
            synchronized (ShareWorker.class) {
                // Checked again inside the lock because another thread may have created the
                // instance while this one waited.
                if (instance == null) {
                    instance = new ShareWorker();
                }
            }
        }
        return instance;
    }

    public void execute(int shareBy, int shareWay, int targetPlatform, final Activity mActivity, String shareTitle, String shareContent, String shareUrl, String shareIconName, String shareIconPlat, final HashMap<String,String> wechatShareExtraInfo, final SdkResultCallBack sdkResultCallBack) {
        if (!TextUtils.isEmpty(AppUtil.getWxid(mActivity)) && shareBy != 2) {
            return;
        }
    }


}
