/*
 * Counts visits per city in private preferences and reports them as "liucun727" events through
 * EventReporter. The count and timestamp keys are the "num" and "time" prefixes followed by the
 * city name. recordMapVisit creates a city's record once, with a count of 1. recordVisit only
 * counts cities that already have a record, and it uses the city that saveCityName stored. So
 * saveCityName and a first recordMapVisit must happen before recordVisit reports anything.
 */
package unnamed

import android.content.Context
import com.lorvinix.util.EventReporter
import com.lorvinix.util.StringHelper

/**
 * 城市 访问 第一次 + n次 md 埋点 日志 统计
 */

public class CityVisitTracker(contexts: Context?) : BaseTracker(contexts){

    var cityName: String? = null

    /**
     * With no context, prefs stays null, so counts read as 0, names read as null and nothing is
     * stored.
     */
    init {
        prefs = contextRef?.get()?.getSharedPreferences("spmapmdfrequcitylucun727", Context.MODE_PRIVATE)
    }

    fun recordMapVisit(mapID: String?) {
        contextRef?.get()?.run {
            val sharedPreferences = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE)!!
            // The city comes from the app's shared preferences here, not from the saved CityName,
            // so both methods use the same keys only when both hold the same name.
            cityName = sharedPreferences.getString(PrefKeys.KEY_DESTINATION_ID, "")

            if (StringHelper.isEmpty(cityName)) {
                cityName = "nocity727"
            }

            // Example: city "X" gives the keys "timeX" and "numX", and an empty city falls back to
            // "nocity727".
            val TIME_KEY = TIME_KEY + cityName
            val NUM_KEY = NUM_KEY + cityName

            var number = prefs?.getInt(NUM_KEY, 0)?:0
            // Only a city with no record is counted, and it goes straight to 1; later calls report
            // nothing.
            if(number==0){
                var cu = System.currentTimeMillis()
                var cuSt = cu.toLong().toString()
                var cuName = cityName
                  number += 1

                prefs?.edit().run {
                    this?.putLong(TIME_KEY, cu)
                    this?.putInt(NUM_KEY, number)
                    this?.commit()
                }
                EventReporter.reportEvent("liucun727",
                    cuName!!, number.toString(), cuSt, "mapid_${mapID}")

                val message = " md / 埋点 第 ${number} 次进入  ${cuName}   map=${mapID}"

            } else {
                val message = " 不触发埋点 ，第 ${number} 次进入 "
            }
        }
    }

    fun recordVisit() {
        cityName = prefs?.getString(CityName_KEY,"")

        val startMessage = " md 开始 city0: $cityName"

        if(StringHelper.isEmpty(cityName)){
            return
        }

        var cityName1 = cityName

        val paramMessage = " md 参数 ${cityName1} "

        val NUM_KEY = NUM_KEY + cityName
        val TIME_KEY = TIME_KEY + cityName

        var number = prefs?.getInt(NUM_KEY, 0)?:0
        var cu = System.currentTimeMillis().toLong()

        // A city that was never recorded through recordMapVisit has a count of 0 and is not
        // counted.
        if(number==0){
            // 首次不埋点 直接 return
            return
        } else {
            var old = prefs?.getLong(TIME_KEY, 0)?:0L
            // A visit is skipped when isSameDay accepts the stored time of the last counted visit.
            var isday = isSameDay(old)
            if (isday == true) return

            // Example: a count of 1 becomes 2, and the new time is stored, so the next call is
            // again checked against it.
            number += 1
            var cuMdName = cityName1
            var cuSt = cu.toString()
            var numberMd = number.toString()

            prefs?.edit().run {
                this?.putLong(TIME_KEY, cu)
                this?.putInt(NUM_KEY, number)
                this?.commit()
            }
            EventReporter.reportEvent("liucun727", cuMdName!!, numberMd, cuSt, "address")

            val visitMessage = " md / 埋点 第 $number 次进入"
        }
    }


    fun saveCityName(s: String?) {
        cityName = s
        // An empty name is stored as "nocity727", the same default that recordMapVisit uses.
        if (StringHelper.isEmpty(cityName)) {
            cityName = "nocity727"
        }

        contextRef?.get()
            ?.run {
                prefs?.edit().run {
                    this?.putString(CityName_KEY, cityName)
                    this?.commit()
                }
            }

    }

    companion object {

        const val NUM_KEY = "num"
        const val CityName_KEY = "CityName"
        const val TIME_KEY = "time"
        const val USTATUS_KEY = "ustatus"
    }
}
