/*
 * Logs what ThinkingData's SDK would record: enableAutoTrack only logs the chosen event types,
 * where the library then records app install, start and end events by itself, and logout only
 * writes a log line rather than clearing the account id.
 */
package cn.thinkingdata.android;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for ThinkingData analytics (not served by any registry): one instance per app id; each
 * event is logged with the super properties merged in, nothing is sent.
 */
public class ThinkingAnalyticsSDK {
    private static final String TAG = "ThinkingDataStandIn";
    private static final Map<String, ThinkingAnalyticsSDK> INSTANCES = new HashMap<>();
    private static boolean trackLog;

    private final String appId;
    private final String serverUrl;
    private final JSONObject superProperties = new JSONObject();

    public enum AutoTrackEventType {
        APP_INSTALL, APP_START, APP_END, APP_VIEW_SCREEN, APP_CRASH
    }

    private ThinkingAnalyticsSDK(String appId, String serverUrl) {
        this.appId = appId;
        this.serverUrl = serverUrl;
    }

    public static synchronized ThinkingAnalyticsSDK sharedInstance(TDConfig config) {
        ThinkingAnalyticsSDK sdk = new ThinkingAnalyticsSDK(config.appId, config.serverUrl);
        INSTANCES.put(config.appId, sdk);
        Log.i(TAG, "instance " + config.appId + " for " + config.serverUrl);
        return sdk;
    }

    /** The instance of the app id, made (with no server URL) when there is none yet. */
    public static synchronized ThinkingAnalyticsSDK sharedInstance(Context context, String appId) {
        ThinkingAnalyticsSDK sdk = INSTANCES.get(appId);
        if (sdk == null) {
            sdk = new ThinkingAnalyticsSDK(appId, null);
            INSTANCES.put(appId, sdk);
        }
        return sdk;
    }

    public static void enableTrackLog(boolean enable) {
        trackLog = enable;
    }

    public synchronized void setSuperProperties(JSONObject properties) {
        copy(properties, superProperties);
        log("super properties " + superProperties);
    }

    public void enableAutoTrack(List<AutoTrackEventType> types) {
        log("auto track " + types);
    }

    public void track(String event) {
        track(event, null);
    }

    public synchronized void track(String event, JSONObject properties) {
        JSONObject merged = new JSONObject();
        copy(superProperties, merged);
        copy(properties, merged);
        log("track " + event + " " + merged);
    }

    public void logout() {
        log("logout");
    }

    private static void copy(JSONObject from, JSONObject to) {
        if (from == null) {
            return;
        }
        for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            try {
                to.put(key, from.opt(key));
            } catch (JSONException ignored) {
                // only non-finite numbers are refused; from already holds valid values
            }
        }
    }

    private void log(String message) {
        String line = appId + " (" + serverUrl + "): " + message;
        if (trackLog) {
            Log.i(TAG, line);
        } else {
            Log.d(TAG, line);
        }
    }
}
