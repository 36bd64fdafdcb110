package com.alipay.sdk.app;

/**
 * Test-only switch of the Alipay stand-in: lets a test pay an order.
 */
public class AlipaySwitch {

    public static void setPaid(boolean paid) {
        PayTask.paid = paid;
    }
}
