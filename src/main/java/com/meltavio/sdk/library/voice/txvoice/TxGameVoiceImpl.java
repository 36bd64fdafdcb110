/*
 * Wraps the GCloud voice engine as the SDK's voice handler for recording, uploading, downloading
 * and playing voice messages. init must run first with an Activity context: it builds the engine,
 * the notify object and the two files that the other engine calls use, and starts a timer that
 * polls the engine on the UI thread. Each key, upload, download or play request first hands its
 * callback to the shared notify object, then starts the engine call.
 */
package com.meltavio.sdk.library.voice.txvoice;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meltavio.sdk.library.voice.SdkVoiceCallBack;
import com.meltavio.sdk.library.voice.SdkVoiceHandler;
import com.tencent.gcloud.voice.GCloudVoiceEngine;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class TxGameVoiceImpl implements SdkVoiceHandler {
    private File recordingFile;             //录音文件
    private File downloadFile;              //消息下载保存的文件
    private static volatile TxGameVoiceImpl instance = null;
    private GCloudVoiceEngine gCloudVoiceEngine;
    private TxGameVoiceNotify txGameVoiceNotify;
    private Timer timer;

    private TxGameVoiceImpl() {
    }

    /**
     * Double-checked locking on the volatile field, so all callers share one instance and
     * therefore one engine setup.
     */
    public static TxGameVoiceImpl getInstance() {
        if (instance == null) {
            synchronized (TxGameVoiceImpl.class) {
                if (instance == null) {
                    instance = new TxGameVoiceImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(final Context context) {
        gCloudVoiceEngine = GCloudVoiceEngine.getInstance();
        // getActivity casts the context, so a Context that is not an Activity fails here with a
        // ClassCastException.
        gCloudVoiceEngine.init(getActivity(context).getApplicationContext(), getActivity(context));
        // The last argument is built from the current time in milliseconds, so it differs on every
        // init.
        gCloudVoiceEngine.SetAppInfo("YOUR_GCLOUD_APP_ID", "YOUR_GCLOUD_APP_KEY", Long.toString(System.currentTimeMillis()));
        gCloudVoiceEngine.Init();
        gCloudVoiceEngine.SetMode(2);
        txGameVoiceNotify = new TxGameVoiceNotify();
        gCloudVoiceEngine.SetNotify(txGameVoiceNotify);
        // These are fixed names in the app's files directory, so every recording and download
        // reuses the same path.
        recordingFile = new File(context.getFilesDir(), "recording.dat");
        downloadFile = new File(context.getFilesDir(), "download.dat");
        // the engine delivers its callbacks only when polled regularly on the UI thread
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The Activity passed to init is captured here and stays reachable for as long as
                // the timer runs.
                getActivity(context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        gCloudVoiceEngine.Poll();
                    }
                });
            }
        };
        // Daemon timer, so it does not keep the process alive. Polling runs every 500 ms after a
        // 500 ms delay; a later init cancels this timer and starts its own.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer(true);
        timer.schedule(task, 500, 500);
    }

    @Override
    public void applyMessageKey(SdkVoiceCallBack sdkVoiceCallBack) {
        txGameVoiceNotify.setSdkVoiceCallBack(sdkVoiceCallBack);
        gCloudVoiceEngine.ApplyMessageKey(10000);
    }

    @Override
    public void startRecord() {
        gCloudVoiceEngine.StartRecording(recordingFile.getAbsolutePath());
    }

    @Override
    public void stopRecord() {
        gCloudVoiceEngine.StopRecording();
    }

    @Override
    public void uploadVoice(SdkVoiceCallBack sdkVoiceCallBack) {
        txGameVoiceNotify.setSdkVoiceCallBack(sdkVoiceCallBack);
        gCloudVoiceEngine.UploadRecordedFile(recordingFile.getAbsolutePath(), 10000);
    }

    @Override
    public void downloadVoice(String fileID, SdkVoiceCallBack sdkVoiceCallBack) {
        txGameVoiceNotify.setSdkVoiceCallBack(sdkVoiceCallBack);
        // A null or empty fileID falls back to the ID held by the notify object.
        gCloudVoiceEngine.DownloadRecordedFile(TextUtils.isEmpty(fileID) ? txGameVoiceNotify.getUpdateFileID() : fileID, downloadFile.getAbsolutePath(), 5000);
    }

    @Override
    public void playVoice(SdkVoiceCallBack sdkVoiceCallBack) {
        txGameVoiceNotify.setSdkVoiceCallBack(sdkVoiceCallBack);
        // Plays whatever was last downloaded to the fixed download file.
        gCloudVoiceEngine.PlayRecordedFile(downloadFile.getAbsolutePath());
    }

    @Override
    public void stopPlay() {
        // Only this method checks for a missing engine, so it can be called before init; the other
        // engine calls need init first.
        if (gCloudVoiceEngine != null) {
            gCloudVoiceEngine.StopPlayFile();
        }
    }

    public void joinHome(String homeName, int code) {
    }

    private Activity getActivity(Context context) {
        return (Activity) context;
    }

}
