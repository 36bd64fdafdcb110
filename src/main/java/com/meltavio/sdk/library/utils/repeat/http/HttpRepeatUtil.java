/*
 * A lazily created singleton that starts a new retry thread for each send call. getInstance uses
 * double-checked locking on a volatile field, so only one instance is built even when it is first
 * called from several threads. The threads are not kept, so calls run side by side and cannot be
 * stopped through this class.
 */
package com.meltavio.sdk.library.utils.repeat.http;

import android.os.Handler;

import com.meltavio.sdk.library.asynchttp.RequestParams;

public class HttpRepeatUtil {
    private static volatile HttpRepeatUtil instance=null;
    private HttpRepeatUtil(){}
    private static final String TAG=HttpRepeatUtil.class.getSimpleName();
    public static HttpRepeatUtil getInstance() {
        if(instance==null){
            synchronized (HttpRepeatUtil.class){
                if(instance==null){
                    instance=new HttpRepeatUtil();
                }
            }
        }
        return instance;
    }
    public void sendRepeat(String url, RequestParams requestParams,int repeatNum){
        HttpRepeatThread httpRepeatThread=new HttpRepeatThread(url,requestParams,repeatNum);
        httpRepeatThread.start();
    }
    public void sendRepeat_single(String url, RequestParams requestParams, int repeatNum, Handler handler){
        HttpRepeatThread_single httpRepeatThread_single =new HttpRepeatThread_single(url,requestParams,repeatNum,handler);
        httpRepeatThread_single.start();
    }
}
