package com.tencent.gcloud.voice;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Tencent GCloud Voice (not served by any registry; there is no voice service or
 * audio device here). Calls return {@link #OK} or an error code. The message key, upload,
 * download and play requests queue an event that the next Poll reports to the notify:
 * {@link #FILE_NOT_FOUND} when the file to upload or play is missing, otherwise
 * {@link #NO_VOICE_SERVICE}. Recording returns {@link #NO_VOICE_SERVICE}.
 */
public class GCloudVoiceEngine {
    private static final String TAG = "GCloudVoiceStandIn";
    public static final int OK = 0;
    public static final int NOT_INIT = 0x1001;
    public static final int FILE_NOT_FOUND = 0x1002;
    public static final int NO_VOICE_SERVICE = 0x1003;
    private static final GCloudVoiceEngine INSTANCE = new GCloudVoiceEngine();

    private final List<Runnable> events = new ArrayList<>();
    private GCloudVoiceNotify notify;
    private String appId;
    private boolean initialised;

    public static GCloudVoiceEngine getInstance() {
        return INSTANCE;
    }

    public int init(Context context, Activity activity) {
        Log.i(TAG, "init " + context.getPackageName());
        return OK;
    }

    public int SetAppInfo(String appId, String appKey, String openId) {
        this.appId = appId;
        Log.i(TAG, "app " + appId + " open id " + openId);
        return OK;
    }

    public int Init() {
        initialised = appId != null;
        return initialised ? OK : NOT_INIT;
    }

    public int SetMode(int mode) {
        Log.i(TAG, "mode " + mode);
        return initialised ? OK : NOT_INIT;
    }

    public int SetNotify(GCloudVoiceNotify notify) {
        this.notify = notify;
        return OK;
    }

    public int ApplyMessageKey(int timeoutMs) {
        return queue(new Runnable() {
            @Override
            public void run() {
                notify.onApplyMessageKey(NO_VOICE_SERVICE);
            }
        });
    }

    public int StartRecording(String filePath) {
        Log.i(TAG, "no microphone service: not recording to " + filePath);
        return initialised ? NO_VOICE_SERVICE : NOT_INIT;
    }

    public int StopRecording() {
        return initialised ? OK : NOT_INIT;
    }

    public int UploadRecordedFile(final String filePath, int timeoutMs) {
        final int code = new File(filePath).isFile() ? NO_VOICE_SERVICE : FILE_NOT_FOUND;
        return queue(new Runnable() {
            @Override
            public void run() {
                notify.onUploadFile(code, filePath, null);
            }
        });
    }

    public int DownloadRecordedFile(final String fileID, final String filePath, int timeoutMs) {
        return queue(new Runnable() {
            @Override
            public void run() {
                notify.onDownloadFile(NO_VOICE_SERVICE, filePath, fileID);
            }
        });
    }

    public int PlayRecordedFile(final String filePath) {
        final int code = new File(filePath).isFile() ? NO_VOICE_SERVICE : FILE_NOT_FOUND;
        return queue(new Runnable() {
            @Override
            public void run() {
                notify.onPlayRecordedFile(code, filePath);
            }
        });
    }

    public int StopPlayFile() {
        return initialised ? OK : NOT_INIT;
    }

    /** Reports the queued events to the notify, on the calling thread. */
    public int Poll() {
        List<Runnable> due;
        synchronized (events) {
            due = new ArrayList<>(events);
            events.clear();
        }
        for (Runnable event : due) {
            event.run();
        }
        return OK;
    }

    private int queue(Runnable event) {
        if (!initialised || notify == null) {
            return NOT_INIT;
        }
        synchronized (events) {
            events.add(event);
        }
        return OK;
    }
}
