/*
 * Drives login. start reads the last stored account and either verifies its token with the server
 * or opens phone auth. On a successful token or WeChat login, the server reply is copied into
 * static HandV3AppConfig fields. callbackLoginSuccess then builds a bundle from those fields and
 * gives it to the view's showDialog, which reports success after a delay. A token failure with
 * code 214 or 215 clears the stored accounts, and every failure shows the login fragment.
 */
package com.meltavio.sdk.v3.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.app.GameApplication;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.v3.bean.db.AccountInfo;
import com.meltavio.sdk.v3.bean.result.ResultTokenLoginBody;
import com.meltavio.sdk.v3.bean.result.ResultWxLoginBody;
import com.meltavio.sdk.v3.common.HandV3Sdk;
import com.meltavio.sdk.v3.config.HandV3AppConfig;
import com.meltavio.sdk.v3.db.AccountDbUtils;
import com.meltavio.sdk.v3.library.network.beans.BaseResponse;
import com.meltavio.sdk.v3.library.network.errorhandler.ExceptionHandle;
import com.meltavio.sdk.v3.library.network.observer.BaseObserver;
import com.meltavio.sdk.v3.login.auth.PhoneAuth;
import com.meltavio.sdk.v3.utils.RequestMapUtils;
import com.meltavio.sdk.v3.utils.ThinkingAnalyticsUtils;
import com.meltavio.sdk.v3.utils.Utils;

public class HandV3LoginPresenter implements HandV3Login.Presenter {

    private HandV3Login.View mView;
    private HandV3Login.Model mModel;
    /**
     * Set by start and read again inside the token-login callback, so start must run before
     * tokenLogin.
     */
    private AccountInfo mAccountInfo;

    public HandV3LoginPresenter(HandV3Login.View view, HandV3Login.Model model) {
        this.mView = view;
        this.mModel = model;
        // Registers itself with the view here, so callers need not call setPresenter themselves.
        view.setPresenter(this);
    }

    @Override
    public void start() {
        mAccountInfo = mModel.getLastLoginAccount();
        MultiLogUtil.e("==============", "HandV3AppConfig.sIsChangeAccount:"+HandV3AppConfig.sIsChangeAccount);
        if (mAccountInfo != null) {
            MultiLogUtil.e("==============", "是否一键自动登录:"+mAccountInfo.getToken());
            tokenLogin();
        } else {
            // With no stored account, phone auth receives both the view and this presenter, and
            // the account-change flag is cleared on this path.
            PhoneAuth.getInstance().openLoginAuth(mView,this);
            HandV3AppConfig.sIsChangeAccount=false;
        }
    }


    @Override
    public void selectLogin() {
    }

    private void tokenLogin() {
        // The request carries the app id and the token of the stored account.
        mModel.tokenLogin(RequestMapUtils.getInstance().tokenLoginParams(AppUtil.getAppid(GameApplication.getContext()),
                mAccountInfo.getToken()), new BaseObserver<BaseResponse<ResultTokenLoginBody>>() {
            @Override
            public void onSuccess( BaseResponse<ResultTokenLoginBody> baseResponse) {
                ResultTokenLoginBody body=baseResponse.data;
                //服务器调用接口 保存数据
                HandV3AppConfig.sAppId = AppUtil.getAppid(Utils.getContext());
                HandV3AppConfig.sUserId = body.getUserId();
                // The token is kept from the stored account rather than taken from the reply.
                HandV3AppConfig.sToken =mAccountInfo.getToken();
                HandV3AppConfig.sUserName=body.getUsername();
                HandV3AppConfig.sThirdName =body.getNickName();
                HandV3AppConfig.sThirdHeadUrl =body.getWxHeadUrl();
                // Stored as text so callbackLoginSuccess can add it to the bundle only when it is
                // non-empty.
                HandV3AppConfig.sHasBindMobile = String.valueOf(body.getIsBindMobile());

                //游戏记录登录方式
                loginWay(body.getLoginWay());
                // Must follow loginWay, since the bundle reads GAME_LOGIN_TYPE_PRESENT, which
                // loginWay has just set.
                callbackLoginSuccess();

                ThinkingAnalyticsUtils.getInstance().sdk_login_verify("token","success",body.getUserId());
            }

            @Override
            public void onFailure(Throwable e) {
                if (e instanceof ExceptionHandle.ServerException){
                    ExceptionHandle.ServerException exception= (ExceptionHandle.ServerException) e;
                    Log.e("okhttp========", "token onFailure: "+exception.code+","+exception.message);
                    // Codes 214 and 215 delete every stored account, so the next start goes to
                    // phone auth. Other errors keep the account.
                    if (exception.code == 215|| exception.code == 214){
                        mModel.deleteDbUser();
                    }
                }
                // Every failure, whether a server error or any other throwable, ends on the login
                // fragment.
                mView.showFirstLoginFragment();
                ThinkingAnalyticsUtils.getInstance().sdk_login_verify("token","fail","0");
            }
        });
    }
    @Deprecated
    @Override
    public void touristLogin(String UUID) {
        //游客登录
    }

    @Deprecated
    @Override
    public void wxLogin(final String wxAppId,final String wxAppSecret,final String code, final String refToken) {
        //微信登录
        mModel.wxLogin(RequestMapUtils.getInstance().wxLoginParams(wxAppId,wxAppSecret,code, refToken), new BaseObserver<BaseResponse<ResultWxLoginBody>>() {
            @Override
            public void onSuccess( BaseResponse<ResultWxLoginBody> baseResponse) {
                ResultWxLoginBody body=baseResponse.data;
                String whereClause = "wx_app_id";
                // The wx_app_id key joins app id and secret with &&, so a and b give a&&b. The
                // same key matches the row on insert and deletes it on expiry.
                String wxAppIdValue = wxAppId + "&&" + wxAppSecret;
                String[] whereArgs = {wxAppIdValue};

                mModel.insertAccoutToDb("", wxAppIdValue, body.getRefToken(), "", code,
                        body.getAppid(), body.getToken(), body.getUsername(), HandV3AppConfig.LOGIN_TYPE_WECHAT, whereClause, whereArgs);

                //服务器调用接口 保存数据
                Log.e("==============", "wx onSuccess: ");
                HandV3AppConfig.sUserName=body.getUsername();
                HandV3AppConfig.sToken=body.getToken();
                HandV3AppConfig.sUserId=body.getUserid();
                HandV3AppConfig.sThirdName=body.getNickName();
                HandV3AppConfig.sThirdHeadUrl=body.getWxHeadUrl();
                HandV3AppConfig.sSVersion= AppUtil.getSdkVersion(Utils.getContext());
                HandV3AppConfig.sAppId=AppUtil.getAppid(Utils.getContext());
                // Left empty so that callbackLoginSuccess omits hasBindMobile from the bundle.
                HandV3AppConfig.sHasBindMobile = "";
                //游戏记录登录方式
                loginWay(body.getLoginWay());
                // The register callback fires before the login dialog is shown; the dialog's
                // delayed message then reports the login.
                callbackRegister(body.getHasRegistered());
                callbackLoginSuccess();
            }

            @Override
            public void onFailure(Throwable e) {
                // Matching is done on the message text: a message containing 过期 removes the stored
                // WeChat row for this key.
                if (e.getMessage().contains("过期")){
                    AccountDbUtils.deleteAccount("wx_app_id=?", new String[]{wxAppId+ "&&"+ wxAppSecret});
                }
                Log.e("==============", "onFailure: "+e.getMessage());
                mView.showFirstLoginFragment();
            }
        });
    }

    private void callbackLoginSuccess(){
        Bundle data = new Bundle();
        data.putString("token", HandV3AppConfig.sToken);
        data.putString("userid", HandV3AppConfig.sUserId);
        data.putString("appid", HandV3AppConfig.sAppId);
        data.putString("token", HandV3AppConfig.sToken);
        data.putString("username", HandV3AppConfig.sUserName);
        data.putString("thirdName", HandV3AppConfig.sThirdName);
        data.putString("thirdHeadUrl", HandV3AppConfig.sThirdHeadUrl);
        // Holds the value that loginWay set from the server reply just before this call.
        data.putInt("loginWay", HandV3AppConfig.GAME_LOGIN_TYPE_PRESENT);
        if(!TextUtils.isEmpty(HandV3AppConfig.sHasBindMobile)){
            data.putString("hasBindMobile", HandV3AppConfig.sHasBindMobile);
        }
        // The bundle is not reported yet; the view keeps it until the dialog delay ends.
        mView.showDialog(HandV3AppConfig.sUserName,data);
    }

    private void loginWay(int loginWay) {
        Log.e("=======", "登录成功返回的登录方式loginWay:" + loginWay);
        HandV3AppConfig.GAME_LOGIN_TYPE_PRESENT=loginWay;
    }


    public void callbackRegister(String  hasRegistered) {
        // Only the string 0 fires the register callback, and it sends no data. Any other value,
        // including null, does nothing.
        if ("0".equals(hasRegistered)){
            HandV3Sdk.sCallback.onSuccess(HandV3Sdk.CALL_REGISTER_TYPE,null);
        }
    }
}
