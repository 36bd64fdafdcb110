/*
 * Declares the three roles of a password-reset screen: the View shows outcomes, the Presenter
 * turns screen input into requests, and the Model sends parameter maps to the network with an
 * observer that carries the reply back.
 */
package com.meltavio.sdk.v3.login.forget;

import com.meltavio.sdk.v3.base.BasePresenter;
import com.meltavio.sdk.v3.base.BaseView;
import com.meltavio.sdk.v3.library.network.beans.BaseResponse;
import com.meltavio.sdk.v3.library.network.observer.BaseObserver;

import java.util.HashMap;

public interface ForgetPassword {

    interface View extends BaseView<Presenter> {

        void getVificationCodeSuccess();

        void getVificationCodeFail(String msg);

        void setPasswrodSuccess();

        void setPasswordFail(String msg);
    }

    interface Presenter extends BasePresenter {
        void getVificationCode(String phone, String type);

        void setPassword(String phone, String password, String vificationCode);
    }

    interface Model {
        /**
         * Model methods return nothing; each result arrives only through the observer.
         */
        void getVificationCode(HashMap<String, String> verificationParams, BaseObserver<BaseResponse<String>> observer);

        void setPassword(HashMap<String, String> passwordParams, BaseObserver<BaseResponse<String>> observer);
    }
}
