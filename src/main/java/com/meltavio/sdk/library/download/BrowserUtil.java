/*
 * Opens a URL through Android's intent system rather than downloading in-process. The constructor
 * stores the context and URL, and download() hands them to whichever activity accepts a browsable
 * view intent.
 */
package com.meltavio.sdk.library.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BrowserUtil {

    private String url;
    private Context context;

    public BrowserUtil(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public void download() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(content_url);
        // No new-task flag is added and nothing is caught here. The context should therefore be an
        // Activity, and if no app handles the intent, ActivityNotFoundException is thrown.
        context.startActivity(intent);
    }

}
