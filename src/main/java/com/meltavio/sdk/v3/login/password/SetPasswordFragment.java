/*
 * Inflates a set-password screen, picking a portrait or landscape layout, and looks up its
 * password field, confirm field and submit button by resource name. The submit button reports
 * clicks to this fragment, and onClick matches them against the submit button's id.
 */
package com.meltavio.sdk.v3.login.password;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.v3.base.BaseFragment;
import com.meltavio.sdk.v3.utils.Utils;

public class SetPasswordFragment extends BaseFragment implements View.OnClickListener{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // A value of exactly 1 selects the "_port" layout; any other value falls through to the
        // landscape layout.
        if (AppUtil.getIsDoPortrait(getContext()) == 1){
            view = inflater.inflate(Utils.getIdentifier("hand_v3_fragment_set_password_port", "layout"), container, false);
        }else {
            view = inflater.inflate(Utils.getIdentifier("hand_v3_fragment_set_password", "layout"), container, false);
        }
        // init registers this fragment as the submit button's listener, so it runs before the view
        // is handed back to the framework.
        init(view);
        return view;
    }


    private EditText mSetPwdPasswordEt;
    private EditText mSetPwdConfirmPwdEt;
    private Button mSetPwdSubmitBt;

    private void init(View root) {
        mSetPwdPasswordEt = root.findViewById(Utils.getIdentifier("hand_v3_set_pwd_pwd_et", "id"));
        mSetPwdConfirmPwdEt = root.findViewById(Utils.getIdentifier("hand_v3_set_pwd_confirm_pwd_et", "id"));
        mSetPwdSubmitBt = root.findViewById(Utils.getIdentifier("hand_v3_set_pwd_submit_bt", "id"));
        mSetPwdSubmitBt.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Ids are resolved by name at runtime rather than taken from constants, so the id is
        // compared with an if rather than a switch.
        if (viewId == Utils.getIdentifier("hand_v3_set_pwd_submit_bt", "id")){  //确认提交设置密码

        }
    }
}
