package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for Chuanglan Shanyan's custom-view click listener (not served by any registry).
 */
public interface ShanYanCustomInterface {
    void onClick(Context context, View view);
}
