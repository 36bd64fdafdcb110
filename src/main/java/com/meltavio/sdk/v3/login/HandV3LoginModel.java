/*
 * Implements the login model. Each of the three network logins builds a request on the CommonApi
 * service and passes it through the network API's scheduler transformer to the caller's observer,
 * which receives the result asynchronously. Account storage goes through AccountDbUtils, and each
 * storage method closes the database once its work is done.
 */
package com.meltavio.sdk.v3.login;

import android.util.Log;

import com.meltavio.sdk.v3.api.CommonApi;
import com.meltavio.sdk.v3.bean.db.AccountInfo;
import com.meltavio.sdk.v3.bean.result.ResultPhoneLoginBody;
import com.meltavio.sdk.v3.bean.result.ResultTokenLoginBody;
import com.meltavio.sdk.v3.bean.result.ResultWxLoginBody;
import com.meltavio.sdk.v3.db.AccountCursorWrapper;
import com.meltavio.sdk.v3.db.AccountDbUtils;
import com.meltavio.sdk.v3.library.network.CommonNetworkApi;
import com.meltavio.sdk.v3.library.network.beans.BaseResponse;
import com.meltavio.sdk.v3.library.network.observer.BaseObserver;

import java.util.HashMap;

public class HandV3LoginModel implements HandV3Login.Model {


    @Override
    public void phoneLogin(HashMap<String, String> params, BaseObserver<BaseResponse<ResultPhoneLoginBody>> baseObserver) {
        CommonNetworkApi.getService(CommonApi.class).phoneLogin(params)
                .compose(CommonNetworkApi.getInstance().applySchedulers(baseObserver));
    }

    @Override
    public void wxLogin(HashMap<String, String> params, BaseObserver<BaseResponse<ResultWxLoginBody>> baseObserver) {
        CommonNetworkApi.getService(CommonApi.class).wxLogin(params)
                .compose(CommonNetworkApi.getInstance().applySchedulers(baseObserver));
    }


    @Override
    public void insertAccoutToDb(String userId, String wx_app_id,String refToken, String mobile, String code, String appId, String token, String userName, String login_type, String whereClause, String[] whereArgs) {
        // whereClause and whereArgs pick the row to update, and the database is closed right after
        // the write.
        AccountDbUtils.insertOrUpdateAccount(userId, wx_app_id,refToken, mobile, code, appId, token, userName, login_type, whereClause, whereArgs);
        // close database connection
        AccountDbUtils.closeDb();
    }
    @Override
    public AccountInfo getLastLoginAccount() {
        // The first row of the descending query is taken as the last login account.
        AccountCursorWrapper cursorWrapper = new AccountCursorWrapper(AccountDbUtils.queryAllAccountDesc());
        cursorWrapper.moveToFirst();
        AccountInfo account = null;
        try {
            // Any exception from reading the row, such as one caused by an empty result, is
            // dropped, and null is returned to mean no stored account.
            account = cursorWrapper.getAccountInfo();
        } catch (Exception e) {

        } finally {
            // The cursor and the database are closed on every path, including the failing one.
            cursorWrapper.close();
            AccountDbUtils.closeDb();
        }
        return account;
    }

    @Override
    public void tokenLogin(HashMap<String, String> params, BaseObserver<BaseResponse<ResultTokenLoginBody>> baseObserver) {
        CommonNetworkApi.getService(CommonApi.class).tokenLogin(params)
                .compose(CommonNetworkApi.getInstance().applySchedulers(baseObserver));
    }

    @Override
    public void deleteDbUser() {
        try {
            // A null clause and null args are passed, which is the SQLite form for deleting all
            // rows, not only the expired user.
            AccountDbUtils.deleteAccount(null, null);
        }catch (Exception e){
            Log.e("okhttp======", "deleteDbUser: " + e.getMessage());
        }finally {
            AccountDbUtils.closeDb();
        }
    }
}
