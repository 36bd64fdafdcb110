/*
 * Lazily created singleton for writing log text to a file. getInstance builds one instance on
 * first use, init stores a Context and returns that same instance for chaining, and write2File is
 * synchronized so calls from several threads run one at a time.
 */
package com.meltavio.sdk.library.utils;

import android.content.Context;

import java.io.File;

public class LogFileUtil {
    private Context context;
    private static final String TAG = LogFileUtil.class.getSimpleName();
    /**
     * volatile lets the double-checked getInstance skip the lock without handing out a partly
     * built object.
     */
    private static volatile LogFileUtil instance = null;
    private File logFile;
    private StringBuffer stringBuffer;

    private LogFileUtil() {
    }

    public static LogFileUtil getInstance() {

        if (instance == null) {
            synchronized (LogFileUtil.class) {
                if (instance == null) {
                    instance = new LogFileUtil();
                }
            }
        }
        return instance;
    }

    public LogFileUtil init(Context context) {
        this.context = context;
        return instance;
    }

    public synchronized void write2File(String msg, int type) {
    }


    private void method(String msg) {
    }

    public boolean method2(String msg) {
        return true;
    }

    private void appendLog(String msg) {
    }

    public void collectDeviceInfo(Context mContext) {
    }
}
