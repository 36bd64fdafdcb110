/*
 * Does the data work behind the login contract. Five methods send a parameter map to the matching
 * remote endpoint and pass the outcome to the given observer; the rest read or write the local
 * account table. Each method that touches the database closes it before returning. The query
 * methods take the first row of their result and treat any failure as no result. getUserId adds a
 * file fallback on top of the tourist lookup.
 */
package com.meltavio.sdk.v3.login.first_login;

import android.text.TextUtils;

import com.meltavio.sdk.library.storage.StorageHandler;
import com.meltavio.sdk.v3.api.CommonApi;
import com.meltavio.sdk.v3.bean.db.AccountInfo;
import com.meltavio.sdk.v3.bean.result.ResultPhoneLoginBody;
import com.meltavio.sdk.v3.bean.result.ResultTokenLoginBody;
import com.meltavio.sdk.v3.bean.result.ResultWxLoginBody;
import com.meltavio.sdk.v3.config.HandV3AppConfig;
import com.meltavio.sdk.v3.db.AccountCursorWrapper;
import com.meltavio.sdk.v3.db.AccountDbUtils;
import com.meltavio.sdk.v3.library.network.CommonNetworkApi;
import com.meltavio.sdk.v3.library.network.beans.BaseResponse;
import com.meltavio.sdk.v3.library.network.observer.BaseObserver;
import com.meltavio.sdk.v3.utils.Utils;

import java.util.HashMap;

/**接口层*/
public class HandLoginModel implements HandLogin.Model{

    @Override
    public void tokenLogin(HashMap<String, String> params, BaseObserver<BaseResponse<ResultTokenLoginBody>> observer) {
        // Builds the endpoint call and composes it with the transformer from
        // applySchedulers(observer). The composed stream is not returned, so results reach the
        // caller only through observer. The four network methods below follow the same pattern.
        CommonNetworkApi.getService(CommonApi.class).
                tokenLogin(params).
                compose(CommonNetworkApi.getInstance().applySchedulers(observer));
    }

    @Override
    public void phoneLogin(HashMap<String, String> params,BaseObserver<BaseResponse<ResultPhoneLoginBody>> observer) {
        CommonNetworkApi.getService(CommonApi.class).
                phoneLogin(params).
                compose(CommonNetworkApi.getInstance().applySchedulers(observer));
    }
    @Override
    public void getVerificationCode(HashMap<String, String> params, BaseObserver<BaseResponse<String>> observer) {
        CommonNetworkApi.getService(CommonApi.class).
                getVerificationCode(params).
                compose(CommonNetworkApi.getInstance().applySchedulers(observer));
    }

    @Override
    public void wxLogin(HashMap<String, String> params, BaseObserver<BaseResponse<ResultWxLoginBody>> observer) {
        CommonNetworkApi.getService(CommonApi.class).
                wxLogin(params).
                compose(CommonNetworkApi.getInstance().applySchedulers(observer));
    }

    @Override
    public void setLoginPassword(HashMap<String, String> params,BaseObserver<BaseResponse<String>> observer) {
        CommonNetworkApi.getService(CommonApi.class).
                setLoginPassword(params).
                compose(CommonNetworkApi.getInstance().applySchedulers(observer));
    }

    @Override
    public void insertAccoutToDb(String user_id, String wx_app_id, String ref_token, String mobile, String code, String appId, String token, String userName, String loginType, String selection, String[] selectArg) {
        // The selection and selectArg pair is passed through unchanged; the presenter uses it to
        // name the column and value that identify the account.
        AccountDbUtils.insertOrUpdateAccount(user_id,wx_app_id,ref_token,mobile,code,appId,token,userName, loginType,selection, selectArg);
        // Closes the database right after the write, as the other methods here do after each
        // access.
        AccountDbUtils.closeDb();
    }

    @Override
    public AccountInfo getLastLoginAccount() {
        // The query lists all accounts in descending order, and only the first row of that listing
        // is read.
        AccountCursorWrapper cursorWrapper = new AccountCursorWrapper(AccountDbUtils.queryAllAccountDesc());
        cursorWrapper.moveToFirst();
        AccountInfo accountInfo = null;

        try {
            // If the table is empty or the row can't be read, the exception is swallowed and
            // accountInfo stays null.
            accountInfo = cursorWrapper.getAccountInfo();
        } catch (Exception e) {

        }finally {
            // Both the cursor and the database are released even when the read fails.
            cursorWrapper.close();
            AccountDbUtils.closeDb();
        }
        return accountInfo;
    }

    //微信登陆时

    @Override
    public AccountInfo getDbWxInfo() {
        AccountInfo wxInfo = null;
        AccountCursorWrapper cursorWrapper = null;
        try {
                 // Matches only rows whose login_type is the WeChat type; if there are several,
                 // the first one returned wins.
                 cursorWrapper = new AccountCursorWrapper(AccountDbUtils.queryAccount("login_type=?", new String[]{HandV3AppConfig.LOGIN_TYPE_WECHAT}));

                cursorWrapper.moveToFirst();

                wxInfo = cursorWrapper.getAccountInfo();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursorWrapper != null)
                cursorWrapper.close();

                AccountDbUtils.closeDb();
        }


        // Null when no WeChat row exists or reading it throws.
        return wxInfo;

    }

    //查询游客用户id
    @Override
    public String getDbUserId() {
        String id = "";
        AccountCursorWrapper cursorWrapper = null;
        try {
            // Same lookup as getDbWxInfo, but for the tourist login type.
            cursorWrapper = new AccountCursorWrapper(AccountDbUtils.queryAccount("login_type=?", new String[]{HandV3AppConfig.LOGIN_TYPE_TOURIST}));

            cursorWrapper.moveToFirst();

            AccountInfo accountInfo = cursorWrapper.getAccountInfo();
            // Any exception along the way, such as a missing tourist row making accountInfo null,
            // is caught, and id stays the empty string.
            id = accountInfo.getUser_id();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursorWrapper != null)
                cursorWrapper.close();

            AccountDbUtils.closeDb();
        }


        return id;
    }

    //获取用户id，数据库中没有时从文件读取
    @Override
    public String getUserId() {

        // A null or empty id from the database falls through to the file copy.
        String id = getDbUserId();
        if (!TextUtils.isEmpty(id)){
            return id;
        }else {
            try {
                // Reads touristId.txt from the app's external files directory. If that throws, the
                // empty value from the database is returned.
                id = StorageHandler.getInstance().readFromExternalFilesDir(Utils.getContext(), "touristId.txt");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return id;
        }
    }
}
