package com.meltavio.sdk.library.roleinfo;

import android.app.Activity;

import com.meltavio.sdk.library.utils.LogUtil;

/**
 * Started on every SDK re-init. Role information itself is uploaded by HandV3Sdk.submitRoleInfo;
 * this worker only records which game activity the re-init ran for.
 */
public class RoleInfoWorker {

    private static final String TAG = "RoleInfoWorker";
    private static final RoleInfoWorker INSTANCE = new RoleInfoWorker();

    private RoleInfoWorker() {
    }

    public static RoleInfoWorker getInstance() {
        return INSTANCE;
    }

    /**
     * The activity may be null (re-init before gameInit); nothing here throws.
     */
    public void init(Activity activity) {
        LogUtil.i(TAG, "init " + (activity == null ? "without activity" : activity.getClass().getName()));
    }
}
