package com.meltavio.sdk.v3.suspension;

import android.util.DisplayMetrics;

import com.meltavio.sdk.v3.utils.Utils;

/**
 * Screen size and dp conversion for the floating icon, from the application's display metrics.
 */
public class ScreenSizeUtil {

    private static DisplayMetrics metrics() {
        return Utils.getContext().getResources().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }
}
