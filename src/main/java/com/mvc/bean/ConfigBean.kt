/*
 * Holds a configuration response parsed from JSON by Gson, keyed by the SerializedName
 * annotations, with an integer status and a msg object carrying many optional nested sections. The
 * accessor methods on msg and its nested classes turn absent, empty or literal "null" strings into
 * defaults such as "", 0, 1, "-2" or "1". Several of them write that default back into the mutable
 * field, so reading through them changes the object. The nested classes share one emptiness test,
 * isNull, kept in the companion object.
 */
package com.mvc.bean

import com.google.gson.annotations.SerializedName
import com.mvc.util.HomeUtil
import com.lorvinix.model.AdversModel
import com.lorvinix.model.ShareConfig

/**
 * Top-level wrapper whose status is a plain Int. Gson can leave msg null if the key is missing,
 * despite its non-null Kotlin type.
 */
data class ConfigBean(
    @SerializedName("status")
    val status: Int,
    @SerializedName("msg")
    val msg: Msg
) {
    /**
     * Every property except findisnew and tpWakeUp is a var. The getters below mutate some of
     * them, which also changes what equals, hashCode and toString report for this data class.
     */
    data class Msg(
        @SerializedName("findisnew")
        val findisnew: String,
        @SerializedName("tp_wakeup")
        val tpWakeUp: TpWakeUp?,
        @SerializedName("flow")
        var flow: Flow?,
        @SerializedName("column")
        var column: Column?,
        @SerializedName("user_log_date")
        var userLogDate: UserLogDate?,
        @SerializedName("alluser_logs")
        var alluser_logs: String?,
        @SerializedName("userrecommend")
        var inviteDActivity: InviteDActivity?,
        @SerializedName("ob_status")
        var ob_status: String?,
        @SerializedName("ob_frequency")
        var ob_frequency: ObFrequency?,
        @SerializedName("cd_frequency")
        var adversModel: AdversModel?,
        @SerializedName("lazybag_event_at")
        var lazybag_event_at: String?,
        @SerializedName("third_party_login")
        var thirdLogin: ThirdLogin?,
        @SerializedName("privacy_policy")
        var privacyPolicy: PrivacyPolicy0902?,

        @SerializedName("play_map_qiniucache")
        var play_map_qiniucache:String?,
        @SerializedName("play_map_qiniudomain")
        var play_map_qiniudomain:String?,
        @SerializedName("play_map_no_cdn_qiniudomain")
        var play_map_no_cdn_qiniudomain:String?,
        @SerializedName("review_playmap_android")
        var review_playmap_android:List<ReviewPlaymapAndroid>?,
        @SerializedName("baidu_apikey")
        var baidu_apikey:BaiduApiKey?,
        @SerializedName("event_sample")
        var mEventSample: EventSample?,
        /*临时关闭api*/
        @SerializedName("temporary_api_close")
        var mApiClose:String?,
        @SerializedName("openScreenAd")
        var mOpenScreenAd:OpenScreenAd?,
        @SerializedName("iNodeAd")
        var mINodeAd:INodeAd?,
        @SerializedName("liveInfoTopAd")
        var mLiveInfoTopAd:LiveInfoTopAd?,
        @SerializedName("cityTopAd")
        var mCityTopAd:CityTopAd?,
        @SerializedName("dTopAd")
        var mDTopAd:DTopAd?,
        @SerializedName("playMapTopAd")
        var mPlayMapTopAd:PlayMapTopAd?,
        @SerializedName("myPlayMap")
        var mmyPlayMap:myPlayMap?,
        @SerializedName("banString")
        var banString:List<String>?

    ) {
        // Gives the cache value only when the domain field holds a real value. If the domain is
        // null, empty or any casing of "null", the cache field is overwritten with "" even when it
        // held text. A null cache is also stored as "". The domain field itself is left untouched
        // here.
        fun getMapQnCache():String? {

            if(play_map_qiniudomain == null || "".equals(play_map_qiniudomain, ignoreCase = true) || "null".equals(play_map_qiniudomain, ignoreCase = true))
                play_map_qiniucache = ""
            else if(play_map_qiniucache == null)
                play_map_qiniucache = ""

            return play_map_qiniucache

        }
        // Replaces a null, empty or "null" value in the no-CDN domain field with "" and keeps that
        // replacement, so later reads of the field also see "".
        fun getMap_Cdn_():String?{
            if(play_map_no_cdn_qiniudomain == null || "".equals(play_map_no_cdn_qiniudomain, ignoreCase = true) || "null".equals(play_map_no_cdn_qiniudomain, ignoreCase = true) )
                play_map_no_cdn_qiniudomain = ""

            return play_map_no_cdn_qiniudomain
        }

        // Same write-back normalisation as above, but for the domain field that getMapQnCache
        // checks. Running it first does not change getMapQnCache's result, because "" still counts
        // as missing there.
        fun getMap_Qn_YuMing():String?{
            if(play_map_qiniudomain == null || "".equals(play_map_qiniudomain, ignoreCase = true) || "null".equals(play_map_qiniudomain, ignoreCase = true))
                play_map_qiniudomain = ""

          return play_map_qiniudomain
        }

        fun getLazyBagEvent(): String? = lazybag_event_at

        fun getMap_For_ShangXian0925():List<ReviewPlaymapAndroid>?{
            return review_playmap_android
        }
        // Returns "" in place of null, empty or "null" and stores it. Any other text, including
        // whitespace, is returned unchanged.
        fun getTemApiClose():String?{
            if(mApiClose == null || "".equals(mApiClose, ignoreCase = true) || "null".equals(mApiClose, ignoreCase = true))
                mApiClose = ""
            return mApiClose
        }
        // Each of these three methods delegates to ObFrequency and gives 0 when the whole
        // ob_frequency section is absent.
        fun obFrequencyDay0(): Int {
            return ob_frequency?.let {
                return@let it.setDay0()
            } ?: 0
        }

        fun obFrequencyDay1(): Int {
            return ob_frequency?.let {
                return@let it.setDay1()
            } ?: 0
        }
        fun obFrequencyService(): Int {
            return ob_frequency?.let {
                return@let it.setTimes()
            } ?: 0
        }

        // Builds and returns a new empty mutable list on every call, unrelated to any parsed
        // field.
        fun obFrequencyJsonArray() = mutableListOf<Int>()


        // Both values arrive as strings and are parsed on demand, each with its own fallback.
        data class Flow(
            @SerializedName("refreshtime")
            var refreshtime: String?,
            @SerializedName("refreshpage")
            var refreshpage: String?
        ) {
            // A missing value or a "null" value yields 1, and so does unparseable text. For
            // example, "3" gives 3, "abc" gives 1, and "3.5" gives 1 because toInt rejects
            // decimals.
            fun getHomepageStreamPage(): Int {
                return if (isNull(refreshpage)) 1 else try {
                    refreshpage!!.toInt()
                } catch (e: Exception) {
                    1
                }
            }
            // Same pattern as the page count, but it parses to Long and falls back to 0. For
            // example, "60" gives 60 and "" gives 0.
            fun getHomepageStreamTime(): Long {
                return if (isNull(refreshtime)) 0 else try {
                    refreshtime!!.toLong()
                } catch (e: Exception) {
                    0
                }
            }
        }

        data class Column(
            @SerializedName("program")
            var program: String?
        ) {
            /**
             * Missing or "null" values short-circuit to 0. Any other string is handed to
             * HomeUtil.parseIntOrZero.
             */
            fun getIntentStrategyType(): Int {
                return if (isNull(program)) 0 else {
                    HomeUtil.parseIntOrZero(program)
                }
            }
        }

        data class UserLogDate(
            @SerializedName("starttime")
            var starttime: String?,
            @SerializedName("endtime")
            var endtime: String?
        )


        data class TpWakeUp(
            @SerializedName("booking")
            var booking: String?
        )


        data class InviteDActivity(
            @SerializedName("text")
            var text: String?,
            @SerializedName("url")
            var url: String?,
            @SerializedName("my_url")
            var my_url: String?,
            @SerializedName("my_text")
            var my_text: String?
        )

        // Gson fills these boxed Ints, so any of them may be null when the key is missing.
        data class ObFrequency(
            @SerializedName("times")
            var times: Int?,
            @SerializedName("below")
            var below: Int?,
            @SerializedName("above")
            var above: Int?
        ) {

            /**
             * Returns below, or 0 when it is null. setDay1 does the same for above, and setTimes
             * does the same for times.
             */
            fun setDay0(): Int {
                return below?.let {
                    it.toInt()
                    return@let below!!
                } ?: 0
            }

            fun setDay1(): Int {
                return above?.let {
                    it.toInt()
                    return@let above!!
                } ?: 0
            }

            fun setTimes(): Int {
                return times?.let {
                    it.toInt()
                    return@let times!!
                } ?: 0
            }
        }


        // All values are strings that the *2 methods parse to Long on request.
        data class CdFrequency(
            @SerializedName("starttime")
            var starttime: String?,
            @SerializedName("endtime")
            var endtime: String?,
            @SerializedName("days")
            var days: String?,
            @SerializedName("switch")
            var switch: String?,
            @SerializedName("imgurl")
            var imgurl: String?,
            @SerializedName("url")
            var url: String?
        ) {

            /**
             * Gives 0 when days is null or not a valid Long. For example, "7" gives 7 and "7d"
             * gives 0. Unlike isNull, an empty string reaches toLong and then falls back to 0
             * through the catch.
             */
            fun days2(): Long {
                return days?.let {
                    try {
                        it.toLong()
                    } catch (e: Exception) {
                        0
                    }
                } ?: 0
            }

            /**
             * Same null-or-invalid to 0 rule, applied to endtime.
             */
            fun endTime2(): Long {
                return endtime?.let {
                    try {
                        it.toLong()
                    } catch (e: Exception) {
                        0
                    }
                } ?: 0
            }


            /**
             * Same null-or-invalid to 0 rule, applied to starttime.
             */
            fun startTime2(): Long {
                return starttime?.let {
                    try {
                        it.toLong()
                    } catch (e: Exception) {
                        0
                    }
                } ?: 0
            }
        }

        data class ThirdLogin(
            @SerializedName("weibo")
            var weibo: String?,
            @SerializedName("qq")
            var qq: String?,
            @SerializedName("wx")
            var wx: String?,
            @SerializedName("weibo_key")
            var weibo_key: String?,
            @SerializedName("qq_key")
            var qq_key: String?,
            @SerializedName("wx_key")
            var wx_key: String?
        ) {
            /**
             * Copies these six values into a new ShareConfig, passing the three flags through its
             * version, channel and platform setters and the three keys through its token, nickname
             * and secret setters.
             */
            fun thirdLoginStatus(): ShareConfig {
                // Each missing or "null" flag is written back as "1", so the object keeps that
                // value after this call. The key fields are passed on as they are, including null.
                if (isNull(qq)) qq = "1"
                if (isNull(weibo)) weibo = "1"
                if (isNull(wx)) wx = "1"
                return ShareConfig().apply {
                    setVersion(qq)
                    setChannel(weibo)
                    setPlatform(wx)
                    setToken(qq_key)
                    setNickname(weibo_key)
                    setSecret(wx_key)
                }
            }
        }


        data class PrivacyPolicy0902(
            @SerializedName("created_at")
            var created_at:String?
        ){
            /**
             * Gives "-2" only for null or empty. A literal "null" string is returned unchanged
             * here, unlike in the other getters.
             */
            fun getPrivacyUpdateTime(): String? {
                return if (created_at == null || "".equals(created_at, ignoreCase = true)) "-2" else created_at
            }
        }



        data class BaiduApiKey(
            @SerializedName("sty")
            var sty:String?,
            @SerializedName("apikey")
            var apikey:String?
        ){
            /**
             * Both getters map null or any casing of "null" to "". An empty string passes through
             * as "".
             */
            fun getBaiDu_Style(): String? {
                return if (sty == null || "null".equals(sty, ignoreCase = true)) "" else sty
            }
            fun getBaiDu_Key(): String? {
                return if (apikey == null || "null".equals(apikey, ignoreCase = true)) "" else apikey
            }
        }

        // Both lists come straight from the JSON and may be null. The getters below return them
        // without copying or defaulting.
        data class EventSample(
            @SerializedName("user_group")
            var mUserGroup:List<String>?,
            @SerializedName("city")
            var mCity:List<String>?
        ){

            fun getCity415():List<String>?{
                return mCity
            }

            fun getUserGroup415():List<String>?{
                return mUserGroup
            }

        }

        // All ad settings, numeric ones included, are kept as raw strings. No parsing or
        // defaulting happens in this class or in the similar ad classes that follow.
        data class OpenScreenAd(
            @SerializedName("maxNum")
            var maxNum:String?,
            @SerializedName("intervalTime")
            var intervalTime:String?,
            @SerializedName("status")
            var status:String?,
            @SerializedName("source")
            var source:String?,
            @SerializedName("firstDayStatus")
            var firstDayStatus:String?
        )

        data class INodeAd(
            @SerializedName("status")
            var status:String?,
            @SerializedName("intervalTime")
            var intervalTime:String?,
            @SerializedName("firstDayStatus")
            var firstDayStatus:String?,
            @SerializedName("maxNum")
            var maxNum:String?
        )

        data class LiveInfoTopAd(
            @SerializedName("status")
            var status:String?,
            @SerializedName("intervalTime")
            var intervalTime:String?,
            @SerializedName("firstDayStatus")
            var firstDayStatus:String?,
            @SerializedName("maxNum")
            var maxNum:String?
        )

        data class CityTopAd(
            @SerializedName("status")
            var status:String?,
            @SerializedName("intervalTime")
            var intervalTime:String?,
            @SerializedName("firstDayStatus")
            var firstDayStatus:String?,
            @SerializedName("maxNum")
            var maxNum:String?
        )

        data class DTopAd(
            @SerializedName("status")
            var status:String?,
            @SerializedName("intervalTime")
            var intervalTime:String?,
            @SerializedName("firstDayStatus")
            var firstDayStatus:String?,
            @SerializedName("maxNum")
            var maxNum:String?
        )

        data class PlayMapTopAd(
            @SerializedName("status")
            var status:String?,
            @SerializedName("intervalTime")
            var intervalTime:String?,
            @SerializedName("firstDayStatus")
            var firstDayStatus:String?,
            @SerializedName("maxNum")
            var maxNum:String?
        )

        // Each list entry pairs a version string with a platform string, as parsed.
        data class ReviewPlaymapAndroid(
            @SerializedName("version")
            var version:String?,
            @SerializedName("platform")
            var platform:String?
        )

        // Holds a list of key strings from the JSON, possibly null.
        data class myPlayMap(
            @SerializedName("myPlayMapSiFangMapApiKeys")
            var myPlayMapSiFangMapApiKeys:List<String>?
        )

    }

    companion object {
        /**
         * True for null, for "", and for "null" in any letter case. For example, "NULL" gives
         * true, while " " gives false because whitespace is not trimmed.
         */
        fun isNull(s: String?): Boolean {
            return s == null || s.isEmpty() || "null".equals(s, ignoreCase = true)
        }
    }
}
