package com.lorvinix.util

import android.content.Context
import android.content.SharedPreferences
import com.mvc.application.FanApplication
import org.json.JSONArray

/**
 * Items the user opened (lazy bags), kept per list tag, newest first: the raw JSON of each item
 * under "<tag>" and its id under "<tag>_ids". An item opened again moves to the front; at most
 * MAX_COUNT stay.
 */
open class HistoryIdCache {
    private val prefs: SharedPreferences =
        FanApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun saveHistory(tag: String?, id: String?, content: String?) {
        if (StringHelper.isBlank(id) || StringHelper.isBlank(content)) return
        val key = StringHelper.nullToEmpty(tag)
        val ids = read(key + ID_SUFFIX)
        val contents = read(key)
        val old = ids.indexOf(id!!)
        if (old >= 0) {
            ids.removeAt(old)
            if (old < contents.size) contents.removeAt(old)
        }
        ids.add(0, id)
        contents.add(0, content!!)
        while (ids.size > MAX_COUNT) ids.removeAt(ids.size - 1)
        while (contents.size > MAX_COUNT) contents.removeAt(contents.size - 1)
        prefs.edit().putString(key + ID_SUFFIX, JSONArray(ids).toString())
            .putString(key, JSONArray(contents).toString()).apply()
    }

    /** The saved item JSON of tag, newest first; empty when nothing was opened. */
    fun loadHistory(tag: String?): MutableList<String> = read(StringHelper.nullToEmpty(tag))

    private fun read(key: String): MutableList<String> {
        val list = ArrayList<String>()
        try {
            val array = JSONArray(prefs.getString(key, "[]"))
            for (i in 0 until array.length()) list.add(array.optString(i))
        } catch (ignored: Exception) {
        }
        return list
    }

    companion object {
        private const val PREFS_NAME = "history_id_cache"
        private const val ID_SUFFIX = "_ids"
        private const val MAX_COUNT = 10

        /** True when id was saved under any tag. */
        fun containsId(id: String): Boolean {
            val prefs = FanApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            return prefs.all.any { (key, value) ->
                key.endsWith(ID_SUFFIX) && value is String && value.contains("\"" + id + "\"")
            }
        }
    }
}
