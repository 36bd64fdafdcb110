package com.meltavio.sdk.v3.bean.result;

/**
 * data of api/active. Nothing of it is read, so it holds no fields.
 */
public class ResultActiveBody {
}
