/*
 * Shows the notice page in a centered, full-screen WebView dialog. It is built the same way as
 * HandV3CouponsDialog but loads the welfare path with referName=notice. show() runs onCreate,
 * which sets the shared layout and calls initweb to configure the WebView and load the URL.
 * HandNoticeInit.init then wires setListener. A ticked close saves the current
 * AppUtil.getThisDataTime value with setDataTime, which init compares with getDataTime to decide
 * whether the notice appears again; the close then passes control to the coupon check through the
 * callback.
 */
package com.meltavio.sdk.v3.nontice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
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

import com.meltavio.sdk.library.config.DeviceConfig;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.v3.config.HandV3AppConfig;
import com.meltavio.sdk.v3.result.ICallBack;
import com.meltavio.sdk.v3.suspension.SupensionConfig;
import com.meltavio.sdk.v3.utils.Utils;

public class HandV3NoticeDialog extends Dialog {
    private WebView mWebView;
    /**
     * Must be an Activity, because onCreate casts it; AppUtil also reads and stores values through
     * it.
     */
    private Context context;
    private ProgressBar mWebViewPb;
    private int layoutResID;
    /**
     * Static and separate from HandV3CouponsDialog.nIsChecked. It is shared by all notice dialogs
     * and is set from the checkbox when setListener runs.
     */
    public static boolean nIsChecked = false;
    public HandV3NoticeDialog(Context context) {
        super(context, Utils.getIdentifier("MyDialog", "style"));
        this.context = context;
        // The same layout as the coupon dialog, so the checkbox, close icon, WebView and progress
        // bar ids are shared.
        layoutResID = Utils.getIdentifier("hand_v3_notice_webview", "layout");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setGravity(Gravity.CENTER);
        // Must run before initweb and setListener, which find their views in this layout.
        setContentView(layoutResID);
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes(); // 获取对话框当前的参数值
        this.getWindow().setAttributes(lp); // 设置生效

        // Hides the status bar while the notice is up, the same as in the coupon dialog.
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
        // Each showing reloads the notice page rather than using a cached copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        mWebView.addJavascriptInterface(new NoticeWebViewClient(), "usercenter");
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        // Transparent so only the page content and the dialog style are visible.
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        webSettings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        loadUrlWebview();
    }

    private void loadUrlWebview() {
        // Unlike the coupon dialog, the path is welfare, the version parameter is named
        // sysVsersion and referName=notice is added.
        String paramsUrl = "welfare?&appId="
                + HandV3AppConfig.sAppId + "&channelId="
                + AppUtil.getChannelId(context)
                + "&deviceId=" + AppUtil.getNewDeviceId(context)
                + "&sysVsersion=" + DeviceConfig.getSdkVersion()
                + "&token=" + HandV3AppConfig.sToken + "&referName=notice&hiddenH=true";
        String Url = SupensionConfig.FLOATURL + paramsUrl;
        // token 不写入日志
        Log.e("====", "loadUrlWebview: " + Url.replace("&token=" + HandV3AppConfig.sToken, "&token=***"));
        mWebView.loadUrl(Url);
    }

    /**
     * Call only after show(), since the views looked up here exist once onCreate has set the
     * layout.
     */
    public void setListener(ICallBack<String> callBack) {
        CheckBox checkBox =findViewById(Utils.getIdentifier("checkbox", "id"));
        // Takes the box's current state, so a static value left over from an earlier notice dialog
        // is overwritten.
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
                    // Written with setDataTime, the store that HandNoticeInit.init reads with
                    // getDataTime; a match with the current value skips the notice next time.
                    AppUtil.setDataTime(context,today);
                }
               dismiss();
               // Runs after dismissal whether or not the box was ticked, so the chain always moves
               // on to the coupon check.
               callBack.onSuccess(0,"");
            }
        });



    }

    /**
     * Toggles the progress bar: visible when a page starts loading, gone when it finishes.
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
