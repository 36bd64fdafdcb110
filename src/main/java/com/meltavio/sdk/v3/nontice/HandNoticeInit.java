/*
 * Runs a startup chain that shows a notice dialog and then a coupon dialog. Each dialog is gated
 * by a server flag and by a value stored on the device. init requests the notice settings, and
 * onSuccess uses isAct to decide whether to show HandV3NoticeDialog. Whether that dialog is closed
 * or skipped, isShowCallBack then checks isCoupons and hands off to showCoupons. A dialog is
 * skipped when the value saved on an earlier ticked close matches AppUtil.getThisDataTime. Each
 * completed path, including a failed request, tells the caller through onSuccess(0, "").
 */
package com.meltavio.sdk.v3.nontice;

import android.app.Activity;

import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.v3.api.CommonApi;
import com.meltavio.sdk.v3.bean.result.ResultNoticeParamsBody;
import com.meltavio.sdk.v3.library.network.CommonNetworkApi;
import com.meltavio.sdk.v3.library.network.beans.BaseResponse;
import com.meltavio.sdk.v3.library.network.observer.BaseObserver;
import com.meltavio.sdk.v3.result.ICallBack;
import com.meltavio.sdk.v3.utils.RequestMapUtils;

import java.util.HashMap;

/**
 *
 * 类说明：公告，优惠卷初始化逻辑
 */
public class HandNoticeInit {
    private static final String TAG = "======";
    //1:表示开启公告
    private static int ISACT = 1;
    //1显示优惠卷
    private static int ISCOUPON =1;
    /**
     * 调用公告逻辑
     */
    public static void init(final Activity mCurrentActivity, final ICallBack<String> NoticeCallBack) {
        // The query parameters for the notice request come from RequestMapUtils, and this class
        // adds nothing to them.
        HashMap<String, String> commentMap = RequestMapUtils.getInstance().queryNotice();
        // The observer passed to applySchedulers receives the result: onSuccess gets the parsed
        // body and onFailure gets the error.
        CommonNetworkApi.getService(CommonApi.class)
                .getNotices(commentMap)
                .compose(
                        CommonNetworkApi.getInstance()
                                .<BaseResponse<ResultNoticeParamsBody>>
                                        applySchedulers(new BaseObserver<BaseResponse<ResultNoticeParamsBody>>() {
                                            @Override
                                            public void onSuccess(BaseResponse<ResultNoticeParamsBody> response) {
                                                MultiLogUtil.e(TAG, "HandNoticeInit onSuccess: "+response.data.toString());
                                                // Read before branching so every branch, including
                                                // the dialog listener below, passes on the same
                                                // server coupon flag; only the value 1 leads to the
                                                // coupon dialog.
                                                int serverCoupon = response.data.getIsCoupons();
                                                if(response.data.getIsAct() == ISACT){
                                                    int cacheTime = AppUtil.getDataTime(mCurrentActivity);
                                                    int  mCurrenTime = AppUtil.getThisDataTime();
                                                    MultiLogUtil.e("====", "判断是否要提示cacheTime: " +cacheTime+"\n "+mCurrenTime);
                                                    // Equal values mean the box was ticked on an earlier
                                                    // close while getThisDataTime gave this same value.
                                                    // For example, stored 7 and current 7 skips the
                                                    // notice, while stored 6 and current 7 shows it.
                                                    if (cacheTime!=mCurrenTime){
                                                        // setListener must follow show(), because show()
                                                        // runs onCreate, which sets the layout whose views
                                                        // setListener looks up with findViewById.
                                                        HandV3NoticeDialog noticeDialog = new HandV3NoticeDialog(mCurrentActivity);
                                                        noticeDialog.show();
                                                        noticeDialog.setListener( new ICallBack<String>() {
                                                            @Override
                                                            public void onSuccess(int code, String result) {
                                                                // Closing the notice continues to the coupon check,
                                                                // using the flag captured above.
                                                                isShowCallBack(mCurrentActivity,serverCoupon,NoticeCallBack);
                                                            }

                                                            @Override
                                                            public void onFail(int code, String failMsg) {

                                                            }
                                                        });
                                                    }else  {
                                                        //公告今天已不再提示 直接走 优惠卷逻辑
                                                        isShowCallBack(mCurrentActivity,serverCoupon,NoticeCallBack);
                                                    }
                                                }else {
                                                    //公告未开启 走 优惠卷逻辑
                                                    isShowCallBack(mCurrentActivity,serverCoupon,NoticeCallBack);
                                                }
                                            }

                                            @Override
                                            public void onFailure(Throwable e) {
                                                // On failure neither dialog is shown, and the caller
                                                // is told at once that the chain finished.
                                                MultiLogUtil.e(TAG, "HandNoticeInit: "+e.getMessage());
                                                //公告接口请求失败，流程走优惠卷
                                                NoticeCallBack.onSuccess(0, "");
                                            }
                                        }));
    }

    //判断是否走优惠卷逻辑
    private static void isShowCallBack(Activity activity, int isCoupons, ICallBack<String> NoticeCallBack) {

        //不走优惠卷逻辑直接走回调
        if( isCoupons != ISCOUPON){
            // Any value other than 1, such as 0, ends the chain here without a coupon dialog.
            NoticeCallBack.onSuccess(0,"");
        }else {
            //走优惠卷逻辑
            showCoupons(activity,isCoupons,NoticeCallBack);
        }

    }

    /**
     * 优惠卷判断逻辑
     */
    public static void showCoupons(Activity activity, int isCoupons, ICallBack<String> callBack){
        // If called directly with any value other than 1, this method returns without invoking
        // callBack at all.
        if (isCoupons == ISCOUPON){
            int cacheCouponData = AppUtil.getCouponData(activity);
            int mCurrenData = AppUtil.getThisDataTime();
            MultiLogUtil.e("====", "判断是否要提示cacheCouponData: " +cacheCouponData+"\n "+mCurrenData);
            // The same stored-versus-current comparison as for the notice, but against the coupon
            // value that HandV3CouponsDialog writes on a ticked close.
            if (cacheCouponData!=mCurrenData){
                HandV3CouponsDialog couponsDialog = new HandV3CouponsDialog(activity);
                couponsDialog.show();
                couponsDialog.setListener( new ICallBack<String>() {
                    @Override
                    public void onSuccess(int code, String result) {
                        // Reached when the coupon dialog's close icon is tapped, after the dialog
                        // has already dismissed itself.
                        callBack.onSuccess(0,"");
                    }

                    @Override
                    public void onFail(int code, String failMsg) {

                    }
                });
            }else {
                //优惠卷今天已不再提示 直接走回调
                callBack.onSuccess(0,"");
            }
        }
    }

}
