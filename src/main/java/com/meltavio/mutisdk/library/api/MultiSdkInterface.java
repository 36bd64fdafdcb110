/*
 * Defines the single contract a game calls for platform services: initialization, login, account
 * switching, payment, exit, role reporting, sharing, forum entry and the real-name identity
 * dialogs, plus forwarding of the host Activity's lifecycle callbacks. Every method returns void,
 * and outcomes come back through the SdkResultCallBack passed with a call, though some calls take
 * none. MeltaVioSdk fulfils it by delegating to HandV3Sdk, while MultiSdkInterfaceNull and NullSdk
 * stub most calls out.
 */
package com.meltavio.mutisdk.library.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meltavio.mutisdk.library.game.SdkResultCallBack;

import java.util.HashMap;

/**
 * The host Activity routes its own onStart, onRestart, onResume, onPause, onStop, onDestroy,
 * onActivityResult and onNewIntent through these methods and passes itself each time. gameInit
 * takes no Activity, yet MeltaVioSdk needs one for it and NullSdk needs one for its toast, so both
 * take an Activity in their constructor.
 */
public interface MultiSdkInterface {

    /**
     * 游戏初始化
     */
    void gameInit(SdkResultCallBack sdkResultCallBack);
    /**
     * 设置SDK切换帐号的监听
     *
     */
    void setSwitchAccountListener(Activity activity, SdkResultCallBack changeAccount);
    /**
     * 游戏登陆
     */
    void gameLogin(Activity activity,int selectType, SdkResultCallBack loginListener);

    /**
     * 游戏支付
     */
    void gamePay(Activity activity, String goodId, String goodName, double money, String object, String sid, String sname, int payType, int noLogin, SdkResultCallBack payListener);

    /**
     * 切换帐号
     */
    void changeAccount(Activity activity, SdkResultCallBack changeAccountListener);

    /**
     * 设置游戏登录回调
     */
    void setBackToGameLoginListener(Activity activity, SdkResultCallBack sdkResultCallBack);

    /**
     * 显示游戏退出
     */
    void showExitDialog(Activity activity, SdkResultCallBack logoutListener);

    /**
     * 玩家信息
     */
    void submitRoleInfo(HashMap hashMap);
    /**
     *
     * 内置分享
     * @param title 标题
     * @param description 描述
     * @param callBack 分享的结果回调
     */
    void gameShare(int isShareBySdk, int shareScene, int shareType, Activity activity, String title, String description, String webPageUrl, String shareIconName, String shareIconPath, SdkResultCallBack callBack);
    /**
     * 附带角色信息进入游戏论坛
     */
    void goToForum(Activity activity, HashMap<String, String> roleInfo, SdkResultCallBack sdkResultCallBack);
    /**
     * 等同于ondestroy生命周期
     */
    void onDestroy(Activity activity);
    /**
     * 接管activity onActivityResult方法
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    /**
     * 接管activity onStart方法
     *
     */
    void onStart(Activity activity);
    /**
     * 接管activity onRestart方法
     *
     */
    void onRestart(Activity activity);
    /**
     * 接管activity onResume方法
     *
     */
    void onResume(Activity activity);
    /**
     * 接管activity onPause方法
     *
     */
    void onPause(Activity activity);
    /**
     * 接管activity onStop方法
     *
     */
    void onStop(Activity activity);
    /**
     * 接管activity onNewIntent方法
     */
    void onNewIntent(Activity activity, Intent intent);
    /**
     * 监听第三方的组件回调的事件
     */
    void onHandEvent(String eventCode, Bundle bundle);
    /**
     * 渠道弹出实名认证对话框
     */
    void goToUserIdCardInputDialog(Activity activity, SdkResultCallBack sdkResultCallBack);
    /**
     * 设置渠道弹出实名认证对话框
     */
    void setUserIdCardListener(Activity activity, String userIdCard, String name, SdkResultCallBack sdkResultCallBack);

}
