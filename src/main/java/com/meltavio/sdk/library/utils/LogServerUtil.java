/*
 * Collects SDK log entries, fetches a remote log switch and posts entries to a log endpoint.
 * setApplication must run first, since submit and logSwitch return at once while the stored
 * context is null; logSdkStart takes its own context instead. setLogSwitch_log sets the upload
 * mode that submit checks and starts the one sender thread, whose single pass drains whatever
 * submit has buffered by then. Each request carries appId and channelId from AppUtil, and log
 * entries add deviceId, tag and content.
 */
package com.meltavio.sdk.library.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.meltavio.sdk.library.storage.CacheHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Singleton that builds log requests and buffers them in requestParamsList. LogSendThread later
 * takes the buffered entries out of the list and posts them.
 */
public class LogServerUtil {

    private Context context;
    /**
     * volatile so the double-checked getInstance never hands another thread a partly built object.
     */
    private static volatile LogServerUtil instance = null;
    /**
     * Created together with the singleton and started by setLogSwitch_log.
     */
    private LogSendThread logSendThread = new LogSendThread();
    /**
     * Synchronized wrapper, so submit on caller threads and the sender thread can use it
     * concurrently; package-private, so LogSendThread reads it directly.
     */
    List<RequestParams> requestParamsList = Collections.synchronizedList(new ArrayList<RequestParams>());
    /**
     * -1 until a switch response with code 0 arrives; then 0 if data is missing, else the
     * response's logSwitch value.
     */
    private int logSwitch_log = -1;
    private int logSwitch_file = -1;
    /**
     * Upload mode read by submit: 0 drops the entry and empties the buffer, 1 builds the request
     * but does not keep it, and -1 (unset) or any other value buffers it.
     */
    private int log_data_upload = -1;

    private LogServerUtil() {
    }

    public static LogServerUtil getInstance() {

        if (instance == null) {
            synchronized (LogServerUtil.class) {
                if (instance == null) {
                    instance = new LogServerUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the given value as the upload mode, then starts the sender thread if it is not
     * running. start() throws IllegalThreadStateException on a thread that has already finished;
     * the catch absorbs it, so later calls only change the mode.
     */
    public void setLogSwitch_log(int logSwitch_log) {
        this.log_data_upload = logSwitch_log;
        try {
            if (logSendThread != null) {
                if (!logSendThread.isAlive()) {
                    logSendThread.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns an unset mode (-1) into 0 so submit stops buffering; a mode already chosen by
     * setLogSwitch_log is left alone.
     */
    public void setLogSwitch_log_force() {
        if (log_data_upload == -1) {
            log_data_upload = 0;
        }
    }

    public void setApplication(Context application) {
        this.context = application;
    }

    public void submit(String tag, String content) {
        try {
            // No-op until setApplication has stored a context.
            if (context == null) return;
            if (log_data_upload == 0) {//关了不保存，直接清除所有内容

                if (requestParamsList != null && requestParamsList.size() > 0) {
                    requestParamsList.clear();
                }
                return;

            } else {

                RequestParams requestParams = new RequestParams();
                requestParams.put("appId", AppUtil.getAppid(context));
                requestParams.put("channelId", AppUtil.getChannelId(context));
                // deviceId falls back to the literal "unknown" when CacheHandler has none, meaning
                // null or empty per TextUtils.isEmpty.
                requestParams.put("deviceId", TextUtils.isEmpty(CacheHandler.getInstance().getNewDeviceId()) ? "unknown" : CacheHandler.getInstance().getNewDeviceId());
                requestParams.put("tag", tag);
                requestParams.put("content", content);

                if (log_data_upload == 1) {//为1时不保存到list
                    return;
                }
                requestParamsList.add(requestParams);
                // The add that makes the size 101 empties the whole list, so all 101 entries are
                // discarded and buffering restarts from zero.
                if (requestParamsList.size() > 100) {
                    requestParamsList.clear();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Asks the server for the log switch with appId and channelId; the reply arrives through the
     * Handler and only updates logSwitch_log.
     */
    public void logSwitch() {
        if (context == null) return;
        MultiLogUtil.i("LogServerUtil", "*******1************");

        RequestParams requestParams = new RequestParams();

        requestParams.put("appId", AppUtil.getAppid(context));
        requestParams.put("channelId", AppUtil.getChannelId(context));
        String url = "http://sdklog.example/sdk-log/api/gameLog/switch";
        // The Handler is bound to the context's main looper, so handleMessage runs on the UI
        // thread whichever thread called logSwitch.
        AppUtil_OuterAccess.doAppHttpClientPost(url, requestParams, new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                try {
                    if (msg.obj == null) return;
                    MultiLogUtil.i("LogServerUtil", "222:" + msg.obj.toString());

                    switch (msg.what) {
                        case 1:


                            if (msg.what == 1) {
                                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                                int code = jsonObject.optInt("code");
                                // Only code 0 changes the field; any other code, a null obj or
                                // unparsable JSON (caught below) keeps the previous value.
                                // Example: {"code":0,"data":{"logSwitch":1}} gives 1, and
                                // {"code":0} gives 0.
                                if (code == 0) {
                                    JSONObject data = jsonObject.optJSONObject("data");
                                    if (data == null) {
                                        logSwitch_log = 0;
                                        return;
                                    }
                                    logSwitch_log = data.optInt("logSwitch");
                                    MultiLogUtil.i("LogServerUtil", logSwitch_log + "");
                                }
                            }

                            break;
                        default:

                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Posts one fixed entry with tag application straight to the log endpoint, bypassing the
     * buffer and the upload mode. It uses the passed context, not the one from setApplication, and
     * the Handler discards the reply.
     */
    public void logSdkStart(Context context) {
        if (context == null) return;
        MultiLogUtil.i("LogServerUtil", "*******1************");

        RequestParams requestParams = new RequestParams();

        requestParams.put("appId", AppUtil.getAppid(context));
        requestParams.put("channelId", AppUtil.getChannelId(context));
        requestParams.put("deviceId", TextUtils.isEmpty(CacheHandler.getInstance().getNewDeviceId()) ? "unknown" : CacheHandler.getInstance().getNewDeviceId());
        requestParams.put("tag", "application");
        requestParams.put("content", "welcome");

        String url = "http://sdklog.example/sdk-log/api/gameLogNew";
        AppUtil_OuterAccess.doAppHttpClientPost(url, requestParams, new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

            }
        });
    }

    /**
     * Inner (non-static) class, so it reaches the outer requestParamsList. run makes one pass and
     * the thread then ends, so entries submitted after the copy wait in the list.
     */
    class LogSendThread extends Thread {
        @Override
        public void run() {
            // Returns without sending when nothing is buffered at the start.
            if (requestParamsList == null || requestParamsList.size() <= 0)
                return;
            // The buffered entries are taken out in one step; entries submitted meanwhile stay
            // buffered.
            List<RequestParams> sending;
            // Locks the list's own mutex, the same one synchronizedList uses for add, so no submit
            // can slip in between the copy and the clear and be lost.
            synchronized (requestParamsList) {
                sending = new ArrayList<>(requestParamsList);
                requestParamsList.clear();
            }
            // Posts each copied entry in order; a failure on one is caught, so the rest are still
            // sent.
            for (RequestParams requestParams : sending) {
                try {

                    String url = "http://sdklog.example/sdk-log/api/gameLogNew";
                    // Sent with no handler, so responses are ignored.
                    AppUtil_OuterAccess.doAppHttpClientPost(url, requestParams, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
