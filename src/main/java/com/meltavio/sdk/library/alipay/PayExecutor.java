/*
 * Runs an Alipay app payment and reacts to its synchronous result. pay() stores the caller's
 * activity and close flag, starts a worker thread that calls PayTask.payV2, and posts the returned
 * map to mHandler as an SDK_PAY_FLAG message. handleMessage logs the order fields on status 9000
 * and, for any status, may finish the stored activity.
 */
package com.meltavio.sdk.library.alipay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.library.utils.ConfigController;
import com.meltavio.sdk.library.utils.DebugController;
import com.meltavio.sdk.library.utils.LogUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that starts an Alipay payment and handles its result. pay() keeps the activity,
 * payInfo and isClose it is given, because the worker thread and the handler both read them.
 */
public class PayExecutor {

    private static final String TAG = "PayExecutor";
    private Activity activity;
    private String payInfo;
    private boolean isClose;
    private static final int SDK_PAY_FLAG = 0;
    private static volatile PayExecutor instance = null;

    public static PayExecutor getInstance() {
        if (instance == null) {
            synchronized (PayExecutor.class) {
                if (instance == null) {
                    instance = new PayExecutor();
                }
            }
        }
        return instance;
    }

    private PayExecutor() {

    }

    /**
     * Built with the no-argument Handler constructor, so it attaches to the looper of the thread
     * that first calls getInstance(). handleMessage runs on that thread, which is where
     * activity.finish() is called.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                /**
                 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                LogUtil.i(TAG, "handleMessage: " + resultStatus + "======" + resultInfo);

                if (TextUtils.equals(resultStatus, "9000")) {
                    try {
                        // The result string is JSON holding an alipay_trade_app_pay_response
                        // object. A missing key or bad JSON throws JSONException, which is only
                        // logged, and the finish check below still runs.
                        JSONObject orderObj = new JSONObject(resultInfo);
                        orderObj = orderObj.getJSONObject("alipay_trade_app_pay_response");
                        String orderid = orderObj.getString("out_trade_no");
                        String amount = orderObj.getString("total_amount");
                        LogUtil.i(TAG, orderid + "========alipay client===========");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtil.i(TAG, "==支付宝客户端====json出错=============");
                    }

                    // The activity is finished only when all four hold: getIsOnlineGame does not
                    // return 1, GAME_ISONLYSINGLE is not 1, testAlipay is off, and pay() was
                    // called with isClose true. The else branch applies the same test to every
                    // other status.
                    if (AppUtil.getIsOnlineGame(activity) != 1 && ConfigController.GAME_ISONLYSINGLE != 1 && !DebugController.testAlipay) {
                        if (isClose) {
                            activity.finish();
                        }
                    }
                    Bundle data = new Bundle();
                    data.putString("userPayResult", "成功发起充值请求(充值结果以服务端为准)");
                } else {
                    int status = Integer.parseInt(resultStatus);
                    if (AppUtil.getIsOnlineGame(activity) != 1 && ConfigController.GAME_ISONLYSINGLE != 1 && !DebugController.testAlipay) {
                        if (isClose) {
                            activity.finish();
                        }
                    }
                }
            }
        }
    };

    public void pay(Activity activity, String payInfo, boolean isClose) {
        this.activity = activity;
        this.payInfo = payInfo;
        this.isClose = isClose;
        LogUtil.i(TAG, "调用新版支付方式");
        // Inside the runnable, activity and payInfo refer to the method parameters, which shadow
        // the fields, so the thread uses the values passed to this call.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // payV2 blocks until the Alipay flow ends, which is why it runs on its own thread
                // rather than on the caller's.
                Map<String, String> result = alipay.payV2(payInfo, true);
                LogUtil.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }


}
