package com.meltavio.sdk.v3.pay;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltavio.sdk.v3.bean.pay.HandPayInfo;
import com.meltavio.sdk.v3.common.HandV3Sdk;
import com.meltavio.sdk.v3.common.HandV3SdkHandler;
import com.meltavio.sdk.v3.common.HandV3SdkModel;
import com.meltavio.sdk.v3.common.HandV3SdkPresenter;
import com.meltavio.sdk.v3.utils.Utils;

/**
 * Pay page of the own SDK, started by HandV3Sdk.gamePay with the HandPayInfo under "pay_info".
 * The Alipay button asks the presenter for the order (api/getPayParams) and pays it; the result
 * reaches the game through HandV3Sdk.sCallback.onFail(CALL_PAY_TYPE, ...), which asks the server
 * for the order's status.
 */
public class HandV3PayActivity extends Activity implements HandV3SdkHandler.View {

    private static HandV3PayActivity sInstance;

    private HandV3SdkHandler.Presenter mPresenter;
    private HandPayInfo mPayInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sInstance = this;
        setContentView(Utils.getIdentifier("hand_v3_activity_pay", "layout"));
        mPayInfo = (HandPayInfo) getIntent().getExtras().getSerializable("pay_info");
        new HandV3SdkPresenter(this, new HandV3SdkModel());

        ((TextView) findViewById(Utils.getIdentifier("hand_v3_pay_goods_tv", "id"))).setText(mPayInfo.getGoodName());
        ((TextView) findViewById(Utils.getIdentifier("hand_v3_pay_money_tv", "id"))).setText(String.format("￥%.2f", mPayInfo.getMoney()));
        findViewById(Utils.getIdentifier("hand_v3_pay_alipay_bt", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                mPresenter.getPayParamsBody(HandV3PayActivity.this, mPayInfo);
            }
        });
        findViewById(Utils.getIdentifier("hand_v3_pay_close_iv", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                HandV3Sdk.sCallback.onFail(HandV3Sdk.CALL_PAY_TYPE, "取消支付");
            }
        });
    }

    @Override
    public void onBackPressed() {
        findViewById(Utils.getIdentifier("hand_v3_pay_close_iv", "id")).performClick();
    }

    @Override
    public void setPresenter(HandV3SdkHandler.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Closes the open pay page, if any (a WeChat mini-program payment has returned).
     */
    public static void handPayClose() {
        if (sInstance != null) {
            sInstance.finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (sInstance == this) {
            sInstance = null;
        }
        super.onDestroy();
    }
}
