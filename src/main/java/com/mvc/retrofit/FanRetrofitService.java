/*
 * Declares Retrofit POST calls that return a raw ResponseBody: one to any full URL, one sending a
 * form-encoded field map, and one to a path under ali/.
 */
package com.mvc.retrofit;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface FanRetrofitService {
    @POST
    Call<ResponseBody> postUrl(@Url String url);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> postFormUrl(@Url String url, @FieldMap Map<String, String> formDatas);

    @POST("ali/{url}")
    Call<ResponseBody> postAli(@Path("url") String url);
}
