package com.meltavio.sdk.library.deviceid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Looks up the device's OAID and reports it through AppIdsUpdater. No OAID provider SDK is part of
 * this build, so the answer is always "not supported", delivered later on the main thread as the
 * provider's callback would be.
 */
public class MiitHelper {

    private final AppIdsUpdater appIdsUpdater;

    public MiitHelper(AppIdsUpdater appIdsUpdater) {
        this.appIdsUpdater = appIdsUpdater;
    }

    public void getDeviceIds(Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (appIdsUpdater != null) {
                    appIdsUpdater.OnIdsAvalid(false, "");
                }
            }
        });
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(boolean isSupport, String oaid);
    }
}
