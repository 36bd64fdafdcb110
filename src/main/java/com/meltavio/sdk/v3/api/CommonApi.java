/*
 * Declares the Retrofit endpoints as RxJava Observables, so each call yields a request that runs
 * only when subscribed to. Most methods are form-encoded POSTs whose map entries become the
 * fields. queryOrderChangeStatus and launchLogin instead send a RequestBody the caller builds, and
 * download streams a GET from an absolute URL. Relative paths resolve against the base URL of
 * whichever Retrofit instance creates this interface. Replies are parsed into three envelopes:
 * BaseResponse in general, BaseLogResponse for gameLogNew, loginFail, upUserApkVersion, upPayLog
 * and launchLogin, and BaseLogApiResponse for the order status query.
 */
package com.meltavio.sdk.v3.api;

import com.meltavio.sdk.v3.base.BaseLogApiResponse;
import com.meltavio.sdk.v3.bean.request.RequestAsyncActiveBody;
import com.meltavio.sdk.v3.bean.result.ResultActiveBody;
import com.meltavio.sdk.v3.bean.result.ResultBindStatusBody;
import com.meltavio.sdk.v3.bean.result.ResultGetPayParamsBody;
import com.meltavio.sdk.v3.bean.result.ResultInGameBody;
import com.meltavio.sdk.v3.bean.result.ResultIsRealNameBody;
import com.meltavio.sdk.v3.bean.result.ResultNoticeParamsBody;
import com.meltavio.sdk.v3.bean.result.ResultOrderStatusBody;
import com.meltavio.sdk.v3.bean.result.ResultPhoneLoginBody;
import com.meltavio.sdk.v3.bean.result.ResultRemaStatusBody;
import com.meltavio.sdk.v3.bean.result.ResultRemainPlayTimeBody;
import com.meltavio.sdk.v3.bean.result.ResultTokenLoginBody;
import com.meltavio.sdk.v3.bean.result.ResultTouristLoginBody;
import com.meltavio.sdk.v3.bean.result.ResultWxLoginBody;
import com.meltavio.sdk.v3.library.network.beans.BaseLogResponse;
import com.meltavio.sdk.v3.library.network.beans.BaseResponse;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import io.reactivex.Observable;

import java.util.Map;

public interface CommonApi {

    /**
     * Retrofit rejects a null map, a null key or a null value with an IllegalArgumentException.
     * Every entry here and in the other FieldMap methods must therefore be non-null before the
     * call.
     */
    @FormUrlEncoded
    @POST("api/active")
    Observable<BaseResponse<ResultActiveBody>> active(@FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("api/async/active")
    Observable<BaseResponse<RequestAsyncActiveBody>> asyncActive(@FieldMap Map<String, String> stringMap);

    /**
     * The result is declared with RequestAsyncActiveBody, a class from the request bean package,
     * so Gson fills that type from the reply.
     */
    @FormUrlEncoded
    @POST("api/judgeRealNameAuth")
    Observable<BaseResponse<ResultIsRealNameBody>> isJustRealName(@FieldMap Map<String, String> stringMap);


    /**
     * The answer is read as BaseLogResponse<String>, a different envelope from BaseResponse, so
     * its status must be checked through that type.
     */
    @FormUrlEncoded
    @POST("api/gameLogNew")
    Observable<BaseLogResponse<String>> gameLogNew(@FieldMap Map<String, String> stringMap);

    //从服务端获取充值参数
    @FormUrlEncoded
    @POST("api/getPayParams")
    Observable<BaseResponse<ResultGetPayParamsBody>> getPayParams(@FieldMap Map<String, String> stringMap);


    @POST("api/pay/queryOrderChangeStatus")
    Observable<BaseLogApiResponse<ResultOrderStatusBody>> queryOrderChangeStatus(@Body RequestBody body);

    //区服信息上传
    @FormUrlEncoded
    @POST("api/collect/roleInfo")
    Observable<BaseResponse<String>> submitRoleInfo(@FieldMap Map<String, String> stringMap);

    //实名认证
    @FormUrlEncoded
    @POST("api/realNameAuth")
    Observable<BaseResponse<ResultRemaStatusBody>> realName(@FieldMap Map<String, String> stringMap);

    //游客实名认证
    @FormUrlEncoded
    @POST("api/tourist/realNameAuth")
    Observable<BaseResponse<Object>> touristRealName(@FieldMap Map<String, String> stringMap);

    //上报remainPlayTime
    @FormUrlEncoded
    @POST("api/report/remainPlayTime")
    Observable<BaseResponse<ResultRemainPlayTimeBody>> reportRemainPlayTime(@FieldMap Map<String, String> stringMap);

    //玩家行为统计-进入游戏
    @FormUrlEncoded
    @POST("api/ingame")
    Observable<BaseResponse<ResultInGameBody>> inGame(@FieldMap Map<String, String> stringMap);


    /**
     * Declared with a raw BaseResponse, so Gson has no type for data and yields its generic form
     * (maps, lists, strings, doubles) instead of a bean.
     */
    @FormUrlEncoded
    @POST("api/query/rechargeActive")
    Observable<BaseResponse> rechargeActive(@FieldMap Map<String, String> stringMap);

    //手机号登录
    @FormUrlEncoded
    @POST("api/v1/mobileLogin/login")
    Observable<BaseResponse<ResultPhoneLoginBody>> phoneLogin(@FieldMap Map<String, String> stringMap);

    //手机号一键登录
    @FormUrlEncoded
    @POST("api/v1/mobileLogin/oneClick/login")
    Observable<BaseResponse<ResultPhoneLoginBody>> phoneAuth(@FieldMap Map<String, String> stringMap);

    //微信登录
    @FormUrlEncoded
    @POST("api/wxlogin")
    Observable<BaseResponse<ResultWxLoginBody>> wxLogin(@FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("api/sdk/bindMobile")
    Observable<BaseResponse<String>> bindMobile(@FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("api/sdk/queryBindStatus")
    Observable<BaseResponse<ResultBindStatusBody>> queryBindStatus(@FieldMap Map<String, String> stringMap);

    /**
     * This is one of two password endpoints with different paths: this one posts to
     * api/reSetPassword, and setLoginPassword posts to the mobile-login path. Both return data as
     * a String.
     */
    @FormUrlEncoded
    @POST("api/reSetPassword")
    Observable<BaseResponse<String>> setPassword(@FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("api/v1/mobileLogin/setPassword")
    Observable<BaseResponse<String>> setLoginPassword(@FieldMap Map<String, String> stringMap);

    //发送短信验证码
    @FormUrlEncoded
    @POST("api/getMobileCode")
    Observable<BaseResponse<String>> getVerificationCode(@FieldMap Map<String, String> stringMap);

    //游客登录
    @FormUrlEncoded
    @POST("api/v2/touristLogin")
    Observable<BaseResponse<ResultTouristLoginBody>> touristLogin(@FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("api/thirdparty/loginfail")
    Observable<BaseLogResponse<String>> loginFail(@FieldMap Map<String, String> stringMap);

    //令牌登录
    @FormUrlEncoded
    @POST("api/token/login")
    Observable<BaseResponse<ResultTokenLoginBody>> tokenLogin(@FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("api/userApkVersion")
    Observable<BaseLogResponse<String>> upUserApkVersion(@FieldMap Map<String, String> stringMap);

    //支付日志
    @FormUrlEncoded
    @POST("api/payLog")
    Observable<BaseLogResponse<String>> upPayLog(@FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("api/Notice/getNotices")
    Observable<BaseResponse<ResultNoticeParamsBody>> getNotices(@FieldMap Map<String, String> stringMap);


    /**
     * The second raw-body endpoint: the data arrives already encoded in the RequestBody, and the
     * result is a BaseLogResponse<String>.
     */
    @POST("api/launchlogin")
    Observable<BaseLogResponse<String>> launchLogin(@Body RequestBody body);


    //执行单次下载操作
    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);

}
