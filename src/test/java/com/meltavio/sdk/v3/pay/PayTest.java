package com.meltavio.sdk.v3.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.AlipaySwitch;
import com.meltavio.mutisdk.library.game.SdkHandler;
import com.meltavio.sdk.v3.config.HandV3AppConfig;
import com.meltavio.testing.SdkTestCase;

import org.junit.After;
import org.junit.Test;

/**
 * gamePay on the own channel: pay page, Alipay stand-in, order status from the stand-in server.
 */
public class PayTest extends SdkTestCase {

    private final Answer answer = new Answer();

    @After
    public void unpaid() {
        AlipaySwitch.setPaid(false);
    }

    @Test
    public void anUnpaidOrderFailsAndThePayPageCloses() throws Exception {
        Activity page = payAfterLogin();
        answer.await();
        assertEquals("充值失败", answer.msg);
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPaidOrderSucceeds() throws Exception {
        AlipaySwitch.setPaid(true);
        Activity page = payAfterLogin();
        // One main-looper task at a time: the order is marked paid (as Alipay's notice to the
        // server would) before the SDK handles Alipay's answer and asks for the order's status.
        long end = System.currentTimeMillis() + 10000;
        while (TextUtils.isEmpty(HandV3AppConfig.handPayOrder) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(1);
        }
        assertTrue(server.notifyPaid(HandV3AppConfig.handPayOrder));
        answer.await();
        assertNotNull(answer.bundle);
        assertTrue(page.isFinishing());
    }

    @Test
    public void aRefusedOrderFailsWithTheServersMessage() throws Exception {
        server.refusePayOrders = "充值暂未开放";
        Activity page = payAfterLogin();
        answer.await();
        assertEquals("充值暂未开放", answer.msg);
        assertTrue(page.isFinishing());
    }

    @Test
    public void handPayCloseClosesTheOpenPayPage() throws Exception {
        initSdk();
        Activity page = payPage();
        HandV3PayActivity.handPayClose();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theBackKeyCancelsThePayAsTheCloseButtonDoes() throws Exception {
        initSdk();
        Activity page = payPage();
        page.onBackPressed();
        assertEquals("取消支付", answer.await().msg);
        assertTrue(page.isFinishing());
    }

    /** The pay page that SdkHandler.gamePay opens for 60 diamonds. */
    private Activity payPage() throws Exception {
        SdkHandler.getInstance().gamePay(game, "g1", "60钻石", 6, "role-1", "1", "一区", 1, 0, answer);
        return startedBy(game);
    }

    /** A new player logs in, the game asks to pay and the player taps the Alipay button. */
    private Activity payAfterLogin() throws Exception {
        initSdk();
        loginBySms("13800000001");
        Activity page = payPage();
        view(page, "hand_v3_pay_alipay_bt").performClick();
        return page;
    }
}
