/*
 * Runs the real-name and play-time checks through one shared instance. query asks the server for
 * the user's status, then either returns it through the caller's callback or shows a real-name or
 * reward dialog. Input from the dialog comes back through realName to submitRealName, which then
 * completes the callback that query saved. queryAndReport is the single request used both for the
 * first query and for later reports. A countdown timer reports remaining play time every 600 ticks
 * and shows a dialog when it ends; timerCancel stops it.
 */
package com.meltavio.sdk.v3.login.health;

import android.app.Activity;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.Toast;

import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.app.GameApplication;
import com.meltavio.sdk.v3.api.CommonApi;
import com.meltavio.sdk.v3.base.ICallback;
import com.meltavio.sdk.v3.bean.login.HealthBody;
import com.meltavio.sdk.v3.bean.result.ResultRemaStatusBody;
import com.meltavio.sdk.v3.bean.result.ResultRemainPlayTimeBody;
import com.meltavio.sdk.v3.config.HandV3AppConfig;
import com.meltavio.sdk.v3.library.network.CommonNetworkApi;
import com.meltavio.sdk.v3.library.network.beans.BaseResponse;
import com.meltavio.sdk.v3.library.network.observer.BaseObserver;
import com.meltavio.sdk.v3.realname.view.RealNameHealthAwardDialog;
import com.meltavio.sdk.v3.realname.view.RealNameHealthDialog;
import com.meltavio.sdk.v3.upvsersion.UserApkVersion;
import com.meltavio.sdk.v3.utils.RequestMapUtils;
import com.meltavio.sdk.v3.utils.SharedPrefUtils;
import com.meltavio.sdk.v3.utils.ThinkingAnalyticsUtils;

import java.util.HashMap;

public class HealthCenter implements RealNameHealthDialog.RealNameListener, RealNameHealthAwardDialog.RealNameAwardListener {
    /**
     * Created lazily by getInstance; all callers share its activity, callback, dialogs and timer.
     */
    private static HealthCenter instance = null;
    /**
     * Saved by query and completed later by submitRealName, once a user who was not real-named
     * finishes the dialog.
     */
    private ICallback<HealthBody> mQueryCallback;
    private Activity mActivity;
    private CountDownTimer mCountDownTimer;
    long mRemainPLayerTime = 0;
    boolean isFirst;
    /**
     * Ticks since the last report; reset to 0 at each report, when a new countdown starts, and
     * after the final report succeeds.
     */
    long mTickCount;
    /**
     * At most one of each dialog is held; opening a new one first dismisses the old one.
     */
    private RealNameHealthDialog mDialog;
    private RealNameHealthAwardDialog mRealNameHealthAwardDialog;
    private HealthCenter() {
    }


    /**
     * The second check, inside the lock, means a thread that waited for the lock does not create a
     * second instance.
     */
    public static HealthCenter getInstance() {
        if (instance == null) {
            synchronized (HealthCenter.class) {
                if (instance == null) {
                    instance = new HealthCenter();
                }
            }
        }

        return instance;
    }

    public void getStatus() {
    }

    /**
     * Both arguments are stored before the request because submitRealName reads them later. The
     * request is queryAndReport with time 0 and type 0, and its reply is copied into a HealthBody
     * (seconds, status, gender, age) before the code decides what to show. A request failure goes
     * straight to callback.fail.
     */
    public void query(Activity activity, ICallback<HealthBody> callback) {
        this.mQueryCallback = callback;
        this.mActivity = activity;
        ICallback<ResultRemainPlayTimeBody> httpCallback = new ICallback<ResultRemainPlayTimeBody>() {
            @Override
            public void success(ResultRemainPlayTimeBody body) {
                HealthBody healthBody = new HealthBody();
                healthBody.second = body.getRemainPlayTime();
                healthBody.status = body.getIsRealName();
                healthBody.gender = body.getGender();
                healthBody.age = body.getAge();
                MultiLogUtil.e("====", "query RealName:" + body.getIsRealName());
                // A real-named adult gets only the callback. A real-named minor gets the play-time
                // dialog and then the callback. A user who is not real-named gets a dialog and no
                // callback here; submitRealName calls it later.
                if (body.getIsRealName() == 1) {
                    //已实名
                    MultiLogUtil.e("====", "query getAge:" + body.getAge());
                    // Age 17 takes this branch and 18 does not. The dialog opens with isRealName
                    // true and the remaining seconds, and the callback runs right after show,
                    // without waiting for the dialog.
                    if (body.getAge() < 18) {
                        //未成年

                        showHealthDialog(activity, true, false, body.getRemainPlayTime());
                        callback.success(healthBody);
                    } else {
                        //非未成年
                        callback.success(healthBody);
                    }
                } else {
                    //未实名
                    int isReward = body.getIsReward();
                    // Only an isReward of 1 opens the reward dialog with its URL; any other value
                    // opens the plain dialog with no time.
                    if (isReward == 1) {//有奖励
                        MultiLogUtil.e("====","query 有奖励");
                        showHealthAwardDialog(activity,body.getRewardUrl());
                    } else {//没奖励
                        showHealthDialog(activity, false, false, 0);
                    }

                }


            }

            @Override
            public void fail(String msg) {
                MultiLogUtil.e("====", "query RealName fail:" + msg);
                callback.fail(msg);
            }
        };

        queryAndReport(0, 0, httpCallback);


    }



    /**
     * Any dialog already held is dismissed and cancelled before a new one is built, so mDialog
     * refers to the newest one. Registering this object as the listener is what routes the entered
     * name and id card to realName and then to submitRealName.
     */
    public void showHealthDialog(Activity activity, boolean isRealName, boolean isUnderAge, long remainingTime) {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog.cancel();
            mDialog = null;
        }
        mDialog = new RealNameHealthDialog(activity, isRealName, isUnderAge, remainingTime);
        mDialog.setRealNameListener(this);
        mDialog.show();
        UserApkVersion.gameLogNew("step6", "启动实名弹框");
    }

    /**
     * Same replace-then-show steps as showHealthDialog, applied to the reward dialog, with this
     * object as its award listener.
     */
    public void showHealthAwardDialog(Activity activity, String rewardUrl) {
        if (mRealNameHealthAwardDialog != null) {
            mRealNameHealthAwardDialog.dismiss();
            mRealNameHealthAwardDialog.cancel();
            mRealNameHealthAwardDialog = null;
        }
        mRealNameHealthAwardDialog = new RealNameHealthAwardDialog(activity, rewardUrl);
        mRealNameHealthAwardDialog.setRealNameAwardListener(this);
        mRealNameHealthAwardDialog.show();
        UserApkVersion.gameLogNew("step6", "启动实名弹框");
    }

    /**
     * Needs query() to have run first, because mActivity and mQueryCallback come from it.
     */
    public void submitRealName(String name, final String idCard) {

        CommonApi api = CommonNetworkApi.getService(CommonApi.class);
        api.realName(RequestMapUtils.getInstance().realName(idCard, name))
                .compose(CommonNetworkApi.getInstance().applySchedulers(new BaseObserver<BaseResponse<ResultRemaStatusBody>>() {
                    @Override
                    public void onSuccess(BaseResponse<ResultRemaStatusBody> response) {
                        // Only errCode 1 counts as success. Any other code in a delivered response
                        // shows the server's msg as a toast and leaves both dialogs open. On
                        // success both dialogs are closed before the age check, so a minor then
                        // sees a fresh play-time dialog.
                        if (response.errCode == 1) {

                            HealthBody healthBody = new HealthBody();
                            healthBody.second = response.data.getRemainPlayTime();
                            healthBody.status = 1;
                            healthBody.gender = response.data.getGender();
                            healthBody.age = response.data.getAge();
                            if (mDialog != null) {
                                mDialog.dismiss();
                                mDialog.cancel();
                                mDialog = null;
                            }
                            if (mRealNameHealthAwardDialog != null) {
                                mRealNameHealthAwardDialog.dismiss();
                                mRealNameHealthAwardDialog.cancel();
                                mRealNameHealthAwardDialog = null;
                            }
                            // A minor sees the play-time dialog and is then passed on to
                            // mQueryCallback; an adult is passed on to mQueryCallback.
                            if (response.data.getAge() < 18) {
                                //未成年
                                showHealthDialog(mActivity, true, false, response.data.getRemainPlayTime());
                                mQueryCallback.success(healthBody);
                            } else {
                                //非未成年
                                mQueryCallback.success(healthBody);
                            }

                            UserApkVersion.gameLogNew("step6", "玩家实名成功");
                            Toast.makeText(mActivity, "实名成功", Toast.LENGTH_SHORT).show();
                            // The analytics event carries "0" in place of the id card, on success
                            // and on failure.
                            ThinkingAnalyticsUtils.getInstance().sdk_real_name("success","0","");
                        } else {
                            Toast.makeText(mActivity, response.msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A request error lands here: it is logged, shown as a toast with the
                        // throwable's message and sent to analytics. The dialogs stay open and
                        // mQueryCallback is not called.
                        UserApkVersion.gameLogNew("step6", "玩家实名失败：" + e.getMessage());
                        Toast.makeText(mActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
                        ThinkingAnalyticsUtils.getInstance().sdk_real_name("fail","0",e.getMessage());
                    }
                }));
    }


    @Override
    public void realName(String name, String idCard) {
        submitRealName(name, idCard);
    }

    /**
     * remainPlayTime and reqType go into the request map. query sends 0 with type 0, and report
     * sends the remaining seconds with type 1. response.data is passed on as is, and any error
     * becomes callback.fail with the throwable's message.
     */
    public void queryAndReport(long remainPlayTime, int reqType, final ICallback<ResultRemainPlayTimeBody> callback) {
        CommonApi api = CommonNetworkApi.getService(CommonApi.class);
        api.reportRemainPlayTime(RequestMapUtils.getInstance().remainPlayTime(remainPlayTime, reqType))
                .compose(CommonNetworkApi.getInstance().applySchedulers(new BaseObserver<BaseResponse<ResultRemainPlayTimeBody>>() {
                    @Override
                    public void onSuccess(BaseResponse<ResultRemainPlayTimeBody> response) {
                        callback.success(response.data);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        callback.fail(e.getMessage());
                    }
                }));
    }

    /**
     * time is in seconds. For example, 3600 gives a 3,600,000 ms timer with 1 s ticks.
     * mTickCount counts ticks, so 600 ticks put about ten minutes between reports.
     */
    private void showCountDown(long time) {


        // State is reset for each countdown: the remaining time is kept and the tick counter
        // starts from 0.
        mRemainPLayerTime = time;
        mTickCount = 0;
        isFirst = true;
        mCountDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The counter is incremented before the check, so the 600th tick reports. On each
                // of the other 599 ticks the remaining seconds are saved under the user id key; on
                // the reporting tick that key is removed.
                mTickCount += 1;
                long seconds = millisUntilFinished / 1000;
                Log.e("okhttp", "onTick: " + seconds + " ,mTickCount = " + mTickCount);


                // report the remaining time every ten minutes
                if (mTickCount == 10 * 60) {
                    mTickCount = 0;
                    Log.e("okhttp", "onTick: " + seconds + " ,mTickCount = " + mTickCount);

                    report(seconds, null);
                    SharedPrefUtils.remove(HandV3AppConfig.sUserId);
                } else {
                    SharedPrefUtils.put(HandV3AppConfig.sUserId, seconds);
                }
            }


            @Override

            public void onFinish() {
                // The final report sends 0 seconds with type 1, and its reply decides which
                // closing dialog is shown.
                report(0, new ICallback<ResultRemainPlayTimeBody>() {
                    @Override
                    public void success(ResultRemainPlayTimeBody body) {

                        SharedPrefUtils.remove("RemainPlayerTime");
                        mTickCount = 0;

                        int isRealNameStatus = body.getIsRealName();
                        boolean isRealName = false;
                        boolean isUnderAge = false;
                        // A real-named user under 18 gets the dialog marked as under age.
                        // Otherwise any status other than 0 returns with no dialog, so a
                        // real-named adult sees nothing; status 0 falls through to a dialog with
                        // both flags false.
                        if (isRealNameStatus == 1 && body.getAge() < 18) {
                            isUnderAge = true;
                        } else {
                            if (isRealNameStatus != 0) {
                                return;
                            }
                            if (body.getLoginWay() == 101 && body.getIsBindMobile() == 0) {

                            }
                        }
                        if (mDialog != null) {
                            mDialog.dismiss();
                            mDialog.cancel();
                            mDialog = null;
                        }
                        mDialog = new RealNameHealthDialog(mActivity, isRealName, isUnderAge, 0);
                        mDialog.show();
                    }

                    // If the final report fails, the dialog is shown as for a minor with no time
                    // left.
                    @Override
                    public void fail(String msg) {
                        if (mDialog != null) {
                            mDialog.dismiss();
                            mDialog.cancel();
                            mDialog = null;
                        }
                        mDialog = new RealNameHealthDialog(mActivity, false, true, 0);
                        mDialog.show();
                    }
                });
            }
        }.start();
    }


    /**
     * Requests a code for the given mobile with the type string "1" and reports the outcome only
     * as a toast on the application context.
     */
    private void getVerification(String mobile) {
        HashMap<String, String> map = RequestMapUtils.getInstance().getVificationParams(mobile, "1");
        CommonApi api = CommonNetworkApi.getService(CommonApi.class);
        api.getVerificationCode(map)
                .compose(CommonNetworkApi.getInstance().applySchedulers(new BaseObserver<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        Toast.makeText(GameApplication.getContext(), "发送短信成功，请注意查收", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Toast.makeText(GameApplication.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();


                    }
                }));

    }



    /**
     * The timer is set to null after cancelling, so a second call does nothing.
     */
    public void timerCancel() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Always sends type 1. With no callback a no-op one is passed in, so queryAndReport never
     * calls methods on null and the reply is dropped.
     */
    private void report(long remainPLayerTime, ICallback<ResultRemainPlayTimeBody> callback) {
        Log.e("okhttp", "report: 上报一次" + remainPLayerTime);
        if (callback != null) {
            queryAndReport(remainPLayerTime, 1, callback);
        } else {

            queryAndReport(remainPLayerTime, 1, new ICallback<ResultRemainPlayTimeBody>() {
                @Override
                public void success(ResultRemainPlayTimeBody body) {

                }

                @Override
                public void fail(String msg) {

                }
            });
        }

    }
}
