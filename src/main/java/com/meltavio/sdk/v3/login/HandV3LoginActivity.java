/*
 * Hosts the login screen and chooses its first step from an intent extra: start a presenter that
 * tries token login with the last stored account or falls back to phone auth, or show the login
 * fragment directly. When a login succeeds, showDialog shows a logging-in dialog and posts a
 * delayed message. If switch account is not pressed before that message fires, the handler sends
 * the stored bundle to the SDK success callback and finishes the activity. Switching account
 * deletes the stored user and shows the login fragment without WeChat and tourist options. Home
 * presses are logged while the activity lives.
 */
package com.meltavio.sdk.v3.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.v3.base.BaseActivity;
import com.meltavio.sdk.v3.common.HandV3Sdk;
import com.meltavio.sdk.v3.config.HandV3AppConfig;
import com.meltavio.sdk.v3.db.AccountDbUtils;
import com.meltavio.sdk.v3.login.auth.PhoneAuth;
import com.meltavio.sdk.v3.login.first_login.HandV3LoginFragment;
import com.meltavio.sdk.v3.login.health.HealthCenter;
import com.meltavio.sdk.v3.realname.HandV3RealNameFragment;
import com.meltavio.sdk.v3.upvsersion.UserApkVersion;
import com.meltavio.sdk.v3.utils.ActivityHook;
import com.meltavio.sdk.v3.utils.FragmentUtils;
import com.meltavio.sdk.v3.utils.HomeWatcherUtils;
import com.meltavio.sdk.v3.utils.Utils;
import com.meltavio.sdk.v3.view.HandV3LoggingInDialog;

public class HandV3LoginActivity extends BaseActivity implements HandV3Login.View {

    private static final int REQUEST_STORAGE_PERMISSION_CODE = 0x206;
    private Handler mHandler;
    private HandV3LoggingInDialog mDialog;
    private HandV3Login.Presenter mPresenter;
    /**
     * Tag placed in arg1 of the delayed auto-login message; LoginHandler ignores any message
     * without it.
     */
    private static final int MESSAGE_CODE=0x266;
    /**
     * Result bundle from the presenter, held until the delayed message passes it to the SDK
     * success callback in loginSuccess.
     */
    Bundle mData;
    private HomeWatcherUtils mHomeWatcher;
    /**
     * Set by switch account so that an auto-login message already queued does nothing when it
     * fires.
     */
    private boolean isCancel=false;
    /**
     * Passed into the login fragment's arguments. It is false after switching account, and in that
     * state back press reopens phone auth.
     */
    private boolean isShowWxAndTourist=true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityHook.hookOrientation(this);
        super.onCreate(savedInstanceState);
        setContentView(Utils.getIdentifier("activity_hand_v3_login","layout"));
        // Runs after setContentView because every fragment is added into the hand_v3_login_fl
        // container from that layout.
        init();

        mHomeWatcher = new HomeWatcherUtils(this);

        // 设置广播监听
        mHomeWatcher.setOnHomePressedListener(new HomeWatcherUtils.OnHomePressedListener() {

            @Override
            public void onHomePressed() {
                // 短按Home键
                Log.e("==============", "HandV3LoginActivity: 按了HOME键");
                UserApkVersion.gameLogNew("step5", "HOME键回到桌面");
            }

            @Override
            public void onHomeLongPressed() {
                // 长按Home键
                Log.e("==============", "HandV3LoginActivity: 长按HOME键");
                UserApkVersion.gameLogNew("step5", "HOME键回到桌面");
            }
        });
        // Watching continues until onDestroy stops it.
        mHomeWatcher.startWatch();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("==============", "HandV3LoginActivity: onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("==============", "HandV3LoginActivity: onStop");
    }

    private void init() {
        mHandler = new LoginHandler();
        Intent intent = getIntent();
        // The extra defaults to SHOW_LOGIN_PhoneAuth when absent. That value runs the presenter,
        // which does token login or phone auth. Any other value goes straight to the login fragment.
        int type = intent.getIntExtra(Utils.getString(Utils.getIdentifier("hand_v3_handler_start_fragment_key_show", "string")),
                HandV3Sdk.SHOW_LOGIN_PhoneAuth);
        MultiLogUtil.e("==============", "是否一键端:"+type);
        switch (type) {
            case HandV3Sdk.SHOW_LOGIN_PhoneAuth:
                // The constructor calls setPresenter, so the field is assigned too.
                HandV3LoginPresenter presenter = new HandV3LoginPresenter(this, new HandV3LoginModel());
                presenter.start();
                break;
            default:
                startLoginFragment();
                break;
        }
    }

    private void startRealNameFragment() {
        // The activity's intent extras are forwarded unchanged as this fragment's arguments.
        HandV3RealNameFragment fragment = new HandV3RealNameFragment();
        Bundle bundle = getIntent().getExtras();
        fragment.setArguments(bundle);
        FragmentUtils.addFragmentToActivity(getSupportFragmentManager(),
                fragment, Utils.getIdentifier("hand_v3_login_fl", "id"));
    }

    private void startLoginFragment() {
        HandV3LoginFragment loginfragment = new HandV3LoginFragment();
        Bundle data = new Bundle();
        data.putBoolean(Utils.getString(Utils.getIdentifier("hand_v3_handler_start_fragment_key_show_wx_tourist", "string")), isShowWxAndTourist);
        loginfragment.setArguments(data);
        FragmentUtils.addFragmentToActivity(getSupportFragmentManager(),
                loginfragment, Utils.getIdentifier("hand_v3_login_fl", "id"));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only logging happens here, for another request code or a denied storage request; nothing
        // else reacts to the result.
        if (requestCode != REQUEST_STORAGE_PERMISSION_CODE || grantResults.length <= 0
                || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Log.e("==============", "onRequestPermissionsResult: "+requestCode );
        }
    }

    private void getPermissions() {
        // The runtime request is made only above API 23 because the comparison is strictly greater
        // than M.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(HandV3LoginActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_STORAGE_PERMISSION_CODE);
            }
        }
    }

    @Override
    public void showDialog(String account, Bundle data) {
        // Kept in a field because loginSuccess reads mData when the delayed message fires, not
        // now.
        this.mData = data;
        mDialog = new HandV3LoggingInDialog(this);
        mDialog.show();
        mDialog.setListener(new HandV3LoggingInDialog.OnSwitchAccountListener() {
            @Override
            public void onClick(HandV3LoggingInDialog dialog) {
                Log.e("==============", "自动登陆 onClick: 切换账号");
                mDialog.dismiss();
                // Deletes the stored row for the current user name, so the next start finds no
                // stored account to token-login with.
                AccountDbUtils.deleteAccount("user_name=?", new String[]{HandV3AppConfig.sUserName});
                showLoginFragment(false);
                isCancel = true;
                HealthCenter.getInstance().timerCancel();
                HandV3AppConfig.sIsChangeAccount=true;
                HandV3AppConfig.sThirdHeadUrl=null;
                HandV3AppConfig.sThirdName=null;
            }
        });
        // Reset each time a dialog is shown, so a cancel from an earlier dialog cannot block this
        // login.
        isCancel=false;
        mDialog.setAccount(account);
        Message message = Message.obtain();
        message.arg1 = MESSAGE_CODE;
        // The delay comes from an integer resource. When it elapses, LoginHandler reports success
        // unless isCancel was set in the meantime.
        mHandler.sendMessageDelayed(message,Utils.getInt(Utils.getIdentifier("hand_v3_delayed_login_duration", "integer")));
    }

    @Override
    public void showFirstLoginFragment() {//登录界面
        startLoginFragment();
    }

    public void showLoginFragment(boolean showWxAndTourist) {//登录界面
       // Set before the fragment is built because startLoginFragment copies this flag into the
       // fragment arguments.
       isShowWxAndTourist = showWxAndTourist;
        showFirstLoginFragment();
    }

    @Override
    public void loginSuccess() {
        // Sends the presenter's bundle (token, user id, app id, names, login way) to the SDK
        // callback, then closes the screen.
        HandV3Sdk.sCallback.onSuccess(HandV3Sdk.CALL_LOGIN_TYPE,mData);
        finish();
    }

    @Override
    public void onBackPressed() {
        // When the login-page setting reads 0, back reports a cancelled login and finishes the
        // activity, but the check below still runs afterwards.
        if(AppUtil.getIsUseSdkLoginPage(getApplicationContext())==0){
            HandV3Sdk.sCallback.onFail(HandV3Sdk.CALL_LOGIN_TYPE, "取消登录");
            finish();
        }
        // Back reopens phone auth and takes the default back action only when WeChat and tourist
        // are hidden, as after switch account. With the setting not 0 and the flag true, back does
        // nothing.
        if(!isShowWxAndTourist){
            PhoneAuth.getInstance().openLoginAuth(this);
            super.onBackPressed();
        }
    }

    @Override
    public void setPresenter(HandV3Login.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("==============", "HandV3LoginActivity: onDestroy");
        if (mHandler!=null){
            // Drops any pending auto-login message so it cannot call loginSuccess after the
            // activity is gone.
            mHandler.removeCallbacksAndMessages(null);
            mHandler =null;
        }

        if (mHomeWatcher != null) {
            mHomeWatcher.stopWatch();
        }
    }


    /**
     * Non-static inner class, so it reads the activity's isCancel and mDialog directly.
     */
    private class LoginHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // The handler was created in onCreate with the no-argument constructor, so it runs on
            // the main thread and may dismiss the dialog here.
            if (msg.arg1==MESSAGE_CODE&&!isCancel) {              // 此处可以更新UI
                mDialog.dismiss();
                loginSuccess();
            }
        }
    }
}
