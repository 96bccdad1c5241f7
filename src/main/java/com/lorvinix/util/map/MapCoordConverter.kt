/*
 * Converts coordinates between BD09, GCJ02 and WGS84 using Baidu's CoordTrans and writes the
 * results into a MapModel (doubles) or a SearchModel (strings); models of any other type are left
 * untouched. Each method parses the two strings first, and a null, unparseable or zero value, or a
 * null conversion result, zeroes the model's coordinates. The methods differ in which fields
 * receive the converted and original values.
 */
package com.lorvinix.util.map

import com.baidu.mapapi.model.LatLng
import com.baidu.mapsdkplatform.comapi.util.CoordTrans
import com.zenvabex.app.R
import com.lorvinix.model.MapModel
import com.lorvinix.model.SearchModel
import com.lorvinix.util.AnalyticsUtil

/**
 * 地图坐标转换器：负责 百度/GCJ/WGS 之间的转换（BD09、GCJ02、WGS84）
 */
class MapCoordConverter {
    var mapModel: MapModel? = null

    /**
     * A MapModel gets the GCJ02 result in lat/lon, replacing the BD09 input. A SearchModel keeps
     * lat/lng and gets the GCJ02 result in latTx/lngTx.
     */
    fun <T> convertBaiduToGcj(model: T, latStr: String?, lonStr: String?) {
        var baiduLat: Double = 0.0
        if (latStr != null) {
            try {
                baiduLat = latStr.toDouble()
            } catch (e: java.lang.Exception) {
                baiduLat = 0.0
            }
        }
        var baiduLon: Double = 0.0
        if (lonStr != null) {
            try {
                baiduLon = lonStr.toDouble()
            } catch (e2: java.lang.Exception) {
                baiduLon = 0.0
            }
        }
        // A zero in either coordinate counts as missing; for example, lat "31.2" with lon "abc"
        // parses lon to 0.0 and zeroes the model. A real zero latitude or longitude is treated the
        // same way.
        if (0.0 == baiduLat || 0.0 == baiduLon) {
            if (model is MapModel) {
                model.lat = 0.0
                model.lon = 0.0
            } else if (model is SearchModel) {
                model.lat = "0"
                model.lng = "0"
                model.latTx = "0"
                model.lngTx = "0"
            }
            return
        }

        // This conversion is not wrapped in a try, so an exception from CoordTrans reaches the
        // caller.
        val result = CoordTrans.baiduToGcj(LatLng(baiduLat, baiduLon))
        if (result == null) {
            if (model is MapModel) {
                model.lat = 0.0
                model.lon = 0.0
            } else if (model is SearchModel) {
                model.lat = "0"
                model.lng = "0"
                model.latTx = "0"
                model.lngTx = "0"
            }
        } else if (model is MapModel) {
            model.lat = result.latitude
            model.lon = result.longitude
        } else if (model is SearchModel) {
            model.latTx = result.latitude.toString()
            model.lngTx = result.longitude.toString()
        }
    }


    /**
     * On success, the model's current lat/lon (or lat/lng) move into the tx fields before being
     * overwritten, so tx holds the model's previous values rather than necessarily latStr/lonStr.
     * On failure, only lat/lon (or lat/lng) are zeroed and the tx fields keep their values.
     */
    fun <T> convertGcjToBaidu(model: T, latStr: String?, lonStr: String?) {
        var baiduLat: Double = 0.0
        if (latStr != null) {
            try {
                baiduLat = latStr.toDouble()
            } catch (e: java.lang.Exception) {
                baiduLat = 0.0
            }
        }
        var baiduLon: Double = 0.0
        if (lonStr != null) {
            try {
                baiduLon = lonStr.toDouble()
            } catch (e2: java.lang.Exception) {
                baiduLon = 0.0
            }
        }

        if (0.0 == baiduLat || 0.0 == baiduLon) {
            if (model is MapModel) {
                model.lat = 0.0
                model.lon = 0.0
            } else if (model is SearchModel) {
                model.lat = "0"
                model.lng = "0"
            }
            return
        }

        val newTmp = LatLng(baiduLat, baiduLon)
        val afterTmp: LatLng? = try {
            CoordTrans.gcjToBaidu(newTmp)
        } catch (unused2: Exception) {
            val exc: String? = unused2.toString()
            if (exc != null) {
                try {
                    // Report a shortened exception text, tagged by whether it came from the POI search
                    val store = exc.trim().replace(Regex("\\[\\]"), "")
                    var tmp = "Else.."
                    if (store.contains("PresenterSearchPoi", true)) {
                        tmp = "PresenterSearchPoi.."
                    }
                    var le = store.length
                    if (le > 66) {
                        le = 63
                    }
                    val log = tmp + store.substring(0, le)
                    AnalyticsUtil.logEvent(R.string.cgtj7, "gcjToBaidu", log)
                } catch (unused4: Exception) {
                    unused4.toString()
                }
            }
            null
        }

        if (afterTmp == null) {
            if (model is MapModel) {
                model.lat = 0.0
                model.lon = 0.0
            } else if (model is SearchModel) {
                model.lat = "0"
                model.lng = "0"
            }
        } else if (model is MapModel) {
            // The copy must come before the overwrite below; swapping the two would put the BD09
            // result into both pairs.
            model.lat_tx = model.lat
            model.lon_tx = model.lon
            model.lat = afterTmp.latitude
            model.lon = afterTmp.longitude
        } else if (model is SearchModel) {
            model.latTx = model.lat
            model.lngTx = model.lng
            model.lat = afterTmp.latitude.toString()
            model.lng = afterTmp.longitude.toString()
        }
    }


    /**
     * WGS84坐标转换为BD09坐标，并把对应的GCJ02坐标写入 tx 字段
     */
    fun <T> convertWgsToBaidu(model: T, latStr: String?, lonStr: String?) {
        // Parsing and the zero check here work the same way as in the two methods above.
        var baiduLatTemp: Double = 0.0
        if (latStr != null) {
            try {
                baiduLatTemp = latStr.toDouble()
            } catch (unused: java.lang.Exception) {
                baiduLatTemp = 0.0
            }
        }
        var baiduLonTemp: Double = 0.0
        if (lonStr != null) {
            try {
                baiduLonTemp = lonStr.toDouble()
            } catch (unused2: java.lang.Exception) {
                baiduLonTemp = 0.0
            }
        }

        if (0.0 == baiduLatTemp || 0.0 == baiduLonTemp) {
            if (model is MapModel) {
                model.lat = 0.0
                model.lon = 0.0
            } else if (model is SearchModel) {
                model.lat = "0"
                model.lng = "0"
                model.latTx = "0"
                model.lngTx = "0"
            }
            return
        }

        val originalSource = LatLng(baiduLatTemp, baiduLonTemp)
        // The GCJ02 value is derived from this BD09 result, not directly from the WGS84 input.
        val afterTmp = CoordTrans.wgsToBaidu(originalSource)
        if (afterTmp == null) {
            if (model is MapModel) {
                model.lat = 0.0
                model.lon = 0.0
            } else if (model is SearchModel) {
                model.lat = "0"
                model.lng = "0"
                model.latTx = "0"
                model.lngTx = "0"
            }
        } else {
            // WGS84 转为 BD09 后，再由 BD09 转为 GCJ02 火星坐标
            val gcj: LatLng? = CoordTrans.baiduToGcj(afterTmp)
            // If the BD09-to-GCJ02 step returns null, lat/lon are still updated and the tx fields
            // keep their old values.
            if (model is MapModel) {
                model.lat = afterTmp.latitude
                model.lon = afterTmp.longitude
                if (gcj != null) {
                    model.lat_tx = gcj.latitude
                    model.lon_tx = gcj.longitude
                }
            } else if (model is SearchModel) {
                model.lat = afterTmp.latitude.toString()
                model.lng = afterTmp.longitude.toString()
                if (gcj != null) {
                    model.latTx = gcj.latitude.toString()
                    model.lngTx = gcj.longitude.toString()
                }
            }
        }
    }
}
