package com.lorvinix.util.map

import android.app.AlertDialog
import android.content.Context
import com.lorvinix.model.Base
import com.lorvinix.model.base.Base1
import org.json.JSONArray
import org.json.JSONObject
import java.util.Calendar

/**
 * A place's opening hours ("营业时间"): parses the detail's openingHoursArr (one entry per day,
 * Monday first, as a text or an object of texts) and shows the hours or a text in a dialog.
 */
class OpenTimePopup(private val context: Context?) {

    /**
     * list: one Base per entry (title = its text); description: all entries, one a line;
     * params1: the first entry; params8: today's entry; params9: "营业中" when the time now lies in
     * one of today's "HH:mm-HH:mm" ranges, else "".
     */
    fun parseBusinessTime(array: JSONArray?): Base1<Base> {
        val result = Base1<Base>()
        val list = ArrayList<Base>()
        if (array != null) {
            for (i in 0 until array.length()) {
                val item = array.opt(i)
                val text = if (item is JSONObject) {
                    val parts = ArrayList<String>()
                    val keys = item.keys()
                    while (keys.hasNext()) {
                        val value = item.optString(keys.next())
                        if (value.isNotEmpty()) parts.add(value)
                    }
                    parts.joinToString(" ")
                } else item?.toString() ?: ""
                if (text.isEmpty()) continue
                val base = Base()
                base.title = text
                base.position = i
                list.add(base)
            }
        }
        result.list = list
        result.description = list.joinToString("\n") { it.title ?: "" }
        result.params1 = if (list.isNotEmpty()) list[0].title else ""
        val today = if (list.size == 7) {
            (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7
        } else 0
        val todayText = if (list.isNotEmpty()) list[today].title ?: "" else ""
        result.params8 = todayText
        result.params9 = if (isOpenNow(todayText)) "营业中" else ""
        return result
    }

    private fun isOpenNow(text: String): Boolean {
        val now = Calendar.getInstance()
        val minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)
        val range = Regex("(\\d{1,2}):(\\d{2})\\s*[-~至]\\s*(\\d{1,2}):(\\d{2})")
        for (m in range.findAll(text)) {
            val (h1, m1, h2, m2) = m.destructured
            val start = h1.toInt() * 60 + m1.toInt()
            val end = h2.toInt() * 60 + m2.toInt()
            if (if (end > start) minutes in start until end else minutes >= start || minutes < end) return true
        }
        return false
    }

    fun showTimes(title: String?, times: List<Base>?) {
        showMessage(title, times?.joinToString("\n") { it.title ?: "" })
    }

    fun showMessage(title: String?, message: String? = null) {
        val context = context ?: return
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
