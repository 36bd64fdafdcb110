/*
 * An OkHttp interceptor that asks for the download uncompressed and wraps the response body in a
 * DownloadResponseBody carrying the listener, so later reads of the body go through that wrapper.
 */
package com.meltavio.sdk.v3.download.interceptor;

import android.util.Log;

import com.meltavio.sdk.v3.download.HandV3DownloadUtils;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class DownloadInterceptor implements Interceptor {
    private HandV3DownloadUtils.UpdateListener mListener;
    public DownloadInterceptor(HandV3DownloadUtils.UpdateListener listener){
        mListener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Log.e("========", "intercept" );
        Request original = chain.request();
        Request.Builder builder = original.newBuilder();
        // Requesting identity encoding stops the server from gzip-compressing the response, so the
        // bytes read match the file written to disk.
        builder.addHeader("Accept-Encoding", "identity");
        Request request = builder.build();
        Response originalResponse = chain.proceed(request);
        return originalResponse.newBuilder()
                .body(new DownloadResponseBody(originalResponse.body(),mListener))
                .build();
    }
}
