/*
 * Builds a RetrofitApi for one base url, with Gson converting the response bodies.
 */
package com.mvc.api.retrofit

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitFactory {
    companion object {
        fun create(baseUrl: String): RetrofitApi {
            // Retrofit rejects a base url whose path does not end with "/".
            val retrofit = Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            // Each call builds a new Retrofit instance; nothing is cached between calls.
            return retrofit.create(RetrofitApi::class.java)
        }
    }
}
