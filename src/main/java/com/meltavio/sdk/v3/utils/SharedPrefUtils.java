/*
 * Reads and writes one private preferences file. Account lists are stored under the caller's key
 * as Gson JSON, while put stores a single value by its runtime type. All writes use apply.
 */
package com.meltavio.sdk.v3.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.meltavio.sdk.v3.login.select.SelectPhone;

import java.util.List;

/**
 * SDK preferences, including the list of recently used accounts (stored as JSON).
 */
public class SharedPrefUtils {

    /**
     * Every method, including the account-list ones, shares this one file, so keys must not clash.
     */
    private static final String FILE_NAME = "hand_v3_share_data";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The saved account list, or null when there is none (or it cannot be read).
     */
    public static List<SelectPhone> getSelectBean(Context context, String key) {
        String json = prefs(context).getString(key, null);
        // A key that was never written or has been removed reads as null.
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, new TypeToken<List<SelectPhone>>() {
            }.getType());
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * Saves the account list; null removes it.
     */
    public static void putSelectBean(Context context, List<SelectPhone> list, String key) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (list == null) {
            editor.remove(key);
        } else {
            // The whole list is serialised again on every save; nothing is merged with what was
            // stored before.
            editor.putString(key, new Gson().toJson(list));
        }
        // apply writes to disk in the background, but reads in this process see the new value at
        // once.
        editor.apply();
    }

    /**
     * Uses the application context from Utils, so Utils.init must have run first.
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs(Utils.getContext()).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type is stored as its toString text, so a Double 1.5 is saved as the
            // string "1.5". A null value removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static void remove(String key) {
        prefs(Utils.getContext()).edit().remove(key).apply();
    }
}
