package com.meltavio.sdk.library.utils;

import android.app.Activity;

/**
 * The game's publish channel (property "usesdk").
 */
public class GameChannelUtil {

    public static String getGamePublishChannel(Activity activity) {
        return AppUtil.getGamePublishChannel(activity);
    }
}
