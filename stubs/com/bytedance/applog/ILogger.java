package com.bytedance.applog;

/**
 * Stand-in for ByteDance AppLog's logger interface (the SDK is not served by any registry).
 */
public interface ILogger {
    void log(String msg, Throwable throwable);
}
