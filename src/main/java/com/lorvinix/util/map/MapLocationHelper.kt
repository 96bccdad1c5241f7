/*
 * Formats the distance between a Baidu coordinate and a latitude/longitude pair, and caches the
 * last Baidu and Tencent positions in one SharedPreferences file. saveLatLng writes coordinates as
 * strings under "lat"/"lng" for type "baidu" or "latT"/"lngT" for "tengxun", plus a timestamp. The
 * two getCached methods read those keys back and return null when either part is missing,
 * unparseable or exactly 0.0, so a position saved as 0.0 reads back as no position.
 */
package com.lorvinix.util.map

import android.content.Context
import com.baidu.mapapi.model.LatLng as BaiduLatLng
import com.baidu.mapapi.utils.DistanceUtil
import com.mvc.application.FanApplication
import com.tencent.tencentmap.mapsdk.maps.model.LatLng as TencentLatLng

class MapLocationHelper {

    // calculate bd distance
    fun formatDistance(baiduLatLng: BaiduLatLng?, lat: Double?, lng: Double?): String {
        var geoLat = 0.0
        var geoLng = 0.0
        var distance = ""

        // Without a reference point the result is the empty string.
        if (baiduLatLng == null) {
            return distance
        }

        if (lat != null) {
            geoLat = lat.toDouble()
        }
        if (lng != null) {
            geoLng = lng.toDouble()
        }

        // A null lat or lng stays 0.0 and is treated as missing, like an explicit 0.0.
        if (geoLat == 0.0 || geoLng == 0.0) {
            return distance
        }

        try {
            // The distance is truncated to whole metres, the unit the "m" suffix below reports.
            var dis = DistanceUtil.getDistance(baiduLatLng, BaiduLatLng(geoLat, geoLng)).toInt()
            // A negative distance leaves the result empty.
            if (dis >= 0) {
                if (dis < 1000) {
                    distance = if (dis == 0) {
                        "0m"
                    } else {
                        dis.toString() + "m"
                    }
                } else {
                    // Integer division truncates: 1999 becomes "1km" and 12500 becomes "12km".
                    dis = dis / 1000
                    distance = if (dis >= 100) {
                        dis.toString() + "km"
                    } else {
                        dis.toString() + "km"
                    }
                }
            }
        } catch (e: Exception) {
            // An exception from the distance call leaves distance as the empty string, and that is
            // what gets returned.
            val tag1 = "p.c.distance"
            val tag2 = "  excep :$e"
            val tag3 = " - - - " + tag1 + tag2
        }
        return distance
    }

    fun getCachedBaiduLatLng(): BaiduLatLng? {
        // This is the same preferences file that saveLatLng writes.
        val sp = FanApplication.getInstance().getSharedPreferences("SpMapBaseInfo1225", Context.MODE_PRIVATE)

        var lat = 0.0
        try {
            // A missing key yields "", which maps to 0.0; a non-numeric string throws, is caught,
            // and leaves lat at 0.0.
            val strLat = sp.getString("lat", "")
            lat = if (strLat != null && strLat != "") {
                strLat.toDouble()
            } else {
                0.0
            }
        } catch (e: Exception) {
            val tag1 = "p.c.latlng"
            val tag2 = "  01 "
            val tag3 = " excep :$e"
            val tag4 = " - - - " + tag1 + tag2 + tag3
        }

        var lng = 0.0
        try {
            val strLng = sp.getString("lng", "")
            lng = if (strLng != null && strLng != "") {
                strLng.toDouble()
            } else {
                0.0
            }
        } catch (e: Exception) {
            val tag1 = "p.c.latlng"
            val tag2 = "  02 "
            val tag3 = " excep :$e"
            val tag4 = " - - - " + tag1 + tag2 + tag3
        }

        // Zero in either coordinate means there is no cached position.
        if (0.0 == lat || 0.0 == lng) {
            return null
        }

        try {
            return BaiduLatLng(lat, lng)
        } catch (e: Exception) {
            val tag1 = "p.c.latlng"
            val tag2 = "  03 "
            val tag3 = " excep :$e"
            val tag4 = " - - - " + tag1 + tag2 + tag3
        }

        return null
    }

    fun getCachedTencentLatLng(): TencentLatLng? {
        val sp = FanApplication.getInstance().getSharedPreferences("SpMapBaseInfo1225", Context.MODE_PRIVATE)

        var lat = 0.0
        try {
            // Only the keys differ from getCachedBaiduLatLng: the Tencent values sit under names
            // ending in T.
            val strLat = sp.getString("latT", "")
            lat = if (strLat != null && strLat != "") {
                strLat.toDouble()
            } else {
                0.0
            }
        } catch (e: Exception) {
            val tag1 = "p.c.latlng"
            val tag2 = "  01 "
            val tag3 = " excep :$e"
            val tag4 = " - - - " + tag1 + tag2 + tag3
        }

        var lng = 0.0
        try {
            val strLng = sp.getString("lngT", "")
            lng = if (strLng != null && strLng != "") {
                (strLng.toDouble())
            } else {
                0.0
            }
        } catch (e: Exception) {
            val tag1 = "p.c.latlng"
            val tag2 = "  02 "
            val tag3 = " excep :$e"
            val tag4 = " - - - " + tag1 + tag2 + tag3
        }

        if (0.0 == lat || 0.0 == lng) {
            return null
        }

        try {
            val current = TencentLatLng(lat, lng)

            val tag1 = "p.c.current latlng "
            val tag2 = "  :$current"
            val tag3 = " - - - " + tag1 + tag2

            return current

        } catch (e: Exception) {
            val tag1 = "p.c.latlng"
            val tag2 = "  03 "
            val tag3 = " excep :$e"
            val tag4 = " - - - " + tag1 + tag2 + tag3
        }

        return null
    }

    // save last map info
    fun saveLatLng(mLat: Double?, mLng: Double?, type: String) {
        // Nothing is written unless both coordinates are present.
        if (mLat == null || mLng == null) return
        val context = FanApplication.getInstance()

        val sp = context.getSharedPreferences("SpMapBaseInfo1225", Context.MODE_PRIVATE)
        val editor = sp.edit()

        // Any type other than "baidu" or "tengxun" writes no coordinates, but still updates
        // "time".
        if (type == "baidu") {
            editor.putString("lat", "" + mLat)
            editor.putString("lng", "" + mLng)

        } else if (type == "tengxun") {
            editor.putString("latT", "" + mLat)
            editor.putString("lngT", "" + mLng)
        }

        editor.putLong("time", System.currentTimeMillis())
        // commit writes synchronously, so the getCached methods see the new values right after
        // this returns.
        editor.commit()
    }

    /* 9. Properties */
    var latitude = 0.0
    var longitude = 0.0
}
