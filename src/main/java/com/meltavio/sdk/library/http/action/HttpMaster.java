/*
 * Lazily created singleton that holds an Activity reference. getInstance uses double-checked
 * locking on a volatile field, and setActivity stores the activity and returns the shared
 * instance.
 */
package com.meltavio.sdk.library.http.action;

import android.app.Activity;

/**
 * 网络请求接口类
 */
public class HttpMaster {
    private static volatile HttpMaster instance = null;
    private static final String TAG = "HttpMaster";
    private Activity act;

    private HttpMaster() {
    }

    public static HttpMaster getInstance() {
        if (null != instance) {
            return instance;
        } else {
            synchronized (HttpMaster.class) {
                if (null == instance) {
                    instance = new HttpMaster();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the singleton rather than a new object so calls can chain, e.g.
     * HttpMaster.getInstance().setActivity(a); each call replaces the previously stored activity.
     */
    public HttpMaster setActivity(Activity activity) {
        this.act = activity;
        if (null != instance) {
            return this.instance;
        } else {
            return this.getInstance();
        }
    }

}
