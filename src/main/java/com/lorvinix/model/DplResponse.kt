/*
 * Models a Gson-parsed response whose msg holds a list of posts, each with string fields that
 * start at default values when the JSON omits them. Most getters named Normalized also write back
 * into the field: placeholders such as "null" or "0" are replaced, so later reads see the cleaned
 * value. Score and medal are handed to CoordParser and HomeUtil to become Int values. Date
 * formatting uses one Date and one SimpleDateFormat in the companion, shared by every post.
 */
package com.lorvinix.model

import com.google.gson.annotations.SerializedName
import com.mvc.parse.CoordParser
import com.mvc.util.HomeUtil
import com.lorvinix.model.base.BaseSlaResponse
import java.text.SimpleDateFormat
import java.util.Date

class DplResponse : BaseSlaResponse {
    @SerializedName("msg")
    var msg: Msg? = null

    class Msg {
        @SerializedName("posts")
        var posts: List<Post>? = null

        class Post {
            @SerializedName("cTime")
            var createTime: String? = ""

            @SerializedName("iszan")
            var isZan: String? = "0"

            @SerializedName("content")
            var content: String? = ""

            @SerializedName("favor")
            var favor: String? = "0"

            @SerializedName("medal")
            var medal: String? = "-1"

            @SerializedName("comments")
            var comments: String? = "0"

            @SerializedName("cost")
            var cost: String? = "0"

            @SerializedName("scenicid")
            var scenicId: String? = ""

            @SerializedName("avatar")
            var avatar: String? = ""

            @SerializedName("score")
            var score: String? = "0"

            @SerializedName("img")
            var images: List<ImageUrls>? = null

            @SerializedName("units")
            var units: String? = ""

            @SerializedName("classify")
            var classify: String? = ""

            @SerializedName("id")
            var postId: String? = ""

            @SerializedName("uid")
            var userId: String? = ""

            @SerializedName("username")
            var username: String? = ""

            var viewType : String = "VIEWHOLDER_COORD_DIANPING_LIST_ITEM"

            fun getImageCount(): Int? {
                return if (images == null) 0 else images!!.size
            }

            fun getCommentsNormalized(): String? {
                // "null" in any case, "0" and null all become "", so a zero count shows blank; an
                // empty string is returned unchanged.
                if ((comments == null) || ("null".equals(comments, true) || ("0".equals(comments, true)))) {
                    this.comments = ""
                }
                return this.comments
            }

            /**
             * Zero-like cost values ("0", "0.00", "", "null", null) become "", written back into cost.
             * Anything else is returned with units and "/人" appended, so "25" gives "25/人".
             */
            fun getCostNormalized(): String? {
                if ((cost == null) || ("null".equals(cost, true) || ("".equals(cost, true)) || ("0".equals(cost, true)) || ("0.00".equals(cost, true)))) {
                    this.cost = ""
                } else {
                    // Clearing units stops the text "null" from entering the result: cost "25"
                    // with units null gives "25/人", not "25null/人".
                    if (units == null || "null".equals(units, true)) {
                        this.units = ""
                    }
                    return "" + cost + units + "/人"
                }
                // Reached only for zero-like costs, so this always returns the "" just stored.
                return cost
            }

            fun getFavorNormalized(): String? {
                // Same rule as comments: "null", "0" and null become "" and are kept in favor.
                if ((favor == null) || ("null".equals(favor, true) || ("0".equals(favor, true)))) {
                    this.favor = ""
                }
                return favor
            }

            fun getScoreInt(): Int? {
                if (score != null) {
                    // contentEquals is case-sensitive here, unlike the other getters, so "NULL"
                    // reaches CoordParser as is; "" and "null" become "0".
                    if ("".contentEquals(score!!)) {
                        this.score = "0"
                    }
                    if ("null".contentEquals(score!!)) {
                        this.score = "0"
                    }
                } else {
                    this.score = "0"
                }
                return CoordParser.starDrawableForScore(score)
            }

            fun getIsZanNormalized(): String? {
                // Unlike the other flags, a missing isZan becomes "0" rather than "", and any
                // other value, even "", passes through.
                if ((isZan == null) || ("null".equals(isZan, true))) {
                    this.isZan = "0"
                }
                return isZan
            }

            fun getMedalLevel(): Int? {
                return HomeUtil.getMedalRightIcon(medal)
            }

            /**
             * Formats createTime, in seconds, as a date, turning it into milliseconds ("1500000000"
             * becomes "1500000000000") first. createTime itself is kept, so each call gives the same
             * date. A null or non-numeric createTime gives "".
             */
            fun formatCreateTime(): String? {
                try {
                    // appending "000" turns seconds into milliseconds
                    val time = (this.createTime + "000").toLong()
                    // Writes the shared companion date, so each call replaces the value left by
                    // the previous call on any post.
                    date = Date(time)
                    return sdf.format(date)
                } catch (e: Exception) {
                    return ""
                }
            }

            /**
             * Stores the value as given, null included; getIsZanNormalized later turns null into
             * "0".
             */
            fun setZanFlag(zanFlag:String?){
                this.isZan = zanFlag
            }

            fun setFavorAlt(favor:String?){
                this.favor = favor
            }

            /**
             * Image variants keyed "origin", "600" and "400" in the JSON.
             */
            class ImageUrls {
                @SerializedName("origin")
                var originUrl: String? = ""

                @SerializedName("600")
                var largeUrl: String? = ""

                @SerializedName("400")
                var thumbnailUrl: String? = ""
            }
        }
    }

    companion object {
        /**
         * Shared by every Post and set on each formatCreateTime call.
         */
        var date: Date? = null
        /**
         * One formatter, day precision with no time of day, used for every post.
         */
        var sdf = SimpleDateFormat("yyyy-MM-dd")
    }
}
