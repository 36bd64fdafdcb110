/*
 * Drives one-key phone-number login through OneKeyLoginManager. init starts the SDK, and on code
 * 1022 it prefetches the number. A successful prefetch sets status to SUCCESS and installs the
 * auth-page UI built by PhoneAuthConfig, with this object as click listener. openLoginAuth either
 * shows the ordinary login fragment or opens the auth page, whose token submitLoginInfo sends to
 * the server before filling the HandV3AppConfig globals, storing the account and reporting
 * success. The instance keeps the current activity and presenter in fields, so
 * openLoginAuth(activity, presenter) must run before the one-argument overload, onClick or any
 * callback that uses mActivity or mPresenter.
 */
package com.meltavio.sdk.v3.login.auth;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.meltavio.sdk.library.app.GameApplication;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.v3.api.CommonApi;
import com.meltavio.sdk.v3.bean.result.ResultPhoneLoginBody;
import com.meltavio.sdk.v3.common.HandV3Sdk;
import com.meltavio.sdk.v3.config.HandV3AppConfig;
import com.meltavio.sdk.v3.db.AccountDbUtils;
import com.meltavio.sdk.v3.library.network.CommonNetworkApi;
import com.meltavio.sdk.v3.library.network.beans.BaseResponse;
import com.meltavio.sdk.v3.library.network.observer.BaseObserver;
import com.meltavio.sdk.v3.login.HandV3Login;
import com.meltavio.sdk.v3.login.HandV3LoginActivity;
import com.meltavio.sdk.v3.login.first_login.HandLoginModel;
import com.meltavio.sdk.v3.upvsersion.UserApkVersion;
import com.meltavio.sdk.v3.utils.RequestMapUtils;
import com.meltavio.sdk.v3.utils.ThinkingAnalyticsUtils;
import com.meltavio.sdk.v3.utils.Utils;
import com.meltavio.sdk.v3.view.HandV3CustomerServiceDialog;
import com.google.gson.Gson;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.concurrent.TimeUnit;

public class PhoneAuth implements View.OnClickListener {
    private static final String TAG = "====";
    private static PhoneAuth mInstance;

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each creating one.
     */
    public static PhoneAuth getInstance() {
        if (mInstance == null) {
            synchronized (PhoneAuth.class) {
                if (mInstance == null) {
                    mInstance = new PhoneAuth();
                }
            }
        }
        return mInstance;
    }

    /**
     * Prefetch runs only from this callback when code is 1022. On any other code status stays FAIL
     * from the constructor, so openLoginAuth falls back to the login fragment.
     */
    public void init(String appId) {
        OneKeyLoginManager.getInstance().init(GameApplication.getContext(), appId, new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                if (code == 1022) {
                    //初始化成功后进行预取号
                    getPhoneInfo();
                } else {
                    Log.e(TAG, "一键登录初始化失败: " + "code:" + code + ",result:" + result);
                }
            }
        });
    }
    /**
     * 预取号状态
     * init 完成后调用预取号，预取号失败时仅延迟重试一次
     */
    private int status;
    /**
     * SUCCESS and FAIL are the only values status takes here; SUCCESS is also copied to
     * HandV3AppConfig.sGetPhoneInfoSatus.
     */
    private final int SUCCESS = 10;
    private final int FAIL = 20;
    /**
     * Limits delayed retries to one: it starts at 1 and the first failed prefetch sets it to 2.
     * Nothing in this class sets it back, and being static it is shared by every instance.
     */
    public static int prefetchRetryFlag = 1;

    public PhoneAuth() {
        // Starting at FAIL means openLoginAuth shows the ordinary login page until a prefetch has
        // succeeded.
        status = FAIL;
    }

    /**
     * Called after init, after every one-key login result and from finish, so status always
     * reflects the latest prefetch.
     */
    public void getPhoneInfo() {
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(int code, String result) {
                if (code == 1022) {
                    Log.e(TAG, "getPhoneInfoStatus: 预取号成功");
                    status = SUCCESS;
                    HandV3AppConfig.sGetPhoneInfoSatus = SUCCESS;
                    // The auth-page UI is installed only after a successful prefetch, and this
                    // instance receives the clicks on its custom views.
                    OneKeyLoginManager.getInstance().setAuthThemeConfig(PhoneAuthConfig.getConfig(GameApplication.getContext(), PhoneAuth.this));
                } else {
                    // A failed prefetch resets status, so an earlier success no longer lets the
                    // auth page open.
                    status = FAIL;
                    Log.e(TAG, "getPhoneInfoStatus: 预取号失败," + result);
                    if (prefetchRetryFlag == 1) {
                        prefetchRetryFlag = 2;
                        // Example: the first failure sees flag 1, sets it to 2 and calls
                        // getPhoneInfo on the main thread after 2 seconds. A second failure sees 2
                        // and schedules nothing.
                        Observable.timer(2, TimeUnit.SECONDS) //延迟两秒
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        getPhoneInfo();
                                    }
                                });
                    }
                }
            }
        });
    }

    private HandV3LoginActivity mActivity;
    private HandV3Login.Presenter mPresenter;

    /**
     * Reuses the presenter stored by the two-argument overload. With none stored it finishes the
     * activity and reports a cancelled login through callbackLoginFail, which finishes mActivity
     * (this same activity) again.
     */
    public void openLoginAuth(HandV3LoginActivity activity) {
        mActivity = activity;
        if (mPresenter != null) {
            openLoginAuth(activity, mPresenter);
        } else {
            activity.finish();
            callbackLoginFail("取消登录");
        }
    }

    /**
     * 拉起授权页
     * 预取号失败或一键登录关闭时显示普通登录界面
     * finish 之后会再调用一次预取号接口
     */

    public void openLoginAuth(HandV3Login.View activity, HandV3Login.Presenter presenter) {
        // The view is cast to HandV3LoginActivity, so any other HandV3Login.View implementation
        // throws ClassCastException here.
        mActivity = (HandV3LoginActivity) activity;
        this.mPresenter = presenter;
        // Example: status FAIL or sOneClickLoginSwitch 0 shows the login fragment and returns
        // without calling the SDK.
        if (status == FAIL || HandV3AppConfig.sOneClickLoginSwitch == 0) {
            mActivity.showLoginFragment(true);
            return;
        }
        Log.e(TAG, "openLoginAuth: " + status);
        OneKeyLoginManager.getInstance().openLoginAuth(true, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                Log.e(TAG, "getOpenLoginAuthStatus: " + code + ".result:" + result);
                // Any open result other than 1000 falls back to the login fragment; 1000 only logs
                // step2.
                if (code != 1000) {
                    mActivity.showLoginFragment(true);
                }else{
                    UserApkVersion.gameLogNew("step2","一键登录");
                }
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                // A new prefetch starts on every login result before the code is handled, so the
                // next openLoginAuth sees a fresh status.
                getPhoneInfo();
                Log.e(TAG, "getOneKeyLoginStatus: " + code + ".result:" + result);

                switch (code) {
                    case 1000:
                        //登录成功 获取token后提交到服务器登录
                        Gson gson = new Gson();
                        // The SDK result is JSON. Only its token field is read into Result and
                        // sent to the server.
                        Result loginResult = gson.fromJson(result, Result.class);
                        submitLoginInfo(loginResult.token);

                        break;

                    case 1011:
                        //切换到其他登录方式
                        mActivity.showLoginFragment(true);
                        ThinkingAnalyticsUtils.getInstance().sdk_login("oneclick","fail","0");
                        break;

                    // Every code other than 1000 and 1011 reports a failure to the game, which
                    // also finishes the login activity.
                    default:
                        //登录错误
                        callbackLoginFail("登录错误");
                        ThinkingAnalyticsUtils.getInstance().sdk_login("oneclick","fail","0");
                        break;
                }
            }
        });
    }

    /**
     * 关闭授权页并重新预取号
     */
    public void finish() {
        //销毁授权页面
        OneKeyLoginManager.getInstance().finishAuthActivity();
        // Prefetches again after closing, so the next openLoginAuth can show the auth page if this
        // prefetch succeeds.
        getPhoneInfo();
    }

    /**
     * 一键登录成功返回的结果
     **/
    class Result {
        /**
         * Filled by Gson from the JSON key token.
         */
        String token;
    }

    /**
     * Sends the token through CommonApi.phoneAuth with parameters from RequestMapUtils.
     * applySchedulers attaches the BaseObserver, whose onSuccess or onFailure then runs with the
     * outcome.
     */
    public void submitLoginInfo(String token) {
        UserApkVersion.gameLogNew("step4","同意并一键登录按钮");
        CommonNetworkApi.getService(CommonApi.class).phoneAuth(RequestMapUtils.getInstance().phoneAuthLoginParams(token)).
                compose(CommonNetworkApi.getInstance().<BaseResponse<ResultPhoneLoginBody>>applySchedulers(new BaseObserver<BaseResponse<ResultPhoneLoginBody>>() {
                    @Override
                    public void onSuccess(BaseResponse<ResultPhoneLoginBody> response) {

                        ResultPhoneLoginBody body = response.data;
                        /*
                         * 保存token等信息到全局变量
                         */
                        HandV3AppConfig.sAppId = AppUtil.getAppid(Utils.getContext());
                        HandV3AppConfig.sUserId = body.getUserid();
                        HandV3AppConfig.sToken = body.getToken();
                        HandV3AppConfig.sUserName = body.getUsername();
                        HandV3AppConfig.sHasBindMobile = "";
                        HandV3AppConfig.sThirdName = body.getNickName();
                        HandV3AppConfig.sThirdHeadUrl = body.getWxHeadUrl();
                        HandV3AppConfig.GAME_LOGIN_TYPE_PRESENT = HandV3AppConfig.GAME_LOGIN_TYPE_PHONE;
                        callbackLoginSuccess();
                        // The register callback fires only when hasRegistered is "0".
                        callbackRegister(body.getHasRegistered());

                        // Stores the phone-login account, passing the column name "user_id" with
                        // the user id, after the game has already been told of the login.
                        AccountDbUtils.insertOrUpdateAccount(HandV3AppConfig.sUserId, "", "", "",
                                "", HandV3AppConfig.sAppId, HandV3AppConfig.sToken, HandV3AppConfig.sUserName, HandV3AppConfig.LOGIN_TYPE_PHONE_LOGIN, "user_id", new String[]{HandV3AppConfig.sUserId});
                        /*
                        关闭数据库
                         */
                        AccountDbUtils.closeDb();
                        UserApkVersion.gameLogNew("step4","同意并一键登录成功");
                        // A value of "0" also passes hasRegistered to analytics; any other value
                        // sends only the user id.
                        if(body.getHasRegistered().equals("0")){
                            ThinkingAnalyticsUtils.getInstance().sdk_login_verify("oneclick","success",body.getUserid(),body.getHasRegistered());
                        }else{
                            ThinkingAnalyticsUtils.getInstance().sdk_login_verify("oneclick","success",body.getUserid());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Reports the exception message to the game, which also finishes the login
                        // activity.
                        callbackLoginFail(e.getMessage());
                        UserApkVersion.gameLogNew("step4","同意并一键登录失败:"+e.getMessage());
                        ThinkingAnalyticsUtils.getInstance().sdk_login_verify("oneclick","fail","0");
                    }
                }));
    }

    /**
     * Packs the globals set by submitLoginInfo into a bundle and hands it, with the user name, to
     * mActivity.showDialog. hasBindMobile is added only when non-empty.
     */
    private void callbackLoginSuccess() {
        /*
         * 进入游戏
         */
        Bundle bundle = new Bundle();
        bundle.putString("userid", HandV3AppConfig.sUserId);
        bundle.putString("appid", HandV3AppConfig.sAppId);
        bundle.putString("token", HandV3AppConfig.sToken);
        bundle.putString("username", HandV3AppConfig.sUserName);
        bundle.putString("thirdName", HandV3AppConfig.sThirdName);
        bundle.putString("thirdHeadUrl", HandV3AppConfig.sThirdHeadUrl);
        bundle.putInt("loginWay", HandV3AppConfig.GAME_LOGIN_TYPE_PRESENT);
        if (!TextUtils.isEmpty(HandV3AppConfig.sHasBindMobile)) {
            bundle.putString("hasBindMobile", HandV3AppConfig.sHasBindMobile);
        }
        mActivity.showDialog(HandV3AppConfig.sUserName, bundle);
    }

    /**
     * Only the exact string "0" triggers the callback. Calling equals on the literal means a null
     * value simply does nothing.
     */
    public void callbackRegister(String hasRegistered) {
        if ("0".equals(hasRegistered)) {
            HandV3Sdk.sCallback.onSuccess(HandV3Sdk.CALL_REGISTER_TYPE, null);
        }
    }

    /**
     * Notifies the game callback first, then closes the activity stored by the last openLoginAuth
     * call.
     */
    private void callbackLoginFail(String msg) {
        HandV3Sdk.sCallback.onFail(HandV3Sdk.CALL_LOGIN_TYPE, msg);
        mActivity.finish();
    }

    /**
     * 授权页自定义控件的点击事件
     **/
    @Override
    public void onClick(View v) {
        // Ids are resolved by resource name on each click and must match those PhoneAuthConfig
        // assigns to its views.
        int viewId = v.getId();
        Log.e(TAG, "onClick: ");
        if (viewId == Utils.getIdentifier("phone_auth_wechat_btn_id", "id")) {
            CheckBox privacyCheckBox = OneKeyLoginManager.getInstance().getPrivacyCheckBox();
            // WeChat login proceeds only with the auth page's privacy box ticked. After the
            // request is sent, both the auth page and the login activity are closed.
            if (privacyCheckBox.isChecked()) {
                UserApkVersion.gameLogNew("step4","点击微信登录按钮");
                wxLogin();
                finish();
                mActivity.finish();
            }else{
                Toast.makeText(mActivity,"请阅读并且勾选协议",Toast.LENGTH_LONG).show();
            }
        } else if (viewId == Utils.getIdentifier("phone_auth_tourist_btn_id", "id")) {
            // Tourist login goes through the stored presenter; finish then closes the auth page
            // and starts a new prefetch.
            touristLogin();
            finish();
        } else if (viewId == Utils.getIdentifier("phone_auth_customer_service_tv_id", "id")) {
            HandV3CustomerServiceDialog dialog = new HandV3CustomerServiceDialog(mActivity, HandV3AppConfig.sQQContent, HandV3AppConfig.sPhoneContent);
            dialog.show();
            dialog.setOnBackListener(new HandV3CustomerServiceDialog.OnBackListener() {
                @Override
                public void onBackListener() {
                    // Going back from the customer-service dialog reruns the auth flow with the
                    // stored presenter.
                    openLoginAuth(mActivity);
                }
            });
            // Closes the auth page while the dialog is open; finish also starts a new prefetch.
            finish();
        } else if (viewId == Utils.getIdentifier("phone_auth_other_login_tv_id", "id")) {
            // Passes false here, while every fallback path in this class passes true.
            mActivity.showLoginFragment(false);
            finish();
        }
    }


    /**
     * 微信登录
     */
    private void wxLogin() {
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, AppUtil.getWxid(Utils.getContext()), false);
        // Without an installed WeChat app it reports a login failure, which finishes the login
        // activity.
        if (!api.isWXAppInstalled()) {
            callbackLoginFail("请安装微信或者升级新版微信");
            return;
        }
        // Requests the snsapi_userinfo scope. The WeChat response is not handled in this class.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }

    /**
     * 游客登录
     */
    private void touristLogin() {
        // A new HandLoginModel supplies the user id passed to the presenter.
        HandLoginModel model = new HandLoginModel();
        mPresenter.touristLogin(model.getUserId());
    }


}
