/*
 * Shows a password-reset form and drives it through a presenter. init builds a
 * ForgetPasswordPresenter, whose constructor calls back setPresenter, so mPresenter is set before
 * any click arrives. Taps on the code button and the submit button are checked locally and then
 * forwarded to the presenter. Its replies come back through the View methods, which show toasts,
 * re-enable the submit button or hide the fragment. A countdown timer is kept in mCountDownTimer
 * and cancelled in onDestroy.
 */
package com.meltavio.sdk.v3.login.forget;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.meltavio.sdk.library.utils.ToastUtils;
import com.meltavio.sdk.v3.base.BaseFragment;
import com.meltavio.sdk.v3.utils.FragmentUtils;
import com.meltavio.sdk.v3.utils.Utils;

public class ForgetPasswordFragment extends BaseFragment implements View.OnClickListener, ForgetPassword.View {

    private ForgetPassword.Presenter mPresenter;
    private EditText mPhoneEt;
    private EditText mVificationEt;
    private EditText mPasswordEt;
    private EditText mConfirmEt;
    private Button mVificationBtn;
    private Button mSetPasswordBtn;
    private ImageView mCloseIv;

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout and view ids are found by resource name at run time through
        // Utils.getIdentifier, so these names must match the resources packaged with the app.
        android.view.View rootView = inflater.inflate(Utils.getIdentifier("hand_v3_fragment_forget_password", "layout"), container, false);
        init(rootView);
        return rootView;
    }

    private void init(android.view.View rootView) {

        // The instance is not stored here; the presenter's constructor hands itself back through
        // setPresenter.
        new ForgetPasswordPresenter(this, new ForgetPasswrodModel());

        mPhoneEt = (EditText) rootView.findViewById(Utils.getIdentifier("hand_v3_login_forget_password_phone_et", "id"));
        mVificationEt = (EditText) rootView.findViewById(Utils.getIdentifier("hand_v3_login_foeget_password_vification_code_et", "id"));
        mPasswordEt = (EditText) rootView.findViewById(Utils.getIdentifier("hand_v3_login_forget_password_password_et", "id"));
        mConfirmEt = (EditText) rootView.findViewById(Utils.getIdentifier("hand_v3_login_forget_password_confirm_password_et", "id"));

        mVificationBtn = (Button) rootView.findViewById(Utils.getIdentifier("hand_v3_login_forget_password_vification_btn", "id"));
        mSetPasswordBtn = (Button) rootView.findViewById(Utils.getIdentifier("hand_v3_login_forget_password_set_password_btn", "id"));

        mCloseIv = (ImageView) rootView.findViewById(Utils.getIdentifier("hand_v3_login_forget_password_close_iv", "id"));
        mCloseIv.setOnClickListener(this);
        mVificationBtn.setOnClickListener(this);
        mSetPasswordBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Ids are resolved by name on each click and compared with the clicked view's id; a view
        // matching none of the three does nothing.
        if (v.getId() == Utils.getIdentifier("hand_v3_login_forget_password_vification_btn", "id")) {
            getVificationCode();
        } else if (v.getId() == Utils.getIdentifier("hand_v3_login_forget_password_set_password_btn", "id")) {
            setPassword();
        } else if (v.getId() == Utils.getIdentifier("hand_v3_login_forget_password_close_iv", "id")) {
            FragmentUtils.hide(getFragmentManager(), ForgetPasswordFragment.this);
        }

    }


    /**
     * Sends only the trimmed phone number; an empty one shows a toast and stops before any request
     * is made. The second argument is always the fixed string "2".
     */
    private void getVificationCode() {
        String phone = mPhoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(Utils.getContext(), Utils.getString(Utils.getIdentifier("hand_v3_login_phone_not_null", "string")));
            return;
        }

        mPresenter.getVificationCode(phone, "2");

    }


    /**
     * Checks run in order: any empty field stops with one toast, then a password mismatch stops
     * with another. Only when both pass is the button disabled and the request sent, so a second
     * tap cannot send a duplicate until setPasswordFail enables the button again.
     */
    private void setPassword() {
        String phone = mPhoneEt.getText().toString().trim();
        String vificationCode = mVificationEt.getText().toString().trim();
        String password = mPasswordEt.getText().toString().trim();
        String confirmPassword = mConfirmEt.getText().toString().trim();

        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(vificationCode) || TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword)) {
            ToastUtils.showToast(Utils.getContext(), Utils.getString(Utils.getIdentifier("hand_v3_login_forget_password_info_null", "string")));
            return;
        }

        if (!password.equals(confirmPassword)) {
            ToastUtils.showToast(Utils.getContext(), Utils.getString(Utils.getIdentifier("hand_v3_login_forget_password_password_error", "string")));
            return;
        }

        mSetPasswordBtn.setEnabled(false);

        mPresenter.setPassword(phone, password, vificationCode);
    }

    private CountDownTimer mCountDownTimer;

    /**
     * Locks the code button and counts down in whole seconds. With an integer resource of 60, the
     * timer runs 60000 ms with 1000 ms ticks; onTick divides the remaining milliseconds by 1000,
     * so 59400 shows as 59 followed by the unit string. onFinish re-enables the button and
     * restores its label.
     */
    public void showCountDown() {
        mVificationBtn.setEnabled(false);
        String secondUnit = Utils.getString(Utils.getIdentifier("hand_v3_login_vification_code_count_down", "string"));
        int countDown = Utils.getInt(Utils.getIdentifier("hand_v3_sms_count_down", "integer"));
        mVificationBtn.setText(countDown + secondUnit);

        mCountDownTimer = new CountDownTimer(countDown * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                mVificationBtn.setText(millisUntilFinished / 1000 + secondUnit);
            }

            @Override
            public void onFinish() {
                mVificationBtn.setEnabled(true);
                mVificationBtn.setText(Utils.getString(Utils.getIdentifier("hand_v3_login_get_vification_code_tv_text", "string")));
            }
        }.start();
    }

    @Override
    public void getVificationCodeSuccess() {
        ToastUtils.showToast(Utils.getContext(), "获取验证码成功");
    }

    @Override
    public void getVificationCodeFail(String msg) {
        ToastUtils.showToast(Utils.getContext(), msg);
    }

    /**
     * Hides the fragment first, then shows a fixed success toast.
     */
    @Override
    public void setPasswrodSuccess() {
        FragmentUtils.hide(getFragmentManager(), ForgetPasswordFragment.this);
        ToastUtils.showToast(Utils.getContext(), "设置密码成功");
    }

    /**
     * Enabling the button again here is what lets the user retry after setPassword disabled it.
     */
    @Override
    public void setPasswordFail(String msg) {
        mSetPasswordBtn.setEnabled(true);
        ToastUtils.showToast(Utils.getContext(), msg);
    }

    @Override
    public void setPresenter(ForgetPassword.Presenter presenter) {
        mPresenter = presenter;
    }


    /**
     * Cancelling the timer stops further ticks from touching the button after the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }
}
