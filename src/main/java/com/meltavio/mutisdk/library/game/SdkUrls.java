/*
 * Holds endpoint paths, relative to BASE_URL, for login verification, tourist login, order
 * creation, manual recharge notification, heartbeat and in-game role reporting.
 */
package com.meltavio.mutisdk.library.game;

import com.meltavio.sdk.library.config.BaseUrl;

/**
 * 常量类
 */
public class SdkUrls {


    /**
     * Copied from BaseUrl once when the class loads; it is not final, so later changes in BaseUrl
     * are not seen here unless code reassigns this field.
     */
    public static String BASE_URL = BaseUrl.getBASE_URL();

    /**
     * 玩家登录认证
     */
    public static final String ONLINE_VERIFYUSER_URL = "/api/login/thirdparty";
    public static final String VERIFYUSER_URL = "/api/check/user";

    /**
     * 游客登录认证
     */
    public static final String TOURIST_URL = "/api/v1/touristLogin";
    /**
     * 获取订单号
     */
    public static final String ONLINE_PAYORDER_URL = "/api/order/create";
    public static final String PAYORDER_URL = "/api/pay/order";
    /**
     * 购买充值卡的手动充值回调通知
     */
    public static final String YSDKNOTIFY_URL = "/api/v1/ysdkClientNotify";


    /**
     * SDK心跳上报
     */
    public static final String ACTIVE_URL = "/api/active";


    /**
     * 游戏角色相关数据上报
     */
    public static final String INGAME_URL = "/api/ingame";



}
