/*
 * Computes width and height for the game's settings screen from the activity's display metrics,
 * returned as a two-element list [width, height]. getDisplayMetrics picks the portrait or
 * landscape rule. Both rules read the default display, keep the full height and scale only the
 * width, truncating toward zero.
 */
package com.meltavio.sdk.library.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 类描述：游戏SettingActivity 尺寸管理类
 */
public class SettingActDisplayUtil {

    private static final String TAG = SettingActDisplayUtil.class.getSimpleName();

    private static volatile SettingActDisplayUtil instance = null;

    /**
     * Last computed values. The singleton is shared, so each call overwrites both fields,
     * whichever orientation came before.
     */
    private int display_screen_width;
    private int display_screen_heigh;

    private SettingActDisplayUtil() {

    }

    public static SettingActDisplayUtil getInstance() {

        if (instance == null) {
            synchronized (SettingActDisplayUtil.class) {
                if (instance == null) {
                    instance = new SettingActDisplayUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 根据横竖屏返回显示宽高
     */
    public List<Integer> getDisplayMetrics(Activity ctx, boolean isPortrait) {
        List<Integer> intList = new ArrayList<>();
        intList.clear();
        if (isPortrait) {
            return getPortraitMetrics(ctx, intList);
        } else {
            return getLandscapeMetrics(ctx, intList);
        }
    }

    private List<Integer> getPortraitMetrics(Activity ctx, List<Integer> intList) {
        DisplayMetrics dm = new DisplayMetrics();
        ctx.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeigh = dm.heightPixels;
        LogUtil.i("屏幕尺寸", "onCreate: " + screenHeigh + "--" + screenWidth);

        // Portrait keeps 90% of the width: a 1001 px wide screen gives (int) 900.9 = 900.
        display_screen_width = (int) (screenWidth * 0.9);
        display_screen_heigh = screenHeigh * 1;

        intList.add(display_screen_width);
        intList.add(display_screen_heigh);
        return intList;
    }

    private List<Integer> getLandscapeMetrics(Activity ctx, List<Integer> intList) {
        DisplayMetrics dm = new DisplayMetrics();
        ctx.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeigh = dm.heightPixels;
        LogUtil.i("屏幕尺寸", "onCreate: " + screenHeigh + "--" + screenWidth);

        // Landscape keeps 60% of the width: a 1001 px wide screen gives (int) 600.6 = 600.
        display_screen_width = (int) (screenWidth * 0.6);
        display_screen_heigh = screenHeigh * 1;
        intList.add(display_screen_width);
        intList.add(display_screen_heigh);
        return intList;
    }

}
