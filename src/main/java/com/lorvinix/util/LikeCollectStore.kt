/*
 * Saves like ("zan") and collect states for items in a SharedPreferences file named "llspzcollect"
 * plus the page id. It reads them back into an Info. Each save method has a "Sep" twin that puts
 * PrefKeys.keySeparator between the item id and the key suffix. Values are read only with the read
 * method of the same key style, from the same per-page file the saves wrote to.
 */
package com.lorvinix.util

import android.content.Context
import android.content.SharedPreferences
import com.mvc.application.FanApplication
import com.mvc.info.Info
import unnamed.PrefKeys

/**
 * 点赞 / 收藏状态持久化助手：SharedPreferences。
 */
class LikeCollectStore {
    /**
     * Taken from the application once, when the store is constructed.
     */
    var context: Context? = FanApplication.getInstance()

    /**
     * The literal text "null" in any case counts as empty here, as well as null and "".
     */
    private fun isNullOrEmptyText(s: String?): Boolean {
        if (s == null) return true
        if ("null".equals(s, ignoreCase = true)) return true
        if ("".equals(s, ignoreCase = true)) return true
        return false
    }

    /** 按类型保存点赞或收藏状态 */
    fun saveZanOrCollect(showPageId: String?, type: String, id: String, isZan: String, zan: String, isCollect: String) {
        if (isNullOrEmptyText(showPageId)) return
        // Each page id gets its own preferences file; a page id of null, "" or "null" stops the
        // save before any file is opened.
        var prefs: SharedPreferences? = context?.getSharedPreferences("llspzcollect" + showPageId, Context.MODE_PRIVATE)
        when (type) {
            "zan" -> {
                // For id "42" and type "zan" this writes "42iszan" and "42zan", with two separate
                // commits. Any type other than "zan" or "collect" writes nothing.
                prefs?.edit()?.putString(id + "is" + type, isZan)?.commit()
                prefs?.edit()?.putString(id + type, zan)?.commit()
            }
            "collect" -> { //收藏
                prefs?.edit()?.putString(id + "is" + type, isCollect)?.commit()
            }
        }
    }

    /** 按类型保存点赞或收藏状态（键中带分隔符） */
    fun saveZanOrCollectSep(showPageId: String?, type: String, id: String, isZan: String, zan: String, isCollect: String) {
        if (isNullOrEmptyText(showPageId)) return
        var prefs: SharedPreferences? = context?.getSharedPreferences("llspzcollect" + showPageId, Context.MODE_PRIVATE)
        when (type) {
            "zan" -> {
                // With the separator the keys become "42" + keySeparator + "iszan", and so on,
                // which only readInfoStatesSep reads back.
                prefs?.edit()?.putString(id + PrefKeys.keySeparator + "is" + type, isZan)?.commit()
                prefs?.edit()?.putString(id + PrefKeys.keySeparator + type, zan)?.commit()
            }
            "collect" -> { //收藏
                prefs?.edit()?.putString(id + PrefKeys.keySeparator + "is" + type, isCollect)?.commit()
            }
        }
    }

    /** 一次保存收藏、点赞状态及点赞数 */
    fun saveAllStates(showPageId: String?, id: String, isZan: String, zan: String, isCollect: String) {
        if (isNullOrEmptyText(showPageId)) return
        var prefs: SharedPreferences? = context?.getSharedPreferences("llspzcollect" + showPageId, Context.MODE_PRIVATE)
        // All three values go through one editor and a single commit, so they are written
        // together.
        val editor = prefs?.edit()
        editor?.putString(id + "iscollect", isCollect)
        editor?.putString(id + "iszan", isZan)
        editor?.putString(id + "zan", zan)
        editor?.commit()
    }

    /** 一次保存收藏、点赞状态及点赞数（键中带分隔符） */
    fun saveAllStatesSep(showPageId: String?, id: String, isZan: String, zan: String, isCollect: String) {
        if (isNullOrEmptyText(showPageId)) return
        var prefs: SharedPreferences? = context?.getSharedPreferences("llspzcollect" + showPageId, Context.MODE_PRIVATE)
        val editor = prefs?.edit()
        editor?.putString(id + PrefKeys.keySeparator + "iscollect", isCollect)
        editor?.putString(id + PrefKeys.keySeparator + "iszan", isZan)
        editor?.putString(id + PrefKeys.keySeparator + "zan", zan)
        editor?.commit()
    }

    /** 从缓存读取点赞、收藏状态写入 info */
    fun readInfoStates(prefs: SharedPreferences?, pkey: String?, info: Info){
        if (isNullOrEmptyText(pkey)) return
        if (prefs == null) return
        // "fail" is the default for a missing key, so an absent value leaves that Info field
        // unchanged. A stored value equal to "fail" in any case is skipped the same way.
        val iszan = prefs.getString(pkey + "iszan", "fail")
        val zanCount = prefs.getString(pkey + "zan", "fail")
        val isCollect = prefs.getString(pkey + "iscollect", "fail")
        if("fail".equals(iszan, ignoreCase = true)) {
            //nothing
        }else{
            info.setIsZan(iszan)
        }
        if("fail".equals(zanCount, ignoreCase = true)) {
            //nothing
        }else{
            info.setZan(zanCount)
        }
        if("fail".equals(isCollect, ignoreCase = true)) {
            //nothing
        }else{
            info.setIsFav(isCollect)
        }
    }

    /** 从缓存读取点赞、收藏状态写入 info（键中带分隔符） */
    fun readInfoStatesSep(prefs: SharedPreferences?, pkey: String?, info: Info){
        if (isNullOrEmptyText(pkey)) return
        if (prefs == null) return
        // The prefs passed in should be the "llspzcollect" + page id file written by the Sep save
        // methods, or no key will match.
        val iszan = prefs.getString(pkey + PrefKeys.keySeparator + "iszan", "fail")
        val zanCount = prefs.getString(pkey + PrefKeys.keySeparator + "zan", "fail")
        val isCollect = prefs.getString(pkey + PrefKeys.keySeparator + "iscollect", "fail")
        if("fail".equals(iszan, ignoreCase = true)) {
            //nothing
        }else{
            info.setIsZan(iszan)
        }
        if("fail".equals(zanCount, ignoreCase = true)) {
            //nothing
        }else{
            info.setZan(zanCount)
        }
        if("fail".equals(isCollect, ignoreCase = true)) {
            //nothing
        }else{
            info.setIsFav(isCollect)
        }
    }
}
