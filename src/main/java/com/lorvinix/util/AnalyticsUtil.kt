/*
 * Sends analytics events to MobclickAgent and TalkingDataSDK, and keeps a new-user or old-user
 * label per user id in SharedPreferences. Most sending methods resolve the event id from a string
 * resource on FanApplication and return early unless OaidChecker.isOaidAvailable() is true. The
 * TalkingData methods also need a stored consent flag equal to 1. The user-type methods share
 * prefs and keyPrefix: recordUserType writes, getUserType, isOldUser and isNewUser read, and
 * recordAndGetUserType writes and then reads. The alias functions at the end pass their arguments
 * to trackUmengEvent or trackUmengKeyValue unchanged.
 */
package com.lorvinix.util

import android.content.Context
import android.content.SharedPreferences
import com.mvc.application.FanApplication
import com.tendcloud.tenddata.TalkingDataSDK
import com.umeng.analytics.MobclickAgent
import java.util.HashMap
import java.util.Properties
import unnamed.PrefKeys

/**
 * Holds no instance state; every member lives in the companion, so callers use the class name or
 * one of the instance aliases.
 */
class AnalyticsUtil {
    companion object {
    /** The region relation switch of com.mvc.util.AnalyticsUtil, for callers that import this class. */
    @JvmStatic
    fun switchRelation(key: String?) = com.mvc.util.AnalyticsUtil.switchRelation(key)

    /**
     * Sends one MobclickAgent event whose map always has the single key "cn", with a null value
     * sent as "--". For example, (id, null) sends {cn=--}. resId must name a string resource,
     * because getString resolves it before anything is sent.
     */
    fun trackUmengEvent(resId: Int, value: String?) {
        if (!OaidChecker.isOaidAvailable()) {
            return
        }
        val context = FanApplication.getInstance()
        val eventId = context.getString(resId)
        val map = HashMap<String?, String?>()
        if (value == null) {
            map["cn"] = "--"
        } else {
            map["cn"] = value
        }
        MobclickAgent.onEvent(context, eventId, map)
         "  id= $eventId $map".also {  }
    }

    /**
     * Follows the same path as trackUmengEvent, but the caller chooses the key. A null key falls
     * back to "cn" and a null value to "--", so (id, null, null) sends {cn=--} and (id, "page",
     * null) sends {page=--}.
     */
    fun trackUmengKeyValue(resId: Int, key: String?, value: String?) {
        if (!OaidChecker.isOaidAvailable()) {
            return
        }
        val context = FanApplication.getInstance()
        val eventId = context.getString(resId)
        val rightKey = if (key == null) "cn" else key
        val map = HashMap<String?, String?>()
        if (value == null) {
            map[rightKey] = "--"
        } else {
            map[rightKey] = value
        }
        MobclickAgent.onEvent(context, eventId, map)
         "$key  id= $eventId  $map".also {  }
    }

    /**
     * 记录用户类型[新/老用户]
     *
     * @param userType 用户类型
     * @param userId   用户ID
     */
    fun recordUserType(userType: String?, userId: String?) {
        // An empty, null or literal "null" userId or userType, in any case, leaves storage
        // untouched, so only identified users get a label.
        if ("".equals(userId, ignoreCase = true) || userId == null || "null".equals(userId, ignoreCase = true)) {
            return
        }
        if ("".equals(userType, ignoreCase = true) || userType == null || "null".equals(userType, ignoreCase = true)) {
            return
        }
        // "z" serves as the absent-value sentinel; this method only ever writes the two labels, so
        // "z" means this user has no record yet.
        val thisType = prefs.getString(keyPrefix + userId, "z")
        // On the first record, an input equal to the new-user label stores that label, and any
        // other type, including unrecognised text, stores the old-user label.
        if ("z".equals(thisType, ignoreCase = true)) {
            if ("新用户".equals(userType, ignoreCase = true)) {
                // commit() writes synchronously, so a read that follows at once, as in
                // recordAndGetUserType, sees the new value.
                prefs.edit().putString(keyPrefix + userId, "新用户").commit()
            } else {
                prefs.edit().putString(keyPrefix + userId, "老用户").commit()
            }
        } else if ("新用户".equals(thisType, ignoreCase = true)) {
        } else {
            // Reached when the stored label is anything other than the new-user label. The branch
            // just above writes nothing, so a stored new user stays new whatever is passed later,
            // while here the input replaces the stored label. For example, stored old plus input
            // new gives stored new.
            if ("新用户".equals(userType, ignoreCase = true)) {
                prefs.edit().putString(keyPrefix + userId, "新用户").commit()
            } else {
                prefs.edit().putString(keyPrefix + userId, "老用户").commit()
            }
        }
    }

    // region 用户类型[新用户/老用户]
    /**
     * 获取[新/老用户]
     *
     * @param userId 用户ID
     * @return 新老用户字符串
     */
    fun getUserType(userId: String?): String? {
        // A null userId still forms a key, "1119null", through string concatenation. A missing
        // record reads as "z" and returns the new-user label; a stored new-user label returns
        // itself; any other stored text returns the old-user label.
        val type = prefs.getString(keyPrefix + userId, "z")
        return if (type == null || "z".equals(type, ignoreCase = true)) {
            "新用户"
        } else {
            if ("新用户".equals(type, ignoreCase = true)) "新用户" else "老用户"
        }
    }

    /**
     * 获取是否是[老用户]
     *
     * @param userId 用户ID
     * @return true：是老用户 false：不是老用户
     */
    fun isOldUser(userId: String?): Boolean {
        var result = false
        if ("".equals(userId, ignoreCase = true) || userId == null || "null".equals(userId, ignoreCase = true)) {
            return result
        }
        // Unlike getUserType, the default here is empty, so a user with no record is not old. Only
        // a stored old-user label gives true.
        val thisType = prefs.getString(keyPrefix + userId, "")
        if ("".equals(thisType, ignoreCase = true) || thisType == null || "null".equals(thisType, ignoreCase = true)) {
            return result
        }
        if ("老用户".equals(thisType, ignoreCase = true)) {
            result = true
        }
        return result
    }

    /**
     * 获取是否是[新用户]
     *
     * @param userId 用户ID
     * @return true：是新用户 false：不是新用户
     */
    fun isNewUser(userId: String): Boolean {
        var result = false
        // A blank or "null" id gives false before any read takes place.
        if ("".equals(userId, ignoreCase = true) || "null".equals(userId, ignoreCase = true)) {
            return result
        }
        // The default is the new-user label, so a user with no record counts as new, which agrees
        // with getUserType. A stored old-user label gives false.
        val thisType = prefs.getString(keyPrefix + userId, "新用户")
        if ("".equals(thisType, ignoreCase = true) || thisType == null || "null".equals(thisType, ignoreCase = true)) {
            return result
        }
        if ("新用户".equals(thisType, ignoreCase = true)) {
            result = true
        }
        return result
    }

    /**
     * 记录并获取 新老用户
     *
     * @param userType 用户类型
     * @param userId 用户ID
     * @return 新老用户字符串
     */
    fun recordAndGetUserType(userType: String?, userId: String?): String? {
        // The record must come first so that the returned label reflects this call. With no record
        // and input old, the result is old; with a stored new label and input old, the result is
        // still new.
        recordUserType(userType, userId)
        return getUserType(userId)
    }
    // endregion

    fun logCn(resId: Int, value: String?) {
        try {
            if (!OaidChecker.isOaidAvailable()) {
                return
            }
            val eventId = FanApplication.getInstance().getString(resId)
            val map = Properties()
            // Properties is a Hashtable, so a null value throws NullPointerException here, and the
            // catch ends the call without effect.
            map["cn"] = value
             " id=$eventId  $map".also {  }
        } catch (e: Exception) {
        }
    }

    fun logKeyValue(resId: Int, key: String?, value: String?) {
        try {
            if (!OaidChecker.isOaidAvailable()) {
                return
            }
            val eventId = FanApplication.getInstance().getString(resId)
            val rightKey = key
            val map = Properties()
            // A null key or a null value throws from Properties here, and the catch below absorbs
            // it.
            map[rightKey] = value
             "$key  id=$eventId  $map".also {  }
        } catch (e: Exception) {
        }
    }

    fun logProperties(resId: Int, key: String?, value: String?) {
        try {
            val eventId = FanApplication.getInstance().getString(resId)
            val map = Properties()
            // As in logKeyValue, a null key or value throws here and the exception is swallowed.
            map[key] = value
            "$key  id=$eventId  $map".also {  }
        } catch (e: Exception) {
        }
    }

    fun trackNoOp(resId: Int, key: String?, value: String?) {}
    /**
     * Like the two TalkingData methods below, this one reads the privacy consent flag.
     */
    fun trackTalkingDuration(resId: Int, key: String?, value: String?, duration: Double) {
        // The try covers the resource lookup and the SDK call, so any exception from them ends the
        // call silently.
        try {
            if (!OaidChecker.isOaidAvailable()) {
                return
            }
            // The consent flag is read fresh from its own preference file on every call. An unset
            // flag reads as 0 and blocks the send; only the exact value 1 lets it through.
            val consent = FanApplication.getInstance().getSharedPreferences("yinsiname", Context.MODE_PRIVATE)
            if (consent.getInt("yinsiclick", 0) != 1) {
                return
            }
            val context = FanApplication.getInstance()
            val eventId = context.getString(resId)
            val map = HashMap<String?, String?>()
            val rightKey = key
            map[rightKey] = value
            // Passes duration as the event's numeric argument, where the two methods below pass
            // 0.0.
            TalkingDataSDK.onEvent(context, eventId, duration, map)
             "$key  id=$eventId  $map  时长 = $duration ".also {  }
        } catch (e: Exception) {
        }
    }

    fun trackTalkingEvent(resId: Int, value: String?) {
        try {
            if (!OaidChecker.isOaidAvailable()) {
                return
            }
            val consent = FanApplication.getInstance().getSharedPreferences("yinsiname", Context.MODE_PRIVATE)
            if (consent.getInt("yinsiclick", 0) != 1) {
                // 未同意隐私前不向第三方上报
                return
            }
            val context = FanApplication.getInstance()
            val eventId = context.getString(resId)
            val map = HashMap<String?, String?>()
            // Unlike trackUmengEvent, a null value is stored as it is, not replaced by "--".
            map["cn"] = value
            TalkingDataSDK.onEvent(context, eventId, 0.0, map)
             "talk id=$eventId  $map".also {  }
        } catch (e: Exception) {
        }
    }

    fun trackTalkingKeyValue(resId: Int, key: String?, value: String?) {
        try {
            if (!OaidChecker.isOaidAvailable()) {
                return
            }
            val consent = FanApplication.getInstance().getSharedPreferences("yinsiname", Context.MODE_PRIVATE)
            if (consent.getInt("yinsiclick", 0) != 1) {
                return
            }
            val context = FanApplication.getInstance()
            val eventId = context.getString(resId)
            val map = HashMap<String?, String?>()
            // The key is not defaulted to "cn" here; a null key goes into the HashMap, which
            // accepts null keys.
            map[key] = value
            TalkingDataSDK.onEvent(context, eventId, 0.0, map)
             "talk $key  id=$eventId  $map".also {  }
        } catch (e: Exception) {
        }
    }

    fun trackCityEvent(resId: Int, key: String) {
        // 城市维度上报
        val prefs = FanApplication.getInstance().getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE)
        // Reads the city from PrefKeys.PREFS_NAME under "city_name". With no city stored, the
        // empty default is sent, not "--", because trackUmengKeyValue replaces only null values.
        trackUmengKeyValue(resId, key, prefs.getString("city_name", ""))
    }

    /**
     * Prepended to each user id to form the preference key. For example, user "42" gives the key
     * "111942".
     */
    val keyPrefix: String = "1119"

    /** 保存用户类型的 SharedPreferences */
     var prefs: SharedPreferences = FanApplication.getInstance().getSharedPreferences("customustyp1119", Context.MODE_PRIVATE)

    // The callers report events under these names too; each sends through trackUmengEvent
    // (id and value) or trackUmengKeyValue (id, key and value).
    @JvmField val instance: Companion = this
    /**
     * INSTANCE and getInstance() return the same companion as instance, so Java callers can reach
     * the members under any of these spellings.
     */
    @JvmField val INSTANCE: Companion = this
    fun getInstance(): Companion = this
    /**
     * Each two-argument alias from here on sends {cn=value} through trackUmengEvent, with a null
     * value sent as "--".
     */
    fun countEvent(resId: Int, value: String?) = trackUmengEvent(resId, value)
    fun logCustomId(resId: Int, value: String?) = trackUmengEvent(resId, value)
    fun logEvent(resId: Int, value: String?) = trackUmengEvent(resId, value)
    fun onEvent(resId: Int, value: String?) = trackUmengEvent(resId, value)
    fun onEventValue(resId: Int, value: String?) = trackUmengEvent(resId, value)
    fun recordCustomNav(resId: Int, value: String?) = trackUmengEvent(resId, value)
    fun recordCustomNavHeader(resId: Int, value: String?) = trackUmengEvent(resId, value)
    fun recordEvent(resId: Int, value: String?) = trackUmengEvent(resId, value)
    fun recordMapEntryEvent(resId: Int, value: String?) = trackUmengEvent(resId, value)
    fun reportEvent(resId: Int, value: String?) = trackUmengEvent(resId, value)
    fun show(resId: Int, value: String?) = trackUmengEvent(resId, value)
    fun showToast(resId: Int, value: String?) = trackUmengEvent(resId, value)
    fun track(resId: Int, value: String?) = trackUmengEvent(resId, value)
    fun trackClick(resId: Int, value: String?) = trackUmengEvent(resId, value)
    fun trackEvent(resId: Int, value: String?) = trackUmengEvent(resId, value)
    fun trackEventSimple(resId: Int, value: String?) = trackUmengEvent(resId, value)
    fun trackLabel(resId: Int, value: String?) = trackUmengEvent(resId, value)
    fun trackPage(resId: Int, value: String?) = trackUmengEvent(resId, value)
    fun trackPageEvent(resId: Int, value: String?) = trackUmengEvent(resId, value)
    fun trackSimpleEvent(resId: Int, value: String?) = trackUmengEvent(resId, value)
    /**
     * These three-argument overloads go to trackUmengKeyValue. Some share a name with a
     * two-argument alias above, such as onEvent, track or reportEvent, and Kotlin picks the
     * overload by argument count.
     */
    fun logCustomEvent(resId: Int, key: String?, value: String?) = trackUmengKeyValue(resId, key, value)
    fun logEvent(resId: Int, key: String?, value: String?) = trackUmengKeyValue(resId, key, value)
    fun logEventValue(resId: Int, key: String?, value: String?) = trackUmengKeyValue(resId, key, value)
    fun logEventWithId(resId: Int, key: String?, value: String?) = trackUmengKeyValue(resId, key, value)
    fun logEventWithLabel(resId: Int, key: String?, value: String?) = trackUmengKeyValue(resId, key, value)
    fun logEventWithLabels(resId: Int, key: String?, value: String?) = trackUmengKeyValue(resId, key, value)
    fun logEventWithName(resId: Int, key: String?, value: String?) = trackUmengKeyValue(resId, key, value)
    fun logEventWithValue(resId: Int, key: String?, value: String?) = trackUmengKeyValue(resId, key, value)
    fun logStat(resId: Int, key: String?, value: String?) = trackUmengKeyValue(resId, key, value)
    fun onEvent(resId: Int, key: String?, value: String?) = trackUmengKeyValue(resId, key, value)
    fun onEventValue(resId: Int, key: String?, value: String?) = trackUmengKeyValue(resId, key, value)
    fun onEventWithLabel(resId: Int, key: String?, value: String?) = trackUmengKeyValue(resId, key, value)
    fun onEventWithName(resId: Int, key: String?, value: String?) = trackUmengKeyValue(resId, key, value)
    fun onPageEvent(resId: Int, key: String?, value: String?) = trackUmengKeyValue(resId, key, value)
    fun recordAction(resId: Int, key: String?, value: String?) = trackUmengKeyValue(resId, key, value)
    fun recordEvent(resId: Int, key: String?, value: String?) = trackUmengKeyValue(resId, key, value)
    fun recordEventById(resId: Int, key: String?, value: String?) = trackUmengKeyValue(resId, key, value)
    fun recordEventValue(resId: Int, key: String?, value: String?) = trackUmengKeyValue(resId, key, value)
    fun recordEventWithLabel(resId: Int, key: String?, value: String?) = trackUmengKeyValue(resId, key, value)
    fun recordNotice(resId: Int, key: String?, value: String?) = trackUmengKeyValue(resId, key, value)
    fun recordObject(resId: Int, key: String?, value: String?) = trackUmengKeyValue(resId, key, value)
    fun recordStat(resId: Int, key: String?, value: String?) = trackUmengKeyValue(resId, key, value)
    fun report(resId: Int, key: String?, value: String?) = trackUmengKeyValue(resId, key, value)
    fun reportEvent(resId: Int, key: String?, value: String?) = trackUmengKeyValue(resId, key, value)
    fun reportEventParam(resId: Int, key: String?, value: String?) = trackUmengKeyValue(resId, key, value)
    fun reportNamedEvent(resId: Int, key: String?, value: String?) = trackUmengKeyValue(resId, key, value)
    fun reportStat(resId: Int, key: String?, value: String?) = trackUmengKeyValue(resId, key, value)
    fun sendEvent(resId: Int, key: String?, value: String?) = trackUmengKeyValue(resId, key, value)
    fun showToast(resId: Int, key: String?, value: String?) = trackUmengKeyValue(resId, key, value)
    fun track(resId: Int, key: String?, value: String?) = trackUmengKeyValue(resId, key, value)
    fun trackClickEvent(resId: Int, key: String?, value: String?) = trackUmengKeyValue(resId, key, value)
    fun trackEvent(resId: Int, key: String?, value: String?) = trackUmengKeyValue(resId, key, value)
    fun trackEventParam(resId: Int, key: String?, value: String?) = trackUmengKeyValue(resId, key, value)
    fun trackEventValue(resId: Int, key: String?, value: String?) = trackUmengKeyValue(resId, key, value)
    fun trackEventWithLabel(resId: Int, key: String?, value: String?) = trackUmengKeyValue(resId, key, value)
    fun trackKeyEvent(resId: Int, key: String?, value: String?) = trackUmengKeyValue(resId, key, value)
    fun trackLabelEvent(resId: Int, key: String?, value: String?) = trackUmengKeyValue(resId, key, value)
    fun trackLaunchEvent(resId: Int, key: String?, value: String?) = trackUmengKeyValue(resId, key, value)
    fun trackMapEvent(resId: Int, key: String?, value: String?) = trackUmengKeyValue(resId, key, value)
    fun trackPage(resId: Int, key: String?, value: String?) = trackUmengKeyValue(resId, key, value)
    fun trackPageEvent(resId: Int, key: String?, value: String?) = trackUmengKeyValue(resId, key, value)
    fun trackValue(resId: Int, key: String?, value: String?) = trackUmengKeyValue(resId, key, value)
    fun trackValueEvent(resId: Int, key: String?, value: String?) = trackUmengKeyValue(resId, key, value)
    fun trackWithExtra(resId: Int, key: String?, value: String?) = trackUmengKeyValue(resId, key, value)
    fun trackWithLabel(resId: Int, key: String?, value: String?) = trackUmengKeyValue(resId, key, value)
    fun uploadEvent(resId: Int, key: String?, value: String?) = trackUmengKeyValue(resId, key, value)
    /** The user type recorded under the feature key tag (see recordAndGetUserType). */
    fun getUserTypeLabel(userType: String?, tag: String?): String? = recordAndGetUserType(userType, tag)
    /**
     * Works the same way as getUserTypeLabel: tag is stored and read as the user id, so the label
     * is kept per tag under keyPrefix plus the tag.
     */
    fun getVisitType(userType: String?, tag: String?): String? = recordAndGetUserType(userType, tag)
    }
}
