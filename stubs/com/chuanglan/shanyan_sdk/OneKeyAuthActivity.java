/*
 * Lays the page out in code with fixed texts, where the library builds it from its own layouts and
 * the carrier's terms, and registers itself with the manager so that login and finishAuthActivity
 * can close it.
 */
package com.chuanglan.shanyan_sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

/**
 * Stand-in for Chuanglan Shanyan's one-key authorization page (not served by any registry): the
 * masked number, the privacy box (unticked), the login button, and the custom views of the
 * ShanYanUIConfig last given to OneKeyLoginManager.setAuthThemeConfig. No other theming.
 */
public class OneKeyAuthActivity extends Activity {
    CheckBox privacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final OneKeyLoginManager manager = OneKeyLoginManager.getInstance();
        final ShanYanUIConfig config = manager.config;
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        TextView number = new TextView(this);
        number.setText(manager.maskedNumber());
        column.addView(number);
        privacy = new CheckBox(this);
        privacy.setText("同意服务条款并授权获取本机号码");
        column.addView(privacy);
        Button login = new Button(this);
        login.setText("本机号码一键登录");
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (privacy.isChecked()) {
                    manager.login();
                } else {
                    String text = config == null ? null : config.getPrivacyCustomToastText();
                    Toast.makeText(OneKeyAuthActivity.this, text == null ? "请勾选协议" : text, Toast.LENGTH_SHORT).show();
                }
            }
        });
        column.addView(login);
        RelativeLayout root = new RelativeLayout(this);
        RelativeLayout.LayoutParams centred = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        centred.addRule(RelativeLayout.CENTER_IN_PARENT);
        root.addView(column, centred);
        if (config != null) {
            for (final ShanYanUIConfig.CustomView custom : config.getCustomViews()) {
                // The same views come back each time the page opens.
                if (custom.view.getParent() != null) {
                    ((ViewGroup) custom.view.getParent()).removeView(custom.view);
                }
                root.addView(custom.view);
                if (custom.listener != null || custom.finishOnClick) {
                    custom.view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (custom.listener != null) {
                                custom.listener.onClick(OneKeyAuthActivity.this, v);
                            }
                            if (custom.finishOnClick) {
                                finish();
                            }
                        }
                    });
                }
            }
        }
        setContentView(root);
        manager.page = this;
    }

    @Override
    public void onBackPressed() {
        finish();
        OneKeyLoginManager.getInstance().loginListener.getOneKeyLoginStatus(OneKeyLoginManager.CODE_OTHER_WAY, "user went back to other ways of login");
    }

    @Override
    protected void onDestroy() {
        if (OneKeyLoginManager.getInstance().page == this) {
            OneKeyLoginManager.getInstance().page = null;
        }
        super.onDestroy();
    }
}
