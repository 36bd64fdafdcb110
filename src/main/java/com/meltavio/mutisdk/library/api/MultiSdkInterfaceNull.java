/*
 * Provides a do-nothing fallback for MultiSdkInterface in which nearly every call returns at once
 * without touching its arguments. Only three methods act: gameInit writes a line to the log file,
 * gameLogin shows a toast on the UI thread, and showExitDialog finishes the Activity. No callback
 * passed to this class is ever invoked, so a caller waiting on a result, such as a login or
 * payment outcome, receives nothing.
 */
package com.meltavio.mutisdk.library.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.sdk.library.utils.LogFileUtil;

import java.util.HashMap;

public class MultiSdkInterfaceNull implements MultiSdkInterface {


    @Override
    public void gameInit(SdkResultCallBack sdkResultCallBack) {
        // Writes to the file log only and leaves sdkResultCallBack uncalled, so neither success
        // nor failure of init is reported.
        LogFileUtil.getInstance().write2File("MultiSdkInterfaceNull   gameInit",0);
    }

    @Override
    public void setSwitchAccountListener(Activity activity, SdkResultCallBack changeAccount) {

    }

    @Override
    public void gameLogin(Activity activity, int selectType, SdkResultCallBack loginListener) {
        // With a null Activity nothing is shown and the call returns silently.
        if (activity != null) {
            // A Toast must be created on a thread with a Looper, so the message is posted to the
            // Activity's UI thread, which lets gameLogin be called from any thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "当前上下文为空", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    public void gamePay(Activity activity, String goodId, String goodName, double money, String object, String sid, String sname, int payType, int noLogin, SdkResultCallBack payListener) {

    }

    @Override
    public void changeAccount(Activity activity, SdkResultCallBack changeAccountListener) {

    }

    @Override
    public void setBackToGameLoginListener(Activity activity, SdkResultCallBack sdkResultCallBack) {

    }

    @Override
    public void showExitDialog(Activity activity, SdkResultCallBack logoutListener) {
        // No dialog is shown: the Activity is finished directly and logoutListener is not
        // notified.
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void submitRoleInfo(HashMap hashMap) {

    }

    @Override
    public void gameShare(int isShareBySdk, int shareScene, int shareType, Activity activity, String title, String description, String webPageUrl, String shareIconName, String shareIconPath, SdkResultCallBack callBack) {

    }

    @Override
    public void goToForum(Activity activity, HashMap<String, String> roleInfo, SdkResultCallBack sdkResultCallBack) {

    }

    @Override
    public void setUserIdCardListener(Activity activity, String userIdCard, String name, SdkResultCallBack sdkResultCallBack) {

    }

    @Override
    public void goToUserIdCardInputDialog(Activity activity, SdkResultCallBack sdkResultCallBack) {

    }

    @Override
    public void onHandEvent(String eventCode, Bundle bundle) {

    }
}
