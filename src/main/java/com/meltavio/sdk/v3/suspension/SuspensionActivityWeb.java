/*
 * Shows an in-SDK web page in a translucent full-screen activity, choosing the page from the
 * launching intent's action and passing the current session fields from HandV3AppConfig as query
 * parameters. initView configures the WebView, registers GiftInterface under the name usercenter
 * and loads the page. GiftWebViewClient keeps same-host links in place and hands other links to
 * outside apps. Page script calls back through GiftInterface to close the activity, remove the
 * floating icon, end the session or exit the process. The static login callback must be set
 * through setBackToGameLoginCallBack before the page can trigger backToGamaLogin.
 */
package com.meltavio.sdk.v3.suspension;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.config.DeviceConfig;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.v3.config.HandV3AppConfig;
import com.meltavio.sdk.v3.db.AccountDbUtils;
import com.meltavio.sdk.v3.utils.ActivityHook;
import com.meltavio.sdk.v3.utils.AndroidBug5497Workaround;

public class SuspensionActivityWeb extends Activity {

	private WebView mWebView;
	private boolean isPortrait = false;
	private ProgressBar mWebViewPb;
	private String mAction = null;
	/**
	 * Static so it can be set before the activity exists; backToGamaLogin invokes it directly, so
	 * it has to be set before that page action runs.
	 */
	private static SdkResultCallBack backToGameLoginCallBack;

	/**
	 * Last URL built by loadUrlWebview; the deregistration page loaded in initView does not update
	 * it.
	 */
	private String refreshUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityHook.hookOrientation(this);
		int isDoPortait = AppUtil.getIsDoPortrait(getApplicationContext());
		if(isDoPortait==1){
			isPortrait = true;
		}else { isPortrait = false;}
		// The enter animation pair is set before super.onCreate; the matching exit pair is applied
		// in finish.
		overridePendingTransition(AppUtil.getIdByName("hand_suspension_portrait_in", "anim", getPackageName(), getApplicationContext()),
				AppUtil.getIdByName("hand_suspension_portrait_silent", "anim", getPackageName(), getApplicationContext()));
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		setContentView(AppUtil.getIdByName("hand_v3_layout_view_float_web", "layout", getPackageName(), getApplicationContext()));
		Intent intent = getIntent();
		// This action string is the only input initView uses to decide which page to load.
		mAction = intent.getAction();
		AndroidBug5497Workaround.assistActivity(this);
		initView();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {

		mWebViewPb = findViewById(AppUtil.getIdByName("hand_suspension_pb", "id", getPackageName(), getApplicationContext()));
		mWebView = findViewById(AppUtil.getIdByName("hand_suspension_wb", "id", getPackageName(), getApplicationContext()));
		// 设置Web视图
		mWebView.setWebViewClient(new GiftWebViewClient());
		// 新窗口访问返回
		mWebView.setWebChromeClient(new WebChromeClient());
		mWebView.setVisibility(View.VISIBLE);
		WebSettings webSettings = mWebView.getSettings();
		// Pages are always fetched fresh, and text zoom is fixed at 100 so the system font size
		// does not resize them.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 设置可调用JS代码
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(false);
		webSettings.setDisplayZoomControls(false);
		// 设置字体缩放倍数，100表示正常
		webSettings.setTextZoom(100);
		// Page script reaches the GiftInterface methods as usercenter.methodName().
		mWebView.addJavascriptInterface(new GiftInterface(), "usercenter");

		//隐藏水平滚动条
		mWebView.setHorizontalScrollBarEnabled(false);
		//隐藏垂直滚动条
		mWebView.setVerticalScrollBarEnabled(false);
		webSettings.setBlockNetworkImage(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}

		// ACCOUNT maps to USERINFO, FULI to WELFARE and KEFU to SERVICE; a null or any other
		// action leaves the web view empty.
		if(mAction!=null && mAction.equals(SupensionConfig.ACCOUNT)){
			// 用户中心
			loadUrlWebview(SupensionConfig.USERINFO);

		}else if(mAction!=null && mAction.equals(SupensionConfig.FULI)){
			Log.e("==============","福利");
			loadUrlWebview(SupensionConfig.WELFARE);

		}else if(mAction!=null && mAction.equals(SupensionConfig.KEFU)){
			Log.e("==============","客服");
			loadUrlWebview(SupensionConfig.SERVICE);
		}else if(mAction!=null && mAction.equals(SupensionConfig.ZHUXIAO)){
			//提交账号注销请求Web链接
			String url = SupensionConfig.FLOATURL + SupensionConfig.ACCOUNTSHOWDOWN + "/step?index=0" + "&noBack=1" +
					"&appId=" + HandV3AppConfig.sAppId + "&sversion=" + DeviceConfig.getSdkVersion() + "&token=" + HandV3AppConfig.sToken;
			MultiLogUtil.e("====", "loadUrlWebview: " + SupensionConfig.ACCOUNTSHOWDOWN);
			// The deregistration page is built here rather than in loadUrlWebview: it starts at
			// step index 0 with noBack=1 and carries only the app id, SDK version and token.
			mWebView.loadUrl(url);
		}

	}

	/**
	 * 刷新通知
	 * @param view
	 */
	public void hand_flash_bt(View view){
        // Re-running initView reapplies the web settings and reloads whichever page the intent
        // action selects, rather than loading refreshUrl itself.
        if(refreshUrl!=null||refreshUrl.length()>0){
            initView();
        }
	}
	/**
	 * 关闭按钮
	 * @param view
	 */
	public void hand_close_bt(View view){
    	finish();
	}

	private void loadUrlWebview(String choice) {

		// Example: choice "welfare" gives FLOATURL + "welfare?userName=...&loginWay=..." with the
		// remaining fields appended in this order; values are concatenated as they are, so a null
		// field shows up as the text null.
		String url = SupensionConfig.FLOATURL + choice
				+ "?userName=" + HandV3AppConfig.sUserName
				+ "&loginWay=" + HandV3AppConfig.GAME_LOGIN_TYPE_PRESENT
				+ "&realNameAuth=" + HandV3AppConfig.isRealNameAuth
				+ "&isBind=" + HandV3AppConfig.sHasBindMobile
				+ "&appId=" + HandV3AppConfig.sAppId
				+ "&deviceId=" + AppUtil.getNewDeviceId(this)
				+ "&userId=" + HandV3AppConfig.sUserId
				+ "&token=" + HandV3AppConfig.sToken
				+ "&channelId=" + AppUtil.getChannelId(this)
				+ "&sysVsersion=" + DeviceConfig.getSdkVersion()
				+ "&isWhetherRechargeActive=" + HandV3AppConfig.isWhetherRechargeActive
				+ "&kf_phone=" + HandV3AppConfig.sPhoneContent
				+ "&kf_qq=" + HandV3AppConfig.sQQContent
				+ "&wx_avatar=" + HandV3AppConfig.sThirdHeadUrl
				+ "&sversion=" + AppUtil.getSdkVersion(getApplicationContext());
		MultiLogUtil.e("====", "loadUrlWebview: " + choice);
		mWebView.loadUrl(url);
		// Stored for the refresh button's check in hand_flash_bt.
		refreshUrl = url;
	}

	/**
	 * 调用js代码
	 *
	 * @param fun
	 */
	private void runJs(String fun) {
		// evaluateJavascript must run on the thread that owns the WebView, so the call is posted
		// to it instead of running on the caller's thread.
		final String call = "javascript:" + fun;
		mWebView.post(new Runnable() {
					  @Override
					  public void run() {
						  mWebView.evaluateJavascript(call, null);
					  }
				  }
		);
	}

	class GiftWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
		    MultiLogUtil.e("=======","shouldOverrideUrlLoading");
			// Both schemes take this branch, since https also starts with http; hosts other than
			// FLOATURL's open through ACTION_VIEW, with a toast when no app can handle the link.
			if (url.startsWith("http") || url.startsWith("https")) {
				// Only the SDK's own pages stay in this web view, which carries the usercenter
				// bridge; other sites open in the browser.
				if (Uri.parse(SupensionConfig.FLOATURL).getHost().equalsIgnoreCase(Uri.parse(url).getHost())) {
					view.loadUrl(url);
					return false;
				}
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (ActivityNotFoundException e) {
					Toast.makeText(SuspensionActivityWeb.this, "无法打开链接", Toast.LENGTH_SHORT).show();
				}
			}else if(url.startsWith("mqqwpa")){
			    // A link with the mqqwpa scheme is replaced by a chat link built from
			    // HandV3AppConfig.sQQContent, which opens only if the package checked here is
			    // installed.
			    if(checkApkExist(SuspensionActivityWeb.this,"com.tencent.mobileqq")){
                    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin="+HandV3AppConfig.sQQContent+"&version=1")));
                }else {
                    Toast.makeText(SuspensionActivityWeb.this,"您未安装QQ应用",Toast.LENGTH_SHORT).show();
                }
            }
			// Returning true tells the WebView not to load the URL itself, so links with any other
			// scheme are dropped without a message.
			return true;
		}

		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			// Replaces the WebChromeClient set in initView with one that hides the whole web view
			// once the error page's title contains "error" in any letter case or the Chinese
			// page-cannot-open text.
			view.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onReceivedTitle(WebView view, String title) {
					if (!TextUtils.isEmpty(title)) {
						if(title.toLowerCase().contains("error")||title.toLowerCase().contains("网页无法打开")){
						    mWebView.setVisibility(View.INVISIBLE);
						}
					}
				}
			});
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// 证书校验失败时中止加载
			handler.cancel();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// The progress bar is shown at the start of each page load and hidden again in
			// onPageFinished.
			mWebViewPb.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			mWebViewPb.setVisibility(View.GONE);
		}
	}

	/**
	 * android与js交互的接口
	 */
	public class GiftInterface {

		/**
		 * 移除悬浮窗并关闭页面
		 */
		@JavascriptInterface
		public void removeFloat() {
			Log.e("==============","隐藏悬浮窗");
			// JavascriptInterface methods are called on a WebView background thread, so each UI or
			// activity change is moved to the main thread with runOnUiThread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					SuspensionWindowUtil.getInstance().removeSuspensionView();
					finish();
				}
			});
		}

		@JavascriptInterface
		public void closeFloat() {
			Log.e("==============","点击关闭");
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			});
		}

		@JavascriptInterface
		public void backToGamaLogin() {
			Log.e("==============","切换账号");
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The floating icon is removed and the activity finished first; the rest of
					// the block still runs because finish only schedules the close.
					SuspensionWindowUtil.getInstance().removeSuspensionView();
					finish();

					//切换账号清空两次登录时间
					AppUtil.setDataTime(SuspensionActivityWeb.this, 1);
					//切换账号清空查询优惠
					AppUtil.setCouponData(SuspensionActivityWeb.this,1);

					AppUtil.setToken(SuspensionActivityWeb.this, "");
					AppUtil.setUserid(SuspensionActivityWeb.this, "");
					HandV3AppConfig.sIsChangeAccount = true;
					HandV3AppConfig.sThirdHeadUrl = null; //切换账号，清空三方头像
					HandV3AppConfig.sThirdName = null;//切换账号，清空三方昵称

					//注销删除指定记录
					AccountDbUtils.deleteAccount("user_name=?", new String[]{HandV3AppConfig.sUserName});


					// Cleared only after deleteAccount above has used sUserName to select the row,
					// and after the stored token and user id were blanked.
					HandV3AppConfig.sToken = "";
					HandV3AppConfig.sRefToken = "";
					HandV3AppConfig.sUserName = "";
					HandV3AppConfig.sUserId = "";

					Bundle bundle = new Bundle();
					bundle.putString("back", "注销成功");
					// The bundle's "back" key carries a success message to the game, and the
					// callback runs on the main thread.
					backToGameLoginCallBack.onSuccess(bundle);

				}
			});
		}

		/**
		 * 关闭游戏(注销后->切换账号流程)
		 */
		@JavascriptInterface
		public void closeGame() {
			Log.e("==============","切换账号(注销流程)");
			// Ends the whole process at once, without finishing the activity or calling any
			// callback.
			System.exit(0);
		}

	}

	@Override
	protected void onDestroy() {
		// The bridge is detached and the WebView destroyed before super.onDestroy, and the field
		// is nulled to drop the reference.
		if (mWebView != null) {
			mWebView.removeJavascriptInterface("usercenter");
			mWebView.destroy();
			mWebView = null;
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// With no page history left, a back press does nothing, so the activity closes only
		// through hand_close_bt or the page's bridge calls.
		if(mWebView.canGoBack()){
			mWebView.goBack();
		}
	}

	/**
	 * 判断应用是否已安装
	 *
	 * @param context
	 * @param pkgName
	 * @return
	 */
	public boolean checkApkExist(Context context, String pkgName) {
		// A null or empty package name returns false without a lookup; otherwise the result
		// depends only on whether getApplicationInfo throws NameNotFoundException.
		if (pkgName == null || "".equals(pkgName))
			return false;
		try {
			context.getPackageManager().getApplicationInfo(pkgName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void setBackToGameLoginCallBack(SdkResultCallBack callBack){
		backToGameLoginCallBack=callBack;
	}

	@Override
	public void finish() {
		super.finish();
		// Applies the enter pair from onCreate in reverse, so every close path, including the
		// bridge calls, uses the same exit animation.
		overridePendingTransition(AppUtil.getIdByName("hand_suspension_portrait_silent", "anim", getPackageName(), getApplicationContext()),
				AppUtil.getIdByName("hand_suspension_portrait_out", "anim", getPackageName(), getApplicationContext()));
	}

}
