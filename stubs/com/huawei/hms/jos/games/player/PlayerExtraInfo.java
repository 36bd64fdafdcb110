package com.huawei.hms.jos.games.player;

/**
 * Stand-in for an HMS game player's play-time information (not served by any registry).
 */
public class PlayerExtraInfo {
    private final boolean adult;
    private final int playerDuration;

    public PlayerExtraInfo(boolean adult, int playerDuration) {
        this.adult = adult;
        this.playerDuration = playerDuration;
    }

    public boolean getIsAdult() {
        return adult;
    }

    /** Minutes played since sign-in. */
    public int getPlayerDuration() {
        return playerDuration;
    }
}
