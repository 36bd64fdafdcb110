/*
 * Carries out WxLogin.Model. The login request goes through CommonApi with the shared network
 * scheduling, and account rows go to AccountDbUtils.
 */
package com.meltavio.sdk.v3.login.wxapi;

import com.meltavio.sdk.v3.api.CommonApi;
import com.meltavio.sdk.v3.bean.result.ResultWxLoginBody;
import com.meltavio.sdk.v3.db.AccountDbUtils;
import com.meltavio.sdk.v3.library.network.CommonNetworkApi;
import com.meltavio.sdk.v3.library.network.beans.BaseResponse;
import com.meltavio.sdk.v3.library.network.observer.BaseObserver;

import java.util.HashMap;

public class WxLoginModel implements WxLogin.Model {

    @Override
    public void wxLogin(HashMap<String, String> map, BaseObserver<BaseResponse<ResultWxLoginBody>> observer) {
        // The observer goes into applySchedulers, and the result of compose is not subscribed
        // here, so delivery to the observer depends on that transformer.
        CommonNetworkApi.getService(CommonApi.class).wxLogin(map).compose(CommonNetworkApi.getInstance().applySchedulers(observer));
    }

    @Override
    public void insertAccoutToDb(String user_id,String wx_app_id,String ref_token,String mobile,String code,String appid,String token,
                                 String user_name,String login_type,String selection, String[] selectArg){
                                 AccountDbUtils.insertOrUpdateAccount(user_id,wx_app_id,ref_token,mobile, code, appid,token,user_name,login_type,selection,selectArg);
                                 // The database is closed after every insert or update, once per
                                 // call.
                                 AccountDbUtils.closeDb();
    }
}
