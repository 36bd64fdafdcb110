/*
 * Reports SDK lifecycle, login, real-name and recharge events to ThinkingData analytics through
 * one lazily created instance. Each method first reads the cached ThinkingData app id from
 * CacheHandler and does nothing when it is null or empty. Otherwise it gets the shared
 * ThinkingAnalyticsSDK for that id, builds a JSONObject of properties and calls track. AutoCollect
 * sets device and channel super properties and turns on automatic tracking, and the login methods
 * set sdk_user_id as a super property so later events carry it. Except in AutoCollect, any
 * exception inside the try blocks is printed and swallowed, so a failed report does not reach the
 * caller.
 */
package com.meltavio.sdk.v3.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.meltavio.sdk.library.config.DeviceConfig;
import com.meltavio.sdk.library.storage.CacheHandler;
import com.meltavio.sdk.library.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

// 数数工具调用
public class ThinkingAnalyticsUtils {

    /**
     * Read once, when the single instance is built, and passed to every sharedInstance call below;
     * a later change in what Utils.getContext returns is not seen here.
     */
    private Context context = Utils.getContext();
    
    /**
     * volatile makes the fully built instance visible to other threads once the check in
     * getInstance sees it as non-null.
     */
    private static volatile ThinkingAnalyticsUtils mInstance;

    /**
     * Double-checked locking: the unlocked null check keeps later calls cheap, and the second
     * check inside the lock stops two threads that both saw null from each building an instance.
     */
    public static ThinkingAnalyticsUtils getInstance() {
    	if (mInstance == null) {
    		synchronized (ThinkingAnalyticsUtils.class) {
    			if (mInstance == null) {
    				mInstance = new ThinkingAnalyticsUtils();
    			}
    		}
    	}
    	return mInstance;
    }
    
    /**
     * Run this before the other reporting methods if device and channel should be on every event,
     * because super properties only attach to events tracked after they are set.
     */
    public void AutoCollect(Activity activity) {
        // With no cached app id the whole setup is skipped, including the debug-log switch.
        if (!TextUtils.isEmpty(CacheHandler.getInstance().getTAAppid())){
            JSONObject superProperties = new JSONObject();
            try {
                // If building this JSON fails, the error is logged and the super properties are
                // still set with whatever fields were added before the failure.
                superProperties.put("sdk_device_id", DeviceConfig.getAndroidId(activity));
                superProperties.put("sdk_channel_id", AppUtil.getChannelId(activity));
            } catch (JSONException e) {
                Log.e("=====",e.getMessage());
                e.printStackTrace();
            }
            ThinkingAnalyticsSDK.sharedInstance(context, CacheHandler.getInstance().getTAAppid())
                    .setSuperProperties(superProperties);
            // Picks which automatic events the SDK records: install, start, end, screen views and
            // crashes.
            List<ThinkingAnalyticsSDK.AutoTrackEventType> eventTypeList = new ArrayList<>();
            eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL);
            eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);
            eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);
            eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_VIEW_SCREEN);
            eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CRASH);
            // Unlike the calls above, this call and the next are outside any try block, so an
            // exception here reaches the caller.
            ThinkingAnalyticsSDK.sharedInstance(context, CacheHandler.getInstance().TAAppid).enableAutoTrack(eventTypeList);
            // parseBoolean gives true only for the text "true" in any letter case; null or any
            // other value turns track logging off.
            ThinkingAnalyticsSDK.enableTrackLog(Boolean.parseBoolean(CacheHandler.getInstance().getTAA_debug_mode()));
        }
    }


    //SDK状态打点，sdk_active
    public void sdk_active(String state) {
        // Reports the given state as sdk_state under the sdk_active event; an empty app id means
        // nothing is sent.
        if (!TextUtils.isEmpty(CacheHandler.getInstance().getTAAppid())){
            try {
                JSONObject Properties = new JSONObject();
                Properties.put("sdk_state",state);
                ThinkingAnalyticsSDK.sharedInstance(context, CacheHandler.getInstance().getTAAppid()).track("sdk_active",Properties);
            } catch (Exception e) {
                Log.e("=====",e.getMessage());
                e.printStackTrace();
            }
        }
    }
    //SDK状态打点，sdk_ingame
    public void sdk_ingame(String state) {
        // Same shape as sdk_active but sends the sdk_ingame event, and only prints the stack trace
        // on failure.
        if (!TextUtils.isEmpty(CacheHandler.getInstance().getTAAppid())){
            try {
                JSONObject Properties = new JSONObject();
                Properties.put("sdk_state",state);
                ThinkingAnalyticsSDK.sharedInstance(context, CacheHandler.getInstance().getTAAppid()).track("sdk_ingame",Properties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    //SDK状态打点，sdk_login，成功时上报第三方账号，否则上报 “0”
    public void sdk_login(String Type,String LoginState,String ThirdAccountID) {
        // Logged before the app id check, so it appears even when nothing is reported.
        Log.e("=====","数数上报登录");
        if (!TextUtils.isEmpty(CacheHandler.getInstance().getTAAppid())){
            try {
                JSONObject Properties = new JSONObject();
                Properties.put("sdk_login_type", Type);
                Properties.put("sdk_state",LoginState);
                // The super property gets the raw id whatever the login state, so later events
                // carry it even after a failed login; "" + turns a null id into the text "null".
                JSONObject superProperties = new JSONObject();
                superProperties.put("sdk_user_id", "" + ThirdAccountID);
                ThinkingAnalyticsSDK.sharedInstance(context, CacheHandler.getInstance().getTAAppid()).setSuperProperties(superProperties);
                // A null LoginState throws here and the event is dropped by the catch. Example:
                // ("phone", "fail", "abc") sends sdk_third_user_id "0" but still sets super
                // property sdk_user_id to "abc".
                if (LoginState.equals("success")){
                    Properties.put("sdk_third_user_id", "" + ThirdAccountID);
                }else {
                    Properties.put("sdk_third_user_id", "0");
                }
                Log.e("=====","login_"+Properties.toString());
                ThinkingAnalyticsSDK.sharedInstance(context, CacheHandler.getInstance().getTAAppid()).track("sdk_login",Properties);
            } catch (Exception e) {
                Log.e("=====",e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Calls the SDK's logout for the cached app id; sdk_user_id set as a super property by the
     * login methods is not cleared here.
     */
    public void sdk_login_out(){
        if (!TextUtils.isEmpty(CacheHandler.getInstance().getTAAppid())){
            try {
                ThinkingAnalyticsSDK.sharedInstance(context, CacheHandler.getInstance().getTAAppid()).logout();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    //SDK状态打点，sdk_login_verify，成功时上报账号，否则上报 “0”
    public void sdk_login_verify(String Type,String LoginState,String ThirdAccountID) {
        // This overload sets no super property; only the tracked event carries the account id.
        Log.e("=====","sdk_login_verify");
        if (!TextUtils.isEmpty(CacheHandler.getInstance().getTAAppid())){
            try {
                JSONObject Properties = new JSONObject();
                Properties.put("sdk_login_type", Type);
                Properties.put("sdk_state",LoginState);
                // Example: ("phone", "success", "42") sends sdk_user_id "42"; any other state,
                // such as "fail", sends "0".
                if (LoginState.equals("success")){
                    Properties.put("sdk_user_id", "" + ThirdAccountID);
                }else {
                    Properties.put("sdk_user_id", "0");
                }
                Log.e("=====","sdk_login_verify" + Properties.toString());
                ThinkingAnalyticsSDK.sharedInstance(context, CacheHandler.getInstance().getTAAppid()).track("sdk_login_verify",Properties);
            } catch (Exception e) {
                Log.e("=====","sdk_login_verify_Exception_"+e.getMessage());
                e.printStackTrace();
            }
        }
    }
    /**
     * Like the three-argument overload, but also sets sdk_user_id as a super property before the
     * success check and may add sdk_appid.
     */
    public void sdk_login_verify(String Type,String LoginState,String ThirdAccountID,String hasRegistered) {
        if (!TextUtils.isEmpty(CacheHandler.getInstance().getTAAppid())){
            try {
                JSONObject Properties = new JSONObject();
                Properties.put("sdk_login_type", Type);
                Properties.put("sdk_state",LoginState);
                JSONObject superProperties = new JSONObject();
                superProperties.put("sdk_user_id", "" + ThirdAccountID);
                ThinkingAnalyticsSDK.sharedInstance(context, CacheHandler.getInstance().getTAAppid()).setSuperProperties(superProperties);
                if (LoginState.equals("success")){
                    Properties.put("sdk_user_id", "" + ThirdAccountID);
                }else {
                    Properties.put("sdk_user_id", "0");
                }
                // Only the exact text "0" adds sdk_appid; a null hasRegistered throws and drops
                // the whole event.
                if (hasRegistered.equals("0")){
                    Properties.put("sdk_appid", AppUtil.getAppid(context));
                }
                ThinkingAnalyticsSDK.sharedInstance(context, CacheHandler.getInstance().getTAAppid()).track("sdk_login_verify",Properties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    //SDK状态打点，实名认证提交，sdk_real_name，失败时附带信息
    public void sdk_real_name(String sdk_state,String sdk_id_number,String msg) {
        // The message is attached only when sdk_state is exactly "fail"; a null sdk_state throws
        // and nothing is sent.
        if (!TextUtils.isEmpty(CacheHandler.getInstance().getTAAppid())){
            try {
                JSONObject Properties = new JSONObject();
                Properties.put("sdk_state",sdk_state);
                if (sdk_state.equals("fail")){
                    Properties.put("sdk_msg", msg);
                }
                // The ID number is sent for every state, and "" + makes a null value the text
                // "null".
                Properties.put("sdk_id_number",""+sdk_id_number);
                ThinkingAnalyticsSDK.sharedInstance(context, CacheHandler.getInstance().getTAAppid()).track("sdk_real_name",Properties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    //充值下单打点
    public void sdk_recharge_order(String state,String msg,String changeId,String userId,double money,String productId,String orderId) {
        // Sends the order fields under the keys state, msg, changeId, userId, money, productId and
        // orderId.
        if (!TextUtils.isEmpty(CacheHandler.getInstance().getTAAppid())){
            try {
                JSONObject Properties = new JSONObject();
                Properties.put("state",state);
                Properties.put("msg",msg);
                // changeId is forced to a string, so null becomes "null"; the other string fields
                // are put as given.
                Properties.put("changeId","" + changeId);
                Properties.put("userId",userId);
                // money is put as a JSON number; JSONObject rejects NaN and infinite doubles with
                // a JSONException, which the catch swallows, so the event is not sent.
                Properties.put("money",money );
                Properties.put("productId",productId);
                Properties.put("orderId",orderId);
                ThinkingAnalyticsSDK.sharedInstance(context, CacheHandler.getInstance().getTAAppid()).track("sdk_recharge_order",Properties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    //Android充值下单打点
    public void sdk_android_recharge_order(String state,String msg,String changeId,String userId,double money,String productId,String orderId) {
        // Same properties as sdk_recharge_order, tracked under the sdk_android_recharge_order
        // event name.
        if (!TextUtils.isEmpty(CacheHandler.getInstance().getTAAppid())){
            try {
                JSONObject Properties = new JSONObject();
                Properties.put("state",state);
                Properties.put("msg",msg);
                Properties.put("changeId","" + changeId);
                Properties.put("userId",userId);
                Properties.put("money",money );
                Properties.put("productId",productId);
                Properties.put("orderId",orderId);
                ThinkingAnalyticsSDK.sharedInstance(context, CacheHandler.getInstance().getTAAppid()).track("sdk_android_recharge_order",Properties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    //SDK状态打点，支付结果sdk_recharge_result
    public void sdk_recharge_result(String state,String msg,String changeId,String userId,double money,String productId,String orderId) {
        // Same properties as the order events, tracked as sdk_recharge_result to record the
        // payment outcome.
        if (!TextUtils.isEmpty(CacheHandler.getInstance().getTAAppid())){
            try {
                JSONObject Properties = new JSONObject();
                Properties.put("state",state);
                Properties.put("msg",msg);
                Properties.put("changeId", "" + changeId);
                Properties.put("userId",userId);
                Properties.put("money",money);
                Properties.put("productId",productId);
                Properties.put("orderId",orderId);
                ThinkingAnalyticsSDK.sharedInstance(context, CacheHandler.getInstance().getTAAppid()).track("sdk_recharge_result",Properties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //SDK状态打点，支付查询sdk_recharge_query
    public void sdk_recharge_query(String state,String msg,String changeId,String userId,double money,String productId,String orderId) {
        // Same properties again, tracked as sdk_recharge_query for the payment query step.
        if (!TextUtils.isEmpty(CacheHandler.getInstance().getTAAppid())){
            try {
                JSONObject Properties = new JSONObject();
                Properties.put("state",state);
                Properties.put("msg",msg);
                Properties.put("changeId", "" + changeId);
                Properties.put("userId",userId);
                Properties.put("money",money );
                Properties.put("productId",productId);
                Properties.put("orderId",orderId);
                ThinkingAnalyticsSDK.sharedInstance(context, CacheHandler.getInstance().getTAAppid()).track("sdk_recharge_query",Properties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    //实名认证-弹出打点
    public void sdk_real_name_show() {
        // Tracks the event with no properties, so only super properties and the SDK's own fields
        // go with it.
        if (!TextUtils.isEmpty(CacheHandler.getInstance().getTAAppid())){
            try {
                ThinkingAnalyticsSDK.sharedInstance(context, CacheHandler.getInstance().getTAAppid()).track("sdk_real_name_show");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    //实名认证-点击打点
    public void sdk_real_name_click() {
        // Tracks the event named sdk_real_name_confirm, with no properties.
        if (!TextUtils.isEmpty(CacheHandler.getInstance().getTAAppid())){
            try {
                ThinkingAnalyticsSDK.sharedInstance(context, CacheHandler.getInstance().getTAAppid()).track("sdk_real_name_confirm");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //实名弹框确定-弹出打点
    public void sdk_real_name_confirm_show() {
        // Tracks sdk_real_name_confirm_show with no properties.
        if (!TextUtils.isEmpty(CacheHandler.getInstance().getTAAppid())){
            try {
                ThinkingAnalyticsSDK.sharedInstance(context, CacheHandler.getInstance().getTAAppid()).track("sdk_real_name_confirm_show");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    //实名弹框确定-点击打点
    public void sdk_real_name_confirm_click(String style) {
        // The caller's style string is sent as sdk_button_Type under the
        // sdk_real_name_confirm_click event.
        if (!TextUtils.isEmpty(CacheHandler.getInstance().getTAAppid())){
            try {
                JSONObject properties = new JSONObject();
                properties.put("sdk_button_Type",style);
                ThinkingAnalyticsSDK.sharedInstance(context, CacheHandler.getInstance().getTAAppid()).track("sdk_real_name_confirm_click",properties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
