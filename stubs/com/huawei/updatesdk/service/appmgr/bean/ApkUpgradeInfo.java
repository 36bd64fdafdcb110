package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

/**
 * Stand-in for Huawei update SDK's upgrade description (not served by any registry); the
 * stand-in update check never offers one.
 */
public class ApkUpgradeInfo implements Serializable {
}
