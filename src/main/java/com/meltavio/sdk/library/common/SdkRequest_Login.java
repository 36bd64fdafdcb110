/*
 * Sends one login-related report to the server. init() stores the activity, action code and
 * message and returns this, so the call can chain into execute(), which picks the request by
 * action. Both observers only log the outcome, so execute() returns before any response and gives
 * its caller nothing back.
 */
package com.meltavio.sdk.library.common;

import android.app.Activity;
import android.util.Log;

import com.meltavio.sdk.library.utils.LogUtil;
import com.meltavio.sdk.v3.api.CommonApi;
import com.meltavio.sdk.v3.library.network.CommonNetworkApi;
import com.meltavio.sdk.v3.library.network.beans.BaseLogResponse;
import com.meltavio.sdk.v3.library.network.observer.BaseObserver;
import com.meltavio.sdk.v3.utils.RequestMapUtils;

public class SdkRequest_Login {

    private static final String TAG = "test2";
    private Activity activity;
    private int action;
    private String msg;
    /**
     * These are instance fields rather than static ones, so callers reach them through an object,
     * for example req.BEFORE_LOGIN.
     */
    public final int BEFORE_LOGIN = 1;
    public final int AFTER_LOGIN = 2;

    /**
     * Must be called before execute(). Without it, action is 0 and msg is null, which sends the
     * loginFail request with a null message.
     */
    public SdkRequest_Login init(Activity activity, int action, String msg) {
        this.activity = activity;
        this.action = action;
        this.msg = msg;
        return this;
    }

    //执行
    public void execute() {
        LogUtil.i(TAG, "execute:" + action);


        // BEFORE_LOGIN sends launchLogin. Every other action, including AFTER_LOGIN and 0, sends
        // loginFail.
        if (action == BEFORE_LOGIN) {
            //调用接口
            CommonNetworkApi.getService(CommonApi.class)
                    .launchLogin(RequestMapUtils.getInstance().launchLoginBody())
                    .compose(CommonNetworkApi.getInstance().applySchedulers(new BaseObserver<BaseLogResponse<String>>() {
                        @Override
                        public void onSuccess(BaseLogResponse<String> stringBaseLogResponse) {
                            Log.e("====", "launchLogin onSuccess: " + stringBaseLogResponse.msg);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            Log.e("====", "launchLogin onFailure: " + e.getMessage());
                        }
                    }));
        } else {
            // msg is used only here, as the payload for LoginFailBody. The launchLogin body takes
            // no caller data.
            CommonNetworkApi.getService(CommonApi.class).loginFail(RequestMapUtils.getInstance().LoginFailBody(msg))
                    .compose(CommonNetworkApi.getInstance().applySchedulers(new BaseObserver<BaseLogResponse<String>>() {
                        @Override
                        public void onSuccess(BaseLogResponse<String> stringBaseLogResponse) {
                            Log.e("====", "loginFail onSuccess: " + stringBaseLogResponse.msg);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            Log.e("====", "loginFail onFailure: " + e.getMessage());
                        }
                    }));
        }

    }

}
