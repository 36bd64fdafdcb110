package com.meltavio.sdk.v3.bean.request;

/**
 * data of api/async/active. Nothing of it is read, so it holds no fields.
 */
public class RequestAsyncActiveBody {
}
