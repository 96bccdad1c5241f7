/*
 * Keeps a short list of recently used map ids and a detail display flag in one private
 * SharedPreferences file. addHistory puts an id first in a comma-separated string under
 * HISTORY_KEY, keeps at most five ids, and also stores the time of the add under the id itself.
 * getHistory, hasValue and getTimestamp read those values back. detailState and isDetailEnabled
 * share the integer under DETAIL_KEY.
 */
package com.lorvinix.util.map

import android.content.Context
import android.content.SharedPreferences
import com.mvc.application.FanApplication
import com.lorvinix.util.StringHelper

/**
 * 记录 地图 历史 与 详情 显示状态
 */
class MapHistory {

    companion object {
        const val HISTORY_KEY = "hall"
        const val DETAIL_KEY = "detail0"
    }

    var prefs: SharedPreferences? = FanApplication.getInstance().getSharedPreferences("spmapmdhist1017", Context.MODE_PRIVATE)

    /**
     * Null ids are ignored. Trace: with old "A,B,C,D,E,", adding F keeps A to D, drops E at index
     * 4 and stores "F,A,B,C,D,". Adding C instead drops C, keeps E because hasID is already set,
     * and stores "C,A,B,D,E,".
     */
    fun addHistory(aa: String?){
        if(null != aa ){
            val old: String? = prefs?.getString(HISTORY_KEY, "")

            var hasID = false
            val iv: String? = if(StringHelper.isEmpty(old)) {
                ""
            } else {
                val arr = old!!.split(",")
                var index = 0
                var rr = ""
                for (item in arr) {
                    if(index == 5 ){
                        break
                    }
                    " tem id :  $item".log()
                    if(item == aa){
                        hasID = true
                    } else if (index == 4 && !hasID) {
                        // 最后一个
                    } else {
                        if(!StringHelper.isEmpty(item)) {
                            rr += "$item,"
                        }
                    }
                    index++
                }
                rr
            }

            " hasID: $hasID".log()

            // The stored string always ends with a comma, which getHistory trims off.
            val newC = "$aa,$iv"
            " new history: $newC".log()

            val edit = prefs?.edit()
            edit?.putString(aa, System.currentTimeMillis().toString() + "")
            edit?.putString(HISTORY_KEY, newC)
            edit?.commit()
        }
    }


    fun getHistory() : String? {
        var history =  prefs?.getString(HISTORY_KEY, "")
        if(StringHelper.isEmpty(history)){

        } else {
            if(history!!.contains(",")){
                history = history.substring(0, history.length - 1)
            }
        }
        return history
    }



    fun hasValue(aa: String? ) :Boolean {
        var he = false
        if(null != aa ){
            // Any stored string except "-1" counts, so an id is known once addHistory has stored
            // its time.
            if("-1" == prefs?.getString(aa, "-1")){
            } else {
                he = true
            }
        }
        return he
    }


    fun getTimestamp(aa: String? ) :Long {
        var huoqu: Long = 0
        if(null != aa ){
            val he =  prefs?.getString(aa, "-1")
            if(null != he && "-1" != he) {
                huoqu = he.toLong()
            }
        }
        return huoqu
    }


    var detailState: Int
        get() = prefs?.getInt(DETAIL_KEY, 0) ?: 0
        set(aa) {
            prefs?.edit()?.putInt(DETAIL_KEY, aa)?.commit()
        }

    val isDetailEnabled: Boolean get() {
        val he =  prefs?.getInt(DETAIL_KEY,   0)
        if(null != he ){
            // Only exactly 1 enables; 0 (the default) and any other value read as disabled.
            if( 1 == he ){
                return true
            }
        }
        return false
    }

}
