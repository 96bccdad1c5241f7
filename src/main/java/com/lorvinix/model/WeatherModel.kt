/*
 * Weather data holder: every scalar field is a nullable string, and the three lists reuse this
 * same type for nested entries.
 */
package com.lorvinix.model

class WeatherModel : Base() {
    var codeNum: String? = null
    var citydcp: String? = null
    var tempdcp: String? = null

    var min: String? = null
    var max: String? = null
    var dateline: String? = null
    var month: String? = null

    var week: String? = null
    var dateOld: String? = null
    var weather: String? = null
    var temptange: String? = null

    var humidity: String? = null
    /**
     * Entries are WeatherModel again, so entries can nest further.
     */
    var listInfo: List<WeatherModel>? = null
    var listPost: List<WeatherModel>? = null
    var list: List<WeatherModel>? = null

    var action_: String? = null
    var name: String? = null
}
