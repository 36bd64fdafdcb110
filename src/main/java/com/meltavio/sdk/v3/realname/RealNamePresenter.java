/*
 * Builds the real-name request map with RequestMapUtils, has the model send it, and turns the
 * observer's callbacks into view calls. Success passes the response data's age to realnameSuccess,
 * and failure passes the throwable's message to realnameFail. Constructing the presenter is what
 * gives the view its presenter, because the constructor registers itself right away.
 */
package com.meltavio.sdk.v3.realname;

import android.os.Bundle;

import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.v3.bean.result.ResultRemaStatusBody;
import com.meltavio.sdk.v3.common.HandV3Sdk;
import com.meltavio.sdk.v3.library.network.beans.BaseResponse;
import com.meltavio.sdk.v3.library.network.observer.BaseObserver;
import com.meltavio.sdk.v3.utils.RequestMapUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class RealNamePresenter implements RealName.Presenter {

    private RealName.Model mModel;
    private RealName.View mView;


    public RealNamePresenter(RealName.View view, RealNameModel realNameModel) {
        mModel = realNameModel;
        mView = view;
        // Registering here means the view can call realname as soon as this constructor returns.
        mView.setPresenter(this);
    }

    /**
     * Nothing needs preparing, since all the work is done per request in realname.
     */
    @Override
    public void start() {

    }

    @Override
    public void realname(String IdCard, String realName, String userId) {

        // The map is built from the ID card and the real name only.
        mModel.realname(RequestMapUtils.getInstance().realName(IdCard, realName), new BaseObserver<BaseResponse<ResultRemaStatusBody>>() {
            @Override
            public void onSuccess(BaseResponse<ResultRemaStatusBody> response) {
                MultiLogUtil.e("==============", "实名认证onSuccess: " + response.toString());
                // The age is taken from the response body's data object and forwarded as is; the
                // view derives adult status from it.
                int age = response.data.getAge();
                mView.realnameSuccess(age);
            }

            @Override
            public void onFailure(Throwable e) {
                MultiLogUtil.e("==============", "实名认证onFailure: " + e.getMessage());
                mView.realnameFail(e.getMessage());
            }
        });
    }

    private void realnameResult(BaseResponse<String> result) {
        if (result.errCode.equals("1")) {
            Gson gson = new Gson();
            String dataJson = gson.toJson(result.data);
            JsonObject json = new JsonParser().parse(dataJson).getAsJsonObject();
            int age = json.get("age").getAsInt();
            Bundle bundle = new Bundle();
            bundle.putInt("status", age < 18 ? 0 : 1);
            bundle.putInt("age", age);
            HandV3Sdk.sCallback.onSuccess(3, bundle);
        } else {
            HandV3Sdk.sCallback.onFail(3, result.msg);
        }
    }
}
