package com.huawei.hms.jos;

import android.content.Context;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

/**
 * Stand-in for HMS JOS's app update client (not served by any registry).
 */
public interface AppUpdateClient {
    void checkAppUpdate(Context context, CheckUpdateCallBack callBack);

    void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate);
}
