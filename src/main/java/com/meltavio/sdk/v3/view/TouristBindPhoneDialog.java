/*
 * Runs a two-stage bind form for a guest account: the first stage takes a phone number and an SMS
 * code, and after updateToSetPwd it takes a password and its confirmation. Every click is routed
 * to an OnDialogClickListener, which must be set with setListener before any click, since onClick
 * calls it without a null check. The listener requests the code, receives the submitted pair along
 * with the current stage flag, and can switch stages through the dialog it is handed. A
 * CountDownTimer blocks repeat code requests until it finishes, and dismiss stops it.
 */
package com.meltavio.sdk.v3.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavio.sdk.v3.download.HandV3DownloadUtils;
import com.meltavio.sdk.v3.utils.Utils;

public class TouristBindPhoneDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private int layoutResID;
    private Button mSubmitBt;
    private ImageView mClose;
    /**
     * Chosen at construction; only when true is the close icon found, shown and given a click
     * listener.
     */
    private boolean mIsClose;
    private EditText mPhoneEt;
    private EditText mCodeEt;
    private EditText mPwdEt;
    private EditText mConfirmPwdEt;
    private TextView mGetVerificationCodeTv;
    private TextView mTitleTv;
    private CountDownTimer timer;
    /**
     * Set by dismiss so that timer callbacks that are still running stop touching the views.
     */
    private boolean mIsStop = false;
    /**
     * false during the phone and code stage, true after updateToSetPwd; it decides which fields
     * submit reads.
     */
    private boolean mIsSetPwd = false;
    private OnDialogClickListener mListener;
    
    public TouristBindPhoneDialog(Context context, boolean isClose) {
        super(context, Utils.getIdentifier("MyDialog", "style"));
        this.context = context;
        this.layoutResID = Utils.getIdentifier("hand_v3_tourist_bind_phone", "layout");
        this.mIsClose = isClose;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(layoutResID);
    
        // Requires an Activity context, as does runUI, which casts it the same way.
        WindowManager m = ((Activity) context).getWindowManager();
        m.getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        this.getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        HandV3DownloadUtils.getInstance().init(context);
        mSubmitBt = (Button) findViewById(Utils.getIdentifier("hand_v3_tourist_bind_phone_submit_bt","id"));
        mSubmitBt.setOnClickListener(this);
        mPhoneEt = (EditText) findViewById(Utils.getIdentifier("hand_v3_tourist_bind_phone_et","id"));
        mCodeEt = (EditText) findViewById(Utils.getIdentifier("hand_v3_tourist_bind_phone_code_et","id"));
        mPwdEt = (EditText) findViewById(Utils.getIdentifier("hand_v3_tourist_bind_phone_set_pwd","id"));
        mConfirmPwdEt = (EditText) findViewById(Utils.getIdentifier("hand_v3_tourist_bind_phone_confirm_pwd","id"));
        mGetVerificationCodeTv = (TextView) findViewById(Utils.getIdentifier("hand_v3_tourist_bind_phone_verification_code_tv","id"));
        mTitleTv = (TextView) findViewById(Utils.getIdentifier("hand_v3_tourist_bind_phone_title_tv","id"));
        mGetVerificationCodeTv.setOnClickListener(this);
        if (mIsClose) {
            mClose = (ImageView) findViewById(Utils.getIdentifier("hand_v3_tourist_bind_phone_close_iv","id"));
            mClose.setVisibility(View.VISIBLE);
            mClose.setOnClickListener(this);
        }
    }
    
    @Override
    public void dismiss() {
        mIsStop = true;
        super.dismiss();
        if (timer != null)
            timer.cancel();
    }
    
    @Override
    public void onClick(View v) {
        // Ids are resolved by name on each click; any clicked view that is neither the close icon
        // nor the code button is treated as submit.
        if (v.getId() == Utils.getIdentifier("hand_v3_tourist_bind_phone_close_iv","id")) {
            mListener.onCancel(this);
        } else if (v.getId() == Utils.getIdentifier("hand_v3_tourist_bind_phone_verification_code_tv","id")) {
            String phone = mPhoneEt.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                runUI("手机号码不能为空");
                return;
            }
            // The only check on the phone number is that it is not empty after trimming; the
            // countdown starts right after the listener is asked for a code.
            mListener.onGetVerificationCode(phone);
            showCountDown();
            
        } else {
            String text1, text2;
            // The match check runs before the empty check, so two empty password fields pass it
            // and are then reported by checkNull as empty input.
            if (mIsSetPwd) {
                text1 = mPwdEt.getText().toString().trim();
                text2 = mConfirmPwdEt.getText().toString().trim();
                if (!text1.equals(text2)) {
                    runUI("两次输入不一致");
                    return;
                }
            } else {
                text1 = mPhoneEt.getText().toString().trim();
                text2 = mCodeEt.getText().toString().trim();
            }
            if (checkNull(text1, text2)) {
                runUI("输入不能为空");
                return;
            }
            // The same two parameters carry either phone and code or password and confirmation,
            // told apart by mIsSetPwd.
            mListener.onSubmit(text1, text2, mIsSetPwd, this);
        }
    }
    
    private boolean checkNull(String text, String text2) {
        return TextUtils.isEmpty(text) || TextUtils.isEmpty(text2);
    }
    
    /**
     * Must be called after onCreate has found the views; the code field's parent must be a
     * LinearLayout, or the cast fails.
     */
    public void updateToSetPwd() {
        mPhoneEt.setVisibility(View.GONE);
        LinearLayout parent = ((LinearLayout) mCodeEt.getParent());
        parent.setVisibility(View.GONE);
        mPwdEt.setVisibility(View.VISIBLE);
        mConfirmPwdEt.setVisibility(View.VISIBLE);
        mTitleTv.setText("设置密码");
        mIsSetPwd = true;
    }
    
    /**
     * If the integer resource is 60, the timer runs for 60000 ms with 1000 ms ticks; a tick at
     * 59400 ms left shows "59" followed by the suffix string, because of integer division, and
     * onFinish enables the code button again.
     */
    private void showCountDown() {
        mGetVerificationCodeTv.setEnabled(false);
        String time = Utils.getString(Utils.getIdentifier("hand_v3_login_vification_code_count_down", "string"));
        int countDown = Utils.getInt(Utils.getIdentifier("hand_v3_sms_count_down", "integer"));
        mGetVerificationCodeTv.setText(countDown + time);
        // Each request replaces the timer field; the disabled button prevents a second request
        // while this timer runs.
        timer = new CountDownTimer(countDown * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!mIsStop) {
                    String codeTips = millisUntilFinished / 1000 + time;
                    mGetVerificationCodeTv.setText(codeTips);
                }
            }
            
            @Override
            public void onFinish() {
                if (!mIsStop) {
                    mGetVerificationCodeTv.setEnabled(true);
                    mGetVerificationCodeTv.setText(Utils.getString(Utils.getIdentifier("hand_v3_login_get_vification_code_tv_text", "string")));
                }
            }
        }.start();
    }
    
    public interface OnDialogClickListener {
        void onCancel(TouristBindPhoneDialog dialog);
        
        void onSubmit(String phone, String vf, boolean isSetPwd, TouristBindPhoneDialog dialog);
        
        void onGetVerificationCode(String phone);
    }
    
    public void setListener(OnDialogClickListener listener) {
        mListener = listener;
    }
    
    /**
     * Posts the toast to the Activity's UI thread, so this can be called from any thread.
     */
    private void runUI(final String text) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
