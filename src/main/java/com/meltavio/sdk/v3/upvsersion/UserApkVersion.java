/*
 * Sends three kinds of report to the server: the user's app version, a pay-order log, and a tagged
 * game log. Each method builds its request map from the RequestMapUtils singleton and calls the
 * matching CommonApi endpoint through CommonNetworkLogApi's service. The call is composed with the
 * applySchedulers transformer, wrapped around a BaseObserver. The outcome is only written to the
 * log: the message on success, the error message on failure. Nothing is returned to the caller or
 * retried.
 */
package com.meltavio.sdk.v3.upvsersion;

import android.util.Log;

import com.meltavio.sdk.v3.api.CommonApi;
import com.meltavio.sdk.v3.library.network.CommonNetworkLogApi;
import com.meltavio.sdk.v3.library.network.beans.BaseLogResponse;
import com.meltavio.sdk.v3.library.network.observer.BaseObserver;
import com.meltavio.sdk.v3.utils.RequestMapUtils;

import java.util.HashMap;

public class UserApkVersion {

    /**
     * The map comes from userapkversionMap and is posted to upUserApkVersion.
     */
    public static void upUserApkVersion() {
        HashMap<String, String> map = RequestMapUtils.getInstance().userapkversionMap();
        CommonNetworkLogApi.getService(CommonApi.class)
                .upUserApkVersion(map)
                .compose(CommonNetworkLogApi.getInstance().applySchedulers(new BaseObserver<BaseLogResponse<String>>() {
                    @Override
                    public void onSuccess(BaseLogResponse<String> response) {
                        Log.e("====", "upUserApkVersion onSuccess: " + response.msg);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Log.e("====", "upUserApkVersion onFailure: " + e.getMessage());
                    }
                }));

    }

    /**
     * The map comes from payLogMap, with no arguments, and is sent to upPayLog.
     */
    public static void upLogPayOrder() {
        HashMap<String, String> map = RequestMapUtils.getInstance().payLogMap();
        CommonNetworkLogApi.getService(CommonApi.class)
                .upPayLog(map)
                .compose(CommonNetworkLogApi.getInstance().applySchedulers(new BaseObserver<BaseLogResponse<String>>() {
                    @Override
                    public void onSuccess(BaseLogResponse<String> response) {
                        Log.e("====", "upLogPayOrder onSuccess: " + response.msg);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Log.e("====", "upLogPayOrder onFailure: " + e.getMessage());
                    }
                }));

    }


    /**
     * tag and content are passed to RequestMapUtils.gameLogNew to build the map, then sent to the
     * gameLogNew endpoint.
     */
    public static void gameLogNew(String tag, String content) {
        HashMap<String, String> map = RequestMapUtils.getInstance().gameLogNew(tag,content);
        CommonNetworkLogApi.getService(CommonApi.class)
                .gameLogNew(map)
                .compose(CommonNetworkLogApi.getInstance().applySchedulers(new BaseObserver<BaseLogResponse<String>>() {
                    @Override
                    public void onSuccess(BaseLogResponse<String> response) {
                        Log.e("====", "gameLogNew onSuccess: " + response.msg);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Log.e("====", "gameLogNew onFailure: " + e.getMessage());
                    }
                }));

    }
}
