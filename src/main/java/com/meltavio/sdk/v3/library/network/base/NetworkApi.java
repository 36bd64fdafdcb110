package com.meltavio.sdk.v3.library.network.base;

import com.meltavio.sdk.library.config.BaseUrl;
import com.meltavio.sdk.v3.library.network.observer.BaseObserver;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds the Retrofit services of the game server. The base URL is read from BaseUrl each time a
 * service is created, so a changed address takes effect at once. Works before init is called.
 */
public abstract class NetworkApi {

    private static final HttpLoggingInterceptor LOGGING = new HttpLoggingInterceptor();
    private static OkHttpClient sClient;
    private final Map<OkHttpClient, Retrofit> mRetrofits = new IdentityHashMap<>();

    /**
     * May be called any number of times; a debug build logs each request line and response code.
     */
    public static void init(INetworkRequiredInfo info) {
        LOGGING.setLevel(info != null && info.isDebug()
                ? HttpLoggingInterceptor.Level.BASIC : HttpLoggingInterceptor.Level.NONE);
    }

    protected static synchronized OkHttpClient getClient() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(LOGGING)
                    .build();
        }
        return sClient;
    }

    protected abstract Converter.Factory getConverterFactory();

    protected synchronized <T> T create(Class<T> service, OkHttpClient client) {
        String baseUrl = BaseUrl.getBASE_URL();
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        Retrofit retrofit = mRetrofits.get(client);
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(getConverterFactory())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            mRetrofits.put(client, retrofit);
        }
        return retrofit.create(service);
    }

    /**
     * Sends the request on an io thread and delivers the result to the observer on the main
     * thread. The subscription is made here, so the Observable returned by compose is empty.
     */
    public <T> ObservableTransformer<T, T> applySchedulers(final BaseObserver<T> observer) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer);
                return Observable.empty();
            }
        };
    }
}
