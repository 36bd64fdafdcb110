package com.meltavio.mutisdk.library.game;

import android.os.Bundle;

/**
 * Result of an SDK call, implemented by the game.
 */
public interface SdkResultCallBack {

    void onSuccess(Bundle bundle);

    void onFailture(int code, String msg);
}
