package com.iqiyi.qilin.trans;

/**
 * Stand-in for iQiyi QiLinTrans' parameters (not served by any registry).
 */
public class TransParam {
    public enum LogLevel {
        LOG_DEBUG
    }
}
