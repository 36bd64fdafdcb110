package com.bytedance.applog;

/**
 * Stand-in for ByteDance AppLog's init settings (not served by any registry): keeps what it is
 * given so AppLog can log it.
 */
public class InitConfig {
    final String appId;
    final String channel;
    String appName;
    ILogger logger;
    boolean logEnable;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setImeiEnable(boolean enable) {
    }

    public void setAutoTrackEnabled(boolean enable) {
    }

    public void setLogger(ILogger logger) {
        this.logger = logger;
    }

    public void setLogEnable(boolean enable) {
        this.logEnable = enable;
    }

    public void setMacEnable(boolean enable) {
    }

    public void setEnablePlay(boolean enable) {
    }
}
