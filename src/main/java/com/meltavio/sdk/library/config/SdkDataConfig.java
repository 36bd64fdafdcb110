/*
 * Loads per-package channel settings from config/multiproperty.properties and copies them into
 * AppUtil setters, static ConfigController fields and the CacheHandler singleton. Missing keys
 * fall back either to fixed defaults or to the value AppUtil already holds. After the keys are
 * copied, the channel id is chosen by package type. A non-empty jrtt channel means the id comes
 * from HumeSDK. Otherwise, a non-empty GDT channel id means it comes from the VasDolly
 * ChannelReaderUtil. In every other case, AppUtil.readChannelId supplies it. If no properties are
 * returned, init only shows a toast and stores nothing.
 */
package com.meltavio.sdk.library.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.hume.readapk.HumeSDK;
import com.meltavio.sdk.library.storage.CacheHandler;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.library.utils.ConfigController;
import com.meltavio.sdk.library.utils.LogUtil;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SdkDataConfig {
    /**
     * 多渠道配置文件
     */
    public static final String MUTIL_CONF_FILE = "config/multiproperty.properties";
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed object.
     */
    private volatile static SdkDataConfig instance = null;
    private static final String TAG = "SdkDataConfig";

    /**
     * 单例构造器
     */
    private SdkDataConfig() {
    }

    /**
     * 获取单例实体
     *
     * @return
     */
    public static SdkDataConfig getInstance() {
        // The outer check avoids locking once the instance exists. The inner check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (SdkDataConfig.class) {
                if (instance == null) {
                    instance = new SdkDataConfig();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化数据
     *
     * @param context
     */
    public void init(Context context) {
        Log.i(TAG, "init");


        // A null result sends control straight to the toast in the else branch.
        Properties prop = AppUtil.readPropertites(context, MUTIL_CONF_FILE);
        if (prop != null) {
            // From here on, each key is copied into a store. hmappid and hmappkey go through
            // AppUtil.getZipString2Json when present and otherwise keep the value AppUtil already
            // holds. appid and appkey are decoded the same way but fall back to an empty string.
            // isdebug is true only when it parses to 1. Several switches default to 1 rather than
            // 0: hasali, islandscape, isusewsdk and isuseloginpage.
            LogUtil.i(TAG, "开始读取配置文件数据");
            // 游戏使用的sdk
            if (TextUtils.isEmpty(prop.getProperty("usesdk"))) {
                // A missing usesdk sets both the SDK in use and the publish channel to -1.
                AppUtil.setGameUseSdk(context, -1);
                // 游戏发行渠道
                AppUtil.setGamePublishChannel(context, -1);
            } else {
                // The same number is stored as both the SDK in use and the publish channel. A
                // non-numeric usesdk makes Integer.parseInt throw NumberFormatException, which
                // leaves init early with the later keys unset. Every numeric key below fails the
                // same way.
                AppUtil.setGameUseSdk(context,
                        Integer.parseInt(prop.getProperty("usesdk")));
                // 游戏发行渠道
                AppUtil.setGamePublishChannel(context,
                        Integer.parseInt(prop.getProperty("usesdk")));
            }
            // 捆绑渠道id
            AppUtil.setAppid(
                    context,
                    !TextUtils.isEmpty(prop.getProperty("hmappid")) ? AppUtil
                            .getZipString2Json(prop.getProperty("hmappid"))
                            : AppUtil.getAppid(context));
            // 捆绑渠道key
            AppUtil.setAppkey(
                    context,
                    !TextUtils.isEmpty(prop.getProperty("hmappkey")) ? AppUtil
                            .getZipString2Json(prop.getProperty("hmappkey"))
                            : AppUtil.getAppkey(context));
            // 捆绑渠道id
            AppUtil.setChannelAppid(context,
                    !TextUtils.isEmpty(prop.getProperty("appid")) ? AppUtil
                            .getZipString2Json(prop.getProperty("appid")) : "");
            // 捆绑渠道key
            AppUtil.setChannelAppKey(
                    context,
                    !TextUtils.isEmpty(prop.getProperty("appkey")) ? AppUtil
                            .getZipString2Json(prop.getProperty("appkey")) : "");
            // 渠道是否开启调试模式
            AppUtil.setIsDebug(
                    context,
                    Integer.parseInt((TextUtils.isEmpty(prop
                            .getProperty("isdebug")) ? "0" : prop
                            .getProperty("isdebug"))) == 1);
            // dataeyeid
            AppUtil.setDataeyeId(
                    context,
                    !TextUtils.isEmpty(prop.getProperty("dataeyeid")) ? prop
                            .getProperty("dataeyeid") : AppUtil
                            .getDataeyeId(context));
            // dataeyead
            AppUtil.setDataeyeAd(context,
                    !TextUtils.isEmpty(prop.getProperty("dataeyead")) ? prop.getProperty("dataeyead") : "");
            // 微信默认第一个bance参数wxid
            AppUtil.setWxid(context, !TextUtils.isEmpty(prop.getProperty("wxid")) ? prop.getProperty("wxid") : "");
            // 微信默认第二个bance参数wxkey
            AppUtil.setWxKey(context, !TextUtils.isEmpty(prop.getProperty("wxkey")) ? prop.getProperty("wxkey") : "");
            // 是否使用渠道微信sdk
            AppUtil.setIsUseWxSdk(context, TextUtils.isEmpty(prop.getProperty("isusewsdk")) ? "1" : prop.getProperty("isusewsdk"));
            // 是否开启支付宝支付
            AppUtil.setHasAlipay(context, Integer.parseInt(TextUtils.isEmpty(prop.getProperty("hasali")) ? "1" : prop
                    .getProperty("hasali")));
            //是否需要横竖屏切换
            AppUtil.setIsLandscape(context, !TextUtils.isEmpty(prop.getProperty("islandscape"))?Integer.parseInt(prop.getProperty("islandscape")):1);
            //是否打开客服功能
            AppUtil.setDoOpenKefu(context, TextUtils.isEmpty(prop.getProperty("kefu")) ? 0 : Integer.parseInt(prop.getProperty("kefu")));
            //是否打开语音客服功能
            AppUtil.setDoOpenVoice(context, TextUtils.isEmpty(prop.getProperty("voice")) ? 0 : Integer.parseInt(prop.getProperty("voice")));
            // 域名模式  默认0
            AppUtil.setBaseUrlMode(context, TextUtils.isEmpty(prop.getProperty("baseurlmode")) ? 0 : Integer.parseInt(prop.getProperty("baseurlmode")));
            // 微信登陆事件是否回调给父游戏  0正常微信登陆 1 只有ysdk回调
            AppUtil.setIsDoYsdkWxCallback(context, !TextUtils.isEmpty(prop.getProperty("isysdk")) ? Integer.parseInt(prop.getProperty("isysdk")) : 0);
            // 神策数据采集
            AppUtil.setDataRecordTrackingAppid(context, TextUtils.isEmpty(prop.getProperty("trackingid")) ? "" : prop.getProperty("trackingid"));
            //角色数据获取的mainActivity全名
            AppUtil.setMainActName(context, prop.getProperty("mactname", ""));
            //是否需要横竖屏切换，默认0
            AppUtil.setIsDoPortrait(context, Integer.parseInt(prop.getProperty("isportrait", "0")));
            //是否需要次日登陆
            AppUtil.setIsNextDayLogin(context, Integer.parseInt(prop.getProperty("isnextdaylogin", "0")));

            // 渠道参数
            //头条appid
            AppUtil.setJrttAppid(context, prop.getProperty("jrtt_appid", ""));
            //头条appName
            AppUtil.setJrttAppname(context, prop.getProperty("jrtt_appname", ""));
            //头条Channel
            AppUtil.setJrttAppChannel(context, prop.getProperty("jrtt_channel", ""));
            //推送极光key
            AppUtil.setJPUSH_Appkey(context, prop.getProperty("isjpush", ""));
            // With the two-argument getProperty, the default applies only when the key is absent.
            // A key present with an empty value is stored as empty, and for a numeric key that
            // empty string makes parseInt throw.
            AppUtil.setPush_UMENG_Appsecret(context, prop.getProperty("push_secret", ""));

            // localurl goes to DebugUrl rather than AppUtil; an absent key passes an empty string.
            DebugUrl.setUrl(prop.getProperty("localurl", ""));

            //是否是网页版游戏
            AppUtil.setIsOnlineGame(context, Integer.parseInt(prop.getProperty("isonline", "0")));

            AppUtil.setIsNotLoginToPay(context, Integer.parseInt(prop.getProperty("isnotlogin", "0")));
            //登陆页是否走sdk登陆页 1走sdk登陆页 0 游戏自己将login页开到了游戏中
            AppUtil.setIsUseSdkLoginPage(context, Integer.parseInt(prop.getProperty("isuseloginpage", "1")));

            //电信运营商网络认证Appid
            AppUtil.setPhoneAuthAppId(prop.getProperty("phoneAuthAppId", ""));
            //是否强制不更扫
            ConfigController.PACKAGE_DONOTUPDATE = Integer.parseInt(prop.getProperty("donotupdate", "0"));
            //设备单机
            ConfigController.GAME_ISONLYSINGLE = Integer.parseInt(prop.getProperty("isonlysingle", "0"));
            // These ConfigController fields are plain static assignments, so each init call
            // overwrites them for the rest of the process.
            ConfigController.GAME_ISONLYSINGLE_SIGN = Integer.parseInt(prop.getProperty("isonlysinglesign", "0"));
            ConfigController.USE_SINGLE_SDK = Integer.parseInt(prop.getProperty("usesinglesdk", "0"));

            //允许登录账号是否实名认证
            AppUtil.setIsGameRealname(context, Integer.parseInt(prop.getProperty("isrealname", "0")));

            // The CacheHandler singleton receives the remaining per-channel ids, names and keys as
            // raw strings, each defaulting to empty. Unlike the AppUtil setters above, these calls
            // take no Context.
            CacheHandler.getInstance().setAiqiyiAppid(prop.getProperty("aiqiyiAppid", ""));
            CacheHandler.getInstance().setKuaishouAppid(prop.getProperty("kuaishouAppid", ""));
            CacheHandler.getInstance().setKuaishouAppName(prop.getProperty("kuaishouAppName", ""));
            CacheHandler.getInstance().setKuaishouAppChannel(prop.getProperty("kuaishouAppChannel", ""));
            CacheHandler.getInstance().setBaiduAppId(prop.getProperty("baiduAppId", ""));
            CacheHandler.getInstance().setBaiduAppKey(prop.getProperty("baiduAppKey", ""));
            AppUtil.setYtAppKey(prop.getProperty("YTAppKey", ""));
            CacheHandler.getInstance().setGismAppId(prop.getProperty("gismAppid", ""));
            CacheHandler.getInstance().setGismAppName(prop.getProperty("gismAppName", ""));
            CacheHandler.getInstance().setGismAppChannel(prop.getProperty("gismAppChannel", ""));

            CacheHandler.getInstance().setChannelSdkClass(prop.getProperty("channelSdkClass", ""));
            CacheHandler.getInstance().setMegnQu(Integer.parseInt(prop.getProperty("megnqu", "0")));

            // isportrait is read a second time, so CacheHandler gets the same number that
            // AppUtil.setIsDoPortrait received.
            CacheHandler.getInstance().setPortrait(Integer.parseInt(prop.getProperty("isportrait", "0")));

            CacheHandler.getInstance().setGdtAppSecretKey(prop.getProperty("gdt_AppSecretKey", ""));
            CacheHandler.getInstance().setGdtUserActionSetID(prop.getProperty("gdt_UserActionSetID", ""));
            CacheHandler.getInstance().setGdtChannelId(prop.getProperty("gdt_ChannelId", ""));


            CacheHandler.getInstance().setTAAppid(prop.getProperty("thinkingAnalyticsAppId", ""));
            CacheHandler.getInstance().setTAA_debug_mode(prop.getProperty("thinkingAnalytiMode", ""));
            CacheHandler.getInstance().setThinkingAnalytiupload(prop.getProperty("thinkingAnalytiupload", ""));

            // 按包类型读取渠道号
            if (!TextUtils.isEmpty(AppUtil.getJrttAppChannel(context))) {    // 头条包
                // The channel comes from HumeSDK, and the first run of digits in it becomes the
                // channel id; for example, "abc_1234_x" gives "1234".
                String channel = HumeSDK.getChannel(context);
                // Stays null when HumeSDK returns an empty channel, and that null is then passed
                // to setChannelId.
                String TT_ChannelId = null;
                if (!TextUtils.isEmpty(channel)) {
                    Pattern p = Pattern.compile("\\d+");
                    Matcher m = p.matcher(channel);
                    m.find();
                    TT_ChannelId = m.group();
                }
                Log.e(TAG, "头条包Channel: " + TT_ChannelId);
                AppUtil.setChannelId(context, TT_ChannelId);

            } else if (!TextUtils.isEmpty(CacheHandler.getInstance().getGdtChannelId())) {    //广点通包
                // Reached only when the jrtt channel is empty and gdt_ChannelId is not. This
                // branch works only because gdt_ChannelId was stored into CacheHandler a few lines
                // above, before this check reads it.
                String channel = ChannelReaderUtil.getChannel(context);
                Log.e(TAG, "广点通包Channel: " + channel);
                AppUtil.setChannelId(context, channel);

            } else {  // 普通包
                // Packages with neither channel setting take their channel id from
                // AppUtil.readChannelId.
                AppUtil.setChannelId(context, AppUtil.readChannelId(context));
            }


            // Logged only after every key and the channel id have been stored, so it does not
            // appear when a parse error ends init early.
            LogUtil.i(TAG, "结束读取配置文件数据");
        } else {
            // Nothing is written on this path. Toast.makeText needs a thread with a Looper, so
            // init has to run on such a thread, for example the main thread, for this branch to
            // work.
            Toast.makeText(context, "解析配置文件异常", Toast.LENGTH_LONG).show();
        }
    }
}
