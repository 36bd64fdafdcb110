/*
 * Builds the ShanYanUIConfig that shows the one-key login auth page as a dialog. It loads
 * drawables by resource name, creates the custom views (title image, a row holding WeChat and
 * phone buttons, a background image and a customer-service link) and adds them to the builder. The
 * supplied listener receives clicks on the buttons and the link, using the same ids that
 * PhoneAuth.onClick matches. Privacy-agreement links come from a properties file. The WeChat
 * button is hidden after building when WeChat is switched off or no WeChat id is configured.
 */
package com.meltavio.sdk.v3.login.auth;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.meltavio.mutisdk.library.game.SdkPrivacy;
import com.meltavio.sdk.library.app.GameApplication;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.v3.config.HandV3AppConfig;
import com.meltavio.sdk.v3.utils.Utils;

import java.util.Properties;

public class PhoneAuthConfig {
    private static String TAG = "====";

    /**
     * Every drawable, id and color is looked up by name through Utils.getIdentifier.
     */
    public static ShanYanUIConfig getConfig(final Context context, final View.OnClickListener listener) {

        final Drawable loginBtnDrawable = context.getResources().getDrawable(Utils.getIdentifier("hand_v3_phone_auth_bt_bg", "drawable"));
        final Drawable authBackgroundDrawable = context.getResources().getDrawable(Utils.getIdentifier("hand_v3_login_bg", "drawable"));
        //自定义prvacy图片路径
        final Drawable checkedDrawable = context.getResources().getDrawable(Utils.getIdentifier("checkbox_pressed", "drawable"));
        final Drawable uncheckedDrawable = context.getResources().getDrawable(Utils.getIdentifier("checkbox_normal", "drawable"));
        // w and h are the dialog size given to setDialogTheme; they are chosen by orientation
        // below.
        int w = 0;
        int h = 0;
        ImageView titleIv = new ImageView(context);
        titleIv.setImageResource(Utils.getIdentifier("hand_v3_home_login_bg", "drawable"));
        // The MATCH_PARENT values are overridden straight away: the title image is fixed at 390 by
        // 60 dp, converted to pixels.
        RelativeLayout.LayoutParams titleIvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleIvParams.width = dp2px(390);
        titleIvParams.height = dp2px(60);
        titleIvParams.setMargins(dp2px(0), 0, dp2px(0), 0);
        titleIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        titleIv.setLayoutParams(titleIvParams);

        LinearLayout otherLoginLl = new LinearLayout(context);
        RelativeLayout.LayoutParams otherLoginLlParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        otherLoginLlParams.height = dp2px(40);
        // Places the button row 140 dp from the top, with 80 dp side margins and a height of 40
        // dp.
        otherLoginLlParams.setMargins(dp2px(80), dp2px(140), dp2px(80), 0);
        otherLoginLl.setLayoutParams(otherLoginLlParams);
        otherLoginLl.setGravity(Gravity.CENTER_HORIZONTAL);
        Button weChatBtn = createButton(Utils.getIdentifier("phone_auth_wechat_btn_id", "id"));
        weChatBtn.setBackgroundResource(Utils.getIdentifier("hand_v3_wechat_small_bt_bg", "drawable"));
        otherLoginLl.addView(weChatBtn);
        weChatBtn.setOnClickListener(listener);

        // Replaces the row's params with an identical new set before the phone button is added, so
        // both buttons share one row with the same placement.
        otherLoginLlParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        otherLoginLlParams.height = dp2px(40);
        otherLoginLlParams.setMargins(dp2px(80), dp2px(140), dp2px(80), 0);
        otherLoginLl.setLayoutParams(otherLoginLlParams);
        otherLoginLl.setGravity(Gravity.CENTER_HORIZONTAL);
        // This id is the one PhoneAuth.onClick maps to the other-login action.
        Button phoneBtn = createButton(Utils.getIdentifier("phone_auth_other_login_tv_id", "id"));
        phoneBtn.setBackgroundResource(Utils.getIdentifier("hand_v3_phone_small_bt_bg", "drawable"));
        otherLoginLl.addView(phoneBtn);
        phoneBtn.setOnClickListener(listener);


        TextView customerService = new TextView(context);
        customerService.setText("联系客服");
        customerService.setOnClickListener(listener);
        // The link gets this listener directly, and also the ShanYanCustomInterface below, which
        // forwards to the same listener.
        customerService.setId(Utils.getIdentifier("phone_auth_customer_service_tv_id", "id"));
        customerService.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        customerService.setTextColor(Utils.getColor(Utils.getIdentifier("hand_v3_phone_auth_other_tv_color", "color")));
        RelativeLayout.LayoutParams customerServiceLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Anchors the link to the bottom-right corner, 20 dp from the right and 40 dp from the
        // bottom.
        customerServiceLayoutParams.setMargins(0, 0, dp2px(20), dp2px(40));
        customerServiceLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        customerServiceLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        customerService.setLayoutParams(customerServiceLayoutParams);

        ImageView restsBg = new ImageView(context);
        restsBg.setImageResource(Utils.getIdentifier("hand_v3_rests_bg", "drawable"));
        RelativeLayout.LayoutParams restsBgParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        restsBgParams.setMargins(0, dp2px(125), 0, 0);
        restsBg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        restsBg.setLayoutParams(restsBgParams);
        // Example: a portrait value of 1 gives a 330 by 272 dialog; any other value gives 365 by
        // 272.
        if (AppUtil.getIsDoPortrait(context) == 1) {
            w = 330;
            h = 272;
        } else {
            w = 365;
            h = 272;
        }
        // Privacy links come from the keys mpermission and myszc; getProperty returns null for a
        // missing key.
        Properties properties = SdkPrivacy.readPropertites(Utils.getContext(), "config/multiproperty.properties");
        String mpermissionUrl = properties.getProperty("mpermission");
        String myszcUrl = properties.getProperty("myszc");
        // Custom views are added as title, button row, background image, then the customer-service
        // link, and only the link passes a click callback. setPrivacyState(false) leaves the box
        // unticked, which PhoneAuth checks before WeChat login.
        ShanYanUIConfig uiConfig = new ShanYanUIConfig.Builder()
                .setDialogTheme(true, w, h, 0, 0, false)
                .setAuthBGImgPath(authBackgroundDrawable)
                .setNavText("")
                .setNavReturnImgHidden(true)
                .setNavReturnBtnWidth(15)
                .setNavReturnBtnHeight(15)
                .addCustomView(titleIv, false, true, null)
                .addCustomView(otherLoginLl, false, false, null)
                .addCustomView(restsBg, false, false, null)
                .addCustomView(customerService, false, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        // Forwards the SDK click to the shared listener, so PhoneAuth.onClick
                        // handles it by view id.
                        listener.onClick(view);
                    }
                })
                .setLogoHidden(true)
                .setNumFieldOffsetY(8)
                .setNumberBold(true)
                .setNumberSize(21)
                .setSloganOffsetY(48)
                .setSloganTextSize(10)

                .setLogBtnOffsetY(70)
                .setSloganHidden(false)
                .setLogBtnWidth(290)
                .setLogBtnHeight(38)
                .setLogBtnText("")
                .setLogBtnImgPath(loginBtnDrawable)

                .setCheckedImgPath(checkedDrawable)
                .setUncheckedImgPath(uncheckedDrawable)
                .setCheckBoxWH(15, 15)
                .setPrivacyOffsetX(20)
                .setPrivacyState(false)
                .setPrivacyCustomToastText("请勾选协议")
                .setCheckBoxHidden(false)

                .setPrivacyOffsetBottomY(5)
                .setPrivacyNameUnderline(true)
                .setPrivacyOffsetGravityLeft(true)
                .setPrivacyTextSize(9)
                .setOperatorPrivacyAtLast(true)
                .setPrivacySmhHidden(true)
                .setAppPrivacyColor(Color.parseColor("#919095"), Color.parseColor("#628ECD"))
                .setAppPrivacyOne("用户协议", mpermissionUrl)
                .setAppPrivacyTwo("隐私政策", myszcUrl)
                .setPrivacyText("同意", "、", "和", "、", "并授权闪验获取本机号码")
                .build();
        // Example: sOpenWechar 0 or an empty WeChat id hides the button already added to the row,
        // leaving only the phone button visible.
        if (HandV3AppConfig.sOpenWechar == 0 || TextUtils.isEmpty(AppUtil.getWxid(context))) {
            Log.e("okhttp", "PhoneAuthConfig: 隐藏微信按钮");
            weChatBtn.setVisibility(View.GONE);
        }
        return uiConfig;
    }

    /**
     * Buttons are created with the application context, not the passed one. Each is a 40 dp square
     * with 16 dp side margins inside the LinearLayout row.
     */
    private static Button createButton(int id) {
        Button button = new Button(GameApplication.getContext());
        button.setId(id);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = dp2px(40);
        params.height = dp2px(40);
        params.leftMargin = dp2px(16);
        params.rightMargin = dp2px(16);
        button.setLayoutParams(params);
        return button;
    }

    public static int dp2px(float dpValue) {
        final float scale = GameApplication.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest. Example: 40 dp at density 2.75 gives
        // 40*2.75+0.5 = 110.5, cast to 110.
        return (int) (dpValue * scale + 0.5f);
    }
}
