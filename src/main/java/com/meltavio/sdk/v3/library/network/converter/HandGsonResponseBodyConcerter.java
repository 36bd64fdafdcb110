/*
 * Retrofit converter that reads the body once as a string and parses it into a raw BaseResponse to
 * check errCode. Any value other than 1 throws ServerException with that code and msg. A value of
 * 1 makes the type adapter parse the same string into T. For example, {"errCode":0,"msg":"x"}
 * throws ServerException(0, "x"), while errCode 1 returns the parsed envelope. The body is closed
 * on both paths.
 */
package com.meltavio.sdk.v3.library.network.converter;

import android.util.Log;

import com.meltavio.sdk.v3.library.network.beans.BaseResponse;
import com.meltavio.sdk.v3.library.network.errorhandler.ExceptionHandle;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import okhttp3.ResponseBody;
import retrofit2.Converter;

import java.io.IOException;

public class HandGsonResponseBodyConcerter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    /**
     * Package-private, so only code in this package can create the converter.
     */
    HandGsonResponseBodyConcerter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {

        // string() consumes the body stream, so the same text is reused for both the pre-parse and
        // the full parse.
        String response = value.string();

        //预解析：只对errCode和msg字段进行解析
        BaseResponse baseResponse = gson.fromJson(response, BaseResponse.class);
        //后台接口异常定义的code
        //正常应该是1，不等于1即为异常

        if (baseResponse.errCode != 1) {
            //像外抛异常
            value.close();
            Log.e("=====","转换出问题: "+response);
            // The server's own code and message become the exception fields, and the caller's
            // error handling receives them unchanged.
            throw new ExceptionHandle.ServerException(baseResponse.errCode, baseResponse.msg);
        } else {
            //正常再全量解析
            try {
                // The whole reply, envelope included, is parsed by the adapter for T; the finally
                // block closes the body whether or not parsing throws.
                return adapter.fromJson(response);
            } finally {
                value.close();
            }
        }
    }
}
