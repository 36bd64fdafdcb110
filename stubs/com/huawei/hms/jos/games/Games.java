package com.huawei.hms.jos.games;

import android.app.Activity;
import android.util.Log;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for HMS JOS games (not served by any registry). Players come from the signed-in
 * HUAWEI ID ({@link HuaweiIdAuthManager#getAuthResult()}): the player id is the open id, the
 * level and adult flag are those the sign-in result carried, the sign is a digest of player id
 * and sign time, the duration is the minutes since sign-in. Without a signed-in account every
 * players call fails with {@link #NOT_SIGNED_IN}. The floating window is a flag.
 */
public class Games {
    private static final String TAG = "HmsGamesStandIn";
    static final int NOT_SIGNED_IN = 7013;
    private static final Buoy BUOY = new Buoy();

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient() {
            @Override
            public Task<Player> getCurrentPlayer() {
                AuthHuaweiId account = HuaweiIdAuthManager.getAuthResult();
                if (account == null) {
                    return notSignedIn();
                }
                String id = account.getOpenId();
                String ts = String.valueOf(System.currentTimeMillis());
                String sign = UUID.nameUUIDFromBytes((id + ts).getBytes(StandardCharsets.UTF_8)).toString();
                return Task.success(new Player(id, id, account.getDisplayName(), account.getPlayerLevel(), sign, ts));
            }

            @Override
            public Task<PlayerExtraInfo> getPlayerExtraInfo(String transactionId) {
                AuthHuaweiId account = HuaweiIdAuthManager.getAuthResult();
                if (account == null) {
                    return notSignedIn();
                }
                int minutes = (int) ((System.currentTimeMillis() - account.getSignInTime()) / 60000);
                return Task.success(new PlayerExtraInfo(account.isAdult(), minutes));
            }

            @Override
            public Task<String> submitPlayerEvent(String playerId, String eventId) {
                AuthHuaweiId account = HuaweiIdAuthManager.getAuthResult();
                if (account == null || !account.getOpenId().equals(playerId)) {
                    return notSignedIn();
                }
                Log.i(TAG, "player event " + eventId + " for " + playerId);
                return Task.success(eventId + "-" + playerId + "-" + System.currentTimeMillis());
            }
        };
    }

    public static BuoyClient getBuoyClient(Activity activity) {
        return BUOY;
    }

    private static <T> Task<T> notSignedIn() {
        return Task.failure(new ApiException(NOT_SIGNED_IN, "no HUAWEI ID signed in"));
    }

    /** The floating window: only a visible flag, as nothing is drawn. */
    static final class Buoy implements BuoyClient {
        boolean visible;

        @Override
        public void showFloatWindow() {
            visible = true;
            Log.i(TAG, "float window shown");
        }

        @Override
        public void hideFloatWindow() {
            visible = false;
            Log.i(TAG, "float window hidden");
        }
    }
}
