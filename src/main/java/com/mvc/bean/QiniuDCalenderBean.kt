/*
 * Maps four JSON string fields, each keyed by its own name, into an immutable data class.
 */
package com.mvc.bean

import com.google.gson.annotations.SerializedName

data class QiniuDCalenderBean(
    @SerializedName("commentList")
    val commentList: String,
    @SerializedName("orderShowOff")
    val orderShowOff: String,
    @SerializedName("specialPriceInfo")
    val specialPriceInfo: String,
    @SerializedName("specialPriceMatter")
    val specialPriceMatter: String
){
    /**
     * Keeps the generated toString layout but quotes each value, so empty or padded strings stay
     * visible.
     */
    override fun toString(): String {
        return "QiniuDCalenderBean(commentList='$commentList', orderShowOff='$orderShowOff', specialPriceInfo='$specialPriceInfo', specialPriceMatter='$specialPriceMatter')"
    }
}
