/*
 * Sends the reset requests. Each method gets the CommonApi service from CommonNetworkApi, builds
 * the call from the given map and composes it with applySchedulers(observer). Nothing is returned,
 * so results reach the caller only through that observer.
 */
package com.meltavio.sdk.v3.login.forget;

import com.meltavio.sdk.v3.api.CommonApi;
import com.meltavio.sdk.v3.library.network.CommonNetworkApi;
import com.meltavio.sdk.v3.library.network.beans.BaseResponse;
import com.meltavio.sdk.v3.library.network.observer.BaseObserver;

import java.util.HashMap;

public class ForgetPasswrodModel implements ForgetPassword.Model {

    @Override
    public void getVificationCode(HashMap<String, String> verificationParams, BaseObserver<BaseResponse<String>> observer) {
        CommonApi api = CommonNetworkApi.getService(CommonApi.class);
        api.getVerificationCode(verificationParams)
                .compose(CommonNetworkApi.getInstance().applySchedulers(observer));
    }

    @Override
    public void setPassword(HashMap<String, String> passwordParams, BaseObserver<BaseResponse<String>> observer) {
        // Same steps as getVificationCode, using the password map and the setPassword endpoint.
        CommonApi api = CommonNetworkApi.getService(CommonApi.class);
        api.setPassword(passwordParams)
                .compose(CommonNetworkApi.getInstance().applySchedulers(observer));
    }
}
