/*
 * Defines the contract for the first-login screen as three nested roles: a view that shows
 * results, a presenter that runs the token, phone, verification-code, WeChat and password steps,
 * and a model that talks to the network and the local account table. The presenter calls a model
 * method with a parameter map and an observer. When the observer fires, the presenter reports back
 * through the view's success and failure hooks.
 */
package com.meltavio.sdk.v3.login.first_login;

import com.meltavio.sdk.v3.base.BasePresenter;
import com.meltavio.sdk.v3.base.BaseView;
import com.meltavio.sdk.v3.bean.db.AccountInfo;
import com.meltavio.sdk.v3.bean.result.ResultPhoneLoginBody;
import com.meltavio.sdk.v3.bean.result.ResultTokenLoginBody;
import com.meltavio.sdk.v3.bean.result.ResultWxLoginBody;
import com.meltavio.sdk.v3.library.network.beans.BaseResponse;
import com.meltavio.sdk.v3.library.network.observer.BaseObserver;
import com.meltavio.sdk.v3.login.HandV3LoginActivity;

import java.util.HashMap;

public interface HandLogin {
    /**
     * p层
     */
    interface Presenter extends BasePresenter {
        //token登陆
        void tokenLogin(String token);

        //手机号登陆
        void phoneLogin(String phoneNumber, String verificationCode, int loginStyle);

        //获取手机验证码
        void getVificationCode(String phoneNumber, String codeType);

        //微信登陆
        void wxLogin(String wxAppId, String wxAppKey, String code, String refToken);

        //微信拉起/登陆
        void selectWxLogin(HandV3LoginActivity activity);

        void setLoginPassword(String password);


    }

    /**
     * v层
     */
    interface View extends BaseView<Presenter> {

        void tokenLoginSuccess(ResultTokenLoginBody resultTokenLoginBody);

        void tokenLoginFail();

        void phoneLoginSuccess(ResultPhoneLoginBody resultPhoneLoginBody);

        void phoneLoginFail(String message);

        void wxLoginSuccess();


        void showRootLayout();

        void hideRootLayout();

        /**
         * Receives the user name to greet; the presenter calls it after a successful token, phone,
         * WeChat or password step.
         */
        void showDialog(String userName);

        /**
         * The presenter calls this in place of phoneLoginSuccess when a phone login reports the
         * account as not yet registered.
         */
        void showPassword(String phoneName);

        void touristLoginFail(String msg);
    }

    /**
     * m层
     */
    interface Model {
        void tokenLogin(HashMap<String, String> params, BaseObserver<BaseResponse<ResultTokenLoginBody>> observer);

        void phoneLogin(HashMap<String, String> params, BaseObserver<BaseResponse<ResultPhoneLoginBody>> observer);

        void getVerificationCode(HashMap<String, String> params, BaseObserver<BaseResponse<String>> observer);

        void wxLogin(HashMap<String, String> params, BaseObserver<BaseResponse<ResultWxLoginBody>> observer);

        void setLoginPassword(HashMap<String, String> introPassword, BaseObserver<BaseResponse<String>> baseResponseBaseObserver);

        /**
         * selection and selectArg travel with the row values; the presenter supplies a column name
         * and its value, for example "mobile" with the phone number.
         */
        void insertAccoutToDb(String user_id, String wx_app_id, String ref_token, String mobile, String code, String appId, String token, String userName, String loginType, String selection, String[] selectArg);

        /**
         * The presenter treats a null result, or one without a wx_app_id, as having no saved
         * WeChat login.
         */
        AccountInfo getDbWxInfo();

        String getDbUserId();

        String getUserId();

        AccountInfo getLastLoginAccount();
    }
}
