package com.meltavio.sdk.library.config;

/**
 * The "localurl" setting: when not empty it overrides the base URL mode.
 */
public class DebugUrl {

    private static String url = "";

    public static void setUrl(String value) {
        url = value == null ? "" : value;
    }

    public static String getUrl() {
        return url;
    }
}
