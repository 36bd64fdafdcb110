/*
 * Runs the first-launch login screen. It inflates a portrait or landscape layout, then shows
 * either the most recent saved account for token login or a phone form for SMS-code or password
 * login, with a WeChat button that HandV3AppConfig.sOpenWechar can hide. Every click goes through
 * one onClick, which swaps the visible panels and sets loginMode; the main login button reads that
 * value to call either tokenLogin or phoneLogin on the presenter. The presenter calls back through
 * the HandLogin.View methods. showDialog opens a logging-in dialog and posts a delayed main-thread
 * message, and unless the user switches account first, that message reports success and finishes
 * the host activity. Saved accounts are kept in shared preferences under HandV3Sdk.SELECTPHONE,
 * and the drop-down dialog reorders or removes them there.
 */
package com.meltavio.sdk.v3.login.first_login;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavio.mutisdk.library.game.SdkGameParam;
import com.meltavio.mutisdk.library.game.SdkPrivacy;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.utils.ToastUtils;
import com.meltavio.sdk.v3.base.BaseFragment;
import com.meltavio.sdk.v3.bean.result.ResultPhoneLoginBody;
import com.meltavio.sdk.v3.bean.result.ResultTokenLoginBody;
import com.meltavio.sdk.v3.common.HandV3Sdk;
import com.meltavio.sdk.v3.config.HandV3AppConfig;
import com.meltavio.sdk.v3.db.AccountDbUtils;
import com.meltavio.sdk.v3.login.HandV3LoginActivity;
import com.meltavio.sdk.v3.login.HandV3LoginModel;
import com.meltavio.sdk.v3.login.HandV3LoginPresenter;
import com.meltavio.sdk.v3.login.forget.ForgetPasswordFragment;
import com.meltavio.sdk.v3.login.health.HealthCenter;
import com.meltavio.sdk.v3.login.select.RemoveUserinfoListner;
import com.meltavio.sdk.v3.login.select.SelectPhone;
import com.meltavio.sdk.v3.login.select.SelectPhoneDialog;
import com.meltavio.sdk.v3.upvsersion.UserApkVersion;
import com.meltavio.sdk.v3.utils.FragmentUtils;
import com.meltavio.sdk.v3.utils.L;
import com.meltavio.sdk.v3.utils.SharedPrefUtils;
import com.meltavio.sdk.v3.utils.Utils;
import com.meltavio.sdk.v3.view.HandV3CustomerServiceDialog;
import com.meltavio.sdk.v3.view.HandV3LoggingInDialog;

import java.util.List;
import java.util.Properties;

/**
 * 首游登录Fragment
 */
public class HandV3LoginFragment extends BaseFragment implements HandLogin.View, View.OnClickListener {


    /**
     * First-launch login screen. It offers a saved-account token login, SMS code or password phone
     * login, and WeChat login. loginMode records which of these the main button will use.
     */
    private LinearLayout mAllRootLl;
    /**
     * 手机登录
     */

    private Button mPhoneLoginBtn;
    /**
     * 获取验证码
     */
    private TextView mVerificationTv;
    /**
     * 微信登录按钮
     */
    private Button mWeChatLoginBtn;
    /**
     * 切换登录方式
     */
    private TextView mSwitchLoginTypeTv;
    /**
     * 输入框
     */
    private EditText mAccountEt;
    /**
     * Second input of the phone form. Under loginMode 0 it holds an SMS code and under 1 a
     * password; phoneLogin sends it in either case.
     */
    private EditText mPasswordEt;
    /**
     * 忘记密码
     */
    private TextView mForgetPasswordTv;
    /**
     * 客服
     */
    private TextView mCustomerServiceTv;
    /**
     * 密码按钮
     */
    private ImageView mPasswordIv;
    /**
     * 返回按钮
     */
    private ImageView mBackIv;
    /**
     * 展示Dialog
     */
    private HandV3LoggingInDialog mDialog;
    /**
     * 设置密码页面
     */
    private RelativeLayout mSetPwdRl;
    /**
     * 设置密码输入框
     */
    private EditText mSetPwdPasswordEt;
    /**
     * Confirmation field; submitPwd compares its trimmed text with mSetPwdPasswordEt before
     * anything reaches the presenter.
     */
    private EditText mSetPwdConfirmPwdEt;
    /**
     * 设置密码按钮
     */
    private Button mSetPwdSubmitBt;
    /**
     * 切换登录方式布局
     */
    private RelativeLayout mSwitchPhoneRl;
    /**
     * 账号下拉框
     */
    private RelativeLayout mAccountDropDownRl;
    /**
     * 上一次登录的账号
     */
    private Button mAccountSelectBtn;
    /**
     * 首游登录主页面
     */
    private RelativeLayout mSelectAccounteRl;
    /**
     * 手机号展示
     */
    private TextView mAccountPhoneTv;
    /**
     * 验证码登录，账号登录
     */
    private Button mRegisterbtn;
    /**
     * 账号名称
     */
    private TextView mAccountShowTv;
    /**
     * 最近登录时间
     */
    private TextView mlastLoginTime;
    /**
     * 账号登录头像改变
     */
    private ImageView mAccountIv;
    /**
     * 获取验证码和密码框布局
     */
    private RelativeLayout mHandloginVerificationRl;
    /**
     * Panel that holds the password-mode login button (mPasswordBtn); it replaces
     * mHandloginVerificationRl while loginMode is 1.
     */
    private LinearLayout mHandloginPasswordRl;
    private Button mPasswordBtn;
    /**
     * Agreement checkbox; phone login in modes 0 and 1 and WeChat login all need it ticked, while
     * token login in mode 2 does not.
     */
    private CheckBox mCheckBox;
    private TextView mPrivacyTv;
    /**
     * Targets of the two clickable spans in mPrivacyTv, read in init from the mpermission and
     * myszc keys; each is null when its key is absent from the properties file.
     */
    private String mpermissionUrl;
    private String myszcUrl;

    private RelativeLayout mCheckBoxRl;
    /**
     * 首游登录中，一键登录，兜底界面
     */
    private TextView mHintTv;
    /**
     * Row holding mLoginRestsTv, shown only in the saved-account view; tapping that text calls
     * tokenLoginFail to fall back to the phone form.
     */
    private RelativeLayout mLoginRestsRl;
    private TextView mLoginRestsTv;


    /**
     * 点击时间
     */
    private long mClickTime;
    /**
     * 是否取消登录展示
     */
    private boolean isCancel;
    /**
     * Handler
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main looper once the delay set in showDialog has passed. isCancel is set
            // by the switch-account button in the logging-in dialog, and the reset below runs for
            // every message, so a cancel swallows only the one pending message and a later
            // showDialog can complete normally.
            if (msg.arg1 == MESSAGE_CODE && !isCancel) {
                mDialog.dismiss();
                ((HandLoginPresenter) mPresenter).callbackLoginSuccess();
                Log.e("=====", "handleMessage: finish");
                // Closes the whole host activity, not only this fragment, once login is reported.
                finish();
            }
            isCancel = false;
        }
    };
    /**
     * Presenter
     */
    private HandLogin.Presenter mPresenter;
    /**
     * 消息code
     */
    private final int MESSAGE_CODE = 518;
    /*
     * 登录方式
     * 0、短信登录
     * 1、密码登录
     * 2、本地账户登录
     * */
    private int loginMode = 0;


    /*
     * WebView
     * */
    private RelativeLayout mWebViewRl;
    private WebView mWebView;
    private ProgressBar mWebViewPb;
    private RelativeLayout mRootRl;

    /*
     * 账号登录
     * */
    private ImageView mDropDownArrowIv;

    /**
     * 是不是一键登陆进来的界面
     */
    private boolean isPhoneAuth = false;
    /**
     * Saved accounts read from shared preferences in init, most recent first. Index 0 is shown by
     * default, and the drop-down item listener and the back button index into this list.
     */
    private List<SelectPhone> savedAccounts = null;

    /**
     * The inflated root is kept so that showWebPage can look up the web panel views later.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A value of 1 from getIsDoPortrait selects the portrait layout; any other value uses the
        // landscape one.
        if (AppUtil.getIsDoPortrait(getContext()) == 1) {
            view = inflater.inflate(Utils.getIdentifier("hand_v3_fragment_login_port", "layout"), container, false);// 竖屏
        } else {
            view = inflater.inflate(Utils.getIdentifier("hand_v3_fragment_login", "layout"), container, false);// 横屏
        }

        view = init(view);
        return view;
    }

    protected View init(View view) {
        // The presenter is set before any view lookup, so mPresenter is ready before any click
        // listener is attached.
        setPresenter(new HandLoginPresenter(this, new HandLoginModel()));
        // All ids are resolved by name through Utils.getIdentifier, so a renamed layout id gives 0
        // and findViewById returns null.
        mAllRootLl = (LinearLayout) view.findViewById(Utils.getIdentifier("hand_v3_login_root_ll", "id"));
        mRootRl = (RelativeLayout) view.findViewById(Utils.getIdentifier("hand_v3_login_root_rl", "id"));
        mVerificationTv = (TextView) view.findViewById(Utils.getIdentifier("hand_v3_login_get_verification_tv", "id"));
        mSwitchLoginTypeTv = (TextView) view.findViewById(Utils.getIdentifier("hand_v3_login_switch_login_tv", "id"));
        mForgetPasswordTv = (TextView) view.findViewById(Utils.getIdentifier("hand_v3_login_forget_password_tv", "id"));
        mPhoneLoginBtn = (Button) view.findViewById(Utils.getIdentifier("hand_v3_login_phone_btn", "id"));
        mWeChatLoginBtn = (Button) view.findViewById(Utils.getIdentifier("hand_v3_login_wechat_btn", "id"));
        mAccountEt = (EditText) view.findViewById(Utils.getIdentifier("hand_v3_login_account_et", "id"));
        mPasswordEt = (EditText) view.findViewById(Utils.getIdentifier("hand_v3_login_password_et", "id"));
        mPasswordIv = (ImageView) view.findViewById(Utils.getIdentifier("hand_v3_login_password_iv", "id"));
        mBackIv = (ImageView) view.findViewById(Utils.getIdentifier("hand_v3_home_login_back_iv", "id"));
        mCustomerServiceTv = (TextView) view.findViewById(Utils.getIdentifier("hand_v3_login_customer_service_tv", "id"));

        /**
         * 下拉框控件
         */
        mAccountDropDownRl = (RelativeLayout) view.findViewById(Utils.getIdentifier("hand_v3_select_account_rl", "id"));
        mSelectAccounteRl = (RelativeLayout) view.findViewById(Utils.getIdentifier("hand_v3_select_account_layout", "id"));
        mDropDownArrowIv = (ImageView) view.findViewById(Utils.getIdentifier("hand_v3_select_loginaccount_rl", "id"));//三角形
        mAccountDropDownRl.setOnClickListener(this);

        mSwitchPhoneRl = (RelativeLayout) view.findViewById(Utils.getIdentifier("hand_v3_login_switch_phone_layout", "id"));
        mAccountSelectBtn = (Button) view.findViewById(Utils.getIdentifier("hand_v3_login_account_btn", "id"));
        mAccountShowTv = (TextView) view.findViewById(Utils.getIdentifier("hand_v3_account_textview", "id"));
        mlastLoginTime = view.findViewById(Utils.getIdentifier("hand_v3_last_login_time_tv", "id"));
        mAccountIv = (ImageView) view.findViewById(Utils.getIdentifier("hand_v3_account_image", "id"));
        mAccountSelectBtn.setOnClickListener(this);
        mAccountPhoneTv = (TextView) view.findViewById(Utils.getIdentifier("hand_v3_login_account_phone", "id"));
        mSetPwdRl = (RelativeLayout) view.findViewById(Utils.getIdentifier("hand_v3_login_set_pwd_layout", "id"));
        mSetPwdPasswordEt = (EditText) view.findViewById(Utils.getIdentifier("hand_v3_set_pwd_pwd_et", "id"));
        mSetPwdConfirmPwdEt = (EditText) view.findViewById(Utils.getIdentifier("hand_v3_set_pwd_confirm_pwd_et", "id"));
        mSetPwdSubmitBt = (Button) view.findViewById(Utils.getIdentifier("hand_v3_set_pwd_submit_bt", "id"));
        mSetPwdSubmitBt.setOnClickListener(this);
        mBackIv.setOnClickListener(this);

        // Despite the "btn" in their ids, these are the containers for the SMS-code and password
        // login buttons; only one is visible at a time.
        mHandloginVerificationRl = (RelativeLayout) view.findViewById(Utils.getIdentifier("hand_v3_login_verification_btn", "id"));
        mHandloginPasswordRl = (LinearLayout) view.findViewById(Utils.getIdentifier("hand_v3_login_password_btn", "id"));
        mRegisterbtn = (Button) view.findViewById(Utils.getIdentifier("hand_v3_login_phone_register_btn", "id"));
        mPasswordBtn = (Button) view.findViewById(Utils.getIdentifier("hand_v3_login_phone_pwd_btn", "id"));
        mRegisterbtn.setOnClickListener(this);
        mPasswordBtn.setOnClickListener(this);


        mCheckBoxRl = (RelativeLayout) view.findViewById(Utils.getIdentifier("hand_v3_login_CheckBox_rl", "id"));
        mCheckBox = (CheckBox) view.findViewById(Utils.getIdentifier("hand_v3_login_checkbox", "id"));
        mPrivacyTv = (TextView) view.findViewById(Utils.getIdentifier("hand_v3_login_privacy_tv", "id"));
        mHintTv = (TextView) view.findViewById(Utils.getIdentifier("hand_v3_login_hint_tv", "id"));
        mLoginRestsRl = (RelativeLayout) view.findViewById(Utils.getIdentifier("hand_v3_login_rests_rl", "id"));
        mWebViewRl = (RelativeLayout) view.findViewById(Utils.getIdentifier("hand_v3_login_webview_rl", "id"));
        mLoginRestsTv = (TextView) view.findViewById(Utils.getIdentifier("hand_v3_login_rests_tv", "id"));
        mLoginRestsTv.setOnClickListener(this);

        // getArguments() is dereferenced without a null check, so the fragment must be created
        // with an arguments bundle.
        Bundle bundle = getArguments();

        // The flag defaults to true. Only an explicit false, the case logged as entry from the
        // one-click login screen, sets isPhoneAuth.
        boolean isShowWxAndTourist = bundle.getBoolean(Utils.getString(Utils.getIdentifier("hand_v3_handler_start_fragment_key_show_wx_tourist", "string")), true);

        // Both null and an empty list are handled below as having no saved accounts.
        savedAccounts = SharedPrefUtils.getSelectBean(Utils.getContext(), HandV3Sdk.SELECTPHONE);

        // With saved accounts, both entry paths show the token-login card. Without them, both show
        // the phone form, and they differ only in the back icon: it is visible after one-click
        // entry and hidden otherwise.
        if (!isShowWxAndTourist) {
            L.e("从一键登录界面进来的");
            isPhoneAuth = true;
            if (savedAccounts != null && savedAccounts.size() > 0) { //本地账号不为空
                initSelectLogin(savedAccounts);
                mBackIv.setVisibility(View.GONE);

            } else {
                mAccountSelectBtn.setVisibility(View.GONE);
                mBackIv.setVisibility(View.VISIBLE);
                // sOpenWechar 0 hides the WeChat button; any other value shows it centred in its
                // RelativeLayout parent.
                if (HandV3AppConfig.sOpenWechar == 0) {
                    mWeChatLoginBtn.setVisibility(View.GONE);
                } else {
                    mWeChatLoginBtn.setVisibility(View.VISIBLE);
                    centerWeChatLoginBtn();
                }
            }

        } else {
            // Normal entry with saved accounts leaves the back icon as the layout defines it; only
            // the one-click branch hides it explicitly.
            if (savedAccounts != null && savedAccounts.size() > 0) {
                initSelectLogin(savedAccounts);
            } else {//本地没有账号
                mAccountSelectBtn.setVisibility(View.GONE);
                mBackIv.setVisibility(View.GONE);
                if (HandV3AppConfig.sOpenWechar == 0) {
                    mWeChatLoginBtn.setVisibility(View.GONE);
                } else {
                    mWeChatLoginBtn.setVisibility(View.VISIBLE);
                    centerWeChatLoginBtn();
                }
                UserApkVersion.gameLogNew("step2", "手机登录");
            }
        }

        mVerificationTv.setOnClickListener(this);
        mSwitchLoginTypeTv.setOnClickListener(this);
        mForgetPasswordTv.setOnClickListener(this);
        mPhoneLoginBtn.setOnClickListener(this);
        mWeChatLoginBtn.setOnClickListener(this);
        mCustomerServiceTv.setOnClickListener(this);
        // SdkPrivacy reads the bundled properties file, which supplies the two agreement URLs used
        // by the spans below.
        Properties propertiesUrl = SdkPrivacy.readPropertites(Utils.getContext(), "config/multiproperty.properties");

        mpermissionUrl = propertiesUrl.getProperty("mpermission");
        myszcUrl = propertiesUrl.getProperty("myszc");

        // The plain text is set first and then replaced with the spanned copy at the end of init;
        // without LinkMovementMethod the ClickableSpans would not receive taps.
        String privacyContent = Utils.getString(Utils.getIdentifier("hand_v3_privacy_content", "string"));
        mPrivacyTv.setText(privacyContent);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(privacyContent);

        //权限
        int startIndexOne = privacyContent.indexOf("《");
        // The first link starts at the first 《 and covers six characters; for example, a 《 at
        // index 10 gives the range 10 to 16. If 《 were absent, indexOf would return -1 and setSpan
        // would throw for a negative start, so the resource text has to contain it.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showWebPage(mpermissionUrl);
            }


            // Both links are drawn in the colorPrivacy colour with no underline. The colour is
            // looked up by name in the host app's package.
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Utils.getContext().getResources().
                        getColor(AppUtil_OuterAccess.getIdByName("colorPrivacy", "color", Utils.getContext().getPackageName(), Utils.getContext())));
                ds.setUnderlineText(false);
            }
        }, startIndexOne, startIndexOne + 6, 0);
        //隐私
        int startIndexTwo = privacyContent.indexOf(" ", 1);

        // The second link starts at the first space at or after index 1 and covers seven
        // characters; a space at index 20 gives 20 to 27. The resource text therefore decides
        // where this link lands.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showWebPage(myszcUrl);
            }


            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Utils.getContext().getResources().
                        getColor(AppUtil_OuterAccess.getIdByName("colorPrivacy", "color", Utils.getContext().getPackageName(), Utils.getContext())));
                ds.setUnderlineText(false);
            }
        }, startIndexTwo, startIndexTwo + 7, 0);
        mPrivacyTv.setMovementMethod(LinkMovementMethod.getInstance());

        mPrivacyTv.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);

        return view;
    }

    /**
     * 有账号一键登录
     * 隐藏账号密码验证码登录界面
     */
    private void initSelectLogin(List<SelectPhone> accounts) {
        // Only the first entry is used here; the drop-down can replace it later. The method hides
        // the phone form, WeChat button, agreement row and hint, shows the account card, and sets
        // loginMode 2 so that the main button performs token login.
        SelectPhone selectPhone = accounts.get(0);//默认数据
        mSwitchPhoneRl.setVisibility(View.GONE);
        mAccountSelectBtn.setVisibility(View.GONE);
        mWeChatLoginBtn.setVisibility(View.GONE);
        mCheckBoxRl.setVisibility(View.GONE);
        mHintTv.setVisibility(View.GONE);
        mSelectAccounteRl.setVisibility(View.VISIBLE);
        // The rest row is shown so the user can leave the card for the phone form through
        // tokenLoginFail.
        mLoginRestsRl.setVisibility(View.VISIBLE);
        mLoginRestsTv.setVisibility(View.VISIBLE);
        // The bottom padding of 50 applies in the saved-account view; tokenLoginFail resets it to
        // 0.
        mHandloginVerificationRl.setPadding(0, 0, 0, 50);
        // selectToken is the value tokenlogin sends, so it must follow whichever account the card
        // shows.
        selectToken = selectPhone.getReToken();
        mAccountShowTv.setText(selectPhone.getReName());
        mlastLoginTime.setText(Utils.getString(Utils.getIdentifier("hand_v3_login_time", "string")) + selectPhone.getLoginTime());
        // Accounts saved with the WeChat login type get the WeChat icon; every other type gets the
        // phone icon.
        if (selectPhone.getLoginType() == SdkGameParam.LOGIN_WX.intValue()) {
            mAccountIv.setImageResource(Utils.getIdentifier("hand_v3_wechat_small_bt_bg", "drawable"));
        } else {
            mAccountIv.setImageResource(Utils.getIdentifier("hand_v3_phone_small_bt_bg", "drawable"));
        }
        loginMode = 2;
    }

    @Override
    public void onClick(View v) {
        // Each branch compares the clicked id with a resource id looked up by name or with a
        // stored view's id. The branches are exclusive, and most of them set loginMode, which the
        // login button reads.
        if (v.getId() == Utils.getIdentifier("hand_v3_login_get_verification_tv", "id")) {//获取验证码
            L.e("获取验证码");
            getVificationCode();
            // Requesting a code also switches to SMS mode, even when getVificationCode returns
            // early on invalid input.
            loginMode = 0;

        } else if (v.getId() == Utils.getIdentifier("hand_v3_login_forget_password_tv", "id")) {//账号密码登录
            L.e("账号密码登录");
            mSwitchLoginTypeTv.setCompoundDrawables(null, null, null, null);
            mSwitchLoginTypeTv.setTextColor(Utils.getColor(Utils.getIdentifier("hand_v3_select_login_text_color", "color")));
            Drawable underlineDrawable = getResources().getDrawable(Utils.getIdentifier("hand_v3_login_underline", "drawable"));
            // Bounds are required because setCompoundDrawables, unlike the WithIntrinsicBounds
            // variant, draws nothing for a drawable without bounds.
            underlineDrawable.setBounds(0, 0, underlineDrawable.getMinimumWidth(), underlineDrawable.getMinimumHeight());

            mForgetPasswordTv.setCompoundDrawables(null, null, null, underlineDrawable);
            mForgetPasswordTv.setTextColor(Utils.getColor(Utils.getIdentifier("hand_v3_select_login_color", "color")));

            mPasswordIv.setImageResource(Utils.getIdentifier("hand_v3_login_password", "drawable"));
            mVerificationTv.setVisibility(View.GONE);
            mPasswordEt.setHint(Utils.getString(Utils.getIdentifier("hand_v3_first_login_hint_pwd", "string")));
            mHandloginVerificationRl.setVisibility(View.GONE);
            mHandloginPasswordRl.setVisibility(View.VISIBLE);
            if (HandV3AppConfig.sOpenWechar == 0) {
                mWeChatLoginBtn.setVisibility(View.GONE);
            } else {
                mWeChatLoginBtn.setVisibility(View.VISIBLE);
            }
            loginMode = 1;

        } else if (v.getId() == Utils.getIdentifier("hand_v3_login_phone_btn", "id") || v.getId() == mPasswordBtn.getId()) {//手机登录
            // Token login with a saved account (loginMode 2) skips the agreement check.
            // initSelectLogin hides the checkbox row in that mode.
            if (mCheckBox.isChecked() || loginMode == 2) {
                L.e("点击登录按钮");
                // enableClick both throttles and records the click time, so it is consulted only
                // after the agreement check has passed.
                if (enableClick()) {
                    if (loginMode == 2) {
                        tokenlogin();
                    } else {
                        phoneLogin();
                    }
                }

            } else {
                Toast.makeText(Utils.getContext(), "请阅读并且勾选协议", Toast.LENGTH_LONG).show();
            }

        } else if (v.getId() == Utils.getIdentifier("hand_v3_login_wechat_btn", "id")) {//微信登陆
            // Unlike the phone button, WeChat login has no saved-account exemption, so the box
            // must be ticked here.
            if (mCheckBox.isChecked()) {
                L.e("微信登陆");
                if (enableClick()) {
                    wxLogin();

                }
            } else {

                Toast.makeText(Utils.getContext(), "请阅读并且勾选协议", Toast.LENGTH_LONG).show();
            }


        } else if (v.getId() == Utils.getIdentifier("hand_v3_set_pwd_submit_bt", "id")) {//设置密码提交按钮
            submitPwd();

        } else if (v.getId() == Utils.getIdentifier("hand_v3_login_switch_login_tv", "id") || v.getId() == mRegisterbtn.getId()) {
            mForgetPasswordTv.setCompoundDrawables(null, null, null, null);
            mForgetPasswordTv.setTextColor(Utils.getColor(Utils.getIdentifier("hand_v3_select_login_text_color", "color")));
            Drawable underlineDrawable = getResources().getDrawable(Utils.getIdentifier("hand_v3_login_underline", "drawable"));
            underlineDrawable.setBounds(0, 0, underlineDrawable.getMinimumWidth(), underlineDrawable.getMinimumHeight());
            mSwitchLoginTypeTv.setCompoundDrawables(null, null, null, underlineDrawable);
            mSwitchLoginTypeTv.setTextColor(Utils.getColor(Utils.getIdentifier("hand_v3_select_login_color", "color")));
            mVerificationTv.setVisibility(View.VISIBLE);
            mPasswordIv.setImageResource(Utils.getIdentifier("hand_v3_login_authcode", "drawable"));
            mVerificationTv.setVisibility(View.VISIBLE);
            mPasswordEt.setHint(Utils.getString(Utils.getIdentifier("hand_v3_first_login_hint_verification", "string")));
            mHandloginPasswordRl.setVisibility(View.GONE);
            mHandloginVerificationRl.setVisibility(View.VISIBLE);
            if (HandV3AppConfig.sOpenWechar == 0) {
                mWeChatLoginBtn.setVisibility(View.GONE);
            } else {
                mWeChatLoginBtn.setVisibility(View.VISIBLE);
            }
            loginMode = 0;


        } else if (v.getId() == mCustomerServiceTv.getId()) {
            //客服中心
            hideRootLayout();
            // The root layout stays hidden while the customer-service dialog is open, and only the
            // dialog's back listener restores it.
            HandV3CustomerServiceDialog dialog = new HandV3CustomerServiceDialog(getActivity(),
                    HandV3AppConfig.sQQContent, HandV3AppConfig.sPhoneContent);
            dialog.show();
            dialog.setOnBackListener(new HandV3CustomerServiceDialog.OnBackListener() {
                @Override
                public void onBackListener() {
                    showRootLayout();
                }
            });
        } else if (v.getId() == mBackIv.getId()) {//返回
            // After one-click entry, back starts the first-level login presenter on the host
            // activity and hides this screen instead of restoring a saved account.
            if (isPhoneAuth) {//点击就进入一级登录页
                new HandV3LoginPresenter((HandV3LoginActivity) getActivity(), new HandV3LoginModel()).start();
                hideRootLayout();
            } else {
                // Otherwise, back rebuilds the saved-account card from index 0 in the same way as
                // initSelectLogin and sets mode 2. With no saved accounts the panels stay as they
                // are.
                if (savedAccounts != null && savedAccounts.size() > 0) {

                    SelectPhone selectPhone = savedAccounts.get(0);//默认数据
                    mSwitchPhoneRl.setVisibility(View.GONE);
                    mSelectAccounteRl.setVisibility(View.VISIBLE);
                    mHintTv.setVisibility(View.GONE);
                    mCheckBoxRl.setVisibility(View.GONE);
                    mAccountSelectBtn.setVisibility(View.GONE);
                    mWeChatLoginBtn.setVisibility(View.GONE);
                    mHandloginPasswordRl.setVisibility(View.GONE);
                    mHandloginVerificationRl.setVisibility(View.VISIBLE);
                    mLoginRestsTv.setVisibility(View.VISIBLE);
                    mHandloginVerificationRl.setPadding(0, 0, 0, 50);
                    selectToken = selectPhone.getReToken();
                    mAccountShowTv.setText(selectPhone.getReName());
                    mlastLoginTime.setText(Utils.getString(Utils.getIdentifier("hand_v3_login_time", "string")) + selectPhone.getLoginTime());
                    if (selectPhone.getLoginType() == SdkGameParam.LOGIN_WX.intValue()) {
                        mAccountIv.setImageResource(Utils.getIdentifier("hand_v3_wechat_small_bt_bg", "drawable"));
                    } else {
                        mAccountIv.setImageResource(Utils.getIdentifier("hand_v3_phone_small_bt_bg", "drawable"));
                    }
                    loginMode = 2;

                }
                // The back icon is hidden in both cases, because the card has no further screen to
                // return to.
                mBackIv.setVisibility(View.GONE);
            }

        } else if (v.getId() == mAccountDropDownRl.getId()) {//账号下拉框列表显示

            // A new dialog is built on every open from the current savedAccounts. The item and
            // remove listeners below update the card and storage.
            selectPhoneDialog = new SelectPhoneDialog(getContext(), savedAccounts, itemClickListener, removeUserinfoListner);
            selectPhoneDialog.setOnDismissListener(dismissListener);
            // The drop-down appears under the account card, shifted up by 10 pixels.
            selectPhoneDialog.showAsDropDown(mSelectAccounteRl, 0, -10);
            // isArrowDown is true while the arrow points down. The dismiss listener sets it back, so
            // the arrow flips up once per opening.
            if (isArrowDown) {
                // The guard keeps a second tap from resetting an arrow that is already pointing
                // up.
                isArrowDown = false;
                mDropDownArrowIv.setImageResource(Utils.getIdentifier("hand_v3_account_list_up", "drawable"));//设置向上
            }
            loginMode = 2;
        } else if (v.getId() == mAccountSelectBtn.getId()) {//切换登录方式
            // Leaves the saved-account card for the phone form in SMS mode, and shows the back
            // icon so the card can be reached again.
            mSwitchPhoneRl.setVisibility(View.VISIBLE);
            mSelectAccounteRl.setVisibility(View.GONE);
            mAccountSelectBtn.setVisibility(View.GONE);
            mBackIv.setVisibility(View.VISIBLE);
            loginMode = 0;
            centerWeChatLoginBtn();

        } else if (v.getId() == mLoginRestsTv.getId()) {//一键登录无本地账号下显示
            tokenLoginFail();
        }

    }

    /**
     * Refresh token of the account shown on the card. It is null until an account is shown, and
     * tokenlogin refuses a null or empty value.
     */
    private String selectToken = null;
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The dialog is dismissed first, so dismissListener resets the arrow before the card
            // is refreshed.
            selectPhoneDialog.dismiss();
            SelectPhone selectPhone = savedAccounts.get(position);
            selectToken = selectPhone.getReToken();
            mAccountShowTv.setText(selectPhone.getReName());
            mlastLoginTime.setText(Utils.getString(Utils.getIdentifier("hand_v3_login_time", "string")) + selectPhone.getLoginTime());
            mDropDownArrowIv.setImageResource(Utils.getIdentifier("hand_v3_account_list", "drawable"));
            if (selectPhone.getLoginType() == SdkGameParam.LOGIN_WX.intValue()) {
                mAccountIv.setImageResource(Utils.getIdentifier("hand_v3_wechat_small_bt_bg", "drawable"));
            } else {
                mAccountIv.setImageResource(Utils.getIdentifier("hand_v3_phone_small_bt_bg", "drawable"));
            }
            // position indexes savedAccounts, the list the dialog was built from, so that list
            // itself is reordered and stored.
            // The entry is removed and then written back at index 0, so the chosen account is
            // shown first next time.
            savedAccounts.remove(position);
            // The first save stores the list without the chosen entry, and the save below persists
            // the new order; for example, [A, B, C] with position 2 ends as [C, A, B].
            SharedPrefUtils.putSelectBean(Utils.getContext(), savedAccounts, HandV3Sdk.SELECTPHONE);
            savedAccounts.add(0, selectPhone);
            SharedPrefUtils.putSelectBean(Utils.getContext(), savedAccounts, HandV3Sdk.SELECTPHONE);
        }
    };

    /**
     * Called by the drop-down after a delete, with data being the dialog's list. The entry is
     * removed from data and stored, and the stored list is then read back to decide whether any
     * account remains.
     */
    private RemoveUserinfoListner removeUserinfoListner = new RemoveUserinfoListner() {
        @Override
        public void removeuserinfosuccess(int position, List<SelectPhone> data) {
            // A null or empty list leaves everything unchanged.
            if (data != null && data.size() > 0) {
                String removedName = data.remove(position).getReName();
                SharedPrefUtils.putSelectBean(Utils.getContext(), data, HandV3Sdk.SELECTPHONE);
                List<SelectPhone> storedAccounts = SharedPrefUtils.getSelectBean(Utils.getContext(), HandV3Sdk.SELECTPHONE);
                if (storedAccounts != null && storedAccounts.size() > 0) {
                    // When accounts remain, the new first entry takes over the card and
                    // selectToken, just as on first display.
                    SelectPhone selectPhone = storedAccounts.get(0);//默认数据
                    selectToken = selectPhone.getReToken();
                    mAccountShowTv.setText(selectPhone.getReName());
                    mlastLoginTime.setText(Utils.getString(Utils.getIdentifier("hand_v3_login_time", "string")) + selectPhone.getLoginTime());
                    mDropDownArrowIv.setImageResource(Utils.getIdentifier("hand_v3_account_list", "drawable"));
                    if (selectPhone.getLoginType() == SdkGameParam.LOGIN_WX.intValue()) {
                        mAccountIv.setImageResource(Utils.getIdentifier("hand_v3_wechat_small_bt_bg", "drawable"));
                    } else {
                        mAccountIv.setImageResource(Utils.getIdentifier("hand_v3_phone_small_bt_bg", "drawable"));
                    }
                } else {
                    // When the last account is removed, the stored list, saved token, user id,
                    // cached third-party profile and config login fields are all cleared, so
                    // nothing from that account is reused.
                    SharedPrefUtils.putSelectBean(Utils.getContext(), null, HandV3Sdk.SELECTPHONE);
                    /*清理数据*/
                    AppUtil.setDataTime(Utils.getContext(), 1);
                    AppUtil.setCouponData(Utils.getContext(), 1);
                    AppUtil.setToken(Utils.getContext(), "");
                    AppUtil.setUserid(Utils.getContext(), "");
                    HandV3AppConfig.sIsChangeAccount = true;
                    HandV3AppConfig.sThirdHeadUrl = null;
                    HandV3AppConfig.sThirdName = null;

                    // The removed account's saved row goes too, so it is not logged in again.
                    AccountDbUtils.deleteAccount("user_name=?",new String[]{removedName});
                    HandV3AppConfig.sToken = "";
                    HandV3AppConfig.sRefToken = "";
                    HandV3AppConfig.sUserName = "";
                    HandV3AppConfig.sUserId = "";

                    selectPhoneDialog.dismiss();
                    // When sGetPhoneInfoSatus is 20 or sOneClickLoginSwitch is 0, the screen stays
                    // and falls back to the phone form. Otherwise the stored list is cleared again
                    // and the first-level login screen is started over this one.
                    if (HandV3AppConfig.sGetPhoneInfoSatus == 20 || HandV3AppConfig.sOneClickLoginSwitch == 0) {//一键
                        centerWeChatLoginBtn();
                        tokenLoginFail();

                        // The back icon follows the entry path, as in init: it is shown after
                        // one-click entry and hidden otherwise.
                        if (isPhoneAuth) {
                            mBackIv.setVisibility(View.VISIBLE);
                        } else {
                            mBackIv.setVisibility(View.GONE);
                        }
                    } else {
                        SharedPrefUtils.putSelectBean(Utils.getContext(), null, HandV3Sdk.SELECTPHONE);
                        new HandV3LoginPresenter((HandV3LoginActivity) getActivity(), new HandV3LoginModel()).start();
                        hideRootLayout();
                    }
                }
            }

        }
    };

    /*
     * 账号选择下拉框
     * */
    private SelectPhoneDialog selectPhoneDialog;
    /**
     * True while the drop-down arrow shows its down image. onClick clears it when the list opens,
     * and dismissListener sets it again.
     */
    private boolean isArrowDown = true;
    /*
     * dismiss时，对image图片进行切换
     * */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            isArrowDown = true;
            mDropDownArrowIv.setImageResource(Utils.getIdentifier("hand_v3_account_list", "drawable"));
        }
    };

    /**
     * 提交密码
     */
    private void submitPwd() {
        // Both fields are trimmed, so leading and trailing spaces never become part of the
        // password.
        String psw = mSetPwdPasswordEt.getText().toString().trim();
        String confirmPsw = mSetPwdConfirmPwdEt.getText().toString().trim();
        // The empty message appears only when both fields are empty. A single empty field fails
        // the equality check instead; for example, "abc" and "" gives the mismatch message.
        if (TextUtils.isEmpty(psw) && TextUtils.isEmpty(confirmPsw)) {
            Toast.makeText(Utils.getContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!psw.equals(confirmPsw)) {
            Toast.makeText(Utils.getContext(), "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        mPresenter.setLoginPassword(psw);
    }

    /**
     * 防止多次点击
     *
     * @return
     */
    private synchronized boolean enableClick() {
        // A click is accepted only if more than 2000 ms have passed since the last recorded click.
        // Rejected clicks also update mClickTime, so rapid tapping keeps extending the wait:
        // clicks at 0, 1500, 3000 and 5100 ms are accepted, rejected, rejected and accepted,
        // because 3000 is only 1500 ms after the previous click.
        long currentTime = System.currentTimeMillis();
        if (currentTime - mClickTime > 2000) {
            mClickTime = currentTime;
            return true;
        } else {
            Toast.makeText(getContext(), "当前点击太过频繁了噢", Toast.LENGTH_SHORT).show();
            mClickTime = currentTime;
            return false;
        }
    }


    /**
     * 微信登录
     */
    private void wxLogin() {
        UserApkVersion.gameLogNew("step4", "点击微信登录按钮");
        // The cast requires the host activity to be a HandV3LoginActivity.
        mPresenter.selectWxLogin((HandV3LoginActivity) getActivity());
    }

    /**
     * 忘记密码
     */
    private void goForgetPasswordFragment() {
        ForgetPasswordFragment forgetPasswordFragment = new ForgetPasswordFragment();
        FragmentUtils.addFragmentToActivity(getFragmentManager(), forgetPasswordFragment, Utils.getIdentifier("hand_v3_login_fl", "id"));
    }

    /**
     * 获取验证码
     */
    private void getVificationCode() {
        // The check matches phoneLogin: the number must be non-empty and exactly 11 characters,
        // and no digit check is made.
        String phone = mAccountEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(Utils.getContext(), Utils.getString(Utils.getIdentifier("hand_v3_login_phone_not_null", "string")));
            return;
        }

        if (phone.length() != 11) {
            Toast.makeText(getContext(), "当前手机号码不对噢", Toast.LENGTH_SHORT).show();
            return;
        }
        UserApkVersion.gameLogNew("step3", "获取验证码按钮");
        // The countdown starts as soon as the request is handed to the presenter, without waiting
        // for its result.
        mPresenter.getVificationCode(phone, "4");
        showCountDown();
    }

    private CountDownTimer mCountDownTimer;

    /**
     * 倒计时
     */
    private void showCountDown() {
        // Disabling the text view blocks new code requests until onFinish enables it again.
        mVerificationTv.setEnabled(false);
        final String secondUnit = Utils.getString(Utils.getIdentifier("hand_v3_login_vification_code_count_down", "string"));
        // The duration in seconds comes from an integer resource. The initial text puts secondUnit
        // before the count, while onTick puts it after the remaining milliseconds divided by 1000
        // and truncated; 59400 ms, for example, shows 59.
        int countDown = Utils.getInt(Utils.getIdentifier("hand_v3_sms_count_down", "integer"));
        mVerificationTv.setText(secondUnit + countDown);
        // The timer is kept in a field so that onDestroy can cancel it and no tick touches the
        // view after destruction.
        mCountDownTimer = new CountDownTimer(countDown * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String codeTips = (millisUntilFinished / 1000) + secondUnit;
                mVerificationTv.setText(codeTips);

            }

            @Override
            public void onFinish() {
                mVerificationTv.setEnabled(true);
                // Restores the request label after the full duration, ready for another code
                // request.
                mVerificationTv.setText(Utils.getString(Utils.getIdentifier("hand_v3_login_get_vification_code_tv_text", "string")));
            }
        };

        mCountDownTimer.start();
    }

    /**
     * 手机登录
     */
    private void phoneLogin() {
        String account = mAccountEt.getText().toString().trim();
        String password = mPasswordEt.getText().toString().trim();
        // The combined empty message appears only when both fields are empty. An empty account
        // alone is caught by the 11-character check, and an empty password or code alone is caught
        // by the loginMode checks below.
        if (TextUtils.isEmpty(account) && TextUtils.isEmpty(password)) {
            ToastUtils.showToast(Utils.getContext(), Utils.getString(Utils.getIdentifier("hand_v3_login_phone_and_password_not_null", "string")));
            return;
        }

        if (account.length() != 11) {
            Toast.makeText(getContext(), "当前手机号码不对噢", Toast.LENGTH_SHORT).show();
            return;
        }

        // loginMode 1 means the second field holds a password, and 0 means it holds an SMS code.
        // Type 2 never reaches phoneLogin.
        if (loginMode == 1 && TextUtils.isEmpty(password)) {
            Toast.makeText(getContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (loginMode == 0 && TextUtils.isEmpty(password)) {
            Toast.makeText(getContext(), "验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        UserApkVersion.gameLogNew("step4", "点击手机登录按钮");
        // The mode chosen through the tabs is passed along with the second field's text.
        mPresenter.phoneLogin(account, password, loginMode);
    }


    private void tokenlogin() {
        // An empty token means no saved account is on the card, so the user is asked to choose
        // another login method.
        if (selectToken == null || selectToken.equals("")) {
            Toast.makeText(getContext(), "请重新选择登录方式", Toast.LENGTH_SHORT).show();
            return;
        }
        mPresenter.tokenLogin(selectToken);
    }

    /*
     * 首游登录界面销毁
     * */
    public void finish() {
        // getActivity() is null once the fragment is detached. finish runs only while it is
        // attached.
        try {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void tokenLoginSuccess(ResultTokenLoginBody body) {//一键登录
    }

    @Override
    public void touristLoginFail(String msg) {//游客登录

    }


    @Override
    public void phoneLoginSuccess(ResultPhoneLoginBody body) {//正常登录
    }

    @Override
    public void phoneLoginFail(String msg) {
        // Only logs the message; the form keeps its current state.
        Log.e("=======", "phoneLoginFail: " + msg);
    }

    @Override
    public void wxLoginSuccess() {

    }

    @Override
    public void showDialog(final String userName) {
        // The inner form is made invisible rather than gone, so the layout keeps its size while
        // the logging-in dialog is up.
        mRootRl.setVisibility(View.INVISIBLE);
        mDialog = new HandV3LoggingInDialog(getActivity());
        mDialog.show();
        mDialog.setListener(new HandV3LoggingInDialog.OnSwitchAccountListener() {
            @Override
            public void onClick(HandV3LoggingInDialog loggingInDialog) {
                Log.e("==============", "logging onClick: 切换账号");
                // Switching account cancels the pending completion through isCancel, deletes the
                // stored row for the current config user name, stops the HealthCenter timer, and
                // leaves the user on the login form.
                mDialog.dismiss();
                showRootLayout();
                //隐藏登录中Dialog,回到登录界面
                mRootRl.setVisibility(View.VISIBLE);
                // The set-password panel is hidden too, in case showPassword had opened it before
                // this dialog.
                mSetPwdRl.setVisibility(View.GONE);
                isCancel = true;

                AccountDbUtils.deleteAccount("user_name=?",new String[]{HandV3AppConfig.sUserName});
                HealthCenter.getInstance().timerCancel();

            }
        });
        mDialog.setAccount(userName);
        hideRootLayout();
        Message msg = Message.obtain();
        msg.arg1 = MESSAGE_CODE;
        // The delay comes from an integer resource in milliseconds, as sendMessageDelayed expects;
        // mHandler then completes the login unless isCancel was set first.
        mHandler.sendMessageDelayed(msg, Utils.getInt(Utils.getIdentifier("hand_v3_delayed_login_duration", "integer")));
    }

    /**
     * 设置密码
     *
     * @param phone
     */
    @Override
    public void showPassword(String phone) {
        // Replaces the login form with the set-password panel; in portrait the panel is forced to
        // 900 pixels wide.
        mSetPwdRl.setVisibility(View.VISIBLE);

        if (AppUtil.getIsDoPortrait(getContext()) == 1) {//竖屏
            ViewGroup.LayoutParams pp = mSetPwdRl.getLayoutParams();
            pp.width = 900;
            mSetPwdRl.setLayoutParams(pp);
        }
        mRootRl.setVisibility(View.GONE);

        // Shows the phone number the password will be set for; submitPwd then sends only the
        // password.
        mAccountPhoneTv.setText("手机号：" + phone);
    }

    @Override
    public void hideRootLayout() {
        // hideRootLayout and showRootLayout toggle mAllRootLl, the outermost container, while the
        // dialog and web page toggle only the inner mRootRl.
        mAllRootLl.setVisibility(View.GONE);
    }

    @Override
    public void showRootLayout() {
        mAllRootLl.setVisibility(View.VISIBLE);
    }


    @Override
    public void tokenLoginFail() {
        mHandloginPasswordRl.setVisibility(View.GONE);
        mHandloginVerificationRl.setVisibility(View.VISIBLE);
        // Clears the bottom padding of 50 that the saved-account view added.
        mHandloginVerificationRl.setPadding(0, 0, 0, 0);
        mHintTv.setVisibility(View.VISIBLE);
        mSwitchPhoneRl.setVisibility(View.VISIBLE);
        mSelectAccounteRl.setVisibility(View.GONE);
        mAccountSelectBtn.setVisibility(View.GONE);
        if (HandV3AppConfig.sOpenWechar == 0) {
            mWeChatLoginBtn.setVisibility(View.GONE);
        } else {
            mWeChatLoginBtn.setVisibility(View.VISIBLE);
        }
        mCheckBoxRl.setVisibility(View.VISIBLE);
        loginMode = 0;
        centerWeChatLoginBtn();
        // The back icon is shown so that the user can return to the card or, after one-click
        // entry, to the first-level login screen.
        mBackIv.setVisibility(View.VISIBLE);
        mLoginRestsTv.setVisibility(View.GONE);


        mForgetPasswordTv.setCompoundDrawables(null, null, null, null);
        mForgetPasswordTv.setTextColor(Utils.getColor(Utils.getIdentifier("hand_v3_select_login_text_color", "color")));
        Drawable underlineDrawable = getResources().getDrawable(Utils.getIdentifier("hand_v3_login_underline", "drawable"));
        underlineDrawable.setBounds(0, 0, underlineDrawable.getMinimumWidth(), underlineDrawable.getMinimumHeight());
        mSwitchLoginTypeTv.setCompoundDrawables(null, null, null, underlineDrawable);
        mSwitchLoginTypeTv.setTextColor(Utils.getColor(Utils.getIdentifier("hand_v3_select_login_color", "color")));
        mVerificationTv.setVisibility(View.VISIBLE);
        mPasswordIv.setImageResource(Utils.getIdentifier("hand_v3_login_authcode", "drawable"));
        mVerificationTv.setVisibility(View.VISIBLE);
        mPasswordEt.setHint(Utils.getString(Utils.getIdentifier("hand_v3_first_login_hint_verification", "string")));


    }

    @Override
    public void setPresenter(HandLogin.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing all messages keeps a pending login completion from finishing the activity after
        // this fragment is gone; mHandler is then set to null.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

    }

    private void centerWeChatLoginBtn() {
        // The cast requires mWeChatLoginBtn's parent to be a RelativeLayout. Adding the same rule
        // again on later calls leaves the layout unchanged.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mWeChatLoginBtn.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mWeChatLoginBtn.setLayoutParams(params);

    }


    /**
     * 隐私协议展示
     *
     * @param url
     */
    private void showWebPage(String url) {
        // Swaps the inner form for the web panel. The views are looked up from the saved root on
        // each call, and mWebViewPb must be assigned before loadUrl because PrivacyWebViewClient
        // reads it.
        mRootRl.setVisibility(View.GONE);
        mWebViewRl.setVisibility(View.VISIBLE);
        ImageView webCloseIv = (ImageView) view.findViewById(Utils.getIdentifier("hand_v3_web_close_iv", "id"));
        mWebViewPb = (ProgressBar) view.findViewById(Utils.getIdentifier("hand_v3_login_webview_pb", "id"));
        mWebView = view.findViewById(Utils.getIdentifier("hand_v3_login_suspension_wb", "id"));
        // 设置WebViewClient
        mWebView.setWebViewClient(new PrivacyWebViewClient());
        // 设置WebChromeClient
        mWebView.setWebChromeClient(new WebChromeClient());

        // 获取WebView的设置对象
        WebSettings settings = mWebView.getSettings();
        // LOAD_NO_CACHE fetches the agreement page from the network each time it is opened.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置支持使用JavaScript
        settings.setJavaScriptEnabled(true);
        // 不使用内置缩放控件
        settings.setBuiltInZoomControls(false);
        // 不支持缩放
        settings.setSupportZoom(false);
        // 不显示webview缩放按钮
        settings.setDisplayZoomControls(false);
        //滚动条
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        // 不阻止加载网络图片
        settings.setBlockNetworkImage(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 接受所有网络图片和资源
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // 加载指定URL
        mWebView.loadUrl(url);

        // Closing only swaps the panels back, and the loaded page stays in mWebView until the next
        // showWebPage.
        webCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRootRl.setVisibility(View.VISIBLE);
                mWebViewRl.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows mWebViewPb from the start to the finish of each page the web view loads.
     */
    class PrivacyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            mWebViewPb.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mWebViewPb.setVisibility(View.GONE);
        }
    }

}
