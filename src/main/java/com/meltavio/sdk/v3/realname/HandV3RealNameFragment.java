/*
 * Shows a real-name form for a name and an ID card number, checks the input locally, and then
 * hands it to a presenter that reports back through realnameSuccess or realnameFail. Both
 * outcomes, and the close icon, are passed to HandV3Sdk.sCallback with code 3. Creating
 * RealNamePresenter in init makes the presenter call setPresenter on this fragment, so mPresenter
 * is set before any click can reach submitRealName.
 */
package com.meltavio.sdk.v3.realname;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.meltavio.sdk.library.utils.ToastUtils;
import com.meltavio.sdk.v3.base.BaseFragment;
import com.meltavio.sdk.v3.common.HandV3Sdk;
import com.meltavio.sdk.v3.config.HandV3AppConfig;
import com.meltavio.sdk.v3.utils.Utils;

/**
 * 实名认证
 */

public class HandV3RealNameFragment extends BaseFragment implements View.OnClickListener, RealName.View {

    private ImageView mCloseIv;
    private EditText mNameEt;
    private EditText mIdCardEt;
    private Button mSubmitBt;
    private RealName.Presenter mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(Utils.getIdentifier("hand_v3_realname_fragment", "layout"), container, false);
        init(v);
        return v;
    }

    private void init(View v) {
        mCloseIv = (ImageView) v.findViewById(Utils.getIdentifier("hand_v3_realname_close_iv", "id"));
        mNameEt = (EditText) v.findViewById(Utils.getIdentifier("hand_v3_realname_name_et", "id"));
        mIdCardEt = (EditText) v.findViewById(Utils.getIdentifier("hand_v3_realname_idcard_et", "id"));
        mSubmitBt = (Button) v.findViewById(Utils.getIdentifier("hand_v3_realname_submit_bt", "id"));
        Bundle bundle = getArguments();
        // The argument key is itself a string resource. The value "1" shows the close icon and any
        // other value hides it.
        String isClose = bundle.getString(Utils.getString(Utils.getIdentifier("hand_v3_handler_real_name_fragment_key_is_close", "string")));
        if (isClose.equals("1")) {
            mCloseIv.setVisibility(View.VISIBLE);
        } else {
            mCloseIv.setVisibility(View.GONE);
        }
        // The instance is not kept here because its constructor hands itself back through
        // setPresenter.
        new RealNamePresenter(this, new RealNameModel());
        mCloseIv.setOnClickListener(this);
        mSubmitBt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Layout ids are resolved by name at runtime, so the clicked id is compared with the same
        // lookups used in init.
        if (v.getId() == Utils.getIdentifier("hand_v3_realname_close_iv", "id")) {
            close();
        } else if (v.getId() == Utils.getIdentifier("hand_v3_realname_submit_bt", "id")) {
            submitRealName();
        }
    }

    private void close() {
        // Closing is reported as a failure with code 3 and a cancel message, not as a separate
        // event.
        HandV3Sdk.sCallback.onFail(3, "取消");
    }

    private void submitRealName() {
        final String name = mNameEt.getText().toString().trim();
        final String idCard = mIdCardEt.getText().toString().trim();
        // When both trimmed fields are empty it shows a toast and stops; otherwise the ID number
        // check below decides.
        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(idCard)) {
            ToastUtils.showToast(Utils.getContext(), Utils.getString(Utils.getIdentifier("hand_v3_realname_name_and_idcard_is_null", "string")));
            return;
        }
        if (!Utils.isIdCard(idCard)) {
            ToastUtils.showToast(Utils.getContext(), Utils.getString(Utils.getIdentifier("hand_v3realname_idcard_is_error", "string")));
            return;
        }
        // The presenter takes the ID card first and the name second, plus the user id from
        // HandV3AppConfig.
        mPresenter.realname(idCard, name, HandV3AppConfig.sUserId);

    }


    @Override
    public void realnameSuccess(int age) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        // Status is 0 below 18 and 1 otherwise. For example, age 17 gives 0 and age 18 gives 1.
        bundle.putInt("status", age < 18 ? 0 : 1);
        bundle.putInt("age", age);
        HandV3Sdk.sCallback.onSuccess(3, bundle);
    }

    @Override
    public void realnameFail(String e) {
        // The error text is shown to the user and also passed unchanged to the SDK callback.
        Toast.makeText(Utils.getContext(), "实名认证失败:" + e, Toast.LENGTH_SHORT).show();
        HandV3Sdk.sCallback.onFail(3, e);
    }

    @Override
    public void setPresenter(RealName.Presenter presenter) {
        mPresenter = presenter;
    }


}
