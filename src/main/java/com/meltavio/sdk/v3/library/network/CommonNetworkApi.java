package com.meltavio.sdk.v3.library.network;

import com.meltavio.sdk.v3.library.network.base.NetworkApi;
import com.meltavio.sdk.v3.library.network.converter.HandGsonConverterFactory;

import okhttp3.OkHttpClient;
import retrofit2.Converter;

/**
 * Services of the game server. Replies use the errCode envelope, except those declared as
 * BaseLogResponse, which use the code envelope.
 */
public class CommonNetworkApi extends NetworkApi {

    private static final CommonNetworkApi INSTANCE = new CommonNetworkApi();
    private OkHttpClient mPayClient;

    public static CommonNetworkApi getInstance() {
        return INSTANCE;
    }

    public static <T> T getService(Class<T> service) {
        return INSTANCE.create(service, getClient());
    }

    /**
     * @param client a client variant, such as {@link #noUIPay()}
     */
    public static <T> T getService(Class<T> service, OkHttpClient client) {
        return INSTANCE.create(service, client);
    }

    /**
     * The client for pay calls, which runs with no screen of its own: it never repeats a request
     * by itself, so an order or a purchase notice is sent once.
     */
    public synchronized OkHttpClient noUIPay() {
        if (mPayClient == null) {
            mPayClient = getClient().newBuilder().retryOnConnectionFailure(false).build();
        }
        return mPayClient;
    }

    @Override
    protected Converter.Factory getConverterFactory() {
        return HandGsonConverterFactory.create();
    }
}
