/*
 * Checks that PayExecutor.pay finishes the activity it was given once a payment succeeds while
 * AlipaySwitch is set to paid. The @After hook sets it back to unpaid so that later tests start
 * from the default.
 */
package com.meltavio.sdk.library.alipay;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alipay.sdk.app.AlipaySwitch;
import com.meltavio.testing.SdkTestCase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayExecutorTest {

    @After
    public void unpaid() {
        AlipaySwitch.setPaid(false);
    }

    @Test
    public void aPaidOrderClosesTheActivityThatPaid() throws Exception {
        AlipaySwitch.setPaid(true);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        PayExecutor.getInstance().pay(page, "out_trade_no=A1&total_amount=1.00", true);
        SdkTestCase.waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
    }
}
