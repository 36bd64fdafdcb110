package com.meltavio.sdk.library.asynchttp;

import java.util.LinkedHashMap;

/**
 * Form parameters of AppUtil.doAppHttpClientPost, in the order they were put.
 */
public class RequestParams extends LinkedHashMap<String, String> {
}
