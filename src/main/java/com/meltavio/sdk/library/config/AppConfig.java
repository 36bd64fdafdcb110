/*
 * Holds the SDK's fixed configuration: relative API and web paths for login, registration,
 * payment, logging, real-name checks and the online-login flow, a full-screen theme id, one
 * absolute log address, and a base address taken from BaseUrl when the class loads. The only
 * changeable setting is the push delay, kept in the private "push_delay" preferences file.
 * setPushDelay takes a value in hours and stores it as milliseconds. getPushDelay reads it back,
 * or returns the three-hour DELAY_MILLIS until a non-zero value has been stored.
 */
package com.meltavio.sdk.library.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltavio.sdk.library.utils.DebugController;

/**
 * Every member is static. The path constants carry no host, while GAMELOGBASE_URL is a full
 * address. TOURIST_URL is fixed once, at class initialisation, from
 * DebugController.testTouristBingingWechat: the v2 tourist-login path when the flag is true,
 * otherwise v1. Changing the flag later does not alter the loaded value. BASE_URL is likewise
 * fixed at class load by BaseUrl.getBASE_URL().
 */
public class AppConfig {


    /**
     * 样式
     */
    public static final int Theme_NoTitleBar_Fullscreen = android.R.style.Theme_NoTitleBar_Fullscreen;

    /**
     * 上传角色信息接口地址
     */
    public static final String SUBMITROLEINFO_URL = "/api/collect/roleInfo";
    /**
     * 登录接口地址
     */
    public static final String LOGIN_URL = "/api/login";
    /**
     * 注册接口地址
     */
    public static final String REGISTER_URL = "/api/register";
    /**
     * 激活接口地址
     */
    public static final String ACTIVE_URL = "/api/active";
    /**
     * 游戏数据日志
     */
    public static final String GAMELOG_URL = "/api/gameLog";
    /**
     * 发支付日志
     */
    public static final String GAMEPAYLOG_URL = "/api/payLog";
    /**
     * 获取手机验证码
     */
    public static final String GETPHONECODE_URL = "/api/v1/mobileLogin/getCode";
    /**
     * 手机号码是否已经注册
     */
    public static final String PHONEEXIST_URL = "/api/v1/mobileLogin/isExists";
    /**
     * 手机用户注册接口
     */
    public static final String PHONEREG_URL = "/api/v1/mobileLogin/mobileReg";
    /**
     * 手机用户登录接口
     */
    public static final String PHONELOGIN_URL = "/api/v1/mobileLogin/login";

    /**
     * 统计日志上传接口
     */
    public static final String LOGUPLOAD_URL = "/api/upload/clientlog";

    /**
     * 游玩时长打点
     */
    public static final String INGAME_URL = "/api/ingame";


    /**
     * 游戏日志上传
     */
    public static final String GAMELOGUPLOAD_URL = "/api/gameLogNew";

    /**
     * 日志开关api
     */
    public static final String GAMELOGSWITCH_URL = "/api/gameLog/switch";

    /**
     * 实名认证api
     */
    public static final String IDCARD_AUTH_JUDGE_URL = "/api/judgeRealNameAuth";

    public static final String IDCARD_AUTH_URL = "/api/realNameNew";

    /**
     * 登陆异常打点
     */
    public static final String LOGINFAIL_THIRD_URL = "/api/thirdparty/loginfail";
    /**
     * BINGING_WECHAT
     */
    public static final String BINGING_WECHAT = "/api/sdk/bindWeChat";

    /**
     * 发起支付接口地址
     */
    public static final String PAY_URL = "/pay/pay.action";
    /**
     * 获取支付参数
     */
    public static final String PAY_PARAM_URL = "/api/getPayParams";
    /**
     * 用户中心地址
     */
    public static final String USERCENTER_URL = "/user/userCenter.action";
    /**
     * 安全中心地址
     */
    public static final String SAFECENTER_URL = "/user/safeCener.action";
    /**
     * 实名认证地址
     */
    public static final String REALNAME_URL = "/user/safeCenter_realname.action";
    /**
     * 帮助地址
     */
    public static final String HELP_URL = "/help/help.action";
    /**
     * 协议地址
     */
    public static final String AGREEMENT_URL = "/help/agreement.action";
    /**
     * 礼包地址
     */
    public static final String GIFT_URL = "/gift/gift.action";
    /**
     * 游戏推荐地址
     */
    public static final String RECOMMEND_URL = "/recommend/recommend.action";
    /**
     * 游客接口地址
     */
    public static final String TOURIST_URL = DebugController.testTouristBingingWechat ? "/api/v2/touristLogin" : "/api/v1/touristLogin";
    /**
     * 检测登陆
     */
    public static final String CHECKTOKEN_URL = "/api/check/token";
    /**
     * 游戏支付成功后提交订单
     */
    public static final String SUBMITORDER_URL = "/pay/order_submit.action";
    /**
     * 微信登陆地址
     */
    public static final String WXLOGIN_URL = "/api/wxlogin";


    /**
     * 快速注册地址
     */
    public static final String QUICK_REG_URL = "/api/quickreg";
    /**
     * 游戏登录
     */
    public static final String LAUNCHLOGIN_URL = "/api/launchlogin";


    /**
     * 忘记密码
     */
    public static final String FORGETPASSWORD_URL = "/account/forgetPassword.action";


    /**
     * Three hours in milliseconds: 3 × 60 × 60 × 1000 = 10,800,000, which fits in an int.
     */
    private static final int PUSH_OUT_LINE_DELAY_MILLIS = 3 * 60 * 60 * 1000;
    // 默认有三个小时
    public static final int DELAY_MILLIS = PUSH_OUT_LINE_DELAY_MILLIS;
    /**
     * 游戏接口
     */
    public static final String BASE_URL = BaseUrl.getBASE_URL();

    /**
     * An absolute address, unlike the relative paths around it; nothing in this class joins it to
     * BASE_URL.
     */
    public static final String GAMELOGBASE_URL = "http://log.example/sdk-log";
    public static final String LOGIN_PHONE_BINDING_GETMOBILECODE = "/api/getMobileCode";
    public static final String LOGIN_PHONE_BINDING_BINDMOBILE = "/api/sdk/bindMobile";
    public static final String LOGIN_PHONE_BINDING_QUERYBINDSTATUS = "/api/sdk/queryBindStatus";

    //在线登陆相关
    //短信验证码 手机登陆接口一致，合并
    public static final String ONLINE_LOGIN_PHONENUMBER_GETCODE = "/api/login/getVerificationCode";
    //手机登陆
    public static final String ONLINE_LOGIN_PHONENUMBER_LOGIN = "/api/login/phoneLogin";
    //手机注册
    public static final String ONLINE_LOGIN_PHONENUMBER_REGISTER = "/api/login/phoneRegister";
    //判断手机号存在
    public static final String ONLINE_LOGIN_PHONENUMBER_EXISTS = "/api/login/existsByPhoneNumber";
    //账号登录
    public static final String ONLINE_LOGIN_ACCOUNTLOGIN = "/api/login/normalLogin";
    //账号注册
    public static final String ONLINE_LOGIN_ACCOUNTREGISTER = "/api/login/register";
    //auto login
    public static final String ONLINE_LOGIN_AUTO = "/api/login/auto";
    //激活
    public static final String ONLINE_ACTIVE_DEVICE = "/api/device";
    //快速注册
    public static final String ONLINE_LOGIN_QUICKREGISTER = "/api/login/quickRegister";
    //微信登录
    public static final String ONLINE_LOGIN_WECHAT_LOGIN = "/api/login/wechatLogin";
    //重置密码
    public static final String ONLINE_LOGIN_PASSWORD_RESET = "/api/login/resetPassword";
    //绑定手机号
    public static final String ONLINE_BINDING_PHONE = "/api/login/bindPhone";
    //实名认证
    public static final String ONLINE_REALNAME_AUTH = "/api/login/realNameAuth";
    //在线支付
    public static final String ONLINE_PAY_WEB = "/web/pay";
    public static final String ONLINE_PAGE_USERCENTER = "/web/userCenter";
    //在线创建订单
    public static final String ONLINE_PAY_CREATE = "/api/order/create";

    /**
     * Reads key "delay" from the private "push_delay" preferences. Returns DELAY_MILLIS
     * (10,800,000) when nothing has been stored, which includes the case where every earlier
     * setPushDelay call passed zero.
     */
    public static long getPushDelay(Context cxt) {
        SharedPreferences sp = cxt.getSharedPreferences("push_delay", Context.MODE_PRIVATE);
        return sp.getLong("delay", DELAY_MILLIS);
    }

    /**
     * The argument is in hours and is stored in milliseconds, so delay 2 becomes 2 × 3,600,000 =
     * 7,200,000. A zero argument writes nothing, which leaves any earlier value or the default in
     * place.
     */
    public static void setPushDelay(Context cxt, int delay) {
        SharedPreferences sp = cxt.getSharedPreferences("push_delay", Context.MODE_PRIVATE);
        if (delay != 0) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong("delay", delay * 60 * 60 * 1000);
            // commit() writes to disk before returning, unlike apply(), so the new value is
            // persisted by the time this method ends.
            editor.commit();
        }
    }

}
