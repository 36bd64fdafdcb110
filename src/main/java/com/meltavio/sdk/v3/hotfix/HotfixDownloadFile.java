/*
 * download() posts onPrepare to the main thread, then starts a thread named hotfix-download that
 * runs fetch(). fetch's path goes to onSuccess and any exception goes to onFailed, both posted
 * through the same main-thread handler, so onPrepare arrives first. The listener field is read
 * when each callback runs, so setting or clearing it after download() still decides who is told.
 */
package com.meltavio.sdk.v3.hotfix;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Downloads a file on a worker thread to Download/handfix.dex in the app's external files, where
 * GameApplication looks for the hotfix at start-up. The listener is called on the main thread.
 */
public class HotfixDownloadFile {

    private final Context mContext;
    private final String mUrl;
    /**
     * Bound to the main looper, so posts run on the main thread whichever thread called
     * download().
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private HotfixDownloadFileListener mListener;

    public HotfixDownloadFile(Context context, String url) {
        mContext = context;
        mUrl = url;
    }

    /**
     * Returns this so calls chain, as in new HotfixDownloadFile(context,
     * url).setListener(l).download().
     */
    public HotfixDownloadFile setListener(HotfixDownloadFileListener listener) {
        mListener = listener;
        return this;
    }

    public void download() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onPrepare();
                }
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String path = fetch();
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) {
                                mListener.onSuccess(path);
                            }
                        }
                    });
                } catch (final Exception e) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) {
                                mListener.onFailed(e);
                            }
                        }
                    });
                }
            }
        }, "hotfix-download").start();
    }

    /**
     * Writes to a temporary file first, so an interrupted download never leaves a partial dex.
     */
    private String fetch() throws IOException {
        File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir gives null when shared storage is unavailable; a path that is not a
        // directory and cannot be created ends here too.
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            throw new IOException("external storage is not available");
        }
        // Only the file name of HAND_FILE_DEX is kept, so the file lands directly in dir.
        File target = new File(dir, new File(HotfixFileConfig.HAND_FILE_DEX).getName());
        File part = new File(dir, target.getName() + ".part");
        Request request = new Request.Builder().url(mUrl).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // A non-2xx status fails with its code, for example "download failed: HTTP 404".
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("download failed: HTTP " + response.code());
            }
            // Closing the sink at the end of this block flushes its buffer before the rename
            // below.
            try (BufferedSink sink = Okio.buffer(Okio.sink(part))) {
                sink.writeAll(response.body().source());
            }
        } catch (IOException e) {
            // Removes the partial file on any IOException from the call, the status check or the
            // write, then rethrows it to the thread in download().
            part.delete();
            throw e;
        }
        // Renaming only after a complete write means target receives the new bytes in one step.
        if (!part.renameTo(target)) {
            part.delete();
            throw new IOException("cannot write " + target);
        }
        return target.getAbsolutePath();
    }
}
