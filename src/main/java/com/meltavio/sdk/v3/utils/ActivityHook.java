package com.meltavio.sdk.v3.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;

import java.lang.reflect.Field;

/**
 * Android 8.0 throws "Only fullscreen opaque activities can request orientation" when a
 * translucent or floating activity has a fixed orientation. Called before super.onCreate, this
 * clears the requested orientation of such an activity on 8.0; elsewhere it does nothing.
 */
public class ActivityHook {

    public static void hookOrientation(Activity activity) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            return;
        }
        try {
            if (!isTranslucentOrFloating(activity)) {
                return;
            }
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo info = (ActivityInfo) field.get(activity);
            if (info != null) {
                info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            }
        } catch (Throwable ignore) {
        }
    }

    private static boolean isTranslucentOrFloating(Activity activity) {
        // Attribute ids in ascending order, as obtainStyledAttributes requires.
        TypedArray ta = activity.obtainStyledAttributes(new int[]{
                android.R.attr.windowIsFloating,
                android.R.attr.windowIsTranslucent,
                android.R.attr.windowSwipeToDismiss});
        try {
            boolean floating = ta.getBoolean(0, false);
            boolean translucent = ta.getBoolean(1, false);
            boolean swipeToDismiss = !ta.hasValue(1) && ta.getBoolean(2, false);
            return translucent || floating || swipeToDismiss;
        } finally {
            ta.recycle();
        }
    }
}
