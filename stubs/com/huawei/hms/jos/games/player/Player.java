package com.huawei.hms.jos.games.player;

/**
 * Stand-in for an HMS game player (not served by any registry).
 */
public class Player {
    private final String playerId;
    private final String openId;
    private final String displayName;
    private final int level;
    private final String playerSign;
    private final String signTs;

    public Player(String playerId, String openId, String displayName, int level, String playerSign, String signTs) {
        this.playerId = playerId;
        this.openId = openId;
        this.displayName = displayName;
        this.level = level;
        this.playerSign = playerSign;
        this.signTs = signTs;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getLevel() {
        return level;
    }

    public String getPlayerSign() {
        return playerSign;
    }

    public String getSignTs() {
        return signTs;
    }

    @Override
    public String toString() {
        return "Player{id=" + playerId + ", name=" + displayName + ", level=" + level + ", ts=" + signTs + "}";
    }
}
