/*
 * Keeps at most one pending request in static fields, namely its request code and its listener. A
 * new request replaces any pending one, and the older listener is then never called. The activity
 * must forward its onRequestPermissionsResult here, and a listener is cleared before it is called,
 * so each request is answered only once.
 */
package com.meltavio.sdk.v3.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests with a listener. Granted at once when every permission is held;
 * otherwise the missing ones are requested and the listener waits for the activity to forward
 * onRequestPermissionsResult.
 */
public class MPermissionUtils {

    /**
     * Stays -1 until the first request that has to ask the system.
     */
    private static int mRequestCode = -1;
    private static OnPermissionListener mOnPermissionListener;

    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                OnPermissionListener listener) {
        // Only permissions not yet held are requested. For example, asking for CAMERA and
        // RECORD_AUDIO while CAMERA is held requests RECORD_AUDIO alone.
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // An empty permissions array also ends here and is reported as granted at once.
        if (missing.isEmpty()) {
            // Clearing this means a late result for an earlier request is ignored.
            mOnPermissionListener = null;
            listener.onPermissionGranted();
            return;
        }
        mRequestCode = requestCode;
        mOnPermissionListener = listener;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results with another code, or with nothing pending, are ignored.
        if (mOnPermissionListener == null || requestCode != mRequestCode) {
            return;
        }
        OnPermissionListener listener = mOnPermissionListener;
        // Cleared before the call, so the listener can start a new request from inside its
        // callback.
        mOnPermissionListener = null;
        // An empty result array counts as denied. Otherwise a single non-granted entry denies the
        // whole request.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        if (granted) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied();
        }
    }

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }
}
