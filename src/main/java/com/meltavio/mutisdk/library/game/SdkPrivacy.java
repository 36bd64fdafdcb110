/*
 * Runs a consent-then-initialize flow for a game SDK: showPrivact shows a dialog that cannot be
 * cancelled, whose text carries three clickable spans that open a WebView dialog at URLs from an
 * assets properties file. Agreeing calls sdkCreate, stores "yes" under isagreement in the
 * isPrivacy preferences and closes the dialog; declining asks for confirmation and then finishes
 * the activity. sdkCreate prepares device IDs, optional remote logging and application init, then
 * handSdkInit passes appid and appkey to MultiSdkHandler and calls its onStart and onResume. The
 * single shared instance holds the WebView and progress bar of the last opened page and a counter
 * for init log lines.
 */
package com.meltavio.mutisdk.library.game;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.application.ApplicationInitUtil;
import com.meltavio.sdk.library.config.DeviceConfig;
import com.meltavio.sdk.library.deviceid.MiitHelper;
import com.meltavio.sdk.library.storage.CacheHandler;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.utils.DebugController;
import com.meltavio.sdk.library.utils.LogFileUtil;
import com.meltavio.sdk.library.utils.LogServerUtil;
import com.meltavio.sdk.library.utils.RealPhoneUtil;
import com.meltavio.sdk.v3.init.HandInit;
import com.meltavio.sdk.v3.result.ICallBack;
import com.meltavio.sdk.v3.utils.Utils;
import com.meltavio.sdk.v3.view.HandV3ExitAffirmDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Properties;

public class SdkPrivacy {
    /**
     * The log tag is taken from SdkHandler, so this class's messages appear under that class's
     * name.
     */
    private static final String TAG = SdkHandler.class.getSimpleName();

    /**
     * Declared volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private volatile static SdkPrivacy instance = null;
    /**
     * Incremented twice per handSdkInit call, so the first call writes counts 1 and 2 to the log
     * file and the second writes 3 and 4.
     */
    private int initCount = 0;

    /**
     * Reassigned each time showPrivacyPage builds a dialog; PrivacyWebViewClient reads mWebViewPb
     * when its callbacks fire, so it toggles the bar of the most recently built page.
     */
    private WebView mWebView;
    private ProgressBar mWebViewPb;

    private SdkPrivacy() {
    }

    /**
     * Creates the instance lazily; the second null check inside the lock stops two threads that
     * both passed the first check from each creating one.
     */
    public static SdkPrivacy getInstance() {
        if (instance == null) {
            synchronized (SdkPrivacy.class) {
                if (instance == null) {
                    instance = new SdkPrivacy();
                }
            }
        }
        return instance;
    }

    /**
     * Called from the agree button in showPrivact, before the consent is saved; it ends by handing
     * off to handSdkInit.
     */
    public void sdkCreate(final Activity activity, String appid, String appkey, final SdkResultCallBack sdkResultCallBack) {
        Log.i(TAG, "****************************" + DeviceConfig.getSdkVersion() + "*************************");
        // The new device ID is cached before any branch, so it is set even when the OAID lookup
        // below is skipped or fails.
        CacheHandler.getInstance().setNewDeviceId(AppUtil.getNewDeviceId(activity));
        // 获取联盟设备ID
        if (DebugController.testDeviceIdSDK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                MiitHelper miitHelper = new MiitHelper(new MiitHelper.AppIdsUpdater() {
                    @Override
                    public void OnIdsAvalid(boolean isSupport, String oaid) {
                        Log.i(TAG, isSupport + "----" + oaid);
                        if (isSupport) {
                            DeviceConfig.setUnionDeviceId(oaid);
                            HandInit.asyncInit(oaid);
                        } else {
                            DeviceConfig.setUnionDeviceId("");
                            HandInit.asyncInit(DeviceConfig.getAndroidId(Utils.getContext()));
                        }

                    }
                });
                miitHelper.getDeviceIds(activity);
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG, "获取联盟设备ID异常:" + e.getMessage());
                // 如果上面的方法没走100%的联盟，就走原来的逻辑
                HandInit.asyncInit(DeviceConfig.getAndroidId(Utils.getContext()));
            } catch (Throwable e) {
                Log.i(TAG, "获取联盟设备ID异常:" + e.getMessage());
                // 如果上面的方法没走100%的联盟，就走原来的逻辑
                HandInit.asyncInit(DeviceConfig.getAndroidId(Utils.getContext()));
                e.printStackTrace();
            }
        }
        // 是否开启调试
        if (DebugController.testLogger) {
            LogServerUtil.getInstance().setApplication(activity.getApplicationContext());
            LogServerUtil.getInstance().logSwitch();
        }
        // Application init runs only when this process's name equals the package name; a null name
        // (no process list or no pid match) skips it, while a thrown error runs it anyway.
        try {
            String processName = getProcessName(activity);
            if (processName != null && processName.equals(activity.getPackageName())) {
                Log.i(TAG, "GameApplication onCreate");
                ApplicationInitUtil.getInstance().startInit(activity);
            }
        } catch (Throwable e) {
            Log.i(TAG, "GameApplication onCreate exception:" + e.getMessage());
            ApplicationInitUtil.getInstance().startInit(activity);
        }
        Log.i(TAG, "GameApplication handSdkInit");
        handSdkInit(activity, appid, appkey, sdkResultCallBack);
    }

    /**
     * Scans the running processes for the entry whose pid is this process's and returns its name.
     * It returns null when the list is null or no matching entry has a name.
     */
    private String getProcessName(Context cxt) throws Throwable {
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo proInfo : runningApps) {
            if (proInfo.pid == android.os.Process.myPid()) {
                if (proInfo.processName != null) {
                    return proInfo.processName;
                }
            }
        }
        return null;
    }

    /**
     * Shows the consent dialog. The three link URLs come from the mpermission, myszc and mprotocol
     * keys in the assets properties file; when it can't be read, the links have no address.
     */
    public void showPrivact(final Activity activity, final String appid, final String appkey, final SdkResultCallBack sdkResultCallBack) {
        // A missing or unreadable file yields null, which is replaced by an empty Properties, so
        // each getProperty below returns null instead of failing.
        Properties readPropertites = readPropertites(activity, "config/multiproperty.properties");
        if (readPropertites == null) {
            readPropertites = new Properties();
        }
        final String mpermissionUrl=readPropertites.getProperty("mpermission");
        final String myszcUrl=readPropertites.getProperty("myszc");
        final String mprotocolUrl=readPropertites.getProperty("mprotocol");
        // The style, layout, view ids, string and color are all resolved by name against the
        // activity's package through getIdByName rather than through R fields.
        final Dialog privacyAlertDialog = new Dialog(activity, AppUtil_OuterAccess.getIdByName("MyDialog", "style", activity.getPackageName(), activity));
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View activity_privacy_View = layoutInflater.inflate(AppUtil_OuterAccess.getIdByName("hand_v3_dialog_privacy_show", "layout", activity.getPackageName(), activity), null);
        TextView textView = (TextView) activity_privacy_View.findViewById(AppUtil_OuterAccess.getIdByName("tv_content", "id", activity.getPackageName(), activity));
        final String privacyText = activity.getResources().getString(AppUtil_OuterAccess.getIdByName("hand_v3_privacy_txPrivacy", "string", activity.getPackageName(), activity));

        //确认已经阅读
        ImageView id_layout_tv_agree = (ImageView) activity_privacy_View.findViewById(AppUtil_OuterAccess.getIdByName("tv_agree", "id", activity.getPackageName(), activity));
        textView.setText(privacyText);

        // Neither outside touches nor the back key close the dialog, so only the agree button or a
        // confirmed decline dismisses it.
        privacyAlertDialog.setCanceledOnTouchOutside(false);
        privacyAlertDialog.setCancelable(false);

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(privacyText);


        // The span ranges come from positions in the text with fixed lengths: the first 《 starts a
        // 6-character link, the first space at index 1 or later starts a 7-character link, and the
        // last 《 starts an 8-character link. If the string resource changes, these lengths must
        // change with it.
        int start = privacyText.indexOf("《");
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showPrivacyPage(activity, mpermissionUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The color is looked up by name and the underline is set each time the span is
                // drawn.
                ds.setColor(activity.getResources().getColor(AppUtil_OuterAccess.getIdByName("hand_v3_orivacy_text_color", "color", activity.getPackageName(), activity)));
                ds.setUnderlineText(true);//设置下划线
            }
        }, start, start + 6, 0);
        // The search starts at index 1, so a space at position 0 is not picked up.
        int next = privacyText.indexOf(" ", 1);
        Log.i(TAG, "*******next*****" + next);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showPrivacyPage(activity, myszcUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(activity.getResources().getColor(AppUtil_OuterAccess.getIdByName("hand_v3_orivacy_text_color", "color", activity.getPackageName(), activity)));
                ds.setUnderlineText(true);           //设置下划线
            }
        }, next, next + 7, 0);
        //最后一个出现的位置
        int end = privacyText.lastIndexOf("《");

        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showPrivacyPage(activity, mprotocolUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(activity.getResources().getColor(AppUtil_OuterAccess.getIdByName("hand_v3_orivacy_text_color", "color", activity.getPackageName(), activity)));
                ds.setUnderlineText(true);           //设置下划线
            }
        }, end, end + 8, 0);


        // LinkMovementMethod routes taps on the spans to their onClick; without it the
        // ClickableSpans would be drawn but would not respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(ssb, TextView.BufferType.SPANNABLE);


        id_layout_tv_agree.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.i(TAG, "确定用户 onClick");
                // Initialization starts first; then "yes" is written synchronously and the consent
                // dialog is closed.
                sdkCreate(activity, appid, appkey, sdkResultCallBack);
                savePrivacyAgreement(activity, "yes");
                privacyAlertDialog.dismiss();

            }
        });
        //不同意退出
        ImageView id_layout_tv_cancel = (ImageView) activity_privacy_View.findViewById(AppUtil_OuterAccess.getIdByName("tv_cancel", "id", activity.getPackageName(), activity));
        id_layout_tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The consent dialog stays open behind the confirmation. Only onSuccess closes it
                // and finishes the activity, while onFail leaves both as they are.
                final HandV3ExitAffirmDialog handV3ExitAffirmDialog = new HandV3ExitAffirmDialog(activity);
                handV3ExitAffirmDialog.show();
                handV3ExitAffirmDialog.setListener(new ICallBack<String>() {
                    @Override
                    public void onSuccess(int requestCode, String data) {
                        privacyAlertDialog.dismiss();
                        //模拟退出
                        activity.finish();
                    }

                    @Override
                    public void onFail(int requestCode, String failMsg) {

                    }
                });

            }
        });
        privacyAlertDialog.setCanceledOnTouchOutside(false);
        privacyAlertDialog.setContentView(activity_privacy_View);
        privacyAlertDialog.show();


    }




    /**
     * Loads a UTF-8 properties file from assets, closing both streams through try-with-resources.
     * It returns null on any IOException, such as a missing file, so callers must handle null.
     */
    public static Properties readPropertites(Context context, String propertiesPath) {
        Properties props = null;
        try (InputStream in = context.getResources().getAssets().open(propertiesPath);
             BufferedReader bf = new BufferedReader(new InputStreamReader(in, "utf-8"))) {
            props = new Properties();
            props.load(bf);
        } catch (IOException e) {
            return null;
        }
        return props;
    }

    //保存用户是否同意隐私协议
    private void savePrivacyAgreement(Activity activity, String agreement) {
        // commit writes synchronously, so the value is stored before the caller dismisses the
        // dialog.
        SharedPreferences privacyPrefs = activity.getSharedPreferences("isPrivacy", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = privacyPrefs.edit();
        editor.putString("isagreement", agreement);
        editor.commit();

    }

    /**
     * 隐私协议
     */
    private void showPrivacyPage(final Activity activity, final String url) {

        // Dialog creation is posted to the UI thread; when already on it, as from a span click,
        // runOnUiThread runs the work at once.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final int idByName = AppUtil_OuterAccess.getIdByName("hand_AppTheme", "style", activity.getPackageName(), activity);
                final Dialog webAlertDialog = new Dialog(activity, idByName);
                LayoutInflater layoutInflater = LayoutInflater.from(activity);
                webAlertDialog.setCancelable(false);

                // Back dismisses only this WebView dialog and consumes the key event, so the
                // consent dialog underneath stays open.
                webAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            webAlertDialog.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
                View activity_web_View = layoutInflater.inflate(AppUtil_OuterAccess.getIdByName("hand_v3_dialog_privacy_webview", "layout", activity.getPackageName(), activity), null);

                ImageView hand_web_close_iv = (ImageView) activity_web_View.findViewById(AppUtil_OuterAccess.getIdByName("hand_web_close_iv", "id", activity.getPackageName(), activity));

                mWebViewPb = (ProgressBar) activity_web_View.findViewById(AppUtil_OuterAccess.getIdByName("hand_privacy_pb", "id", activity.getPackageName(), activity));


                mWebView = (WebView) activity_web_View.findViewById(AppUtil_OuterAccess.getIdByName("hand_suspension_wb", "id", activity.getPackageName(), activity));

                //构造一个WebViewClient实例，当网页内部加载时，仍然使用当前WebView
                mWebView.setWebViewClient(new PrivacyWebViewClient());
                mWebView.setWebChromeClient(new WebChromeClient());
                //获取WebSettings实例
                WebSettings webSetting = mWebView.getSettings();
                //不使用缓存
                webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
                // Pages are fetched without cache, with JavaScript on and zoom disabled; on
                // Lollipop and later, mixed content is always allowed.
                webSetting.setJavaScriptEnabled(true);
                webSetting.setBuiltInZoomControls(false);
                webSetting.setSupportZoom(false);
                webSetting.setDisplayZoomControls(false);
                mWebView.setHorizontalScrollBarEnabled(false);
                mWebView.setVerticalScrollBarEnabled(false);
                webSetting.setBlockNetworkImage(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                }
                Log.i(TAG, "开启wev onClick" + url);
                // url is the value read from the properties file and is null when that key or the
                // file is missing.
                mWebView.loadUrl(url);

                hand_web_close_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        webAlertDialog.dismiss();
                    }
                });
                webAlertDialog.setCanceledOnTouchOutside(false);
                webAlertDialog.setContentView(activity_web_View);
                webAlertDialog.show();
            }
        });

    }


    /**
     * Shows the progress bar while a page loads and hides it when loading finishes, using
     * whichever bar mWebViewPb currently holds.
     */
    class PrivacyWebViewClient extends WebViewClient {
        //点击网页里面的链接还是在当前的webView里跳转，不跳到浏览器那边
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

    /**
     * Writes init markers to the log file, registers appid and appkey with MultiSdkInterfaceUtil
     * before MultiSdkHandler.gameInit runs, then calls onStart and onResume on MultiSdkHandler
     * right away with the same activity.
     */
    private void handSdkInit(final Activity activity, final String appid, final String appkey, final SdkResultCallBack sdkResultCallBack) {

        MultiLogUtil.i(TAG, "gameInit");

        SdkHandler.getInstance().gameLogger("Hand", "gameInit");

        try {
            // The counter is incremented before isRealPhone is called. If that call throws, the
            // exception is ignored and no line is written, but the count is still used up; finally
            // writes a second line in every case.
            LogFileUtil.getInstance().write2File("gameinit initCount:" + (++initCount) + "    gameInit isrealphone:" + RealPhoneUtil.isRealPhone(activity), 1);
        } catch (Exception ignore) {
        } finally {
            LogFileUtil.getInstance().write2File("gameinit initCount:" + (++initCount), 1);
        }
        LogFileUtil.getInstance().write2File("gameinit", 0);
        MultiSdkInterfaceUtil.setMultiSdkInterface(activity, appid, appkey);
        MultiSdkHandler.getInstance().gameInit(activity, appid, appkey, sdkResultCallBack);
        MultiSdkHandler.getInstance().onStart(activity);
        MultiSdkHandler.getInstance().onResume(activity);
    }

    /**
     * Wraps activity.runOnUiThread and prints, rather than rethrows, any Exception it raises.
     */
    private void runOnUiThread(Activity activity, Runnable runnable) {
        try {
            activity.runOnUiThread(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
