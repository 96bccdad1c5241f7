/*
 * Parses a response holding a status code and a list of entries under the msg key.
 */
package com.mvc.bean

import com.google.gson.annotations.SerializedName

data class SearchHotBean(
    @SerializedName("msg")
    val msg: List<Msg>,
    @SerializedName("status")
    val status: Int
){
    /**
     * Every field, including id, region_id and weight, is a String, so numeric use needs explicit
     * parsing.
     */
    data class Msg(
        @SerializedName("id")
        val id: String,
        @SerializedName("mark_word")
        val markWord: String,
        @SerializedName("region_id")
        val regionId: String,
        @SerializedName("text")
        val text: String,
        @SerializedName("url")
        val url: String,
        @SerializedName("weight")
        val weight: String
    )
}
