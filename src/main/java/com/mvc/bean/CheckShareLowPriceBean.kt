/*
 * Parses a response with a numeric status, a message and optional tips.
 */
package com.mvc.bean

import com.google.gson.annotations.SerializedName

data class CheckShareLowPriceBean(
    @SerializedName("status")
    val status:Int,
    @SerializedName("msg")
    val msg:String,
    @SerializedName("tips")
    val tips:Tips?
){
    /**
     * Tips is nullable, so Gson leaves it null when the key is absent.
     */
    data class Tips(
        @SerializedName("content")
        val content:String,
        @SerializedName("url")
        val url:String
    )
}
