/*
 * Declares Retrofit calls whose url is given on each call: a bare POST, a form-encoded POST, and a
 * GET that returns image info.
 */
package com.mvc.api.retrofit

import com.lorvinix.model.DplResponse
import com.lorvinix.model.QiNiuImageResponse
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface RetrofitApi {

    @POST
    fun postUrl(@Url url: String): Call<DplResponse>

    @FormUrlEncoded
    @POST
    fun postForm(@Url url: String, @FieldMap params: Map<String, String>): Call<DplResponse>

    @GET
    fun getQiNiuImage(@Url url: String): Call<QiNiuImageResponse>
}
