package com.huawei.hms.jos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

/**
 * Stand-in for HMS JOS (not served by any registry). init only logs: there is no JOS service
 * here. The update check asks no app market: it answers at once, on the caller's thread, through
 * onUpdateInfo with extras "status" = {@link #STATUS_NO_UPGRADE}, "failcause" =
 * {@link #FAIL_NO_MARKET} and "failreason" (text), and no "updatesdk_update_info", so no
 * update is offered.
 */
public class JosApps {
    private static final String TAG = "HmsJosStandIn";
    static final int STATUS_NO_UPGRADE = 3;
    static final int FAIL_NO_MARKET = 1;

    public static JosAppsClient getJosAppsClient(final Activity activity) {
        return new JosAppsClient() {
            @Override
            public void init(AppParams params) {
                Log.i(TAG, "init " + activity.getPackageName() + " scope=" + params.authScope
                        + " antiAddiction=" + (params.antiAddictionCallback != null));
            }
        };
    }

    public static AppUpdateClient getAppUpdateClient(Context context) {
        return new AppUpdateClient() {
            @Override
            public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
                Intent info = new Intent()
                        .putExtra("status", STATUS_NO_UPGRADE)
                        .putExtra("failcause", FAIL_NO_MARKET)
                        .putExtra("failreason", "no app market here to check " + context.getPackageName());
                Log.i(TAG, "checkAppUpdate: no upgrade for " + context.getPackageName());
                callBack.onUpdateInfo(info);
            }

            @Override
            public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
                Log.i(TAG, "showUpdateDialog " + info + " force=" + forceUpdate);
            }
        };
    }
}
