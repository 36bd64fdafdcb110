package com.meltavio.sdk.v3.library.network.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.meltavio.sdk.v3.library.network.beans.BaseLogResponse;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Parses responses with the envelope converters: a BaseLogResponse (code envelope) with
 * HandGsonResponseLogBodyConcerter, any other type (errCode envelope) with
 * HandGsonResponseBodyConcerter.
 */
public class HandGsonConverterFactory extends Converter.Factory {

    private final Gson gson = new Gson();
    private final boolean codeEnvelope;

    private HandGsonConverterFactory(boolean codeEnvelope) {
        this.codeEnvelope = codeEnvelope;
    }

    /**
     * Picks the converter by the declared envelope type.
     */
    public static HandGsonConverterFactory create() {
        return new HandGsonConverterFactory(false);
    }

    /**
     * Reads every response as a code envelope.
     */
    public static HandGsonConverterFactory createLog() {
        return new HandGsonConverterFactory(true);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        if (codeEnvelope || getRawType(type) == BaseLogResponse.class) {
            return new HandGsonResponseLogBodyConcerter<>(gson, adapter);
        }
        return new HandGsonResponseBodyConcerter<>(gson, adapter);
    }
}
