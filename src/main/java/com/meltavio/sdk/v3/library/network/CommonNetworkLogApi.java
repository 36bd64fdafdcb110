/*
 * A single shared instance hands out Retrofit services through NetworkApi.create with the common
 * OkHttp client, so log calls share its timeouts and logging.
 */
package com.meltavio.sdk.v3.library.network;

import com.meltavio.sdk.v3.library.network.base.NetworkApi;
import com.meltavio.sdk.v3.library.network.converter.HandGsonConverterFactory;

import retrofit2.Converter;

/**
 * Services of the game server's log endpoints, whose replies use the code envelope.
 */
public class CommonNetworkLogApi extends NetworkApi {

    private static final CommonNetworkLogApi INSTANCE = new CommonNetworkLogApi();

    public static CommonNetworkLogApi getInstance() {
        return INSTANCE;
    }

    public static <T> T getService(Class<T> service) {
        return INSTANCE.create(service, getClient());
    }

    @Override
    protected Converter.Factory getConverterFactory() {
        // Unlike CommonNetworkApi, which uses create(), this picks createLog.
        return HandGsonConverterFactory.createLog();
    }
}
