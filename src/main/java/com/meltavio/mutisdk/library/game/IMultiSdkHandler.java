/*
 * Contract between a game and the SDK. The game calls gameInit first and logs in with gameLogin
 * only after init succeeds; calls that take a SdkResultCallBack answer through onSuccess with a
 * Bundle or onFailture with a code and message. The lifecycle methods, onActivityResult and
 * onNewIntent are meant to be called from the matching callbacks of the game's activity, passing
 * that activity, as ExampleGameActivity does.
 */
package com.meltavio.mutisdk.library.game;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

/**
 * Game-facing SDK API, implemented by SdkHandler and MultiSdkHandler.
 */
public interface IMultiSdkHandler {

    void gameInit(Activity activity, String appid, String appKey, SdkResultCallBack sdkResultCallBack);

    void gameLogin(Activity activity, int selectType, SdkResultCallBack sdkResultCallBack);

    void setSwitchAccountListener(Activity activity, SdkResultCallBack sdkResultCallBack);

    void changeAcount(Activity activity, SdkResultCallBack sdkResultCallBack);

    /**
     * In the example, object carries the game's own order id, sid and sname the zone id and name,
     * and money the price as a decimal such as 6.0.
     */
    void gamePay(Activity activity, String goodId, String goodName, double money, String object,
                 String sid, String sname, int payType, int noLogin, SdkResultCallBack sdkResultCallBack);

    void setBackToGameLoginListener(Activity activity, SdkResultCallBack sdkResultCallBack);

    void showExitDialog(Activity activity, SdkResultCallBack sdkResultCallBack);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity, Intent intent);

    /**
     * Takes a raw HashMap; the example fills roleid, rolelevel, rolename, zoneid and zonename, all
     * with String values.
     */
    void submitRoleInfo(HashMap roleInfo);

    void gameShare(int isShareBySdk, int shareScene, int shareType, Activity activity, String title,
                   String description, String webPageUrl, String shareIconName, String shareIconPath,
                   SdkResultCallBack sdkResultCallBack);

    /**
     * Returns the channel as text rather than as a number.
     */
    String getGamePublishChannel(Activity activity);

    void goToMarket(Activity activity, String packageName, SdkResultCallBack sdkResultCallBack);

    void goToUserIdCardInputDialog(Activity activity, HashMap<String, String> extraMap,
                                   SdkResultCallBack sdkResultCallBack);

    void goToForum(Activity activity, HashMap<String, String> extraMap, SdkResultCallBack sdkResultCallBack);

    void setUserIdCardListener(Activity activity, String idCard, String name, SdkResultCallBack sdkResultCallBack);
}
