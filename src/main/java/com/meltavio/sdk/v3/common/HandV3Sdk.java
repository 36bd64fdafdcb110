/*
 * Serves as the game's entry point for init, login, pay, real-name query and submit, role
 * reporting, account switching, customer service and exit. The callbacks the game passes in are
 * kept in static fields. Login, pay, real-name, bind and register screens report their results by
 * type through the shared static sCallback, which forwards them to those callbacks. gameInit
 * prepares the context, network and game info and then asks the presenter to enter the game. Each
 * flow's callback must be stored, by gameLogin, gamePay or goToUserIdCardInputDialog, before
 * sCallback delivers a result of that type, because sCallback calls them without null checks.
 */
package com.meltavio.sdk.v3.common;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.control.LoginBeforePayUtil;
import com.meltavio.sdk.library.data.event.AppUserActionMaster;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.library.utils.SdkCache;
import com.meltavio.sdk.v3.api.CommonApi;
import com.meltavio.sdk.v3.base.BaseLogApiResponse;
import com.meltavio.sdk.v3.base.ICallback;
import com.meltavio.sdk.v3.bean.login.HealthBody;
import com.meltavio.sdk.v3.bean.pay.HandPayInfo;
import com.meltavio.sdk.v3.bean.result.ResultOrderStatusBody;
import com.meltavio.sdk.v3.bean.result.ResultRemaStatusBody;
import com.meltavio.sdk.v3.bean.result.ResultRemainPlayTimeBody;
import com.meltavio.sdk.v3.config.HandV3AppConfig;
import com.meltavio.sdk.v3.init.HandInit;
import com.meltavio.sdk.v3.init.NetworkInfo;
import com.meltavio.sdk.v3.library.network.CommonNetworkApi;
import com.meltavio.sdk.v3.library.network.base.NetworkApi;
import com.meltavio.sdk.v3.library.network.beans.BaseResponse;
import com.meltavio.sdk.v3.library.network.observer.BaseObserver;
import com.meltavio.sdk.v3.login.HandV3LoginActivity;
import com.meltavio.sdk.v3.login.HandV3LoginModel;
import com.meltavio.sdk.v3.login.auth.PhoneAuth;
import com.meltavio.sdk.v3.login.health.HealthCenter;
import com.meltavio.sdk.v3.login.select.SelectPhone;
import com.meltavio.sdk.v3.nontice.HandNoticeInit;
import com.meltavio.sdk.v3.pay.HandV3PayActivity;
import com.meltavio.sdk.v3.realname.view.RealNameHealthDialog;
import com.meltavio.sdk.v3.result.ICallBack;
import com.meltavio.sdk.v3.suspension.SupensionConfig;
import com.meltavio.sdk.v3.suspension.SuspensionActivityWeb;
import com.meltavio.sdk.v3.suspension.SuspensionWindowUtil;
import com.meltavio.sdk.v3.upvsersion.UserApkVersion;
import com.meltavio.sdk.v3.utils.RequestMapUtils;
import com.meltavio.sdk.v3.utils.SharedPrefUtils;
import com.meltavio.sdk.v3.utils.ThinkingAnalyticsUtils;
import com.meltavio.sdk.v3.utils.Utils;
import com.meltavio.sdk.v3.view.HandV3ExitDialog;
import com.meltavio.sdk.v3.view.ServiceActivityWeb;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Reached only through getInstance, and most state is static so the static sCallback and
 * checkOrderForm can use it.
 */
public class HandV3Sdk implements HandV3SdkHandler.View {
	/**
	 * 登录dialog显示标识
	 */
	public static final int SHOW_LOGIN_PhoneAuth = 100;
	/**
	 * 登录dialog显示Index
	 */
	public static final int SHOW_LOGIN_INDEX = 200;
	/**
	 * 登录dialog显示选择账号
	 */
	public static final int SHOW_LOGIN_SELECT = 300;

	/**
	 * Preference key for the recent-accounts list that selectAccountLogin writes (at most three
	 * entries) and gameLogin reads to pick the first login screen.
	 */
	public static String SELECTPHONE = "selectphone";//账号列表存储键
	/**
	 * 登录回调
	 */
	private static SdkResultCallBack mLoginSdkResultCallBack;
	/**
	 * 支付回调
	 */
	private static SdkResultCallBack mPaySdkResultCallBack;
	/**
	 * 实名回调
	 */
	private static SdkResultCallBack mRealNameSdkResultCallBack;
	/**
	 * 绑定回调
	 */
	private static SdkResultCallBack mBindSdkResultCallBack;

	/**
	 * 登录返回的字段标识
	 */
	public static final int CALL_LOGIN_TYPE = 1;
	/**
	 * 支付返回的字段标识
	 */
	public static final int CALL_PAY_TYPE = 2;
	/**
	 * 实名返回的字段标识
	 */
	public static final int CALL_REALNAME_TYPE = 3;
	/**
	 * 订单状态返回的字段标识
	 */
	public static final int CALL_ORDER_STATUS = 4;
	/**
	 * 绑定手机返回的字段标识
	 */
	public static final int CALL_BIND_PHONE_TYPE = 5;
	/**
	 * 注册返回的字段标识
	 */
	public static final int CALL_REGISTER_TYPE = 6;
	/**
	 * Set by gameLogin, then used by sCallback for the login failure toast and for initialising
	 * the floating window.
	 */
	private static Context mContext;
	/**
	 * Set by both gameInit and gameLogin; submitRoleInfo and the login branch of sCallback read
	 * it.
	 */
	private static Activity mCurrentActivity;

	private static HandV3Sdk mInstance;

	/**
	 * Filled only through setPresenter; gameInit's subscriber, submitRoleInfo and changeAccount
	 * call it.
	 */
	private HandV3SdkHandler.Presenter mPresenter;
	private static Handler handler = new Handler(android.os.Looper.getMainLooper());
	/**
	 * Sent as the "type" extra on a bind success and as the failure code on a bind failure.
	 */
	private static int sBindingType;
	/**
	 * Used only when no recent-accounts list is stored yet; it then becomes the stored list.
	 */
	private static List<SelectPhone> recentAccounts = new ArrayList<>();
	/**
	 * Value of HandV3AppConfig.sIsShowFloat that turns on the floating icon after login.
	 */
	private static String isShowSuspension = "1";

	private HandV3Sdk() {
		// The constructor keeps no reference to the presenter it builds; mPresenter changes only
		// in setPresenter.
		new HandV3SdkPresenter(this, new HandV3SdkModel());
	}

	/**
	 * Lazily creates the single instance; the second null check inside the lock stops two threads
	 * that both passed the first check from each building one.
	 */
	public static HandV3Sdk getInstance() {
		if (mInstance == null) {
			synchronized (HandV3Sdk.class) {
				if (mInstance == null) {
					mInstance = new HandV3Sdk();
				}
			}
		}
		return mInstance;
	}

	//游戏初始化
	public void gameInit(Activity activity, SdkResultCallBack sdkResultCallBack) {
		// Stored first so the subscriber below hands this activity to inGame.
		mCurrentActivity = activity;
		//Context初始化，后续使用
		Utils.init(activity.getApplicationContext());

		//网络请求初始化配置参数
		NetworkApi.init(new NetworkInfo());

		//游戏使用Sdk情况
		if (AppUtil.getGameUseSdk(activity) == 0) {
			// Action tracking and phone-auth setup run only when the game's SDK usage flag is 0.
			AppUserActionMaster.getInstance().sdkInit(activity);
			PhoneAuth.getInstance().init(AppUtil.getPhoneAuthAppId());
		}
		//游戏初始化方法,获取游戏基础信息
		Observable
				.just(sdkResultCallBack)
				.map(new Function<SdkResultCallBack, Object>() {
					@Override
					public Object apply(SdkResultCallBack s) throws Exception {
						//游戏初始化方法,获取游戏基础信息
						HandInit.init(s);
						// The mapped value is ignored; the chain exists only to order the two
						// steps.
						return 0;
					}
				}).subscribe(new Consumer<Object>() {
			@Override
			public void accept(Object o) throws Exception {
				mPresenter.inGame(mCurrentActivity);
			}
		});
	}

	/**
	 * 游戏登录
	 *
	 * @param activity
	 */
	public void gameLogin(Activity activity, int selectType, SdkResultCallBack sdkResultCallBack) {
		mCurrentActivity = activity;
		// Kept in a static field so the CALL_LOGIN_TYPE branch of sCallback can answer the game
		// later.
		mLoginSdkResultCallBack = sdkResultCallBack;
		mContext = activity;
		HandV3LoginModel handV3LoginModel = new HandV3LoginModel();
		// With no last login account, a non-empty saved list opens the index screen (200) and an
		// empty or missing one opens one-tap phone auth (100); with a last account present, phone
		// auth opens as well.
		if (handV3LoginModel.getLastLoginAccount() == null) {
			List<SelectPhone> savedAccounts = SharedPrefUtils.getSelectBean(Utils.getContext(), SELECTPHONE);
			if (savedAccounts != null && savedAccounts.size() > 0) {
				MultiLogUtil.e("==============", "显示主页");
				startLogin(activity, SHOW_LOGIN_INDEX);
			} else {
				MultiLogUtil.e("==============", "显示一键登录1");
				startLogin(activity, SHOW_LOGIN_PhoneAuth);
			}


		} else {
			MultiLogUtil.e("==============", "显示一键登录2");
			startLogin(activity, SHOW_LOGIN_PhoneAuth);
		}


	}

	public void startLogin(Activity activity, int show_login_tyoe) {
		Intent intent = new Intent(activity, HandV3LoginActivity.class);
		// The screen flag travels as an int extra whose key is looked up by resource name.
		intent.putExtra(Utils.getString(Utils.getIdentifier("hand_v3_handler_start_fragment_key_show", "string")), show_login_tyoe);
		activity.startActivity(intent);
	}

	private void submitData(Bundle bundle) {
	}

	@Override
	public void setPresenter(HandV3SdkHandler.Presenter presenter) {
		mPresenter = presenter;
	}

	/**
	 * 游戏支付
	 *
	 * @param context
	 */
	public void gamePay(Activity context, String goodId, String goodName, double money, String object, String serverId, String sname, int payType, int noLogin, SdkResultCallBack payListener) {
		// Stored before the pay screen starts so a pay failure reported to sCallback, or the order
		// query it triggers, can answer the game.
		mPaySdkResultCallBack = payListener;
		HandPayInfo payInfo = new HandPayInfo();
		payInfo.setGoodId(goodId);
		payInfo.setGoodName(goodName);
		payInfo.setMoney(money);
		payInfo.setObject(object);
		payInfo.setServerId(serverId);
		payInfo.setSname(sname);
		payInfo.setPayType(payType);
		payInfo.setNoLogin(noLogin);
		//支付页启动
		Bundle bundle = new Bundle();
		// The whole pay request travels as one Serializable extra under "pay_info".
		bundle.putSerializable("pay_info", payInfo);
		Intent intent = new Intent(context, HandV3PayActivity.class);
		intent.putExtras(bundle);
		context.startActivity(intent);
		// The checkout event is sent as soon as the pay screen is launched, with quantity "1" and
		// success "1"; money is turned into text by concatenation, so 6.0 becomes "6.0".
		HashMap<String, String> payMap = new HashMap<>();
		payMap.put("content_id", goodId);
		payMap.put("content_name", goodName);
		payMap.put("content_num", "1");
		payMap.put("pay_amount", money + "");
		payMap.put("pay_is_success", "1");
		AppUserActionMaster.getInstance().CheckOut(payMap);
	}

	/**
	 * 查询实名状态
	 *
	 * @param context
	 * @param sdkResultCallBack
	 */
	public void goToUserIdCardInputDialog(Activity context, SdkResultCallBack sdkResultCallBack) {
		// The real-name screen reports its result (sCallback type 3) to this callback.
		mRealNameSdkResultCallBack = sdkResultCallBack;
		//上报游戏时间，这里没有上报，走的是查询实名方式
		CommonNetworkApi.getService(CommonApi.class)
				.reportRemainPlayTime(RequestMapUtils.getInstance().remainPlayTime(0,0))
				.compose(CommonNetworkApi.getInstance().applySchedulers(
						new BaseObserver<BaseResponse<ResultRemainPlayTimeBody>>() {
							@Override
							public void onSuccess(BaseResponse<ResultRemainPlayTimeBody> response) {
								MultiLogUtil.e("==============", "onSuccess:" + response.data.toString());
								Bundle bundle = new Bundle();
								bundle.putInt("age", response.data.getAge());
								bundle.putInt("gender", response.data.getGender());
								bundle.putInt("isRealName", response.data.getIsRealName());
								// isRealName 1 with age 16 shows only the health dialog and does
								// not call the callback; isRealName 1 with age 20 answers with
								// status 1; any other isRealName answers with status -1, all with
								// age, gender and isRealName in the bundle.
								if (response.data.getIsRealName() == 1) {
									//没成年，防沉迷提醒
									if (response.data.getAge() < 18) {
										new RealNameHealthDialog(context, true, false,response.data.getRemainPlayTime()).show();
									} else {
										bundle.putInt("status", 1);
										MultiLogUtil.e("==============", "已成年:" + bundle.toString());
										sdkResultCallBack.onSuccess(bundle);
									}
								} else {
									bundle.putInt("status", -1);//status = -1；  未实名，弹出实名
									MultiLogUtil.e("==============", "未实名:" + bundle.toString());
									sdkResultCallBack.onSuccess(bundle);
								}
							}

							@Override
							public void onFailure(Throwable e) {
								// Network failure reports code 1002 with the exception message.
								sdkResultCallBack.onFailture(1002, e.getMessage());
							}
						})
				);

	}


	/**
	 * 提交实名信息
	 *
	 * @param context
	 * @param userIdCard
	 * @param name
	 * @param sdkResultCallBack
	 */
	public void setUserIdCardListener(Activity context, String userIdCard, String name, SdkResultCallBack sdkResultCallBack) {
		//提交实名信息
		CommonNetworkApi.getService(CommonApi.class)
				.realName(RequestMapUtils.getInstance().realName(userIdCard, name))
				.compose(CommonNetworkApi.getInstance().applySchedulers(
						new BaseObserver<BaseResponse<ResultRemaStatusBody>>() {
							@Override
							public void onSuccess(BaseResponse<ResultRemaStatusBody> response) {
								// Only errCode 1 counts as accepted; any other code shows the
								// server message as a toast and leaves the callback uncalled.
								if (response.errCode == 1) {
									ThinkingAnalyticsUtils.getInstance().sdk_real_name("success", "0", "");
									//没成年，防沉迷提醒
									if (response.data.getAge() < 18) {
										new RealNameHealthDialog(context, true, false,response.data.getRemainPlayTime()).show();
									} else {
										Bundle bundle = new Bundle();
										bundle.putInt("age", response.data.getAge());
										bundle.putInt("gender", response.data.getGender());
										sdkResultCallBack.onSuccess(bundle);
									}
								} else {
									Toast.makeText(context, response.msg, Toast.LENGTH_SHORT).show();
								}
							}

							@Override
							public void onFailure(Throwable e) {
								Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
								// Failure is shown as a toast, reported to the game with code 101
								// and logged as a failed real-name event.
								sdkResultCallBack.onFailture(101, e.getMessage());
								ThinkingAnalyticsUtils.getInstance().sdk_real_name("fail", "0", e.getMessage());
							}
						})
				);
	}

	/**
	 * 提交角色信息
	 *
	 * @param hashMap
	 */
	public void submitRoleInfo(HashMap hashMap) {
		// The role data goes to the presenter first, then the version check and, for SDK usage
		// flag 0, the notice setup run.
		mPresenter.submitRoleInfo(hashMap);
		//查询apk版本
		UserApkVersion.upUserApkVersion();
		//游戏使用Sdk情况
		if (AppUtil.getGameUseSdk(mCurrentActivity) == 0) {
			// Both notice callbacks are empty, so the result of the notice setup is dropped.
			HandNoticeInit.init(mCurrentActivity, new ICallBack<String>() {
				@Override
				public void onSuccess(int type, String s) {
				}

				@Override
				public void onFail(int type, String failMsg) {
				}
			});
		}
	}

	/**
	 * 切换账号
	 *
	 * @param context
	 * @param changeAccountListener
	 */
	public void changeAccount(Activity context, SdkResultCallBack changeAccountListener) {
		// The game's listener is told of success right after the presenter clears the account,
		// before the cached token, user id and floating view are reset below.
		mPresenter.clearAccount();
		changeAccountListener.onSuccess(new Bundle());
		HandV3AppConfig.sIsChangeAccount = true;
		HandV3AppConfig.sThirdHeadUrl = null;
		HandV3AppConfig.sThirdName = null;
		// Data-time and coupon markers are set to 1, and token and user id are blanked so no stale
		// session remains stored.
		AppUtil.setDataTime(context, 1);
		AppUtil.setCouponData(context, 1);
		AppUtil.setToken(context, "");
		AppUtil.setUserid(context, "");
		SuspensionWindowUtil.getInstance().removeSuspensionView();
	}

	/**
	 * 用户中心切换账号
	 *
	 * @param context
	 * @param changeAccountListener
	 */
	public void setSwitchAccountListener(Activity context, SdkResultCallBack changeAccountListener) {
		// Uses the same registration call as setBackToGameLoginListener, so both hand their
		// callback to the same setter.
		SuspensionActivityWeb.setBackToGameLoginCallBack(changeAccountListener);
	}

	public void bindingLoginType(Activity context, Integer bindingType, SdkResultCallBack sdkResultCallBack) {


	}

	/**
	 * @param logoutListener
	 */
	public void setBackToGameLoginListener(Activity context, SdkResultCallBack logoutListener) {
		SuspensionActivityWeb.setBackToGameLoginCallBack(logoutListener);
	}

	/**
	 * 跳转在线客服页面
	 *
	 * @param context
	 */
	public void getOnlineService(Activity context) {
		Intent intent = new Intent();
		// Opens the service screen by explicit component, with the online-service action telling
		// it which page to load.
		ComponentName componentName = new ComponentName(context, ServiceActivityWeb.class);
		intent.setComponent(componentName);
		intent.setAction(SupensionConfig.ONLINE_SERVICE);
		context.startActivity(intent);

	}

	/**
	 * 退出弹窗
	 */
	public void showExitDialog(Activity context, SdkResultCallBack logoutListener) {
		HandV3ExitDialog dialog = new HandV3ExitDialog(context);
		dialog.show();
		// The listener is attached after show(); confirming answers with dokillprocess false, and
		// cancelling reports code 0.
		dialog.setListener(new ICallBack<String>() {
			@Override
			public void onSuccess(int type, String s) {
				Bundle bundle = new Bundle();
				bundle.putBoolean("dokillprocess", false);
				logoutListener.onSuccess(bundle);
				//退出后清理悬浮窗，防止退出窗view没从父window移除
				SuspensionWindowUtil.getInstance().removeSuspensionView();

			}

			@Override
			public void onFail(int type, String failMsg) {
				logoutListener.onFailture(0, "取消");

			}
		});
	}

	/**
	 * Shared result hub: screens call it with a CALL_* type; pay success and order-status results
	 * have no handling here, and register only reports an action.
	 */
	public static final ICallBack<Bundle> sCallback = new ICallBack<Bundle>() {
		@Override
		public void onSuccess(int type, final Bundle bundle) {

			switch (type) {
				case CALL_LOGIN_TYPE:
					//登陆成功的Token和用户id缓存
					AppUtil.setToken(Utils.getContext(), HandV3AppConfig.sToken);
					//设置登录完成
					LoginBeforePayUtil.setIsFinishLogin(true);
					// Runs before the user id is stored and reads the user name and token from
					// HandV3AppConfig.
					selectAccountLogin();
					AppUtil.setUserid(mCurrentActivity, bundle.getString("userid"));
					SdkCache.getInstance().setUserId(bundle.getString(SdkCache.getInstance().USERID, ""));
					//是否查实名
					if (AppUtil.getIsGameRealname(Utils.getContext()) == 1) {
						Log.e("==============", "回调CP login onSuccess: " + bundle.toString());
						//游戏回调
						mLoginSdkResultCallBack.onSuccess(bundle);
					} else {
						HealthCenter.getInstance().query(mCurrentActivity, new ICallback<HealthBody>() {
							@Override
							public void success(HealthBody callback) {
								bundle.putLong("second", callback.second);
								bundle.putInt("status", callback.status);
								bundle.putInt("gender",callback.gender);
								bundle.putInt("age",callback.age);
								Log.e("==============", "回调CP login onSuccess: " + bundle.toString());
								//游戏回调
								mLoginSdkResultCallBack.onSuccess(bundle);
							}

							@Override
							public void fail(String msg) {
								mLoginSdkResultCallBack.onFailture(0, msg);
							}
						});
					}


					// The login action (code 12) is reported right after the health query starts,
					// without waiting for its result.
					HashMap<String, String> map = new HashMap<>();
					map.put("userid", HandV3AppConfig.sUserId);
					map.put("method", "login");
					map.put("is_success", "1");
					AppUserActionMaster.getInstance().setUserAction(12, map);
					if (HandV3AppConfig.sIsShowFloat.equals(isShowSuspension)) {
						//开启侧边栏

						MultiLogUtil.e("====", "onSuccess: 开启悬浮窗");

						// The floating icon is shown on the main thread one second after login,
						// initialised with the context stored by gameLogin.
						Observable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
								.subscribe(new Consumer<Long>() {
									@Override
									public void accept(Long aLong) throws Exception {
										//显示悬浮图标

										SuspensionWindowUtil.getInstance().init(mContext).showSuspensionView();
									}
								});

					}


					break;
				case CALL_PAY_TYPE:
					break;
				case CALL_REALNAME_TYPE:
					MultiLogUtil.e("==============", "回调CP realName onSuccess:");
					//实名认证通过回调
					mRealNameSdkResultCallBack.onSuccess(bundle);
					break;
				case CALL_BIND_PHONE_TYPE:

					// The binding type is added to the result before it reaches the bind callback.
					bundle.putInt("type", sBindingType);
					//绑定通过回调
					mBindSdkResultCallBack.onSuccess(bundle);
					break;
				case CALL_REGISTER_TYPE:
					HashMap<String, String> infoMap = new HashMap<>();
					infoMap.put("userid", HandV3AppConfig.sUserId);
					infoMap.put("method", "register");
					infoMap.put("is_success", "1");
					// A register result is only recorded as action 11 and is not forwarded to the
					// game.
					AppUserActionMaster.getInstance().setUserAction(11, infoMap);
					break;
			}
		}

		//101 : 实名上传失败
		//1002 : 是查询实名失败
		@Override
		public void onFail(int type, String failMsg) {
			switch (type) {
				case CALL_LOGIN_TYPE:
					MultiLogUtil.e("==============", "回调CP login onFail: " + failMsg);
					Toast.makeText(mContext, failMsg, Toast.LENGTH_SHORT).show();
					//游戏回调
					mLoginSdkResultCallBack.onFailture(0, failMsg);
					break;
				case CALL_PAY_TYPE:
					MultiLogUtil.e("==============", "回调CALL_PAY_TYPE: " + failMsg);
					// When an order number is pending, the real outcome is asked from the server
					// instead of trusting the failure; with none, the failure goes straight to the
					// game.
					if (!TextUtils.isEmpty(HandV3AppConfig.handPayOrder)) {
						HandV3AppConfig.isResultStatus = "9000";
						checkOrderForm(HandV3AppConfig.handPayOrder, failMsg);

					}else{
						mPaySdkResultCallBack.onFailture(0, failMsg);
					}
					//游戏回调  需要获取订单号，然后调取查询方法
					break;
				case CALL_REALNAME_TYPE:
					//实名认证未通过回调
					mRealNameSdkResultCallBack.onFailture(1003, failMsg);

					break;

				case CALL_BIND_PHONE_TYPE:

					mBindSdkResultCallBack.onFailture(sBindingType, failMsg);
					break;
			}
		}
	};

	/**
	 * Uses the no-UI pay network variant. Both outcomes blank handPayOrder, so a later pay failure
	 * without a new order is reported directly. Order status 4 means success and any other status
	 * a recharge failure; a failed query passes on the original failMsg.
	 */
	private static void checkOrderForm(String mhandOrder, String failMsg) {
		CommonNetworkApi.getService(CommonApi.class, CommonNetworkApi.getInstance().noUIPay())
				.queryOrderChangeStatus(
						RequestMapUtils.getInstance().checkOrderForm(mhandOrder)
				)
				.compose(CommonNetworkApi.getInstance().applySchedulers(
						new BaseObserver<BaseLogApiResponse<ResultOrderStatusBody>>() {
							@Override
							public void onSuccess(final BaseLogApiResponse<ResultOrderStatusBody> response) {
								Log.e("====", "checkOrderForm onSuccess: " + response.data.getOrderStatus());
								HandV3AppConfig.handPayOrder = "";
								if (response.data.getOrderStatus() == 4) {
									mPaySdkResultCallBack.onSuccess(new Bundle());
									Log.e("==============", "回调CP Pay onSuccess:");
								} else {
									mPaySdkResultCallBack.onFailture(0, "充值失败");
								}
							}

							@Override
							public void onFailure(Throwable e) {
								Log.e("====", "checkOrderForm onFailure: " + e.getMessage());

								HandV3AppConfig.handPayOrder = "";
								mPaySdkResultCallBack.onFailture(0, failMsg);
							}
						})
				);
	}

	/**
	 * 游戏页销毁
	 */
	public void onDestroy(Activity context) {
		//退出后清理悬浮窗，防止退出窗view没从父window移除
		SuspensionWindowUtil.getInstance().removeSuspensionView();
	}

	/**
	 * Builds a month-day stamp, with Calendar.MONTH being zero-based so March 5 gives "3-5", and
	 * records the current account at the front of the stored recent list.
	 */
	private static void selectAccountLogin() {
		Calendar cale = Calendar.getInstance();
		int month = (cale.get(Calendar.MONTH) + 1);
		int day = cale.get(Calendar.DAY_OF_MONTH);
		String loginTime = "" + month + "-" + day;
		MultiLogUtil.e("==============", "当前日期：" + loginTime);
		SelectPhone bean = new SelectPhone();
		bean.setReName(HandV3AppConfig.sUserName);
		bean.setReToken(HandV3AppConfig.sToken);
		bean.setLoginTime(loginTime);
		bean.setLoginType(HandV3AppConfig.GAME_LOGIN_TYPE_PRESENT);
		List<SelectPhone> savedAccounts = SharedPrefUtils.getSelectBean(Utils.getContext(), SELECTPHONE);
		if (savedAccounts != null && savedAccounts.size() > 0) {
			// Walking backwards lets entries be removed without skipping the next index, and every
			// stored entry with the same user name is dropped.
			for (int i = savedAccounts.size() - 1; i >= 0; i--) {
				if (bean.getReName().equals(savedAccounts.get(i).getReName())) {
					MultiLogUtil.e("==============", "账号已存在" + savedAccounts.get(i).getReName());
					savedAccounts.remove(savedAccounts.get(i));
				}
			}
			savedAccounts.add(0, bean);
			// With three other stored accounts the list reaches four after the insert, and
			// removing index 3 drops the oldest so three remain.
			if (savedAccounts.size() > 3) {
				savedAccounts.remove(3);
			}
			SharedPrefUtils.putSelectBean(Utils.getContext(), savedAccounts, SELECTPHONE);
		} else {
			// With nothing stored, the static recentAccounts list starts again with the bean alone.
			recentAccounts.clear();
			recentAccounts.add(0, bean);
			SharedPrefUtils.putSelectBean(Utils.getContext(), recentAccounts, SELECTPHONE);
		}

	}


}
