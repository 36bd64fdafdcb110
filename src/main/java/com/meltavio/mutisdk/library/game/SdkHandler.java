/*
 * A single shared entry point for the game: almost every call is logged and then handed unchanged
 * to the singleton MultiSdkHandler. Two calls do real work first. gameInit reads a stored consent
 * flag and routes to SdkPrivacy, either to show the privacy prompt or to go straight to SDK
 * creation. gameLogin counts attempts in the log file and may fail at once when the static
 * ConfigController update flag is set; otherwise it runs the login on the UI thread, where a debug
 * flag can rewrite failure codes.
 */
package com.meltavio.mutisdk.library.game;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.meltavio.mutisdk.library.api.MultiSdkInterface;
import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.library.utils.ConfigController;
import com.meltavio.sdk.library.utils.DebugController;
import com.meltavio.sdk.library.utils.LogFileUtil;

import java.util.HashMap;
import java.util.Map;

public class SdkHandler implements IMultiSdkHandler {

    private static final String TAG = SdkHandler.class.getSimpleName();

    /**
     * Declared volatile so that, with the double-checked locking in getInstance, another thread
     * never reads a reference to a half-built handler.
     */
    private static volatile SdkHandler instance = null;
    private MultiSdkInterface sdkapi;
    private Activity activity;
    /**
     * Counts calls to gameLogin; it is written to the log file and not reset.
     */
    private int initCount = 0;
    /**
     * Incremented on every gameLogin call before the update check, so logins rejected by that
     * check are counted as well.
     */
    private int loginCount = 0;
    /**
     * Set to true when the debug login path turns a failure into code 101; it stays true
     * afterwards.
     */
    private boolean is101 = false;

    /**
     * The first null check skips the lock once the instance exists; the second, inside the lock,
     * stops two threads that both saw null from each building a handler.
     */
    public static SdkHandler getInstance() {
        if (instance == null) {
            synchronized (SdkHandler.class) {
                if (instance == null) {
                    instance = new SdkHandler();
                }
            }
        }
        return instance;
    }

    /**
     * The constructor is private, so getInstance is the only way to get a handler.
     */
    private SdkHandler() {

    }

    /**
     * Passes the ids to MultiSdkInterfaceUtil.setMultiSdkInterface together with the activity.
     */
    private void init(Activity activity, String appid, String appkey) {
        MultiSdkInterfaceUtil.setMultiSdkInterface(activity, appid, appkey);
    }


    @Override
    public void gameInit(final Activity activity, String appid, String appKey, SdkResultCallBack sdkResultCallBack) {
        Log.i(TAG, "gameInit");
        // Consent is stored in the "isPrivacy" preferences under "isagreement", with a default of
        // "no". Only the exact string "yes" skips the prompt. A missing key, a null value or any
        // other text such as "YES" goes to showPrivact.
        SharedPreferences privacyPrefs = activity.getSharedPreferences("isPrivacy", Context.MODE_PRIVATE);
        String agreement = privacyPrefs.getString("isagreement", "no");
        if (agreement == null || !agreement.equals("yes")) {
            // Both branches pass the game's callback on to SdkPrivacy, so the init result always
            // reaches the game from there rather than from this method.
            SdkPrivacy.getInstance().showPrivact(activity, appid, appKey, sdkResultCallBack);
        } else {
            MultiLogUtil.i(TAG, "isPrivacy yes");
            SdkPrivacy.getInstance().sdkCreate(activity, appid, appKey, sdkResultCallBack);
        }
    }

    @Override
    public void gameLogin(final Activity activity, final int selectType,
                          final SdkResultCallBack sdkResultCallBack) {
        Log.i(TAG, "gameLogin");
        // Also reports the call through gameLogger, which forwards to MultiSdkHandler.gameLogger.
        SdkHandler.getInstance().gameLogger("Hand","gameLogin");
        // Pre-increment, so the first login writes "loginCount:1" to the log file.
        LogFileUtil.getInstance().write2File("gameLogin loginCount:" + (++loginCount)+"   selectType:"+selectType, 1);
        // One-shot check: the flag is cleared before the failure is reported. The next gameLogin
        // goes through normally, and MultiSdkHandler is not called for this one.
        if (ConfigController.LOGIN_FAIL_WHEN_UPDATE == 1) {
            ConfigController.LOGIN_FAIL_WHEN_UPDATE = 0;
            sdkResultCallBack.onFailture(0, "\u6b63\u5728\u66f4\u65b0");
        } else {
            // runOnUiThread runs the block at once when the caller is already on the activity's UI
            // thread. Otherwise it is queued, so gameLogin may return before the login starts.
            activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // With this debug flag on, the game's callback is wrapped. Success
                            // passes through unchanged, and any failure code is replaced with 101
                            // while the message is kept. For example, a failure (5, "x") reaches
                            // the game as (101, "x").
                            if (DebugController.testCancelCertAutoTouristLogin) {
                                MultiSdkHandler.getInstance().gameLogin(activity, selectType, new SdkResultCallBack() {
                                    @Override
                                    public void onSuccess(Bundle successBundle) {
                                        sdkResultCallBack.onSuccess(successBundle);
                                    }

                                    @Override
                                    public void onFailture(int errorCode, String msg) {
                                        is101 = true;
                                        sdkResultCallBack.onFailture(101, msg);
                                    }
                                });
                            } else {
                                MultiSdkHandler.getInstance().gameLogin(activity, selectType, sdkResultCallBack);
                            }
                        }
                    }
            );
        }
    }

    @Override
    public void setSwitchAccountListener(Activity activity,
                                         SdkResultCallBack sdkResultCallBack) {
        Log.i(TAG, "setSwitchAccountListener");
       // Registers the game's callback with MultiSdkHandler; this class keeps no copy of it.
       MultiSdkHandler.getInstance().setSwitchAccountListener(activity, sdkResultCallBack);
    }
    @Override
    public void changeAcount(Activity activity,
                             SdkResultCallBack sdkResultCallBack) {
        Log.i(TAG, "changeAcount");
        MultiSdkHandler.getInstance().changeAcount(activity, sdkResultCallBack);
    }

    @Override
    public void gamePay(Activity activity, String goodId, String goodName,
                        double money, String object, String sid,
                        String sname, int payType, int noLogin,final SdkResultCallBack sdkResultCallBack) {
        Log.i(TAG, "gamePay");
        MultiSdkHandler.getInstance().gamePay(activity, goodId, goodName, money, object, sid, sname, payType, 0, sdkResultCallBack);
    }


    /**
     * 登录成功，返回到游戏登录页面回调接口
     *
     * @param activity            当前activity
     * @param sdkResultCallBack 回调接口
     */
    @Override
    public void setBackToGameLoginListener(final Activity activity,final SdkResultCallBack sdkResultCallBack) {
        Log.i(TAG, "setBackToGameLoginListener");
        MultiSdkHandler.getInstance().setBackToGameLoginListener(activity, sdkResultCallBack);
    }


    @Override
    public void showExitDialog(Activity activity,
                               SdkResultCallBack sdkResultCallBack) {
        Log.i(TAG, "showExitDialog");
        LogFileUtil.getInstance().write2File("showExitDialog", 1);
        // Written to the log file before forwarding, like gameLogin and onDestroy.
        MultiSdkHandler.getInstance().showExitDialog(activity, sdkResultCallBack);
    }

    //关闭账号
    public void accountShutDown(Activity activity) {
        MultiSdkHandler.getInstance().onAccountShowDown(activity);
    }

    /**
     * Each lifecycle method passes the same activity to the MultiSdkHandler method of the same
     * name, so it is meant to be called from the game activity's matching lifecycle callback.
     */
    @Override
    public void onStart(final Activity activity) {
        Log.i(TAG, "onStart");
        MultiSdkHandler.getInstance().onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
        MultiSdkHandler.getInstance().onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
        MultiSdkHandler.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
        MultiSdkHandler.getInstance().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
        MultiSdkHandler.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
        // With a null activity the log entry uses the word "activity" in place of the class name,
        // and the null is still passed on to MultiSdkHandler.onDestroy.
        LogFileUtil.getInstance().write2File("onDestroy " + (activity != null ? activity.getComponentName().getClassName() : "activity"), 1);
        MultiSdkHandler.getInstance().onDestroy(activity);

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode,
                                 int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult");
        MultiSdkHandler.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        Log.i(TAG, "onNewIntent");
        MultiSdkHandler.getInstance().onNewIntent(activity, intent);
    }

    /**
     * 提交游戏角色数据
     *
     * @param roleInfo 游戏角色信息
     */
    @Override
    public void submitRoleInfo(final HashMap roleInfo) {
        Log.i(TAG, "submitRoleInfo");
        // The raw HashMap goes to MultiSdkHandler as is; no keys are checked here.
        MultiSdkHandler.getInstance().submitRoleInfo(roleInfo);

    }

    /**
     * 游戏分享
     *
     * @param isShareBySdk      是否通过SDK渠道分享
     * @param shareScene        分享场景
     * @param shareType         分享类型
     * @param activity          activity
     * @param shareTitle        分享的标题
     * @param shareContent      分享的内容
     * @param shareUrl          分享的连接地址
     * @param imageName         图片名字
     * @param imagePath         图片路径
     * @param sdkResultCallBack 回调
     */
    @Override
    public void gameShare(int isShareBySdk, int shareScene, int shareType,
                          Activity activity, String shareTitle, String shareContent,
                          String shareUrl, String imageName, String imagePath,
                          SdkResultCallBack sdkResultCallBack) {
        Log.i(TAG, "gameShare");
        // Passes a new empty map as the extra data, so this call behaves like gameShare2 with no
        // extra entries.
        MultiSdkHandler.getInstance().gameShare(isShareBySdk, shareScene, shareType, activity, shareTitle,
                shareContent, shareUrl, imageName, imagePath, new HashMap<String, String>(), sdkResultCallBack);
    }

    /**
     * Same as gameShare, except that the caller supplies the extra map that gameShare leaves
     * empty.
     */
    public void gameShare2(int isShareBySdk, int shareScene, int shareType,
                           Activity activity, String shareTitle, String shareContent,
                           String shareUrl, String imageName, String imagePath, HashMap<String, String> extraSdkMap,
                           SdkResultCallBack sdkResultCallBack) {
        Log.i(TAG, "gameShare2");
        MultiSdkHandler.getInstance().gameShare(isShareBySdk, shareScene, shareType, activity, shareTitle,
                shareContent, shareUrl, imageName, imagePath, extraSdkMap, sdkResultCallBack);
    }

    /**
     * 获取游戏发布渠道
     */
    @Override
    public String getGamePublishChannel(Activity activity) {
        Log.e(TAG, "getGamePublishChannel:" + MultiSdkHandler.getInstance().getGamePublishChannel(activity));

        // The channel string comes from MultiSdkHandler; this class does not store it.
        return MultiSdkHandler.getInstance().getGamePublishChannel(activity);

    }

    /**
     * 跳转SDK渠道应用市场
     *
     * @param activity            当前activity
     * @param curGamePackageName  游戏包名
     * @param sdkResultCallBack
     */
    @Override
    public void goToMarket(Activity activity, String curGamePackageName,
                           SdkResultCallBack sdkResultCallBack) {
        Log.i(TAG, "goToMarket");
        MultiSdkHandler.getInstance().goToMarket(activity, curGamePackageName, sdkResultCallBack);
    }

    /**
     * 打开实名认证窗口
     *
     * @param activity
     * @param extraMap          用户额外参数
     * @param sdkResultCallBack
     */
    @Override
    public void goToUserIdCardInputDialog(Activity activity, HashMap<String, String> extraMap,
                                          SdkResultCallBack sdkResultCallBack) {
        Log.i(TAG, "goToUserIdCardInputDialog");
        MultiSdkHandler.getInstance().goToUserIdCardInputDialog(activity, extraMap, sdkResultCallBack);
    }

    /**
     * 打开论坛
     *
     * @param activity
     * @param extraData 额外参数
     * @param listener  监听器
     */
    @Override
    public void goToForum(Activity activity, HashMap<String, String> extraData, SdkResultCallBack listener) {
        Log.i(TAG, "*****goToForum********");
        MultiSdkHandler.getInstance().goToForum(activity, extraData, listener);
    }

    /**
     * The body is empty, so calling this method has no effect.
     */
    @Deprecated
    public void initHSdkApplication(Application application) {
    }

    /**
     * 游戏上报日志
     *
     * @param tag     日志tag
     * @param message 日志内容
     */
    public void gameLogger(String tag, String message) {
        // Also used by gameLogin itself to report login calls.
        MultiSdkHandler.getInstance().gameLogger(tag, message);
    }

    public void setPayOrderListener(Activity activity, Map<String, String> productDetails, SdkResultCallBack sdkResultCallBack) {
        Log.i(TAG, "setPayOrderListener");
        MultiSdkHandler.getInstance().setPayOrderListener(activity, productDetails, sdkResultCallBack);
    }

    public void queryPayOrder(Activity activity, Map<String, String> queryOrderInfo, SdkResultCallBack sdkResultCallBack) {
        Log.i(TAG, "queryPayOrder");
        MultiSdkHandler.getInstance().queryPayOrder(activity, queryOrderInfo, sdkResultCallBack);
    }

    @Override
    public void setUserIdCardListener(Activity context, String idCard, String name, SdkResultCallBack listener) {
        MultiSdkHandler.getInstance().setUserIdCardListener(context, idCard, name, listener);
    }

    public void bindingLoginType(Activity activity, Integer loginType, SdkResultCallBack sdkResultCallBack) {
        MultiSdkHandler.getInstance().bindingLoginType(activity, loginType, sdkResultCallBack);
    }

    /*
        事件上报
      */
    public void onHandEvent(String eventType, Bundle eventMap) {
        // An empty event type is dropped without any call or error. eventType must not be null,
        // since isEmpty is called on it directly.
        if (!eventType.isEmpty()){
            MultiSdkHandler.getInstance().onHandEvent(eventType, eventMap);
        }
    }

    /*
        在线客服
      */
    public void getOnlineService(final Activity context) {
        MultiSdkHandler.getInstance().getOnlineService(context);
    }

    public String getAppid(Context context) {
        // Reads the app id through AppUtil from the given context, apart from any value passed to
        // gameInit.
        return AppUtil.getAppid(context);
    }
}
