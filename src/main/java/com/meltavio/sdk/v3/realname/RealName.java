/*
 * Contract joining the real-name screen, request and logic. The view receives an age or an error
 * message, the model sends a parameter map to an observer, and the presenter turns an ID card,
 * name and user id into that request.
 */
package com.meltavio.sdk.v3.realname;

import com.meltavio.sdk.v3.base.BasePresenter;
import com.meltavio.sdk.v3.base.BaseView;
import com.meltavio.sdk.v3.bean.result.ResultRemaStatusBody;
import com.meltavio.sdk.v3.library.network.beans.BaseResponse;
import com.meltavio.sdk.v3.library.network.observer.BaseObserver;

import java.util.HashMap;

public interface RealName {

    interface View extends BaseView<Presenter> {
        void realnameSuccess(int age);

        void realnameFail(String message);
    }

    interface Model {
        void realname(HashMap<String, String> map, BaseObserver<BaseResponse<ResultRemaStatusBody>> observer);
    }

    interface Presenter extends BasePresenter {
        void realname(String IdCard, String realName, String userId);
    }
}
