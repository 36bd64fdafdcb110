/*
 * Hosts a web page for the online service view, loaded from a base URL plus the user, device,
 * channel and app ids, and lets that page close the activity through a JavaScript bridge named
 * "usercenter". onCreate plays an enter animation, inflates the layout by resource name and calls
 * initView, which configures the WebView and loads the URL last. File uploads from the page go
 * through MyWebChromeClient, which stores the page's callback in a field and starts a picker for
 * result; onActivityResult then answers and clears that callback. The hardware back key walks the
 * WebView history, and onBackPressed does nothing, so finish, reached through the bridge, is the
 * way out.
 */
package com.meltavio.sdk.v3.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.app.GameApplication;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.v3.config.HandV3AppConfig;
import com.meltavio.sdk.v3.suspension.SupensionConfig;
import com.meltavio.sdk.v3.utils.AndroidBug5497Workaround;
import com.meltavio.sdk.v3.utils.MPermissionUtils;

import java.io.File;

public class ServiceActivityWeb extends Activity {
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before anything else because the chooser and permission callbacks use this field as
        // their Context.
        mActivityContext = this;
        // The enter animation is set before super.onCreate, with ids looked up by name at runtime;
        // finish plays the matching exit pair.
        this.overridePendingTransition(AppUtil.getIdByName("hand_suspension_portrait_in", "anim", getPackageName(), getApplicationContext()), AppUtil.getIdByName("hand_suspension_portrait_silent", "anim", getPackageName(), getApplicationContext()));
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    
        int layoutId = AppUtil.getIdByName("hand_v3_layout_view_service_web","layout",this.getPackageName(),getApplicationContext());
        setContentView(layoutId);
        AndroidBug5497Workaround.assistActivity(this);
        initView();
    }
    
    /**
     * Every setting is applied before loadUrlWebview runs, so the clients and the bridge are in
     * place for the first request.
     */
    private void initView() {
        mWebView = (WebView) findViewById(AppUtil.getIdByName("hand_service_wb", "id", getPackageName(), getApplicationContext()));
        mWebView.setWebViewClient(new GiftWebViewClient());
        WebChromeClient wvcc = new WebChromeClient();
        // The plain client set here is replaced near the end of this method by MyWebChromeClient,
        // which is the one that receives file chooser calls.
        mWebView.setWebChromeClient(wvcc);
        WebSettings wSet = mWebView.getSettings();
        // With LOAD_NO_CACHE each load of the service page is fetched from the network instead of
        // from the cache.
        wSet.setCacheMode(WebSettings.LOAD_NO_CACHE);
        wSet.setJavaScriptEnabled(true);
        wSet.setBuiltInZoomControls(false);
        wSet.setSupportZoom(false);
        wSet.setDisplayZoomControls(false);
        mWebView.setFocusableInTouchMode(true);
        mWebView.setFocusable(true);
        // Page scripts see this object as window.usercenter; only its @JavascriptInterface methods
        // can be called, and they run on a WebView background thread, not the main thread.
        mWebView.addJavascriptInterface(new GiftInterface(), "usercenter");
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示
        mWebView.setVerticalScrollBarEnabled(false); //垂直不显示
        wSet.setBlockNetworkImage(false);// 解决图片不显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wSet.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.getSettings().setAllowFileAccess(true);
        // With file access on, pages loaded from file: URLs still cannot read other file URLs or
        // content from other origins.
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebView.setWebChromeClient(new MyWebChromeClient());
        loadUrlWebview();
    }
    
    private class MyWebChromeClient extends WebChromeClient {
        
        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            // onActivityResult checks this single-Uri callback first, before the Uri[] one.
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), FILE_SELECT_CODE);
        }
        
        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            // Unlike the two image-only overloads, this one accepts any file type and ignores
            // acceptType.
            i.setType("*/*");
            startActivityForResult(Intent.createChooser(i, "File Browser"), FILE_SELECT_CODE);
        }
        
        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), FILE_SELECT_CODE);
        }
        
        @Override
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                FileChooserParams fileChooserParams) {
            Log.e("====", "onShowFileChooser");
            // Returning true below tells the WebView this callback will be answered, either by
            // onActivityResult or by the denial path.
            mUploadCallbackAboveL = filePathCallback;
            String sdpath = mActivityContext.getExternalFilesDir("").getAbsolutePath() + "/";
            // The fixed file name means each pick targets the same file in the app's external
            // files directory.
            mGalleryFile = new File(sdpath, "IMAGE_GALLERY_NAME.jpg");
            String[] strPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            
            // The listener is answered through MPermissionUtils, to which
            // onRequestPermissionsResult forwards the system's permission results.
            MPermissionUtils.requestPermissionsResult(ServiceActivityWeb.this, REQUEST_EXTERNAL_STORAGE_CODE, strPermissions
                    , new MPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                Uri mCameraUri = FileProvider.getUriForFile(mActivityContext, GameApplication.getContext().getPackageName() + ".fileprovider", mGalleryFile);
                                photoPickerIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
                                photoPickerIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                photoPickerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                startActivityForResult(photoPickerIntent, IMAGE_REQUEST_CODE_GE7);
                            } else {
                                photoPickerIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mGalleryFile));
                                startActivityForResult(photoPickerIntent, IMAGE_REQUEST_CODE_GE7);
                            }
                        }
                        
                        @Override
                        public void onPermissionDenied() {
                            Toast.makeText(mActivityContext, "您拒绝了应用需要的权限，将无法在图库中选择头像。" +
                                    "请再试一次，并同意权限。", Toast.LENGTH_LONG).show();
                            // The page is answered with null at once and the callback cleared, so
                            // the WebView can open a chooser again; the permission is then
                            // requested once more.
                            mUploadCallbackAboveL.onReceiveValue(null);
                            mUploadCallbackAboveL = null;
                            ActivityCompat.requestPermissions(ServiceActivityWeb.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            REQUEST_EXTERNAL_STORAGE_CODE);
                        }
                    });
            
            return true;
        }
    }
    
    /**
     * Set only by the openFileChooser overloads.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Set only by onShowFileChooser.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private File mGalleryFile;
    private final static int FILE_SELECT_CODE = 0;
    private final static int IMAGE_REQUEST_CODE = 100;
    private final static int IMAGE_REQUEST_CODE_GE7 = 101;
    private final static int CAMERA_REQUEST_CODE = 104;
    private final static int REQUEST_EXTERNAL_STORAGE_CODE = 200;
    
    /**
     * Values are concatenated as they are, without URL-encoding, so FLOATURL has to end with a
     * path separator for "article/redirect" to join correctly.
     */
    private void loadUrlWebview() {
        String url = SupensionConfig.FLOATURL + "article/redirect?type=online&userId=" + HandV3AppConfig.sUserId + "&deviceId=" +
                AppUtil.getNewDeviceId(this) + "&channelId=" + AppUtil.getChannelId(this) + "&appId=" +
                HandV3AppConfig.sAppId;
        MultiLogUtil.e("====", "loadUrlWebview: " + url);
        mWebView.loadUrl(url);
    }
    
    class GiftWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            MultiLogUtil.e("=======", "shouldOverrideUrlLoading");
            
            // Web links are loaded into this same WebView by hand, with false returned.
            if (url.startsWith("http") || url.startsWith("https")) {
                view.loadUrl(url);
                return false;//返回False
            }
            
            // For the mqqwpa prefix, a chat intent is built from HandV3AppConfig.sQQContent, not
            // from the clicked URL, and is started only if the checked package is installed;
            // otherwise a toast is shown.
            if (url.startsWith("mqqwpa")) {
                if (checkApkExist(ServiceActivityWeb.this, "com.tencent.mobileqq")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + HandV3AppConfig.sQQContent + "&version=1"));
                    startActivity(intent);
                } else {
                    Toast.makeText(ServiceActivityWeb.this, "您未安装QQ应用", Toast.LENGTH_LONG).show();
                }
            }
            
            // Any other scheme, handled or not, returns true, so the WebView never loads it
            // itself.
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        /**
         * 可以捕获证书错误-->点击错误-->对错误予以处理-->
         * handler.proceed()接受证书
         * handler.cancel()取消访问
         * handler.handleMessage(null);其他处理
         *
         * @param view
         * @param handler
         * @param error
         */
        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            // Every certificate error cancels the load; the page is never given the option to
            // proceed.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

    }

    /**
     * Posting to the WebView keeps evaluateJavascript on the UI thread, which it requires; the
     * result callback is null, so any value the script returns is dropped.
     */
    private void runJs(final String js) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.evaluateJavascript("javascript:" + js, null);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, and the field is cleared so the
        // activity no longer refers to it.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    /**
     * Left empty so the default behaviour, finishing the activity, never runs on a back press.
     */
    @Override
    public void onBackPressed() {
        //禁用返回键
    }

    /**
     * Returns false for a null or empty name, or when the package manager throws
     * NameNotFoundException; it returns true only when application info is found.
     */
    public boolean checkApkExist(Context context, String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Both methods do the same thing; finish is posted with runOnUiThread because bridge calls
     * arrive off the main thread.
     */
    public class GiftInterface {

        @JavascriptInterface
        public void closeService() {
            Log.e("==============", "点击关闭");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
        
        @JavascriptInterface
        public void closeFloat() {
            Log.e("==============", "点击关闭");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is applied after super.finish, so every close, including one from the
        // bridge, gets it.
        this.overridePendingTransition(AppUtil.getIdByName("hand_suspension_portrait_silent", "anim", getPackageName(), getApplicationContext()), AppUtil.getIdByName("hand_suspension_portrait_out", "anim", getPackageName(), getApplicationContext()));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here; when the WebView has no history, goBack does nothing and
        // the user stays on the page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.e("==============", "返回键");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWebView.goBack();
                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    public Context mActivityContext;
    
    /**
     * Every activity result lands here. The pending callback (the Uri one of openFileChooser, else
     * the Uri[] one) is answered (null when nothing was picked) and cleared, so the page can open
     * the chooser again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
            Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(resultCode == RESULT_OK && intent != null ? intent.getData() : null);
            mUploadMessage = null;
        } else if (resultCode == RESULT_OK && (intent != null || requestCode == CAMERA_REQUEST_CODE)) {
            Uri result = intent.getData();
            mUploadCallbackAboveL.onReceiveValue(result != null ? new Uri[]{result} : null);
            mUploadCallbackAboveL = null;
        } else if (intent != null) {
            Uri result = intent.getData();
            mUploadCallbackAboveL.onReceiveValue(result != null ? new Uri[]{result} : null);
            mUploadCallbackAboveL = null;
        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets MPermissionUtils invoke the granted or denied listener registered in
        // onShowFileChooser.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    
}
