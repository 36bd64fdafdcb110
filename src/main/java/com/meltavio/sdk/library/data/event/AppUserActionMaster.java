/*
 * Fans user and screen events out to several attribution SDKs through one lazily created instance.
 * Each SDK is active only when its id or key from CacheHandler is non-empty. AppLog is the
 * exception: it is gated by a flag that AppUtil stores during sdkInit. init(Application) must come
 * first, because it stores the context that the later initializers in sdkInit pass to their SDKs.
 * setUserAction and setActivityAction route numeric codes to private report methods. Each report
 * method checks the same switches again before calling an SDK. Money is sent to some SDKs as a
 * truncated whole amount and to others multiplied by 100.
 */
package com.meltavio.sdk.library.data.event;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mobads.action.BaiduAction;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.gism.sdk.GismConfig;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;
import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.config.DeviceConfig;
import com.meltavio.sdk.library.storage.CacheHandler;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.library.utils.ConfigController;
import com.meltavio.sdk.library.utils.LogUtil;
import com.meltavio.sdk.v3.utils.Utils;
import com.iqiyi.qilin.trans.QiLinTrans;
import com.iqiyi.qilin.trans.TransParam;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;
import com.qq.gdt.action.PrivateController;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONObject;

public class AppUserActionMaster {

    private static volatile AppUserActionMaster instance;

    private static final String TAG = "AppUserActionMaster";

    /**
     * The application context is stored once by init and stays null until then. It is used by the
     * SDK initializers and by the AppLog flag lookups.
     */
    private Context context;


    //是否初始化了快手
    private boolean isInitKs=false;

    /**
     * Records that baiduPermissions has run, so that baiduAction submits it at most once.
     */
    private boolean mIsSubmitPermissions = false;


    private AppUserActionMaster() {

    }

    public static AppUserActionMaster getInstance() {
        if (instance == null ) {
            synchronized (AppUserActionMaster.class) {
                if (instance == null ) {
                    instance = new AppUserActionMaster();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     * @param application
     */
    public AppUserActionMaster init(Application application){
        // Only the first call stores the context, but every call runs baiduInit and
        // initAliHuichuan again.
        if(context == null){
            context = application.getApplicationContext();

        }
        baiduInit(context);
        initAliHuichuan(application);
        // Returns the shared instance so calls can be chained.
        return instance;
    }



    /**
     * 设备启动时调用
     * @param activity
     */
    public void sdkInit(Activity activity){
        Log.e(TAG, "master sdkInit");
        // This stores the AppLog flag that actionRegister, actionLogin, actionPay and CheckOut
        // read later.
        initDataRecord_jrtt2(activity);
        //快手初始化
        initKs();
        onLaunchApp();
        // Running this here sets mIsSubmitPermissions, so a later baiduAction does not submit
        // again.
        baiduPermissions();
        //初始化  爱奇艺trans
        initQiLinTrans();
        //优量汇初始化
        initGdt();

        //优量汇设置获取设置
        setGdtDevImei(activity);
    }

    /**
     * 爱奇艺trans初始化
     */
    private void initQiLinTrans(){
        // The same non-empty app id check gates every QiLinTrans call in the event methods below.
        if(!TextUtils.isEmpty(CacheHandler.getInstance().getAiqiyiAppid())){
            LogUtil.i(TAG, "initQiLinTrans:"+CacheHandler.getInstance().getAiqiyiAppid());
            QiLinTrans.setDebug(TransParam.LogLevel.LOG_DEBUG, false, "");
            // The channel is read through Utils.getContext rather than the stored context, and the
            // union device id is passed as the device id.
            QiLinTrans.init(context,CacheHandler.getInstance().getAiqiyiAppid(), AppUtil.getChannelId(Utils.getContext()), DeviceConfig.getUnionDeviceId());
        }
    }

    /**
     * 优量会初始化
     */
    private void initGdt(){

        // Only the secret key is checked; the action set id and channel are passed even if they
        // are empty.
        if(!TextUtils.isEmpty(CacheHandler.getInstance().getGdtAppSecretKey())){
            Log.e(TAG,"-启用广点通数据上报-");
            GDTAction.init(context,CacheHandler.getInstance().getGdtUserActionSetID(),CacheHandler.getInstance().getGdtAppSecretKey(),  CacheHandler.getInstance().getGdtChannelId());
            // START_APP is logged on every initGdt call, so calling sdkInit twice logs it twice.
            GDTAction.logAction("START_APP");
        }
    }

    /**
     * 设置优量汇获取imei
     * @param activity
     */
    private void setGdtDevImei(Activity activity){
        if(!TextUtils.isEmpty(CacheHandler.getInstance().getGdtAppSecretKey())) {
            // The controller answers false for phone-state use and supplies AppUtil.getNewDeviceId
            // for the captured activity instead.
            GDTAction.setPrivateController(new PrivateController() {
                @Override
                public boolean isCanUsePhoneState() {
                    return false;
                }

                @Override
                public String getDevImei() {
                    return AppUtil.getNewDeviceId(activity);
                }
            });

        }
    }


    /**
     * 头条数据上报初始化
     * @param activity
     */
    private void initDataRecord_jrtt2(Activity activity){
        Log.e("JRTT","initDataRecord_jrtt2"+AppUtil.getJrttAppid(activity));
        // An empty app id stores flag 0, which makes every later AppLog and GameReportHelper
        // report skip.
        if(TextUtils.isEmpty(AppUtil.getJrttAppid(activity))){
            AppUtil.setIsOpenJrttData(activity,0);
            return;
        }
        AppUtil.setIsOpenJrttData(activity,1);
        // The literal "your_channel" is passed as the channel as it stands.
        final InitConfig config = new InitConfig(AppUtil.getJrttAppid(activity), "your_channel");
        config.setUriConfig(0);
        config.setAppName(AppUtil.getJrttAppname(activity));
        // IMEI collection and automatic event tracking are both turned off before init.
        config.setImeiEnable(false);
        config.setAutoTrackEnabled(false);
        config.setLogger(new ILogger() {
            @Override
            public void log(String s, Throwable throwable) {
                Log.e("JRTT666",s+"");
            }
        });
        config.setLogEnable(true); //日志打开
        config.setMacEnable(false); //关闭MAC地址采集
        config.setEnablePlay( true );//打开播放器埋点功能
        AppLog.setEncryptAndCompress(true);   //加密数据
        // The stored application context is passed together with the activity, so init must
        // already have run here.
        AppLog.init(context, config,activity);

        Log.i(TAG,"getTTVersion="+AppLog.getSdkVersion());
    }

    /**
     * 快手
     */
    private void initKs(){
        // Unlike the other initializers, this guard makes TurboAgent init and onAppActive run only
        // once, however many times sdkInit is called.
        if(isInitKs){return;}
        if(TextUtils.isEmpty(CacheHandler.getInstance().getKuaishouAppid())){return;}
        Log.e(TAG,"-快手初始化数据上报-");
        TurboConfig turboConfig = TurboConfig.TurboConfigBuilder.create(context)
                .setAppId(CacheHandler.getInstance().getKuaishouAppid())
                .setAppName(CacheHandler.getInstance().getKuaishouAppName())
                .setAppChannel(CacheHandler.getInstance().getKuaishouAppChannel())
                .setEnableDebug(true)
                .build();
        TurboAgent.init(turboConfig);
        TurboAgent.onAppActive();
        // The flag is set only after init completes, so if init throws, the next sdkInit tries
        // again.
        isInitKs =true;
    }

    /**
     * 阿里汇川启动
     */
    private void onLaunchApp(){

        if(!TextUtils.isEmpty(CacheHandler.getInstance().getGismAppId())){
            Log.i(TAG,"阿里汇川初始化启动");
            GismSDK.onLaunchApp();
        }
    }



    /**
     * 初始化阿里汇川数据
     * @param application
     */
    private void initAliHuichuan(Application application){
        // The app id is logged even when it is empty.
        MultiLogUtil.i(TAG,"阿里汇川初始化 appid="+CacheHandler.getInstance().getGismAppId());
        if(!TextUtils.isEmpty(CacheHandler.getInstance().getGismAppId())){
            GismSDK.init(GismConfig.newBuilder(application)
                    .appID(CacheHandler.getInstance().getGismAppId())
                    .appName(CacheHandler.getInstance().getGismAppName())
                    .appChannel(CacheHandler.getInstance().getGismAppChannel())
                    .build());
        }
    }



    /**
     * 用户行为上报：11 注册，12 登录，13 支付
     */
    public void setUserAction(int actionType, HashMap<String,String> map){
        Log.e(TAG,"setUserAction: "+actionType);
        // The codes are tested with separate ifs and an unknown code does nothing. Only the pay
        // branch catches exceptions, so a failure in register or login, such as a null map,
        // reaches the caller.
        if(actionType == 11){
            actionRegister(map);
        }
        if(actionType == 12){
            actionLogin(map);
        }
        if(actionType == 13){
            try {
                actionPay(map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * 界面生命周期上报：113 创建，111 显示，112 隐藏
     */
    public void setActivityAction(Activity activity,int actionType,HashMap<String,String> map){
        // Unmatched codes are ignored. 113 only logs and 112 runs an empty method.
        if(actionType == 113){
            actionOnCreate(activity,map);
        }
        if(actionType == 111){
            actionOnResume(activity,map);
        }
        if(actionType == 112){
            actionOnPause(activity,map);
        }
    }


    /**
     * 注册上报
     */
    private void actionRegister(HashMap<String,String>  map){

        // A missing "method" entry gives null, which is passed to every SDK below unchanged.
        String register_type = map.get("method");
        //玉玺上报
        if(AppUtil.getIsOpenJrttData(context) ==1){
            GameReportHelper.onEventRegister(register_type,true);
        }
        //爱奇艺trans
        if(!TextUtils.isEmpty(CacheHandler.getInstance().getAiqiyiAppid())){
            QiLinTrans.uploadTrans("register");
        }
        //优量汇上报
        if(!TextUtils.isEmpty(CacheHandler.getInstance().getGdtAppSecretKey())) {
            ActionUtils.onRegister(register_type, true);
        }
        if(!TextUtils.isEmpty(CacheHandler.getInstance().getKuaishouAppid())){
            TurboAgent.onRegister();
        }

        if(!TextUtils.isEmpty(CacheHandler.getInstance().getBaiduAppId())){
            // The whole input map is converted to JSON and sent as the event payload.
            baiduAction("REGISTER",new JSONObject(map));
        }

        if(!TextUtils.isEmpty(CacheHandler.getInstance().getGismAppId())){
            MultiLogUtil.i(TAG,"上报阿里汇川注册:"+register_type);

            GismSDK.onEvent(GismEventBuilder.onRegisterEvent()
                    .isRegisterSuccess(true)
                    .registerType(register_type)
                    .build());
        }
    }

    /**
     * 登录上报
     */
    private void actionLogin(HashMap<String,String>  map){
        // The user id is used only for AppLog; the BaiduAction payload is the full map.
        String userId = map.get("userid");

        if(!TextUtils.isEmpty(CacheHandler.getInstance().getBaiduAppId())){
            baiduAction("LOGIN",new JSONObject(map));
        }

        //玉玺上报
        if(AppUtil.getIsOpenJrttData(context) ==1){
            AppLog.setUserUniqueID(userId);
        }
        //爱奇艺trans
        if(!TextUtils.isEmpty(CacheHandler.getInstance().getAiqiyiAppid())){
            QiLinTrans.uploadTrans("login");
        }

    }

    /**
     * 支付上报
     */
    private void actionPay(HashMap<String,String>  map) throws Exception {
        MultiLogUtil.i(TAG,"执行支付上报数据");


        String content_type = map.get("content_type");
        String content_id = map.get("content_id");
        String content_name = map.get("content_name");
        // Every field is parsed before any SDK call. A missing or non-integer content_num or
        // pay_amount therefore throws first, and setUserAction catches it, so nothing is reported.
        int content_num = Integer.parseInt(map.get("content_num"));
        String pay_channel = map.get("pay_channel");
        String pay_currency = map.get("pay_currency");
        //玉玺传元
        int pay_amount = (int)Double.parseDouble(map.get("pay_amount"));
        // pay_amount above is cast from a double, so "6.5" becomes 6. pay_is_success is fixed at
        // true, so the conditions below depend only on their other terms.
        boolean pay_is_success = true;
        //玉玺上报
        if(AppUtil.getIsOpenJrttData(context) ==1&&pay_is_success && ConfigController.PAY_PAYTYPE == 0){
            MultiLogUtil.i(TAG,"执行上报头条数据");
            // AppLog is reported only when its flag is 1 and ConfigController.PAY_PAYTYPE is 0,
            // with the currency fixed to "¥" instead of pay_currency.
            GameReportHelper.onEventPurchase(content_type,content_name,content_id,content_num,pay_channel,"¥",pay_is_success,pay_amount);
        }
        //爱奇艺trans
        if(!TextUtils.isEmpty(CacheHandler.getInstance().getAiqiyiAppid()) && pay_is_success && ConfigController.PAY_PAYTYPE == 0){

            // The same PAY_PAYTYPE condition applies here, and money is the truncated whole
            // amount.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("money",pay_amount);
            MultiLogUtil.i(TAG,"QiLinTrans:"+pay_amount);
            QiLinTrans.uploadTrans("purchase",jsonObject);
        }
        //优量汇上报
        if(!TextUtils.isEmpty(CacheHandler.getInstance().getGdtAppSecretKey())) {
            //优量会传分
            int gdt_money =  (pay_amount*100);
            // gdt_money is multiplied from the truncated amount, so "6.5" gives 600. This branch
            // has no PAY_PAYTYPE check.
            MultiLogUtil.i(TAG,"执行上报广点通金额:"+gdt_money);
            ActionUtils.onPurchase(content_type,content_name,content_id,content_num,pay_channel,pay_currency,gdt_money,pay_is_success);

        }
        //快手上报
        if(!TextUtils.isEmpty(CacheHandler.getInstance().getKuaishouAppid()) && pay_is_success ){
            MultiLogUtil.i(TAG,"执行上报快手数据");
            // TurboAgent receives the truncated amount, with no PAY_PAYTYPE check.
            TurboAgent.onPay(pay_amount);
        }
        if(!TextUtils.isEmpty(CacheHandler.getInstance().getBaiduAppId())){

            JSONObject jo = new JSONObject(map);
            // purchase_money is computed from the raw string through changeY2F, so "6.5" gives 650
            // here, while the other SDKs get 6 or 600.
            jo.put("purchase_money", changeY2F(Double.valueOf(map.get("pay_amount"))));

            baiduAction("PURCHASE",jo);
        }

        //阿里汇川
        if(!TextUtils.isEmpty(CacheHandler.getInstance().getGismAppId())){
            MultiLogUtil.i(TAG,"执行上报阿里汇川支付:"+pay_amount);

            // The pay event is always marked successful and carries the truncated amount.
            GismSDK.onEvent(GismEventBuilder.onPayEvent()
                    .isPaySuccess(true)
                    .payAmount(pay_amount)
                    .build());
        }
    }

    /**
     * 创建界面
     * @param activity
     * @param map
     */
    private void actionOnCreate(Activity activity,HashMap<String,String>  map){
        // Creation is only logged; no SDK is called.
        Log.i(TAG,"OnCreate");
    }

    /**
     * 显示界面
     * @param activity
     * @param map
     */
    private void actionOnResume(Activity activity,HashMap<String,String>  map){
        Log.i(TAG,"OnResume");


        //爱奇艺trans
        if(!TextUtils.isEmpty(CacheHandler.getInstance().getAiqiyiAppid())){
            // Only QiLinTrans receives resume events, and only when its app id is set.
            QiLinTrans.onResume();
        }
    }

    /**
     * 隐藏和退出界面
     * @param activity
     * @param map
     */
    private void actionOnPause(Activity activity,HashMap<String,String>  map){


    }



    /**
     * 百度初始化
     */
    public void baiduInit(Context context) {
        // This is public and is also called from init with the stored application context.
        Log.e("baidu_action", "baiduInit1");
        // Long.parseLong throws NumberFormatException for a non-numeric id, and that exception
        // propagates out of init.
        if(TextUtils.isEmpty(CacheHandler.getInstance().getBaiduAppId())){return;}
        //是否开启剪贴板功能
        BaiduAction.enableClip(false);
        //是否打印SDK日志
        BaiduAction.setPrintLog(false);
        //初始化百度sdk
        BaiduAction.init(context, Long.parseLong(CacheHandler.getInstance().getBaiduAppId()), CacheHandler.getInstance().getBaiduAppKey());
        //设置激活上报间隔
        BaiduAction.setActivateInterval(context, 7);

        Log.e("baidu_action", "baiduInit: ");
    }

    /**
     * 百度提交已授予的读取手机状态权限并设置隐私状态
     */
    private void baiduPermissions() {
        if(TextUtils.isEmpty(CacheHandler.getInstance().getBaiduAppId())){return;}
        // The flag is set before the SDK calls, so if one of them throws, the submission is not
        // repeated.
        mIsSubmitPermissions = true;

        String[] permissions = {Manifest.permission.READ_PHONE_STATE};
        int[] grantResults = {PackageManager.PERMISSION_GRANTED};
        // Reports READ_PHONE_STATE as granted under request code 1024 without asking the system.
        // It then sets privacy status 1.
        BaiduAction.onRequestPermissionsResult(1024,permissions, grantResults);
        BaiduAction.setPrivacyStatus(1);
        Log.e("baidu_action", "baiduPermissions: ");
    }

    // 元转分
    private int changeY2F(Double price) {
        // The price is rounded to two decimals, parsed back, multiplied by 100 and truncated to an
        // int; 6.5 becomes "6.50" and then 650.
        DecimalFormat df = new DecimalFormat("#.00");
        return (int) (Double.valueOf(df.format(price)) * 100);
    }

    /**
     * 百度上报
     * @param actionType
     */
    private void baiduAction(String actionType,JSONObject jo) {
        // If sdkInit has not run yet, the first report submits the permission result. Every caller
        // has already checked the BaiduAction app id, so baiduPermissions does not return early.
        if(!mIsSubmitPermissions){
            baiduPermissions();
        }
        Log.e("baidu_action", "baiduAction: actionType:"+actionType+".jo:"+jo);
        BaiduAction.logAction(actionType,jo);
    }





    //下单数据上报
    public void CheckOut(HashMap<String,String>  map){
        // CheckOut is called directly, not through setUserAction, so parse failures in the map are
        // not caught here and reach the caller.
        MultiLogUtil.i(TAG,"执行支付下单数据");
        String goodId = map.get("content_id");
        String goodName = map.get("content_name");
        int content_num = Integer.parseInt(map.get("content_num"));
        //玉玺传元
        int pay_amount = (int)Double.parseDouble(map.get("pay_amount"));
        //玉玺上报
        if(AppUtil.getIsOpenJrttData(context) ==1){
            MultiLogUtil.i(TAG,"pay_amount："+pay_amount);
            // CheckOut reports only to AppLog, using the truncated whole amount and no PAY_PAYTYPE
            // check.
            GameReportHelper.onEventCheckOut("",goodName,goodId,content_num,false,"","¥",true,pay_amount);
        }
    }
}
