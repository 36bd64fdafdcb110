package com.meltavio.sdk.library.utils;

/**
 * Whether the player has entered the game; logged at login.
 */
public class StatusFlagUtil {

    private static final StatusFlagUtil INSTANCE = new StatusFlagUtil();

    private volatile boolean flagIngame = false;

    private StatusFlagUtil() {
    }

    public static StatusFlagUtil getInstance() {
        return INSTANCE;
    }

    public boolean getFlagIngame() {
        return flagIngame;
    }
}
