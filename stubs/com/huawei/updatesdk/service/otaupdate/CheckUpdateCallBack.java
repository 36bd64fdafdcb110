package com.huawei.updatesdk.service.otaupdate;

import android.content.Intent;

/**
 * Stand-in for Huawei update SDK's check callback (not served by any registry).
 */
public interface CheckUpdateCallBack {
    void onUpdateInfo(Intent intent);

    void onMarketInstallInfo(Intent intent);

    void onMarketStoreError(int responseCode);

    void onUpdateStoreError(int responseCode);
}
