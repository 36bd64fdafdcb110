/*
 * Gates SDK start-up on the READ_PHONE_STATE permission. MultiSdkHandler is initialised at once
 * when the permission is granted or the stored first flag is set; otherwise the permission is
 * requested, first through a prompt dialog when a getBaiduAppId value is cached. Each path that
 * runs init also finishes the activity, and storing the flag makes later launches skip the
 * request.
 */
package com.meltavio.sdk.v3.common;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.meltavio.mutisdk.library.game.MultiSdkHandler;
import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.dialog.Permission_dialog;
import com.meltavio.sdk.library.storage.CacheHandler;
import com.meltavio.sdk.library.utils.AppUtil;

public class StartActivity extends Activity {

    private static final String TAG = "StartActivity";
    /**
     * Built with this activity when the instance is created; only used when the prompt dialog is
     * needed.
     */
    final Permission_dialog.Builder builder = new Permission_dialog.Builder(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MultiLogUtil.e(TAG,"检查是否已有权限");


        // Stored as true once the user answers the system request or picks the later button; after
        // that, a missing permission no longer holds back init.
        boolean isFirst = AppUtil.getIsFirst(StartActivity.this);

        //检查是否已经授予权限
        int hasReadPhoneStatePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        // A granted permission skips every prompt and runs init straight away.
        if (hasReadPhoneStatePermission == PackageManager.PERMISSION_GRANTED) {
            MultiLogUtil.e(TAG,"已有权限");
            MultiSdkHandler.getInstance().meltavioInit();
            finish();
        } else {
            if (isFirst) {
                //拒绝过申请
                MultiSdkHandler.getInstance().meltavioInit();
                finish();
            } else {
                // With a cached getBaiduAppId value the user first sees an explanatory dialog;
                // otherwise the system request is shown directly.
                if (!TextUtils.isEmpty(CacheHandler.getInstance().getBaiduAppId())) {
                    builder.setTitle("温馨提示");
                    builder.setMessage("");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            //去申请权限
                            ActivityCompat.requestPermissions(StartActivity.this,
                                    new String[]{
                                            android.Manifest.permission.READ_PHONE_STATE,
                                    }, 100);
                            dialog.dismiss();
                        }
                    });

                    builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Choosing later is treated like an answer to the request: the flag is
                            // stored so the prompt is not shown again, then init runs.
                            AppUtil.setIsFirst(StartActivity.this, true);
                            MultiSdkHandler.getInstance().meltavioInit();
                            dialog.dismiss();
                            finish();
                        }
                    });

                    builder.create().show();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 100);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Request code 100 matches both requestPermissions calls; grantResults is not read, so
        // init runs whether the user allowed or denied.
        if (requestCode == 100) {
            AppUtil.setIsFirst(StartActivity.this, true);
            MultiSdkHandler.getInstance().meltavioInit();
            finish();
        }
    }
}
