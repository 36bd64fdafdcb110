/*
 * Connects the multi-channel SDK interface to Huawei HMS services: account sign-in, in-app
 * purchase, update checks, the floating buoy and an advertising-ID based device id. Login runs
 * from the sign-in intent (request code 3000) to handleSignInResult, then loginSuccess, which
 * fetches the current player, then doLoginSuccess, which posts the signed player data to the game
 * server and receives token and user id. Payment runs from gamePay (server order, giving changeId)
 * to HuaweiPayCheckstand (product lookup, then a purchase intent with changeId as payload, request
 * code 4001), then onActivityResult, queryOrderid (server check) and consumeOwnedPurchase.
 * Purchases left unconsumed are looked up again by queryPurchases. gameInit must run before any
 * payment step because huaweiInit creates mClient, and the callbacks, ids and current activity
 * live in instance fields shared by these asynchronous steps.
 */
package com.meltavio.mutisdk.library.api.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.meltavio.mutisdk.library.api.MultiSdkInterface;
import com.meltavio.mutisdk.library.api.comm.ChannelCommonApi;
import com.meltavio.mutisdk.library.api.comm.ResultHuaweiLoginBody;
import com.meltavio.mutisdk.library.api.comm.ResultHuaweiOrderBody;
import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.config.DeviceConfig;
import com.meltavio.sdk.library.data.YiTianUtils;
import com.meltavio.sdk.library.storage.CacheHandler;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.v3.common.HandV3Sdk;
import com.meltavio.sdk.v3.init.HandInit;
import com.meltavio.sdk.v3.library.network.CommonNetworkApi;
import com.meltavio.sdk.v3.library.network.beans.BaseResponse;
import com.meltavio.sdk.v3.library.network.observer.BaseObserver;
import com.meltavio.sdk.v3.utils.RequestMapUtils;
import com.meltavio.sdk.v3.utils.ThinkingAnalyticsUtils;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.ads.identifier.AdvertisingIdClient;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one activity reference, initActivity, which gameLogin replaces with the login activity;
 * dialogs, preferences, provider queries and player calls all use whichever activity is current at
 * that moment.
 */
public class HUAWEISdk implements MultiSdkInterface {
    private static final String TAG = "HandMutilSDK";
    private Activity initActivity;
    /**
     * Key under which YiTianUtils.ytData() is added to both the login check and the order request,
     * only when YiTianUtils.isUpload() is true.
     */
    private static String YITIAN_DATA = "yitian_data";

    /**
     * Reads the config file at construction, so a missing file shows its toast before any SDK
     * call.
     */
    public HUAWEISdk(Activity activity) {
        MultiLogUtil.i(TAG, "-------HUAWEISdk---------");
        this.initActivity = activity;
        initData();
    }

    /**
     * The properties object is read only to test that the file loads; it is not kept, so success
     * leaves no state behind.
     */
    private void initData() {
        Properties properties = AppUtil_OuterAccess.readPropertites(initActivity, "config/SDK6.properties"); //获取资源配置文件对象
        if (properties == null) {
            Toast.makeText(initActivity, "配置文件有误，请重进游戏", Toast.LENGTH_LONG).show();
            return;
        }
    }

    /**
     * Set at the very start of gameInit, before any init work finishes, and read by onResume and
     * onPause to decide whether the buoy is shown or hidden.
     */
    private Boolean haveInit = false;

    /**
     * Starts device-id resolution and activation, initialises HMS and the IAP client, then reports
     * success at once without waiting for the background thread or the update check.
     * getIdentifierThread is one Thread object, and a Thread may be started only once, so on
     * devices that isHuaWei accepts this method must run at most once per instance.
     */
    @Override
    public void gameInit(final SdkResultCallBack sdkResultCallBack) {
        haveInit = true;
        MultiLogUtil.i(TAG, "-------gameInit---------" + isHuaWei());
        // On devices that isHuaWei accepts, activation waits for the advertising id on the
        // background thread; elsewhere it runs now with the Android ID.
        if (isHuaWei()){
            getIdentifierThread.start();// 开启子线程，获取广告标识
        } else {
            handV3GameInit();
            HandInit.asyncInit(DeviceConfig.getAndroidId(initActivity));

        }
        // Must precede any purchase call, since it is where mClient is assigned.
        huaweiInit();

        // The callback fires synchronously, before the thread or huaweiInit callbacks have
        // produced any result.
        sdkResultCallBack.onSuccess(new Bundle());
        checkUpdate();
        // Looks up the install trace id for a fixed package name rather than this app's own
        // package name.
        getTrackId("com.shouxin.hwby.huawei");
    }

    /**
     * 接入V3 游戏活跃初始化
     */
    private void handV3GameInit() {
        // Activation outcome is only logged; the caller of gameInit is never told if it fails.
        // Every branch of getIdentifierThread and the non-Huawei branch of gameInit call this
        // once.
        HandV3Sdk.getInstance().gameInit(initActivity, new SdkResultCallBack() {
            @Override
            public void onSuccess(Bundle bundle) {
                MultiLogUtil.i(TAG, "gameActiveSuccess");
            }

            @Override
            public void onFailture(int code, String msg) {
                MultiLogUtil.i(TAG, "gameActiveFail:" + msg);
            }
        });
    }

    /**
     * Registers the game auth scope and the anti-addiction exit hook with JosApps, then creates
     * the IAP client. It is also called again after sign-in code 7400 and player code 7018, and
     * each call replaces mClient.
     */
    void huaweiInit() {
        JosAppsClient appsClient = JosApps.getJosAppsClient(initActivity);
        AppParams appParams = new AppParams();
        appParams.setAuthScope(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME);
        // On an anti-addiction exit the activity held in initActivity at that moment is finished;
        // no SDK callback is made.
        appParams.setAntiAddictionCallback(new AntiAddictionCallback() {
            @Override
            public void onExit() {
                MultiLogUtil.i(TAG, "------防沉迷退出-----");
                Bundle exitBundle = new Bundle();
                exitBundle.putString("active", "防沉迷退出");
                initActivity.finish();
            }
        });
        appsClient.init(appParams);

        // mClient is used by HuaweiPayCheckstand, queryPurchases and consumeOwnedPurchase; none of
        // them check it for null.
        mClient = Iap.getIapClient(initActivity);
    }

    /**
     * The update client is created and queried on the UI thread by way of runOnUiThread, so this
     * can be called from gameInit on any thread.
     */
    private void checkUpdate() {
        initActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUpdateClient client = JosApps.getAppUpdateClient(initActivity);
                client.checkAppUpdate(initActivity, new UpdateCallBack(initActivity));

            }
        });

    }

    /**
     * Holds the context through a WeakReference so the pending update check does not keep the
     * activity reachable.
     */
    private static class UpdateCallBack implements CheckUpdateCallBack {
        private WeakReference<Context> mContextWeakReference;

        private UpdateCallBack(Context context) {
            this.mContextWeakReference = new WeakReference<>(context);
        }

        @Override
        public void onUpdateInfo(Intent intent) {
            Log.w(TAG, "check onUpdateInfo");
            if (intent != null) {
                // -99 is the fallback when the intent carries no status extra; the value is only
                // logged.
                int status = intent.getIntExtra("status", -99);
                Log.i(TAG, "check update status is:" + status);
                intent.getIntExtra("failcause", -99);
                intent.getStringExtra("failreason");
                Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                // A dialog is shown only when the extra is an ApkUpgradeInfo; a missing or other
                // extra is logged as a failed check.
                if (info instanceof ApkUpgradeInfo) {
                    Log.i(TAG, "check update success and there is a new update");
                    Context context = this.mContextWeakReference.get();
                    AppUpdateClient client = JosApps.getAppUpdateClient(context);
                    // The third argument is passed as true; the dialog is shown on the context
                    // recovered from the weak reference.
                    client.showUpdateDialog(context, (ApkUpgradeInfo) info, true);
                } else {
                    Log.w(TAG, "check update failed");
                }
            }
        }

        @Override
        public void onMarketInstallInfo(Intent intent) {
            Log.w(TAG, "info not instanceof ApkUpgradeInfo");
        }

        @Override
        public void onMarketStoreError(int responseCode) {
            Log.w(TAG, "check update failed1");
        }

        @Override
        public void onUpdateStoreError(int responseCode) {
            Log.w(TAG, "check update failed2");
        }
    }


    /**
     * Only logs; the callback is not stored, so no account-switch event is ever delivered through
     * it.
     */
    @Override
    public void setSwitchAccountListener(Activity activity, SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "-------setSwitchAccountListener---------");
    }

    /**
     * Shared by every login step, including the server check and the dialog retries; it stays null
     * until gameLogin runs, and several failure paths in loginSuccess call it without a null
     * check, so gameLogin must come first.
     */
    private SdkResultCallBack loginSdkResultCallBack;

    /**
     * Stores the callback and launches the sign-in activity; the result comes back through
     * onActivityResult with request code 3000, so the host activity must forward its results here.
     */
    @Override
    public void gameLogin(final Activity activity, int loginType, final SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "-------gameLogin---------");
        this.loginSdkResultCallBack = sdkResultCallBack;
        Bundle eventBundle = new Bundle();
        eventBundle.putString("login", "gameLoginStart");

        huaweiSdkLogin(activity);
        // Set after the sign-in intent starts, so dialogs, player calls and the server check that
        // follow all use the login activity.
        initActivity = activity;

    }

    private int REQUEST_READ_PHONE_STATE = 1;

    /**
     * Filled only by checkPay from the cached order and then only logged.
     */
    private String unCheckPayRequestId = null;
    private String unCheckPayGoodId = null;

    /**
     * Gate for the authorization dialog on player code 7018: 1 lets it show once and sets it to 2;
     * a tap on the dialog image resets it to 1.
     */
    private int bindsdkUserid = 1;

    /**
     * Requests only the id scope, keeps the auth service in the field, and starts the sign-in
     * intent with request code 3000, which onActivityResult routes to handleSignInResult.
     */
    private void huaweiSdkLogin(Activity activity) {

        HuaweiIdAuthParams authParams = new HuaweiIdAuthParamsHelper().setId().createParams();
        service = HuaweiIdAuthManager.getService(activity, authParams);
        activity.startActivityForResult(service.getSignInIntent(), 3000);
    }

    /**
     * Set from the server's login response and sent with every analytics payment event; null until
     * a login succeeds.
     */
    private String userID;

    private HuaweiIdAuthService service;

    /**
     * Set by loginSuccess from the current player and used by submitRoleInfo for the GAMEBEGIN
     * event; null before login.
     */
    private String playerId = null;
    /**
     * REALNAME and AUTHORZATION only choose which layout handNorealname inflates.
     */
    private int REALNAME = 1;
    private int AUTHORZATION = 2;

    /**
     * Sends the player id, display name, player signature and its timestamp to the server's
     * checkUser endpoint; the server's answer supplies the token and user id. Results go through
     * the loginSdkResultCallBack field, not the callback argument. Its one caller passes isAuth as
     * 1.
     */
    private void doLoginSuccess(String playerId,
                                Integer isAuth,
                                final String displayName,
                                String gameAuthSign,
                                String ts,
                                int playerLevel,
                                final SdkResultCallBack sdkResultCallBack) {
        //网络请求==========================================================
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", AppUtil_OuterAccess.getHmAppid(initActivity));
        params.put("channelid", AppUtil_OuterAccess.getChannelId(initActivity));
        // deviceid and new_deviceId come from the same call, so both keys carry the same value.
        params.put("deviceid", RequestMapUtils.verdictDevice());
        params.put("new_deviceId", RequestMapUtils.verdictDevice());
        params.put("playerId", playerId);
        params.put("isAuth", "" + isAuth);
        params.put("displayName", displayName);
        params.put("playerSSign", gameAuthSign);
        params.put("playerLevel", "" + playerLevel);
        params.put("flag", "1");
        params.put("ts", ts);
        if (YiTianUtils.isUpload()) {
            params.put(YITIAN_DATA, YiTianUtils.ytData());
        }

        CommonNetworkApi.getService(ChannelCommonApi.class)
                .checkUser(params)
                .compose(CommonNetworkApi.getInstance().applySchedulers(new BaseObserver<BaseResponse<ResultHuaweiLoginBody>>() {
                    @Override
                    public void onSuccess(BaseResponse<ResultHuaweiLoginBody> response) {
                        MultiLogUtil.i(TAG, "华为登陆成功===: " + response.toString());
                        // Only errCode 1 counts as success; any other code fires neither success
                        // nor failure on the login callback.
                        if (response.errCode == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putString("appid", response.data.getAppid());
                            bundle.putString("token", response.data.getToken());
                            bundle.putString("userid", response.data.getUserid());
                            bundle.putString("username", displayName);
                            // The token is stored before the callback runs, so the game's success
                            // handler can already read it.
                            AppUtil_OuterAccess.setToken(initActivity, response.data.getToken());
                            loginSdkResultCallBack.onSuccess(bundle);
                            userID = response.data.getUserid();
                            Bundle eventBundle = new Bundle();
                            eventBundle.putString("login", "gameHandLoginSuccess");

                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        MultiLogUtil.i(TAG, "华为登录失败===: " + e.getMessage());
                        Bundle eventBundle = new Bundle();
                        eventBundle.putString("login", "gameHandLoginFail");
                        eventBundle.putString("login_msg", "code:" + e.getMessage());
                        loginSdkResultCallBack.onFailture(0, e.getMessage());
                        MultiLogUtil.i(TAG, "华为上报数数:登录失败");
                    }
                }));

    }

    /**
     * Reloads the single cached order slot, which is only logged, and then asks HMS for owned
     * purchases so that a paid but unverified order can still be delivered.
     */
    private void checkPay() {
        SharedPreferences spf = initActivity.getSharedPreferences("payRequestId", Context.MODE_PRIVATE);
        unCheckPayRequestId = spf.getString("requestId", null);
        unCheckPayGoodId = spf.getString("goodId", null);
        MultiLogUtil.i(TAG, "------检查初始化是否有订单参数--" + unCheckPayRequestId + " goodId:" + unCheckPayGoodId);
        queryPurchases();
    }

    /**
     * Set on each gamePay and cleared to null after a verified payment, so a null value tells
     * queryOrderid that it is delivering a recovered purchase.
     */
    private SdkResultCallBack paySdkResultCallBack;
    private String orderId;
    private String productId;
    /**
     * The server order id from payOrder; it is sent to HMS as developerPayload and returns inside
     * the purchase data.
     */
    private String changeId = null;
    private double pay_money;

    /**
     * Records the callback, amount, game order (object) and product id, builds a signed order
     * request for payOrder, and on server success starts the HMS checkout. The noLogin argument is
     * not used: nologin is always sent as "0".
     */
    @Override
    public void gamePay(final Activity activity, final String goodsId, final String goodName, final double money, final String object, final String sid, final String sname, final int payType, final int noLogin, final SdkResultCallBack sdkResultCallBack) {
        paySdkResultCallBack = sdkResultCallBack;
        pay_money = money;
        orderId = object;
        productId = goodsId;
        Log.e(TAG, "goodsId:" + productId);

        HashMap<String, String> separador = new HashMap<>();
        separador.put("appid", AppUtil_OuterAccess.getHmAppid(activity));
        // String concatenation of a double, so 6.0 is sent as "6.0" while the customStr amount
        // below reads "6.00".
        separador.put("money", money + "");
        separador.put("token", AppUtil_OuterAccess.getToken(activity));
        separador.put("object", object);
        separador.put("sid", sid);
        separador.put("deviceId", AppUtil_OuterAccess.getDeviceId(initActivity));
        separador.put("new_deviceId", AppUtil.getNewDeviceId(initActivity));
        separador.put("channelId", AppUtil_OuterAccess.getChannelId(activity));
        separador.put("sversion", AppUtil_OuterAccess.getSdkVersion(activity));
        separador.put("nologin", "0");
        JSONObject jsonObject = new JSONObject();
        try {
            // String.format without a locale uses the device's default locale, which decides the
            // decimal separator.
            jsonObject.put("amount", String.format("%.2f", money));
            jsonObject.put("productName", goodName);
            jsonObject.put("productDesc", goodName + "×1");
            jsonObject.put("flag", 1 + "");
        } catch (Exception e) {
        }
        separador.put("customStr", jsonObject.toString());

        try {
            // If the package lookup fails, aversion is left out of both the map and the signed
            // string.
            int aversion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
            separador.put("aversion", aversion + "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        separador.put("ptype", payType + "");
        if (YiTianUtils.isUpload()) {
            separador.put(YITIAN_DATA, YiTianUtils.ytData());
        }
        // Sorting gives a stable key order for the signature; "sign" is added only after this, so
        // it is not part of the signed text.
        Map<String, String> sortByKeyResultMap = sortMapByKey(separador);

        Iterator<Map.Entry<String, String>> sortByKeyEntries = sortByKeyResultMap.entrySet().iterator();
        StringBuffer sb = new StringBuffer();
        while (sortByKeyEntries.hasNext()) {
            Map.Entry<String, String> entry = sortByKeyEntries.next();
            // Each pair is followed by "&" and the last one is then removed; for example {appid=7,
            // money=6.0} yields "appid=7&money=6.0".
            String value = entry.getKey() + "=" + entry.getValue() + "&";
            sb.append(value);
        }
        sb.deleteCharAt(sb.length() - 1);

        // The app key is appended after one more "&", so the example above becomes
        // "appid=7&money=6.0&" plus the key, and that whole string is MD5-hashed.
        String MD5value = AppUtil_OuterAccess.Md5(sb.toString() + "&" + AppUtil_OuterAccess.getHmAppKey(activity));

        separador.put("sign", MD5value);
        CommonNetworkApi.getService(ChannelCommonApi.class, CommonNetworkApi.getInstance().noUIPay())
                .payOrder(separador)
                .compose(CommonNetworkApi.getInstance().applySchedulers(new BaseObserver<BaseResponse<ResultHuaweiOrderBody>>() {
                    @Override
                    public void onSuccess(BaseResponse<ResultHuaweiOrderBody> response) {
                        MultiLogUtil.i(TAG, "下单成功: " + String.valueOf(response.data));
                        // The HMS checkout starts only on errCode 1; other codes give no payment
                        // callback.
                        if (response.errCode == 1) {
                            changeId = response.data.getChangeId();
                            // productId holds the goodsId passed into gamePay, so the product
                            // bought is the one ordered.
                            HuaweiPayCheckstand(activity, productId);
                            ThinkingAnalyticsUtils.getInstance().sdk_recharge_order(
                                    "success",
                                    "success",
                                    HUAWEISdk.this.changeId,
                                    HUAWEISdk.this.userID,
                                    HUAWEISdk.this.pay_money,
                                    goodsId,
                                    object
                            );
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        MultiLogUtil.i(TAG, "下单失败: " + e.getMessage());
                        // Order failures report code 0 to the payment callback before the
                        // analytics event is sent.
                        paySdkResultCallBack.onFailture(0, "下单失败");
                        MultiLogUtil.i(TAG, "华为上报数数华为上报数数:sdk下单失败");
                        ThinkingAnalyticsUtils.getInstance().sdk_recharge_order(
                                "fail",
                                "msg=" + e.getMessage(),
                                "",
                                HUAWEISdk.this.userID,
                                HUAWEISdk.this.pay_money,
                                goodsId,
                                object
                        );
                    }
                }));

    }

    /**
     * Returns null for a null or empty map, otherwise a TreeMap copy sorted by String.compareTo,
     * which orders by char code, so "Z" comes before "a" and "channelId" before "customStr" before
     * "deviceId".
     */
    public Map<String, String> sortMapByKey(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }

        Map<String, String> sortMap = new TreeMap<>(new Comparator<String>() {
            public int compare(String key1, String key2) {

                return key1.compareTo(key2);
            }
        });

        sortMap.putAll(map);

        return sortMap;
    }

    /**********************************华为支付 start*********************************************/
    private IapClient mClient;

    /**
     * First confirms the product with obtainProductInfo as a consumable (price type 0), then
     * creates a purchase intent that carries changeId, caches the order, and launches the HMS
     * payment screen with request code 4001. The product info result is only logged; its success
     * is the gate for the purchase intent.
     */
    void HuaweiPayCheckstand(final Activity activity, final String goodsId) {
        MultiLogUtil.i(TAG, "gamePay: 调用Huaweisdk支付ProductId: " + goodsId + "  changeId: " + changeId);
        Bundle bundle = new Bundle();
        bundle.putString("pay", "gamePay");
        List<String> productIds = new ArrayList<>();
        productIds.add(goodsId);
        ProductInfoReq req = new ProductInfoReq();

        // priceType: 0：消耗型商品   1：非消耗型商品   2：订阅型商品
        req.setPriceType(0);
        req.setProductIds(productIds);
        Task<ProductInfoResult> task = mClient.obtainProductInfo(req);
        task.addOnSuccessListener(new OnSuccessListener<ProductInfoResult>() {
            @Override
            public void onSuccess(ProductInfoResult result) {
                Log.i(TAG, "obtainProductInfo, success:" + result.getReturnCode());
                PurchaseIntentReq req = new PurchaseIntentReq();
                req.setProductId(goodsId);

                req.setPriceType(0);
                // changeId travels with the purchase and comes back as developerPayload, which
                // queryOrderid sends to the server as changeId.
                req.setDeveloperPayload(changeId);
                Task<PurchaseIntentResult> tasks = mClient.createPurchaseIntent(req);
                tasks.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
                    @Override
                    public void onSuccess(PurchaseIntentResult result) {
                        Log.i(TAG, "createPurchaseIntentWithPrice, success:" + result.getStatus());
                        if (result == null) {
                            Log.e(TAG, "result is null");
                            return;
                        }
                        // Cache requestId
                        addRequestIdToCache(changeId, goodsId);
                        startResolutionForResult(activity, result.getStatus(), 4001);
                        ThinkingAnalyticsUtils.getInstance().sdk_android_recharge_order(
                                "success",
                                "success",
                                HUAWEISdk.this.changeId,
                                HUAWEISdk.this.userID,
                                HUAWEISdk.this.pay_money,
                                goodsId,
                                HUAWEISdk.this.orderId
                        );
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // Only ApiException failures reach the payment callback; any other
                        // exception type is dropped without a callback.
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            Log.e(TAG, "createPurchaseIntentWithPrice, fail:" + apiException.getStatusCode());
                            Log.e(TAG, "createPurchaseIntentWithPrice, fail:" + apiException.getMessage());
                            paySdkResultCallBack.onFailture(0, apiException.getMessage());
                            MultiLogUtil.i(TAG, "华为上报数数:");
                            ThinkingAnalyticsUtils.getInstance().sdk_android_recharge_order(
                                    "fail",
                                    "msg=" + apiException.getStatusCode() + apiException.getMessage(),
                                    HUAWEISdk.this.changeId,
                                    HUAWEISdk.this.userID,
                                    HUAWEISdk.this.pay_money,
                                    goodsId,
                                    HUAWEISdk.this.orderId
                            );
                        }
                    }
                });

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Same rule as below: a failure that is not an ApiException produces no callback.
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    Log.e(TAG, "obtainProductInfo, fail:" + apiException.getStatusCode());
                    Log.e(TAG, "obtainProductInfo, fail:" + apiException.getMessage());
                    paySdkResultCallBack.onFailture(0, apiException.getMessage());
                    MultiLogUtil.i(TAG, "华为上报数数:");
                    ThinkingAnalyticsUtils.getInstance().sdk_android_recharge_order(
                            "fail",
                            "msg=" + apiException.getStatusCode() + apiException.getMessage(),
                            HUAWEISdk.this.changeId,
                            HUAWEISdk.this.userID,
                            HUAWEISdk.this.pay_money,
                            goodsId,
                            HUAWEISdk.this.orderId
                    );
                }
            }
        });
    }


    /**
     * 拉起应用内支付页面，进行支付
     *
     * @param activity
     * @param status             支付响应中获取的PurchaseIntentResponse情况，Status对象
     * @param SERVICE_REQ_CODE   activity接收到该结果的请求码，即
     *                           onActivityResult中的requestCode
     */
    public static void startResolutionForResult(Activity activity, Status status, int SERVICE_REQ_CODE) {
        // With a null status nothing is launched and the payment callback is not called.
        if (status == null) {
            Log.e(TAG, "status is null");
            return;
        }
        Log.e(TAG, "startResolutionForResult:" + status.getErrorString() + " reqCode" + SERVICE_REQ_CODE);
        // Without a resolution, or if sending the intent fails, only a log line is written, so
        // onActivityResult never sees request code 4001 for this payment.
        if (status.hasResolution()) {
            try {
                status.startResolutionForResult(activity, SERVICE_REQ_CODE);
            } catch (IntentSender.SendIntentException exp) {
                Log.e(TAG, exp.getMessage());
            }
        } else {
            Log.e(TAG, "intent is null");
        }
    }

    /**
     * The cache holds one order only: the changeId under "requestId" and its product id; a newer
     * order overwrites the older one. commit writes synchronously, before the payment screen
     * opens.
     */
    private void addRequestIdToCache(String requestId, String goodId) {
        MultiLogUtil.i(TAG, "保存订单到本地：" + requestId + " goodId:" + goodId);
        SharedPreferences spf = this.initActivity.getSharedPreferences("payRequestId", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();
        editor.putString("requestId", requestId);
        editor.putString("goodId", goodId);
        editor.commit();
    }

    /**
     * 删除保存在本地的订单号对象
     */
    private void removeCacheRequestId() {
        // clear removes both keys, so after a verified or absent purchase the cache is empty.
        SharedPreferences spf = this.initActivity.getSharedPreferences("payRequestId", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Joins the sorted keys as key=value pairs separated by "&", skipping "sign" and null values;
     * for {b=2, a=1, sign=x} the loop yields "a=1", then "&b=2", then skips sign, giving
     * "a=1&b=2".
     */
    public static String getSignData(Map<String, String> signParams) {

        StringBuffer content = new StringBuffer();

        List<String> keys = new ArrayList<String>(signParams.keySet());
        Collections.sort(keys);

        for (int i = 0; i < keys.size(); i++) {

            String key = keys.get(i);

            if ("sign".equals(key)) {
                continue;
            }

            String value = signParams.get(key);

            if (value != null) {
                content.append((i == 0 ? "" : "&") + key + "=" + value);
            }

        }
        return content.toString();
    }


    /**
     * Clearing the stored token is the whole account change; success is reported at once.
     */
    @Override
    public void changeAccount(final Activity activity, final SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "-------changeAccount---------");
        AppUtil_OuterAccess.setToken(activity, "");
        sdkResultCallBack.onSuccess(new Bundle());
    }

    @Override
    public void setBackToGameLoginListener(Activity activity, SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "-------setBackToGameLoginListener---------");
    }

    /**
     * Only a success from the exit dialog is forwarded; a failure gives no callback.
     */
    @Override
    public void showExitDialog(Activity activity, final SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "-------showExitDialog---------");
        HandV3Sdk.getInstance().showExitDialog(activity, new SdkResultCallBack() {
            @Override
            public void onSuccess(Bundle bundle) {
                sdkResultCallBack.onSuccess(new Bundle());
            }

            @Override
            public void onFailture(int code, String msg) {

            }
        });
    }

    @Override
    public void onStart(Activity activity) {
        MultiLogUtil.i(TAG, "-------onStart---------");
    }

    @Override
    public void onRestart(Activity activity) {
        MultiLogUtil.i(TAG, "-------onRestart---------");
    }

    /**
     * The buoy is shown on every resume once gameInit has run; onPause hides it again.
     */
    @Override
    public void onResume(Activity activity) {
        MultiLogUtil.i(TAG, "-------onResume---------" + haveInit);
        if (haveInit) {
            showFloatWindowNewWay();

        }
    }

    @Override
    public void onPause(Activity activity) {
        MultiLogUtil.i(TAG, "-------onPause---------");
        if (haveInit) {
            hideFloatWindowNewWay();
        }
    }

    @Override
    public void onStop(Activity activity) {
        MultiLogUtil.i(TAG, "-------onStop---------");
    }

    @Override
    public void onDestroy(Activity activity) {
        MultiLogUtil.i(TAG, "-------onDestroy---------");
        activity.isTaskRoot();
    }

    /**
     * Routes request code 3000 and Constants.BIND_SDK_USERID to sign-in handling and 4001 to
     * payment handling; other codes are only logged.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        MultiLogUtil.i(TAG, "-------onActivityResult---------" + requestCode + " resultCode:" + resultCode);
        if (3000 == requestCode) {
            // 处理登录
            handleSignInResult(data, 3000);
        } else if (requestCode == Constants.BIND_SDK_USERID) {
            handleSignInResult(data, Constants.BIND_SDK_USERID);
        } else if (requestCode == 4001) {
            // 处理支付业务

            PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(activity).parsePurchaseResultInfoFromIntent(data);
            String purchaseData = purchaseResultInfo.getInAppPurchaseData();
            String sign = purchaseResultInfo.getInAppDataSignature();
            MultiLogUtil.i(TAG, "-------purchaseResultInfo---------" + purchaseResultInfo.getErrMsg() + "  getReturnCode:" + purchaseResultInfo.getReturnCode());
            // Missing data or signature counts as a failed payment: the callback hears it first,
            // then checkPay looks for an owned purchase that may still need delivery.
            if (purchaseData == null || sign == null) {
                Log.e(TAG, "查询补单");
                paySdkResultCallBack.onFailture(0, "支付失败");
                checkPay();
            } else {
                try {
                    JSONObject jsonObj = new JSONObject(purchaseData);
                    String payOrderId = jsonObj.getString("payOrderId");
                    // developerPayload is the changeId set in HuaweiPayCheckstand, which ties the
                    // purchase to the server order.
                    String developerPayload = jsonObj.getString("developerPayload");
                    int money = jsonObj.getInt("price");
                    // Integer division drops the remainder, so a price of 600 gives "6" and 650
                    // also gives "6".
                    int sxMoney = money / 100;
                    String hwSign = encoder(sign);
                    // "0" marks a purchase verified straight after payment; queryPurchases passes
                    // "1" for one found later.
                    queryOrderid(purchaseData, hwSign, payOrderId, developerPayload, String.valueOf(sxMoney), "0");
                    ThinkingAnalyticsUtils.getInstance().sdk_recharge_result(
                            "success",
                            "success",
                            changeId,
                            userID,
                            pay_money,
                            productId,
                            orderId
                    );
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        } else {
            Log.e(TAG, "unknown requestCode in onActivityResult");
        }
    }

    /**
     * 处理登录
     */
    private void handleSignInResult(Intent data, final int lognType) {

        // A null result returns with no login callback at all.
        if (data == null) {
            Log.i(TAG, "signIn intent is null");
            return;
        }
        // 解析华为帐号登录结果
        Task<AuthHuaweiId> authHuaweiIdTask = HuaweiIdAuthManager.parseAuthResultFromIntent(data);
        authHuaweiIdTask.addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
            @Override
            public void onSuccess(AuthHuaweiId authHuaweiId) {
                Log.i(TAG, "sign in success.");
                SignInCenter.get().updateAuthHuaweiId(authHuaweiId);
                loginSuccess(lognType);
            }

        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // 登录失败
                int rtnCode = ((ApiException) e).getStatusCode();
                Log.e(TAG, "rtnCode:" + rtnCode);
                Bundle eventBundle = new Bundle();
                eventBundle.putString("login_msg", "code:" + rtnCode);
                // Per the log text, 7400 means the player declined the privacy authorization; HMS
                // is re-initialised and the login callback is not called.
                if (rtnCode == 7400) {
                    Log.i(TAG, "表示该玩家取消了华为隐私弹框授权");
                    huaweiInit();
                } else if (rtnCode == 2012 || rtnCode == 2002) {
                    handNorealname(AUTHORZATION);
                } else if (rtnCode == 7021) {
                    handNorealname(REALNAME);
                    ThinkingAnalyticsUtils.getInstance().sdk_login_verify("Third", "fail_" + 7021, "");
                } else {
                    // Any other code is traced, reported to the login callback if one is set, and
                    // sent to analytics.
                    channelLoginFail(initActivity, String.valueOf(rtnCode));
                    if (loginSdkResultCallBack != null) {
                        loginSdkResultCallBack.onFailture(0, "取消登陆");
                        MultiLogUtil.i(TAG, "华为上报数数:");
                    }
                    ThinkingAnalyticsUtils.getInstance().sdk_login_verify("Third", "fail_" + rtnCode, "");
                }
            }
        });
    }


    /**
     * Fetches the current player after a successful sign-in and passes its id, name, signature,
     * signature timestamp and level to doLoginSuccess for the server check. The loginType argument
     * is not read.
     */
    public void loginSuccess(final int loginType) {
        PlayersClient playersClient = Games.getPlayersClient(initActivity);
        Task<Player> playerTask = playersClient.getCurrentPlayer();
        playerTask.addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                if (player != null) {
                    Bundle eventBundle = new Bundle();
                    eventBundle.putString("login", "gameHuaWeiLoginSuccess");
                    playerId = player.getPlayerId();
                    Log.i(TAG, player.getOpenId() + "getPlayerInfo Success, player info: " + player.toString());
                    // The player signature and its timestamp are what the server checks; the
                    // display name returns to the game as username.
                    doLoginSuccess(
                            player.getPlayerId(),
                            1,
                            player.getDisplayName(),
                            player.getPlayerSign(),
                            player.getSignTs(),
                            player.getLevel(),
                            loginSdkResultCallBack
                    );
                } else {
                    Log.i(TAG, "Player extra info is empty.");
                    Bundle eventBundle = new Bundle();
                    eventBundle.putString("login", "gameLoginFail");
                    eventBundle.putString("login_msg", "Player extra info is empty");
                    loginSdkResultCallBack.onFailture(0, "未能获取到玩家实名信息");
                    MultiLogUtil.i(TAG, "华为上报数数:");
                    ThinkingAnalyticsUtils.getInstance().sdk_login_verify("Third", "fail_" + "未能获取到玩家实名信息", "");
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // A failure that is not an ApiException produces no login callback.
                if (e instanceof ApiException) {
                    int rtnCode = ((ApiException) e).getStatusCode();
                    String result = "login rtnCode:" + ((ApiException) e).getStatusCode();
                    Bundle eventBundle = new Bundle();
                    eventBundle.putString("login", "gameLoginFail");
                    eventBundle.putString("login_msg", "code:" + rtnCode);
                    Log.i(TAG, "登录失败code." + result);

                    // 7021 shows the real-name dialog; per the log text in submitRoleInfo this
                    // code comes back when the player is not real-name verified.
                    if (rtnCode == 7021) {
                        handNorealname(REALNAME);
                        ThinkingAnalyticsUtils.getInstance().sdk_login_verify("Third", "fail_" + rtnCode, "");
                    } else if (rtnCode == 7018) {
                        huaweiInit();
                        if (bindsdkUserid == 1) {
                            bindsdkUserid = 2;
                            handNorealname(AUTHORZATION);
                            ThinkingAnalyticsUtils.getInstance().sdk_login_verify("Third", "fail_" + rtnCode, "");
                        }
                    } else {
                        loginSdkResultCallBack.onFailture(0, "登录失败:" + result);
                        MultiLogUtil.i(TAG, "华为上报数数:");
                        ThinkingAnalyticsUtils.getInstance().sdk_login_verify("Third", "fail_" + rtnCode, "");
                    }
                }
            }
        });
    }

    /**
     * Returns the AuthHuaweiId saved at sign-in.
     */
    protected AuthHuaweiId getAuthHuaweiId() {
        return SignInCenter.get().getAuthHuaweiId();
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        MultiLogUtil.i(TAG, "-------onNewIntent---------");
    }

    /**
     * Forwards role data to HandV3Sdk, submits a GAMEBEGIN player event only for players reported
     * as not adult, and then rechecks owned purchases on every call; it needs mClient, so gameInit
     * must have run.
     */
    @Override
    public void submitRoleInfo(HashMap hashMap) {
        MultiLogUtil.i(TAG, "-------submitRoleInfo HashMap---------");
        HandV3Sdk.getInstance().submitRoleInfo(hashMap);
        // A null argument is passed to getPlayerExtraInfo; a null result skips the event.
        Task<PlayerExtraInfo> task = Games.getPlayersClient(initActivity).getPlayerExtraInfo(null);
        task.addOnSuccessListener(new OnSuccessListener<PlayerExtraInfo>() {
            @Override
            public void onSuccess(PlayerExtraInfo extra) {
                MultiLogUtil.i(TAG, "-------onSuccess PlayerExtraInfo---------" + (extra != null ? extra.getIsAdult() : null));
                if (extra != null) {
                    if (!extra.getIsAdult()) {
                        MultiLogUtil.i(TAG, "-------玩家时长 getPlayerDuration---------" + extra.getPlayerDuration());
                        // Uses the playerId saved by loginSuccess, which is null if no player was
                        // fetched.
                        submitPlayerEvent(playerId, "GAMEBEGIN");
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    String result = "rtnCode:" + ((ApiException) e).getStatusCode();
                    MultiLogUtil.i(TAG, "-------onFailure 返回7021时未实名认证---------" + result);
                }
            }
        });

        queryPurchases();
    }

    /**
     * The returned trace id is only logged and failures are ignored, so callers learn nothing of
     * the outcome.
     */
    private void submitPlayerEvent(String playerId, String playerEventId) {
        PlayersClient client = Games.getPlayersClient(initActivity);
        Task<String> task = client.submitPlayerEvent(playerId, playerEventId);
        task.addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String traceId) {
                MultiLogUtil.i(TAG, "submitPlayerEvent traceId: "+traceId);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                }
            }
        });
    }

    @Override
    public void gameShare(int isShareBySdk, int shareScene, int shareType, Activity activity, String title, String description, String webPageUrl, String shareIconName, String shareIconPath, SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "-------gameShare---------");
    }

    @Override
    public void goToForum(Activity activity, HashMap<String, String> map, SdkResultCallBack sdkResultCallBack) {

    }

    @Override
    public void setUserIdCardListener(Activity activity, String userIdCard, String name, SdkResultCallBack sdkResultCallBack) {
    }

    /**
     * Shows no dialog: it returns a fixed adult, real-name result (age 20, status 1, gender 0,
     * isRealName 1) at once.
     */
    @Override
    public void goToUserIdCardInputDialog(Activity activity, final SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "=========华为实名验证没了========== ");
        Bundle bundle = new Bundle();
        bundle.putInt("age", 20);
        bundle.putInt("status", 1);
        bundle.putInt("gender", 0);
        bundle.putInt("isRealName", 1);
        sdkResultCallBack.onSuccess(bundle);
        return;
    }

    @Override
    public void onHandEvent(String eventName, Bundle bundle) {
        MultiLogUtil.i(TAG, "eventName:" + eventName + "=======onBundle:" + bundle.toString());
    }

    /**
     * Passes the failure code text to the login trace handler.
     */
    private void channelLoginFail(Activity activity, String msg) {
        AppUtil_OuterAccess.getHmLoginTrace().onAfter(activity, msg);
    }

    /**
     * Column positions in the row that getTrackId reads from the market content provider.
     */
    private static final int INDEX_ENTER_AG_TIME = 1; // 进入AppGallery的时间
    private static final int INDEX_INSTALLED_FINISH_TIME = 2; // 安装完成的时间
    private static final int INDEX_START_DOWNLOAD_TIME = 3;// 开始下载的时间
    private static final int INDEX_TRACKID = 4;//  渠道商设置的TrackId
    private static final String PROVIDER_URI = "content://com.huawei.appmarket.commondata/item/5";

    private void showFloatWindowNewWay() {
        Games.getBuoyClient(initActivity).showFloatWindow();
    }

    private void hideFloatWindowNewWay() {
        Games.getBuoyClient(initActivity).hideFloatWindow();
    }

    /**
     * 拉取已经购买且未被消耗的商品，并进行发货处理
     */
    private void queryPurchases() {
        // Asks HMS for owned, unconsumed consumables and sends one of them to queryOrderid with
        // isSupplyAgain "1". An empty result clears the local order cache.
        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
        // priceType: 0：消耗型商品   1：非消耗型商品   2：订阅型商品
        ownedPurchasesReq.setPriceType(0);
        // A null continuation token asks for the first page, and only that page is read.
        ownedPurchasesReq.setContinuationToken(null);
        Task<OwnedPurchasesResult> task = mClient.obtainOwnedPurchases(ownedPurchasesReq);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                Log.i(TAG, "obtainOwnedPurchases, success:" + result.getContinuationToken());
                String inAppPurchaseData = null;
                String inAppPurchaseDataSignature = null;
                if (result.getInAppPurchaseDataList() != null) {
                    List<String> inAppPurchaseDataList = result.getInAppPurchaseDataList();
                    List<String> inAppSignature = result.getInAppSignature();
                    // Each pass overwrites both variables, so after the loop they hold the last
                    // purchase and its signature, and only that pair goes on.
                    for (int i = 0; i < inAppPurchaseDataList.size(); i++) {
                        inAppPurchaseData = inAppPurchaseDataList.get(i);
                        inAppPurchaseDataSignature = inAppSignature.get(i);
                        Log.i(TAG, "success inAppPurchaseData:" + inAppPurchaseData);
                        Log.i(TAG, "success inAppPurchaseDataSignature:" + inAppPurchaseDataSignature);
                    }

                    // An empty list leaves both null, which is handled like having no list: the
                    // cache is cleared.
                    if (inAppPurchaseData == null || inAppPurchaseDataSignature == null) {
                        removeCacheRequestId();
                        Log.i(TAG, "大兄弟，没有查询到你的订单啊");
                    } else {
                        try {
                            JSONObject jsonObj = new JSONObject(inAppPurchaseData);
                            String payOrderId = jsonObj.getString("payOrderId");
                            String developerPayload = jsonObj.getString("developerPayload");
                            int money = jsonObj.getInt("price");
                            int sxMoney = money / 100;
                            String hwSign = encoder(inAppPurchaseDataSignature);
                            queryOrderid(inAppPurchaseData, hwSign, payOrderId, developerPayload, String.valueOf(sxMoney), "1");
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                } else {
                    removeCacheRequestId();
                    Log.i(TAG, "大兄弟，我给你查询了订单—没有漏单撒");
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    Log.e(TAG, "obtainOwnedPurchases, fail:" + apiException.getStatusCode());
                    Log.e(TAG, "obtainOwnedPurchases, fail:" + apiException.getMessage());

                }
            }
        });
    }

    /**
     * 消耗型商品，不调用的话可能会出现购买不了的问题
     */
    private void consumeOwnedPurchase(final String inAppPurchaseDataStr) {
        // Consumes the purchase in the given JSON so that the same consumable can be bought again;
        // results are only logged.
        Log.i(TAG, "call consumeOwnedPurchase");

        try {
            // 解析购买信息
            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseDataStr);

            // 获取购买信息中的purchaseToken字段
            String purchaseToken = inAppPurchaseDataBean.getPurchaseToken();

            // 调用消耗商品的方法
            Task<ConsumeOwnedPurchaseResult> task = mClient.consumeOwnedPurchase(createConsumeOwnedPurchaseReq(purchaseToken));
            task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
                @Override
                public void onSuccess(ConsumeOwnedPurchaseResult result) {
                    Log.i(TAG, "consumeOwnedPurchase success");
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    if (e instanceof IapApiException) {
                        IapApiException apiException = (IapApiException) e;
                        int returnCode = apiException.getStatusCode();
                        Log.e(TAG, "consumeOwnedPurchase fail, IapApiException returnCode: " + returnCode);

                    } else {
                        //other external errors
                        Log.e(TAG, "消耗商品：" + e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "call consumeOwnedPurchase：" + e.getMessage());
        }
    }

    private ConsumeOwnedPurchaseReq createConsumeOwnedPurchaseReq(String purchaseToken) {
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        req.setPurchaseToken(purchaseToken);
        // The developer challenge is a fixed string sent with every consume request.
        req.setDeveloperChallenge("handConsume");
        return req;
    }

    /**
     * Posts the purchase data, the URL-encoded signature, the HMS order id, the server changeId
     * and the amount to noticeOrder. On success it clears the cache, consumes the purchase and
     * either tells the waiting payment callback or shows the recovered-purchase dialog.
     */
    private void queryOrderid(final String purchaseData, String sign,
                              String payOrderId, final String changeid,
                              String hwAmount, String isSupplyAgain) {
        Bundle bundle = new Bundle();
        bundle.putString("pay", "gamePay");
        HashMap<String, String> separador = new HashMap<>();
        separador.put("appId", AppUtil_OuterAccess.getHmAppid(initActivity));
        separador.put("sdkVersion", AppUtil_OuterAccess.getSdkVersion(initActivity));
        separador.put("changeId", changeid);
        separador.put("amount", hwAmount);
        separador.put("payOrderId", payOrderId);
        separador.put("purchaseData", purchaseData);
        separador.put("isSupplyAgain", isSupplyAgain);
        separador.put("sign", sign);
        CommonNetworkApi.getService(ChannelCommonApi.class, CommonNetworkApi.getInstance().noUIPay())
                .noticeOrder(separador)
                .compose(CommonNetworkApi.getInstance().applySchedulers(new BaseObserver<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        // The cache is cleared and the purchase consumed before any callback, so a
                        // second queryPurchases run does not deliver it again.
                        removeCacheRequestId();
                        consumeOwnedPurchase(purchaseData);
                        MultiLogUtil.i(TAG, "CallBack等于null就是补单啦:" + String.valueOf(paySdkResultCallBack));
                        // A null callback means no gamePay is waiting, as when queryPurchases
                        // found the purchase, so the player sees a dialog instead.
                        if (paySdkResultCallBack != null) {
                            paySdkResultCallBack.onSuccess(new Bundle());
                            // Cleared so that a later recovered purchase is not reported to this
                            // finished payment.
                            paySdkResultCallBack = null;
                        } else {
                            huaweiPurchase();
                        }
                        ThinkingAnalyticsUtils.getInstance().sdk_recharge_query(
                                "success",
                                "success",
                                changeid,
                                HUAWEISdk.this.userID,
                                HUAWEISdk.this.pay_money,
                                HUAWEISdk.this.productId,
                                HUAWEISdk.this.orderId
                        );
                        Bundle eventBundle = new Bundle();
                        eventBundle.putString("pay", "gamePay");
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        MultiLogUtil.i(TAG, "支付验证失败: " + e.getMessage());
                        if (paySdkResultCallBack != null) {
                            paySdkResultCallBack.onFailture(0, "支付验证失败");
                        }
                        ThinkingAnalyticsUtils.getInstance().sdk_recharge_query(
                                "fail",
                                "msg=" + e.getMessage(),
                                changeid,
                                HUAWEISdk.this.userID,
                                HUAWEISdk.this.pay_money,
                                HUAWEISdk.this.productId,
                                HUAWEISdk.this.orderId
                        );
                        Bundle eventBundle = new Bundle();
                        eventBundle.putString("pay", "code:" + e.getMessage());
                        // The purchase is consumed even when server checking fails, and the cached
                        // order is kept.
                        consumeOwnedPurchase(purchaseData);
                    }
                }));
    }

    /**
     * URL-encodes the signature in UTF-8, for example "a+b/c=" becomes "a%2Bb%2Fc%3D"; a null
     * result is returned if encoding throws.
     */
    private String encoder(String sign) {
        String result = null;
        try {
            result = URLEncoder.encode(sign, "UTF-8");
        } catch (Exception e) {
            e.getMessage();
        }
        return result;
    }

    /**
     * Shows a modal dialog that asks the player to authorize or to complete real-name checks;
     * tapping its image resets bindsdkUserid, closes the dialog and restarts sign-in on
     * initActivity. Resources are looked up by name in the app's own package.
     */
    void handNorealname(final int isRealName) {

        final Dialog realNameDialog;
        realNameDialog = new Dialog(initActivity, AppUtil_OuterAccess.getIdByName("hand_WaitProgressDialog", "style", initActivity.getPackageName(), initActivity));
        LayoutInflater layoutInflater = LayoutInflater.from(initActivity);
        View dialogView;
        if (isRealName == REALNAME) {
            dialogView = layoutInflater.inflate(AppUtil_OuterAccess.getIdByName("hand_v3_realname_huawei_dialog", "layout", initActivity.getPackageName(), initActivity), null);
        } else {
            dialogView = layoutInflater.inflate(AppUtil_OuterAccess.getIdByName("hand_v3_authorization_huawei_dialog", "layout", initActivity.getPackageName(), initActivity), null);
        }
        ImageView id_image_true = dialogView.findViewById(AppUtil_OuterAccess.getIdByName("hand_v3_huawei_realname_iv", "id", initActivity.getPackageName(), initActivity));
        id_image_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindsdkUserid = 1;
                realNameDialog.dismiss();
                huaweiSdkLogin(initActivity);
                Bundle awardBundle = new Bundle();
                awardBundle.putString("AWARD", "code:" + isRealName);

            }
        });
        // Back and outside touches cannot close it, so the image tap is the only way out.
        realNameDialog.setCancelable(false);
        realNameDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //屏蔽搜索键
                return keyCode == KeyEvent.KEYCODE_SEARCH;
            }
        });
        realNameDialog.setCanceledOnTouchOutside(false);
        realNameDialog.setContentView(dialogView);
        realNameDialog.show();
    }

    /**
     * Compares against the lowercased manufacturer, so "HUAWEI" or "HONOR" devices match the
     * lowercase tests; an empty manufacturer gives "unknown", which matches none.
     */
    public Boolean isHuaWei() {
        String phoneBrand = getPhoneBrand();
        return phoneBrand.contains("HUAWEI")
                || phoneBrand.contains("oce")
                || phoneBrand.contains("huawei")
                || phoneBrand.contains("honor");
    }

    /**
     * Returns Build.MANUFACTURER in lowercase, or "unknown" when it is null or empty.
     */
    public String getPhoneBrand() {
        String brand = Build.MANUFACTURER;
        if (brand != null && brand.length() > 0) {
            return brand.toLowerCase();
        }
        return "unknown";
    }

    /**
     * Tells the player that a purchase found by queryPurchases was delivered; only the image tap
     * closes it, though back can still cancel it because it stays cancelable.
     */
    void huaweiPurchase() {

        final Dialog huaweiPurchaseDialog;
        huaweiPurchaseDialog = new Dialog(initActivity, AppUtil_OuterAccess.getIdByName("hand_WaitProgressDialog", "style", initActivity.getPackageName(), initActivity));
        LayoutInflater layoutInflater = LayoutInflater.from(initActivity);
        View autoLoginView = layoutInflater.inflate(AppUtil_OuterAccess.getIdByName("hand_v3_purchase_huawei_dialog", "layout", initActivity.getPackageName(), initActivity), null);
        ImageView id_image_true = autoLoginView.findViewById(AppUtil_OuterAccess.getIdByName("hand_v3_huawei_purchase_id", "id", initActivity.getPackageName(), initActivity));
        id_image_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                huaweiPurchaseDialog.dismiss();
            }
        });
        huaweiPurchaseDialog.setCanceledOnTouchOutside(false);
        huaweiPurchaseDialog.setContentView(autoLoginView);
        huaweiPurchaseDialog.show();
    }

    /**
     * Created with the instance and started only from gameInit on devices that isHuaWei accepts;
     * reading the advertising id blocks, which is why it runs off the UI thread.
     */
    private Thread getIdentifierThread = new Thread() {
        public void run() {
            try {
                AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(initActivity);
                // With no info or limited ad tracking, the id falls back to the stored unique id,
                // then to the Android ID. handV3GameInit and HandInit.asyncInit run in every
                // branch; the exception path activates with the Android ID.
                if (info != null && !info.isLimitAdTrackingEnabled()) {
                    // The ad id is stored as the union device id and unique id, and the derived
                    // device ids are saved and copied into CacheHandler before handV3GameInit and
                    // HandInit.asyncInit run.
                    DeviceConfig.setUnionDeviceId(info.getId());
                    AppUtil.setUniqueid(initActivity, info.getId());
                    AppUtil.setDeviceId(initActivity);
                    AppUtil.setNewDeviceId(initActivity);
                    CacheHandler.getInstance().setNewDeviceId(AppUtil.getNewDeviceId(initActivity));
                    Log.e(TAG, "infoid=" + info.getId() + ", isLimitAdTrackingEnabled=" + info.isLimitAdTrackingEnabled());
                    handV3GameInit();
                    HandInit.asyncInit(info.getId());
                } else {
                    String uniqueId = AppUtil.getUniqueid(initActivity);

                    // An empty stored unique id falls back to the Android ID.
                    if (!TextUtils.isEmpty(uniqueId)) {
                        DeviceConfig.setUnionDeviceId(uniqueId);
                        HandInit.asyncInit(uniqueId);
                    } else {
                        DeviceConfig.setUnionDeviceId(DeviceConfig.getAndroidId(initActivity));
                        HandInit.asyncInit(DeviceConfig.getAndroidId(initActivity));
                    }
                    handV3GameInit();
                }
            } catch (Exception e) {
                // Any exception, including one from the steps above, still activates, using the
                // Android ID.
                Log.i(TAG, "getAdvertisingIdInfo Exception: " + e.toString());
                handV3GameInit();
                HandInit.asyncInit(DeviceConfig.getAndroidId(initActivity));
            }
        }
    };

    // 查询trackId
    private String getTrackId(String packName) {
        // Queries the market content provider for the given package and returns the trace id from
        // column INDEX_TRACKID, or null if the provider is absent, returns fewer columns or fails.
        // A JSON trace id is parsed only to log its fields.
        String trackId = null;
        Cursor cursor = null;
        Uri uri = Uri.parse(PROVIDER_URI);
        ContentResolver resolver = initActivity.getContentResolver();
        String[] para = new String[]{packName};
        try {
            // The package name travels as selectionArgs with a null selection.
            cursor = resolver.query(uri, null, null, para, null);
            if (cursor != null) {
                cursor.moveToFirst();
                // More than INDEX_TRACKID columns, at least five, are needed before any column is
                // read.
                if (cursor.getColumnCount() > INDEX_TRACKID) {
                    Log.i(TAG, "cursor= " + cursor.toString());
                    Log.i(TAG, "enter AppGallery time = " + cursor.getString(INDEX_ENTER_AG_TIME));
                    Log.i(TAG, "installed time = " + cursor.getString(INDEX_INSTALLED_FINISH_TIME));
                    Log.i(TAG, "download time = " + cursor.getString(INDEX_START_DOWNLOAD_TIME));
                    Log.i(TAG, "track id = " + cursor.getString(INDEX_TRACKID));
                    trackId = cursor.getString(INDEX_TRACKID);

                } else {
                    Log.e(TAG, "AppGallery not support");
                }
            }
        } catch (Exception e) {

        } finally {
            // The cursor is closed on every path, including after a swallowed exception.
            if (cursor != null) {
                cursor.close();
            }
        }

        if (!TextUtils.isEmpty(trackId)) {
            try {
                // getString("channel") throws if the key is absent, which skips the remaining
                // logs; the raw string is still returned.
                JSONObject jsonObj = new JSONObject(trackId);
                String channel_id = jsonObj.getString("channel");
                Log.i(TAG, "json channel id = " + channel_id);
                Log.i(TAG, "json callback = " + jsonObj.get("callback"));
                Log.i(TAG, "json taskid = " + jsonObj.get("taskid"));
                Log.i(TAG, "json subTaskId = " + jsonObj.get("subTaskId"));
                Log.i(TAG, "json RTAID = " + jsonObj.get("RTAID"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.i(TAG, "track id is: " + trackId);
        return trackId;
    }
}
