/*
 * Runs the same retry loop as HttpRepeatThread: it posts to a URL through AppUtil and repeats
 * after waits from waitTimeMap until a reply comes back or repeatNum retries are used. The
 * main-looper Handler records each reply in the volatile isHttpOk flag. The worker loop reads that
 * flag after each post, and sets it itself to stop once retries run out.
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

public class HttpRepeatThread_single extends Thread {
    private String url;
    private RequestParams requestParams;
    private final String TAG = HttpRepeatThread_single.class.getSimpleName();
    private int repeatNum;//重连次数
    private int currentRepeatNum;//当前重连次数
    private volatile boolean isHttpOk;
    /**
     * Delay in ms before retry n; keys cover retries 1 to 4, and later retries wait as retry 4.
     * With repeatNum 2 the waits are 5 s and 10 s, 15 s in all.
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
    public HttpRepeatThread_single(String url, RequestParams requestParams, int repeatNum,
                                   Handler handler) {
        this.url = url;
        this.requestParams = requestParams;
        this.repeatNum = repeatNum;
    }

    @Override
    public void run() {
        super.run();
        isHttpOk = false;
        while (!isHttpOk) {
            AppUtil.doAppHttpClientPost(url, requestParams, new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // A what of -1 leaves the flag false, so the loop may still retry.
                    if (msg.what == -1) {
                        LogUtil.i(TAG, "单机支付查询结果失败1");
                        isHttpOk = false;
                        return;
                    } else if (msg.what == 1) {
                        // Any reply with what 1 stops the retries, whether state is 1, 0 or
                        // something else, or the JSON cannot be read.
                        isHttpOk = true;
                        try {
                            JSONObject jsonObj = new JSONObject(msg.obj.toString());
                            LogUtil.i(TAG, "dispatchMessage: " + msg.obj.toString());
                            int state = jsonObj.getInt("state");
                            if (state == 1) {
                                LogUtil.i(TAG, "单机支付查询结果失败2");
                            } else if (state == 0) {
                                LogUtil.i(TAG, "单机支付查询结果失败3");
                            }

                        } catch (Exception e) {
                            LogUtil.i(TAG, "单机支付查询结果失败4"+e.getMessage());
                        }

                    } else {
                        isHttpOk = false;
                        LogUtil.i(TAG, "单机支付查询结果失败5");
                    }
                }
            });
            // Counts attempts after the first. With repeatNum 2 and no success, requests go out at
            // about 0 s, 5 s and 15 s, and after the third failure 3 <= 2 is false, so the loop
            // ends.
            if (!isHttpOk && ++currentRepeatNum <= repeatNum) {
                try {
                    // The min caps the key at 4, the largest key in the map, so get never returns
                    // null here.
                    Thread.sleep(waitTimeMap.get(Math.min(currentRepeatNum, 4)));
                    LogUtil.i(TAG, "当前重试的次数和等待时间:" + currentRepeatNum + "-->" + waitTimeMap.get(Math.min(currentRepeatNum, 4)));
                } catch (InterruptedException e) {
                    // An interrupt only cuts this wait short; the loop still goes on to the next
                    // attempt.
                    e.printStackTrace();
                }
            } else {
                isHttpOk = true;
            }
        }
        LogUtil.i(TAG, "重连结束");
    }
}
