/*
 * Stands in when no working SDK is available. Init and login fail at once with code 0 and an
 * on-screen hint to restart, exit finishes the Activity, and all other calls do nothing. The
 * constructor's Activity is the one used for both toasts, even in gameLogin, which receives its
 * own Activity.
 */
package com.meltavio.mutisdk.library.api.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.meltavio.mutisdk.library.api.MultiSdkInterface;
import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.sdk.library.utils.LogFileUtil;

import java.util.HashMap;

public class NullSdk implements MultiSdkInterface {
    private static final String TAG = NullSdk.class.getSimpleName();

    /**
     * Used as the Toast context in gameInit and gameLogin, so it must be non-null for those calls.
     */
    private Activity initActivity;

    public NullSdk(Activity activity) {
        initActivity = activity;
    }

    @Override
    public void gameInit(SdkResultCallBack sdkResultCallBack) {
        // The steps run in order: log, toast, then callback, so the failure is written to the file
        // before the UI and the caller see it.
        LogFileUtil.getInstance().write2File("NullSdk-初始化失败,请退出重进",0);
        Toast.makeText(initActivity, "NullSdk-初始化失败,请退出重进", Toast.LENGTH_LONG).show();
        // Code 0 marks the failure. sdkResultCallBack must be non-null, or this line throws after
        // the toast has already been shown.
        sdkResultCallBack.onFailture(0,"NullSdk-初始化失败,请退出重进");
    }

    @Override
    public void setSwitchAccountListener(Activity activity, SdkResultCallBack changeAccount) {

    }

    @Override
    public void gameLogin(Activity activity,int selectType, SdkResultCallBack loginListener) {
        // Shows the toast with initActivity rather than the activity argument, then fails
        // loginListener with the same code 0 and message as gameInit.
        Toast.makeText(initActivity, "NullSdk-初始化失败,请退出重进", Toast.LENGTH_LONG).show();
        loginListener.onFailture(0,"NullSdk-初始化失败,请退出重进");
    }

    /**
     * Payment does nothing and payListener is never invoked, so no pay result is delivered.
     */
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
        // A null Activity makes exit a no-op, and logoutListener is not called in either case.
        if (activity == null) {
                return;
        }
        activity.finish();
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
