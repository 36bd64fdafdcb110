/*
 * Defines the WeChat login contract. The View receives its Presenter through setPresenter,
 * inherited from BaseView. The Presenter turns an auth code into a login. The Model runs the
 * network request and stores the account, and the View then shows the logging-in dialog or
 * finishes.
 */
package com.meltavio.sdk.v3.login.wxapi;

import com.meltavio.sdk.v3.base.BasePresenter;
import com.meltavio.sdk.v3.base.BaseView;
import com.meltavio.sdk.v3.bean.result.ResultWxLoginBody;
import com.meltavio.sdk.v3.library.network.beans.BaseResponse;
import com.meltavio.sdk.v3.library.network.observer.BaseObserver;

import java.util.HashMap;

public interface WxLogin {

    interface Presenter extends BasePresenter {
        void wxLogin(String appId, String wxSecret, String code, String refToken);
    }

    interface Model {
        void wxLogin(HashMap<String, String> map, BaseObserver<BaseResponse<ResultWxLoginBody>> observer);

        /**
         * WxLoginPresenter passes "wx_app_id" as selection and the app id joined with the secret
         * as selectArg.
         */
        void insertAccoutToDb(String user_id,String wx_app_id,String ref_token,String mobile,String code,String appid,String token,
        							  String user_name,String login_type,String selection, String[] selectArg);
        							  
    }

    interface View extends BaseView<WxLogin.Presenter> {
        void finishActivity();
        void showDialog(String username);
    }
}
