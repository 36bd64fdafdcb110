/*
 * Registers one receiver on the given context between startWatch and stopWatch, and the
 * mRegistered flag makes repeated calls to either one harmless. The listener is read each time a
 * broadcast arrives, so it can be set or replaced before or after watching starts. The caller must
 * call stopWatch before the context goes away.
 */
package com.meltavio.sdk.v3.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

/**
 * Watches the Home key through the ACTION_CLOSE_SYSTEM_DIALOGS broadcast: reason "homekey" is a
 * press, "recentapps" a long press.
 */
public class HomeWatcherUtils {

    private static final String TAG = "HomeWatcherUtils";
    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

    private final Context mContext;
    private final IntentFilter mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive while no listener is set are dropped, and the action is
            // checked again here even though the filter already limits it.
            if (mListener == null || !Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                return;
            }
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            // Any reason other than these two, including a missing one, is ignored.
            if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                mListener.onHomePressed();
            } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                mListener.onHomeLongPressed();
            }
        }
    };
    private OnHomePressedListener mListener;
    private boolean mRegistered;

    public HomeWatcherUtils(Context context) {
        mContext = context;
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        mListener = listener;
    }

    public void startWatch() {
        if (mRegistered) {
            return;
        }
        try {
            // From API 33 the three-argument overload with an export flag is used; older versions
            // only have the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mContext.registerReceiver(mReceiver, mFilter, Context.RECEIVER_EXPORTED);
            } else {
                mContext.registerReceiver(mReceiver, mFilter);
            }
            // Set only after registration succeeds, so a failed start leaves the flag false and a
            // later startWatch tries again.
            mRegistered = true;
        } catch (Exception e) {
            Log.e(TAG, "startWatch: " + e.getMessage());
        }
    }

    public void stopWatch() {
        if (!mRegistered) {
            return;
        }
        try {
            mContext.unregisterReceiver(mReceiver);
        } catch (Exception e) {
            Log.e(TAG, "stopWatch: " + e.getMessage());
        }
        // Cleared even if unregistering throws, so the next startWatch registers again instead of
        // returning early.
        mRegistered = false;
    }

    public interface OnHomePressedListener {
        void onHomePressed();

        void onHomeLongPressed();
    }
}
