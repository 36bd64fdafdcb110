package com.meltavio.sdk.library.hmdatatrace;

import android.app.Activity;

/**
 * Reports made before a login attempt and after the channel login.
 */
public interface IHmLoginTrace {

    void onBefore(Activity act);

    void onAfter(Activity act, String failMsg);
}
