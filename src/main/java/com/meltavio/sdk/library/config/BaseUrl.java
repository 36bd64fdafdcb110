package com.meltavio.sdk.library.config;

/**
 * Base URL of the game server, set by ApplicationInitUtil.initBaseUrl.
 */
public class BaseUrl {

    private static String BASE_URL = "https://api.example";

    public static String getBASE_URL() {
        return BASE_URL;
    }

    public static void setBASE_URL(String url) {
        BASE_URL = url;
    }
}
