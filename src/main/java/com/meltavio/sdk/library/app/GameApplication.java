/*
 * Application subclass that loads an optional hotfix dex as soon as the base context is attached,
 * then initialises SDK singletons in onCreate.
 */
package com.meltavio.sdk.library.app;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.meltavio.sdk.library.application.ApplicationInitUtil;
import com.meltavio.sdk.library.config.SdkDataConfig;
import com.meltavio.sdk.library.data.event.AppUserActionMaster;
import com.meltavio.sdk.v3.hotfix.HandV3Hotfix;
import com.meltavio.sdk.v3.hotfix.HotfixFileConfig;
import com.meltavio.sdk.v3.utils.Utils;

import java.io.File;

public class GameApplication extends Application {

    private static final String TAG = "GameApplication";
    public static Context sApplicationContext;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set here rather than in onCreate so getContext() is non-null for code that runs during
        // attachBaseContext. Before this point it returns null.
        sApplicationContext = this;


        // The path is HAND_FILE_DATA + package name + HAND_FILE_DEX. When no file exists there,
        // the app starts without patching.
        File hotfixDex = new File(HotfixFileConfig.HAND_FILE_DATA + base.getPackageName() + HotfixFileConfig.HAND_FILE_DEX);
        if (hotfixDex.exists()) {
            Log.e("====", "upHotfix");
            HandV3Hotfix.hand_fix(this.getClassLoader(), this.getCodeCacheDir().getAbsolutePath(), HotfixFileConfig.HAND_FILE_DATA + base.getPackageName() + HotfixFileConfig.HAND_FILE_DEX);
        } else {
            Log.e("====", "noHotfix");
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.i(TAG, "***********onCreate***********");

        // Each init receives the Application. initBaseUrl picks the server address from the url
        // mode.
        SdkDataConfig.getInstance().init(this);
        ApplicationInitUtil.getInstance().initBaseUrl(this);
        AppUserActionMaster.getInstance().init(this);
        Utils.init(this);

    }

    public static Context getContext() {
        return sApplicationContext;
    }
}
