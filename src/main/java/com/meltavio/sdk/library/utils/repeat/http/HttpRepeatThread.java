/*
 * Sends one POST and repeats it after growing waits until a reply arrives or the retries allowed
 * by repeatNum run out. run loops on the volatile flag isHttpOk. The main-looper Handler given to
 * AppUtil sets that flag from each reply, and the worker thread sets it itself to end the loop
 * once retries are spent.
 */
package com.meltavio.sdk.library.utils.repeat.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.library.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpRepeatThread extends Thread {
    private String url;
    private RequestParams requestParams;
    private final String TAG = HttpRepeatThread.class.getSimpleName();
    private int repeatNum;//重连次数
    private int currentRepeatNum;//当前重连次数
    private volatile boolean isHttpOk;
    /**
     * Delay in ms before retry n; keys cover retries 1 to 4, and later retries wait as retry 4.
     * With repeatNum 3 the waits are 5 s, 10 s and 30 s, 45 s in all.
     */
    private static Map<Integer, Long> waitTimeMap = new HashMap<>();//key:连接次数 value:连接等待时间
    static {
        waitTimeMap.put(1, 5 * 1000L);
        waitTimeMap.put(2, 10 * 1000L);
        waitTimeMap.put(3, 30 * 1000L);
        waitTimeMap.put(4, 60 * 1000L);
    }
    /***
     *
     * @param url 请求的url
     * @param requestParams 请求参数
     * @param repeatNum 请求失败后重连的次数
     */
    public HttpRepeatThread(String url, RequestParams requestParams,int repeatNum) {
        this.url = url;
        this.requestParams = requestParams;
        this.repeatNum = repeatNum;
    }

    @Override
    public void run() {
        super.run();
        isHttpOk=false;
        while (!isHttpOk){
            // Replies are handled on the main thread, not on this one, so the outcome reaches the
            // loop only through the volatile flag.
            AppUtil.doAppHttpClientPost(url, requestParams, new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == -1) {
                        LogUtil.i(TAG, "交互支付失败");
                        isHttpOk=false;
                        return;
                    } else if (msg.what == 1) {
                        // A reply with what 1 ends the retries whatever its state field holds,
                        // even if the body fails to parse; state only picks the log line.
                        isHttpOk=true;
                        try {
                            JSONObject jsonObj = new JSONObject(msg.obj.toString());
                            LogUtil.i(TAG, "dispatchMessage: " + msg.obj.toString());
                            int state = jsonObj.getInt("state");
                            if (state == 1) {
                                LogUtil.i(TAG, "交互支付成功");
                            } else if (state == 0) {
                                LogUtil.i(TAG, "交互支付失败");
                            }

                        } catch (Exception e) {
                            LogUtil.i(TAG, "交互支付失败");
                        }
                    } else {
                        isHttpOk=false;
                        LogUtil.i(TAG, "交互支付失败");
                    }
                }
            });
            // The flag is read as soon as the post call returns. If no reply has set it yet, the
            // thread sleeps, and a success that lands during the sleep ends the loop at the next
            // while check. With repeatNum 0 the counter becomes 1, 1 <= 0 fails, and just one
            // request is made.
            if(!isHttpOk && ++currentRepeatNum <=repeatNum){
                try {
                    // Without Math.min a key above 4 would return null, and unboxing it for sleep
                    // would throw.
                    Thread.sleep(waitTimeMap.get(Math.min(currentRepeatNum, 4)));
                    LogUtil.i(TAG,"当前重试的次数和等待时间:"+currentRepeatNum+"-->"+waitTimeMap.get(Math.min(currentRepeatNum, 4)));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }else{
                // Also reached when retries are spent, so here the flag only ends the loop and
                // does not mean the request worked.
                isHttpOk=true;
            }
        }
        LogUtil.i(TAG,"重连结束");
    }
}
