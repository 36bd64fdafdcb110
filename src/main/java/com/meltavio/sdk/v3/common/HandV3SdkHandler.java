/*
 * Defines the contract between the SDK's model, view and presenter for login, real-name checks,
 * role submission, payment parameters, bind status and saved accounts. Model methods send server
 * requests and report the outcome through the BaseObserver passed in, while its account methods
 * return results directly from local storage. Presenter methods mostly take an Activity and return
 * nothing; the real-name check receives an ICallBack instead. View is tied to Presenter through
 * BaseView's type argument.
 */
package com.meltavio.sdk.v3.common;

import android.app.Activity;

import com.meltavio.sdk.v3.base.BasePresenter;
import com.meltavio.sdk.v3.base.BaseView;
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
import com.meltavio.sdk.v3.library.network.beans.BaseResponse;
import com.meltavio.sdk.v3.library.network.observer.BaseObserver;
import com.meltavio.sdk.v3.result.ICallBack;

import java.util.HashMap;

public interface HandV3SdkHandler {
    /**
     * Each server request takes its input as a map, a token string or HandPayInfo, and a
     * BaseObserver typed to the expected response body; queryBindStatus and inGame take no input.
     * The last five methods work on locally saved accounts instead.
     */
    interface Model{
        // 游客登录
        void touristLogin(HashMap<String, String> params, BaseObserver<BaseResponse<ResultTouristLoginBody>> observer);
        // 手机登录
        void phoneLogin(HashMap<String, String> params, BaseObserver<BaseResponse<ResultPhoneLoginBody>> observer);
        // 微信登录
        void wxLogin(HashMap<String, String> params, BaseObserver<BaseResponse<ResultWxLoginBody>> observer);
        // tokenLogin
        void tokenLogin(HashMap<String, String> params, BaseObserver<BaseResponse<ResultTokenLoginBody>> observer);
        // 是否实名
        void isRealName(String accessToken, BaseObserver<BaseResponse<ResultIsRealNameBody>> observer);
        // 查询绑定状态
        void queryBindStatus(BaseObserver<BaseResponse<ResultBindStatusBody>> observer);
        // 设置角色信息
        void submitRoleInfo(HashMap<String, Object> params, BaseObserver<BaseResponse<String>> observer);
        // 要支付的参数
        void getPayParamsBody(HandPayInfo data, BaseObserver<BaseResponse<ResultGetPayParamsBody>> observer);
        // 进入游戏
        void inGame(BaseObserver<BaseResponse<ResultInGameBody>> observer);
        // 获取验证码
        void getVerificationCode(HashMap<String, String> params, BaseObserver<BaseResponse<String>> observer);
        // 绑定手机号
        void bindPhone(HashMap<String, String> params, BaseObserver<BaseResponse<String>> observer);
        // 设置登录密码
        void setLoginPassword(HashMap<String, String> params, BaseObserver<BaseResponse<String>> observer);

        String getUserId();

        /**
         * selection and selArg pick the existing row and are passed on, with the column values, to
         * AccountDbUtils.insertOrUpdateAccount in the model.
         */
        void insertAccoutToDb(String userId, String wxAppId, String refreshToken, String mobile, String code, String appId, String token, String userName, String loginType, String selection, String[] selArg);
        AccountInfo getLastLoginAccount();
        /**
         * loginType is matched against the login_type column; the model returns null when no row
         * is read or the query fails.
         */
        AccountInfo getAccountInfo(String loginType);
        void deleteDbUser(String selection,String[] selectedArgs);
    }
    interface View extends BaseView<Presenter> {
    }
    /**
     * Mirrors the model's account reads, but its login, payment and bind-status calls take an
     * Activity and return void.
     */
    interface Presenter extends BasePresenter{
        AccountInfo getLastLoginAccount();
        AccountInfo getAccountInfo(String loginType);
        void clearAccount();
        void isRealName(ICallBack<ResultIsRealNameBody> callBack);
        // 设置游戏角色
        void submitRoleInfo(HashMap<String, Object> roleInfoMap);
        // 游客登录
        void touristLogin(Activity activity);
        // 微信登录
        void wxLogin(Activity activity);
        void getPayParamsBody(Activity context, HandPayInfo payInfo);
        void queryBindStatus(Activity activity, int isUpdate);
        // 进入游戏校验
        void inGame(Activity activity);
        /**
         * loginType here is an int, while the model's account lookups key on a String login type.
         */
        void tokenLogin(Activity activity, int loginType);
    }
}
