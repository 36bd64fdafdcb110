/*
 * Shows a centered, full-screen dialog whose WebView loads the coupon page, with a checkbox and a
 * close icon. The constructor only resolves the style and layout by name. show() triggers
 * onCreate, which sets the layout, applies window flags and calls initweb; initweb configures the
 * WebView and then calls loadUrlWebview. setListener wires the checkbox and close icon afterwards.
 * A ticked close stores the current AppUtil.getThisDataTime value as coupon data, which
 * HandNoticeInit.showCoupons compares to decide whether to show the dialog again.
 */
package com.meltavio.sdk.v3.nontice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;

import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.config.DeviceConfig;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.v3.config.HandV3AppConfig;
import com.meltavio.sdk.v3.result.ICallBack;
import com.meltavio.sdk.v3.suspension.SupensionConfig;
import com.meltavio.sdk.v3.utils.Utils;

public class HandV3CouponsDialog extends Dialog {
    private WebView mWebView;
    /**
     * Must be an Activity, since onCreate casts it. It is also passed to AppUtil for the channel,
     * the device id and the stored coupon value.
     */
    private Context context;
    private ProgressBar mWebViewPb;
    /**
     * Resolved by name at runtime. The notice dialog uses the same layout, so both dialogs rely on
     * the same view ids.
     */
    private int layoutResID;
    /**
     * Static, so it is shared by every instance of this class. setListener sets it from the
     * checkbox, so each new dialog starts from its own unticked box.
     */
    public static boolean nIsChecked = false;
    public HandV3CouponsDialog(Context context) {
        super(context, Utils.getIdentifier("MyDialog", "style"));
        this.context = context;
        layoutResID = Utils.getIdentifier("hand_v3_notice_webview", "layout");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setGravity(Gravity.CENTER);
        // The layout must be set before initweb and setListener look up views, or findViewById
        // returns null.
        setContentView(layoutResID);
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes(); // 获取对话框当前的参数值
        this.getWindow().setAttributes(lp); // 设置生效

        // The system UI flag and the window flag together hide the status bar while the dialog is
        // showing.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //点击屏幕其他地方不消失
        this.setCanceledOnTouchOutside(false);
        initweb();
    }

    private void initweb() {
        mWebViewPb = (ProgressBar) findViewById(Utils.getIdentifier("hand_notice_pb", "id"));
        mWebView = findViewById(Utils.getIdentifier("webNotice", "id"));
        mWebView.setWebViewClient(new NoticeWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());

        WebSettings webSettings = mWebView.getSettings();
        // No caching, so each opening fetches the coupon page afresh.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        mWebView.addJavascriptInterface(new NoticeWebViewClient(), "usercenter");
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        // Transparent so the dialog's own style shows around the page content.
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        webSettings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an HTTPS page load some HTTP resources on API 21 and later; earlier versions
            // keep their own default.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        loadUrlWebview();
    }

    private void loadUrlWebview() {
        String paramsUrl = "notice/coupon?&appId="
                + HandV3AppConfig.sAppId + "&channelId="
                + AppUtil.getChannelId(context)
                + "&deviceId=" + AppUtil.getNewDeviceId(context)
                + "&sdkVersion=" + DeviceConfig.getSdkVersion()
                + "&token=" + HandV3AppConfig.sToken + "&hiddenH=true";
        // FLOATURL is the base, and the query carries the app id, channel, device id, SDK version,
        // token and hiddenH=true.
        String Url = SupensionConfig.FLOATURL + paramsUrl;
        // token 不写入日志
        MultiLogUtil.e("====", "loadUrlWebview: " + Url.replace("&token=" + HandV3AppConfig.sToken, "&token=***"));
        mWebView.loadUrl(Url);
    }

    /**
     * Call this after show(), because the checkbox and close icon exist only once onCreate has set
     * the layout.
     */
    public void setListener(ICallBack<String> callBack) {
        CheckBox checkBox =findViewById(Utils.getIdentifier("checkbox", "id"));
        // Seeds the static flag from this box, so a value left by an earlier dialog does not
        // decide this close.
        nIsChecked = checkBox.isChecked();
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {//设置 多选框事件
            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                nIsChecked = isChecked;

            }
        });
        findViewById(Utils.getIdentifier("hand_v3_dialog_notice_close_iv", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nIsChecked){
                    int  today = AppUtil.getThisDataTime();
                    // HandNoticeInit.showCoupons reads this value back with getCouponData, and
                    // while it equals the current value the coupon dialog is skipped.
                    AppUtil.setCouponData(context,today);
                }
                dismiss();
                // Dismisses first and then continues the chain; this runs whether or not the box
                // was ticked.
                callBack.onSuccess(0,"");

            }
        });



    }

    /**
     * Shows the progress bar while a page loads and hides it once loading finishes.
     */
    class NoticeWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap bitmap) {
            super.onPageStarted(view, url, bitmap);
            mWebViewPb.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mWebViewPb.setVisibility(View.GONE);
        }
    }


}
