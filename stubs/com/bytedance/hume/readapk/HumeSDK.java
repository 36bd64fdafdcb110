package com.bytedance.hume.readapk;

import android.content.Context;

import java.util.zip.ZipFile;

/**
 * Stand-in for ByteDance HumeSDK's channel reader (not served by any registry): the channel is
 * the comment of the installed APK; null when the APK carries none or cannot be read.
 */
public class HumeSDK {

    public static String getChannel(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            String comment = apk.getComment();
            return comment == null || comment.isEmpty() ? null : comment;
        } catch (Exception e) {
            return null;
        }
    }
}
