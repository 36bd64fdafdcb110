/*
 * Exchanges a WeChat auth code for an account through the model. On success it saves the account
 * row, fills the HandV3AppConfig statics, reports registration and then login to
 * HandV3Sdk.sCallback, and tells the view to show its dialog. On failure it reports a login
 * failure.
 */
package com.meltavio.sdk.v3.login.wxapi;

import android.os.Bundle;
import android.util.Log;

import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.v3.bean.result.ResultWxLoginBody;
import com.meltavio.sdk.v3.common.HandV3Sdk;
import com.meltavio.sdk.v3.config.HandV3AppConfig;
import com.meltavio.sdk.v3.library.network.beans.BaseResponse;
import com.meltavio.sdk.v3.library.network.observer.BaseObserver;
import com.meltavio.sdk.v3.upvsersion.UserApkVersion;
import com.meltavio.sdk.v3.utils.RequestMapUtils;
import com.meltavio.sdk.v3.utils.ThinkingAnalyticsUtils;
import com.meltavio.sdk.v3.utils.Utils;

public class WxLoginPresenter implements WxLogin.Presenter {

    private WxLogin.View mView;
    private WxLogin.Model mModel;

    /**
     * Registers itself with the view, which is how WXEntryActivity gets its presenter.
     */
    protected WxLoginPresenter(WxLogin.View wxLoginView, WxLogin.Model model) {
        this.mView = wxLoginView;
        this.mModel = model;
        wxLoginView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void wxLogin(String wxAppId, String wxAppSecret, final String code, String refToken) {
        mModel.wxLogin(RequestMapUtils.getInstance().wxLoginParams(wxAppId, wxAppSecret, code, refToken), new BaseObserver<BaseResponse<ResultWxLoginBody>>() {

            @Override
            public void onSuccess(BaseResponse<ResultWxLoginBody> baseResponse) {
                ResultWxLoginBody data = baseResponse.data;
                // The key is appId + "&&" + secret, for example "a" and "b" give "a&&b". It is
                // both stored and used as the wx_app_id selector, so logging in again with the
                // same pair hits the same row. user_id and mobile are stored empty.
                mModel.insertAccoutToDb("",wxAppId+"&&"+wxAppSecret, data.getRefToken(), "", code, data.getAppid(),data.getToken() ,data.getUsername(),HandV3AppConfig.LOGIN_TYPE_WECHAT,"wx_app_id",new String[]{wxAppId+"&&"+wxAppSecret});
                Log.e("==============", "wx onSuccess: ");

                UserApkVersion.gameLogNew("step4", "点击微信登录成功");
                //登陆成功
                HandV3AppConfig.sUserName = data.getUsername();
                HandV3AppConfig.sToken = data.getToken();
                HandV3AppConfig.sUserId = data.getUserid();
                // The SDK version and the app id come from local AppUtil settings, not from the
                // response.
                HandV3AppConfig.sSVersion = AppUtil.getSdkVersion(Utils.getContext());
                HandV3AppConfig.sAppId = AppUtil.getAppid(Utils.getContext());
                HandV3AppConfig.sThirdName = data.getNickName();
                HandV3AppConfig.sThirdHeadUrl = data.getWxHeadUrl();
                HandV3AppConfig.GAME_LOGIN_TYPE_PRESENT = HandV3AppConfig.GAME_LOGIN_TYPE_WECHAT;
                // Runs before the login callback, so a new user gets the register success before
                // the login success.
                callbackRegister(data.getHasRegistered());

                mView.showDialog(data.getUsername());

                // When hasRegistered is "0", that flag is sent as an extra analytics argument.
                if ("0".equals(data.getHasRegistered())) {
                    ThinkingAnalyticsUtils.getInstance().sdk_login_verify("wx", "success", data.getRefToken() , data.getHasRegistered());
                } else {
                    ThinkingAnalyticsUtils.getInstance().sdk_login_verify("wx", "success", data.getRefToken());
                }
                callbackLoginSuccess();
            }

            @Override
            public void onFailure(Throwable e) {
                Log.e("==============", "onFailure: "+e.getMessage());
                UserApkVersion.gameLogNew("step4", "点击微信登录失败：" + e.getMessage());
                callbackLoginFail(e.getMessage());

                ThinkingAnalyticsUtils.getInstance().sdk_login_verify("wx", "fail", "0");
            }
        });
    }

    //登录成功回调
    private void callbackLoginSuccess() {
                        Bundle bundle = new Bundle();
                        bundle.putString("userid", HandV3AppConfig.sRefToken);
                        // A Bundle keeps the last value put under a key, so "userid" carries
                        // sUserId.
                        bundle.putString("userid", HandV3AppConfig.sUserId);
                        bundle.putString("appid", HandV3AppConfig.sAppId);
                        bundle.putString("token", HandV3AppConfig.sToken);
                        bundle.putString("username", HandV3AppConfig.sUserName);
                        bundle.putString("thirdName", HandV3AppConfig.sThirdName);
                        bundle.putString("thirdHeadUrl", HandV3AppConfig.sThirdHeadUrl);
                        // Tells the caller which login path was used; it was set to the WeChat
                        // type just before.
                        bundle.putInt("loginWay", HandV3AppConfig.GAME_LOGIN_TYPE_PRESENT);
                        HandV3Sdk.sCallback.onSuccess(HandV3Sdk.CALL_LOGIN_TYPE, bundle);
    }

    private void callbackLoginFail(String msg) {
        HandV3Sdk.sCallback.onFail(HandV3Sdk.CALL_LOGIN_TYPE, msg);
    }

      /**
       * Fires the register success, with a null bundle, only when hasRegistered is exactly "0";
       * null and any other value do nothing.
       */
      public void callbackRegister(String hasRegistered) {
        if ("0".equals(hasRegistered)) {
            HandV3Sdk.sCallback.onSuccess(HandV3Sdk.CALL_REGISTER_TYPE, null);

        }
    }
}
