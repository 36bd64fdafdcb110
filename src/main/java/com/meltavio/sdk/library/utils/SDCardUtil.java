/*
 * Reports whether external storage is mounted and, together with the write permission check,
 * whether the app may write to it.
 */
package com.meltavio.sdk.library.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.meltavio.sdk.v3.utils.Utils;

/**
 * External storage state.
 */
public class SDCardUtil {

    /**
     * True when external storage is mounted and the app holds WRITE_EXTERNAL_STORAGE.
     */
    public static boolean getPermisonCanUse() {
        // A null context from Utils ends the check with false before storage state or permission
        // is read.
        Context context = Utils.getContext();
        return context != null && isSDCardAvaiable()
                && context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isSDCardAvaiable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
