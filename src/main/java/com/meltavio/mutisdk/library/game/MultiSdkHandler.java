/*
 * Forwards a game's SDK calls (initialization, login, account switching, payment, sharing and
 * activity lifecycle events) to the MultiSdkInterface that MultiSdkInterfaceImpl supplies, and
 * wraps each result with analytics, token clearing or login-state updates. gameInit must run
 * first. It stores the activity and callback, sets the device ids, obtains sdkapi and starts
 * ThinkingAnalytics when a TA app id is cached. Methods that check sdkapi skip their work while it
 * is null, but several others call it directly and so rely on gameInit having succeeded. Calls
 * that show UI are posted to the activity's UI thread, and every wrapper passes the result on to
 * the caller's callback.
 */
package com.meltavio.mutisdk.library.game;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.meltavio.mutisdk.library.api.MultiSdkInterface;
import com.meltavio.mutisdk.library.api.MultiSdkInterfaceImpl;
import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.control.LoginBeforePayUtil;
import com.meltavio.sdk.library.data.DataRecordWorker;
import com.meltavio.sdk.library.data.event.AppUserActionMaster;
import com.meltavio.sdk.library.roleinfo.RoleInfoWorker;
import com.meltavio.sdk.library.storage.CacheHandler;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.utils.GameChannelUtil;
import com.meltavio.sdk.library.utils.LogFileUtil;
import com.meltavio.sdk.library.utils.LogUtil;
import com.meltavio.sdk.library.utils.StatusFlagUtil;
import com.meltavio.sdk.library.worker.ShareWorker;
import com.meltavio.sdk.v3.common.HandV3Sdk;
import com.meltavio.sdk.v3.suspension.SupensionConfig;
import com.meltavio.sdk.v3.suspension.SuspensionActivityWeb;
import com.meltavio.sdk.v3.upvsersion.UserApkVersion;
import com.meltavio.sdk.v3.utils.ThinkingAnalyticsUtils;

import java.util.HashMap;
import java.util.Map;

public class MultiSdkHandler implements IMultiSdkHandler {

	private static final String TAG = "MultiSdkHandler";

	private Activity activity;
	private MultiSdkInterface sdkapi;

	/**
	 * Declared volatile so the double-checked locking in getInstance hands other threads a fully
	 * constructed object.
	 */
	private static volatile MultiSdkHandler instance = null;

	/**
	 * Callback from the last gameInit call, which meltavioInit passes to sdkapi again.
	 */
	private SdkResultCallBack initSdkResultCallBack;

	private MultiSdkHandler() {
	}

	/**
	 * The second null check inside the lock stops two threads that both saw null from each
	 * creating an instance.
	 */
	public static MultiSdkHandler getInstance() {
		if (instance == null) {
			synchronized (MultiSdkHandler.class) {
				if (instance == null) {
					instance = new MultiSdkHandler();
				}
			}
		}
		return instance;
	}

	@Override
	public void gameInit(Activity act, String appId, String appKey, SdkResultCallBack sdkResultCallBack) {
		MultiLogUtil.i(TAG, "-----------gameInit--------------");
		// The activity and callback are kept so meltavioInit can repeat initialization later
		// without arguments.
		activity = act;

		initSdkResultCallBack = sdkResultCallBack;
		// Data-record tracking starts only when AppUtil returns a non-empty tracking app id for
		// this activity.
		if (!TextUtils.isEmpty(AppUtil.getDataRecordTrackingAppid(activity))) {
			DataRecordWorker.getInstance().init(activity.getApplication(), AppUtil.getDataRecordTrackingAppid(activity), AppUtil.getChannelId(activity));
		}
		// Any exception here is only printed. If it happens before sdkapi is assigned, sdkapi
		// keeps its old value (null on the first call), so the guarded methods below do nothing.
		try {
			AppUtil.setHandAndroidId(activity);
			AppUtil.setDeviceId(activity);
			AppUtil.setNewDeviceId(activity);
			// Runs after setNewDeviceId so the cache receives the freshly computed id.
			CacheHandler.getInstance().setNewDeviceId(AppUtil.getNewDeviceId(activity));
			sdkapi = MultiSdkInterfaceImpl.getInstance().getMultiSdkInterface();
			sdkapi.gameInit(sdkResultCallBack);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// CacheHandler is read only after the calls above. Debug logging turns on only when the
		// cached mode string parses as "true" in any letter case; null or any other value gives
		// false.
		if (!TextUtils.isEmpty(CacheHandler.getInstance().getTAAppid())) {
			TDConfig tdConfig = TDConfig.getInstance(act, CacheHandler.getInstance().getTAAppid(), CacheHandler.getInstance().getThinkingAnalytiupload());
			ThinkingAnalyticsSDK.sharedInstance(tdConfig);
			ThinkingAnalyticsSDK.enableTrackLog(Boolean.parseBoolean(CacheHandler.getInstance().getTAA_debug_mode()));
			ThinkingAnalyticsUtils.getInstance().AutoCollect(act);
		}
	}

	/**
	 * Uses the activity and callback stored by gameInit, so calling it first passes a null
	 * activity on. Unlike gameInit it does not reset the Android id. RoleInfoWorker is initialized
	 * outside the try, so that step still runs after an exception.
	 */
	public void meltavioInit(){
		try {
			AppUtil.setDeviceId(activity);
			AppUtil.setNewDeviceId(activity);
			CacheHandler.getInstance().setNewDeviceId(AppUtil.getNewDeviceId(activity));
			sdkapi = MultiSdkInterfaceImpl.getInstance().getMultiSdkInterface();
			sdkapi.gameInit(initSdkResultCallBack);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RoleInfoWorker.getInstance().init(activity);
	}

	public void getOnlineService(Activity context){
		HandV3Sdk.getInstance().getOnlineService(context);
	}

	@Override
	public void gameLogin(final Activity activity, final int selectType, final SdkResultCallBack sdkResultCallBack) {
		MultiLogUtil.i(TAG, "-----------gameLogin called.-------------");
		UserApkVersion.gameLogNew("step2", "启动登录弹框");
		LogUtil.i("test2","gamelogin   finish  logintrace onBefore");
		LogFileUtil.getInstance().write2File("gameLogin called", 0);

		if (sdkapi != null) {
			// The background thread only logs the in-game flag; the login itself is posted back to
			// the UI thread because it shows a dialog.
			new Thread(){
				@Override
				public void run() {

					LogUtil.i("test2","StatusFlagUtil.getInstance().getFlagIngame()="+StatusFlagUtil.getInstance().getFlagIngame());
					activity.runOnUiThread(new Runnable() {
						public void run() {
							sdkapi.gameLogin(activity, selectType,
									new SdkResultCallBack() {

										@Override
										public void onSuccess(Bundle bundle) {
											// The flag is set before the caller's callback runs,
											// so code that onSuccess triggers already sees the
											// login as finished; a failure resets it to false.
											LoginBeforePayUtil.setIsFinishLogin(true);
											UserApkVersion.gameLogNew("step5", "登录成功");
											sdkResultCallBack.onSuccess(bundle);
											if (!TextUtils.isEmpty(CacheHandler.getInstance().getTAAppid())){
												// On success the analytics event carries the
												// "userid" from the result bundle. On failure the
												// message fills both the status ("fail_" + msg) and
												// the id slot.
												ThinkingAnalyticsUtils.getInstance().sdk_login_verify("Third","success",bundle.getString("userid"));
											}
										}

										@Override
										public void onFailture(int code, String msg) {
											LoginBeforePayUtil.setIsFinishLogin(false);
											Log.e("====", "onFailture：" + msg);
											sdkResultCallBack.onFailture(code, msg);
											if (!TextUtils.isEmpty(CacheHandler.getInstance().getTAAppid())) {
												ThinkingAnalyticsUtils.getInstance().sdk_login_verify("Third", "fail_" + msg,msg);
											}
										}
									});
						}
					});
				}
			}.start();

		}
	}

	@Override
	public void setSwitchAccountListener(final Activity activity,
			final SdkResultCallBack sdkResultCallBack) {
		MultiLogUtil.i(TAG, "------------setSwitchAccountListener called.---------------");
		if (sdkapi != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					sdkapi.setSwitchAccountListener(activity, new SdkResultCallBack() {
						@Override
						public void onSuccess(Bundle bundle) {
							// The stored token is cleared to empty before the caller hears of the
							// switch. changeAcount and setBackToGameLoginListener do the same, and
							// failures pass through unchanged.
							AppUtil.setToken(activity, "");
							sdkResultCallBack.onSuccess(bundle);
						}
						@Override
						public void onFailture(int code, String msg) {
							sdkResultCallBack.onFailture(code, msg);
						}
					});
				}
			});
		}
		
	}

	@Override
	public void changeAcount(final Activity activity, final SdkResultCallBack sdkResultCallBack) {
		MultiLogUtil.i(TAG, "------------changeAcount called.--------------");
		if (sdkapi != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					sdkapi.changeAccount(activity, new SdkResultCallBack() {
						@Override
						public void onSuccess(Bundle bundle) {

							AppUtil.setToken(activity, "");
							sdkResultCallBack.onSuccess(bundle);
						}
						@Override
						public void onFailture(int code, String msg) {
							sdkResultCallBack.onFailture(code, msg);
						}
					});
				}
			});
		}
	}

	@Override
	public void gamePay(final Activity activity, final String goodId, final String goodName,
			final double money, final String object,
			final String sid, final String sname, final int payType,
			final int noLogin,
			final SdkResultCallBack sdkResultCallBack) {
		MultiLogUtil.i(TAG, "-----------gamePay called.------------");

		if (sdkapi != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					// The caller's callback runs first, and only then is user action 13 recorded.
					// If the caller's onSuccess throws, the record and upLogPayOrder are skipped.
					sdkapi.gamePay(activity, goodId, goodName, money, object, sid,
							sname, payType, noLogin, new SdkResultCallBack() {
								@Override
								public void onSuccess(Bundle bundle) {
									sdkResultCallBack.onSuccess(bundle);
									HashMap<String, String> paramsMap = new HashMap<String, String>();
									paramsMap.put("content_type", "");
									paramsMap.put("content_id", goodId);
									paramsMap.put("content_name",goodName);
									paramsMap.put("content_num", "1");
									paramsMap.put("pay_channel", "");
									paramsMap.put("pay_currency", "");
									// String concatenation uses Double.toString, so 6 becomes
									// "6.0" and 10000000 becomes "1.0E7".
									paramsMap.put("pay_amount", money+"");
									paramsMap.put("pay_is_success", "1");
									AppUserActionMaster.getInstance().setUserAction(13, paramsMap);

									UserApkVersion.upLogPayOrder();

								}
								@Override
								public void onFailture(int code, String msg) {
									sdkResultCallBack.onFailture(code, msg);
								}
							});
				}
			});
		}
	}

	@Override
	public void setBackToGameLoginListener(final Activity activity,
			final SdkResultCallBack sdkResultCallBack) {
		MultiLogUtil.i(TAG, "setBackToGameLoginListener called.");
		if (sdkapi != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					sdkapi.setBackToGameLoginListener(activity, new SdkResultCallBack() {
						@Override
						public void onSuccess(Bundle bundle) {
							AppUtil.setToken(activity, "");
							sdkResultCallBack.onSuccess(bundle);
						}
						@Override
						public void onFailture(int code, String msg) {
							sdkResultCallBack.onFailture(code, msg);
						}
					});
				}
			});

		}
	}

	@Override
	public void showExitDialog(final Activity activity,
			final SdkResultCallBack sdkResultCallBack) {
		MultiLogUtil.i(TAG, "------------showExitDialog called.--------------");
		if (sdkapi != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					sdkapi.showExitDialog(activity, new SdkResultCallBack() {
						@Override
						public void onSuccess(Bundle bundle) {
							// A confirmed exit marks the login as no longer finished before the
							// caller's callback runs.
							LoginBeforePayUtil.setIsFinishLogin(false);
							sdkResultCallBack.onSuccess(bundle);
						}
						@Override
						public void onFailture(int code, String msg) {
							sdkResultCallBack.onFailture(code, msg);
						}
					});
				}
			});

		}
	}

	@Override
	public void onStart(Activity activity) {
		MultiLogUtil.i(TAG, "------------onStart called.------------");
		// Lifecycle events are forwarded only once sdkapi exists; before gameInit they are
		// dropped.
		if (sdkapi != null) {
			sdkapi.onStart(activity);
		}
	}

	@Override
	public void onRestart(Activity activity) {
		MultiLogUtil.i(TAG, "onRestart called.");
		if (sdkapi != null) {
			sdkapi.onRestart(activity);
		}
	}

	@Override
	public void onResume(Activity activity) {
		MultiLogUtil.i(TAG, "-----------onResume called.-------------");
		if (sdkapi != null) {
			// Action codes 111 (resume) and 112 (pause) are recorded before the call is forwarded,
			// so the record exists even if sdkapi throws.
			AppUserActionMaster.getInstance().setActivityAction(activity, 111, null);
			sdkapi.onResume(activity);
		}
	}

	@Override
	public void onPause(Activity activity) {
		MultiLogUtil.i(TAG, "------------onPause called.-----------");
		if (sdkapi != null) {
			AppUserActionMaster.getInstance().setActivityAction(activity, 112, null);
			sdkapi.onPause(activity);
		}
	}

	@Override
	public void onStop(Activity activity) {
		MultiLogUtil.i(TAG, "-----------------onStop called.---------------");
		if (sdkapi != null) {
			// The logged text is the activity class name plus ":onStop", or just "onStop" for a
			// null activity. sdkapi.onStop still receives that null.
			SdkHandler.getInstance().gameLogger("Hand",
					null != activity ? activity.getClass().getName() + ":onStop" : "onStop");
			sdkapi.onStop(activity);
		}
	}

	@Override
	public void onDestroy(Activity activity) {
		MultiLogUtil.i(TAG, "--------------onDestroy called.-----------");
		if (sdkapi != null) {
			SdkHandler.getInstance().gameLogger("Hand",
					null != activity ? activity.getClass().getName() + ":onDestroy" : "onDestroy");
			sdkapi.onDestroy(activity);
		}
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		MultiLogUtil.i(TAG, "-------------onActivityResult called.-------------");
		if (sdkapi != null) {
			sdkapi.onActivityResult(activity, requestCode, resultCode, data);
		}
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		MultiLogUtil.i(TAG, "--------------onNewIntent called.--------------");
		if (sdkapi != null) {
			sdkapi.onNewIntent(activity, intent);
		}
	}

	@Override
	public void submitRoleInfo(HashMap map) {
		MultiLogUtil.i(TAG, "-----------submitRoleInfo called.----------------");
		// There is no null check, so gameInit must have set sdkapi. The same map then goes to
		// HandV3Sdk.
		sdkapi.submitRoleInfo(map);
		HandV3Sdk.getInstance().submitRoleInfo(map);
	}

	public void gameShare(int isShareBySdk, int shareScene, int shareType,
			final Activity activity, final String title, final String description,
			final String webPageUrl, final String shareIconName,
			final String shareIconPath, final HashMap<String, String> extraMap,
			final SdkResultCallBack sdkResultCallBack) {
		MultiLogUtil.i(TAG, "-----------gameShare-------");
		// The anonymous Runnable can capture only final or effectively final locals, hence the
		// final copies.
		final int finalIsShareBySdk = isShareBySdk;
		final int finalShareScene = shareScene;
		final int finalShareType = shareType;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// 0-2 are shared by the SDK itself, 3 is passed on to the channel SDK
				if(finalIsShareBySdk == 0 || finalIsShareBySdk == 1 || finalIsShareBySdk == 2){
					ShareWorker.getInstance().execute(finalIsShareBySdk, finalShareScene, finalShareType, activity, title, description, webPageUrl, shareIconName, shareIconPath,extraMap,sdkResultCallBack);
				}else if(finalIsShareBySdk==3){
					// The channel SDK's method takes no extraMap, so extra parameters are dropped
					// on this path.
					sdkapi.gameShare(finalIsShareBySdk,finalShareScene,finalShareType,activity,title,description,webPageUrl,shareIconName,shareIconPath,sdkResultCallBack);
				}
			}
		});
	}

	@Override
	public void gameShare(int isShareBySdk, int shareScene, int shareType,
			final Activity activity, final String title, final String description,
			final String webPageUrl, final String shareIconName, final String shareIconPath,
			final SdkResultCallBack sdkResultCallBack) {

	}

	@Override
	public String getGamePublishChannel(Activity activity) {
		return GameChannelUtil.getGamePublishChannel(activity);
	}

	@Override
	public void goToMarket(Activity activity, String marketPackageName, SdkResultCallBack sdkResultCallBack) {

	}

	@Override
	public void goToForum(Activity activity, HashMap<String,String> paramsMap, SdkResultCallBack sdkResultCallBack) {
		sdkapi.goToForum(activity,paramsMap,sdkResultCallBack);
	}

	public void gameLogger(String tag, String message) {

	}

	/**
	 * Only the callback is kept, in a static field, so each call replaces the earlier listener.
	 */
	public void setPayOrderListener(Activity activity, Map<String, String> paramsMap, SdkResultCallBack sdkResultCallBack) {
		MultiLogUtil.i(TAG, "setPayOrderListener");
		AppUtil_OuterAccess.singlePayOrderListener = sdkResultCallBack;
	}

	public void queryPayOrder(Activity activity, Map<String, String> paramsMap, SdkResultCallBack sdkResultCallBack) {
		MultiLogUtil.i(TAG, "queryPayOrder");
	}

	@Override
	public void setUserIdCardListener(Activity activity, String idCard, String name, SdkResultCallBack sdkResultCallBack)
	{
		sdkapi.setUserIdCardListener(activity,idCard,name,sdkResultCallBack);
	}
	@Override
	public void goToUserIdCardInputDialog(Activity activity, HashMap<String,String> paramsMap,SdkResultCallBack sdkResultCallBack){
		// Only the activity and callback are handed to sdkapi.
		sdkapi.goToUserIdCardInputDialog(activity,sdkResultCallBack);
	}

	public void bindingLoginType(Activity activity,Integer loginType,SdkResultCallBack sdkResultCallBack){
		// Goes to HandV3Sdk rather than sdkapi.
		HandV3Sdk.getInstance().bindingLoginType(activity,loginType,sdkResultCallBack);
	}
	public void onHandEvent(String key,Bundle bundle){

		// No null check, so sdkapi must already be set.
		sdkapi.onHandEvent(key,bundle);
	}

	/**
	 * 账号注销
	 */
	public void onAccountShowDown(Activity activity){
		Intent intent=new Intent();
		// An explicit ComponentName starts SuspensionActivityWeb inside this app, with
		// SupensionConfig.ZHUXIAO as the action. The activity must be non-null.
		intent.setComponent(new ComponentName(activity,SuspensionActivityWeb.class));
		intent.setAction(SupensionConfig.ZHUXIAO);
		activity.startActivity(intent);
	}
}
