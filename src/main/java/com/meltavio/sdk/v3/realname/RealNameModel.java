/*
 * Sends the real-name request by calling CommonApi.realName with the given map, and attaches the
 * caller's observer through applySchedulers. Results therefore arrive through the observer, not as
 * a return value.
 */
package com.meltavio.sdk.v3.realname;

import com.meltavio.sdk.v3.api.CommonApi;
import com.meltavio.sdk.v3.bean.result.ResultRemaStatusBody;
import com.meltavio.sdk.v3.library.network.CommonNetworkApi;
import com.meltavio.sdk.v3.library.network.beans.BaseResponse;
import com.meltavio.sdk.v3.library.network.observer.BaseObserver;

import java.util.HashMap;

public class RealNameModel implements RealName.Model {
    @Override
    public void realname(HashMap<String, String> map, BaseObserver<BaseResponse<ResultRemaStatusBody>> observer) {
        CommonNetworkApi.getService(CommonApi.class).realName(map).compose
                (CommonNetworkApi.getInstance().<BaseResponse<ResultRemaStatusBody>>applySchedulers(observer));
    }
}
