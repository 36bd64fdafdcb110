package com.huawei.hms.iap;

/**
 * Test-only billing switch: the one place where the IAP stand-in is made to answer paid.
 */
public final class StandInIapSwitch {

    public static void setPaid(boolean paid) {
        StandInIap.paid = paid;
    }
}
