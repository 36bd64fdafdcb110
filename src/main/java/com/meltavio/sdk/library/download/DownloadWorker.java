/*
 * Static factory that wraps a context and URL in a BrowserUtil; nothing happens until download()
 * is called on the result.
 */
package com.meltavio.sdk.library.download;

import android.content.Context;

public class DownloadWorker {
    public static BrowserUtil byBrowser(Context context, String downloadUrl) {
        return new BrowserUtil(context, downloadUrl);
    }

}
