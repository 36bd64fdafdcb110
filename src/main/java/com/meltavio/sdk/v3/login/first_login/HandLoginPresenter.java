/*
 * Runs each login flow between the login view and the model. Every flow builds its request map
 * through RequestMapUtils and hands the model an observer. On success the observer fills the
 * static HandV3AppConfig fields, saves the account row, updates the view and reports analytics; on
 * failure it notifies the game through HandV3Sdk.sCallback. Those config fields are the state
 * shared between flows: callbackLoginSuccess and setLoginPassword read them, so they assume a
 * login has already succeeded. selectWxLogin chooses between a fresh WeChat authorization and a
 * re-login from the stored account. Helper methods at the end persist a tourist id on external
 * storage and relay the register and failure results to the game.
 */
package com.meltavio.sdk.v3.login.first_login;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.meltavio.mutisdk.library.game.SdkGameParam;
import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.app.GameApplication;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.v3.bean.db.AccountInfo;
import com.meltavio.sdk.v3.bean.result.ResultPhoneLoginBody;
import com.meltavio.sdk.v3.bean.result.ResultTokenLoginBody;
import com.meltavio.sdk.v3.bean.result.ResultWxLoginBody;
import com.meltavio.sdk.v3.common.HandV3Sdk;
import com.meltavio.sdk.v3.config.HandV3AppConfig;
import com.meltavio.sdk.v3.db.AccountDbUtils;
import com.meltavio.sdk.v3.library.network.beans.BaseResponse;
import com.meltavio.sdk.v3.library.network.observer.BaseObserver;
import com.meltavio.sdk.v3.login.HandV3LoginActivity;
import com.meltavio.sdk.v3.upvsersion.UserApkVersion;
import com.meltavio.sdk.v3.utils.L;
import com.meltavio.sdk.v3.utils.RequestMapUtils;
import com.meltavio.sdk.v3.utils.ThinkingAnalyticsUtils;
import com.meltavio.sdk.v3.utils.Utils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class HandLoginPresenter implements HandLogin.Presenter {

   /**
    * The view is both the screen to update and, in selectWxLogin, the object cast to
    * HandV3LoginFragment and closed.
    */
   private HandLogin.View mView;
    private HandLogin.Model mModel;

    public HandLoginPresenter(HandLogin.View view, HandLogin.Model model) {
        this.mView = view;
        this.mModel = model;
        // Hands this presenter back to the view, so constructing the presenter wires both
        // directions.
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    //token登陆流程
    @Override
    public void tokenLogin(final String token) {
         // Sends the app id and the caller's token. The passed-in token, not a value from the
         // response, is what gets saved to config and the database.
         mModel.tokenLogin(
                RequestMapUtils.getInstance().tokenLoginParams(AppUtil.getAppid(GameApplication.getContext()),token),
                 new BaseObserver<BaseResponse<ResultTokenLoginBody>>() {
                     @Override
                     public void onSuccess(BaseResponse<ResultTokenLoginBody> baseResponse) {
                         final ResultTokenLoginBody body = baseResponse.data;
                         //登陆成功后更新配置和数据库

                         HandV3AppConfig.sAppId = AppUtil.getAppid(Utils.getContext());
                         // These static config fields hold the shared login state that
                         // callbackLoginSuccess later packs into the game's bundle.
                         HandV3AppConfig.sUserId = body.getUserId();
                         HandV3AppConfig.sToken = token;//token登陆使用传递的token参数
                         HandV3AppConfig.sThirdName = body.getNickName();
                         HandV3AppConfig.sThirdHeadUrl = body.getWxHeadUrl();
                         HandV3AppConfig.sUserName = body.getUsername();
                         // Example: an isBindMobile value of 1 becomes "1", which is non-empty, so
                         // callbackLoginSuccess includes hasBindMobile. Phone and WeChat logins
                         // set "", so the key is left out for them.
                         HandV3AppConfig.sHasBindMobile = String.valueOf(body.getIsBindMobile());
                         // Records the login way reported by the server, so the bundle's loginWay
                         // entry reflects this login.
                         loginWay(body.getLoginWay());
                         mView.showDialog(body.getUsername());
                         mView.tokenLoginSuccess(body);
                         ThinkingAnalyticsUtils.getInstance().sdk_login_verify("token","success",body.getUserId());
                         // The server's login way decides which type the account row is saved
                         // under and which last-selected type is remembered; any value other than
                         // LOGIN_PHONE is treated as WeChat.
                         if (body.getLoginWay() == SdkGameParam.LOGIN_PHONE){
                             // Saves the row with "token" and the token itself as the selection
                             // pair, leaving the WeChat fields, mobile and code empty.
                             mModel.insertAccoutToDb(body.getUserId(), "", "", "", "", AppUtil.getAppid(Utils.getContext()), token, body.getUsername(), HandV3AppConfig.LOGIN_TYPE_PHONE_LOGIN,"token", new String[]{token});
                             MultiLogUtil.e("==============","GAME_LOGIN_TYPE_PHONE");
                             AppUtil.setLastSelectLoginType(Utils.getContext(), HandV3AppConfig.GAME_LOGIN_TYPE_PHONE);

                         }else{
                             mModel.insertAccoutToDb(body.getUserId(), "", "","", "", AppUtil.getAppid(Utils.getContext()), token, body.getUsername(), HandV3AppConfig.LOGIN_TYPE_WECHAT,"token", new String[]{token});

                             MultiLogUtil.e("==============","GAME_LOGIN_TYPE_WECHAT");

                             AppUtil.setLastSelectLoginType(Utils.getContext(), HandV3AppConfig.GAME_LOGIN_TYPE_WECHAT);

                         }
                     }

                     @Override
                     public void onFailure(Throwable e) {
                        // The game gets a fixed expiry message whatever the actual error was, and
                        // it is told before the view.
                        callbackLoginFail("登录信息过期，请重新登陆!");
                        mView.tokenLoginFail();
                        ThinkingAnalyticsUtils.getInstance().sdk_login_verify("token","fail","");
                     }
                 }
        );
    }


    //手机号登陆流程
    @Override
    public void phoneLogin(final String phoneNumber, final String verificationCode, final int loginStyle) {
        // The params carry the phone number, code and login style exactly as given.
        mModel.phoneLogin(

                RequestMapUtils.getInstance()
                       .phoneLoginParams(phoneNumber,verificationCode,loginStyle),
                new BaseObserver<BaseResponse<ResultPhoneLoginBody>>() {
                    @Override
                    public void onSuccess(BaseResponse<ResultPhoneLoginBody> resultPhoneLoginBodyBaseResponse) {
                        ResultPhoneLoginBody body = resultPhoneLoginBodyBaseResponse.data;
                        //设置 登陆结果到Config中 更新Token和数据库
                        HandV3AppConfig.sAppId = AppUtil.getAppid(Utils.getContext());
                        HandV3AppConfig.sUserId = body.getUserid();
                        HandV3AppConfig.sToken = body.getToken();
                        HandV3AppConfig.sUserName = body.getUsername();
                        // Phone login leaves the bind flag empty, so the login bundle omits
                        // hasBindMobile.
                        HandV3AppConfig.sHasBindMobile = "";
                        loginWay(body.getLoginWay());
                        // Stores the phone number and verification code with the row, selected on
                        // "mobile" with this number, before any view update.
                        mModel.insertAccoutToDb(body.getUserid(), "", "", phoneNumber, verificationCode, AppUtil.getAppid(Utils.getContext()), body.getToken(), body.getUsername(),HandV3AppConfig.LOGIN_TYPE_PHONE_LOGIN,"mobile", new String[]{phoneNumber});

                        //根据是否已注册判断是否是第一次登陆
                        if (body.getHasRegistered().equals("0")) {
                           //第一次 显示设置密码UI
                            mView.showPassword(phoneNumber);
                            // Only this not-registered branch passes hasRegistered to analytics.
                            // The view shows the password form instead of phoneLoginSuccess, so
                            // the greeting waits until setLoginPassword succeeds.
                            ThinkingAnalyticsUtils.getInstance().sdk_login_verify("phone","success",body.getUserid(),body.getHasRegistered());
                        }else{
                            mView.phoneLoginSuccess(body);
                            mView.showDialog(body.getUsername());
                            ThinkingAnalyticsUtils.getInstance().sdk_login_verify("phone","success",body.getUserid());
                        }
                        UserApkVersion.gameLogNew("step4", "点击手机登录成功");

                        // Runs in both branches, but only notifies the game when hasRegistered is
                        // "0".
                        callbackRegister(body.getHasRegistered());


                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // The throwable's message goes to the view and, unchanged, to the game's
                        // failure callback.
                        mView.phoneLoginFail(e.getMessage());
                        UserApkVersion.gameLogNew("step4", "点击手机登录失败:" + e.getMessage());

                        callbackLoginFail(e.getMessage());
                        ThinkingAnalyticsUtils.getInstance().sdk_login_verify("phone","fail","0");
                    }
                }
        );
    }





    //微信登陆流程
    @Override
    public void wxLogin(final String wxAppId, final String wxAppSecret, final String code, final String refToken) {
                // refToken is empty on a first authorization. code is empty when re-logging from a
                // stored account (see selectWxLogin).
                mModel.wxLogin(
                        RequestMapUtils.getInstance().wxLoginParams(wxAppId,wxAppSecret,code,refToken),
                        new BaseObserver<BaseResponse<ResultWxLoginBody>>() {
                    @Override
                    public void onSuccess(BaseResponse<ResultWxLoginBody> baseResponse) {
                      final ResultWxLoginBody body = baseResponse.data;
                      // The row is written before config is updated, keyed on wx_app_id stored as
                      // the app id and secret joined by "&&"; for example "abc" and "xyz" become
                      // "abc&&xyz". The user id column is left empty for this row.
                      mModel.insertAccoutToDb("", wxAppId + "&&" + wxAppSecret,body.getRefToken(),"",code,body.getAppid(),body.getToken(),body.getUsername(),HandV3AppConfig.LOGIN_TYPE_WECHAT, "wx_app_id",new String[]{wxAppId + "&&" + wxAppSecret});
                        Log.e("==============","wx onSuccess");
                      UserApkVersion.gameLogNew("step4", "点击微信登录成功");
                        HandV3AppConfig.sUserName = body.getUsername();
                        HandV3AppConfig.sToken = body.getToken();
                        HandV3AppConfig.sUserId = body.getUserid();
                        // Only the WeChat path also records the SDK version in config.
                        HandV3AppConfig.sSVersion = AppUtil.getSdkVersion(Utils.getContext());
                        HandV3AppConfig.sAppId = AppUtil.getAppid(Utils.getContext());
                        HandV3AppConfig.sThirdName = body.getNickName();
                        HandV3AppConfig.sThirdHeadUrl = body.getWxHeadUrl();
                        HandV3AppConfig.sHasBindMobile = ""; //微信登陆成功后 没有用户是否有手机绑定信息
                       loginWay(body.getLoginWay());
                        //注册回调
                        callbackRegister(body.getHasRegistered());
                            // Unlike phone login, a new WeChat account goes straight to success;
                            // registration only changes the register callback and the analytics
                            // call.
                            mView.showDialog(body.getUsername());
                            mView.wxLoginSuccess();
                        //第一次登陆时上报注册状态
                        if (body.getHasRegistered().equals("0")){
                            ThinkingAnalyticsUtils.getInstance().sdk_login_verify("wx","success",body.getUserid(),body.getHasRegistered());
                        }else {
                            ThinkingAnalyticsUtils.getInstance().sdk_login_verify("wx","success",body.getUserid());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failure message containing the expiry text deletes the stored row
                        // under the same joined key. The next selectWxLogin then finds no saved
                        // account and starts a fresh authorization.
                        if (e.getMessage().contains("过期")){
                            //删除失效数据
                            AccountDbUtils.deleteAccount("wx_app_id=?",new String[]{wxAppId + "&&" + wxAppSecret});
                        }
                        Log.e("==============","onFailure: " + e.getMessage());
                        UserApkVersion.gameLogNew("step4", "点击微信登录失败：" + e.getMessage());
                        callbackLoginFail(e.getMessage());
                        ThinkingAnalyticsUtils.getInstance().sdk_login_verify("wx","fail","");

                    }
                }

        );
    }



    /**
     * 获取验证码 流程
     * @param phoneNumber
     * @param codeType
     */
    @Override
    public void getVificationCode(String phoneNumber, String codeType) {
        // The outcome is only logged; neither branch tells the view or the game whether the code
        // was sent.
        HashMap<String, String> params = RequestMapUtils.getInstance().getVificationParams(phoneNumber,codeType);
        L.e(params.toString());
        mModel.getVerificationCode(params, new BaseObserver<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> stringBaseResponse) {
                L.e("发送成功");
                UserApkVersion.gameLogNew("step3", "获取验证码发送成功");

            }

            @Override
            public void onFailure(Throwable e) {
                L.e("发送失败");
                UserApkVersion.gameLogNew("step3", "获取验证码发送失败：" + e.getMessage());

            }
        });
    }

    //数据库中已有微信账号时直接登陆，否则拉起微信授权
    @Override
    public void selectWxLogin(HandV3LoginActivity activity) {

        AccountInfo dbWxInfo = mModel.getDbWxInfo();
        // A stored row without a wx_app_id counts as no saved account and forces authorization.
        if (dbWxInfo == null || TextUtils.isEmpty(dbWxInfo.getWx_app_id())){
            //第一次调用微信登陆 进行拉起微信客户端授权流程分发
            Log.e("==============","第一次微信登陆");
            IWXAPI wx_api = WXAPIFactory.createWXAPI(activity, AppUtil.getWxid(Utils.getContext()), false);
            // Without the WeChat client installed, the game gets a failure and no request is sent.
            if (!wx_api.isWXAppInstalled()) {
                callbackLoginFail("请安装微信或者升级新版微信");
                return;
            }
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";// 应用授权作用域，如获取用户个人信息则填写snsapi_userinfo
            req.state = "wechat_sdk_demo_test";// 用于保持请求和回调的状态，授权请求后原样带回给第三方

            // The screen is closed right after the request is sent, whatever sendReq returns.
            wx_api.sendReq(req);
            ((HandV3LoginFragment)mView).finish();
        }else {
            //直接进行微信登陆接口调用
            Log.e("==============","第二次微信登陆");
            // Splits the value saved in wxLogin back into its two halves; "abc&&xyz" gives app id
            // "abc" and secret "xyz".
            String[] wxinfo = dbWxInfo.getWx_app_id().split("&&");
            String wxAppid = wxinfo[0];
            String wxAppKey = wxinfo[1];
            // Re-login sends an empty code and the stored refresh token in its place.
            wxLogin(wxAppid,wxAppKey,"",dbWxInfo.getRef_token());
        }

    }


    //第一次登陆成功后 设置密码
    @Override
    public void setLoginPassword(String password) {

        //设置成功后显示登陆成功提示
        mModel.setLoginPassword(
                RequestMapUtils.getInstance().setLoginPasswrod(password
                    ),
                new BaseObserver<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> stringBaseResponse) {
                            // The greeting uses sUserName from config, so this relies on an
                            // earlier successful login having set it.
                            mView.showDialog(HandV3AppConfig.sUserName);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                          // Failures show as a short toast from the application context, not
                          // through the view.
                          Toast.makeText(Utils.getContext(),e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
        );

    }

    //GAME_LOGIN_TYPE 相关都是记录游戏的登录类型，HandV3Sdk.sCallback 标识游戏SDK登陆结果
    //登陆成功给游戏的回调方法
    public void callbackLoginSuccess() {
        // Builds the game's success bundle entirely from the static config fields, so it must run
        // after a success handler has filled them. Any field not set by the latest login keeps
        // whatever config held before.
        Bundle bundle = new Bundle();
        bundle.putString("token",HandV3AppConfig.sToken);
        bundle.putString("userid",HandV3AppConfig.sUserId);
        bundle.putString("appid",HandV3AppConfig.sAppId);
        bundle.putString("username",HandV3AppConfig.sUserName);
        bundle.putString("thirdName",HandV3AppConfig.sThirdName);
        bundle.putString("thirdHeadUrl",HandV3AppConfig.sThirdHeadUrl);
        // Taken from GAME_LOGIN_TYPE_PRESENT, which loginWay(int) sets on each successful login.
        bundle.putInt("loginWay",HandV3AppConfig.GAME_LOGIN_TYPE_PRESENT);
        // The key is added only when the flag is non-empty, which among these flows happens only
        // after a token login.
        if (!TextUtils.isEmpty(HandV3AppConfig.sHasBindMobile)){
            bundle.putString("hasBindMobile",HandV3AppConfig.sHasBindMobile);
        }
        HandV3Sdk.sCallback.onSuccess(HandV3Sdk.CALL_LOGIN_TYPE,bundle);

    }

    //登陆失败给游戏的回调方法
    private void callbackLoginFail(String message) {
        // Failures are reported to the game under the same call type as success and carry only the
        // message.
        HandV3Sdk.sCallback.onFail(HandV3Sdk.CALL_LOGIN_TYPE,message);
    }

    //游客id保存到本地file文件中，sd/Meltavio/touristId.txt
    public void saveUserId(String touristUserId) {
        String dir = "Meltavio";
        try {
            // Writes under a fixed folder at the root of shared external storage. If the folder is
            // missing and can't be created, the id is not saved and no error is reported.
            File sdDir = new File(Environment.getExternalStorageDirectory(), dir);
            if (!sdDir.exists()) {
                if (sdDir.mkdirs()) {//创建目录
                } else {
                    //目录创建失败时不保存
                    return;
                }
            }

            File currentFile = new File(sdDir, "touristId.txt");
            if (!currentFile.exists()) {
                currentFile.createNewFile();
            }
            // Overwrites any previous id. The bytes use the platform default charset, which
            // matches how readUserId decodes them.
            try (FileOutputStream fos = new FileOutputStream(currentFile)) {
                fos.write(touristUserId.getBytes());
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //从文件touristId.txt读取游客id
    public String readUserId() {
        String userId = "";
        // Same path that saveUserId writes to; a missing file yields the empty string.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Meltavio" + File.separator + "touristId.txt";
        File file = new File(path);
        if (!file.exists()) {
            return userId;
        }

        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            // Sizes the buffer from available() and reads once, taking that as the whole file.
            byte[] bytes = new byte[fileInputStream.available()];
            //将该文件流里面的字符读取到相应的byte中
            fileInputStream.read(bytes);
            //将该byte转换为字符串输出
            userId = new String(bytes);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return userId;
    }
    /**
     * Logs the login way reported by the server and stores it as the current game login type.
     */
    private void loginWay(int loginWay) {
        Log.e("=======","登录成功返回的登录方式loginWay:" + loginWay);
        HandV3AppConfig.GAME_LOGIN_TYPE_PRESENT = loginWay;

    }
    /**
     * 未注册时回调游戏注册结果
     */
    public void callbackRegister(String hasRegistered) {
        // Only "0" triggers the register callback, which carries no extra data; null or any other
        // value does nothing.
        if ("0".equals(hasRegistered)) {
            HandV3Sdk.sCallback.onSuccess(HandV3Sdk.CALL_REGISTER_TYPE, null);
        }
    }
}
