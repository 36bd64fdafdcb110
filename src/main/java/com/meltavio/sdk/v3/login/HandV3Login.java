/*
 * Groups the view, model and presenter contracts of the login screen. The presenter is handed to
 * the view through setPresenter. It drives the model's phone, WeChat and token network calls and
 * its account-store access, and it answers the view by showing the logging-in dialog or the login
 * fragment, or by reporting success. Model network methods take a parameter map and an observer
 * that receives the response later. Stored accounts are read through getLastLoginAccount and
 * removed through deleteDbUser.
 */
package com.meltavio.sdk.v3.login;

import android.os.Bundle;

import com.meltavio.sdk.v3.base.BasePresenter;
import com.meltavio.sdk.v3.base.BaseView;
import com.meltavio.sdk.v3.bean.db.AccountInfo;
import com.meltavio.sdk.v3.bean.result.ResultPhoneLoginBody;
import com.meltavio.sdk.v3.bean.result.ResultTokenLoginBody;
import com.meltavio.sdk.v3.bean.result.ResultWxLoginBody;
import com.meltavio.sdk.v3.library.network.beans.BaseResponse;
import com.meltavio.sdk.v3.library.network.observer.BaseObserver;

import java.util.HashMap;

/**
 * @desc 作用：
 * mvp中的m m层的抽象
 * m方法的抽象
 * v方法的抽象
 * p方法的抽象，简单点说时m的合集
 * 当修改功能下，p层也随着变化，m层的改变会改变p，但v层的改变不会改变p
 */
public interface HandV3Login {
    interface View extends BaseView<Presenter> {

        /**
         * Shows the auto-login dialog for account; data is kept and later handed to the success
         * callback.
         */
        void showDialog(String account, Bundle data);

        void loginSuccess();

        void showFirstLoginFragment();
    }

    interface Model {

        void phoneLogin(HashMap<String, String> params, BaseObserver<BaseResponse<ResultPhoneLoginBody>> baseObserver);

        void wxLogin(HashMap<String, String> params, BaseObserver<BaseResponse<ResultWxLoginBody>> baseObserver);

        void insertAccoutToDb(String userId, String wx_app_id, String refToken, String mobile, String code, String appId, String token, String userName, String login_type, String whereClause, String[] whereArgs);

        /**
         * In the shown model, null means no stored account could be read, and the presenter then
         * opens phone auth instead of token login.
         */
        AccountInfo getLastLoginAccount();

        void tokenLogin(HashMap<String, String> params, BaseObserver<BaseResponse<ResultTokenLoginBody>> baseObserver);

        //token过期，移除数据
        void deleteDbUser();
    }

    interface Presenter extends BasePresenter {
        void wxLogin(String wxAppId, String wxAppSecret, String code, String refToken);
        //游客登录
        void touristLogin(String UUID);

        void selectLogin();
    }
}
