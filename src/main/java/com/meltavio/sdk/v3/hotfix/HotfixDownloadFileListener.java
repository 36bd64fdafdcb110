/*
 * Three callbacks for a file download: preparation, failure with its cause, and success with a
 * path.
 */
package com.meltavio.sdk.v3.hotfix;

public interface HotfixDownloadFileListener {

    void onPrepare();

    void onFailed(Throwable e);

    void onSuccess(String path);

}
