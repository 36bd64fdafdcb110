/*
 * Declares three Retrofit form-encoded POST endpoints, each sending an arbitrary field map and
 * yielding an RxJava Observable of the server's BaseResponse. With Retrofit's RxJava adapter the
 * request is made only when the Observable is subscribed.
 */
package com.meltavio.mutisdk.library.api.comm;

import com.meltavio.sdk.v3.library.network.beans.BaseResponse;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import io.reactivex.Observable;

import java.util.Map;

public interface ChannelCommonApi {
    @FormUrlEncoded
    @POST("api/check/user")
    Observable<BaseResponse<ResultHuaweiLoginBody>> checkUser(
        @FieldMap Map<String, String> options
    );
    @FormUrlEncoded
    @POST("async/sdk/6")
    Observable<BaseResponse<String>> noticeOrder(
        @FieldMap Map<String, String> options
    );
    @FormUrlEncoded
    @POST("api/pay/order")
    Observable<BaseResponse<ResultHuaweiOrderBody>> payOrder(
            @FieldMap Map<String, String> options
    );
}
