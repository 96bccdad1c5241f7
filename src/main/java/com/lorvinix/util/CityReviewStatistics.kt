package com.lorvinix.util

import android.content.Context

/**
 * Reports that a city's page or map was viewed (event "cityreview"): where from, the city name and
 * its id, with the time in seconds.
 */
class CityReviewStatistics {
    fun report(from: String?, context: Context?, cityName: String?, cityId: String?) {
        if (context == null || StringHelper.isBlank(cityId)) return
        EventReporter.reportEvent("cityreview", StringHelper.nullToEmpty(cityName), cityId!!,
            (System.currentTimeMillis() / 1000).toString(), StringHelper.nullToEmpty(from))
    }

    fun reportCityReview(from: String?, context: Context?, cityName: String?, cityId: String?) =
        report(from, context, cityName, cityId)
}
