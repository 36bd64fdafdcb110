/*
 * Adapts MultiSdkInterface to the HandV3Sdk singleton, forwarding init, login, account switching,
 * payment, exit, the identity-card calls and onDestroy, and logging most entries through
 * MultiLogUtil. The Activity given to the constructor is kept only for gameInit, whose signature
 * has none, and every other call uses the Activity passed in. Login is gated on
 * HandV3AppConfig.forcedUpdate. The other lifecycle hooks, role submission, sharing, forum and
 * event calls are handled here and never reach HandV3Sdk.
 */
package com.meltavio.mutisdk.library.api.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.meltavio.mutisdk.library.api.MultiSdkInterface;
import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.v3.common.HandV3Sdk;
import com.meltavio.sdk.v3.config.HandV3AppConfig;

import java.util.HashMap;

public class MeltaVioSdk implements MultiSdkInterface {
    private static final String TAG = "MeltaVioSdk";

    /**
     * Held for the object's lifetime and read only by gameInit.
     */
    private Activity initActivity;

    public MeltaVioSdk(Activity activity) {
        initActivity = activity;
    }

    @Override
    public void gameInit(SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "-------gameInit---------");
        HandV3Sdk.getInstance().gameInit(initActivity, sdkResultCallBack);
    }

    @Override
    public void gameLogin(Activity activity,int selectType, SdkResultCallBack loginListener) {
        MultiLogUtil.i(TAG, "-------gameLogin-------selectType1--"+selectType+"--"+loginListener);
        // When forcedUpdate is 1, login is refused locally and HandV3Sdk.gameLogin is never
        // reached. Any other value, for example 0, falls through to the real login.
        if(HandV3AppConfig.forcedUpdate==1){
            MultiLogUtil.i(TAG, "-------强更新包中，无法登录-------");
            // Toast.makeText runs on the calling thread here, unlike the runOnUiThread wrapping in
            // MultiSdkInterfaceNull, so this branch needs the caller on the main thread and a
            // non-null activity.
            Toast.makeText(activity, "需要更新包，无法登录", Toast.LENGTH_LONG).show();
            // Reports failure code 101 to loginListener, which must be non-null on this path.
            loginListener.onFailture(101, "玩家正在更新包!");
        }
        else
        {
            HandV3Sdk.getInstance().gameLogin(activity, selectType, loginListener);
        }
    }

    @Override
    public void changeAccount(Activity activity, SdkResultCallBack changeAccountListener) {
        MultiLogUtil.i(TAG, "-------changeAccount---------");
        HandV3Sdk.getInstance().changeAccount(activity, changeAccountListener);
    }

    @Override
    public void setBackToGameLoginListener(Activity activity, SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "-------setBackToGameLoginListener---------");
        HandV3Sdk.getInstance().setBackToGameLoginListener(activity, sdkResultCallBack);
    }

    @Override
    public void setSwitchAccountListener(Activity activity, SdkResultCallBack changeAccount) {
        MultiLogUtil.i(TAG, "-------setSwitchAccountListener---------");
        HandV3Sdk.getInstance().setSwitchAccountListener(activity, changeAccount);
    }

    @Override
    public void gamePay(Activity activity, String goodId, String goodName, double money, String object, String sid, String sname, int payType, int noLogin, SdkResultCallBack payListener) {
        // All parameters pass through unchanged, and unlike the other forwarded calls this one
        // writes no log line.
        HandV3Sdk.getInstance().gamePay(activity, goodId, goodName, money, object, sid, sname, payType, noLogin, payListener);
    }


    @Override
    public void showExitDialog(Activity activity, SdkResultCallBack logoutListener) {
        MultiLogUtil.i(TAG, "-------showExitDialog---------");
        HandV3Sdk.getInstance().showExitDialog(activity, logoutListener);
    }

    /**
     * From here the lifecycle hooks only log, except onDestroy, which is the one lifecycle event
     * passed on to HandV3Sdk.
     */
    @Override
    public void onStart(Activity activity) {
        MultiLogUtil.i(TAG, "-------onStart---------");
    }

    @Override
    public void onRestart(Activity activity) {
        MultiLogUtil.i(TAG, "-------onRestart---------");
    }

    @Override
    public void onResume(Activity activity) {
        MultiLogUtil.i(TAG, "-------onResume---------");
    }

    @Override
    public void onPause(Activity activity) {
        MultiLogUtil.i(TAG, "-------onPause---------");
    }

    @Override
    public void onStop(Activity activity) {
        MultiLogUtil.i(TAG, "-------onStop---------");
    }

    @Override
    public void onDestroy(Activity activity) {
        MultiLogUtil.i(TAG, "-------onDestroy---------");
        HandV3Sdk.getInstance().onDestroy(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Activity results and new intents are logged only and not passed on, so HandV3Sdk never
        // receives them through this class.
        MultiLogUtil.i(TAG, "-------onActivityResult---------");
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        MultiLogUtil.i(TAG, "-------onNewIntent---------");
    }

    @Override
    public void submitRoleInfo(HashMap hashMap) {
        // The role map is neither read nor forwarded; only the entry is logged.
        MultiLogUtil.i(TAG, "-------submitRoleInfo---------");
    }

    /**
     * Sharing, forum entry and onHandEvent are empty, so their callbacks are never invoked.
     */
    @Override
    public void gameShare(int isShareBySdk, int shareScene, int shareType, Activity activity, String title, String description, String webPageUrl, String shareIconName, String shareIconPath, SdkResultCallBack callBack) {
    }

    @Override
    public void goToForum(Activity activity, HashMap<String, String> roleInfo, SdkResultCallBack sdkResultCallBack) {
    }

    @Override
    public void setUserIdCardListener(Activity activity, String userIdCard, String name, SdkResultCallBack sdkResultCallBack) {
        HandV3Sdk.getInstance().setUserIdCardListener(activity, userIdCard, name, sdkResultCallBack);
    }

    @Override
    public void goToUserIdCardInputDialog(Activity activity, SdkResultCallBack sdkResultCallBack) {
        HandV3Sdk.getInstance().goToUserIdCardInputDialog(activity, sdkResultCallBack);
    }

    @Override
    public void onHandEvent(String eventCode, Bundle bundle) {
    }
}
