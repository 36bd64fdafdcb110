package com.meltavio.sdk.library.control;

/**
 * Whether a login has finished, so that a pay can follow it.
 */
public class LoginBeforePayUtil {

    private static volatile boolean isFinishLogin = false;

    public static void setIsFinishLogin(boolean finishLogin) {
        isFinishLogin = finishLogin;
    }
}
