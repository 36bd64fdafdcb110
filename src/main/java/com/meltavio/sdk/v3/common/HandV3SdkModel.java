/*
 * Implements the model in two parts. Each request becomes a call on the CommonApi service from
 * CommonNetworkApi, composed with the schedulers transformer built for the caller's observer, and
 * saved accounts are read and written through AccountDbUtils. Real-name, role info, payment,
 * in-game and bind-status requests get their parameter maps from RequestMapUtils. Login,
 * verification-code, phone-binding and password requests send the caller's map unchanged. Each
 * database method calls AccountDbUtils.closeDb after its work, and the read methods also close
 * their cursor.
 */
package com.meltavio.sdk.v3.common;

import android.text.TextUtils;
import android.util.Log;

import com.meltavio.sdk.library.storage.StorageHandler;
import com.meltavio.sdk.v3.api.CommonApi;
import com.meltavio.sdk.v3.bean.db.AccountInfo;
import com.meltavio.sdk.v3.bean.pay.HandPayInfo;
import com.meltavio.sdk.v3.bean.result.ResultBindStatusBody;
import com.meltavio.sdk.v3.bean.result.ResultGetPayParamsBody;
import com.meltavio.sdk.v3.bean.result.ResultInGameBody;
import com.meltavio.sdk.v3.bean.result.ResultIsRealNameBody;
import com.meltavio.sdk.v3.bean.result.ResultPhoneLoginBody;
import com.meltavio.sdk.v3.bean.result.ResultTokenLoginBody;
import com.meltavio.sdk.v3.bean.result.ResultTouristLoginBody;
import com.meltavio.sdk.v3.bean.result.ResultWxLoginBody;
import com.meltavio.sdk.v3.config.HandV3AppConfig;
import com.meltavio.sdk.v3.db.AccountCursorWrapper;
import com.meltavio.sdk.v3.db.AccountDbUtils;
import com.meltavio.sdk.v3.library.network.CommonNetworkApi;
import com.meltavio.sdk.v3.library.network.beans.BaseResponse;
import com.meltavio.sdk.v3.library.network.observer.BaseObserver;
import com.meltavio.sdk.v3.utils.RequestMapUtils;
import com.meltavio.sdk.v3.utils.Utils;

import java.util.HashMap;

public class HandV3SdkModel implements HandV3SdkHandler.Model{
    /**
     * 是否实名
     * @param accessToken
     * @param observer
     */
    @Override
    public void isRealName(String accessToken, BaseObserver<BaseResponse<ResultIsRealNameBody>> observer) {
        // The access token is shaped into a request map by RequestMapUtils rather than sent raw;
        // the method returns nothing, so callers read the outcome from the observer handed to
        // applySchedulers.
        CommonNetworkApi.getService(CommonApi.class).isJustRealName(RequestMapUtils.getInstance().isRealName(accessToken))
                .compose(CommonNetworkApi.getInstance().applySchedulers(observer));
    }
    /**
     * 设置游戏角色
     * @param params
     * @param observer
     */
    @Override
    public void submitRoleInfo(HashMap<String, Object> params, BaseObserver<BaseResponse<String>> observer) {
        // The role map goes through RequestMapUtils.submitRoleInfo first, so the server receives
        // that method's map, not the caller's map as is.
        CommonNetworkApi.getService(CommonApi.class).submitRoleInfo(RequestMapUtils.getInstance().submitRoleInfo(params))
                .compose(CommonNetworkApi.getInstance().applySchedulers(observer));
    }

    @Override
    public void getPayParamsBody(HandPayInfo data, BaseObserver<BaseResponse<ResultGetPayParamsBody>> observer) {
        // HandPayInfo is converted to the request map by RequestMapUtils.getPayParams before the
        // call.
        CommonNetworkApi.getService(CommonApi.class).getPayParams(RequestMapUtils.getInstance().getPayParams(data))
        .compose(CommonNetworkApi.getInstance().applySchedulers(observer));
    }

    /**
     * inGame
     *
     * @param observer
     */
    @Override
    public void inGame(BaseObserver<BaseResponse<ResultInGameBody>> observer) {
        // The in-game map is built once for this log line and again for the request below.
        Log.e("==============", "inGame(): " + RequestMapUtils.getInstance().inGame());
        CommonNetworkApi.getService(CommonApi.class).inGame(RequestMapUtils.getInstance().inGame())
                .compose(CommonNetworkApi.getInstance().applySchedulers(observer));
    }

    /**
     * 获取绑定状态
     *
     * @param observer
     */
    @Override
    public void queryBindStatus(BaseObserver<BaseResponse<ResultBindStatusBody>> observer) {
        // There is no caller input; the bind-status request map comes entirely from
        // RequestMapUtils.queryBindStatus().
        CommonNetworkApi.getService(CommonApi.class).queryBindStatus(RequestMapUtils.getInstance().queryBindStatus())
                .compose(CommonNetworkApi.getInstance().applySchedulers(observer));
    }

    @Override
    public void getVerificationCode(HashMap<String, String> params, BaseObserver<BaseResponse<String>> observer) {
        // Unlike the calls above, the caller's map is sent as given, so any fields the endpoint
        // needs have to be in it already.
        CommonNetworkApi.getService(CommonApi.class).getVerificationCode(params)
                .compose(CommonNetworkApi.getInstance().applySchedulers(observer));
    }

    @Override
    public void bindPhone(HashMap<String, String> params, BaseObserver<BaseResponse<String>> observer) {
        // Sent to the bindMobile endpoint of CommonApi.
        CommonNetworkApi.getService(CommonApi.class).bindMobile(params)
                .compose(CommonNetworkApi.getInstance().applySchedulers(observer));
    }

    @Override
    public void setLoginPassword(HashMap<String, String> params, BaseObserver<BaseResponse<String>> observer) {
        CommonNetworkApi.getService(CommonApi.class).setLoginPassword(params)
                .compose(CommonNetworkApi.getInstance().applySchedulers(observer));
    }

    /**
     * 游客登录
     * @param params
     * @param observer
     */
    @Override
    public void touristLogin(HashMap<String, String> params, BaseObserver<BaseResponse<ResultTouristLoginBody>> observer) {
        // Like the code and phone calls, the login requests send the caller's map unchanged.
        CommonNetworkApi.getService(CommonApi.class).touristLogin(params)
                .compose(CommonNetworkApi.getInstance().applySchedulers(observer));
    }

    /**
     * 手机登录
     * @param params
     * @param observer
     */
    @Override
    public void phoneLogin(HashMap<String, String> params, BaseObserver<BaseResponse<ResultPhoneLoginBody>> observer) {
        CommonNetworkApi.getService(CommonApi.class).phoneLogin(params)
                .compose(CommonNetworkApi.getInstance().applySchedulers(observer));
    }

    /**
     * 微信登录
     * @param params
     * @param observer
     */
    @Override
    public void wxLogin(HashMap<String, String> params, BaseObserver<BaseResponse<ResultWxLoginBody>> observer) {
        CommonNetworkApi.getService(CommonApi.class).wxLogin(params)
                .compose(CommonNetworkApi.getInstance().applySchedulers(observer));
    }

    /**
     * tokenLogin
     *
     * @param params
     * @param observer
     */
    @Override
    public void tokenLogin(HashMap<String, String> params, BaseObserver<BaseResponse<ResultTokenLoginBody>> observer) {
        CommonNetworkApi.getService(CommonApi.class).tokenLogin(params)
                .compose(CommonNetworkApi.getInstance().applySchedulers(observer));
    }

    /**
     * 添加账号到db
     * @param userId
     * @param wxAppId
     * @param refreshToken
     * @param mobile
     * @param code
     * @param appId
     * @param token
     * @param userName
     * @param loginType
     * @param selection
     * @param selArg
     */
    @Override
    public void insertAccoutToDb(String userId, String wxAppId, String refreshToken, String mobile, String code, String appId, String token, String userName, String loginType, String selection, String[] selArg) {
        // selection and selArg go to insertOrUpdateAccount together with the column values, and
        // the database is closed right after that call returns.
        AccountDbUtils.insertOrUpdateAccount(userId, wxAppId, refreshToken, mobile, code, appId, token, userName, loginType, selection, selArg);
        AccountDbUtils.closeDb();
    }

    /**
     * 获取最后一次登录的账号
     * @return
     */
    @Override
    public AccountInfo getLastLoginAccount() {
        // Accounts are queried in descending order, so the first row is the one treated as the
        // last login. The cursor is built outside the try, so a query failure reaches the caller.
        AccountCursorWrapper cursorWrapper = new AccountCursorWrapper(AccountDbUtils.queryAllAccountDesc());
        // On an empty result moveToFirst returns false and that result is ignored; any exception
        // from the read below is swallowed and null is returned.
        cursorWrapper.moveToFirst();
        AccountInfo accountInfo = null;
        try {
            accountInfo = cursorWrapper.getAccountInfo();
        } catch (Exception e) {

        } finally {
            // Cursor and database are closed whether or not the read succeeded.
            cursorWrapper.close();
            AccountDbUtils.closeDb();
        }
        return accountInfo;
    }

    @Override
    public AccountInfo getAccountInfo(String loginType) {
        AccountCursorWrapper cursorWrapper = null;
        try {
            // The login type is bound as the argument to the login_type=? selection, and only the
            // first matching row is read.
            cursorWrapper = new AccountCursorWrapper(AccountDbUtils.queryAccount("login_type=?", new String[]{loginType}));
            cursorWrapper.moveToFirst();
            return cursorWrapper.getAccountInfo();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursorWrapper != null) {
                cursorWrapper.close();
            }
            AccountDbUtils.closeDb();
        }
        // Reached only when the query or the read threw.
        return null;
    }

    @Override
    public void deleteDbUser(String selection, String[] selectedArgs) {
        try {
            // Exceptions from the delete are not caught and reach the caller, but the finally
            // block still closes the database.
            AccountDbUtils.deleteAccount(selection, selectedArgs);
        } finally {
            AccountDbUtils.closeDb();
        }
    }

    @Override
    public String getUserId() {
        // The user_id stored under the tourist login_type is tried first.
        AccountInfo touristAcc = getAccountInfo(HandV3AppConfig.LOGIN_TYPE_TOURIST);
        String userId = "";
        if (touristAcc != null) {
            userId = touristAcc.getUser_id();
        }

        // TextUtils.isEmpty covers a missing account as well as a null or empty user_id, so any of
        // these falls back to the touristId.txt file.
        if (TextUtils.isEmpty(userId)) {
            try {
                // If this read throws, the error is printed and the value from the account row,
                // which may be empty or null, is returned.
                userId = StorageHandler.getInstance().readFromExternalFilesDir(Utils.getContext(), "touristId.txt");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return userId;
    }
}
