package com.huawei.hms.support.hwid.result;

/**
 * Stand-in for a signed-in HUAWEI ID (not served by any registry): what the sign-in result
 * carried, and when it was parsed.
 */
public class AuthHuaweiId {
    private final String openId;
    private final String displayName;
    private final String unionId;
    private final int playerLevel;
    private final boolean adult;
    private final long signInTime;

    public AuthHuaweiId(String openId, String displayName, String unionId, int playerLevel, boolean adult, long signInTime) {
        this.openId = openId;
        this.displayName = displayName;
        this.unionId = unionId;
        this.playerLevel = playerLevel;
        this.adult = adult;
        this.signInTime = signInTime;
    }

    public String getOpenId() {
        return openId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getUnionId() {
        return unionId;
    }

    public int getPlayerLevel() {
        return playerLevel;
    }

    public boolean isAdult() {
        return adult;
    }

    public long getSignInTime() {
        return signInTime;
    }

    @Override
    public String toString() {
        return "AuthHuaweiId{openId=" + openId + ", displayName=" + displayName + ", unionId=" + unionId + "}";
    }
}
