/*
 * Installs itself as the default uncaught-exception handler while remembering the one it replaces.
 * On a crash it logs the throwable under its tag and then passes it on, so the handler installed
 * before it still runs.
 */
package com.meltavio.sdk.library.crash;

import android.content.Context;
import android.util.Log;

/**
 * Logs uncaught exceptions, then hands them on to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private static final CrashHandler INSTANCE = new CrashHandler();

    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Repeated init calls return here, so defaultHandler never becomes this handler itself,
        // which would make uncaughtException call itself without end.
        if (current == this) {
            return;
        }
        defaultHandler = current;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "uncaught exception in thread " + thread.getName(), ex);
        if (defaultHandler != null) {
            // With no earlier handler the exception is only logged.
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
