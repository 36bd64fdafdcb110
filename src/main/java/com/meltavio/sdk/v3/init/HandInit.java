/*
 * Sends the SDK's two activation requests. init posts the standard init parameters to the active
 * endpoint. On success it hands the game a Bundle with key "gameInit", logs step1 and reports
 * "success" to analytics. On failure it calls onFailture with code 1 and the error message, and
 * reports "fail". asyncInit posts OAID-based parameters to the asyncActive endpoint and only logs
 * the outcome.
 */
package com.meltavio.sdk.v3.init;

import android.os.Bundle;
import android.util.Log;

import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.config.DeviceConfig;
import com.meltavio.sdk.v3.api.CommonApi;
import com.meltavio.sdk.v3.bean.request.RequestAsyncActiveBody;
import com.meltavio.sdk.v3.bean.result.ResultActiveBody;
import com.meltavio.sdk.v3.library.network.CommonNetworkApi;
import com.meltavio.sdk.v3.library.network.beans.BaseResponse;
import com.meltavio.sdk.v3.library.network.observer.BaseObserver;
import com.meltavio.sdk.v3.upvsersion.UserApkVersion;
import com.meltavio.sdk.v3.utils.RequestMapUtils;
import com.meltavio.sdk.v3.utils.ThinkingAnalyticsUtils;
import com.meltavio.sdk.v3.utils.Utils;

import java.util.HashMap;

public class HandInit {

    private  static  final String  TAG ="======";


    /*
     *激活初始化
     */
    public static void init(SdkResultCallBack  sdkResultCallBack) {


        HashMap<String,String> map = RequestMapUtils.getInstance().getInitParams();
        MultiLogUtil.e(TAG, "init: "+map.toString() );

        // The request is composed with the network layer's applySchedulers, and the results arrive
        // through the BaseObserver callbacks below.
        CommonNetworkApi.getService(CommonApi.class).active(map)
                .compose(CommonNetworkApi.getInstance().applySchedulers(new BaseObserver<BaseResponse<ResultActiveBody>>() {
                    @Override
                    public void onSuccess(BaseResponse<ResultActiveBody> resultActiveBodyBaseResponse) {
                        // 初始化完成  游戏入口
                        Bundle bundle = new Bundle();
                        bundle.putString("gameInit","初始化完成");
                        // The game's callback runs before the step log and the analytics event, so
                        // it is notified even if one of those later calls throws.
                        sdkResultCallBack.onSuccess(bundle);
                        Log.e(TAG,"init onSuccess ");
                        UserApkVersion.gameLogNew("step1", "激活成功");
                        // think采集激活
                        ThinkingAnalyticsUtils.getInstance().sdk_active("success");

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // 附加观察者 获取数据失败
                        sdkResultCallBack.onFailture(1,e.getMessage());
                        Log.e(TAG,"init onFailure "+e.getMessage());
                        UserApkVersion.gameLogNew("step1", "激活失败:"+e.getMessage());
                        // think采集激活
                        ThinkingAnalyticsUtils.getInstance().sdk_active("fail");
                    }
                }));
    }

    /*
     *异步激活获取OAID
     */
    public  static  void  asyncInit(String rawOaid){
        //如果获取不了oaid 那么oaid=00000000-0000-0000-0000-000000000000，这时候修改为获取androidID
        String  oaid = "";
        // rawOaid must not be null, since equals is called on it directly.
        if (rawOaid.equals("00000000-0000-0000-0000-000000000000")){
            oaid = DeviceConfig.getAndroidId(Utils.getContext());
        }else {
            oaid = rawOaid;
        }
        // The chosen value, either the raw OAID or the Android ID, is what the request parameters
        // are built from.
        HashMap<String, String> map = RequestMapUtils.getInstance().getAsyncInitParams(oaid);
        MultiLogUtil.e(TAG, "asyncInit: "+map.toString() );
        CommonNetworkApi.getService(CommonApi.class).asyncActive(map)
                .compose(CommonNetworkApi.getInstance().applySchedulers(new BaseObserver<BaseResponse<RequestAsyncActiveBody>>() {
                    @Override
                    public void onSuccess(BaseResponse<RequestAsyncActiveBody> resultActiveBodyBaseResponse) {
                        // The response body is not examined; a successful reply only produces a
                        // log line.
                        Log.e(TAG,"asyncInit onSuccess ");

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // 附加观察者 获取数据失败
                        Log.e(TAG,"asyncInit onFailure "+e.getMessage());
                    }
        }));


    }


}
