/*
 * Connects the reset screen to its model. Each request method builds a parameter map from the
 * RequestMapUtils singleton and hands it to the model with an anonymous observer. That observer
 * turns the network outcome into the matching success or failure call on the view.
 */
package com.meltavio.sdk.v3.login.forget;

import com.meltavio.sdk.v3.library.network.beans.BaseResponse;
import com.meltavio.sdk.v3.library.network.observer.BaseObserver;
import com.meltavio.sdk.v3.utils.RequestMapUtils;

public class ForgetPasswordPresenter implements ForgetPassword.Presenter {

    private ForgetPassword.Model mModel;
    private ForgetPassword.View mView;


    /**
     * setPresenter is called last, so the view receives this presenter only after both fields are
     * set.
     */
    public ForgetPasswordPresenter(ForgetPassword.View view, ForgetPassword.Model model) {
        this.mModel = model;
        this.mView = view;

        this.mView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void getVificationCode(String phone, String type) {
        mModel.getVificationCode(RequestMapUtils.getInstance().getVificationParams(phone, type), new BaseObserver<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> stringBaseResponse) {
                mView.getVificationCodeSuccess();
            }

            // The failure text passed to the view is the throwable's message, which Throwable
            // allows to be null.
            @Override
            public void onFailure(Throwable e) {
                mView.getVificationCodeFail(e.getMessage());
            }
        });

    }

    @Override
    public void setPassword(String phone, String password, String vificationCode) {

        mModel.setPassword(RequestMapUtils.getInstance().setPasswrod(phone, password, vificationCode), new BaseObserver<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> stringBaseResponse) {
                mView.setPasswrodSuccess();
            }

            @Override
            public void onFailure(Throwable e) {
                mView.setPasswordFail(e.getMessage());
            }
        });

    }
}
