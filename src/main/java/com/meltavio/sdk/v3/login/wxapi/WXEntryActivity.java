/*
 * Receives WeChat SDK results and either closes a mini-program payment or completes a WeChat
 * login. onCreate passes the launch intent to IWXAPI.handleIntent, which calls back into onResp.
 * For a login, onResp builds a WxLoginPresenter and hands it the auth code. On success the
 * presenter calls showDialog, which shows a logging-in dialog and starts two closers: a delayed
 * Handler message and a 2-second Rx timer. Choosing switch account in that dialog stops both
 * closers. A static Handler reaches the activity and the dialog through static fields, and
 * onDestroy clears those fields.
 */
package com.meltavio.sdk.v3.login.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.v3.common.HandV3Sdk;
import com.meltavio.sdk.v3.config.HandV3AppConfig;
import com.meltavio.sdk.v3.login.HandV3LoginActivity;
import com.meltavio.sdk.v3.pay.HandV3PayActivity;
import com.meltavio.sdk.v3.upvsersion.UserApkVersion;
import com.meltavio.sdk.v3.utils.ThinkingAnalyticsUtils;
import com.meltavio.sdk.v3.utils.Utils;
import com.meltavio.sdk.v3.view.HandV3LoggingInDialog;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.concurrent.TimeUnit;

public class WXEntryActivity extends Activity implements WxLogin.View, IWXAPIEventHandler {
    private static final String TAG = "====";
    private IWXAPI    api;
    private WxLogin.Presenter mPresenter;

    /**
     * Sent in arg1 so handleMessage can recognise the delayed-close message; messages with any
     * other arg1 are ignored.
     */
    private static final int MESSAGE_CODE = 614;

    /**
     * These are static so the static mHandler can reach them. onDestroy sets them back to null
     * only while they still belong to the instance being destroyed.
     */
    private static WXEntryActivity mActivity;
    private static HandV3LoggingInDialog mDialog;

    /**
     * Set true by switch account so neither closer dismisses the dialog or finishes the activity;
     * showDialog sets it back to false.
     */
    private static boolean isCancel = false;

    /**
     * Disposed in onDestroy so the timer cannot fire after this activity is destroyed.
     */
    private Disposable mCloseTimer;

    @Override
    public void showDialog(String username) {
        // Each call creates a new dialog and replaces the static reference, so the closers act on
        // the newest dialog.
        mDialog = new HandV3LoggingInDialog(WXEntryActivity.this);
        mDialog.show();
        mDialog.setListener(new HandV3LoggingInDialog.OnSwitchAccountListener() {
            @Override
            public void onClick(HandV3LoggingInDialog dialog) {
                //切换账号
                Log.e("==============", "wx onClick: 切换账号");
                mDialog.dismiss();
                HandV3AppConfig.sIsChangeAccount = true;
                startLogin(WXEntryActivity.this);
                // With this flag set, the delayed message and the timer both skip dismiss and
                // finish, so this activity is not closed by them.
                isCancel = true;
            }
        });

        // Cleared before the closers are scheduled, so a switch-account choice made for an earlier
        // dialog cannot suppress them.
        isCancel = false;
        mDialog.setAccount(username);

        Message message = Message.obtain();
        message.arg1 = MESSAGE_CODE;
        // sendMessageDelayed takes milliseconds, so the integer resource is read as a delay in ms.
        // Whichever of this message and the 2-second timer fires first closes the dialog and the
        // activity. onDestroy cancels the other if it has not fired yet.
        mHandler.sendMessageDelayed(message, Utils.getInt(Utils.getIdentifier("hand_v3_delayed_login_duration", "integer")));

        // The timer emits once after 2 seconds and is delivered on the main thread, the same
        // thread the Handler and the dialog click use.
        mCloseTimer = Observable.timer(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (!isCancel) {
                    //隐藏正在登陆弹窗
                    mDialog.dismiss();
                    mActivity.finish();
                }
            }
        });
    }

    /**
     * Bound to the main looper. It has no reference to an instance, so it works through the static
     * mActivity, mDialog and isCancel.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == MESSAGE_CODE) { //延迟关闭正在登陆页面
                if (!isCancel) {
                    //隐藏正在登陆弹窗
                    mDialog.dismiss();
                    mActivity.finish();
                }
            }
            super.handleMessage(msg);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Utils.getIdentifier("hand_v3_activity_wxentry", "layout"));
        mActivity = this;
        // iwx  appid
        api = WXAPIFactory.createWXAPI(this, AppUtil.getWxid(this), false);
        try {
            // handleIntent returns false when the intent is not a WeChat message, and the activity
            // then finishes. Otherwise the result arrives through onReq or onResp on this handler.
            boolean result = api.handleIntent(getIntent(), this);
            if (!result) {
                // 参数不正确
                finish();
            }
        } catch (Exception e) {
            // Exceptions are only printed, and the activity stays open.
            e.printStackTrace();
        }
    }

    private void init() {
        // The presenter's constructor calls setPresenter on this activity, so this assignment is
        // how mPresenter gets set.
        new WxLoginPresenter(this, new WxLoginModel());
    }

    //授权回复：
    private void handIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        // Rebuilds the auth response from the activity's intent extras to read errCode and the
        // one-time code.
        SendAuth.Resp resp = new SendAuth.Resp(extras);
        Log.e(TAG, "WXEntryActivity ErrCode" + resp.errCode);
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // Sends the app id, the key, the auth code and an empty refresh token.
            mPresenter.wxLogin(AppUtil.getWxid(Utils.getContext()), AppUtil.getWxKey(Utils.getContext()), resp.code, "");  //登录请求
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            UserApkVersion.gameLogNew("step4", "点击微信登录失败:取消登录");
            // A cancel and any other error report different messages and log text, but both record
            // a failed login and finish.
            callbackLoginFail("取消登陆");
            ThinkingAnalyticsUtils.getInstance().sdk_login("wx", "fail", "0");
            finish();
        } else {
            UserApkVersion.gameLogNew("step4", "点击微信登录失败:拒绝授权");
            callbackLoginFail("登录失败");
            ThinkingAnalyticsUtils.getInstance().sdk_login("wx", "fail", "0");
            finish();
        }
    }


    @Override
    public void setPresenter(WxLogin.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // A mini-program response is logged, then this activity finishes and
        // HandV3PayActivity.handPayClose is called. No login work is done.
        if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {//小程序处理
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) baseResp;
            String extraData = launchMiniProResp.extMsg;

            Log.e("=====", "小程序==" + extraData);
            finish();
            HandV3PayActivity.handPayClose();
        } else {
            Log.e("=====", "不是小程序==");
            // init has to run first so that mPresenter exists when handIntent takes the ERR_OK
            // branch.
            init();
            handIntent(this.getIntent());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCloseTimer != null) {
            mCloseTimer.dispose();
        }
        // An older instance being destroyed leaves the statics alone when a newer instance has
        // already replaced them. removeCallbacksAndMessages(null) removes every pending message on
        // mHandler.
        if (mActivity == this) {
            mHandler.removeCallbacksAndMessages(null);
            mActivity = null;
            mDialog = null;
        }
    }

    private void callbackLoginFail(String msg) {
        // Relies on HandV3Sdk.sCallback already being set.
        HandV3Sdk.sCallback.onFail(HandV3Sdk.CALL_LOGIN_TYPE, msg);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finishActivity() {
        Log.e(TAG, "WXEntryActivity finishActivity");
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Opens HandV3LoginActivity with SHOW_LOGIN_INDEX, stored under an extra key read from a
     * string resource.
     */
    public static void startLogin(Activity activity) {
        Intent intent = new Intent(activity, HandV3LoginActivity.class);
        intent.putExtra(Utils.getString(Utils.getIdentifier("hand_v3_handler_start_fragment_key_show", "string")), HandV3Sdk.SHOW_LOGIN_INDEX);
        activity.startActivity(intent);
    }


}
