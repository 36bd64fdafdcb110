/*
 * Rebuilds a full APK from the installed one plus a binary patch file, using a native routine, and
 * then opens the system installer on the result. The native library sx_lib is loaded once when the
 * class initializes. A load failure is only printed, and a later call to patch would then throw
 * UnsatisfiedLinkError. The class is used as a lazily created singleton.
 */
package com.meltavio.sdk.v3.increment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.meltavio.sdk.library.app.GameApplication;

import java.io.File;

public class IncrementUpdateUtils {

    private static IncrementUpdateUtils mInstance;

    private IncrementUpdateUtils() {

    }

    public static IncrementUpdateUtils getInstance() {
        // Double-checked creation: the second null check inside the lock stops two threads from
        // each making an instance.
        if (mInstance == null) {
            synchronized (IncrementUpdateUtils.class) {
                if (mInstance == null) {
                    mInstance = new IncrementUpdateUtils();
                }
            }
        }
        return mInstance;
    }

    static {
        try {
            System.loadLibrary("sx_lib");
        } catch (Exception | UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    /**
     * The old APK is the app's installed sourceDir. The patch name is resolved inside the external
     * "apk" files directory, and the output always goes to apk.apk in that same directory.
     */
    public void bsDiff(String patch) {
        File newApkFile = new File(GameApplication.getContext().getExternalFilesDir("apk"), "apk.apk");
        File patchFile = new File(GameApplication.getContext().getExternalFilesDir("apk"), patch);
        int result = patch(GameApplication.getContext().getApplicationInfo().sourceDir,
                newApkFile.getAbsolutePath(),
                patchFile.getAbsolutePath());
        // Only a native result of 0 starts installation; any other code ends the call silently.
        if (result == 0) {
            installApk(newApkFile);
        }
    }


    private void installApk(File newApkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the activity is started from the application context rather than from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkfileUri = FileProvider.getUriForFile(GameApplication.getContext(), GameApplication.getContext().getPackageName() + ".fileprovider", newApkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkfileUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(newApkFile), "application/vnd.android.package-archive");
        }
        GameApplication.getContext().startActivity(intent);
    }


    private native int patch(String apkPath, String newApkPath, String patchPath);

}
