/*
 * Drives the SDK's server calls for a view: each public method hands a request to the Model with a
 * BaseObserver, and that observer's onSuccess or onFailure writes results into static
 * HandV3AppConfig fields, reports to HandV3Sdk.sCallback or to a given ICallBack, and may open
 * dialogs. Payment and token login both finish on the main thread through one PayHandler. The
 * Alipay task posts its result map as SDK_PAY_FLAG, while showDialog posts a delayed MESSAGE_CODE
 * that dismisses the logging-in dialog and reports login success, unless the user chose to switch
 * account. inGame applies server switches and may start a hotfix download that restarts the app,
 * or show an update dialog.
 */
package com.meltavio.sdk.v3.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.meltavio.mutisdk.library.game.SdkGameParam;
import com.meltavio.sdk.library.app.GameApplication;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.v3.bean.db.AccountInfo;
import com.meltavio.sdk.v3.bean.pay.HandPayInfo;
import com.meltavio.sdk.v3.bean.result.ResultBindStatusBody;
import com.meltavio.sdk.v3.bean.result.ResultGetPayParamsBody;
import com.meltavio.sdk.v3.bean.result.ResultInGameBody;
import com.meltavio.sdk.v3.bean.result.ResultIsRealNameBody;
import com.meltavio.sdk.v3.bean.result.ResultTokenLoginBody;
import com.meltavio.sdk.v3.bean.result.ResultWxLoginBody;
import com.meltavio.sdk.v3.config.HandV3AppConfig;
import com.meltavio.sdk.v3.db.AccountDbUtils;
import com.meltavio.sdk.v3.hotfix.HotfixDownloadFile;
import com.meltavio.sdk.v3.hotfix.HotfixDownloadFileListener;
import com.meltavio.sdk.v3.library.network.beans.BaseResponse;
import com.meltavio.sdk.v3.library.network.errorhandler.ExceptionHandle;
import com.meltavio.sdk.v3.library.network.observer.BaseObserver;
import com.meltavio.sdk.v3.pay.AliPayCheckResultUtils;
import com.meltavio.sdk.v3.result.ICallBack;
import com.meltavio.sdk.v3.utils.RequestMapUtils;
import com.meltavio.sdk.v3.utils.SharedPrefUtils;
import com.meltavio.sdk.v3.utils.ThinkingAnalyticsUtils;
import com.meltavio.sdk.v3.utils.Utils;
import com.meltavio.sdk.v3.view.HandV3LoggingInDialog;
import com.meltavio.sdk.v3.view.UpdateDialog;

import java.util.HashMap;
import java.util.Map;

public class HandV3SdkPresenter implements HandV3SdkHandler.Presenter {

    /**
     * The what code of the delayed message posted by showDialog; it must differ from SDK_PAY_FLAG
     * because PayHandler dispatches on the code.
     */
    private final int MESSAGE_CODE = 518;
    /**
     * Set true when the user taps switch account in the logging-in dialog and reset to false by
     * every showDialog call; PayHandler checks it so the delayed message reports no success after
     * a cancel.
     */
    private boolean isCancel = false;
    /**
     * Holds only the most recent logging-in dialog; a second showDialog call replaces it, so
     * PayHandler dismisses the newest one.
     */
    private HandV3LoggingInDialog mDialog;
    private final int SDK_PAY_FLAG = 1;
    /**
     * Bound to the main looper, so dialog dismissal and result callbacks posted from the pay
     * thread run on the UI thread.
     */
    private PayHandler mHandler;
    private HandV3SdkHandler.Model mModel;
    private HandV3SdkHandler.View mView;

    public HandV3SdkPresenter(HandV3SdkHandler.View view, HandV3SdkHandler.Model model) {
        this.mView = view;
        this.mModel = model;

        // Registers this presenter with the view at construction, so the view can forward user
        // actions here.
        view.setPresenter(this);
        mHandler = new PayHandler(Looper.getMainLooper());
    }

    @Override
    public void start() {

    }

    @Override
    public void isRealName(ICallBack<ResultIsRealNameBody> callBack) {
        // Queries the server for HandV3AppConfig.sUserId, so a login must have set it first;
        // checkRealNameResult then maps the answer to a callback code.
        mModel.isRealName(HandV3AppConfig.sUserId, new BaseObserver<BaseResponse<ResultIsRealNameBody>>() {
            @Override
            public void onSuccess(BaseResponse<ResultIsRealNameBody> resultIsRealNameBodyBaseResponse) {
                ResultIsRealNameBody resultIsRealNameBody = resultIsRealNameBodyBaseResponse.data;
                Log.e("==============", "isRealName onSuccess: " + resultIsRealNameBody.toString());
                checkRealNameResult(resultIsRealNameBody, callBack);
            }

            @Override
            public void onFailure(Throwable e) {
                Log.e("==============", "onFailure: " + e.getMessage());
                // Every failure reports code 0 with the exception message.
                callBack.onFail(0, e.getMessage());
            }
        });
    }

    @Override
    public void submitRoleInfo(HashMap<String, Object> contentMap) {
        // Both outcomes only log, so the caller gets no result.
        mModel.submitRoleInfo(contentMap, new BaseObserver<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> stringBaseResponse) {
                Log.e("==============", "onSuccess: " + stringBaseResponse.data);
            }

            @Override
            public void onFailure(Throwable e) {
                Log.e("==============", "onFailure: " + e.getMessage());
            }
        });
    }

    @Override
    public void getPayParamsBody(final Activity context, HandPayInfo handPayInfo) {
        mModel.getPayParamsBody(handPayInfo, new BaseObserver<BaseResponse<ResultGetPayParamsBody>>() {
            @Override
            public void onSuccess(final BaseResponse<ResultGetPayParamsBody> response) {
                // The order number stays pending, so the pay result is checked with the server.
                HandV3AppConfig.handPayOrder = response.data.getOrderId();
                // payV2 blocks until the payment flow returns, so it runs on a new thread instead
                // of the main thread; true asks PayTask to show its loading indicator.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, String> result = new PayTask(context).payV2(response.data.getPayInfo(), true);
                        // The hosting activity is finished from the worker thread once payment
                        // returns, before the result is checked on the main thread.
                        context.finish();
                        // The result map goes back through PayHandler under SDK_PAY_FLAG, where
                        // AliPayCheckResultUtils checks it.
                        mHandler.sendMessage(mHandler.obtainMessage(SDK_PAY_FLAG, result));
                    }
                }).start();
            }

            @Override
            public void onFailure(Throwable e) {
                // When fetching pay parameters fails, no payment starts: the activity closes and
                // the game gets a CALL_PAY_TYPE failure.
                context.finish();
                HandV3Sdk.sCallback.onFail(HandV3Sdk.CALL_PAY_TYPE, e.getMessage());
            }
        });
    }

    // in-game
    @Override
    public void inGame(Activity context) {
        // This is the startup call. On success the returned switches are copied into
        // HandV3AppConfig before the hotfix and update checks run, while a failure is only logged
        // and tracked.
        mModel.inGame(new BaseObserver<BaseResponse<ResultInGameBody>>() {
            @Override
            public void onSuccess(BaseResponse<ResultInGameBody> result) {
                Log.e("==============", "onSuccess: " + String.valueOf(result.data));

                HandV3AppConfig.isWhetherRechargeActive = result.data.getWhetherRechargeActive();

                HandV3AppConfig.sIsShowFloat = result.data.getSfw();

                ResultInGameBody.Info info = result.data.getVinfo();
                // Compared below with the server's latest version to decide whether to show the
                // update dialog.
                int currentVersionCode = Utils.getVersionCode();

                Log.e("====" ,"currentVersionCode: " +currentVersionCode);

                ThinkingAnalyticsUtils.getInstance().sdk_ingame("success");

                //微信开关
                if (!result.data.getFirstkind().equals("") && !result.data.getFirstkind().contains("3")) {
                    // Reached only when firstkind is non-empty and contains no "3". For example,
                    // "12" turns the wx login off through sOpenWechar 0 and a stored
                    // isInterceptWechat flag, while "" or "13" leaves both unchanged.
                    Log.e("====" ,"无微信登录: " + result.data.getFirstkind().contains("3"));

                    HandV3AppConfig.sOpenWechar = 0;
                    SharedPrefUtils.put("isInterceptWechat", true);
                }

                ResultInGameBody.IncrementalUpdate incrementalUpdate = result.data.getIncrementalUpdate();
                // A hotfix is only tried when the server sends incremental update data;
                // hotfixUpdata then compares the version codes.
                if (incrementalUpdate != null) {
                    hotfixUpdata(context, incrementalUpdate.getUrl(), incrementalUpdate.getOldVersionCode());
                }

                //简易开关
                ResultInGameBody.SwitchInfo switchInfo = result.data.getSimple_switch();
                // Each switch overrides the config only when present; empty QQ or phone strings
                // keep the earlier values.
                if (switchInfo != null) {
                    Log.e("====" , "switchInfo: " + switchInfo.toString());
                    if (switchInfo.getOneClickLoginSwitch() != null) {
                        HandV3AppConfig.sOneClickLoginSwitch = switchInfo.getOneClickLoginSwitch();
                    }
                    if (switchInfo.getCustomerServiceQQ() != null && switchInfo.getCustomerServiceQQ().length() > 0) {
                        HandV3AppConfig.sQQContent = switchInfo.getCustomerServiceQQ();
                    }
                    if (switchInfo.getCustomerServiceTel() != null && switchInfo.getCustomerServiceTel().length() > 0) {
                        HandV3AppConfig.sPhoneContent = switchInfo.getCustomerServiceTel();
                    }
                }

                // The dialog appears only when the server's lastVer is above the installed code,
                // e.g. lastVer 12 against installed 11; forcedUpdate 1 makes it a forced update,
                // and downloadTime is passed as 0.
                if (info != null && info.getLastVer() > currentVersionCode) {
                    HandV3AppConfig.forcedUpdate = info.getForcedUpdate();
                    showUpdateDialog(context, info.getDownUrl(), info.getForcedUpdate() == 1, 0, info.getUpdateContent(), info.getLastVer());
                } else {
                    Log.e("====" ,"init end");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                Log.e("==============", "onFailure: " + e.getMessage());
                ThinkingAnalyticsUtils.getInstance().sdk_ingame("fail");
            }
        });
    }

    /**
     * Builds and shows a new UpdateDialog on each call; no reference to it is kept here.
     */
    private void showUpdateDialog(Activity context, String downUrl, boolean forcedUpdate, int downloadTime, String content, int lastVersionCode) {
        UpdateDialog dialog = new UpdateDialog(context, downUrl, forcedUpdate, downloadTime, content, lastVersionCode);
        dialog.show();
    }

    /**
     * 热更新
     */
    private void hotfixUpdata(final Activity context, String pathUrl, int versionCode) {
        // Downloads only when the installed version code is at most the server's oldVersionCode
        // and a URL is given. For example, installed 10 with oldVersionCode 10 downloads, while
        // installed 11 logs and skips.
        int newVersionCode = AppUtil.getVersionCode(Utils.getContext());
        Log.e("====","新版本号:" + newVersionCode);
        if (newVersionCode <= versionCode && pathUrl != null) {
            Log.e("====","开始热更新");
            HotfixDownloadFile hotfixDownloadFile = new HotfixDownloadFile(context, pathUrl);
            hotfixDownloadFile.setListener(new HotfixDownloadFileListener() {
                @Override
                public void onPrepare() {
                }

                @Override
                public void onSuccess(String path) {
                    Log.e("======","onSuccess >>>>下载完成");
                    // A completed download restarts the app; the prepare and failure callbacks do
                    // nothing.
                    restartGame(context);
                }

                @Override
                public void onFailed(Throwable throwable) {
                }
            }).download();
        } else {
            Log.e("====","已经修复过了");
        }
    }

    /**
     * 重启
     */
    private void restartGame(Activity context) {
        // Relaunches the app's own launch intent with the task cleared, and only then ends the
        // process with System.exit(0), so the launch is requested before the process dies.
        Intent intent = context.getBaseContext().getPackageManager().getLaunchIntentForPackage(context.getBaseContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        System.exit(0);
    }

    @Override
    public void queryBindStatus(Activity context, int bindingType) {
        mModel.queryBindStatus(new BaseObserver<BaseResponse<ResultBindStatusBody>>() {
            @Override
            public void onSuccess(BaseResponse<ResultBindStatusBody> resultBindStatusBodyBaseResponse) {
                ResultBindStatusBody resultBindStatusBody = resultBindStatusBodyBaseResponse.data;
                // Only a bound result (isBind not 0) reaches the game, as a CALL_BIND_PHONE_TYPE
                // success with an empty Bundle; an unbound result sends no callback at all.
                if (resultBindStatusBody.getIsBind() != 0) {//=0未绑定，=1已绑定
                    Bundle bundle = new Bundle();
                    HandV3Sdk.sCallback.onSuccess(HandV3Sdk.CALL_BIND_PHONE_TYPE, bundle);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                HandV3Sdk.sCallback.onFail(HandV3Sdk.CALL_BIND_PHONE_TYPE, e.getMessage());
            }
        });
    }

    @Override
    public void touristLogin(Activity context) {
    }

    @Override
    public void wxLogin(Activity context) {
    }

    @Override
    public void tokenLogin(Activity context, int loginType) {
        // The stored token is reused only when the stored account's login type matches the
        // requested one. For example, a phone request with a stored wx account opens the login
        // screen instead.
        AccountInfo accountInfo = mModel.getLastLoginAccount();

        if (loginType == SdkGameParam.LOGIN_PHONE) {
            if (accountInfo != null && accountInfo.getLogin_type().equals(HandV3AppConfig.LOGIN_TYPE_PHONE_LOGIN)) {
                login(context, accountInfo.getToken());
            } else {
                ((HandV3Sdk) mView).startLogin(context, HandV3Sdk.SHOW_LOGIN_INDEX);
            }

        } else if (loginType == SdkGameParam.LOGIN_WX) {
            if (accountInfo != null && accountInfo.getLogin_type().equals(HandV3AppConfig.LOGIN_TYPE_WECHAT)) {
                login(context, accountInfo.getToken());
            } else {
                wxLogin(context);
            }
        }

        // The requested type is saved whichever branch ran, including when the login screen was
        // shown instead of a token login.
        AppUtil.setLastSelectLoginType(GameApplication.getContext(), loginType);
    }

    private void login(final Activity context, final String token) {
        // Sends the app id and the stored token. On success the user fields are copied into
        // HandV3AppConfig, and success is reported only after the logging-in dialog's delay.
        mModel.tokenLogin(RequestMapUtils.getInstance().tokenLoginParams(AppUtil.getAppid(GameApplication.getContext()), token), new BaseObserver<BaseResponse<ResultTokenLoginBody>>() {
            @Override
            public void onSuccess(BaseResponse<ResultTokenLoginBody> resultTokenLoginBodyBaseResponse) {
                ResultTokenLoginBody resultTokenLoginBody = resultTokenLoginBodyBaseResponse.data;
                HandV3AppConfig.sAppId = AppUtil.getAppid(Utils.getContext());
                HandV3AppConfig.sUserId = resultTokenLoginBody.getUserId();
                HandV3AppConfig.sToken = token;
                HandV3AppConfig.sUserName = resultTokenLoginBody.getUsername();
                HandV3AppConfig.sHasBindMobile = String.valueOf(resultTokenLoginBody.getIsBindMobile());
                HandV3AppConfig.sThirdName = resultTokenLoginBody.getNickName();
                HandV3AppConfig.sThirdHeadUrl = resultTokenLoginBody.getWxHeadUrl();

                showDialog(context, resultTokenLoginBody.getUsername());
                ThinkingAnalyticsUtils.getInstance().sdk_login_verify("token", "success", resultTokenLoginBody.getUserId());
            }

            @Override
            public void onFailure(Throwable e) {
                if (e instanceof ExceptionHandle.ServerException) {
                    ExceptionHandle.ServerException serverException = (ExceptionHandle.ServerException) e;
                    Log.e("okhttp========", "token onFailure: " + serverException.code + "," + serverException.message);
                    // Server codes 214 and 215 call deleteDbUser with a null selection and null
                    // arguments; other errors keep the stored record. Every failure then reports a
                    // CALL_LOGIN_TYPE failure.
                    if (serverException.code == 215 || serverException.code == 214) {
                        mModel.deleteDbUser(null, null);
                    }
                }

                Log.e("okhttp========", "onFailure: " + e.getMessage());
                ThinkingAnalyticsUtils.getInstance().sdk_login_verify("token", "fail", "0");
                callbackLoginFail(e.getMessage());
            }
        });
    }

    private void wxLogin(final Activity context, final String wxAppId, final String wxSecret, final String code, final String refToken) {
        // Exchanges a code or refresh token for a login. wxAppId + "&&" + wxSecret is the key
        // stored in the wx_app_id column, and the same key is used to delete the row on an expiry
        // failure.
        mModel.wxLogin(RequestMapUtils.getInstance().wxLoginParams(wxAppId, wxSecret, code, refToken), new BaseObserver<BaseResponse<ResultWxLoginBody>>() {
            @Override
            public void onSuccess(BaseResponse<ResultWxLoginBody> resultWxLoginBodyBaseResponse) {
                ResultWxLoginBody body = resultWxLoginBodyBaseResponse.data;
                mModel.insertAccoutToDb("", wxAppId + "&&" + wxSecret, body.getRefToken(), "", code, body.getAppid(), body.getToken(), body.getUsername(), HandV3AppConfig.LOGIN_TYPE_WECHAT, "wx_app_id", new String[]{wxAppId + "&&" + wxSecret});
                Log.e("==============", "wx onSuccess: ");
                HandV3AppConfig.sUserName = body.getUsername();
                HandV3AppConfig.sToken = body.getToken();
                HandV3AppConfig.sUserId = body.getUserid();
                HandV3AppConfig.sSVersion = AppUtil.getSdkVersion(Utils.getContext());
                HandV3AppConfig.sAppId = AppUtil.getAppid(Utils.getContext());
                HandV3AppConfig.sThirdName = body.getNickName();
                HandV3AppConfig.sThirdHeadUrl = body.getWxHeadUrl();
                HandV3AppConfig.sHasBindMobile = "";
                // The register callback fires before the dialog is shown, so a first-time account
                // gets CALL_REGISTER_TYPE before the delayed login success.
                callbackRegister(body.getHasRegistered());
                showDialog(context, body.getUsername());
                AppUtil.setLastSelectLoginType(Utils.getContext(), HandV3AppConfig.GAME_LOGIN_TYPE_WECHAT);
            }

            @Override
            public void onFailure(Throwable e) {
                // 过期删除记录
                if(e.getMessage().contains("过期")) {
                    AccountDbUtils.deleteAccount("wx_app_id=?", new String[]{wxAppId + "&&" + wxSecret});
                }

                Log.e("==============", "onFailure: " + e.getMessage());
                callbackLoginFail(e.getMessage());
            }
        });
    }

    @Override
    public AccountInfo getLastLoginAccount() {
        return mModel.getLastLoginAccount();
    }

    @Override
    public AccountInfo getAccountInfo(String loginType) {
        return mModel.getAccountInfo(loginType);
    }

    @Override
    public void clearAccount() {
        // Deletes rows matching the current sUserName before that name is cleared below, so the
        // order matters; the app id, third-party fields and bind flag stay set.
        mModel.deleteDbUser("user_name=?", new String[]{HandV3AppConfig.sUserName});

        HandV3AppConfig.sToken = "";
        HandV3AppConfig.sRefToken = "";
        HandV3AppConfig.sUserName = "";
        HandV3AppConfig.sUserId = "";
    }

    /**
     * Maps the server answer to callback codes. "1" gives success 0, and "0" with an age above 0
     * gives success 1. "0" with an age of 0 or less fails with code 0, and so does any other
     * value.
     */
    private void checkRealNameResult(ResultIsRealNameBody returnResult, ICallBack<ResultIsRealNameBody> callback) {
        String isRealName = returnResult.getRealNameAuth();
        if (isRealName.equals("1")) {
            callback.onSuccess(0, returnResult);
        } else if (isRealName.equals("0")) {

            if (returnResult.getAge() > 0) {
                callback.onSuccess(1, returnResult);
            } else {
                callback.onFail(0, "服务端控制不弹出，但是没有实名");
            }

        } else {
            callback.onFail(0, "服务端控制不弹出");
        }
    }

    /**
     * Shows a fresh logging-in dialog and arms a delayed MESSAGE_CODE, whose delay comes from the
     * hand_v3_delayed_login_duration integer resource.
     */
    public void showDialog(Activity context, String userName) {
        mDialog = new HandV3LoggingInDialog(context);
        isCancel = false;
        mDialog.show();

        mDialog.setListener(new HandV3LoggingInDialog.OnSwitchAccountListener() {
            @Override
            public void onClick(HandV3LoggingInDialog dialog) {
                Log.e("==============", "无登录页功能 onClick: 切换账号");
                // Switching account reports a login failure, and sets isCancel so the pending
                // delayed message does nothing. It also deletes the current user's stored row.
                callbackLoginFail("取消登录");
                mDialog.dismiss();
                isCancel = true;

                mModel.deleteDbUser("user_name=?", new String[]{HandV3AppConfig.sUserName});
            }
        });

        mDialog.setAccount(userName);

        Message msg = Message.obtain();
        msg.what = MESSAGE_CODE;
        // The delay is in milliseconds, as Handler.sendMessageDelayed takes it. A cancel does not
        // remove the message; PayHandler ignores it through isCancel.
        mHandler.sendMessageDelayed(msg, Utils.getInt(Utils.getIdentifier("hand_v3_delayed_login_duration", "integer")));
    }

    /**
     * Builds the login Bundle from HandV3AppConfig statics, so a login must have filled them
     * first. hasBindMobile is left out when empty, as after the wx path sets it to "".
     */
    public void callbackLoginSuccess() {
        Bundle bundle = new Bundle();
        bundle.putString("token", HandV3AppConfig.sToken);
        bundle.putString("userid", HandV3AppConfig.sUserId);
        bundle.putString("appid", HandV3AppConfig.sAppId);
        bundle.putString("token", HandV3AppConfig.sToken);
        bundle.putString("username", HandV3AppConfig.sUserName);
        bundle.putString("thirdName", HandV3AppConfig.sThirdName);
        bundle.putString("thirdHeadUrl", HandV3AppConfig.sThirdHeadUrl);
        bundle.putInt("loginWay", HandV3AppConfig.GAME_LOGIN_TYPE_PRESENT);

        if( !TextUtils.isEmpty(HandV3AppConfig.sHasBindMobile) ) {
            bundle.putString("hasBindMobile", HandV3AppConfig.sHasBindMobile);
        }

        HandV3Sdk.sCallback.onSuccess(HandV3Sdk.CALL_LOGIN_TYPE, bundle);
    }

    public void callbackRegister(String hasRegistered) {//0为初次注册，1为已经注册
        // Only "0" triggers the callback, with a null Bundle; "1", null or any other value does
        // nothing.
        if ("0".equals(hasRegistered)) {
            HandV3Sdk.sCallback.onSuccess(HandV3Sdk.CALL_REGISTER_TYPE, null);
        }
    }

    /**
     * Main-thread handler for two message codes: SDK_PAY_FLAG carries the Alipay result map, and
     * MESSAGE_CODE ends the login delay.
     */
    private class PayHandler extends Handler {

        public PayHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                // The unchecked cast relies on SDK_PAY_FLAG being posted only by the pay thread,
                // with the map returned by payV2.
                Map<String, String> resultMap = (Map<String, String>) msg.obj;
                AliPayCheckResultUtils.checkAliPayResult(resultMap);
            }

            if (msg.what == MESSAGE_CODE) {
                if (!isCancel) {
                    mDialog.dismiss();
                    callbackLoginSuccess();
                }
            }

            super.handleMessage(msg);
        }

    }

    /**
     * Every login failure in this class is reported through here as CALL_LOGIN_TYPE.
     */
    private void callbackLoginFail(String msg) {
        HandV3Sdk.sCallback.onFail(HandV3Sdk.CALL_LOGIN_TYPE, msg);
    }
}
